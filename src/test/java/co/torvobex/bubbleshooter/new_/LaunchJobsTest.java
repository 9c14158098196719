package co.torvobex.bubbleshooter.new_;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import co.torvobex.bubbleshooter.new_.actor.ResumeAdGroup;
import co.torvobex.bubbleshooter.new_.assets.Assets;
import co.torvobex.bubbleshooter.new_.dialog.BaseDialog;
import co.torvobex.bubbleshooter.new_.game.BubbleGame;
import co.torvobex.bubbleshooter.new_.music.SoundPlayer;
import co.torvobex.bubbleshooter.new_.screen.CustomScreen;
import co.torvobex.bubbleshooter.new_.screen.GameScreen;
import co.torvobex.bubbleshooter.new_.stage.ShipeiExtendViewport;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.LongArray;
import com.deltadna.android.sdk.DDNA;
import com.deltadna.android.sdk.Event;
import com.doodlemobile.helper.AdsType;
import com.doodlemobile.helper.DoodleAds;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import javax.microedition.khronos.opengles.GL10;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

/** The Android host, ads, analytics, reminders, back key, ad pacing, sound and screen sizes. */
public class LaunchJobsTest extends GameTestBase {
    private static final int IMMERSIVE = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    /** Immersive mode (again on focus), Facebook, the ad service and the DT1901A notch offset. */
    @Test
    public void launchSetsUpTheHostActivity() throws Exception {
        ShadowBuild.setModel("DT1901A");
        launch();
        View decor = device.activity.getWindow().getDecorView();
        assertEquals(IMMERSIVE, decor.getSystemUiVisibility() & IMMERSIVE);
        decor.setSystemUiVisibility(0);
        device.activity.onWindowFocusChanged(true);
        assertEquals(IMMERSIVE, decor.getSystemUiVisibility() & IMMERSIVE);
        assertEquals(device.activity.getString(R.string.facebook_app_id), FacebookSdk.getApplicationId());
        assertTrue(FacebookSdk.isInitialized());
        assertEquals(FacebookSdk.getApplicationId(), AppEventsLogger.getActivatedApplicationId());
        assertTrue(staticField(DoodleAds.class, "listener") == device.activity);
        assertEquals(42f, game().getTopLiuHai(), 0f);
        // The top panel sits 42 lower, its bar 42 higher inside it.
        GameScreen screen = until(GameScreen.class);
        Group panelUp = (Group) field(screen, "panelUp");
        assertEquals(1180 - 42, panelUp.getY(), 0.01f);
        assertEquals(42, panelUp.findActor("tuceng_88").getY(), 0.01f);
    }

    /** The group is drawn and stored once; a new app version merges it into group 2. */
    @Test
    public void abGroupIsDrawnOnceAndMergedAfterAnUpgrade() {
        launch();
        SharedPreferences ab = device.activity.getSharedPreferences("abPreferences", Context.MODE_PRIVATE);
        int drawn = ab.getInt("ab", -1);
        assertTrue(drawn == 0 || drawn == 1);
        assertEquals(drawn, game().getMode());
        // A missing name counts as "1.0.0", the installed version, so none is stored yet.
        assertNull(ab.getString(AndroidLauncher.ABTest_CurVersionName_Key, null));
        assertEquals(drawn == 0 ? "1.0.0-a" : "1.0.0-b", DDNA.instance().getConfiguration().clientVersion);

        // The player installs version 1.1.0 and starts it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.1.0";
        launch();
        assertEquals(2, game().getMode());
        assertEquals(2, ab.getInt("ab", -1));
        assertEquals("1.1.0", ab.getString(AndroidLauncher.ABTest_CurVersionName_Key, null));
        assertEquals("1.1.0", DDNA.instance().getConfiguration().clientVersion);
    }

