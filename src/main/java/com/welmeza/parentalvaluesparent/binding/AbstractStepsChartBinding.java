/*
 * Exposes the views of a steps chart screen as public final fields: a toggle group, period and
 * date buttons, total and average readouts, a ViewPager for chart pages, a no-data image, a
 * progress bar and a banner AdView. The protected constructor receives every view of the layout in
 * one fixed order and copies views into fields by position. StepsChartBinding supplies that order
 * from the array filled by mapBindings.
 */
package com.welmeza.parentalvaluesparent.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

public abstract class AbstractStepsChartBinding extends ViewDataBinding {
    public final AdView adView;
    public final ConstraintLayout averageContainer;
    public final TextView averageValue;
    public final MaterialButton backButton;
    public final ImageView chartNoDataImage;
    public final MaterialButton dateButton;
    public final MaterialButton dayButton;
    public final MaterialButton distanceButton;
    public final ViewPager pager;
    public final ProgressBar progressBar;
    public final MaterialButtonToggleGroup toggleGroup;
    public final TextView totalValue;
    public final MaterialButton weekButton;

    /**
     * Fields follow argument position, not names: averageContainer takes the third view argument,
     * constraintLayout2, and distanceButton takes the sixteenth, materialButton6.
     */
    protected AbstractStepsChartBinding(Object dataBindingComponent, View view, int i, AdView adView, RelativeLayout constraintLayout, ConstraintLayout constraintLayout2, TextView textView, TextView textView2, MaterialButton materialButton, MaterialButton materialButton2, CardView materialCardView, ConstraintLayout constraintLayout3, ImageView imageView, MaterialButton materialButton3, MaterialButton materialButton4, MaterialButton materialButton5, TextView textView3, ConstraintLayout constraintLayout4, MaterialButton materialButton6, MaterialButton materialButton7, ViewPager viewPager, MaterialButton materialButton8, ProgressBar progressBar, MaterialButton materialButton9, TextView textView6, MaterialButton materialButton10, MaterialButtonToggleGroup materialButtonToggleGroup, ConstraintLayout constraintLayout8, TextView textView8, MaterialButton materialButton12) {
        // i goes to ViewDataBinding as the number of local observable fields; StepsChartBinding
        // passes 0.
        super(dataBindingComponent, view, i);
        this.adView = adView;
        this.averageContainer = constraintLayout2;
        this.averageValue = textView;
        this.backButton = materialButton;
        this.chartNoDataImage = imageView;
        this.dateButton = materialButton3;
        this.dayButton = materialButton4;
        // With StepsChartBinding's argument order, materialButton6 is the view mapped from
        // month_button, so distanceButton refers to that button.
        this.distanceButton = materialButton6;
        this.pager = viewPager;
        this.progressBar = progressBar;
        this.toggleGroup = materialButtonToggleGroup;
        this.totalValue = textView8;
        this.weekButton = materialButton12;
    }
}
