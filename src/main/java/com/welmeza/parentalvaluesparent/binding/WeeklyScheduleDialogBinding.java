/*
 * Binds a LinearLayout-rooted dialog layout to AbstractScreenTimeLimitBinding. mapBindings
 * collects 47 views found by id into a 48-slot array, and the private constructor casts each slot
 * and passes it in the base constructor's parameter order. The root is then tagged with this
 * binding and marked dirty. No variables or observed fields exist, so a rebind only resets the
 * dirty flag and writes to no view.
 */
package com.welmeza.parentalvaluesparent.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.welmeza.parentalvaluesparent.R;

public class WeeklyScheduleDialogBinding extends AbstractScreenTimeLimitBinding  {
 
    /**
     * No included layouts are mapped, so this stays null.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids take slots 1 to 47 with 0 held for the root, hence the 48 passed to mapBindings. Besides
     * the seven weekday rows, it maps resetBtn, guideline3 and the time TextView.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.app_name, 2);
        sViewsWithIds.put(R.id.iconBlockApps, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.time, 5);
        sViewsWithIds.put(R.id.hiddenViewDialog1, 6);
        sViewsWithIds.put(R.id.hourPicker, 7);
        sViewsWithIds.put(R.id.minutePicker, 8);
        sViewsWithIds.put(R.id.resetBtn, 9);
        sViewsWithIds.put(R.id.setForAll, 10);
        sViewsWithIds.put(R.id.guideline3, 11);
        sViewsWithIds.put(R.id.expansion, 12);
        sViewsWithIds.put(R.id.monLL, 13);
        sViewsWithIds.put(R.id.timer, 14);
        sViewsWithIds.put(R.id.day, 15);
        sViewsWithIds.put(R.id.time0, 16);
        sViewsWithIds.put(R.id.time0RD, 17);
        sViewsWithIds.put(R.id.tueLL, 18);
        sViewsWithIds.put(R.id.timer1, 19);
        sViewsWithIds.put(R.id.day1, 20);
        sViewsWithIds.put(R.id.time1, 21);
        sViewsWithIds.put(R.id.time1RD, 22);
        sViewsWithIds.put(R.id.wedLL, 23);
        sViewsWithIds.put(R.id.timer2, 24);
        sViewsWithIds.put(R.id.day2, 25);
        sViewsWithIds.put(R.id.time2, 26);
        sViewsWithIds.put(R.id.time2RD, 27);
        sViewsWithIds.put(R.id.thuLL, 28);
        sViewsWithIds.put(R.id.timer3, 29);
        sViewsWithIds.put(R.id.day3, 30);
        sViewsWithIds.put(R.id.time3, 31);
        sViewsWithIds.put(R.id.time3RD, 32);
        sViewsWithIds.put(R.id.friLL, 33);
        sViewsWithIds.put(R.id.timer4, 34);
        sViewsWithIds.put(R.id.day4, 35);
        sViewsWithIds.put(R.id.time4, 36);
        sViewsWithIds.put(R.id.time4RD, 37);
        sViewsWithIds.put(R.id.satLL, 38);
        sViewsWithIds.put(R.id.timer5, 39);
        sViewsWithIds.put(R.id.day5, 40);
        sViewsWithIds.put(R.id.time5, 41);
        sViewsWithIds.put(R.id.time5RD, 42);
        sViewsWithIds.put(R.id.sunLL, 43);
        sViewsWithIds.put(R.id.timer6, 44);
        sViewsWithIds.put(R.id.day6, 45);
        sViewsWithIds.put(R.id.time6, 46);
        sViewsWithIds.put(R.id.time6RD, 47);
    }
    /**
     * Taken from slot 0; the layout root must be a LinearLayout or the cast fails.
     */
    private final LinearLayout rootLayout;

    /**
     * mapBindings walks the tree under root; an id that is not found leaves its slot null, and the
     * cast passes that null on to the base.
     */
    public WeeklyScheduleDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds));
    }
    private WeeklyScheduleDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are positional, so each cast must match the base parameter at that position or
        // a ClassCastException follows. Example: R.id.guideline3 maps to slot 11, is cast to
        // Guideline and is passed as the twelfth view; R.id.resetBtn's slot 9 is passed as a
        // Button in eighteenth place.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[45]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[33]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (android.widget.LinearLayout) bindings[6]
            , (com.shawnlin.numberpicker.NumberPicker) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (com.shawnlin.numberpicker.NumberPicker) bindings[8]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.Button) bindings[9]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.Button) bindings[10]
            , (android.widget.LinearLayout) bindings[43]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[16]
            , (androidx.appcompat.widget.SwitchCompat) bindings[17]
            , (android.widget.TextView) bindings[21]
            , (androidx.appcompat.widget.SwitchCompat) bindings[22]
            , (android.widget.TextView) bindings[26]
            , (androidx.appcompat.widget.SwitchCompat) bindings[27]
            , (android.widget.TextView) bindings[31]
            , (androidx.appcompat.widget.SwitchCompat) bindings[32]
            , (android.widget.TextView) bindings[36]
            , (androidx.appcompat.widget.SwitchCompat) bindings[37]
            , (android.widget.TextView) bindings[41]
            , (androidx.appcompat.widget.SwitchCompat) bindings[42]
            , (android.widget.TextView) bindings[46]
            , (androidx.appcompat.widget.SwitchCompat) bindings[47]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[23]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings used to find the root, before setRootTag stores this binding
        // there.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The field initializer has already set -1; this leaves 1 and queues a rebind.
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no variables, clearing the flag under the lock is the whole rebind.
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Either -1 or 1 counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public boolean setVariable(int variableId, Object variable)  {
        // No variable ids exist, so every id is rejected.
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field can change.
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
