/*
 * Stand-in for Play Billing 4.0's listener for acknowledgements (the Play Store, not rebuilt here).
 */
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
