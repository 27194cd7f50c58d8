/*
 * Binds the app-blocking chooser layout, which has no binding variables. The public constructor
 * has ViewDataBinding.mapBindings gather the root and three id-bearing views into a four-slot
 * array, and the private constructor casts those slots into the superclass fields. Afterwards the
 * binding only tracks a dirty flag: markDirty sets it and requests a rebind, executeBindings
 * clears it, and hasPendingBindings reports it.
 */
package com.welmeza.parentalvaluesparent.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeza.parentalvaluesparent.R;

public class ChooseAppForBlockingBinding extends AbstractChooseAppForBlockingBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots of the bindings array. Slot 0 is the root, so ids start at 1 and
   * mapBindings is given 4 slots; for example, R.id.back is slot 2 and becomes backIcon.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.app_name, 1);
    sViewsWithIds.put(R.id.back, 2);
    sViewsWithIds.put(R.id.block_category_recycler, 3);
  }
  // views
  @NonNull
  private final LinearLayout rootLayout;

  public ChooseAppForBlockingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ChooseAppForBlockingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (ImageView) bindings[2]
        , (RecyclerView) bindings[3]
        );
    // The mapper already checked the root's layout tag. Clearing it and calling setRootTag leaves
    // the root view pointing at this binding instead of at the layout string.
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // The field initializer has already set mDirtyFlags to all ones by this point. This call
    // replaces that value with 1 and schedules the first executeBindings.
    markDirty();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // With no variables there is nothing to write into the views, so one pass consists only of
      // clearing the flag under the lock.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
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
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  //dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
