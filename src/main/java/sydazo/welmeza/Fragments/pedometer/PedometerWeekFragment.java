/*
 * Shows one week of pedometer records as a seven-bar chart with one bar per weekday, summing
 * steps, calories, active time or distance depending on the selected metric. The host supplies the
 * records, metric, week start and root view, either through the constructor or the setters, and
 * then calls refresh; onCreateView does the same work on first inflation. setupChart adds up the
 * per-day totals, writes the three y-axis labels and animates the bars. Tapping a bar moves and
 * fades in a hint card and a vertical line. The hint uses dayLabels and dayTotals, which must be
 * rebuilt before each setupChart run.
 */
package sydazo.welmeza.Fragments.pedometer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.creageek.segmentedbutton.ExtensionsKt;
import com.db.williamchart.view.BarChartView;
import com.google.android.material.card.MaterialCardView;
import com.welmeza.parentalvaluesparent.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import com.db.williamchart.extensions.IntExtKt;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function3;
import kotlin.math.MathKt;
import lib.pedometer.data.model.StepRecord;
import sydazo.welmeza.Activities.FitnessMetric;
import sydazo.welmeza.Utils.AppUtils;

public final class PedometerWeekFragment extends Fragment {

    /**
     * Set by onCreateView or setRootView; refresh reads it, so refresh must not run before one of
     * them.
     */
    private View rootView;

    private ArrayList<StepRecord> records;
    /**
     * Passed unchanged to AppUtils.formatWeekDayLabel with each weekday constant.
     */
    private int startDay;
    private FitnessMetric category;
    private final long animDuration;
    /**
     * Index of the bar the hint last showed; -1 means no bar has been tapped, so the first tap
     * always opens the hint.
     */
    private int selectedIndex;

    private MaterialCardView hintCard;
    private View hintLine;
    private ArrayList<String> dayLabels;
    /**
     * Keys "01" to "07" match Calendar.DAY_OF_WEEK values (1 is Sunday, 7 is Saturday). Because
     * the map keeps insertion order, the bars always run Sunday to Saturday, whatever order the
     * records come in.
     */
    private LinkedHashMap<String, Float> dayTotals;

    /**
     * Used by the framework when it recreates the fragment. The host supplies the data through
     * its setters.
     */
    public PedometerWeekFragment() {
        // Starts with no records, the STEPS metric and start day 0. Real data arrives through the
        // setters before refresh.
        this(new ArrayList<>(), FitnessMetric.STEPS, 0);
    }

    public PedometerWeekFragment(
            ArrayList<StepRecord> stepsCountList,
            FitnessMetric selectedCategory, int startDay) {
        // The bar animation lasts 1500 ms, while the hint card and line moves use their own 300
        // ms.
        this.animDuration = 1500L;
        this.selectedIndex = -1;
        this.dayLabels = new ArrayList<>();
        this.dayTotals = MapsKt.linkedMapOf(TuplesKt.to("01", 0f), TuplesKt.to("02", 0f), TuplesKt.to("03", 0f),
                TuplesKt.to("04", 0f), TuplesKt.to("05", 0f), TuplesKt.to("06", 0f), TuplesKt.to("07", 0f));
        this.records = stepsCountList;
        this.category = selectedCategory;
        this.startDay = startDay;
    }