    /** In the US DDNA starts; an engage answer sets imageNotification, "testCampaign" stops tracking. */
    @Test
    public void ddnaStartsInTheUsAndFollowsTheEngageAnswer() throws Exception {
        DDNA.putGameParameters("levelStarted",
                new JSONObject().put("imageNotification", true).put("campaignName", "testCampaign"));
        try {
            launch();
            assertTrue(AndroidLauncher.isStartDdna);
            DDNA.Configuration configuration = DDNA.instance().getConfiguration();
            assertEquals("YOUR_DDNA_LIVE_ENVIRONMENT_KEY", configuration.environmentKey);
            assertEquals("https://collect.example/collect/api", configuration.collectUrl);
            assertEquals("https://engage.example", configuration.engageUrl);
            assertTrue(DDNA.instance().isStarted());
            assertTrue(DDNA.instance().isTracking());
            until(GameScreen.class);
            assertTrue(device.activity.getSharedPreferences("androidPreference", Context.MODE_PRIVATE)
                    .getBoolean("imageNotification", false));
            assertFalse(DDNA.instance().isTracking());
        } finally {
            DDNA.putGameParameters("levelStarted", null);
        }
    }

    /** DDNA stays off for a Turkish-speaking player in the US and for a player outside the US. */
    @Test
    @Config(qualifiers = "tr-rUS")
    public void ddnaStaysOffForTurkishOrOutsideTheUs() {
        Locale.setDefault(new Locale("tr", "US"));
        try {
            launch();
            assertFalse(AndroidLauncher.isStartDdna);
            int before = DDNA.getRecordedEvents().size();
            game().getDdnaHelper().adShow("banner", "show", "banner");
            RuntimeEnvironment.setQualifiers("en-rDE");
            Locale.setDefault(Locale.GERMANY);
            launch();
            assertFalse(AndroidLauncher.isStartDdna);
            game().getDdnaHelper().adShow("banner", "show", "banner");
            device.frames(3);
            assertEquals(before, DDNA.getRecordedEvents().size());
        } finally {
            Locale.setDefault(Locale.US);
        }
    }

    /** A watched video's reward (25 coins) arrives; a skipped one runs the reward with the skip flag. */
    @Test
    public void videoResultsReachTheGame() {
        returningPlayer(5);
        launch();
        until(CustomScreen.class);
        int from = DDNA.getRecordedEvents().size();
        device.back(); // closes the daily reward dialog
        device.tap(232, 50); // the coin panel's "+"
        device.frames(20);
        device.tap(360, 930); // "watch"
        device.frames(60);
        assertEquals(175, game().getGameData().getCoinNum());
        awaitEvent(from, "adClosed", "adStatus", "complete");

        final boolean[] seen = new boolean[2];
        DoodleHelperAndroid.toRun = new Runnable() {
            @Override
            public void run() {
                seen[0] = true;
                seen[1] = game().isVideoSkip();
            }
        };
        device.activity.onVideoAdsSkipped(AdsType.Admob);
        assertFalse("the reward waits for the game thread", seen[0]);
        assertNull(DoodleHelperAndroid.toRun);
        device.frame();
        assertTrue(seen[0]);
        assertTrue(seen[1]);
        awaitEvent(from, "adClosed", "adStatus", "partial");
    }

    /** Six reminders near 19:00 while stopped, cancelled on return; an alarm posts the notification. */
    @Test
    public void remindersAreScheduledWhileStoppedAndPostTheNotification() {
        launch();
        until(GameScreen.class);
        device.stop();
        List<ShadowAlarmManager.ScheduledAlarm> alarms = device.alarms();
        assertEquals(6, alarms.size());
        Calendar c = Calendar.getInstance();
        int[] days = c.get(Calendar.HOUR_OF_DAY) < 19 ? new int[]{0, 1, 2, 3, 6, 13} : new int[]{1, 2, 3, 4, 7, 14};
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < 6; i++) {
            assertEquals(AlarmManager.RTC_WAKEUP, alarms.get(i).getType());
            long late = alarms.get(i).getTriggerAtMs() - c.getTimeInMillis() - (19 + days[i] * 24) * 3600000L;
            assertTrue("alarm " + i + " is " + late + " ms after 19:00", late >= 0 && late <= 3600000L);
        }
        device.start();
        assertEquals(0, device.alarms().size());

