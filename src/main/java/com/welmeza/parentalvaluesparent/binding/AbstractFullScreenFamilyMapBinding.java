/*
 * Declares the views of a full-screen map layout: an ad banner, a MapView, a SlidingUpPanelLayout,
 * a floating action button, a progress spinner, and separate content and no-data containers.
 * FullScreenFamilyMapBinding supplies the views once through the constructor, and the fields stay
 * fixed afterwards.
 */
package com.welmeza.parentalvaluesparent.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.MapView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import sydazo.welmeza.custom.SpinKitProgressBar;

public abstract class AbstractFullScreenFamilyMapBinding extends ViewDataBinding {
  @NonNull
  public final AdView adView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ImageView fullScreenButton;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final LinearLayout noDataLayout;

  @NonNull
  public final TextView parentName;

  @NonNull
  public final SpinKitProgressBar progressBar;

  @NonNull
  public final SlidingUpPanelLayout slidingLayout;

  /**
   * contentLl is stored as contentLayout, noDataLl as noDataLayout and fullScreen as
   * fullScreenButton. FullScreenFamilyMapBinding clears contentLayout's tag right after this
   * constructor returns, so that field must be assigned here.
   */
  protected AbstractFullScreenFamilyMapBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AdView adView, RelativeLayout adViewLl, ImageView backButton,
      LinearLayout contentLl, FloatingActionButton fab, ImageView fullScreen, MapView mapView,
      ImageView noDataFond, LinearLayout noDataLl, TextView parentName,
      SpinKitProgressBar progressBar, SlidingUpPanelLayout slidingLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.backButton = backButton;
    this.contentLayout = contentLl;
    this.fab = fab;
    this.fullScreenButton = fullScreen;
    this.mapView = mapView;
    this.noDataLayout = noDataLl;
    this.parentName = parentName;
    this.progressBar = progressBar;
    this.slidingLayout = slidingLayout;
  }
}
