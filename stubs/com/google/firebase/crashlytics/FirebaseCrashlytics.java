/*
 * Stand-in for Firebase Crashlytics. There is no Crashlytics server here: what it is handed is
 * logged under the tag "FirebaseCrashlytics".
 */
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {

    public static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setUserId(String identifier) {
        Log.i(TAG, "userId: " + identifier);
    }

    public void setCustomKey(String key, String value) {
        Log.i(TAG, "customKey: " + key + "=" + value);
    }

    public void log(String message) {
        Log.i(TAG, "log: " + message);
    }

    public void recordException(Throwable throwable) {
        Throwable cause = throwable.getCause();
        Log.i(TAG, "exception: " + throwable.getClass().getName() + ": " + throwable.getMessage()
                + (cause == null ? "" : " / cause: " + cause.getMessage()));
    }
}
