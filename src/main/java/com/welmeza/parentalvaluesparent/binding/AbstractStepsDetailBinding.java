/*
 * Exposes the views of a step detail screen as public final fields. These include daily, weekly
 * and monthly buttons and a tab for each of steps, calories, time and distance, each tab with an
 * icon, a count and a label. The screen also has average and total readouts, a chart ViewPager, a
 * no-data image, a progress bar and an AdView. StepsDetailBinding calls the protected constructor
 * with the views that mapBindings found, in the parameter order below, and the constructor assigns
 * them to fields once.
 */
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

public abstract class AbstractStepsDetailBinding extends ViewDataBinding {
    public final AdView adView;
    public final RelativeLayout periodNavigation;
    public final TextView averageCountNumber;
    public final ImageView backButton;
    public final ImageView caloriesIcon;
    public final RelativeLayout caloriesTab;
    public final TextView caloriesCount;
    public final TextView caloriesLabel;
    public final ImageView noDataImage;
    public final Button dailyBtn;
    public final ImageView distanceIcon;
    public final RelativeLayout distanceTab;
    public final TextView distanceCount;
    public final TextView distanceLabel;
    public final Button monthlyBtn;
    public final ViewPager viewPager;
    public final ProgressBar progressBar;
    public final TextView stepsCount;
    public final TextView stepsLabel;
    public final ImageView metricIcon;
    public final ImageView stepsIcon;
    public final RelativeLayout stepsTab;
    public final ImageView timeIcon;
    public final RelativeLayout timeTab;
    public final TextView timeCount;
    public final TextView timeLabel;
    public final TextView stepsCountNumber;
    public final Button weeklyBtn;

    /**
     * Each field takes the argument in its position, so a subclass must pass views in exactly this
     * order. For example, the fourteenth view argument, materialButton, lands in dailyBtn.
     */
    protected AbstractStepsDetailBinding(Object dataBindingComponent, View view, int i, AdView adView, RelativeLayout constraintLayout, RelativeLayout constraintLayout2, TextView textView, TextView textView2, ImageView imageView, ImageView imageView2, RelativeLayout constraintLayout3, TextView textView3, TextView textView4, CardView materialCardView, ConstraintLayout constraintLayout4, ImageView imageView3, Button materialButton, ImageView imageView4, RelativeLayout constraintLayout5, TextView textView5, TextView textView6, TextView textView7, LinearLayout constraintLayout6, Button materialButton2, ViewPager viewPager, ProgressBar progressBar, TextView textView10, TextView textView11, ImageView imageView6, ImageView imageView7, RelativeLayout constraintLayout8, TextView textView14, ImageView imageView8, RelativeLayout constraintLayout12, TextView textView16, TextView textView17, RelativeLayout constraintLayout13, TextView textView18, Button materialButton4) {
        // i is passed through to ViewDataBinding as its local observable field count, which is 0
        // when StepsDetailBinding calls this constructor.
        super(dataBindingComponent, view, i);
        this.adView = adView;
        // periodNavigation takes the third view argument, which StepsDetailBinding fills with the
        // view mapped as averageContainer.
        this.periodNavigation = constraintLayout2;
        // averageCountNumber takes the fourth view argument, which StepsDetailBinding fills with
        // the averageValue view.
        this.averageCountNumber = textView;
        this.backButton = imageView;
        this.caloriesIcon = imageView2;
        this.caloriesTab = constraintLayout3;
        this.caloriesCount = textView3;
        this.caloriesLabel = textView4;
        this.noDataImage = imageView3;
        this.dailyBtn = materialButton;
        this.distanceIcon = imageView4;
        this.distanceTab = constraintLayout5;
        this.distanceCount = textView5;
        this.distanceLabel = textView6;
        this.monthlyBtn = materialButton2;
        this.viewPager = viewPager;
        this.progressBar = progressBar;
        // stepsCount and stepsLabel come from the adjacent arguments textView10 and textView11.
        // Swapping them in a subclass call would put the number in the unit label.
        this.stepsCount = textView10;
        this.stepsLabel = textView11;
        // metricIcon and stepsIcon come from the adjacent ImageView arguments imageView6 and
        // imageView7, which StepsDetailBinding fills with the views mapped as steps and
        // stepsImage.
        this.metricIcon = imageView6;
        this.stepsIcon = imageView7;
        this.stepsTab = constraintLayout8;
        this.timeIcon = imageView8;
        this.timeTab = constraintLayout12;
        this.timeCount = textView16;
        this.timeLabel = textView17;
        // stepsCountNumber takes textView18, the second-to-last argument, which holds the
        // totalValue view under StepsDetailBinding; it is a separate widget from stepsCount in the
        // steps tab.
        this.stepsCountNumber = textView18;
        // The three period buttons are typed Button; weeklyBtn is the last argument, while
        // dailyBtn and monthlyBtn sit at view positions 14 and 21.
        this.weeklyBtn = materialButton4;
    }
}
