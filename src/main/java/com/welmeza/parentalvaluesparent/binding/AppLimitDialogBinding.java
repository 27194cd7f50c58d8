/*
 * Binds a dialog layout whose root is a LinearLayout to DayScheduleBindingBase. It finds 46 views
 * by id and hands them to the base constructor, which turns a picker pair, buttons and one
 * text-plus-switch pair per weekday into public fields. Construction runs mapBindings once, casts
 * each slot to its widget type, tags the root with this binding and marks it dirty. The binding
 * declares no variables and observes no fields, so a rebind only clears the dirty flag and never
 * writes to a view.
 */
package com.welmeza.parentalvaluesparent.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.welmeza.parentalvaluesparent.R;

public class AppLimitDialogBinding extends DayScheduleBindingBase  {
 
    /**
     * No included layouts are mapped, so mapBindings receives null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each layout view id to its slot in the bindings array. Slot 0 is kept for the root, so
     * the ids take 1 to 46 and the array needs 47 entries. The order of the puts does not matter,
     * because lookup is by id.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backBtnDialog1, 1);
        sViewsWithIds.put(R.id.app_name, 2);
        sViewsWithIds.put(R.id.chooseAppRL, 3);
        sViewsWithIds.put(R.id.iconBlockApps, 4);
        sViewsWithIds.put(R.id.chooseAppTV, 5);
        sViewsWithIds.put(R.id.add_app, 6);
        sViewsWithIds.put(R.id.hiddenViewDialog1, 7);
        sViewsWithIds.put(R.id.hoursPicker, 8);
        sViewsWithIds.put(R.id.minutesPicker, 9);
        sViewsWithIds.put(R.id.setForAll, 10);
        sViewsWithIds.put(R.id.expansion, 11);
        sViewsWithIds.put(R.id.monLL, 12);
        sViewsWithIds.put(R.id.timer, 13);
        sViewsWithIds.put(R.id.day, 14);
        sViewsWithIds.put(R.id.time0, 15);
        sViewsWithIds.put(R.id.time0RD, 16);
        sViewsWithIds.put(R.id.tueLL, 17);
        sViewsWithIds.put(R.id.timer1, 18);
        sViewsWithIds.put(R.id.day1, 19);
        sViewsWithIds.put(R.id.time1, 20);
        sViewsWithIds.put(R.id.time1RD, 21);
        sViewsWithIds.put(R.id.wedLL, 22);
        sViewsWithIds.put(R.id.timer2, 23);
        sViewsWithIds.put(R.id.day2, 24);
        sViewsWithIds.put(R.id.time2, 25);
        sViewsWithIds.put(R.id.time2RD, 26);
        sViewsWithIds.put(R.id.thuLL, 27);
        sViewsWithIds.put(R.id.timer3, 28);
        sViewsWithIds.put(R.id.day3, 29);
        sViewsWithIds.put(R.id.time3, 30);
        sViewsWithIds.put(R.id.time3RD, 31);
        sViewsWithIds.put(R.id.friLL, 32);
        sViewsWithIds.put(R.id.timer4, 33);
        sViewsWithIds.put(R.id.day4, 34);
        sViewsWithIds.put(R.id.time4, 35);
        sViewsWithIds.put(R.id.time4RD, 36);
        sViewsWithIds.put(R.id.satLL, 37);
        sViewsWithIds.put(R.id.timer5, 38);
        sViewsWithIds.put(R.id.day5, 39);
        sViewsWithIds.put(R.id.time5, 40);
        sViewsWithIds.put(R.id.time5RD, 41);
        sViewsWithIds.put(R.id.sunLL, 42);
        sViewsWithIds.put(R.id.timer6, 43);
        sViewsWithIds.put(R.id.day6, 44);
        sViewsWithIds.put(R.id.time6, 45);
        sViewsWithIds.put(R.id.time6RD, 46);
    }
    /**
     * Taken from slot 0; the cast requires the inflated layout's root to be a LinearLayout.
     */
    private final LinearLayout rootLayout;

    /**
     * mapBindings walks the view tree under root and fills a 47-slot array, which the private
     * constructor then unpacks. An id absent from the tree leaves its slot null, and that null
     * reaches the matching base field.
     */
    public AppLimitDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 47, sIncludes, sViewsWithIds));
    }
    private AppLimitDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are positional and must follow the base constructor's parameter order, so
        // swapping two of the same type still compiles but binds the wrong view. Example:
        // R.id.time3RD maps to slot 31, is passed as time3RD and becomes thursdaySwitch.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[44]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[7]
            , (com.shawnlin.numberpicker.NumberPicker) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (com.shawnlin.numberpicker.NumberPicker) bindings[9]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.Button) bindings[10]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.TextView) bindings[15]
            , (androidx.appcompat.widget.SwitchCompat) bindings[16]
            , (android.widget.TextView) bindings[20]
            , (androidx.appcompat.widget.SwitchCompat) bindings[21]
            , (android.widget.TextView) bindings[25]
            , (androidx.appcompat.widget.SwitchCompat) bindings[26]
            , (android.widget.TextView) bindings[30]
            , (androidx.appcompat.widget.SwitchCompat) bindings[31]
            , (android.widget.TextView) bindings[35]
            , (androidx.appcompat.widget.SwitchCompat) bindings[36]
            , (android.widget.TextView) bindings[40]
            , (androidx.appcompat.widget.SwitchCompat) bindings[41]
            , (android.widget.TextView) bindings[45]
            , (androidx.appcompat.widget.SwitchCompat) bindings[46]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[22]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root; setRootTag then stores this
        // binding on the root view so it can be looked up from that view later.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Java runs the field initializer (mDirtyFlags = -1) right after the super call; this then
        // sets the flag to 1 and requests a rebind.
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // This is all a rebind does; with no variables, clearing the flag under the lock is
            // enough.
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value, whether -1 from the initializer or 1 from invalidateAll, counts
            // as pending until executeBindings resets it to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public boolean setVariable(int variableId, Object variable)  {
        // No variable ids are declared, so every id is rejected.
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to super is 0, so no observed field can report a change.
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
