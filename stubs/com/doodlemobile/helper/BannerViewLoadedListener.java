// Stand-in for the DoodleMobile ad helper library (com.doodlemobile.helper), which no registry serves.
package com.doodlemobile.helper;

import android.view.View;

/** Told when a banner view has loaded, so the app can place it itself. */
public interface BannerViewLoadedListener {
    void onBannerViewLoaded(String placement, View bannerView);
}
