/*
 * Declares the views of a step-counting layout: a bar chart, a stacked bar chart, step, distance
 * and time totals, a list, two buttons and three progress indicators. The constructor takes a
 * long, fixed-order list of views and stores a subset of them under field names that differ from
 * the parameter names. When either side changes, check the parameter-to-field assignments below.
 */
package com.welmeza.parentalvaluesparent.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.eazegraph.lib.charts.BarChart;
import org.eazegraph.lib.charts.StackedBarChart;

import sydazo.welmeza.custom.SpinKitProgressBar;

public abstract class AbstractPedometerBinding extends ViewDataBinding {
  @NonNull
  public final Button primaryButton;

  @NonNull
  public final RecyclerView appsList;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final BarChart barChart;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout chartContainer;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView unitText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final TextView stepsText;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final TextView caloriesText;

  @NonNull
  public final SpinKitProgressBar progressIndicator;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final TextView goalText;

  @NonNull
  public final TextView averageText;

  @NonNull
  public final StackedBarChart weeklyChart;

  /**
   * The subclass's casts must follow this parameter order exactly. Each field below takes a
   * parameter with a different name; for example, primaryButton holds btnCancel, secondaryButton
   * holds plusButton, titleText holds blockedApp and iconImage holds pedoIcon.
   */
  protected AbstractPedometerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCancel, TextView count, RecyclerView appsList, ImageView backIcon,
      BarChart barChart, TextView blockedApp, LinearLayout chartLayout, ImageView dshbrdIcon,
      TextView dshbrdStepsDay, TextView dshbrdStepsMonth, TextView dshbrdStepsWeek,
      TextView dshbrdStepsYear, TextView dshbrdTargetStepsDay, TextView dshbrdTargetStepsMonth,
      TextView dshbrdTargetStepsWeek, TextView dshbrdTargetStepsYear, TextView dshbrdTitle,
      LinearLayout dshbrdlayout, LinearLayout headerCard, LinearLayout linearMore,
      LinearLayout linearParent, LinearLayout linearStep, LinearLayout linearTotalDistance,
      LinearLayout linearTotalSteps, ImageView pedoIcon, Button plusButton,
      TextView totalDistanceCount, TextView totalStepsCount,
      LinearLayout totalTime, TextView totalTimeCount,
      TextView totalTimeSpent, ViewPager pager, SpinKitProgressBar progressBar, ImageView progressFrame,
      ProgressBar progressPerformance, TextView removeCategory, TextView stepsHeader,
      TextView textSteps, TextView title, StackedBarChart weeklyStepsChart, RelativeLayout weeklyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = btnCancel;
    this.appsList = appsList;
    this.backIcon = backIcon;
    this.barChart = barChart;
    this.titleText = blockedApp;
    this.chartContainer = chartLayout;
    // valueText, labelText and countText hold the day, week and year step views (dshbrdStepsDay,
    // dshbrdStepsWeek, dshbrdStepsYear). timeText and unitText hold the month and year target-step
    // views.
    this.valueText = dshbrdStepsDay;
    this.labelText = dshbrdStepsWeek;
    this.countText = dshbrdStepsYear;
    this.timeText = dshbrdTargetStepsMonth;
    this.unitText = dshbrdTargetStepsYear;
    this.iconImage = pedoIcon;
    this.secondaryButton = plusButton;
    // stepsText holds the view passed as totalDistanceCount, distanceText holds totalStepsCount,
    // and caloriesText holds totalTimeCount. Text written to a field appears in the view it holds,
    // whatever the field's name.
    this.stepsText = totalDistanceCount;
    this.distanceText = totalStepsCount;
    this.caloriesText = totalTimeCount;
    // Three progress-named views with distinct types: progressIndicator is the SpinKitProgressBar,
    // statusIcon is the progressFrame ImageView, and loadingBar is the progressPerformance
    // ProgressBar.
    this.progressIndicator = progressBar;
    this.statusIcon = progressFrame;
    this.loadingBar = progressPerformance;
    // goalText holds removeCategory and averageText holds textSteps (the sports time).
    this.goalText = removeCategory;
    this.averageText = textSteps;
    this.weeklyChart = weeklyStepsChart;
  }
}
