// Stand-in for Google Play Billing 3.x/4.x com.android.billingclient.api.AcknowledgePurchaseResponseListener (that API is not served).
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
