/*
 * Abstract binding base whose constructor takes an add image, an app name text, a back image and a
 * RecyclerView, in that order, and exposes the two images as public final fields.
 */
package com.welmeza.parentalvaluesparent.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class ScreenBindingBase extends ViewDataBinding {
    public final ImageView addButton;
    public final ImageView backButton;
    protected ScreenBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView addButton
        , android.widget.TextView appName
        , android.widget.ImageView backButton
        , androidx.recyclerview.widget.RecyclerView screenTimeBlockRecycler
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addButton = addButton;
        this.backButton = backButton;
    }
}
