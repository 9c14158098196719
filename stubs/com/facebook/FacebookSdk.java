// Stand-in for the Facebook Android SDK (com.facebook): the real one needs packages that no
// reachable registry serves.
package com.facebook;

import android.content.Context;

/** Remembers the application id and the context the SDK was initialised with. */
public final class FacebookSdk {
    private static volatile String applicationId;
    private static volatile Context applicationContext;

    private FacebookSdk() {
    }

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static String getApplicationId() {
        return applicationId;
    }

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static boolean isInitialized() {
        return applicationContext != null;
    }
}
