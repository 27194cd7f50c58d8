/*
 * Binds a layout rooted in a RelativeLayout to OtpBindingBase. mapBindings gathers 15 views found
 * by id into a 16-slot array, and the private constructor casts them and passes them in the base's
 * parameter order. The root is then tagged with this binding and marked dirty. With no variables
 * or observed fields, a rebind only clears the dirty flag.
 */
package com.welmeza.parentalvaluesparent.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.welmeza.parentalvaluesparent.R;

public class OtpVerificationBinding extends OtpBindingBase  {
 
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 2 to 7 hold first_digit to sixth_digit, and slots 9 to 14 hold the ...1 set.
     * sixth_digit1 is put out of sequence but still lands on 14, because entries are keyed by id.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_ll, 1);
        sViewsWithIds.put(R.id.first_digit, 2);
        sViewsWithIds.put(R.id.second_digit, 3);
        sViewsWithIds.put(R.id.third_digit, 4);
        sViewsWithIds.put(R.id.fourth_digit, 5);
        sViewsWithIds.put(R.id.fifth_digit, 6);
        sViewsWithIds.put(R.id.sixth_digit, 7);
        sViewsWithIds.put(R.id.otp_view, 8);
        sViewsWithIds.put(R.id.first_digit1, 9);
        sViewsWithIds.put(R.id.second_digit1, 10);
        sViewsWithIds.put(R.id.sixth_digit1, 14);
        sViewsWithIds.put(R.id.third_digit1, 11);
        sViewsWithIds.put(R.id.fourth_digit1, 12);
        sViewsWithIds.put(R.id.fifth_digit1, 13);
        sViewsWithIds.put(R.id.forward_rl1, 15);
    }
    /**
     * Taken from slot 0; the layout root must be a RelativeLayout or the cast fails.
     */
    private final RelativeLayout rootLayout;

    public OtpVerificationBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private OtpVerificationBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow OtpBindingBase's parameter order, not the slot numbers. Example:
        // R.id.fifth_digit1 maps to slot 13 and is passed second, as fifthDigit1.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[13]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[12]
            , (in.aabhasjindal.otptextview.OtpTextView) bindings[8]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[14]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[11]
            , (android.widget.LinearLayout) bindings[1]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set -1, leaving the flag at 1 and a rebind queued.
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
            // Pending while the flag is -1 or 1; executeBindings sets it to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public boolean setVariable(int variableId, Object variable)  {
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
