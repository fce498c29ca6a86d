/*
 * Stand-in for the AppsFlyer SDK (an ad-attribution service, not rebuilt here). What it is handed
 * is logged under the tag "AppsFlyerLib", each event with its values and their types.
 */
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class AppsFlyerLib {

    public static final String TAG = "AppsFlyerLib";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void init(String devKey, AppsFlyerConversionListener listener, Context context) {
        Log.i(TAG, "init: " + devKey);
    }

    public void start(Context context) {
        Log.i(TAG, "start");
    }

    public void setCustomerUserId(String id) {
        Log.i(TAG, "customerUserId: " + id);
    }

    public void setCurrencyCode(String currencyCode) {
        Log.i(TAG, "currencyCode: " + currencyCode);
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        StringBuilder sb = new StringBuilder("event: ").append(eventName);
        for (Map.Entry<String, Object> e : new TreeMap<>(eventValues).entrySet()) {
            sb.append(' ').append(e.getKey()).append('=').append(e.getValue())
                    .append(" (").append(e.getValue().getClass().getSimpleName()).append(')');
        }
        Log.i(TAG, sb.toString());
    }
}
