package child.profile;

/**
 * The payment_details object of the child-info answer, kept with the children as it came; the app
 * reads its fields from the JSON answer itself (AppUtils.applySubscriptionInfo), not from here.
 */
public final class PaymentDetails {
}
