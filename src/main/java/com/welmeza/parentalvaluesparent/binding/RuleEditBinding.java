/*
 * Binds a LinearLayout-rooted layout to RuleBindingBase. mapBindings collects 20 views found by id
 * into a 21-slot array, and the private constructor casts them in the base's parameter order. The
 * root is then tagged and marked dirty. No variables or observed fields exist, so executeBindings
 * only resets the dirty flag.
 */
package com.welmeza.parentalvaluesparent.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.welmeza.parentalvaluesparent.R;

public class RuleEditBinding extends RuleBindingBase  {
 
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids take slots 1 to 20, with 0 kept for the root; the weekday buttons run from slot 8 (Sun)
     * to slot 14 (Sat).
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.limitRuleBack, 2);
        sViewsWithIds.put(R.id.drag_rl, 3);
        sViewsWithIds.put(R.id.name, 4);
        sViewsWithIds.put(R.id.remain_tv, 5);
        sViewsWithIds.put(R.id.progress_bar, 6);
        sViewsWithIds.put(R.id.segmented2, 7);
        sViewsWithIds.put(R.id.btnSun, 8);
        sViewsWithIds.put(R.id.btnMon, 9);
        sViewsWithIds.put(R.id.btnTue, 10);
        sViewsWithIds.put(R.id.btnWed, 11);
        sViewsWithIds.put(R.id.btnThu, 12);
        sViewsWithIds.put(R.id.btnFri, 13);
        sViewsWithIds.put(R.id.btnSat, 14);
        sViewsWithIds.put(R.id.day_picker, 15);
        sViewsWithIds.put(R.id.time_picker, 16);
        sViewsWithIds.put(R.id.hourPicker, 17);
        sViewsWithIds.put(R.id.minutePicker, 18);
        sViewsWithIds.put(R.id.setRule, 19);
        sViewsWithIds.put(R.id.timeListRV, 20);
    }
    private final LinearLayout rootLayout;

    public RuleEditBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 21 is one root slot plus the 20 mapped ids; an id missing from the inflated tree leaves
        // a null slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private RuleEditBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The radio buttons are passed in name order, not slot order: btnFri is slot 13, btnMon 9,
        // btnSat 14 and btnSun 8. Example: R.id.remain_tv maps to slot 5, is passed as remainTv
        // and is stored as remainingText.
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[13]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioButton) bindings[14]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[12]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.RadioButton) bindings[11]
            , (ca.antonious.materialdaypicker.MaterialDayPicker) bindings[15]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.shawnlin.numberpicker.NumberPicker) bindings[17]
            , (android.widget.ImageView) bindings[2]
            , (com.shawnlin.numberpicker.NumberPicker) bindings[18]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (info.hoang8f.android.segmented.SegmentedGroup) bindings[7]
            , (android.widget.Button) bindings[19]
            , (com.rentaza.swipeablerv.SwipeableRecyclerView) bindings[20]
            , (android.widget.TimePicker) bindings[16]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The root's binding tag has just been cleared; setRootTag now stores this binding on the
        // root view.
        setRootTag(root);
        // Runs after the -1 field initializer, leaving the flag at 1 with a rebind requested.
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True for either -1 or 1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public boolean setVariable(int variableId, Object variable)  {
        // No variables are declared, so false is returned for any id.
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public void invalidateAll(){
        synchronized(this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }
    // dirty flag
    private  long mDirtyFlags = -1;
}
