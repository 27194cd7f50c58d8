/*
 * Shows one day of pedometer records as a bar chart with one entry per hour, summing whichever
 * metric the category selects: steps, calories, active time or distance. setupViews adds each
 * record into its hour bucket in hourlyTotals and tracks the largest bucket. It then writes three
 * y-axis labels from that maximum and animates the chart with the totals. A tap on a bar goes
 * through the local click listener, which looks up that hour's total, fills the hint card through
 * updateHintText, moves the card and its guide line, and shows or hides them with animateHintCard.
 * resetChartData zeroes the buckets and reruns setupViews on the existing view, so new data must
 * be set before calling it.
 */
package sydazo.welmeza.Fragments.pedometer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.db.williamchart.view.BarChartView;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import lib.pedometer.data.model.StepRecord;

import sydazo.welmeza.Activities.FitnessMetric;
import sydazo.welmeza.Utils.AppUtils;

public final class PedometerDayFragment extends Fragment {

    public java.util.Map<java.lang.Integer, android.view.View> _$_findViewCache;

    private View rootView;
    /**
     * Records for the day being shown; each record's timestamp picks its hour bucket. An empty
     * list leaves every bucket at zero and makes animateHintCard return without doing anything.
     */
    private ArrayList<StepRecord> stepsList;

    /**
     * Chooses which record field is summed and how the labels and hint text are formatted.
     * Changing it only affects the chart once setupViews runs again, via resetChartData.
     */
    private FitnessMetric category;

    /**
     * Length of the bar chart animation in milliseconds, applied just before each animate call.
     */
    private final long animDuration = 1500L;
    /**
     * Hour index of the last tapped bar, or -1 before any tap. The next tap compares against it to
     * decide between toggling the hint and simply showing it.
     */
    private int selectedIndex;

    /**
     * Keys "00" to "23" in insertion order, which is also the bar order; values are the summed
     * metric for that hour. setupViews adds onto whatever is already stored, so the map must hold
     * zeros before each run; the constructor and resetChartData both build it fresh.
     */
    private LinkedHashMap<String, Float> hourlyTotals;

    /**
     * Assigned in setupViews. Reading it earlier ends in throwUninitializedPropertyAccessException
     * rather than a plain null dereference.
     */
    private MaterialCardView hintCard;

    private View hintLine;

    public final int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Setting an index no bar has, such as -1, makes the next tap always show the hint instead of
     * toggling it.
     */
    public final void setSelectedIndex(int i) {
        selectedIndex = i;
    }

    public final void setCategory(FitnessMetric fitnessMetric) {
        // checkNotNullParameter throws on null. The setter only stores the value; resetChartData
        // is what redraws with it.
        Intrinsics.checkNotNullParameter(fitnessMetric, "<set-?>");
        category = fitnessMetric;
    }

