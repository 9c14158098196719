/*
 * Hosts the libGDX game on Android and connects it to analytics, ads and reminders. onCreate
 * builds the two platform helpers and the BubbleGame, assigns a per-install A/B group through
 * getAbMode, and uses SDK level, country and language to decide whether the DDNA SDK may run. It
 * then starts that SDK, the ads library and, on newer SDK levels, Facebook. The static isStartDdna
 * flag set here gates every event AndriodDdnaHelper records. Ad-closed callbacks post the pending
 * DoodleHelperAndroid.toRun runnable to the render thread and log an adClosed event. onStop calls
 * Receiver.add when notifications are on, and onCreate and onResume call Receiver.cancelAll.
 */
package co.torvobex.bubbleshooter.new_;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import co.torvobex.bubbleshooter.new_.assets.Datas;
import co.torvobex.bubbleshooter.new_.game.BubbleGame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.math.MathUtils;
import com.deltadna.android.sdk.DDNA;
import com.deltadna.android.sdk.EventActionHandler;
import com.doodlemobile.helper.AdsType;
import com.doodlemobile.helper.BannerConfig;
import com.doodlemobile.helper.BannerSize;
import com.doodlemobile.helper.BannerViewLoadedListener;
import com.doodlemobile.helper.DAdsConfig;
import com.doodlemobile.helper.DoodleAds;
import com.doodlemobile.helper.DoodleAdsListener;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;

import java.io.File;
import java.util.Locale;

import me.drakeet.support.toast.ToastCompat;

import org.json.JSONException;
import org.json.JSONObject;

