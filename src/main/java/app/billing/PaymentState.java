/*
 * Holds global payment details in static fields, reached through a single instance whose setters
 * write those fields. Several setters discard their value, so some fields are changed only by
 * direct assignment. The instance starts in "trial" mode, and reset clears the stored fields
 * again.
 */
package app.billing;

public final class PaymentState {
    public static String planName;
    public static String receiptId;
    public static String planSku;
    public static String planTitle;
    public static String startDate;
    public static String endDate;
    public static String renewalDate;
    public static int deviceLimit;
    public static int pendingCount;
    public static int planIndex;
    public static String planPrice;
    public static String currency;
    public static String orderId;
    public static boolean autoRenew;
    public static String userEmail;
    public static boolean purchasePending;
    public static boolean billingReady;
    public static String paymentMode;
    public static String purchaseToken;

    /**
     * Created before the static block below runs, because static initializers run in source order,
     * so the block can call INSTANCE.
     */
    public static final PaymentState INSTANCE = new PaymentState();

    static {
        INSTANCE.setPaymentMode("trial");
        INSTANCE.setPurchaseToken("");
    }

    private PaymentState() {
    }

    public final String getPaymentMode() {
        return paymentMode;
    }

    /**
     * Has no effect on fields whose setters discard the value; deviceLimit and billingReady are
     * also left as they are. Payment mode becomes an empty string, not "trial".
     */
    public final void reset() {
        INSTANCE.setPlanSku("");
        INSTANCE.setEndDate("");
        INSTANCE.setPlanTitle("");
        INSTANCE.setCurrency("");
        INSTANCE.setStartDate("");
        INSTANCE.setUserEmail("");
        INSTANCE.setPlanPrice("");
        INSTANCE.setPaymentMode("");
        INSTANCE.setOrderId("");
        INSTANCE.setPurchaseToken("");
        INSTANCE.setReceiptId("");
        INSTANCE.setPlanName("");
        INSTANCE.setPlanDescription("");
        INSTANCE.setRenewalDate("");
        // -1 is written straight to the static field, since there is no setter for it.
        planIndex = -1;
        pendingCount = 0;
        autoRenew = false;
        purchasePending = false;
    }

    public final void setPlanSku(String value) {
        // The value is not stored.
    }

    public final void setPaymentMode(String value) {
        paymentMode = value;
    }

    public final void setPlanTitle(String value) {
        // The value is not stored.
    }

    public final void setReceiptId(String value) {
        receiptId = value;
    }

    public final void setPlanPrice(String value) {
        planPrice = value;
    }

    public final void setPurchaseToken(String value) {
        // The value is not stored.
    }

    public final void setStartDate(String value) {
        startDate = value;
    }

    public final void setPlanName(String value) {
        planName = value;
    }

    public final void setEndDate(String value) {
        // The value is not stored.
    }

    public final void setCurrency(String value) {
        // The value is not stored.
    }

    public final void setUserEmail(String value) {
        // The value is not stored.
    }

    public final void setOrderId(String value) {
        orderId = value;
    }

    public final void setRenewalDate(String value) {
        // The value is not stored.
    }

    public final void setPlanDescription(String value) {
        // The value is not stored.
    }
}
