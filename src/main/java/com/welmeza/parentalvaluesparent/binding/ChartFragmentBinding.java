/*
 * Binds a fixed chart layout. mapBindings walks the inflated view tree, placing the root in slot 0
 * and each view in the static id table at its listed slot. The private constructor then casts
 * those slots and hands them to the base class. The layout has no variables or observed fields, so
 * binding work is only a dirty flag: invalidateAll sets it and executeBindings clears it.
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

public class ChartFragmentBinding extends HomeBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1 so the binding reports pending work before the first executeBindings; any
     * nonzero value counts as pending.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout root;

    static {
        // Slot numbers here must agree with the casts in the private constructor and with the
        // array size 28 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backButton1, 1);
        sViewsWithIds.put(R.id.headerTitle, 2);
        sViewsWithIds.put(R.id.mainContainer, 3);
        sViewsWithIds.put(R.id.toggleButton, 4);
        sViewsWithIds.put(R.id.steps_btn1, 5);
        sViewsWithIds.put(R.id.calories_btn1, 6);
        sViewsWithIds.put(R.id.time_btn1, 7);
        sViewsWithIds.put(R.id.distance_btn1, 8);
        sViewsWithIds.put(R.id.day_button1, 9);
        sViewsWithIds.put(R.id.week_button1, 10);
        sViewsWithIds.put(R.id.month_button1, 11);
        sViewsWithIds.put(R.id.totalContainer1, 12);
        sViewsWithIds.put(R.id.textView141, 13);
        sViewsWithIds.put(R.id.totalValue, 14);
        sViewsWithIds.put(R.id.averageContainer1, 15);
        sViewsWithIds.put(R.id.avg_txt1, 16);
        sViewsWithIds.put(R.id.averageValue1, 17);
        sViewsWithIds.put(R.id.cardView21, 18);
        sViewsWithIds.put(R.id.chart_container, 19);
        sViewsWithIds.put(R.id.pager1, 20);
        sViewsWithIds.put(R.id.chart_no_data_iv1, 21);
        sViewsWithIds.put(R.id.dateButton1, 22);
        sViewsWithIds.put(R.id.previousButton1, 23);
        sViewsWithIds.put(R.id.nextButton1, 24);
        sViewsWithIds.put(R.id.progressBar1, 25);
        sViewsWithIds.put(R.id.adView_ll1, 26);
        sViewsWithIds.put(R.id.adView1, 27);
    }

    public ChartFragmentBinding(DataBindingComponent component, View view) {
        // 28 slots are index 0 for the root plus the 27 mapped views.
        this(component, view, mapBindings(component, view, 28, sIncludes, sViewsWithIds));
    }

    private ChartFragmentBinding(DataBindingComponent component, View view, Object[] objArr) {
        // Argument order must match the base class constructor; for example, slot 27 (adView1) is
        // passed first and slot 10 (week_button1) last.
        super(component, view, 0, (AdView) objArr[27], (RelativeLayout) objArr[26], (ConstraintLayout) objArr[15], (TextView) objArr[17], (TextView) objArr[16], (MaterialButton) objArr[1], (MaterialButton) objArr[6], (CardView) objArr[18], (ConstraintLayout) objArr[19], (ImageView) objArr[21], (MaterialButton) objArr[22], (MaterialButton) objArr[9], (MaterialButton) objArr[8], (TextView) objArr[2], (ConstraintLayout) objArr[3], (MaterialButton) objArr[11], (MaterialButton) objArr[24], (ViewPager) objArr[20], (MaterialButton) objArr[23], (ProgressBar) objArr[25], (MaterialButton) objArr[5], (TextView) objArr[13], (MaterialButton) objArr[7], (MaterialButtonToggleGroup) objArr[4], (ConstraintLayout) objArr[12], (TextView) objArr[14], (MaterialButton) objArr[10]);
        this.root = (ConstraintLayout) objArr[0];
        // Clears the root's tag before setRootTag attaches this binding to the view.
        this.root.setTag(null);
        setRootTag(view);
        // Marks the binding dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so running the bindings only clears the pending state.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change never triggers a rebind.
        return false;
    }
}
