// Stand-in for Google Play Billing 3.x/4.x com.android.billingclient.api.BillingClient (that API is not served).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * A store that is not there: every request answers BILLING_UNAVAILABLE and nothing is ever paid.
 * Only a test's own call (setTestSkuDetails, setTestPurchases) makes the store offer products or
 * report a purchase. Answers are given at once, on the calling thread.
 */
public class BillingClient {

    /** Response codes of BillingResult. */
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    private static List<SkuDetails> testSkuDetails = new ArrayList<>();
    private static List<Purchase> testPurchases = new ArrayList<>();

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** For tests only: the products the store offers from now on (none unless set). */
    public static void setTestSkuDetails(List<SkuDetails> skuDetails) {
        testSkuDetails = new ArrayList<>(skuDetails);
    }

    /** For tests only: the purchases the store reports from now on (none unless set). */
    public static void setTestPurchases(List<Purchase> purchases) {
        testPurchases = new ArrayList<>(purchases);
    }

    private static boolean storeOpen() {
        return !testSkuDetails.isEmpty() || !testPurchases.isEmpty();
    }

    private static BillingResult answer() {
        return new BillingResult(storeOpen() ? BillingResponseCode.OK : BillingResponseCode.BILLING_UNAVAILABLE);
    }

    public void startConnection(BillingClientStateListener stateListener) {
        stateListener.onBillingSetupFinished(answer());
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        if (!storeOpen()) {
            responseListener.onSkuDetailsResponse(answer(), null);
            return;
        }
        List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails details : testSkuDetails) {
            if (params.getSkusList().contains(details.getSku())) {
                found.add(details);
            }
        }
        responseListener.onSkuDetailsResponse(answer(), found);
    }

    /** Reports the test purchases to the listener; without them the flow fails as unavailable. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (testPurchases.isEmpty()) {
            BillingResult result = new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE);
            listener.onPurchasesUpdated(result, null);
            return result;
        }
        BillingResult result = new BillingResult(BillingResponseCode.OK);
        listener.onPurchasesUpdated(result, new ArrayList<>(testPurchases));
        return result;
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        for (Purchase purchase : testPurchases) {
            if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                purchase.acknowledge();
                responseListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK));
                return;
            }
        }
        responseListener.onAcknowledgePurchaseResponse(new BillingResult(
                storeOpen() ? BillingResponseCode.ITEM_NOT_OWNED : BillingResponseCode.BILLING_UNAVAILABLE));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (testPurchases.isEmpty()) {
            return new Purchase.PurchasesResult(answer(), null);
        }
        return new Purchase.PurchasesResult(answer(), new ArrayList<>(testPurchases));
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
