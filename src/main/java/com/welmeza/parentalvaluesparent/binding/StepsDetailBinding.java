/*
 * Binds the step detail layout, whose root is a ScrollView and which has no binding variables or
 * expressions. Slots 1 to 36 are assigned to view ids, and mapBindings fills a 37-slot array from
 * the inflated root. The private constructor casts every slot and passes it in
 * AbstractStepsDetailBinding's parameter order, which decides which view each public field ends up
 * holding. invalidateAll marks the binding dirty at construction, and executeBindings clears the
 * flag.
 */
package com.welmeza.parentalvaluesparent.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.welmeza.parentalvaluesparent.R;

public class StepsDetailBinding extends AbstractStepsDetailBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final ScrollView rootLayout;
    /**
     * -1 until invalidateAll runs; 1 means a rebind is pending and 0 means none.
     */
    private long mDirtyFlags = -1L;

    // Maps view ids to their slots in the bindings array
    static {
        sViewsWithIds.put(R.id.backButtonActivityDetail, 1);
        sViewsWithIds.put(R.id.headerTitle, 2);
        sViewsWithIds.put(R.id.mainContainer, 3);
        sViewsWithIds.put(R.id.day_button, 4);
        sViewsWithIds.put(R.id.week_button, 5);
        sViewsWithIds.put(R.id.month_button, 6);
        sViewsWithIds.put(R.id.totalContainer, 7);
        sViewsWithIds.put(R.id.textView14, 8);
        sViewsWithIds.put(R.id.totalValue, 9);
        // The id steps takes slot 10, which the constructor passes where the superclass stores
        // metricIcon.
        sViewsWithIds.put(R.id.steps, 10);
        sViewsWithIds.put(R.id.averageContainer, 11);
        sViewsWithIds.put(R.id.avg_txt, 12);
        sViewsWithIds.put(R.id.averageValue, 13);
        sViewsWithIds.put(R.id.cardView2, 14);
        // chart_container takes slot 16 and chart_no_data_iv slot 15, out of put order; the
        // constructor casts slot 15 to ImageView and slot 16 to ConstraintLayout, so only the
        // numbers decide placement.
        sViewsWithIds.put(R.id.chart_container, 16);
        sViewsWithIds.put(R.id.chart_no_data_iv, 15);
        sViewsWithIds.put(R.id.pager, 17);
        sViewsWithIds.put(R.id.progressBar, 18);
        sViewsWithIds.put(R.id.stepsLL, 19);
        sViewsWithIds.put(R.id.stepsImage, 20);
        sViewsWithIds.put(R.id.stepTV2, 21);
        sViewsWithIds.put(R.id.stepsCount, 22);
        sViewsWithIds.put(R.id.caloriesLL, 23);
        sViewsWithIds.put(R.id.caloriesImage, 24);
        sViewsWithIds.put(R.id.caloriesTV2, 25);
        sViewsWithIds.put(R.id.caloriesCount, 26);
        sViewsWithIds.put(R.id.timeLL, 27);
        sViewsWithIds.put(R.id.timeImage, 28);
        sViewsWithIds.put(R.id.timeTV2, 29);
        sViewsWithIds.put(R.id.timeCount, 30);
        sViewsWithIds.put(R.id.distanceLL, 31);
        sViewsWithIds.put(R.id.distanceImage, 32);
        sViewsWithIds.put(R.id.distanceTV2, 33);
        sViewsWithIds.put(R.id.distanceCount, 34);
        sViewsWithIds.put(R.id.adView_ll, 35);
        sViewsWithIds.put(R.id.adView, 36);
    }

    public StepsDetailBinding(DataBindingComponent bindingComponent, View root) {
        // 37 slots: index 0 for the root ScrollView and 1 to 36 for the mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }

    private StepsDetailBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Each slot from 1 to 36 is passed once, in the superclass order; for example slot 22
        // (stepsCount) and slot 21 (stepTV2) become stepsCount and stepsLabel, and slot 9
        // (totalValue) becomes stepsCountNumber.
        super(bindingComponent, view, 0,  (AdView) objArr[36], (RelativeLayout) objArr[35], (RelativeLayout) objArr[11], (TextView) objArr[13], (TextView) objArr[12], (ImageView) objArr[1], (ImageView) objArr[24], (RelativeLayout) objArr[23], (TextView) objArr[26], (TextView) objArr[25], (CardView) objArr[14], (ConstraintLayout) objArr[16], (ImageView) objArr[15], (Button) objArr[4], (ImageView) objArr[32], (RelativeLayout) objArr[31], (TextView) objArr[34], (TextView) objArr[33], (TextView) objArr[2], (LinearLayout) objArr[3], (Button) objArr[6], (ViewPager) objArr[17], (ProgressBar) objArr[18], (TextView) objArr[22], (TextView) objArr[21], (ImageView) objArr[10], (ImageView) objArr[20], (RelativeLayout) objArr[19], (TextView) objArr[8], (ImageView) objArr[28], (RelativeLayout) objArr[27], (TextView) objArr[30], (TextView) objArr[29], (RelativeLayout) objArr[7], (TextView) objArr[9], (Button) objArr[5]);
        this.rootLayout = (ScrollView) objArr[0];
        // Clears the root's tag, then setRootTag links the root view to this binding.
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Called last so that the first rebind is requested only once every field is assigned.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing to evaluate, so the rebind only clears the pending flag.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag, including the starting -1, counts as pending.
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
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any id, because this binding accepts no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, so no observed field change marks the binding dirty.
        return false;
    }
}
