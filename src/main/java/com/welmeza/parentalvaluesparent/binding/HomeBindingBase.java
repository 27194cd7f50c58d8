/*
 * Abstract binding base whose constructor accepts the home layout's views in a fixed positional
 * order: an AdView, Material buttons and a toggle group, a ViewPager, a progress bar, a card and
 * several layouts. The constructor forwards the binding component, root and local field count to
 * ViewDataBinding.
 */
package com.welmeza.parentalvaluesparent.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class HomeBindingBase extends ViewDataBinding {
    /**
     * A subclass must pass views in this parameter order with matching types; AdView comes from
     * Google Mobile Ads, and the buttons and toggle group from Material Components.
     */
    protected HomeBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.gms.ads.AdView adView
        , android.widget.RelativeLayout appHeader
        , androidx.constraintlayout.widget.ConstraintLayout appStats
        , android.widget.TextView appStatsText
        , android.widget.TextView appsContinueButton
        , com.google.android.material.button.MaterialButton dayReport
        , com.google.android.material.button.MaterialButton factoryReset
        , androidx.cardview.widget.CardView graphCard
        , androidx.constraintlayout.widget.ConstraintLayout homeBackgroundLayout
        , android.widget.ImageView homeBackgroundTip
        , com.google.android.material.button.MaterialButton linkParentToKid
        , com.google.android.material.button.MaterialButton lockList
        , com.google.android.material.button.MaterialButton parentalPhrases
        , android.widget.TextView welmeZaTitle
        , androidx.constraintlayout.widget.ConstraintLayout welmeZaTitleConstraint
        , com.google.android.material.button.MaterialButton pauseDevice
        , com.google.android.material.button.MaterialButton phoneLocation
        , androidx.viewpager.widget.ViewPager promos
        , com.google.android.material.button.MaterialButton reward
        , android.widget.ProgressBar rotateL
        , com.google.android.material.button.MaterialButton screenTimeLimits
        , android.widget.TextView setRules
        , com.google.android.material.button.MaterialButton sosCalls
        , com.google.android.material.button.MaterialButtonToggleGroup toggleGroup
        , androidx.constraintlayout.widget.ConstraintLayout tutorialConstraintLayout
        , android.widget.TextView tutorialOkButton
        , com.google.android.material.button.MaterialButton webLock
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