    public final void setStepsList(ArrayList<StepRecord> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "<set-?>");
        // The list is stored as given, not copied, so later changes by the caller show up the next
        // time setupViews sums it.
        stepsList = arrayList;
    }

    /**
     * Used by the framework when it recreates the fragment. The host supplies the data through
     * setStepsList and setCategory.
     */
    public PedometerDayFragment() {
        // Starts with no records and the steps metric, so the chart shows all-zero hours until
        // data is supplied.
        this(new ArrayList<>(), FitnessMetric.STEPS);
    }

    public PedometerDayFragment(ArrayList<StepRecord> stepsCountList, FitnessMetric selectedCategory) {
        Intrinsics.checkNotNullParameter(stepsCountList, "stepsCountList");
        Intrinsics.checkNotNullParameter(selectedCategory, "selectedCategory");
        this._$_findViewCache = new LinkedHashMap();
        this.stepsList = stepsCountList;
        this.category = selectedCategory;
        // -1 matches no bar, so the first tap always shows the hint.
        this.selectedIndex = -1;
        // Two-digit keys are needed because both a record's hour and a tapped bar index are turned
        // into keys with "%02d". For example, hour 7 becomes "07", which must match an existing
        // key.
        this.hourlyTotals = MapsKt.linkedMapOf(TuplesKt.to("00", Float.valueOf(0.0f)), TuplesKt.to("01", Float.valueOf(0.0f)), TuplesKt.to("02", Float.valueOf(0.0f)), TuplesKt.to("03", Float.valueOf(0.0f)), TuplesKt.to("04", Float.valueOf(0.0f)), TuplesKt.to("05", Float.valueOf(0.0f)), TuplesKt.to("06", Float.valueOf(0.0f)), TuplesKt.to("07", Float.valueOf(0.0f)), TuplesKt.to("08", Float.valueOf(0.0f)), TuplesKt.to("09", Float.valueOf(0.0f)), TuplesKt.to("10", Float.valueOf(0.0f)), TuplesKt.to("11", Float.valueOf(0.0f)), TuplesKt.to("12", Float.valueOf(0.0f)), TuplesKt.to("13", Float.valueOf(0.0f)), TuplesKt.to("14", Float.valueOf(0.0f)), TuplesKt.to("15", Float.valueOf(0.0f)), TuplesKt.to("16", Float.valueOf(0.0f)), TuplesKt.to("17", Float.valueOf(0.0f)), TuplesKt.to("18", Float.valueOf(0.0f)), TuplesKt.to("19", Float.valueOf(0.0f)), TuplesKt.to("20", Float.valueOf(0.0f)), TuplesKt.to("21", Float.valueOf(0.0f)), TuplesKt.to("22", Float.valueOf(0.0f)), TuplesKt.to("23", Float.valueOf(0.0f)));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflates without attaching, because the framework attaches the returned view. The view
        // is kept in rootView so resetChartData can run setupViews on it again.
        this.rootView = layoutInflater.inflate(com.welmeza.parentalvaluesparent.R.layout.fragment_pedometer_day, viewGroup, false);
        View view = this.rootView;
        Intrinsics.checkNotNull(view);
        setupViews(view);
        return this.rootView;
    }

    private final void setupViews(View view) {
        // Captured by the tap listener below, which uses its width to keep the hint card inside
        // the chart.
        BarChartView barChartView = (BarChartView) view.findViewById(com.welmeza.parentalvaluesparent.R.id.barChart);
        View viewFindViewById = view.findViewById(com.welmeza.parentalvaluesparent.R.id.barHintCard);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "view.findViewById(R.id.barHintCard)");
        this.hintCard = (MaterialCardView) viewFindViewById;
        View viewFindViewById2 = view.findViewById(com.welmeza.parentalvaluesparent.R.id.barHintLine);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "view.findViewById(R.id.barHintLine)");
        this.hintLine = viewFindViewById2;
        final TextView hintTextView = (TextView) view.findViewById(com.welmeza.parentalvaluesparent.R.id.barHintText);
        final TextView hintDateTimeView = (TextView) view.findViewById(com.welmeza.parentalvaluesparent.R.id.barHintDateTime);
        MaterialCardView materialCardView = this.hintCard;
        if (materialCardView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("barHintCard");
            throw null;
        }
        // Card and line start hidden and appear only after a bar is tapped.
        materialCardView.setVisibility(View.GONE);
        View view2 = this.hintLine;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("barHintLine");
            throw null;
        }
        view2.setVisibility(View.GONE);
        MaterialCardView materialCardView2 = this.hintCard;
        if (materialCardView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("barHintCard");
            throw null;
        }
        // Tapping the card itself fades it out.
        materialCardView2.setOnClickListener(view3 -> animateHintCard(false));
        // Adapts the chart's three-argument callback (bar index, x, y) to onDataPointClick. The
        // arguments arrive boxed, hence the Number casts.
        final class DataPointClickListener extends Lambda implements Function3 {
            DataPointClickListener() {
                super(3);
            }

            @Override
            public Object invoke(Object index, Object x, Object y) {
                onDataPointClick(((Number) index).intValue(), ((Number) x).floatValue(), ((Number) y).floatValue());
                return Unit.INSTANCE;
            }

            public final void onDataPointClick(int index, float x, float y) {
                // Bars follow the map's insertion order, so index 14 formats as "14", the key of
                // the 14:00 bucket. A missing key falls back to 0.
                String hourKey = String.format("%02d", Arrays.copyOf(new Object[]{Integer.valueOf(index)}, 1));
                Intrinsics.checkNotNullExpressionValue(hourKey, "format(format, *args)");
                Float total = hourlyTotals.get(hourKey);
                if (total == null) {
                    total = Float.valueOf(0.0f);
                }
                TextView textView3 = hintTextView;
                Intrinsics.checkNotNullExpressionValue(textView3, "barHintText");
                Intrinsics.checkNotNullExpressionValue(hintDateTimeView, "barHintDateTime");
                updateHintText(hourKey, total, textView3, hintDateTimeView);
                MaterialCardView materialCardView3 = hintCard;
                if (materialCardView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("barHintCard");
                    throw null;
                }
                int halfCardWidth = materialCardView3.getWidth() / 2;
                MaterialCardView materialCardView4 = hintCard;
                if (materialCardView4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("barHintCard");
                    throw null;
                }
                int width = materialCardView4.getWidth();
                float cardX = x - com.creageek.segmentedbutton.ExtensionsKt.dpToPx(16.0f);
                float lineX = com.creageek.segmentedbutton.ExtensionsKt.dpToPx(32.0f) + x;
                if (cardX < 0.0f) {
                    cardX = com.creageek.segmentedbutton.ExtensionsKt.dpToPx(32.0f);
                } else if (kotlin.math.MathKt.roundToInt(x) + halfCardWidth + 1 >= barChartView.getWidth()) {
                    cardX = (barChartView.getWidth() + com.creageek.segmentedbutton.ExtensionsKt.dpToPx(32.0f)) - width;
                }
                MaterialCardView materialCardView5 = hintCard;
                if (materialCardView5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("barHintCard");
                    throw null;
                }
                materialCardView5.animate().translationX(cardX).setDuration(300L);
                View view3 = hintLine;
                if (view3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("barHintLine");
                    throw null;
                }
                view3.animate().translationX(lineX).setDuration(300L);
                View view4 = hintLine;
                if (view4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("barHintLine");
                    throw null;
                }
                // The line height is the tap y minus 50dp. For example, y 400 at density 2 gives
                // 400−100 = 300px. requestLayout is needed because editing LayoutParams alone does
                // not re-measure the view.
                view4.getLayoutParams().height = ((int) y) - com.db.williamchart.extensions.IntExtKt.toPx(50);
                View view5 = hintLine;
                if (view5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("barHintLine");
                    throw null;
                }
                view5.requestLayout();
                // tapping the selected bar again toggles the hint
                if (selectedIndex == index) {
                    MaterialCardView materialCardView6 = hintCard;
                    if (materialCardView6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("barHintCard");
                        throw null;
                    }
                    // 0 is View.VISIBLE. A card that is still fading out stays VISIBLE until its
                    // end listener sets GONE, so a tap during the fade counts as visible and hides
                    // it again.
                    if (materialCardView6.getVisibility() == 0) {
                        animateHintCard(false);
                    } else {
                        animateHintCard(true);
                    }
                } else {
                    animateHintCard(true);
                }
                // Stored after the decision above so the comparison uses the previous tap.
                selectedIndex = index;
            }
        }
        barChartView.setOnDataPointClickListener(new DataPointClickListener());
        // Only the maximum matching the category ever changes. All start at 0, so an empty list
        // yields zero labels.
        float maxSteps = 0.0f;
        float maxCalories = 0.0f;
        float maxTime = 0.0f;
        float maxDistance = 0.0f;
        for (StepRecord stepRecord : this.stepsList) {
            // The calendar uses the device's default time zone, so the bucket is the local hour; a
            // record at 14:35 local time goes to "14".
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(stepRecord.getTimestamp()));
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            String hourKey = String.format("%02d", Arrays.copyOf(new Object[]{Integer.valueOf(hour)}, 1));
            Intrinsics.checkNotNullExpressionValue(hourKey, "format(format, *args)");
            FitnessMetric fitnessMetric = this.category;
            if (fitnessMetric == FitnessMetric.DISTANCE) {
                Float previous = this.hourlyTotals.get(hourKey);
                if (previous == null) {
                    previous = Float.valueOf(0.0f);
                }
                // The running maximum is compared after the addition, so it tracks the largest
                // hour total, not the largest single record. For example, two records of 300 and
                // 500 in hour "09" give a bucket of 800 and a maximum of 800.
                this.hourlyTotals.put(hourKey, Float.valueOf(previous.floatValue() + ((float) stepRecord.getDistance())));
                Float updated = this.hourlyTotals.get(hourKey);
                Intrinsics.checkNotNull(updated);
                float updatedValue = updated.floatValue();
                if (maxDistance < updatedValue) {
                    Float newMax = this.hourlyTotals.get(hourKey);
                    Intrinsics.checkNotNull(newMax);
                    maxDistance = newMax.floatValue();
                }
            } else if (fitnessMetric == FitnessMetric.TIME) {
                Float previous = this.hourlyTotals.get(hourKey);
                if (previous == null) {
                    previous = Float.valueOf(0.0f);
                }
                this.hourlyTotals.put(hourKey, Float.valueOf(previous.floatValue() + ((float) stepRecord.getDuration())));
                Float updated = this.hourlyTotals.get(hourKey);
                Intrinsics.checkNotNull(updated);
                float updatedValue = updated.floatValue();
                if (maxTime < updatedValue) {
                    Float newMax = this.hourlyTotals.get(hourKey);
                    Intrinsics.checkNotNull(newMax);
                    maxTime = newMax.floatValue();
                }
            } else if (fitnessMetric == FitnessMetric.CALORIES) {
                Float previous = this.hourlyTotals.get(hourKey);
                if (previous == null) {
                    previous = Float.valueOf(0.0f);
                }
                this.hourlyTotals.put(hourKey, Float.valueOf(previous.floatValue() + ((float) stepRecord.getCalories())));
                Float updated = this.hourlyTotals.get(hourKey);
                Intrinsics.checkNotNull(updated);
                float updatedValue = updated.floatValue();
                if (maxCalories < updatedValue) {
                    Float newMax = this.hourlyTotals.get(hourKey);
                    Intrinsics.checkNotNull(newMax);
                    maxCalories = newMax.floatValue();
                }
            } else if (fitnessMetric == FitnessMetric.STEPS) {
                Float previous = this.hourlyTotals.get(hourKey);
                if (previous == null) {
                    previous = Float.valueOf(0.0f);
                }
                this.hourlyTotals.put(hourKey, Float.valueOf(previous.floatValue() + stepRecord.getStepCount()));
                Float updated = this.hourlyTotals.get(hourKey);
                Intrinsics.checkNotNull(updated);
                float updatedValue = updated.floatValue();
                if (maxSteps < updatedValue) {
                    Float newMax = this.hourlyTotals.get(hourKey);
                    Intrinsics.checkNotNull(newMax);
                    maxSteps = newMax.floatValue();
                }
            }
        }
        // The three label views are looked up inside y_axis_container rather than the whole
        // layout.
        ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(com.welmeza.parentalvaluesparent.R.id.y_axis_container);
        TextView maxText = (TextView) constraintLayout.findViewById(com.welmeza.parentalvaluesparent.R.id.max);
        TextView lowText = (TextView) constraintLayout.findViewById(com.welmeza.parentalvaluesparent.R.id.low);
        TextView highText = (TextView) constraintLayout.findViewById(com.welmeza.parentalvaluesparent.R.id.high);
        // y axis labels: the maximum, one third and two thirds of it
        FitnessMetric fitnessMetric2 = this.category;
        if (fitnessMetric2 == FitnessMetric.DISTANCE) {
            String maxLabel = String.format("%.2f", Arrays.copyOf(new Object[]{Float.valueOf(maxDistance)}, 1));
            Intrinsics.checkNotNullExpressionValue(maxLabel, "format(format, *args)");
            maxText.setText(maxLabel);
            // Dividing by 3.0 promotes to double. A maximum of 2.4 gives labels "2.40", "0.80" and
            // "1.60". String.format without a locale uses the default one, so the decimal
            // separator can vary.
            String lowLabel = String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(maxDistance / 3.0)}, 1));
            Intrinsics.checkNotNullExpressionValue(lowLabel, "format(format, *args)");
            lowText.setText(lowLabel);
            String highLabel = String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf((maxDistance / 3.0) * 2)}, 1));
            Intrinsics.checkNotNullExpressionValue(highLabel, "format(format, *args)");
            highText.setText(highLabel);
        } else if (fitnessMetric2 == FitnessMetric.TIME) {
            // Values are rounded to whole numbers before formatDuration. A maximum of 100 gives
            // 100, 33 and 67.
            String maxLabel = AppUtils.formatDuration(kotlin.math.MathKt.roundToInt(maxTime));
            String lowLabel = AppUtils.formatDuration(kotlin.math.MathKt.roundToInt(maxTime / 3.0));
            String highLabel = AppUtils.formatDuration(kotlin.math.MathKt.roundToInt((maxTime / 3.0) * 2));
            maxText.setText(maxLabel);
            lowText.setText(lowLabel);
            highText.setText(highLabel);
        } else if (fitnessMetric2 == FitnessMetric.CALORIES) {
            // "%.0f" rounds, so a maximum of 250 gives "250", "83" and "167".
            String maxLabel = String.format("%.0f", Arrays.copyOf(new Object[]{Float.valueOf(maxCalories)}, 1));
            Intrinsics.checkNotNullExpressionValue(maxLabel, "format(format, *args)");
            maxText.setText(maxLabel);
            String lowLabel = String.format("%.0f", Arrays.copyOf(new Object[]{Double.valueOf(maxCalories / 3.0)}, 1));
            Intrinsics.checkNotNullExpressionValue(lowLabel, "format(format, *args)");
            lowText.setText(lowLabel);
            String highLabel = String.format("%.0f", Arrays.copyOf(new Object[]{Double.valueOf((maxCalories / 3.0) * 2)}, 1));
            Intrinsics.checkNotNullExpressionValue(highLabel, "format(format, *args)");
            highText.setText(highLabel);
        } else if (fitnessMetric2 == FitnessMetric.STEPS) {
            // Shown in thousands with one decimal: a maximum of 4500 steps gives "4.5k", "1.5k"
            // and "3.0k".
            String maxLabel = String.format("%.1fk", Arrays.copyOf(new Object[]{Double.valueOf(maxSteps / 1000.0)}, 1));
            Intrinsics.checkNotNullExpressionValue(maxLabel, "format(format, *args)");
            maxText.setText(maxLabel);
            String lowLabel = String.format("%.1fk", Arrays.copyOf(new Object[]{Double.valueOf((maxSteps / 1000.0) / 3.0)}, 1));
            Intrinsics.checkNotNullExpressionValue(lowLabel, "format(format, *args)");
            lowText.setText(lowLabel);
            String highLabel = String.format("%.1fk", Arrays.copyOf(new Object[]{Double.valueOf(((maxSteps / 1000.0) / 3.0) * 2)}, 1));
            Intrinsics.checkNotNullExpressionValue(highLabel, "format(format, *args)");
            highText.setText(highLabel);
        }
        // The duration is set before animate so that it applies to this run.
        barChartView.getAnimation().setDuration(this.animDuration);
        // The field map itself is passed, and its insertion order gives the left-to-right bar
        // order.
        barChartView.animate(this.hourlyTotals);
    }

    /**
     * true fades the card in from alpha 0 at the animator's default duration; the line is set to
     * alpha 0 and jumps to 1 only when the card's fade ends. false fades the card out over 300ms,
     * then sets both views to GONE. With no records it returns at once, although the tap has
     * already moved the card and line.
     */
    private final void animateHintCard(boolean z) {
        if (this.stepsList.size() == 0) {
            return;
        }
        if (z) {
            MaterialCardView materialCardView = this.hintCard;
            if (materialCardView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("barHintCard");
                throw null;
            }
            materialCardView.setAlpha(0.0f);
            View view = this.hintLine;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("barHintLine");
                throw null;
            }
            view.setAlpha(0.0f);
            MaterialCardView materialCardView2 = this.hintCard;
            if (materialCardView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("barHintCard");
                throw null;
            }
            materialCardView2.setVisibility(View.VISIBLE);
            View view2 = this.hintLine;
            if (view2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("barHintLine");
                throw null;
            }
            view2.setVisibility(View.VISIBLE);
            MaterialCardView materialCardView3 = this.hintCard;
            if (materialCardView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("barHintCard");
                throw null;
            }
            // No duration is set here, so the view animator's default applies. The listener
            // replaces whichever one the hide branch left on the same animator.
            materialCardView3.animate().alpha(1.0f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    MaterialCardView cardView = PedometerDayFragment.this.hintCard;
                    if (cardView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("barHintCard");
                        throw null;
                    }
                    cardView.setAlpha(1.0f);
                    View hintLineView = PedometerDayFragment.this.hintLine;
                    if (hintLineView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("barHintLine");
                        throw null;
                    }
                    hintLineView.setAlpha(1.0f);
                }
            });
            return;
        }
        MaterialCardView materialCardView4 = this.hintCard;
        if (materialCardView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("barHintCard");
            throw null;
        }
        // Alpha stays 0 after hiding; the show branch sets alpha 0 and then animates to 1, so it
        // does not depend on this state.
        materialCardView4.animate().alpha(0.0f).setDuration(300L).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                MaterialCardView cardView = PedometerDayFragment.this.hintCard;
                if (cardView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("barHintCard");
                    throw null;
                }
                cardView.setVisibility(View.GONE);
                View hintLineView = PedometerDayFragment.this.hintLine;
                if (hintLineView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("barHintLine");
                    throw null;
                }
                hintLineView.setVisibility(View.GONE);
                View hintLineView2 = PedometerDayFragment.this.hintLine;
                if (hintLineView2 != null) {
                    hintLineView2.setAlpha(0.0f);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("barHintLine");
                    throw null;
                }
            }
        });
    }

    /**
     * Builds the hour range from the key, wrapping 24 to 0: "23" gives "23:00 - 00:00" and "09"
     * gives "09:00 - 10:00".
     */
    private final void updateHintText(String hour, float value, TextView valueText, TextView timeText) {
        int next = Integer.parseInt(hour) + 1;
        int nextHour = next == 24 ? 0 : next;
        String timeRange = String.format(hour + ":00 - %02d:00", Arrays.copyOf(new Object[]{Integer.valueOf(nextHour)}, 1));
        Intrinsics.checkNotNullExpressionValue(timeRange, "format(format, *args)");
        timeText.setText(timeRange);
        FitnessMetric fitnessMetric = this.category;
        if (fitnessMetric == FitnessMetric.DISTANCE) {
            // For example, 1.234 becomes "1.23 Miles".
            String distanceText = String.format("%.2f Miles", Arrays.copyOf(new Object[]{Float.valueOf(value)}, 1));
            Intrinsics.checkNotNullExpressionValue(distanceText, "format(format, *args)");
            valueText.setText(distanceText);
            return;
        }
        if (fitnessMetric == FitnessMetric.TIME) {
            // The cast truncates, so 59.7 becomes 59, whereas the y-axis labels round instead.
            valueText.setText(AppUtils.formatDuration((int) value));
            return;
        }
        if (fitnessMetric == FitnessMetric.CALORIES) {
            String caloriesText = String.format("%.2f Cal", Arrays.copyOf(new Object[]{Float.valueOf(value)}, 1));
            Intrinsics.checkNotNullExpressionValue(caloriesText, "format(format, *args)");
            valueText.setText(caloriesText);
        } else if (fitnessMetric == FitnessMetric.STEPS) {
            // The summed steps are shown without decimals, for example "812 Steps".
            String stepsText = String.format("%.0f Steps", Arrays.copyOf(new Object[]{Float.valueOf(value)}, 1));
            Intrinsics.checkNotNullExpressionValue(stepsText, "format(format, *args)");
            valueText.setText(stepsText);
        }
    }

    /**
     * Does nothing before onCreateView, because rootView is still null then. Otherwise it zeroes
     * the buckets and reruns setupViews, which rebinds the views and listeners, hides the hint and
     * animates again; selectedIndex is left unchanged.
     */
    public final void resetChartData() {
        if (this.rootView == null) {
            return;
        }
        this.hourlyTotals = MapsKt.linkedMapOf(TuplesKt.to("00", Float.valueOf(0.0f)), TuplesKt.to("01", Float.valueOf(0.0f)), TuplesKt.to("02", Float.valueOf(0.0f)), TuplesKt.to("03", Float.valueOf(0.0f)), TuplesKt.to("04", Float.valueOf(0.0f)), TuplesKt.to("05", Float.valueOf(0.0f)), TuplesKt.to("06", Float.valueOf(0.0f)), TuplesKt.to("07", Float.valueOf(0.0f)), TuplesKt.to("08", Float.valueOf(0.0f)), TuplesKt.to("09", Float.valueOf(0.0f)), TuplesKt.to("10", Float.valueOf(0.0f)), TuplesKt.to("11", Float.valueOf(0.0f)), TuplesKt.to("12", Float.valueOf(0.0f)), TuplesKt.to("13", Float.valueOf(0.0f)), TuplesKt.to("14", Float.valueOf(0.0f)), TuplesKt.to("15", Float.valueOf(0.0f)), TuplesKt.to("16", Float.valueOf(0.0f)), TuplesKt.to("17", Float.valueOf(0.0f)), TuplesKt.to("18", Float.valueOf(0.0f)), TuplesKt.to("19", Float.valueOf(0.0f)), TuplesKt.to("20", Float.valueOf(0.0f)), TuplesKt.to("21", Float.valueOf(0.0f)), TuplesKt.to("22", Float.valueOf(0.0f)), TuplesKt.to("23", Float.valueOf(0.0f)));
        View view = this.rootView;
        Intrinsics.checkNotNull(view);
        setupViews(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears _$_findViewCache when the view goes away.
        clearViewCache();
    }

    public void clearViewCache() {
        this._$_findViewCache.clear();
    }
}
