/*
 * Android implementation of DoodleHelper that forwards ad, analytics, storage and device queries
 * to the DoodleAds, FlurryAgent, SPUtils and android.os.Debug APIs and to the hosting Activity.
 * Most methods wrap the call in a try block that prints the stack trace and returns a fallback
 * such as false or null instead of throwing. Methods that need launcher features only act when the
 * Activity is an AndroidLauncher.
 */
package co.torvobex.bubbleshooter.new_;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Debug;

import co.torvobex.bubbleshooter.new_.ad.DoodleHelper;

import com.doodlemobile.helper.DoodleAds;
import com.flurry.android.FlurryAgent;

import java.io.File;
import java.io.FileFilter;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class DoodleHelperAndroid extends DoodleHelper {
    private final Activity activity;

    public DoodleHelperAndroid(Activity activity) {
        this.activity = activity;
    }

    private Intent intent;

    /**
     * Static, so the last runnable handed to showVideoAds or showInterstitial(Runnable) is shared
     * by all instances; this class only stores it and never runs it.
     */
    public static Runnable toRun;
    @Override
    public void showVideoAds(Runnable r) {
        try {
            toRun=r;
            DoodleAds.showVideoAds();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public File getFileDir() {
        try {
            if (activity instanceof AndroidLauncher) {
                return ((AndroidLauncher) activity).getFileDir();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Reached when the activity is not an AndroidLauncher or the call threw.
        return null;
    }

    @Override
    public long getNativeHeapAllocatedSize() {
        // Debug values are read directly, with no try block.
        return Debug.getNativeHeapAllocatedSize();
    }
    @Override
    public long getNativeHeapFreeSize() {
        return Debug.getNativeHeapFreeSize();
    }
    @Override
    public long getNativeHeapSize() {
        return Debug.getNativeHeapSize();
    }

    @Override
    public boolean isVideoAdsReady() {
        try {
            return DoodleAds.isVideoAdsReady();
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean hasInterstitialAdsReady() {
        try {
            return DoodleAds.hasInterstitialAdsReady();
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void showBanner(boolean visible) {
        try {
            DoodleAds.showBanner(visible);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override

    public void showBanner(int gravity, boolean visible) {
        // Unlike the other ad wrappers, this call has no try block, so its exceptions reach the
        // caller.
        DoodleAds.showBanner(gravity, visible);
    }

    @Override
    public boolean isBannerLoaded() {
        try {
            return DoodleAds.isBannerLoaded();
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void showInterstitial(Runnable r) {
        try {
            toRun=r;
            DoodleAds.showInterstitial();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void showInterstitial() {
        try {
            DoodleAds.showInterstitial();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void flurry(String ID, String paramName,String value) {
        try {
            // Sends a single key-value parameter with the event.
            Map<String,String> stringMap=new HashMap<>();
            stringMap.put(paramName, value);
            FlurryAgent.logEvent(ID, stringMap);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public String syncGetString(String key,String defaultValue) {
        // If SPUtils throws, this initial value is returned, not defaultValue.
        String value="";
        try{
            value = SPUtils.getString(activity, key, defaultValue);
        }catch (Exception e){
            e.printStackTrace();
        }
        return value;
    }

    @Override
    public void syncPutString(String key,String value) {
        try{
        SPUtils.putString(activity, key, value);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getNumCores() {
        try {
            class CpuFilter implements FileFilter {
                @Override
                public boolean accept(File pathname) {
                    //Check if filename is "cpu", followed by a single digit number
                    if (Pattern.matches("cpu[0-9]", pathname.getName())) {
                        return true;
                    }

                    return false;
                }
            }
            //Get directory containing CPU info
            File dir = new File("/sys/devices/system/cpu/");
            //Filter to only list the devices we care about
            File[] files = dir.listFiles(new CpuFilter());
            //Return the number of cores (virtual CPU devices)
            return files.length;
        }catch (Exception e){
            return 1;
        }
    }

    @Override
    public void levelFlurry(String base, String paramName,int level) {
        int levelBlock;
        // Rounds level up to a multiple of 45 for the event name: 90 gives base+"90", 91 gives
        // base+"135", 1 gives base+"45", and 0 gives base+"0"; the parameter still carries the
        // exact level.
        if(level%45==0){
            levelBlock=level/45;
        }else {
            levelBlock=level/45+1;
        }

        try {
            Map<String,String> stringMap=new HashMap<>();
            stringMap.put(paramName, String.valueOf(level));
            FlurryAgent.logEvent(base +levelBlock*45, stringMap);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void goToRate() {
		try{
            this.intent = new Intent(Intent.ACTION_VIEW);
            this.intent.setData(Uri.parse("market://details?id="+"co.torvobex.bubbleshooter.new"));

			// On SDK 10 and lower the intent is not started and a message is shown instead.
			if(Build.VERSION.SDK_INT > 10){
                // A failure to start the intent, such as no app handling the URI, lands in the
                // catch below and shows the same message.
                activity.startActivityForResult(intent, 304174129);
			}else{
                if (activity instanceof AndroidLauncher)
                    ((AndroidLauncher)activity).showTextExit("Market not work!");
			}

		}catch(Exception e){
            if (activity instanceof AndroidLauncher)
                ((AndroidLauncher)activity).showTextExit("Market not work!");
			e.printStackTrace();
		}catch(OutOfMemoryError e){
			e.printStackTrace();
			throw e;
		}
	}

    @Override
    public void showText() {
        try{
            if (activity instanceof AndroidLauncher) {
                ((AndroidLauncher) activity).showTextExit("Press BACK again to exit!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getModel() {
        try {
            if (activity instanceof AndroidLauncher) {
                return ((AndroidLauncher) activity).getModel();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Null when the activity is not an AndroidLauncher or the call threw.
        return null;
    }
}