        device.stop();
        assertTrue(device.deliverAlarm());
        Notification plain = device.notifications().get(0);
        assertEquals(device.activity.getString(R.string.app_name), plain.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Tap here to shoot some bubbles!", plain.extras.getString(Notification.EXTRA_TEXT));
        assertNull(plain.contentView);

        Device.pref("androidPreference", "imageNotification", true);
        assertTrue(device.deliverAlarm());
        assertEquals(2, device.notifications().size());
        Notification custom = device.notifications().get(1);
        assertEquals("Come back and shoot more bubbles!", custom.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.layout.notification_layout, custom.contentView.getLayoutId());
    }

    /** Back on the map closes the top dialog, then warns, then asks the app to exit. */
    @Test
    public void backOnTheMapClosesTheDialogThenExitsOnTheSecondPress() {
        returningPlayer(5);
        launch();
        CustomScreen screen = until(CustomScreen.class);
        BaseDialog day7 = (BaseDialog) field(screen, "day7Dlg");
        assertTrue(day7.isVisible());
        device.back();
        device.frames(30);
        assertFalse(day7.isVisible());
        assertNull(ShadowToast.getTextOfLatestToast());
        device.back();
        assertEquals("Press BACK again to exit!", ShadowToast.getTextOfLatestToast());
        assertFalse(device.activity.isFinishing());
        // Gdx.app.exit() finishes the activity; its onDestroy (System.exit) is Android's next step.
        device.back();
        assertTrue(device.activity.isFinishing());
    }

    /** Back in a level is ignored while the board is busy, then toggles the pause dialog. */
    @Test
    public void backInALevelTogglesPause() {
        launch();
        GameScreen screen = until(GameScreen.class);
        BaseDialog pause = (BaseDialog) field(screen, "settingDlg");
        device.frames(60);
        // Level 1's aiming guide holds the board.
        assertTrue(((Actor) field(screen, "touchCtrlActor")).isTouchable());
        device.back();
        assertFalse(pause.isEscCtrl());
        shootOnce();
        device.back();
        assertTrue(pause.isEscCtrl());
        device.back();
        assertFalse(pause.isEscCtrl());
    }

    /**
     * Once the minute of ad-free play is used up, closing the lose dialog shows an
     * interstitial, then none for 15 s. The lose dialog is opened directly (losing takes many shots).
     */
    @Test
    public void closingTheLoseDialogShowsAPacedInterstitial() throws Exception {
        Device.pref("gameData", "noAdTime", 60000L);
        launch();
        GameScreen screen = until(GameScreen.class);
        device.frames(60);
        shootOnce();
        int from = DDNA.getRecordedEvents().size();
        screen.showLoseDlg();
        device.frames(30);
        // The 15 s window started with the first frame after loading; move its start back.
        setField(game().getAdHelper(), "beginTime", System.currentTimeMillis() - 16000);
        device.back();
        device.frames(2);
        awaitEvent(from, "adShow", "adPoint", "insert");
        awaitEvent(from, "adClosed", "adType", "insert");
        assertFalse(game().getAdHelper().checkShowInterstitial());
        until(CustomScreen.class);
    }

    /** Back after a long pause with the ad-free minute used up, the resume animation shows an interstitial. */
    @Test
    public void longPauseShowsTheResumeAdAnimation() throws Exception {
        Device.pref("gameData", "noAdTime", 60000L);
        returningPlayer(5);
        launch();
        CustomScreen screen = until(CustomScreen.class);
        ResumeAdGroup resumeAd = (ResumeAdGroup) field(screen, "resumeAdGroup");
        device.stop();
        device.start(); // the first return only arms the flag
        assertFalse(resumeAd.isVisible());
        device.stop();
        setField(game().getAdHelper(), "pauseTime", System.currentTimeMillis() - 31000); // a 31 s pause
        int from = DDNA.getRecordedEvents().size();
        device.start();
        assertTrue(resumeAd.isVisible());
        device.frames(60);
        awaitEvent(from, "adClosed", "adType", "insert");
        assertFalse(resumeAd.isVisible());
    }

