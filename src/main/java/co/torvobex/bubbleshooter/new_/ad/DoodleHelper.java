/*
 * Abstract bridge to the host platform that a concrete subclass implements. It covers a storage
 * directory, synchronous string storage by key, CPU core count, device model, event logging,
 * rating, interstitial, video and banner ads, and native heap figures. Two of the ad methods also
 * accept a Runnable.
 */
package co.torvobex.bubbleshooter.new_.ad;

import java.io.File;

public abstract class DoodleHelper {
    public abstract File getFileDir();

    public abstract int getNumCores();

    public abstract void flurry(final String eventName, final String key, String value);

    public abstract void levelFlurry(final String eventName, String key, int value);

    public abstract void goToRate();

    public abstract void showText();

    public abstract String syncGetString(String key, String defaultValue);

    public abstract void syncPutString(String key, String value);

    public abstract String getModel();

    public abstract void showInterstitial();

    public abstract void showInterstitial(Runnable afterShow);

    public abstract void showVideoAds(Runnable afterShow);

    /**
     * AdHelper.resume queries this before it shows the resume ad animation.
     */
    public abstract boolean hasInterstitialAdsReady();

    public abstract boolean isVideoAdsReady();

    public abstract void showBanner(boolean show);

    /**
     * The overload with a gravity passes the banner's position along with the show flag.
     */
    public abstract void showBanner(int gravity, boolean show);

    public abstract boolean isBannerLoaded();

    public abstract long getNativeHeapSize();

    public abstract long getNativeHeapAllocatedSize();

    public abstract long getNativeHeapFreeSize();

}
