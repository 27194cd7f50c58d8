/*
 * Binds the language-choice layout, which has no binding variables. The public constructor lets
 * mapBindings gather the root and seventeen views with ids into an 18-slot array. The private
 * constructor casts each slot to its view type in the superclass's parameter order. Afterwards the
 * class only tracks whether a rebind is pending, through mDirtyFlags guarded by
 * synchronized(this).
 */
package com.welmeza.parentalvaluesparent.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.welmeza.parentalvaluesparent.R;

public class ChooseLanguageBinding extends AbstractChooseLanguageBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * The slot numbers are the indices the private constructor reads; for example,
   * R.id.choose_lang_done_btn is slot 17 and becomes doneButton. Slot 0 belongs to the root view,
   * which is why 18 slots are passed to mapBindings.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.main_app_bar, 1);
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.title_apps_blocking, 3);
    sViewsWithIds.put(R.id.back_rl, 4);
    sViewsWithIds.put(R.id.back_ivv, 5);
    sViewsWithIds.put(R.id.imageView, 6);
    sViewsWithIds.put(R.id.choose_language, 7);
    sViewsWithIds.put(R.id.select, 8);
    sViewsWithIds.put(R.id.linear_parent, 9);
    sViewsWithIds.put(R.id.linear_top, 10);
    sViewsWithIds.put(R.id.english_card, 11);
    sViewsWithIds.put(R.id.img_english, 12);
    sViewsWithIds.put(R.id.english_text, 13);
    sViewsWithIds.put(R.id.thai_card, 14);
    sViewsWithIds.put(R.id.img_hindi, 15);
    sViewsWithIds.put(R.id.thai_text, 16);
    sViewsWithIds.put(R.id.choose_lang_done_btn, 17);
  }
  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  public ChooseLanguageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }
  private ChooseLanguageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The cast order follows AbstractChooseLanguageBinding's parameters, not slot order:
    // bindings[5] is backIv and bindings[4] is backRl. If a slot holds a view of another type than
    // its cast, construction fails with ClassCastException.
    super(bindingComponent, root, 0
        , (ImageView) bindings[5]
        , (RelativeLayout) bindings[4]
        , (Button) bindings[17]
        , (TextView) bindings[7]
        , (CardView) bindings[11]
        , (TextView) bindings[13]
        , (ImageView) bindings[6]
        , (ImageView) bindings[12]
        , (ImageView) bindings[15]
        , (LinearLayout) bindings[9]
        , (LinearLayout) bindings[10]
        , (AppBarLayout) bindings[1]
        , (TextView) bindings[8]
        , (CardView) bindings[14]
        , (TextView) bindings[16]
        , (TextView) bindings[3]
        , (Toolbar) bindings[2]
        );
    // The root is a ConstraintLayout. Its layout tag is cleared and the binding itself becomes the
    // root tag, so the root view maps back to this object.
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Replaces the all-ones initial flag value with 1 and asks for a rebind, so hasPendingBindings
    // returns true until the first executeBindings.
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
    // Reads the flag under the same lock that executeBindings and markDirty use to write it, so a
    // check from another thread sees a consistent value.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public void markDirty() {
    // Only whether the value is nonzero matters, because executeBindings clears the whole word at
    // once.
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
    // Every variable id is refused; false tells the caller the variable was not applied.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The superclass was given a field count of 0, so no observable field is ever registered and
    // no change is ever reported.
    return false;
  }
  //dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
