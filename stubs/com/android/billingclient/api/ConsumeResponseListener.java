/*
 * Stand-in for Play Billing 4.0's listener for consumptions (the Play Store, not rebuilt here).
 */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
