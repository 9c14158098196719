// Stand-in for the DoodleMobile ad helper library (com.doodlemobile.helper), which no registry serves.
package com.doodlemobile.helper;

/** One interstitial or video source: network, id and, for Unity, the placement. */
public class DAdsConfig {
    public final AdsType type;
    public final String id;
    public final String placement;

    public DAdsConfig(AdsType type, String id) {
        this(type, id, null);
    }

    public DAdsConfig(AdsType type, String id, String placement) {
        this.type = type;
        this.id = id;
        this.placement = placement;
    }
}
