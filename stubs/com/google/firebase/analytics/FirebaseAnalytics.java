/*
 * Stand-in for Firebase Analytics. There is no Analytics server here: what it is handed is logged
 * under the tag "FirebaseAnalyticsSdk" (events only while collection is enabled).
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.TreeSet;

/**
 * Logs what Firebase Analytics would upload instead of sending it; getInstance ignores its Context
 * and always returns one shared instance.
 */
public class FirebaseAnalytics {

    public static final String TAG = "FirebaseAnalyticsSdk";
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private boolean collectionEnabled = true;

    public static class Param {
        public static final String ITEM_ID = "item_id";
        public static final String CURRENCY = "currency";
        public static final String VALUE = "value";
    }

    public static class Event {
        public static final String PURCHASE = "purchase";
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        if (!collectionEnabled) {
            return;
        }
        StringBuilder sb = new StringBuilder("event: ").append(name);
        if (params != null) {
            for (String key : new TreeSet<>(params.keySet())) {
                Object value = params.get(key);
                sb.append(' ').append(key).append('=').append(value)
                        .append(" (").append(value.getClass().getSimpleName()).append(')');
            }
        }
        Log.i(TAG, sb.toString());
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
        Log.i(TAG, "collectionEnabled: " + enabled);
    }

    /**
     * Unlike Firebase, which clears the stored analytics data, this only logs.
     */
    public void resetAnalyticsData() {
        Log.i(TAG, "reset");
    }

    public void setSessionTimeoutDuration(long milliseconds) {
        Log.i(TAG, "sessionTimeout: " + milliseconds);
    }

    public void setUserId(String id) {
        Log.i(TAG, "userId: " + id);
    }

    public void setUserProperty(String name, String value) {
        Log.i(TAG, "userProperty: " + name + "=" + value);
    }
}
