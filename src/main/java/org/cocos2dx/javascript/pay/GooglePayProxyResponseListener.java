/*
 * Callbacks through which GooglePayProxy reports billing results: status and launch codes, unknown
 * product IDs, the joined product-details JSON and purchases still awaiting consumption.
 */
package org.cocos2dx.javascript.pay;

import com.android.billingclient.api.Purchase;

public interface GooglePayProxyResponseListener {
    public void onBillingResponse(int responseCode);
    public void onQuerySkuErr(String productID);
    public void onGooglePayStatusCode(int responseCode);
    public void onInitComplete(String json);
    public void onUnconsumedOrder(Purchase purchase);
}
