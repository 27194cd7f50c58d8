// Stand-in for Google Play Billing 3.x/4.x com.android.billingclient.api.BillingClientStateListener (that API is not served).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
