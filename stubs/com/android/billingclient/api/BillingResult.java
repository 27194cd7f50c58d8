// Stand-in for Google Play Billing 3.x/4.x com.android.billingclient.api.BillingResult (that API is not served).
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
