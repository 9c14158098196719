// Stand-in for the DoodleMobile ad helper library (com.doodlemobile.helper), which no registry serves.
package com.doodlemobile.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Plain stand-in with no ad network behind it. Every configured video and interstitial counts as
 * loaded. A shown video plays to the end at once: the listener hears onVideoShowStart and
 * onVideoAdsClosed, then onVideoAdsReady for the next one. A shown interstitial closes at once
 * (onInterstitialAdClosed). Like a real SDK, every callback is posted to the Android main thread,
 * never made inside the show call. Banners load no view and only remember whether they should
 * show.
 */
public class DoodleAds {
    public enum VideoShowStrategy {
        /** Always the first configured network. */
        FirstFirst,
        /** The configured networks in turn. */
        RoundRobin
    }

    private static DoodleAdsListener listener;
    private static Handler handler;
    private static DAdsConfig[] videoConfigs;
    private static DAdsConfig[] interstitialConfigs;
    private static VideoShowStrategy videoShowStrategy = VideoShowStrategy.FirstFirst;
    private static int nextVideo;
    private static boolean videoShowing;
    private static boolean interstitialShowing;
    private static boolean bannerVisible;
    private static boolean paused;
    // Kept for a banner view; the stand-in loads none, so it is never called.
    private static BannerViewLoadedListener bannerViewLoadedListener;

    public static synchronized void onCreate(Activity activity, DoodleAdsListener adsListener) {
        listener = adsListener;
        handler = new Handler(Looper.getMainLooper());
        videoConfigs = adsListener.getVideoAdsConfigs();
        interstitialConfigs = adsListener.getInterstitialConfigs();
        nextVideo = 0;
        videoShowing = false;
        interstitialShowing = false;
        if (videoConfigs.length > 0) {
            postVideoReady(videoConfigs[0].type);
        }
        if (interstitialConfigs.length > 0) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInterstitialAdLoaded();
                }
            });
        }
    }

    public static synchronized void setVideoShowStrategy(VideoShowStrategy strategy) {
        videoShowStrategy = strategy;
    }

    public static synchronized void setBannerViewLoadedListener(BannerViewLoadedListener bannerListener) {
        bannerViewLoadedListener = bannerListener;
    }

    public static synchronized boolean isVideoAdsReady() {
        return listener != null && videoConfigs.length > 0 && !videoShowing;
    }

    public static synchronized void showVideoAds() {
        if (!isVideoAdsReady()) {
            return;
        }
        final AdsType type = videoConfigs[nextVideo].type;
        if (videoShowStrategy == VideoShowStrategy.RoundRobin) {
            nextVideo = (nextVideo + 1) % videoConfigs.length;
        }
        videoShowing = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                DoodleAdsListener adsListener;
                AdsType nextType;
                synchronized (DoodleAds.class) {
                    videoShowing = false;
                    adsListener = listener;
                    nextType = videoConfigs[nextVideo].type;
                }
                adsListener.onVideoShowStart(type);
                adsListener.onVideoAdsClosed(type);
                postVideoReady(nextType);
            }
        });
    }

    private static void postVideoReady(final AdsType type) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoAdsReady(type);
            }
        });
    }

    public static synchronized boolean hasInterstitialAdsReady() {
        return listener != null && interstitialConfigs.length > 0 && !interstitialShowing;
    }

    public static synchronized void showInterstitial() {
        if (!hasInterstitialAdsReady()) {
            return;
        }
        interstitialShowing = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                DoodleAdsListener adsListener;
                synchronized (DoodleAds.class) {
                    interstitialShowing = false;
                    adsListener = listener;
                }
                adsListener.onInterstitialAdClosed();
            }
        });
    }

    public static synchronized void showBanner(boolean visible) {
        bannerVisible = visible;
    }

    /** The stand-in has no banner view to place, so the gravity changes nothing. */
    public static void showBanner(int gravity, boolean visible) {
        showBanner(visible);
    }

    /** No banner view is ever made, so none is loaded. */
    public static boolean isBannerLoaded() {
        return false;
    }

    /** Test hook: whether the game asks for a banner now (shown and the activity not paused). */
    public static synchronized boolean isBannerVisible() {
        return bannerVisible && !paused;
    }

    public static synchronized void onPause() {
        paused = true;
    }

    public static synchronized void onResume() {
        paused = false;
    }

    /** Drops the listener and every callback not yet delivered. */
    public static synchronized void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        listener = null;
        bannerViewLoadedListener = null;
    }
}
