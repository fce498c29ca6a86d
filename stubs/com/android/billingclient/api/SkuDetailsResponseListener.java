/*
 * Stand-in for Play Billing 4.0's listener for product details (the Play Store, not rebuilt here).
 */
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
