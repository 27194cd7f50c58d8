package sydazo.welmeza.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmeza.parentalvaluesparent.R;
import com.welmeza.parentalvaluesparent.ViewIds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import l.c0.d.i_2;
import l.c0.d.u;

import sydazo.welmeza.model.BillingItem;

/**
 * Pager adapter for plan cards. context, planCategory and clickListener must all be set before
 * binding or clicking, because each getter throws while its field is still null.
 */
public final class UpgradePlanAdapter extends com.github.islamkhsh.a<BillingItem> {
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
        i_2.s("planCategory");
        throw null;
    }

    public final void setPlanCategory(String s) {
        i_2.f(s, "<set-?>");
        this.planCategory = s;
    }
    public final Context getContext() {
        Context context = this.context;
        if (context != null) {
            return context;
        }
        i_2.s("mContext");
        throw null;
    }

    public final void setContext(Context context) {
        i_2.f(context, "<set-?>");
        this.context = context;
    }
    public final PlanSelectionListener getClickListener() {
        PlanSelectionListener planSelectionListener = this.clickListener;
        if (planSelectionListener != null) {
            return planSelectionListener;
        }
        i_2.s("upgradePlanClickListener");
        throw null;
    }
    public final void setClickListener(PlanSelectionListener planSelectionListener) {
        i_2.f(planSelectionListener, "<set-?>");
        this.clickListener = planSelectionListener;
    }

    @Override
    public int w(int position) {
        return R.layout.upgrade_plan_list_item;
    }

    @Override
    public float g(int i) {
        // Needs the context to be set first. The tablet check reads the isTablet resource on every
        // call.
        if (getContext().getResources().getBoolean(R.bool.isTablet)) {
            return 0.5f;
        }

        return 1.0f;
    }

    @Override
    public void t(int i, View view, BillingItem billingItem) {
        i_2.f(view, "itemContentView");
        // With a null item the texts are not changed, but the click listener is still attached.
        if (billingItem != null) {
            ((TextView) view.findViewById(ViewIds.tv_upgrade_plan_title)).setText(billingItem.title);
            ((TextView) view.findViewById(ViewIds.tv_upgrade_plan_description)).setText(billingItem.description);
            ((TextView) view.findViewById(ViewIds.moreFeatures)).setText(billingItem.productId);
            ((ImageView) view.findViewById(ViewIds.iv_upgrade_selected)).setVisibility(billingItem.selected ? View.VISIBLE : View.GONE);
            // The two feature lines are filled only when there are exactly two features. Any other
            // count, such as one or three, blanks both lines.
            if (billingItem.features.size() == 2) {
                TextView textView = (TextView) view.findViewById(ViewIds.tv_feature_one);
                u stringCompanion = u.a;
                String format = String.format(Locale.getDefault(), "+  %s", Arrays.copyOf(new Object[]{ billingItem.features.get(0) }, 1));
                i_2.e(format, "format(locale, format, *args)");
                textView.setText(format);
                ((TextView) view.findViewById(ViewIds.tv_feature_two)).setText(String.format(Locale.getDefault(), "+  %s", Arrays.copyOf(new Object[]{billingItem.features.get(1)}, 1)));
            } else {
                ((TextView) view.findViewById(ViewIds.tv_feature_one)).setText("");
                TextView textView2 = (TextView) view.findViewById(ViewIds.tv_feature_two);
                textView2.setText("");
            }
        }
        // The listener captures the item from this bind. planCategory is read at click time, so a
        // later setPlanCategory also applies to cards already shown.
        view.setOnClickListener(v -> onPlanClicked(this, billingItem, v));
    }

    private static final void onPlanClicked(UpgradePlanAdapter adapter, BillingItem item, View v) {
        i_2.f(adapter, "this$0");
        PlanSelectionListener listener = adapter.getClickListener();
        i_2.c(item);
        listener.onItemSelected(item, adapter.getPlanCategory());
    }

}
