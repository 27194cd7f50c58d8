/*
 * Binds the PIN-entry layout, which has no binding variables. mapBindings collects the root and
 * sixteen views with ids into a 17-slot array, and the private constructor casts those slots into
 * AbstractEnablePinBinding's fields. Afterwards only a dirty flag is kept: markDirty sets it and
 * schedules a rebind, executeBindings clears it, and hasPendingBindings reports whether it is set.
 */
package com.welmeza.parentalvaluesparent.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welmeza.parentalvaluesparent.R;

public class EnablePinBinding extends AbstractEnablePinBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slots 1 to 16 follow the layout's ids, and slot 0 is the root, giving 17 slots. Example:
   * R.id.fifth_digit is slot 8, which the constructor passes as fifthDigit.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.back_rl1, 1);
    sViewsWithIds.put(R.id.backArrow, 2);
    sViewsWithIds.put(R.id.top_ll, 3);
    sViewsWithIds.put(R.id.first_digit, 4);
    sViewsWithIds.put(R.id.second_digit, 5);
    sViewsWithIds.put(R.id.third_digit, 6);
    sViewsWithIds.put(R.id.fourth_digit, 7);
    sViewsWithIds.put(R.id.fifth_digit, 8);
    sViewsWithIds.put(R.id.sixth_digit, 9);
    sViewsWithIds.put(R.id.first_digit1, 10);
    sViewsWithIds.put(R.id.second_digit1, 11);
    sViewsWithIds.put(R.id.third_digit1, 12);
    sViewsWithIds.put(R.id.fourth_digit1, 13);
    sViewsWithIds.put(R.id.fifth_digit1, 14);
    sViewsWithIds.put(R.id.sixth_digit1, 15);
    sViewsWithIds.put(R.id.forward_rl1, 16);
  }
  // views
  @NonNull
  private final RelativeLayout rootLayout;

  public EnablePinBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  private EnablePinBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The first set of digit fields sits in slots 4 to 9 and the second in slots 10 to 15. They
    // are passed in the superclass's name order instead: fifth (8), fifth1 (14), first (4), first1
    // (10), and so on.
    super(bindingComponent, root, 0
        , (ImageView) bindings[2]
        , (RelativeLayout) bindings[1]
        , (EditText) bindings[8]
        , (EditText) bindings[14]
        , (EditText) bindings[4]
        , (EditText) bindings[10]
        , (ConstraintLayout) bindings[16]
        , (EditText) bindings[7]
        , (EditText) bindings[13]
        , (EditText) bindings[5]
        , (EditText) bindings[11]
        , (EditText) bindings[9]
        , (EditText) bindings[15]
        , (EditText) bindings[6]
        , (EditText) bindings[12]
        , (LinearLayout) bindings[3]
        );
    // The root is a RelativeLayout. Its layout tag is cleared and setRootTag attaches this binding
    // to it instead.
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Runs after the field initializer, lowering mDirtyFlags from all ones to 1 and requesting the
    // first rebind.
    markDirty();
  }

  @Override
  protected void executeBindings() {
    // Clears the flags under the lock shared with hasPendingBindings and markDirty.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    // Shares its lock with executeBindings and markDirty, so the answer reflects the latest write
    // from any thread.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public void markDirty() {
    synchronized(this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    markDirty();
  }

  // The layout declares no variables
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variables exist, so every id is rejected with false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // A field count of 0 was passed to the superclass, so no observable field can change.
    return false;
  }
  //dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
