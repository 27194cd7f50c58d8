/*
 * Expired-subscription screen that sells monthly and yearly plans for 1, 6 or 10 devices. A
 * segmented selector calls the select methods, which record the device count in selectedDevices
 * and show that count's two plans from BillingManager. Choosing monthly or yearly first runs
 * ensureBillingReady, which depends on the connection state and on billingReady from
 * onSkuDetailsResponse; it then stores selectedPlan and reveals the purchase choices. From there
 * the plan is paid either in the browser after a confirmation dialog or through BillingManager's
 * store flow. A completed purchase arrives in onComplete, which sends a broadcast.
 */
package sydazo.welmeza;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.creageek.segmentedbutton.SegmentedButton;
import com.welmeza.parentalvaluesparent.R;

import app.billing.BillingManager;
import app.billing.PaymentState;
import app.billing.PurchaseCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.StringCompanionObject;

import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.model.BillingItem;

public final class TrialRestrictionActivity extends Activity implements SkuDetailsResponseListener, PurchaseCallback {

    /**
     * Segment label for the chosen device count, which picks the SKUs the two initiate methods
     * look up. Any value other than "1 Device" or "6 Devices" falls through to the ten-device
     * SKUs.
     */
    private String selectedDevices = "";
    /**
     * True once a SKU query returned response code 0 with at least one SkuDetails;
     * ensureBillingReady refuses purchases until then.
     */
    private boolean billingReady;

    public BillingManager billingManager;

    /**
     * Plan chosen by an initiate method. redirectToPayment and startSubscription read it through
     * getSelectedPlan, which throws until a plan is set.
     */
    public BillingItem selectedPlan;

    /**
     * Payment redirect dialog, kept so that its OK handler can dismiss it.
     */
    public AlertDialog alertDialog;

    /**
     * Views looked up by id, filled lazily by findCachedView.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Monthly option: after the readiness check, it picks the monthly SKU that matches
     * selectedDevices (for example "6 Devices" gives monthly_premium4.99), stores it and swaps the
     * plan list for the purchase choices. When billing is not ready it returns without a message,
     * after starting a reconnect or a SKU query.
     */
    public final void initiatePopularPurchase(View view) {
        if (!ensureBillingReady()) {
            return;
        }
        BillingItem upgradePlan;
        if (selectedDevices.equals("1 Device")) {
            upgradePlan = getBillingManager().findPlanBySku("monthly_premium1.device");
        } else if (selectedDevices.equals("6 Devices")) {
            upgradePlan = getBillingManager().findPlanBySku("monthly_premium4.99");
        } else {
            upgradePlan = getBillingManager().findPlanBySku("monthly_premium10.devices");
        }
        // If findPlanBySku returns null, this check throws before any plan is stored.
        Intrinsics.checkNotNullExpressionValue(upgradePlan, "upgradePlan");
        setSelectedPlan(upgradePlan);
        ((ConstraintLayout) findCachedView(R.id.purchaseOptionsLayout)).setVisibility(0);
        ((ConstraintLayout) findCachedView(R.id.planSelectionLayout)).setVisibility(8);
    }

    /**
     * Yearly counterpart of initiatePopularPurchase, using the yearly SKUs; unlike the monthly
     * one, a failed readiness check also shows a toast.
     */
    public final void initiatePremiumPurchase(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        if (!ensureBillingReady()) {
            new AppUtils(getApplicationContext()).showToast("Billing client not ready please try again later.");
            return;
        }
        BillingItem upgradePlan;
        if (this.selectedDevices.equals("1 Device")) {
            upgradePlan = getBillingManager().findPlanBySku("yearly_premium1.device");
        } else if (this.selectedDevices.equals("6 Devices")) {
            upgradePlan = getBillingManager().findPlanBySku("yearly_premium49.99");
        } else {
            upgradePlan = getBillingManager().findPlanBySku("yearly_premium10.devices");
        }
        Intrinsics.checkNotNullExpressionValue(upgradePlan, "upgradePlan");
        setSelectedPlan(upgradePlan);
        ((ConstraintLayout) findCachedView(R.id.purchaseOptionsLayout)).setVisibility(0);
        ((ConstraintLayout) findCachedView(R.id.planSelectionLayout)).setVisibility(8);
    }

