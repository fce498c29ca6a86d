/*
 * Forwards game events and purchases to the shared AppsFlyerLib, always passing AppActivity's
 * instance as context. init reads the dev key from string resources, initializes the library with
 * it and starts it. The plain event helpers build a value map and hand it to trackEvent, so their
 * result is true whenever no exception escapes. logPurchaseEvent parses JSON itself and returns
 * false instead of throwing.
 */
package org.cocos2dx.javascript.logEventUtils;

import com.appsflyer.AppsFlyerLib;
import com.kamo.girls.R;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONObject;

public class AppsFlyerLogEventUtil {

    private static final String TAG = "AppsFlyerLogEventUtil";

    /**
     * Null or empty ids are ignored and never reach the library.
     */
    public static void setCustomerId(String userId) {
        if (userId == null || userId.isEmpty()) {
            return;
        }
        AppsFlyerLib.getInstance().setCustomerUserId(userId);
    }

    public static void init() {
        String devKey = AppActivity.getInstance().getString(R.string.appsflyer_id);
        AppsFlyerLib.getInstance().init(devKey, null, AppActivity.getInstance());
        AppsFlyerLib.getInstance().start(AppActivity.getInstance());
    }


    public static boolean logEvent(final String eventName) {
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_revenue", "");
        return trackEvent(eventName, eventValue);
    }

    public static void setCurrencyCode(final String currencyCode) {
        AppsFlyerLib.getInstance().setCurrencyCode(currencyCode);
    }

    /**
     * Reads productId, currency and price from JSON, e.g.
     * {"productId":"gem_100","currency":"USD","price":0.99} logs af_purchase with those three
     * values. A missing key or malformed JSON is caught and returns false, as does a price of zero
     * or less. An empty id or currency string is simply left out of the map.
     */
    public static boolean logPurchaseEvent(final String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            Map<String, Object> eventValue = new HashMap<>();
            String product_id = json.getString("productId");
            String currency = json.getString("currency");
            double revenue = json.getDouble("price");
            if (!product_id.isEmpty()) {
                eventValue.put("af_content_id", product_id);
            }
            if (!currency.isEmpty()) {
                eventValue.put("af_currency", currency);
            }
            if (revenue <= 0) {
                return false;
            }
            eventValue.put("af_revenue", revenue);
            AppsFlyerLib.getInstance().logEvent(AppActivity.getInstance(), "af_purchase", eventValue);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean logEvent(final String eventName, final String revenue) {
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_revenue", revenue);
        return trackEvent(eventName, eventValue);
    }


    /**
     * 参数格式: key:type_value,key:type_value  (type: s/i/f/d)
     */
    public static boolean logEventWithValues(String eventName, final String params) {
        // Expects comma-separated key:type_value pairs, e.g. "score:i_10,name:s_bob" gives score
        // as Integer 10 and name as "bob". Pairs with an unknown type letter are skipped. A null
        // string, a pair lacking ':' or '_', or a non-numeric number throws out of this method
        // uncaught.
        Map<String, Object> eventValue = new HashMap<>();
        final String[] pairs = params.split(",");
        for (int i = 0; i < pairs.length; i++) {
            final String[] keyAndValue = pairs[i].split(":");
            String key = keyAndValue[0];
            final String[] typeAndValue = keyAndValue[1].split("_");
            String valueType = typeAndValue[0];
            String valueText = typeAndValue[1];

            if ("s".equals(valueType)) {
                eventValue.put(key,valueText);
            } else if ("i".equals(valueType)) {
                eventValue.put(key,Integer.valueOf(valueText));
            } else if ("f".equals(valueType)) {
                eventValue.put(key,Float.valueOf(valueText));
            } else if ("d".equals(valueType)) {
                eventValue.put(key,Double.valueOf(valueText));
            }
        }
        return trackEvent(eventName, eventValue);
    }



    private static boolean trackEvent(final String eventName, final Map<String, Object> eventValue) {
        AppsFlyerLib.getInstance().logEvent(AppActivity.getInstance(), eventName, eventValue);
        return true;
    }
}
