package sydazo.welmeza.Activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.github.islamkhsh.CardSliderViewPager;
import com.welmeza.parentalvaluesparent.R;

import java.util.List;

import app.billing.BillingManager;
import app.billing.PurchaseCallback;
import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.adapters.PlanSelectionListener;
import sydazo.welmeza.adapters.UpgradePlanAdapter;
import sydazo.welmeza.model.BillingItem;

/**
 * Shows the plans of BillingManager as cards. A tapped plan goes to PaymentMethodsActivity; when
 * the store is chosen there (result 200) the plan is bought through BillingManager, while the web
 * payment (result 201) happens in the browser.
 */
public class UpgradePlanActivity extends AppCompatActivity implements PlanSelectionListener, SkuDetailsResponseListener, PurchaseCallback {
    private static final int PAYMENT_METHOD_REQUEST = 100;

    private BillingManager billingManager;
    private BillingItem selectedPlan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_plan);
        AppUtils.setWhiteStatusBar(this);
        billingManager = new BillingManager(this);
        billingManager.listener = this;

        UpgradePlanAdapter adapter = new UpgradePlanAdapter(billingManager.plans);
        adapter.setContext(this);
        adapter.setPlanCategory("subs");
        adapter.setClickListener(this);
        ((CardSliderViewPager) findViewById(R.id.upgrade_plan_slider)).setAdapter(adapter);
        findViewById(R.id.upgrade_close_rl).setOnClickListener(view -> finish());
        billingManager.querySkuDetails(this);
    }

    @Override
    public void onItemSelected(BillingItem item, String planCategory) {
        selectedPlan = item;
        Intent intent = new Intent(this, PaymentMethodsActivity.class);
        intent.putExtra("selectedPlan", item);
        startActivityForResult(intent, PAYMENT_METHOD_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PAYMENT_METHOD_REQUEST && resultCode == 200 && selectedPlan != null) {
            billingManager.launchPurchaseFlow(selectedPlan);
        } else if (requestCode == PAYMENT_METHOD_REQUEST && resultCode == 201) {
            finish();
        }
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        if (billingResult.getResponseCode() != 0 || skuDetailsList == null) {
            return;
        }
        for (SkuDetails skuDetails : skuDetailsList) {
            for (BillingItem plan : billingManager.plans) {
                if (plan.token.equals(skuDetails.getSku())) {
                    plan.skuDetails = skuDetails;
                }
            }
        }
    }

    @Override
    public void onComplete() {
        Intent intent = new Intent();
        intent.setAction("com.welmeza.SUBSCRIPTION_SUCCESS");
        sendBroadcast(intent);
    }
}
