/*
 * Single callback that BillingManager runs after the server responds successfully.
 */
package app.billing;

public interface PurchaseCallback {
    void onComplete();
}
