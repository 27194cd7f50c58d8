/*
 * Binds the steps chart layout, which has no binding variables or expressions. A SparseIntArray
 * assigns slots 1 to 27 to view ids, and ViewDataBinding.mapBindings fills a 28-slot array from
 * the inflated root. The private constructor casts each slot and passes it in
 * AbstractStepsChartBinding's parameter order. The root ConstraintLayout in slot 0 is kept as
 * mRootView. invalidateAll sets mDirtyFlags at construction, executeBindings clears it, and
 * hasPendingBindings reports whether it is set.
 */
package com.welmeza.parentalvaluesparent.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.welmeza.parentalvaluesparent.R;

public class StepsChartBinding extends AbstractStepsChartBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Created in its initializer, which runs before the static block below puts the id slots into
     * it.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final ConstraintLayout mRootView;
    /**
     * -1 until construction calls invalidateAll; any nonzero value means a rebind is pending.
     */
    private long mDirtyFlags = -1L;

    // Maps view ids to their slots in the bindings array
    static {
        sViewsWithIds.put(R.id.backButton, 1);
        sViewsWithIds.put(R.id.headerTitle, 2);
        sViewsWithIds.put(R.id.mainContainer, 3);
        sViewsWithIds.put(R.id.toggleButton, 4);
        sViewsWithIds.put(R.id.steps_btn, 5);
        sViewsWithIds.put(R.id.calories_btn, 6);
        sViewsWithIds.put(R.id.time_btn, 7);
        sViewsWithIds.put(R.id.distance_btn, 8);
        sViewsWithIds.put(R.id.day_button, 9);
        sViewsWithIds.put(R.id.week_button, 10);
        // The constructor passes slot 11 (month_button) into the parameter that becomes
        // distanceButton, while slot 8 holds the view with id distance_btn.
        sViewsWithIds.put(R.id.month_button, 11);
        sViewsWithIds.put(R.id.totalContainer, 12);
        sViewsWithIds.put(R.id.textView14, 13);
        sViewsWithIds.put(R.id.totalValue, 14);
        sViewsWithIds.put(R.id.averageContainer, 15);
        sViewsWithIds.put(R.id.avg_txt, 16);
        sViewsWithIds.put(R.id.averageValue, 17);
        sViewsWithIds.put(R.id.cardView2, 18);
        sViewsWithIds.put(R.id.chart_container, 19);
        sViewsWithIds.put(R.id.pager, 20);
        sViewsWithIds.put(R.id.chart_no_data_iv, 21);
        sViewsWithIds.put(R.id.dateButton, 22);
        sViewsWithIds.put(R.id.previousButton, 23);
        sViewsWithIds.put(R.id.nextButton, 24);
        sViewsWithIds.put(R.id.progressBar, 25);
        sViewsWithIds.put(R.id.adView_ll, 26);
        sViewsWithIds.put(R.id.adView, 27);
    }

    public StepsChartBinding(DataBindingComponent bindingComponent, View root) {
        // 28 slots: index 0 for the root and 1 to 27 for the mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }

    private StepsChartBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Order must match AbstractStepsChartBinding's parameters: slot 26 (adView_ll) is cast to
        // RelativeLayout for the second view parameter, and slot 10 (week_button) goes last and
        // becomes weekButton.
        super(bindingComponent, view, 0,  (AdView) objArr[27], (RelativeLayout) objArr[26], (ConstraintLayout) objArr[15], (TextView) objArr[17], (TextView) objArr[16], (MaterialButton) objArr[1], (MaterialButton) objArr[6], (CardView) objArr[18], (ConstraintLayout) objArr[19], (ImageView) objArr[21], (MaterialButton) objArr[22], (MaterialButton) objArr[9], (MaterialButton) objArr[8], (TextView) objArr[2], (ConstraintLayout) objArr[3], (MaterialButton) objArr[11], (MaterialButton) objArr[24], (ViewPager) objArr[20], (MaterialButton) objArr[23], (ProgressBar) objArr[25], (MaterialButton) objArr[5], (TextView) objArr[13], (MaterialButton) objArr[7], (MaterialButtonToggleGroup) objArr[4], (ConstraintLayout) objArr[12], (TextView) objArr[14], (MaterialButton) objArr[10]);
        this.mRootView = (ConstraintLayout) objArr[0];
        // Clears the root's tag before setRootTag links the root view to this binding.
        this.mRootView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so a rebind only clears the pending state.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // The rebind is requested outside the synchronized block, after the flag has been set.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, reporting that this binding uses no variable.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: no observed field change ever triggers a rebind.
        return false;
    }
}
