// Stand-in for the DoodleMobile ad helper library (com.doodlemobile.helper), which no registry serves.
package com.doodlemobile.helper;

import android.app.Activity;

/** The app's side of DoodleAds: gives the ad configs and hears the ad outcomes. */
public interface DoodleAdsListener {
    BannerConfig[] getAdmobBannerConfigs();

    DAdsConfig[] getInterstitialConfigs();

    void onInterstitialAdLoaded();

    void onInterstitialAdClosed();

    DAdsConfig[] getVideoAdsConfigs();

    void onVideoShowStart(AdsType type);

    void onVideoAdsReady(AdsType type);

    void onVideoAdsClosed(AdsType type);

    void onVideoAdsSkipped(AdsType type);

    Activity getActivity();
}