    /**
     * Fills dayTotals by adding onto it, so callers reset the map first. Otherwise a second run
     * would double every bar. It also re-registers both click listeners on each call.
     */
    private void setupChart(View v) {
        final BarChartView barChart = v.findViewById(R.id.barChart);

        hintCard = v.findViewById(R.id.barHintCard);
        hintLine = v.findViewById(R.id.barHintLine);
        final TextView hintTextView = v.findViewById(R.id.barHintText);
        final TextView dateTimeView = v.findViewById(R.id.barHintDateTime);

        hintCard.setVisibility(View.GONE);
        hintLine.setVisibility(View.GONE);

        hintCard.setOnClickListener(v1 -> hideHintOnClick(PedometerWeekFragment.this, v1));
        barChart.setOnDataPointClickListener(new Function3<Integer, Float, Float, Unit>() {
            @Override
            public Unit invoke(Integer idx, Float dataPointX, Float dataPointY) {
                // The chart reports a 0-based bar index, while the map keys are 1-based. Index 0
                // reads key "01" (Sunday), and dayLabels.get(0) is also Sunday's label.
                Float total = dayTotals.get(String.format("%02d", idx + 1));
                float dataPoint = total != null ? total : 0f;
                float scaledDataPointY;

                dateTimeView.setText(dayLabels.get(idx));
                formatValue(dataPoint, hintTextView);

                // Half the card width is used only for the right-edge test below. The full width
                // is used to pull the card back inside.
                int hintCardWidth = hintCard.getWidth() / 2;
                int hintCardRenderedWidth = hintCard.getWidth();
                float x = dataPointX - ExtensionsKt.dpToPx(8f);
                float x2 = dataPointX + ExtensionsKt.dpToPx(32f);

                // Keep the hint card inside the chart bounds
                if ((x) < 0) {
                    x = ExtensionsKt.dpToPx(32f);
                } else if ((MathKt.roundToInt(dataPointX) + hintCardWidth + 1) >= barChart.getWidth()) {
                    x = barChart.getWidth() + ExtensionsKt.dpToPx(32f) - hintCardRenderedWidth;
                }

                hintCard.animate().translationX(x).setDuration(300);
                hintLine.animate().translationX(x2).setDuration(300);
                scaledDataPointY = dataPointY;
                // The line height is the tapped point's y offset minus 50 dp, so the line stops
                // short of the card above it.
                hintLine.getLayoutParams().height = (int) scaledDataPointY - IntExtKt.toPx(50);
                hintLine.requestLayout();

                // Toggle the hint when touching the previously selected point
                if (selectedIndex == idx) {
                    if (hintCard.getVisibility() == View.VISIBLE) {
                        animateHint(false);
                    } else {
                        animateHint(true);
                    }
                } else {
                    animateHint(true);
                }
                selectedIndex = idx;
                return Unit.INSTANCE;
            }
        });


        // The metric's maximum daily total becomes the axis top. Only the max for the active
        // category is updated; the other three stay at zero.
        float max1 = 0f;
        float max2 = 0f;
        float max3 = 0f;
        float max4 = 0f;

        for (StepRecord stepRecord : records) {
            Calendar updateDate = Calendar.getInstance(Locale.US);
            updateDate.setTimeInMillis(stepRecord.getTimestamp());

            // DAY_OF_WEEK gives 1 to 7. For example, a Wednesday timestamp gives 4, which becomes
            // key "04".
            int day = updateDate.get(Calendar.DAY_OF_WEEK);
            String dayKey = String.format("%02d", day);

            switch (category) {
                case STEPS:
                    float totalSteps = dayTotals.get(dayKey) != null ? dayTotals.get(dayKey) : 0f;
                    totalSteps += stepRecord.getStepCount();
                    dayTotals.put(dayKey, totalSteps);

                    if (max1 < dayTotals.get(dayKey))
                        max1 = dayTotals.get(dayKey);
                    break;
                case CALORIES:
                    float totalCals = dayTotals.get(dayKey) != null ? dayTotals.get(dayKey) : 0f;
                    totalCals += (float) stepRecord.getCalories();
                    dayTotals.put(dayKey, totalCals);

                    if (max2 < dayTotals.get(dayKey))
                        max2 = dayTotals.get(dayKey);
                    break;

                case TIME:
                    float totalTime = dayTotals.get(dayKey) != null ?
                            dayTotals.get(dayKey) : 0f;
                    totalTime += (float) stepRecord.getDuration();
                    dayTotals.put(dayKey, totalTime);

                    if (max3 < dayTotals.get(dayKey))
                        max3 = dayTotals.get(dayKey);
                    break;

                case DISTANCE:
                    float totalDistance = dayTotals.get(dayKey) != null ? dayTotals.get(dayKey) : 0f;
                    totalDistance += (float) stepRecord.getDistance();
                    dayTotals.put(dayKey, totalDistance);

                    if (max4 < dayTotals.get(dayKey))
                        max4 = dayTotals.get(dayKey);
                    break;
            }
        }

        ConstraintLayout container = v.findViewById(R.id.y_axis_container);
        TextView maximum = container.findViewById(R.id.max);
        TextView low = container.findViewById(R.id.low);
        TextView high = container.findViewById(R.id.high);

        // The axis shows the maximum, plus one-third and two-thirds of it as the low and high
        // ticks.
        switch (category){
            case STEPS:
                // For example, a max of 4500 steps gives "4.5k", with low "1.5k" and high "3.0k".
                // Calories with a max of 300 give "300", "100" and "200".
                maximum.setText(String.format("%.1fk", max1 / 1000.0));
                double n1 = (max1 / 1000.0) / 3.0;
                double n2 = n1 * 2;

                low.setText(String.format("%.1fk", n1));
                high.setText(String.format("%.1fk", n2));

                break;
            case CALORIES:
                maximum.setText(String.format("%.0f", max2));
                double n3 = max2 / 3.0;
                double n4 = n3 * 2;

                low.setText(String.format("%.0f", n3));
                high.setText(String.format("%.0f", n4));

                break;
            case TIME:
                // Time totals are rounded to whole units before AppUtils.formatDuration formats
                // them.
                String maxTime = AppUtils.formatDuration(MathKt.roundToInt(max3));
                String lowTime = AppUtils.formatDuration(MathKt.roundToInt(max3 / 3.0));
                String highTime = AppUtils.formatDuration(MathKt.roundToInt((max3 / 3.0) * 2));

                maximum.setText(maxTime);
                low.setText(lowTime);
                high.setText(highTime);
                break;
            case DISTANCE:
                maximum.setText(String.format("%.2f", max4));
                double n5 = max4 / 3.0;
                double n6 = n5 * 2;
                low.setText(String.format("%.2f", n5));
                high.setText(String.format("%.2f", n6));
                break;
        }

        // The bars are given the day totals in map order, animating over animDuration.
        barChart.getAnimation().setDuration(animDuration);
        barChart.animate(dayTotals);
    }

