package com.welmeza.parentalvaluesparent.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;

/**
 * Base for the steps detail layout binding. The views that code needs are public final fields, set
 * once in the constructor.
 */
public abstract class AbstractStepsDetailBinding extends ViewDataBinding {
    public final AdView adView;
    public final RelativeLayout averageContainer;
    public final TextView averageValue;
    public final ImageView backButton;
    public final ImageView caloriesImage;
    public final RelativeLayout caloriesContainer;
    public final TextView caloriesValue;
    public final TextView caloriesUnit;
    public final ImageView chartNoDataImage;
    public final Button dayButton;
    public final ImageView distanceImage;
    public final RelativeLayout distanceContainer;
    public final TextView distanceValue;
    public final TextView distanceUnit;
    public final Button monthButton;
    public final ViewPager pager;
    public final ProgressBar progressBar;
    public final TextView stepsValue;
    public final TextView stepsUnit;
    public final ImageView stepsIcon;
    public final ImageView stepsImage;
    public final RelativeLayout stepsContainer;
    public final ImageView timeImage;
    public final RelativeLayout timeContainer;
    public final TextView timeValue;
    public final TextView timeUnit;
    public final TextView totalValue;
    public final Button weekButton;

    /**
     * Each field takes the argument in its position, so a subclass must pass views in exactly this
     * order. For example, the fourteenth view argument, materialButton, lands in dayButton.
     */
    protected AbstractStepsDetailBinding(Object dataBindingComponent, View view, int i, AdView adView, RelativeLayout constraintLayout, RelativeLayout constraintLayout2, TextView textView, TextView textView2, ImageView imageView, ImageView imageView2, RelativeLayout constraintLayout3, TextView textView3, TextView textView4, CardView materialCardView, ConstraintLayout constraintLayout4, ImageView imageView3, Button materialButton, ImageView imageView4, RelativeLayout constraintLayout5, TextView textView5, TextView textView6, TextView textView7, LinearLayout constraintLayout6, Button materialButton2, ViewPager viewPager, ProgressBar progressBar, TextView textView10, TextView textView11, ImageView imageView6, ImageView imageView7, RelativeLayout constraintLayout8, TextView textView14, ImageView imageView8, RelativeLayout constraintLayout12, TextView textView16, TextView textView17, RelativeLayout constraintLayout13, TextView textView18, Button materialButton4) {
        // i is the count of observed local fields. StepsDetailBinding passes 0.
        super(dataBindingComponent, view, i);
        this.adView = adView;
        this.averageContainer = constraintLayout2;
        this.averageValue = textView;
        this.backButton = imageView;
        this.caloriesImage = imageView2;
        this.caloriesContainer = constraintLayout3;
        this.caloriesValue = textView3;
        this.caloriesUnit = textView4;
        this.chartNoDataImage = imageView3;
        this.dayButton = materialButton;
        this.distanceImage = imageView4;
        this.distanceContainer = constraintLayout5;
        this.distanceValue = textView5;
        this.distanceUnit = textView6;
        this.monthButton = materialButton2;
        this.pager = viewPager;
        this.progressBar = progressBar;
        // stepsValue and stepsUnit come from the adjacent arguments textView10 and textView11.
        // Swapping them in a subclass call would put the number in the unit label.
        this.stepsValue = textView10;
        this.stepsUnit = textView11;
        this.stepsIcon = imageView6;
        this.stepsImage = imageView7;
        this.stepsContainer = constraintLayout8;
        this.timeImage = imageView8;
        this.timeContainer = constraintLayout12;
        this.timeValue = textView16;
        this.timeUnit = textView17;
        this.totalValue = textView18;
        this.weekButton = materialButton4;
    }
}
