// Stand-in for Crashlytics (com.crashlytics.sdk.android:crashlytics): non-fatal exceptions go to the Android log instead of a crash service.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    private static final String TAG = "Crashlytics";

    /**
     * Records a caught exception.
     */
    public static void logException(Throwable throwable) {
        Log.e(TAG, "Non-fatal exception", throwable);
    }
}