    private static void hideHintOnClick(PedometerWeekFragment f, View v) {
        f.animateHint(false);
    }

    /**
     * The labels are added in Sunday-to-Saturday order so that list index i matches bar index i.
     * They are cleared first, so rebuilding never stacks duplicates.
     */
    private void buildDayLabels() {
        String stringSun = AppUtils.formatWeekDayLabel(Calendar.SUNDAY, startDay);

        String stringMon = AppUtils.formatWeekDayLabel(Calendar.MONDAY, startDay);

        String stringTue = AppUtils.formatWeekDayLabel(Calendar.TUESDAY, startDay);

        String stringWed = AppUtils.formatWeekDayLabel(Calendar.WEDNESDAY, startDay);

        String stringThu = AppUtils.formatWeekDayLabel(Calendar.THURSDAY, startDay);

        String stringFri = AppUtils.formatWeekDayLabel(Calendar.FRIDAY, startDay);

        String stringSat = AppUtils.formatWeekDayLabel(Calendar.SATURDAY, startDay);

        dayLabels.clear();
        dayLabels.add(stringSun);
        dayLabels.add(stringMon);
        dayLabels.add(stringTue);
        dayLabels.add(stringWed);
        dayLabels.add(stringThu);
        dayLabels.add(stringFri);
        dayLabels.add(stringSat);
    }

