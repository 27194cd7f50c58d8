/*
 * Binds the full-screen map layout, which has no binding variables. mapBindings fills a 13-slot
 * array: the root in slot 0, a tagged content view in slot 1 and eleven views with ids in slots 2
 * to 12. The private constructor casts those slots into AbstractFullScreenFamilyMapBinding's
 * fields and then clears tags on the content view and the root. A single dirty flag then tracks
 * pending rebinds, set by markDirty and cleared by executeBindings.
 */
package com.welmeza.parentalvaluesparent.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.MapView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welmeza.parentalvaluesparent.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import sydazo.welmeza.custom.SpinKitProgressBar;

public class FullScreenFamilyMapBinding extends AbstractFullScreenFamilyMapBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slot 1 has no entry here. mapBindings finds that view by its binding tag rather than by id,
   * and the constructor passes it as contentLl.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.backButton, 2);
    sViewsWithIds.put(R.id.parent_name, 3);
    sViewsWithIds.put(R.id.sliding_layout, 4);
    sViewsWithIds.put(R.id.no_data_ll, 5);
    sViewsWithIds.put(R.id.no_data_fond, 6);
    sViewsWithIds.put(R.id.map_view, 7);
    sViewsWithIds.put(R.id.fab, 8);
    sViewsWithIds.put(R.id.fullScreen, 9);
    sViewsWithIds.put(R.id.progressBar, 10);
    sViewsWithIds.put(R.id.adView_ll, 11);
    sViewsWithIds.put(R.id.adView, 12);
  }
  // views
  @NonNull
  private final RelativeLayout rootLayout;

  public FullScreenFamilyMapBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 13 slots: the root at 0, the tagged content view at 1, and the ids at 2 to 12 as listed
    // above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private FullScreenFamilyMapBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass's parameter order: slot 12 (R.id.adView) first, then slot 11
    // (R.id.adView_ll). Each cast must match the view type found in its slot.
    super(bindingComponent, root, 0
        , (AdView) bindings[12]
        , (RelativeLayout) bindings[11]
        , (ImageView) bindings[2]
        , (LinearLayout) bindings[1]
        , (FloatingActionButton) bindings[8]
        , (ImageView) bindings[9]
        , (MapView) bindings[7]
        , (ImageView) bindings[6]
        , (LinearLayout) bindings[5]
        , (TextView) bindings[3]
        , (SpinKitProgressBar) bindings[10]
        , (SlidingUpPanelLayout) bindings[4]
        );
    // contentLayout was assigned by the superclass constructor, so it can be used here. Clearing
    // it removes the binding tag by which slot 1 was found.
    this.contentLayout.setTag(null);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Lowers the all-ones initial flag to 1 and schedules the first rebind, which only clears the
    // flag.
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
    synchronized(this) {
      // Nonzero means markDirty ran after the last executeBindings; the lock matches the one both
      // of those methods use.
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // There are no layout variables.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (the field count passed to the superclass is 0), so
    // there is never a change to report.
    return false;
  }
  //dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
