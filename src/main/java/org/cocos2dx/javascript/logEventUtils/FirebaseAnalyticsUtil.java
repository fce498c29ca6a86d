/*
 * Wraps a single FirebaseAnalytics handle that init obtains from AppActivity's instance. Each set
 * and reset method returns false without acting while init has not run, and returns true once it
 * has passed the call on. setUserId and setUserProperty also refuse null input, and setUserId
 * refuses empty ids too. logPurchaseEvent and logEvent turn JSON or a compact key:type_value
 * string into a Bundle before logging.
 */
package org.cocos2dx.javascript.logEventUtils;

import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONObject;

public class FirebaseAnalyticsUtil {

    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics mFirebaseAnalytics;

    public static void init() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(AppActivity.getInstance());
        Log.i(TAG, "init successfully!");
    }

    public static boolean setAnalyticsCollectionEnabled(boolean enabled) {
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.setAnalyticsCollectionEnabled(enabled);
            return true;
        }
        return false;
    }

    public static boolean resetAnalyticsData() {
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.resetAnalyticsData();
            return true;
        }
        return false;
    }

    public static boolean setSessionTimeoutDuration(long milliseconds) {
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.setSessionTimeoutDuration(milliseconds);
            return true;
        }
        return false;
    }

    public static boolean setUserId(String userId) {
        if (mFirebaseAnalytics == null || userId == null || userId.isEmpty()) {
            return false;
        }
        mFirebaseAnalytics.setUserId(userId);
        return true;
    }

    /**
     * Expects productId, currency and price keys; the price becomes the VALUE parameter of the
     * standard PURCHASE event. Missing keys, bad JSON or init not having run all end in the catch
     * and return false. A price of zero or less returns false without logging anything.
     */
    public static boolean logPurchaseEvent(final String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            Bundle bundle = new Bundle();
            String product_id = json.getString("productId");
            String currency = json.getString("currency");
            double revenue = json.getDouble("price");

            if (!product_id.isEmpty()) {
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, product_id);
            }
            if (!currency.isEmpty()) {
                bundle.putString(FirebaseAnalytics.Param.CURRENCY, currency);
            }
            if (revenue <= 0) {
                return false;
            }
            bundle.putDouble(FirebaseAnalytics.Param.VALUE, revenue);
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle);
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * 参数格式: key:type_value,key:type_value  (type: s/i/f/d)
     */
    public static boolean logEvent(final String eventName, final String params) {
        // Null or empty params log the event with an empty bundle. Otherwise each comma-separated
        // key:type_value pair is typed by its letter, e.g. "level:i_3,mode:s_hard,ratio:d_0.5"
        // puts int 3, string "hard" and double 0.5. Unknown letters are skipped, and a pair
        // lacking ':' or '_' or a non-numeric number throws uncaught.
        if (mFirebaseAnalytics == null) {
            return false;
        }
        Bundle eventValue = new Bundle();
        if (params == null || params.isEmpty()) {
            mFirebaseAnalytics.logEvent(eventName, eventValue);
            return true;
        }
        final String[] pairs = params.split(",");
        for (int i = 0; i < pairs.length; i++) {
            final String[] keyAndValue = pairs[i].split(":");
            String key = keyAndValue[0];
            final String[] typeAndValue = keyAndValue[1].split("_");
            String valueType = typeAndValue[0];
            String valueText = typeAndValue[1];

            if ("s".equals(valueType)) {
                eventValue.putString(key,valueText);
            } else if ("i".equals(valueType)) {
                eventValue.putInt(key,Integer.valueOf(valueText));
            } else if ("f".equals(valueType)) {
                eventValue.putFloat(key,Float.valueOf(valueText));
            } else if ("d".equals(valueType)) {
                eventValue.putDouble(key,Double.valueOf(valueText));
            }
        }
        mFirebaseAnalytics.logEvent(eventName, eventValue);
        return true;
    }

    public static boolean setUserProperty(String name, String value) {
        if (mFirebaseAnalytics == null || name == null || value == null) {
            return false;
        }
        mFirebaseAnalytics.setUserProperty(name, value);
        return true;
    }



}
