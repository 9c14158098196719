// Stand-in for the DoodleMobile ad helper library (com.doodlemobile.helper), which no registry serves.
package com.doodlemobile.helper;

/** The ad networks a config can name. */
public enum AdsType {
    Admob, Facebook, UnityAds
}