    /**
     * Throws UninitializedPropertyAccessException through Intrinsics when the field was never set;
     * getBillingManager and getSelectedPlan follow the same rule.
     */
    public final AlertDialog getAlertDialog() {
        AlertDialog alertDialog = this.alertDialog;
        if (alertDialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("alertDialog");
            throw null;
        }
        return alertDialog;
    }

    public final BillingManager getBillingManager() {
        BillingManager billingManager = this.billingManager;
        if (billingManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingManager");
            throw null;
        }
        return billingManager;
    }

    public final BillingItem getSelectedPlan() {
        BillingItem selectedPlan2 = this.selectedPlan;
        if (selectedPlan2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectedPlan");
            throw null;
        }
        return selectedPlan2;
    }

    @Override // app.billing.PurchaseCallback
    public void onComplete() {
        Intent intent = new Intent();
        intent.setAction("com.welmeza.SUBSCRIPTION_SUCCESS");
        sendBroadcast(intent);
    }

    @Override // com.android.billingclient.api.SkuDetailsResponseListener
    public void onSkuDetailsResponse(BillingResult p0, List<SkuDetails> p1) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        if ((p0.getResponseCode() == 0) && p1 != null) {
            if (p1.size() > 0) {
                this.billingReady = true;
            }
            for (SkuDetails skuDetails : p1) {
                String sku = skuDetails.getSku();
                Intrinsics.checkNotNullExpressionValue(sku, "skuDetails.sku");
                for (BillingItem billingPlan : getBillingManager().plans) {
                    if (Intrinsics.areEqual(billingPlan.token, sku)) {
                        billingPlan.skuDetails = skuDetails;
                    }
                }
            }
            return;
        }
        this.billingReady = false;
    }

    /**
     * Checks viewCache first and falls back to findViewById, caching only hits. An id with no view
     * returns null and is searched again on the next call.
     */
    public View findCachedView(int i2) {
        View view = this.viewCache.get(Integer.valueOf(i2));
        if (view == null) {
            view = findViewById(i2);
            if (view != null) {
                this.viewCache.put(Integer.valueOf(i2), view);
            } else {
                view = null;
            }
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        window.clearFlags(67108864);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        window.setFlags(1024, 1024);
        window.addFlags(Integer.MIN_VALUE);
        setContentView(R.layout.activity_trial_restriction);
        ButterKnife.bind(this);
        setBillingManager(new BillingManager(this));
        getBillingManager().listener = this;
        ((RelativeLayout) findCachedView(R.id.closeButton)).setOnClickListener(view -> closeScreen(TrialRestrictionActivity.this, view));
        ((SegmentedButton) findCachedView(R.id.deviceSelector)).setInitialCheckedIndex(0);
        ((SegmentedButton) findCachedView(R.id.deviceSelector)).invoke(NoOpSegmentAction.INSTANCE);
        selectOneDevice();
        ((SegmentedButton) findCachedView(R.id.deviceSelector)).onSegmentChecked(new SegmentCheckListener());
        // Asynchronous; the answer arrives in onSkuDetailsResponse and sets billingReady there.
        getBillingManager().querySkuDetails(this);
        // Payment mode "trial" gets the free-plan message; any other mode gets the
        // subscription-expired one.
        if (PaymentState.INSTANCE.getPaymentMode().equals("trial")) {
            ((TextView) findCachedView(R.id.expiredMessageText)).setText("Your free plan has expired. Please upgrade to premium to unlock more features.");
        } else {
            ((TextView) findCachedView(R.id.expiredMessageText)).setText("Your subscription has expired. Please subscribe to a plan to continue child protection with Homeguard.");
        }
        ((ImageView) findCachedView(R.id.webPaymentButton)).setOnClickListener(view -> {
            // Both payment buttons read selectedPlan, so a plan must already have been chosen
            // through an initiate method.
            TrialRestrictionActivity.showPaymentAlert(TrialRestrictionActivity.this, view);
        });
        ((ImageView) findCachedView(R.id.storePurchaseButton)).setOnClickListener(view -> {
            TrialRestrictionActivity.startSubscription(TrialRestrictionActivity.this, view);
        });
        ((ConstraintLayout) findCachedView(R.id.purchaseOptionsLayout)).setVisibility(8);
    }

    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(0, 0); // Prevent the closing animation
    }

    /**
     * Each select method records its segment label and shows the plans for that count. The list
     * must hold at least two plans, because showPlanDetails reads indexes 0 and 1.
     */
    public final void selectTenDevices() {
        this.selectedDevices = "10 Devices";
        ArrayList<BillingItem> upgradePlanList = getBillingManager().getTenDevicePlans();
        Intrinsics.checkNotNullExpressionValue(upgradePlanList, "upgradePlanList");
        showPlanDetails(upgradePlanList);
    }

    public final void selectOneDevice() {
        this.selectedDevices = "1 Device";
        ArrayList<BillingItem> upgradePlanList = getBillingManager().getOneDevicePlans();
        Intrinsics.checkNotNullExpressionValue(upgradePlanList, "upgradePlanList");
        showPlanDetails(upgradePlanList);
    }

    public final void selectSixDevices() {
        this.selectedDevices = "6 Devices";
        ArrayList<BillingItem> upgradePlanList = getBillingManager().getSixDevicePlans();
        Intrinsics.checkNotNullExpressionValue(upgradePlanList, "upgradePlanList");
        showPlanDetails(upgradePlanList);
    }

    public final void setAlertDialog(AlertDialog alertDialog2) {
        Intrinsics.checkNotNullParameter(alertDialog2, "<set-?>");
        alertDialog = alertDialog2;
    }

    /**
     * Builds the redirect confirmation with a callback that acts only on the OK button, and stores
     * the dialog so the callback can dismiss it. A new DataManager supplies the parent and device
     * ids when the button is clicked.
     */
    private static final void showPaymentAlert(TrialRestrictionActivity this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        AppUtils appUtils = new AppUtils(this$0);
        DataManager dataManager = new DataManager(this$0);
        AlertDialog alertDialog2 = appUtils.showCustomDialog("Alert!", "You will be redirected to Homeguard Payment Page in the browser.",
                dialogView -> redirectToPayment(this$0, dataManager, dialogView));
        Intrinsics.checkNotNullExpressionValue(alertDialog2, "myUtils.showNewDialog(ti…          }\n            }");
        this$0.setAlertDialog(alertDialog2);
    }

    public final void setBillingManager(BillingManager billingManager2) {
        Intrinsics.checkNotNullParameter(billingManager2, "<set-?>");
        billingManager = billingManager2;
    }

    public final void setSelectedPlan(BillingItem billingItem) {
        Intrinsics.checkNotNullParameter(billingItem, "<set-?>");
        selectedPlan = billingItem;
    }

    /**
     * Index 0 fills the monthly texts and index 1 the yearly ones, and each plan needs at least
     * two features. Example: features ["A","B"] on plan 0 give "+ A \n+ B \n+ 1 Month
     * Subscription", and currency "USD" with description "4.99" gives the price "USD 4.99".
     */
    public final void showPlanDetails(ArrayList<BillingItem> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "upgradePlanList");
        BillingItem billingItem = arrayList.get(0);
        Intrinsics.checkNotNullExpressionValue(billingItem, "upgradePlanList.get(0)");
        BillingItem billingItem2 = billingItem;
        BillingItem billingItem3 = arrayList.get(1);
        Intrinsics.checkNotNullExpressionValue(billingItem3, "upgradePlanList.get(1)");
        BillingItem billingItem4 = billingItem3;
        StringCompanionObject priceTextFormat = StringCompanionObject.INSTANCE;
        String priceTextFormat2 = String.format(Locale.getDefault(), "+ %s \n+ %s \n+ 1 Month Subscription", Arrays.copyOf(new Object[]{billingItem2.features.get(0), billingItem2.features.get(1)}, 2));
        Intrinsics.checkNotNullExpressionValue(priceTextFormat2, "format(locale, format, *args)");
        String priceTextFormat22 = String.format(Locale.getDefault(), "+ %s \n+ %s \n+ 1 Year Subscription", Arrays.copyOf(new Object[]{billingItem4.features.get(0), billingItem4.features.get(1)}, 2));
        Intrinsics.checkNotNullExpressionValue(priceTextFormat22, "format(locale, format, *args)");
        ((TextView) findCachedView(R.id.monthlyFeaturesText)).setText(priceTextFormat2);
        ((TextView) findCachedView(R.id.yearlyFeaturesText)).setText(priceTextFormat22);
        ((TextView) findCachedView(R.id.monthlyPriceText)).setText(Intrinsics.stringPlus(billingItem2.currency + " ", billingItem2.description));
        ((TextView) findCachedView(R.id.yearlyPriceText)).setText(Intrinsics.stringPlus(billingItem4.currency + " ", billingItem4.description));
    }

    /**
     * When not connected, it starts a connection and returns false. When connected but no SKUs
     * have arrived yet, it re-queries and returns false. Either way the user must tap again once
     * the async step finishes; nothing retries the purchase.
     */
    private boolean ensureBillingReady() {
        if (!getBillingManager().connected) {
            getBillingManager().startConnection();
            return false;
        }
        if (!this.billingReady) {
            getBillingManager().querySkuDetails(this);
            return false;
        }
        return true;
    }

    private static final void closeScreen(TrialRestrictionActivity this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.finish();
        this$0.overridePendingTransition(0, 0); // Prevent the closing animation
    }


    /**
     * Only a click on ok_btn opens the browser and dismisses the dialog. The address gets the plan
     * description, parent id and device id as path segments, so description "4.99", parent "12"
     * and device "ab" end it with /4.99/12/ab.
     */
    private static final void redirectToPayment(TrialRestrictionActivity this$0, DataManager dataManager, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(dataManager, "$dataManager");
        if (view.getId() == R.id.ok_btn) {
            AppUtils.openInChrome(this$0, ("https://admin.homeguard.example/review/mobilepaymentadds/" + this$0.getSelectedPlan().description) + "/" + dataManager.getParentId() + "/" + dataManager.getDeviceId());
            this$0.getAlertDialog().dismiss();
        }
    }

    /**
     * Hands the selected plan to BillingManager's purchase flow; getSelectedPlan throws if no
     * initiate method has run.
     */
    private static final void startSubscription(TrialRestrictionActivity this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.getBillingManager().launchPurchaseFlow(this$0.getSelectedPlan());
    }

    // Shows the plans for the device count of the checked segment
    final class SegmentCheckListener extends Lambda implements Function2 {

        SegmentCheckListener() {
            super(2);
        }

        /**
         * Compares the checked segment's text with the three labels; any other text changes
         * nothing.
         */
        public final void onSegmentChecked(SegmentedButton segmentedButton, RadioButton segment) {
            Intrinsics.checkNotNullParameter(segmentedButton, "$this$onSegmentChecked");
            Intrinsics.checkNotNullParameter(segment, "segment");
            if (segment.getText().equals("1 Device")) {
                TrialRestrictionActivity.this.selectOneDevice();
            } else if (segment.getText().equals("6 Devices")) {
                TrialRestrictionActivity.this.selectSixDevices();
            } else if (segment.getText().equals("10 Devices")) {
                TrialRestrictionActivity.this.selectTenDevices();
            }
        }

        @Override
        public Object invoke(Object first, Object second) {
            onSegmentChecked((SegmentedButton) first, (RadioButton) second);
            return Unit.INSTANCE;
        }
    }
}
