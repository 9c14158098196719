// Stand-in for the DoodleMobile ad helper library (com.doodlemobile.helper), which no registry serves.
package com.doodlemobile.helper;

/** Banner size in dp; SMART_BANNER uses AdMob's full-width (-1) and auto-height (-2) values. */
public class BannerSize {
    public static final BannerSize BANNER = new BannerSize(320, 50);
    public static final BannerSize SMART_BANNER = new BannerSize(-1, -2);

    public final int width;
    public final int height;

    public BannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
