// Stand-in for the Facebook Android SDK (com.facebook.appevents): the real one needs packages
// that no reachable registry serves.
package com.facebook.appevents;

import android.content.Context;

import com.facebook.FacebookSdk;

/** Remembers the application id of the last app activation; sends nothing. */
public class AppEventsLogger {
    private static volatile String activatedApplicationId;

    public static void activateApp(Context context) {
        activatedApplicationId = FacebookSdk.getApplicationId();
    }

    /** Test hook: the application id activated last, or null if activateApp never ran. */
    public static String getActivatedApplicationId() {
        return activatedApplicationId;
    }
}
