// Stand-in for Google Play Billing 3.x/4.x com.android.billingclient.api.SkuDetailsResponseListener (that API is not served).
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