    /**
     * Writes the tapped bar's total in the active metric's unit. Steps show no decimals; calories
     * and distance show two.
     */
    private void formatValue (float dataPoint, TextView hintTextView) {
        switch (category) {
            case STEPS:
                hintTextView.setText(String.format("%.0f Steps", dataPoint));
                break;
            case CALORIES:
                hintTextView.setText(String.format("%.2f Cal", dataPoint));
                break;
            case DISTANCE:
                hintTextView.setText(String.format("%.2f Miles", dataPoint));
                break;
            case TIME:
                // Time is truncated rather than rounded here, so 90.7 becomes 90. The axis labels
                // round instead.
                String time = AppUtils.formatDuration( (int) dataPoint);
                hintTextView.setText(time);
                break;
        }

    }

    private void animateHint(boolean expand) {
        // With no records there is nothing to point at, so the hint stays in whatever state it is
        // in.
        if (records.size() == 0) return;

        ViewPropertyAnimator animator;
        Animator.AnimatorListener listener;

        if (expand) {
            // Both views start fully transparent before becoming visible. The card fades in, while
            // the line is never animated and only appears when the end listener sets its alpha to
            // 1.
            hintCard.setAlpha(0f);
            hintLine.setAlpha(0f);

            hintCard.setVisibility(View.VISIBLE);
            hintLine.setVisibility(View.VISIBLE);

            animator = hintCard.animate().alpha(1f);
            listener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    hintCard.setAlpha(1f);
                    hintLine.setAlpha(1f);
                }
            };
        } else {
            // The fade-out uses 300 ms. The end listener then removes both views from layout and
            // keeps the line transparent for the next show.
            animator = hintCard.animate().alpha(0f).setDuration(300);
            listener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    hintCard.setVisibility(View.GONE);
                    hintLine.setVisibility(View.GONE);
                    hintLine.setAlpha(0f);
                }
            };
        }

        animator.setListener(listener);
    }

    public void refresh() {
        // setupChart adds onto dayTotals, so totals are reset to zero here first. dayLabels is
        // rebuilt so a new startDay reaches the labels.
        this.dayTotals = MapsKt.linkedMapOf(TuplesKt.to("01", 0f), TuplesKt.to("02", 0f), TuplesKt.to("03", 0f),
                TuplesKt.to("04", 0f), TuplesKt.to("05", 0f), TuplesKt.to("06", 0f), TuplesKt.to("07", 0f));
        this.buildDayLabels();
        setupChart(getRootView());
    }

    /**
     * Stores the view that refresh passes to setupChart.
     */
    public void setRootView(@NonNull View aView) {
        this.rootView = aView;
    }

    /**
     * This value, like the category and records, only reaches the screen after refresh runs.
     */
    public void setStartDay(int startDay) {
        this.startDay = startDay;
    }

    public void setCategory(@NonNull FitnessMetric category) {
        this.category = category;
    }

    /**
     * The list is kept as given and read again on each refresh.
     */
    public void setRecords(@NonNull ArrayList<StepRecord> stepsCountList) {
        this.records = stepsCountList;
    }

    /**
     * Setting this to a bar index makes the next tap on that bar toggle the hint instead of
     * opening it.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        setRootView(inflater.inflate(R.layout.fragment_pedometer_week, container, false));
        this.buildDayLabels();
        // Totals are reset here as well as in refresh, so a recreated view starts from zero before
        // setupChart adds to them.
        this.dayTotals = MapsKt.linkedMapOf(TuplesKt.to("01", 0f), TuplesKt.to("02", 0f), TuplesKt.to("03", 0f),
                TuplesKt.to("04", 0f), TuplesKt.to("05", 0f), TuplesKt.to("06", 0f), TuplesKt.to("07", 0f));
        this.setupChart(getRootView());

        return getRootView();
    }

    /**
     * Empties viewCache. onDestroyView calls this so that no views are held after the layout is
     * gone.
     */
    public void clearViewCache() {
        viewCache.clear();

    }

    public View getRootView() {
        return rootView;
    }

    /**
     * A map from Integer keys to views, emptied whenever the fragment's view is destroyed.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * Returns the live list, which buildDayLabels clears and refills in place.
     */
    public ArrayList<String> getDayLabels() {
        return dayLabels;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
}