public class AndroidLauncher extends AndroidApplication implements DoodleAdsListener {
    /**
     * Created in onCreate; the ad callbacks and onStop dereference it inside try blocks.
     */
    BubbleGame game = null;
    private static final String TAG = "AndroidLauncher";
    /**
     * Static so the DDNA helper can read it without a launcher reference. It is recomputed on each
     * onCreate and cleared first there.
     */
    public static boolean isStartDdna;
    /**
     * While true, every upgrade moves an already-grouped install into mode 2, whatever
     * getChangeVersionStatus returns.
     */
    public static boolean mergeFlurryBranch=true;// 合并长账号的标记
    /**
     * When true, onCreate uses the dev environment key and forces DDNA on regardless of country.
     */
    private boolean DEBUG=false;
    /**
     * Last A/B mode computed by getAbVersionName; it is set as a side effect of building the
     * version name.
     */
    static int mode;// 玩法

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, and each call goes through getAbMode, which re-reads the stored
        // group.
        initFlurry(getApplicationContext());
    }

    void initFlurry(Context context) {
        String abVersionName = getAbVersionName(context);
        FlurryAgent.setVersionName(abVersionName);
        // configure Flurry
        new FlurryAgent.Builder()
                .withLogEnabled(false)
                .build(this, "YOUR_FLURRY_API_KEY");
    }


    public static final String ABTest_CurVersionName_Key = "ABTest_CurVersionName_Key";  // 记录当前的版本名字

    /**
     * Appends the A/B group to the package version name: mode 0 gives "-a", mode 1 gives "-b" and
     * mode 2 adds nothing. For example, "1.0.9" with mode 1 becomes "1.0.9-b".
     */
    public static String getAbVersionName(Context context) {
        StringBuilder builder = new StringBuilder( getVersionName(context));
        // getAbMode may write preferences here, storing a new random group or the new version
        // name.
        mode = getAbMode(builder.toString(), context);
        if (mode != 2) {// 记录消除模式
            if (mode == 0)
                builder.append("-a");
            else
                builder.append("-b");
        }
        return builder.toString();
    }

    // 获取版本名字
    static String getVersionName(Context context) {
        // Returned unchanged only when the package lookup throws NameNotFoundException.
        String appVersionName = "1.0.9";
        PackageManager manager = context.getPackageManager();
        try {
            appVersionName = manager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersionName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();

        // Multisample count for the GL surface, chosen by device model.
        if ("MT25i".equals(getModel())) {
            config.numSamples = 2;
        } else {
            config.numSamples = 4;
        }
        // Checked after the branch above, so this model ends with 0 samples instead of 4.
        if ("MediaPad 10 FHD".equals(getModel())) {
            config.numSamples = 0;
        }
        config.useGL30 = false;

        // Captured by the DDNA default parameters handler below, which writes into it later.
        final SharedPreferences preferences = getApplicationContext().getSharedPreferences("androidPreference", MODE_PRIVATE);
        AndriodDdnaHelper ddnaHelper = new AndriodDdnaHelper(this);
        DoodleHelperAndroid doodleHelperAndroid = new DoodleHelperAndroid(this) ;
        // Both helpers must exist before the game, which takes them in its constructor.
        game = new BubbleGame(doodleHelperAndroid, ddnaHelper);
        initialize(game, config);
        // This is the first getAbMode call in the activity's life, because onCreate runs before
        // onStart. The version name is stored here, so the later calls in this method and in
        // onStart take the unchanged-version path and return the same group.
        game.setMode(getAbMode(getVersionName(this), this)); // 设置玩法

        if ("DT1901A".equals(getModel())) {
            // Only this model passes 42 to setTopLiuHai.
            game.setTopLiuHai(42);
        }
        /**
         * Ad HelperAndroid条件
         * */
        DoodleAds.onCreate(this, this);

        /**
         * ddna初始化的条件
         * */
        boolean isExcludedLanguage = false;
        boolean isUS = false;
        // If the country or locale lookup throws, isUS stays false and DDNA is not started.
        try {
            String country = CountryUtil.getCountry(this);
            // Compares against the upper-case form of Locale.US's country code, which is "US".
            isUS = Locale.US.getCountry().toUpperCase().equals(country);
            String lang = getResources().getConfiguration().locale.getLanguage();
            if ("tr".equals(lang) || "az".equals(lang)) {
                isExcludedLanguage = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        isStartDdna = false;
        // All four conditions must hold: SDK 15 or above, not SDK 17, a language other than "tr"
        // or "az", and country US.
        if (android.os.Build.VERSION.SDK_INT >= 15 && android.os.Build.VERSION.SDK_INT != 17 && !isExcludedLanguage && isUS) {//DDNA仅仅统计美国版本
            isStartDdna = true;
        }

        /**
         * ddna初始化
         * */
        String ENVIRONMENT_KEY = "YOUR_DDNA_DEV_ENVIRONMENT_KEY";// debug模式的密匙
        // A release build keeps the flag computed above, while a debug build turns DDNA on even
        // outside the US.
        if (!DEBUG)
            ENVIRONMENT_KEY = "YOUR_DDNA_LIVE_ENVIRONMENT_KEY";// release模式下的密匙
        else
            isStartDdna = true;

        // 启动统计数据平台
        if (isStartDdna) {
            try {
                String COLLECT_URL = "https://collect.example/collect/api";
                String ENGAGE_URL = "https://engage.example";
                // The DDNA client version carries the same A/B suffix that Flurry receives.
                String versionName = getAbVersionName(getApplicationContext());

                DDNA.Configuration configuration = new DDNA.Configuration(getApplication(),
                        ENVIRONMENT_KEY, COLLECT_URL, ENGAGE_URL)
                        .clientVersion(versionName);
                // The default parameters handler is registered on the settings before startSdk is
                // called below.
                DDNA.initialise(configuration)
                        .getSettings()
                        .setDefaultGameParametersHandler(new EventActionHandler.GameParametersHandler(new EventActionHandler.Callback<JSONObject>() {
                            @Override
                            public void handle(final JSONObject object) {
                                // Only a true value is ever written, so once set, the stored flag
                                // is never cleared by this handler.
                                if (object != null && object.has("imageNotification")) {
                                    try {
                                        boolean imageNoti = object.getBoolean("imageNotification");
                                        if (imageNoti) { // 发送图片通知,记录标记
                                            preferences.edit().putBoolean("imageNotification", true).apply();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }));
                DDNA.instance().startSdk();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 可用内存
        Datas.availableMem = (int) (getAvailableMemory().availMem / (1000f * 1000));

        // Only this model gets a custom banner placement through the listener below.
        if ("LG-H410".equals(getModel())) {
            DoodleAds.setVideoShowStrategy(DoodleAds.VideoShowStrategy.FirstFirst);
            DoodleAds.setVideoShowStrategy(DoodleAds.VideoShowStrategy.RoundRobin);
            // Each loaded banner is placed in a freshly inflated admob layout, pinned to the
            // bottom of its container, and the layout is then added over the game view at full
            // size.
            DoodleAds.setBannerViewLoadedListener(new BannerViewLoadedListener() {
                @Override
                public void onBannerViewLoaded(String placement, View bannerView) {
                    Activity activity = AndroidLauncher.this;
                    LayoutInflater layoutInflaterAdds = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View addsLayout = layoutInflaterAdds.inflate(R.layout.doodleads_admob, null);

                    RelativeLayout bottomContainer = (RelativeLayout) addsLayout.findViewById(R.id.adContainerBottom);

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    bottomContainer.addView(bannerView, params);

                    activity.addContentView(addsLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
                }
            });
        }

        // 清理掉之前的定时提醒
        Receiver.cancelAll(this);


        // Hide the nav bar and status bar
        try {
            // The call is wrapped because it reaches the window decor view during creation.
            toggleHideyBar();// 隐藏顶部的状态
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Facebook is set up only on SDK 15 and above, and any failure is logged instead of
        // aborting onCreate.
        if (android.os.Build.VERSION.SDK_INT >= 15) {
            try {
                FacebookSdk.setApplicationId(getString(R.string.facebook_app_id));
                FacebookSdk.sdkInitialize(getApplicationContext());
                AppEventsLogger.activateApp(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * availMem is in bytes, and onCreate divides it by 1,000,000 for Datas.availableMem; for
     * example, 1,500,000,000 bytes gives 1500.
     */
    ActivityManager.MemoryInfo getAvailableMemory() {//获取内存的函数
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi;
    }

    File getFileDir() {//获取文件存储目录的函数
        return getFilesDir();
    }



    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Back presses first return focus to the libGDX view before normal dispatch continues.
            graphics.getView().requestFocus();
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 获取虚拟游戏模式
     */
    public static int getAbMode(String versionCurName, Context context) {
        // A first run stores a random group, 0 or 1 inclusive. On a version change an existing
        // group becomes 2 if mergeFlurryBranch is true or the previous name passes
        // getChangeVersionStatus. The version name is stored whenever it differs, so the check
        // fires once per upgrade.
        SharedPreferences preferences = context.getSharedPreferences("abPreferences", MODE_PRIVATE);
        String ABTest_CurVersionName = preferences.getString(ABTest_CurVersionName_Key, "1.0.0");
        // 获取存储的组模式
        int mode = preferences.getInt("ab", -1);
        // 不存在就生成0~1的随机数
        if (mode == -1) {
            mode = MathUtils.random(0, 1);
            preferences.edit().putInt("ab", mode).apply();
        } else {
            if (!ABTest_CurVersionName.equals(versionCurName)) {// 如果在升级的时候，需要将长期用户合并到新的计划下面(增长计划)
                if (mergeFlurryBranch || getChangeVersionStatus(ABTest_CurVersionName)) {
                    mode = 2;
                    preferences.edit().putInt("ab", mode).apply();
                }
            }
        }
        // The name is written only after the mode decision, so the upgrade check above compares
        // against the previous version.
        if (!ABTest_CurVersionName.equals(versionCurName)) {// 记录当前的版本名字
            preferences.edit().putString(ABTest_CurVersionName_Key, versionCurName).apply();
        }
        return mode;
    }


    //为多账号分支提供判断的条件(为合并长账号提供判断的条件)
    public static boolean getChangeVersionStatus(String versionCurName) {
        // Names ending in "debug" never count as a change.
        if(versionCurName.endsWith("debug"))
            return  false;
        boolean isChange=false;
        try {
            String[] sideVersionNames={"1","2","5"}; // 合并长账号的版本条件
            String[] versionNames=versionCurName.split("\\.");
            // Only the first min(parts, 3) components are compared, each against the same position
            // in {1, 2, 5}.
            int endSize=versionNames.length;// 循环终止的长度
            if(sideVersionNames.length<endSize)
                endSize=sideVersionNames.length;
            for(int i=0;i<endSize;i++){
                String curName=versionNames[i];
                String sideName=sideVersionNames[i];
                // The check returns true as soon as any component is smaller than its counterpart.
                // For example, "1.1.9" gives 1<1 false and then 1<2 true, so it returns true,
                // while "1.2.5" has no smaller component and returns false.
                if(Integer.parseInt(curName)<Integer.parseInt(sideName)){
                    isChange=true;
                    break;
                }
            }
        } catch (Exception e){
            // A non-numeric component makes parseInt throw before any match, so the result stays
            // false.
            e.printStackTrace();
        }
        return isChange;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied on every focus change so the bars are hidden again after the system shows
        // them.
        toggleHideyBar();
    }

    /**
     * Detects and toggles immersive mode (also known as "hidey bar" mode).
     */
    @SuppressLint("NewApi")
    public void toggleHideyBar() {

        // The UI options currently enabled are represented by a bitfield.
        // getSystemUiVisibility() gives us that bitfield.
        if (android.os.Build.VERSION.SDK_INT < 14) {
            return;
        }
        int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
        int newUiOptions = uiOptions;
        boolean isImmersiveModeEnabled =
                ((uiOptions | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) == uiOptions);
        // The current state only selects the log message; the flags below are only ever added,
        // never cleared.
        if (isImmersiveModeEnabled) {
            Log.i("sth", "Turning immersive mode mode off.");
        } else {
            Log.i("sth", "Turning immersive mode mode on.");
        }

        // Each flag is added only on SDK levels at or above the constant shown with it.
        if (android.os.Build.VERSION.SDK_INT >= 14) {
            newUiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            newUiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if (android.os.Build.VERSION.SDK_INT >= 18) {
            newUiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
    }

    public String getModel() {
        // Stays null only if reading Build.MODEL throws; callers compare with
        // "literal".equals(model), so null matches no model.
        String model = null;
        try {
            model = Build.MODEL;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    public void showTextExit(final String text) {
        try {
            // The toast is posted to the UI thread, so callers on other threads such as the render
            // thread can use this.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ToastCompat.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            DoodleAds.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            FlurryAgent.onEndSession(this);
            // Reminders are handed to Receiver only while the app is stopped and the player's
            // setting allows notifications.
            if (game.getSettingData().isNotification()) {
                Receiver.add(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            DoodleAds.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Reminders are cancelled whenever the app returns to the foreground, matching the
            // Receiver.add in onStop.
            Receiver.cancelAll(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The SDK is stopped only if this launcher started it.
        if (isStartDdna) {
            try {
                DDNA.instance().stopSdk();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        DoodleAds.onDestroy();
        // Ends the whole process after the SDKs are torn down, so no static state such as
        // isStartDdna survives into the next launch.
        System.exit(0);

    }

    @Override
    public BannerConfig[] getAdmobBannerConfigs() {
        BannerSize bannerSize = BannerSize.BANNER;
        try {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();

            if (wm != null) {
                wm.getDefaultDisplay().getMetrics(metrics);
            }
            float width = metrics.widthPixels;
            float height = metrics.heightPixels;
            // At width 1080 and height 1920 the ratio is exactly 0.5625, which keeps BANNER; at
            // 1200 by 1920 the ratio is 0.625, which gives SMART_BANNER. If wm is null the metrics
            // stay 0, 0/0 is NaN, the comparison is false, and BANNER remains.
            float aspectRatio = width / height; // For super mini phones, use normal banner size
            if(aspectRatio > 0.5625f)
            {
                bannerSize = BannerSize.SMART_BANNER;
            }
            // This model's fixed 320x40 size overrides either choice above.
            if ("LG-H410".equals(getModel())) {
                bannerSize = new BannerSize(320,40);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new BannerConfig[]{
                new BannerConfig(AdsType.Admob, "YOUR_ADMOB_BANNER_UNIT_ID", true, bannerSize),
        };
    }

    @Override
    public DAdsConfig[] getInterstitialConfigs() {
        return new DAdsConfig[] {
                new DAdsConfig(AdsType.Facebook, ""),
                new DAdsConfig(AdsType.Admob, "YOUR_ADMOB_INTERSTITIAL_UNIT_ID"),
                new DAdsConfig(AdsType.Facebook, ""),
                new DAdsConfig(AdsType.Admob, "YOUR_ADMOB_INTERSTITIAL_UNIT_ID"),
                new DAdsConfig(AdsType.Facebook, ""),
                new DAdsConfig(AdsType.Admob, "YOUR_ADMOB_INTERSTITIAL_UNIT_ID"),
        };
    }

    @Override
    public void onInterstitialAdLoaded() {

    }

    @Override
    public void onInterstitialAdClosed() {
        try {
            // The pending runnable is posted to the libGDX thread and then cleared, so each
            // assignment runs at most once.
            if (DoodleHelperAndroid.toRun != null) {
                Gdx.app.postRunnable(DoodleHelperAndroid.toRun);
                DoodleHelperAndroid.toRun = null;
            }
            game.getDdnaHelper().adClosed("complete", "insert");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public DAdsConfig[] getVideoAdsConfigs() {
        return new DAdsConfig[]{
                new DAdsConfig(AdsType.Facebook, ""),
                new DAdsConfig(AdsType.Admob, "YOUR_ADMOB_REWARDED_UNIT_ID"),
                new DAdsConfig(AdsType.Facebook, ""),
                new DAdsConfig(AdsType.Admob, "YOUR_ADMOB_REWARDED_UNIT_ID"),
                new DAdsConfig(AdsType.Facebook, ""),
                new DAdsConfig(AdsType.UnityAds, "YOUR_UNITY_GAME_ID", "Rewarded_Android"),
                new DAdsConfig(AdsType.Admob, "YOUR_ADMOB_REWARDED_UNIT_ID"),
        };
    }

    @Override
    public void onVideoShowStart(AdsType type) {

    }

    @Override
    public void onVideoAdsReady(AdsType type) {
        Log.d("DoodleAds", " onVideoAdsReady:" + type);
    }
    @Override
    public void onVideoAdsClosed(AdsType type) {
        try {
            // The skip flag is set before the runnable is posted, so the runnable can read whether
            // the video finished.
            game.setVideoSkip(false);
            BubbleGame.getGame().getAdHelper().setBeginTimestart();
            if (DoodleHelperAndroid.toRun != null) {
                Gdx.app.postRunnable(DoodleHelperAndroid.toRun);
                DoodleHelperAndroid.toRun = null;
            }
            Log.d("DoodleAds", " onVideoAdsClosed:" + type);
            game.getDdnaHelper().adClosed("complete", "video");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVideoAdsSkipped(AdsType type) {
        try {
            // Marks the video as skipped before the pending runnable runs, and records the close
            // as "partial".
            game.setVideoSkip(true);
            if (DoodleHelperAndroid.toRun != null) {
                Gdx.app.postRunnable(DoodleHelperAndroid.toRun);
                DoodleHelperAndroid.toRun = null;
            }
            Log.d("DoodleAds", " onVideoAdsClosed:" + type);
            game.getDdnaHelper().adClosed("partial", "video");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Activity getActivity() {
        // The ads library gets the launcher itself as its host activity.
        return this;
    }
}
