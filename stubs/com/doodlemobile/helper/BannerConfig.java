// Stand-in for the DoodleMobile ad helper library (com.doodlemobile.helper), which no registry serves.
package com.doodlemobile.helper;

/** One banner source: network, unit id, an on/off flag and the size. */
public class BannerConfig {
    public final AdsType type;
    public final String id;
    public final boolean enabled;
    public final BannerSize size;

    public BannerConfig(AdsType type, String id, boolean enabled, BannerSize size) {
        this.type = type;
        this.id = id;
        this.enabled = enabled;
        this.size = size;
    }
}
