/*
 * Wraps a Play Billing client. init stores the activity, listener and product IDs, builds the
 * client once and connects; after a good setup it fetches details for all configured products and
 * reports them as one joined JSON string. purchase looks up a single product and then launches the
 * billing flow. Completed or pending purchases return through onPurchasesUpdated and are reported
 * as unconsumed orders. The consume, query and check methods all rely on the synchronous list from
 * getAllPurchase, and most steps report their response code to the listener.
 */
package org.cocos2dx.javascript.pay;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public class GooglePayProxy implements PurchasesUpdatedListener, AcknowledgePurchaseResponseListener,
        ConsumeResponseListener{
    private static final String TAG = "GooglePayProxy";

    /**
     * Filled by init; getSkuDetails walks it in this order, so the reported JSON follows the order
     * of the configured IDs.
     */
    private String[] mProductIds = null;
    /**
     * Built only on the first init and then reused, so later init calls only start a new
     * connection.
     */
    private BillingClient mBillingClient = null;
    private GooglePayProxyResponseListener mProxyResponseListener = null;
    private Activity mActivity;

    public void init(Activity activity, String productIds, GooglePayProxyResponseListener listener) {
        mActivity = activity;
        mProxyResponseListener = listener;
        // For example, "a;b" becomes {"a", "b"}.
        mProductIds = productIds.split(";");

        if (null == mBillingClient) {
            // enablePendingPurchases turns on pending-purchase support, and setListener(this)
            // sends purchase updates to onPurchasesUpdated in this class.
            mBillingClient = BillingClient.newBuilder(activity).enablePendingPurchases().setListener(this).build();
        }

        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

                int code = billingResult.getResponseCode();
                Log.i(TAG, "##### BillingClient setup finished:"+code);
                // The setup code is reported before anything else, and only an OK setup goes on to
                // the product-details query.
                mProxyResponseListener.onGooglePayStatusCode(code);

                if (code == BillingClient.BillingResponseCode.OK) {
                    getSkuDetails();
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
                // Reconnect right away by initialising again.
                Log.i(TAG, "google service disconnect, try to reconnect...");
                // Calls init again with the original arguments, which keeps the existing client
                // and starts a new connection straight away.
                init(activity, productIds, listener);
            }
        });
    }

    /**
     * Runs in two async steps: it queries details for pId, then launches the billing flow with the
     * first detail returned. The outcome arrives later in onPurchasesUpdated.
     */
    public void purchase(String pId){
        if (null == mBillingClient) {
            return;
        }

        Log.d(TAG, "purchase product:" + pId);
        List<String> skuList = new ArrayList<String>();
        skuList.add(pId);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

        mBillingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult,
                                             List<SkuDetails> skuDetailsList) {
                // Process the result.
                int responseCode = billingResult.getResponseCode();
                mProxyResponseListener.onGooglePayStatusCode(responseCode);
                // A non-OK code or a null list ends the flow here, after only the status report.
                if (responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                    // An empty list means the store returned no product for this ID, which is
                    // reported through onQuerySkuErr.
                    if (skuDetailsList.size() <= 0) {
                        Log.d(TAG, "product not exists:" + pId);
                        mProxyResponseListener.onQuerySkuErr(pId);
                        return;
                    }
                    SkuDetails skuDetails = skuDetailsList.get(0);

                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                            .setSkuDetails(skuDetails)
                            .build();

                    BillingResult result = mBillingClient.launchBillingFlow(mActivity, flowParams);
                    Log.i(TAG, "launch Billing, code: " + result.getDebugMessage());
                    // This immediate result only shows whether the purchase screen was launched,
                    // not whether the purchase succeeded.
                    mProxyResponseListener.onBillingResponse(result.getResponseCode());
                }
            }
        });
    }

    /**
     * Consumes each listed purchase whose order ID equals orderId. Consumption is asynchronous,
     * and its result is delivered to onConsumeResponse.
     */
    public void consumePurchaseWithOrderId(String orderId) {
        List<Purchase> purchases = getAllPurchase();
        if (null != purchases) {
            for (Purchase purchase : purchases) {
                if(purchase.getOrderId().equals(orderId)) {
                    consumePurchase(purchase);
                }
            }
        }
    }

    /**
     * Uses the same state filter as handlePurchase: each purchased or pending entry in the
     * client's list is reported to onUnconsumedOrder.
     */
    public void queryAllPurchases() {
        List<Purchase> purchases = getAllPurchase();
        if (null != purchases) {
            for (Purchase purchase : purchases) {
                int purchaseState = purchase.getPurchaseState();
                if (purchaseState == Purchase.PurchaseState.PURCHASED ||
                        purchaseState == Purchase.PurchaseState.PENDING) {
                    mProxyResponseListener.onUnconsumedOrder(purchase);
                }
            }
        }
    }

    /**
     * queryPurchases returns its result synchronously. The code is reported first, then the method
     * returns null for a missing client or a non-OK code, so callers treat failure the same as
     * having no purchases.
     */
    public List<Purchase> getAllPurchase() {
        if (null == mBillingClient) {
            return null;
        }
        Log.i(TAG, "queryAllPurchases");
        Purchase.PurchasesResult result = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
        int code = result.getResponseCode();
        mProxyResponseListener.onGooglePayStatusCode(code);

        if (code == BillingClient.BillingResponseCode.OK) {
            return result.getPurchasesList();
        }
        return null;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        int responseCode = billingResult.getResponseCode();
        Log.i(TAG, "onPurchasesUpdated:" + responseCode);
        // ITEM_ALREADY_OWNED is accepted along with OK, so owned items are reported again. Other
        // codes, such as a user cancel, end here without any callback.
        if ((responseCode == BillingClient.BillingResponseCode.OK || responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED)
                && list != null) {
            for (Purchase purchase : list) {
                handlePurchase(purchase);
            }
        }
    }

    /**
     * Sends all configured IDs in one request; it is called from init once setup succeeds.
     */
    public void getSkuDetails() {
        if (null == mBillingClient) {
            return;
        }

        List<String> queryGoodsList = new ArrayList<String>();
        for (int i = 0; i < mProductIds.length; ++i) {
            queryGoodsList.add(mProductIds[i]);
        }
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(queryGoodsList).setType(BillingClient.SkuType.INAPP);

        mBillingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     List<SkuDetails> list) {
                        int responseCode = billingResult.getResponseCode();
                        Log.i(TAG, "####*** getAll skus, " + responseCode);
                        mProxyResponseListener.onGooglePayStatusCode(responseCode);

                        if (responseCode == BillingClient.BillingResponseCode.OK && list != null) {
                            // Joins the matching details with ";" in mProductIds order and skips
                            // IDs that have no detail. For example, with IDs a;b;c and details
                            // returned for c and a (2 items): a is appended, count 1 < 2 so ";" is
                            // added; b matches nothing; c is appended, count 2 is not < 2, giving
                            // "A;C".
                            String json = "";
                            int joinedCount = 0;
                            for (int i = 0; i < mProductIds.length; ++i) {
                                String pId = mProductIds[i];
                                for (SkuDetails detail : list) {
                                    if (detail.getSku().equals(pId)) {
                                        json += detail.getOriginalJson();
                                        joinedCount++;
                                        if (joinedCount < list.size()) {
                                            json += ";";
                                        }
                                        // Stops at the first detail that matches this ID, so at
                                        // most one detail is joined per ID.
                                        break;
                                    }
                                }
                            }

                            mProxyResponseListener.onInitComplete(json);
                        }
                    }
                });
    }

    /**
     * Reports PURCHASED and PENDING purchases as unconsumed and ignores other states. Nothing is
     * acknowledged or consumed here; consumption waits for consumePurchaseWithOrderId.
     */
    public void handlePurchase(Purchase purchase) {

        int purchaseState = purchase.getPurchaseState();
        Log.i(TAG, "handlePurchase:" + purchaseState);
        if (purchaseState == Purchase.PurchaseState.PURCHASED || purchaseState == Purchase.PurchaseState.PENDING) {
            mProxyResponseListener.onUnconsumedOrder(purchase);
        }

    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String outToken) {
    }

    /**
     * Consumes by purchase token, and does nothing when the client or the purchase is null.
     */
    private void consumePurchase(Purchase purchase) {
        if (null == mBillingClient) {
            return;
        }

        if (purchase != null) {
            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();
            mBillingClient.consumeAsync(consumeParams, this);
        }
    }

    /**
     * Checks every purchase in the list, whatever its state, and returns true on the first one
     * whose SKUs include pId.
     */
    public boolean checkProductUnfinished(String pId) {
        List<Purchase> purchases = getAllPurchase();
        if (null != purchases) {
            for (Purchase purchase : purchases) {
                if (purchase.getSkus().contains(pId)) {
                    return  true;
                }
            }
        }
        return false;
    }

}
