/*
 * Binds BillingItem cards in a card slider, showing the title, description, product id, a selected
 * mark and up to two feature lines, and reports a tapped card with the current plan category to a
 * listener. The context, plan category and click listener are supplied through setters after
 * construction, and their getters throw while they are unset. setContext must therefore run before
 * getPageWidth is used, and the category and listener must be set before any card is tapped.
 */
package sydazo.welmeza.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmeza.parentalvaluesparent.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import com.github.islamkhsh.CardSliderAdapter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import sydazo.welmeza.model.BillingItem;

public final class UpgradePlanAdapter extends CardSliderAdapter<BillingItem> {
    public Context context;
    public String planCategory;
    public PlanSelectionListener clickListener;


    public UpgradePlanAdapter(ArrayList<BillingItem> upgradePlans)
    {
        super(upgradePlans);

    }

    public final String getPlanCategory() {
        String planCategory = this.planCategory;
        if (planCategory != null) {
            return planCategory;
        }
        // The preceding call always throws UninitializedPropertyAccessException, so the throw null
        // line is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("planCategory");
        throw null;
    }

    public final void setPlanCategory(String s) {
        Intrinsics.checkNotNullParameter(s, "<set-?>");
        this.planCategory = s;
    }
    public final Context getContext() {
        Context context = this.context;
        if (context != null) {
            return context;
        }
        // Thrown when getPageWidth runs before setContext has supplied a context.
        Intrinsics.throwUninitializedPropertyAccessException("mContext");
        throw null;
    }

    public final void setContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "<set-?>");
        this.context = context;
    }
    public final PlanSelectionListener getClickListener() {
        PlanSelectionListener planSelectionListener = this.clickListener;
        if (planSelectionListener != null) {
            return planSelectionListener;
        }
        // Thrown when a card is tapped before setClickListener has run.
        Intrinsics.throwUninitializedPropertyAccessException("upgradePlanClickListener");
        throw null;
    }
    public final void setClickListener(PlanSelectionListener planSelectionListener) {
        Intrinsics.checkNotNullParameter(planSelectionListener, "<set-?>");
        this.clickListener = planSelectionListener;
    }

    @Override
    public int getItemContentLayout(int position) {
        return R.layout.upgrade_plan_list_item;
    }

    @Override
    public float getPageWidth(int i) {
        // Cards take half the page width when the isTablet resource is true, so two show at once,
        // and the full width otherwise.
        if (getContext().getResources().getBoolean(R.bool.isTablet)) {
            return 0.5f;
        }

        return 1.0f;
    }

    @Override
    public void bindView(int i, View view, BillingItem billingItem) {
        Intrinsics.checkNotNullParameter(view, "itemContentView");
        // A null item leaves the card's text views as they are, but the click listener below is
        // still attached.
        if (billingItem != null) {
            ((TextView) view.findViewById(R.id.tv_upgrade_plan_title)).setText(billingItem.title);
            ((TextView) view.findViewById(R.id.tv_upgrade_plan_description)).setText(billingItem.description);
            ((TextView) view.findViewById(R.id.moreFeatures)).setText(billingItem.productId);
            ((ImageView) view.findViewById(R.id.iv_upgrade_selected)).setVisibility(billingItem.selected ? View.VISIBLE : View.GONE);
            // Feature lines are filled only for exactly two features: ["Ads removed", "Extra
            // time"] gives "+  Ads removed" and "+  Extra time". None, one or three features clear
            // both views, so no feature text is shown in those cases.
            if (billingItem.features.size() == 2) {
                TextView textView = (TextView) view.findViewById(R.id.tv_feature_one);
                StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
                String format = String.format(Locale.getDefault(), "+  %s", Arrays.copyOf(new Object[]{ billingItem.features.get(0) }, 1));
                Intrinsics.checkNotNullExpressionValue(format, "format(locale, format, *args)");
                textView.setText(format);
                ((TextView) view.findViewById(R.id.tv_feature_two)).setText(String.format(Locale.getDefault(), "+  %s", Arrays.copyOf(new Object[]{billingItem.features.get(1)}, 1)));
            } else {
                ((TextView) view.findViewById(R.id.tv_feature_one)).setText("");
                TextView textView2 = (TextView) view.findViewById(R.id.tv_feature_two);
                textView2.setText("");
            }
        }
        // The handler reads the adapter's listener and category when tapped, not when bound.
        view.setOnClickListener(v -> onPlanClicked(this, billingItem, v));
    }

    private static final void onPlanClicked(UpgradePlanAdapter adapter, BillingItem item, View v) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        PlanSelectionListener listener = adapter.getClickListener();
        // On a card bound with a null item, a tap throws NullPointerException here instead of
        // reaching the listener.
        Intrinsics.checkNotNull(item);
        listener.onItemSelected(item, adapter.getPlanCategory());
    }

}
