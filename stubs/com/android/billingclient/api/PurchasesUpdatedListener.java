// Stand-in for Google Play Billing 3.x/4.x com.android.billingclient.api.PurchasesUpdatedListener (that API is not served).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