    /** Every screen asks for the banner and logs it. */
    @Test
    public void screensShowTheBanner() {
        DoodleAds.showBanner(false);
        int from = DDNA.getRecordedEvents().size();
        launch();
        until(GameScreen.class);
        assertTrue(DoodleAds.isBannerVisible());
        awaitEvent(from, "adShow", "adPoint", "banner");
    }

    /** The map music loops at 0.2; pops are capped at three at a time, drops spaced 400 ms. */
    @Test
    public void musicLoopsAndBusySoundsAreCapped() throws Exception {
        returningPlayer(5);
        launch();
        until(CustomScreen.class);
        SoundPlayer player = SoundPlayer.instance;
        Music music = (Music) field(player, "musicplaying");
        assertTrue(music.isPlaying());
        assertTrue(music.isLooping());
        assertEquals(0.2f, music.getVolume(), 0f);
        player.loopMusic("sound/Music.ogg", Assets.getManager());
        assertTrue(music == field(player, "musicplaying") && music.isPlaying());

        for (int i = 0; i < 4; i++) {
            player.playsound("sound/bubble_pop.ogg");
        }
        assertEquals(3, ((LongArray) field(player, "maxPopSoundArray")).size);
        player.playsound("sound/bubble_drop.ogg");
        long dropped = (Long) field(player, "lastDropTime");
        player.playsound("sound/bubble_drop.ogg");
        assertEquals(dropped, field(player, "lastDropTime"));
    }

    /** A level start is logged with the coins, the first-play flag and the level. */
    @Test
    public void levelStartIsLogged() {
        int from = DDNA.getRecordedEvents().size();
        launch();
        until(GameScreen.class);
        Event started = awaitEvent(from, "levelStarted", "levelID", 1);
        assertEquals(150, started.getParams().get("coinCount"));
        assertEquals(true, started.getParams().get("ifFirstPlay"));
        awaitEvent(from, "levelAjust", null, null);
    }

    /** A taller screen moves the top panel up by Ymore; a wider one gets dimmed side bars. */
    @Test
    public void otherAspectRatiosAdaptTheLevelScreen() {
        launch();
        resize(720, 1600);
        GameScreen screen = until(GameScreen.class);
        ShipeiExtendViewport viewport = BubbleGame.getShipeiExtendViewport();
        assertEquals(160f, viewport.getYmore(), 0.01f);
        assertEquals(0f, viewport.getXmore(), 0.01f);
        assertEquals(1.25f, viewport.getModScale(), 0.001f);
        assertEquals(1180 + 160, ((Group) field(screen, "panelUp")).getY(), 0.01f);
        assertEquals(160f, screen.getGroup().getY(), 0.01f);

        launch();
        resize(960, 1280);
        screen = until(GameScreen.class);
        viewport = BubbleGame.getShipeiExtendViewport();
        assertEquals(120f, viewport.getXmore(), 0.01f);
        assertEquals(-120f, viewport.getModX(), 0.01f);
        int bars = 0;
        for (Actor actor : screen.getGroup().getChildren()) {
            if (actor instanceof Image && actor.getWidth() == 120 && actor.getColor().a == 0.4f) {
                assertTrue("bar at " + actor.getX(), Math.abs(actor.getX() + 120) < 0.01f || Math.abs(actor.getX() - 720) < 0.01f);
                bars++;
            }
        }
        assertEquals(2, bars);
    }

    /** The first touch ends level 1's guide and shoots; then the board settles. */
    private void shootOnce() {
        device.tap(360, 400);
        device.frames(150);
        assertFalse(((Actor) field(game().getScreen(), "touchCtrlActor")).isTouchable());
    }

    /** The surface changes size, as on a device with another screen. */
    private void resize(int width, int height) {
        GL10 gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return null;
                    }
                });
        device.graphics.onSurfaceChanged(gl10, width, height);
    }

    private static Object staticField(Class<?> owner, String name) throws Exception {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    private static void setField(Object owner, String name, long value) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.setLong(owner, value);
    }
}
