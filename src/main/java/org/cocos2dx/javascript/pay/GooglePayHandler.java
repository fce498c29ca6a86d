/*
 * Bridges the game's JavaScript layer and the billing proxy. Static entry points forward to one
 * shared GooglePayProxy, and one handler instance receives its callbacks and turns each into a
 * JavaScript call string passed to AppActivity.callAppFun. initGooglePay must run first, because
 * it gives the proxy the activity, the product list and this listener. String arguments are
 * escaped before they are placed inside single-quoted literals.
 */
package org.cocos2dx.javascript.pay;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.cocos2dx.javascript.AppActivity;

/**
 * GooglePay
 */
public class GooglePayHandler implements GooglePayProxyResponseListener{

    /**
     * One proxy and one listener are created at class load, so init and every later static call
     * work on the same billing client and callback target.
     */
    private static GooglePayProxy payProxy = new GooglePayProxy();
    private static GooglePayHandler payHandler = new GooglePayHandler();

    /**
     * productIds is a semicolon-separated list; for example, "gem_10;gem_50" becomes two product
     * IDs inside the proxy.
     */
    public static void initGooglePay(String productIds){
        payProxy.init(AppActivity.getInstance(), productIds, payHandler);
    }

    public static void purchase(String pId){
        payProxy.purchase(pId);
    }

    public static void consumePurchaseWithOrderId(String orderId){
        payProxy.consumePurchaseWithOrderId(orderId);
    }

    public static void queryAllPurchases(){
        payProxy.queryAllPurchases();
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    @Override
    public void onBillingResponse(int code) {
        // Only failed launch codes reach the script; an OK launch stays silent and the purchase
        // result arrives later through onPurchasesUpdated.
        if (code!= BillingClient.BillingResponseCode.OK) {
            // The code is sent as a quoted string, so a code of 7 produces onBillingResponse('7').
            String evalString = String.format("cm.NativeHelper.GooglePayHandler.onBillingResponse('%d')", code);
            AppActivity.callAppFun(evalString);
        }
    }

    @Override
    public void onQuerySkuErr(String pId) {
        String evalString = String.format("cm.NativeHelper.GooglePayHandler.onQuerySkuErr('%s')", escapeJs(pId));
        AppActivity.callAppFun(evalString);
    }

    @Override
    public void onGooglePayStatusCode(int code) {
        // OK codes are dropped here as well, so the script only hears about setup, query and
        // purchase-list failures.
        if (code!= BillingClient.BillingResponseCode.OK) {
            String evalString = String.format("cm.NativeHelper.GooglePayHandler.onGooglePayErr('%d')", code);
            AppActivity.callAppFun(evalString);
        }

    }

    @Override
    public void onInitComplete(String json) {
        // 初始化成功
        String evalString = String.format("cm.NativeHelper.GooglePayHandler.onGooglePayInitComplete('%s')", escapeJs(json));
        AppActivity.callAppFun(evalString);
    }

    @Override
    public void onUnconsumedOrder(Purchase purchase) {
        // 获得未消耗的产品
        String evalString = String.format("cm.NativeHelper.GooglePayHandler.reportPurchase('%s', '%s')"
                , escapeJs(purchase.getOriginalJson()), escapeJs(purchase.getSignature()));
        AppActivity.callAppFun(evalString);
    }

    /**
     * Returns true when any purchase in the client's in-app list names pId. It also returns false
     * when the query fails or the client has not been built.
     */
    public static boolean checkProductUnfinished(String pId){
        return payProxy.checkProductUnfinished(pId);
    }
}
