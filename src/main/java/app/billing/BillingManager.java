package app.billing;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.welmeza.parentalvaluesparent.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.model.BillingItem;

public class BillingManager implements PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {

    private final Activity activity;
    public boolean connected = false;
    private BillingClient billingClient;
    public PurchaseCallback listener;
    public ArrayList<BillingItem> plans;
    private BillingItem pendingPlan = null;
    private ProgressDialog progressDialog;

    public BillingManager(final Activity activity) {
        this.activity = activity;
        plans = new ArrayList<>();
        plans.addAll(getOneDevicePlans());
        plans.addAll(getSixDevicePlans());
        plans.addAll(getTenDevicePlans());
        BillingClient.Builder builder = BillingClient.newBuilder(activity);
        builder.enablePendingPurchases();
        builder.setListener(this);
        billingClient = builder.build();
        startConnection();
    }

    private String formatDate(long purchaseTime) {
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd",
                Locale.getDefault()
        );
        return formatter.format(new Date(purchaseTime));
    }

    private void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return;
        }
        // Acknowledge the purchase if it hasn't already been acknowledged.
        if (!purchase.isAcknowledged()) {
            AcknowledgePurchaseParams.Builder b = AcknowledgePurchaseParams.newBuilder();
            b.setPurchaseToken(purchase.getPurchaseToken());
            AcknowledgePurchaseParams build = b.build();
            billingClient.acknowledgePurchase(build, this);
        }
        subscribeOnServer(purchase);
    }

    private boolean hasPendingPurchase() {
        return pendingPlan != null;
    }

    private void subscribeOnServer(final Purchase purchase) {
        final AppUtils appUtils = new AppUtils(activity);
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Updating your subscription status please wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        final DataManager dataManager = new DataManager(activity);
        dataManager.setPurchased(true);

        JSONObject jsonObject = new JSONObject();

        /**
         * POST /MobilePayment/subscribeViaGoogle
         *
         * key: parent_id
         * key: plan_name
         * key: payment_order_id
         * key: payment_plan_start_date
         * key: payment_purchase_token
         */

        try {
            jsonObject.put("parent_id", dataManager.getParentId());
            jsonObject.put("plan_name", pendingPlan.price);
            jsonObject.put("payment_order_id", purchase.getOrderId());
            jsonObject.put("payment_plan_start_date", formatDate(purchase.getPurchaseTime()));
            jsonObject.put("payment_purchase_token", purchase.getPurchaseToken());
        } catch (Exception e) {
            e.printStackTrace();
        }

        ANRequest.PostRequestBuilder networkRequest = AndroidNetworking.post("https://admin.exampleco.example/MobilePayment/subscribeViaGoogle");
        networkRequest.addJSONObjectBody(jsonObject);
        networkRequest.setPriority(Priority.HIGH);

        networkRequest.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onError(ANError anError) {
                if (progressDialog != null) {
                    progressDialog.cancel();
                }
                pendingPlan = null;
                appUtils.showErrorMessage(
                        "Something went wrong!",
                        "Please contact our support to handle this issue. " +
                                "Contact us at management@exampleco.example"
                );
            }

            @Override
            public void onResponse(JSONObject response) {
                pendingPlan = null;
                if (progressDialog != null) {
                    progressDialog.cancel();
                }
                if (listener != null) {
                    listener.onComplete();
                }
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        if (result.getResponseCode() == 0 && purchases != null) {
            if (purchases.size() == 0) pendingPlan = null;
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (result.getResponseCode() == 1) {
            pendingPlan = null;
            // Handle an error caused by a user cancelling the purchase flow.
            Log.i("BillingManager", "onPurchasesUpdated() - user cancelled the purchase flow - skipping");
        } else {
            pendingPlan = null;
            // Handle any other error codes.
            Log.w("BillingManager", "onPurchasesUpdated() got unknown resultCode: " + result.getResponseCode());
        }
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {

    }

    public ArrayList<BillingItem> getTenDevicePlans() {

        ArrayList<BillingItem> list = new ArrayList<>();

        BillingItem item3 = new BillingItem();
        item3.title = activity.getString(R.string.premium);
        item3.description = "99.99";
        item3.price = "99.99";
        item3.productId = "per year";
        item3.token = "yearly_premium10.devices";
        BillingItem planByName = findPlanBySku("yearly_premium10.devices");
        item3.selected = planByName.selected;
        item3.features = new ArrayList<>();
        item3.features.add("10 Device Limit");
        item3.features.add("No Ads");

        BillingItem item4 = new BillingItem();
        item4.title = activity.getString(R.string.most_popular);
        item4.description = "9.99";
        item4.price = "9.99";
        item4.productId = "per month";
        item4.token = "monthly_premium10.devices";
        planByName = findPlanBySku("monthly_premium10.devices");
        item4.selected = planByName.selected;
        item4.features = new ArrayList<>();
        item4.features.add("10 Device Limit");
        item4.features.add("No ads");

        list.add(item4);
        list.add(item3);

        return list;
    }

    public ArrayList<BillingItem> getOneDevicePlans() {

        ArrayList<BillingItem> list = new ArrayList<>();

        BillingItem item3 = new BillingItem();
        item3.title = activity.getString(R.string.premium);
        item3.description = "29.99";
        item3.price = "29.99";
        item3.productId = "per year";
        item3.token = "yearly_premium1.device";
        BillingItem planByName = findPlanBySku("yearly_premium1.device");
        item3.selected = planByName.selected;
        item3.features = new ArrayList<>();
        item3.features.add("1 Device Limit");
        item3.features.add("No Ads");

        BillingItem item4 = new BillingItem();
        item4.title = activity.getString(R.string.most_popular);
        item4.description = "2.99";
        item4.price = "2.99";
        item4.productId = "per month";
        item4.token = "monthly_premium1.device";
        planByName = findPlanBySku("monthly_premium1.device");
        item4.selected = planByName.selected;
        item4.features = new ArrayList<>();
        item4.features.add("1 Device Limit");
        item4.features.add("No Ads");

        list.add(item4);
        list.add(item3);

        return list;
    }

    public ArrayList<BillingItem> getSixDevicePlans() {

        ArrayList<BillingItem> list = new ArrayList<>();

        BillingItem item3 = new BillingItem();
        item3.title = activity.getString(R.string.premium);
        item3.description = "49.99";
        item3.price = "49.99";
        item3.productId = "per year";
        item3.token = "yearly_premium49.99";
        BillingItem planByName = findPlanBySku("yearly_premium49.99");
        item3.selected = planByName.selected;
        item3.features = new ArrayList<>();
        item3.features.add("6 Device Limit");
        item3.features.add("No Ads");

        BillingItem item4 = new BillingItem();
        item4.title = activity.getString(R.string.most_popular);
        item4.description = "4.99";
        item4.price = "4.99";
        item4.productId = "per month";
        item4.token = "monthly_premium4.99";
        planByName = findPlanBySku("monthly_premium4.99");
        item4.selected = planByName.selected;
        item4.features = new ArrayList<>();
        item4.features.add("6 Device Limit");
        item4.features.add("No Ads");

        list.add(item4);
        list.add(item3);

        return list;
    }

    public BillingItem findPlanBySku(String sku) {
        for (int i = 0; i < plans.size(); i++) {
            BillingItem plan = plans.get(i);
            if (plan.token.equals(sku)) {

                return plan;
            }
        }
        return new BillingItem();
    }

    public void launchPurchaseFlow(BillingItem plan) {
        if (hasPendingPurchase()) {
            new AppUtils(activity).showToast("Your last purchase is being synced with Example Co server.");
            return;
        }
        pendingPlan = plan;
        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
        for (BillingItem billingItem : plans) {
            if (billingItem.selected) {

            }
        }
        builder.setSkuDetails(plan.skuDetails);
        BillingFlowParams build = builder.build();
        billingClient.launchBillingFlow(activity, build);
    }

    public void querySkuDetails(SkuDetailsResponseListener skuDetailsResponseListener) {
        if (!connected) {
            return;
        }
        List<String> productSkus = SkuCatalog.getProductSkus();
        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        builder.setSkusList(productSkus);
        builder.setType("subs");
        SkuDetailsParams params = builder.build();
        billingClient.querySkuDetailsAsync(params, skuDetailsResponseListener);
    }

    public Purchase.PurchasesResult queryPurchases() {
        return billingClient.queryPurchases("subs");
    }

    public void startConnection() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                connected = billingResult.getResponseCode() == 0;
            }

            @Override
            public void onBillingServiceDisconnected() {
                connected = false;
                Log.v("tag", "disconnected");
            }
        });
    }
}
