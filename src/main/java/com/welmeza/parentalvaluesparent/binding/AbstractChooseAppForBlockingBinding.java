/*
 * Declares the view fields that ChooseAppForBlockingBinding fills for the app-blocking chooser
 * layout, namely a back icon and a RecyclerView. The constructor passes the binding component,
 * root and observable-field count to ViewDataBinding and stores the views in final fields.
 */
package com.welmeza.parentalvaluesparent.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractChooseAppForBlockingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final RecyclerView blockCategoryRecycler;

  protected AbstractChooseAppForBlockingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView appName, ImageView backIcon, RecyclerView blockCategoryRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = backIcon;
    this.blockCategoryRecycler = blockCategoryRecycler;
  }
}
