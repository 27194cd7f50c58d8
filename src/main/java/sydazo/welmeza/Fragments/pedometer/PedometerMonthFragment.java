/*
 * Draws a per-day bar chart for one month of pedometer records and shows one metric at a time.
 * When the view is created, or when redraw is called, bindChart does the following in order: it
 * labels the x axis with the month, rebuilds barSet with a zero for each day of that month, and
 * adds each record's chosen metric to the bar for its day. It then writes y-axis labels at one
 * third, two thirds and the full maximum, and animates the chart. Tapping a bar moves and fades in
 * a hint card with that day's date and total. Tapping the same bar again, or tapping the card,
 * fades it out. The setters change the month, metric or records, and the change shows on the next
 * redraw.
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
import com.welmeza.parentalvaluesparent.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import lib.pedometer.data.model.StepRecord;
import lib.ui.util.display.DisplayUtils;
import sydazo.welmeza.Activities.FitnessMetric;
import sydazo.welmeza.Utils.AppUtils;

public final class PedometerMonthFragment extends Fragment {

    /**
     * Root view inflated in onCreateView; redraw reads it through getRootView, so it must be set
     * before redraw is called.
     */
    public View aView;

    /**
     * Keys are two-digit day strings such as "01" or "31", kept in insertion order so the chart
     * draws days left to right; bindChart rebuilds it every time.
     */
    public LinkedHashMap<String, Float> barSet;

    /**
     * Emptied in onDestroyView when the fragment's view is torn down.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    private ArrayList<StepRecord> stepsCountList;
    private FitnessMetric selectedCategory;
    private Date selectedMonthStart;


    private MaterialCardView barHintCard;
    private View barHintLine;
    /**
     * Used as the bar chart's animation length in milliseconds.
     */
    private final long animationDuration = 1500L;
    /**
     * Zero-based index of the last tapped bar, -1 before any tap; the click handler compares
     * against it to decide between toggling the hint and showing it.
     */
    private int selectedBarIndex = -1;


    /**
     * Defaults to no records, the STEPS metric and the current date, so the chart shows the
     * current month with all bars at zero and taps show no hint.
     */
    public PedometerMonthFragment() {
        this(new ArrayList<>(), FitnessMetric.STEPS, new Date());
    }

    /**
     * The list is stored as given, so later changes to it by the caller appear on the next redraw.
     */
    public PedometerMonthFragment(ArrayList<StepRecord> stepsCountList, FitnessMetric selectedCategory, Date selectedMonthStartDate) {
        this.stepsCountList = stepsCountList;
        this.selectedCategory = selectedCategory;
        selectedMonthStart = selectedMonthStartDate;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pedometer_month, container, false);
        // Must run before bindChart, which reads the x-axis container through getRootView rather
        // than through its parameter.
        setRootView(view);
        bindChart(getRootView());

        return getRootView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public void clearViewCache() {
        viewCache.clear();
    }

    public View getRootView() {
        return aView;
    }

    /**
     * Rebuilds bars, labels and animation from the current fields; selectedBarIndex keeps its old
     * value.
     */
    public void redraw() {
        bindChart(getRootView());
    }

    public LinkedHashMap<String, Float> getBarSet() {
        return barSet;
    }


    private void bindChart(View view) {

        BarChartView barChart = view.findViewById(R.id.barChart);

        View xAxisMonthContainer = getRootView().findViewById(R.id.x_axis_months_container);

        // "MMM" uses the default locale's short month name, for example "Mar"; updateHintText
        // builds the same string.
        String selectedMonth = new SimpleDateFormat("MMM").format(selectedMonthStart);
        setMonthLabels(xAxisMonthContainer, selectedMonth);

        // Runs before the summing loop, so totals from an earlier redraw or category are dropped
        // rather than added to.
        initBarSet();


        // Find hint views
        barHintCard = view.findViewById(R.id.barHintCard);
        barHintLine = view.findViewById(R.id.barHintLine);
        TextView hintText = view.findViewById(R.id.barHintText);
        TextView hintDateTime = view.findViewById(R.id.barHintDateTime);

        // Hide initially
        barHintCard.setVisibility(View.GONE);
        barHintLine.setVisibility(View.GONE);


        // Tapping the card itself only fades it out and leaves selectedBarIndex unchanged, so the
        // next tap on that same bar shows it again.
        barHintCard.setOnClickListener(viewLocal -> {
            // Hide hint card and point indicator when clicked
            animateHintCard(false);

        });

        // The chart reports the tapped bar's index and its x and y position; the Kotlin callback
        // type requires Unit to be returned.
        barChart.setOnDataPointClickListener(new Function3<Integer, Float, Float, Unit>() {

            @Override
            public Unit invoke(Integer d1, Float d2, Float d3) {
                onPointSelected(d1, d2, d3);
                return Unit.INSTANCE;
            }

            public final void onPointSelected(int dayIndex, float x, float y) {
                // Convert to day string (dayIndex is 0-based)

                String day = String.format("%02d", dayIndex + 1);
                float value = getBarSet().get(day) != null ? getBarSet().get(day) : 0;

                // Calculate card position to avoid overflow
                int cardWidth = barHintCard.getWidth();


                int halfCardWidth = cardWidth / 2;

                int cardWidth2 = barHintCard.getWidth();


                // The card starts 8dp left of the tap. If that is negative it is pinned at 32dp.
                // If the tap plus half the card reaches the chart's right edge, the card's right
                // edge is set 32dp past the chart width. For example, with a 900px chart, a 300px
                // card, a tap at x=800 and 32dp being 64px: 800+150+1 ≥ 900, so cardX = 900+64−300
                // = 664.
                float cardX = x - com.creageek.segmentedbutton.ExtensionsKt.dpToPx(8.0F);
                float lineX = x + com.creageek.segmentedbutton.ExtensionsKt.dpToPx(32.0F);

                if (cardX < 0) {
                    cardX = com.creageek.segmentedbutton.ExtensionsKt.dpToPx(32.0F);
                } else if (Math.round(x) + halfCardWidth + 1 >= barChart.getWidth()) {
                    cardX = barChart.getWidth() + com.creageek.segmentedbutton.ExtensionsKt.dpToPx(32.0F) - cardWidth2;
                }

                barHintCard.animate().translationX(cardX).setDuration(300L);
                barHintLine.animate().translationX(lineX).setDuration(300L);
                // The indicator line's height follows the tapped point's y minus 50dp;
                // requestLayout is needed because only the layout params object was changed.
                barHintLine.getLayoutParams().height = (int) y - DisplayUtils.dpToPx(50);
                barHintLine.requestLayout();

                // Update hint card content
                updateHintText(day, value, hintText, hintDateTime);

                // Animate card visibility
                if (selectedBarIndex == dayIndex) {
                    if (barHintCard.getVisibility() == View.VISIBLE) {
                        // If tapping the same bar and hint is visible, hide it
                        animateHintCard(false);
                    } else {
                        // If tapping the same bar but hint is hidden, show it
                        animateHintCard(true);
                    }
                } else {
                    // If tapping a different bar, show new hint
                    animateHintCard(true);
                }

                // Update selected bar index
                selectedBarIndex = dayIndex;

            }
        });


        // One maximum per metric; only the one for selectedCategory changes, and it stays 0 when
        // there are no records.
        float maxStepCount = 0;
        float maxCalorieCount = 0;
        float maxTimeCount = 0;
        float maxDistanceCount = 0;

        for (StepRecord stepRecord : stepsCountList) {

            // Get day from timestamp
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(stepRecord.getTimestamp()));
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

            String day = String.format("%02d", dayOfMonth);

            switch (selectedCategory) {
                case STEPS:
                    // Falls back to 0 for a day key not set up by initBarSet.
                    Float value = getBarSet().get(day) != null ? getBarSet().get(day) : 0;

                    value += stepRecord.getStepCount();
                    getBarSet().put(day, value);

                    if (maxStepCount < getBarSet().get(day)) {
                        maxStepCount = getBarSet().get(day);
                    }

                    break;
                case CALORIES:
                    value = getBarSet().get(day) != null ? getBarSet().get(day) : 0;

                    value += (float) stepRecord.getCalories();
                    getBarSet().put(day, value);

                    if (maxCalorieCount < getBarSet().get(day)) {
                        maxCalorieCount = getBarSet().get(day);
                    }

                    break;
                case TIME:
                    value = getBarSet().get(day) != null ? getBarSet().get(day) : 0;

                    value += (float) stepRecord.getDuration();
                    getBarSet().put(day, value);

                    if (maxTimeCount < getBarSet().get(day)) {
                        maxTimeCount = getBarSet().get(day);
                    }

                    break;
                case DISTANCE:
                    value = getBarSet().get(day) != null ? getBarSet().get(day) : 0;

                    value += (float) stepRecord.getDistance();
                    getBarSet().put(day, value);

                    if (maxDistanceCount < getBarSet().get(day)) {
                        maxDistanceCount = getBarSet().get(day);
                    }

                    break;
            }

        }


        // The three y-axis labels show the maximum and its thirds; for example, a maximum of 9000
        // steps gives "9.0k", a low of "3.0k" and a high of "6.0k".
        ConstraintLayout yAxisContainer = view.findViewById(R.id.y_axis_container);

        TextView maxView =  yAxisContainer.findViewById(R.id.max);
        TextView lowView =  yAxisContainer.findViewById(R.id.low);
        TextView highView =  yAxisContainer.findViewById(R.id.high);


        switch (selectedCategory) {
            case STEPS:
                String maxTxt = String.format("%.1fk", maxStepCount / 1000.0);
                maxView.setText(maxTxt);

                maxTxt = String.format("%.1fk", (maxStepCount / 1000.0) / 3.0);
                lowView.setText(maxTxt);

                maxTxt = String.format("%.1fk", (((maxStepCount / 1000.0) / 3.0) * 2));
                highView.setText(maxTxt);

                break;
            case CALORIES:
                // Calorie axis labels are rounded to whole numbers.
                maxTxt = String.format("%.0f", maxCalorieCount);
                maxView.setText(maxTxt);

                maxTxt = String.format("%.0f", maxCalorieCount / 3.0);
                lowView.setText(maxTxt);

                maxTxt = String.format("%.0f", ((maxCalorieCount / 3.0) * 2));
                highView.setText(maxTxt);

                break;
            case TIME:
                // formatDuration takes an int, so each tick is rounded first, in the same units
                // that getDuration returns.
                String hoursMinutesMax = AppUtils.formatDuration(Math.round(maxTimeCount));
                String hoursMinutesLow = AppUtils.formatDuration((int) Math.round(maxTimeCount / 3.0));
                String hoursMinutesHigh = AppUtils.formatDuration((int) Math.round((maxTimeCount / 3.0) * 2));

                maxView.setText(hoursMinutesMax);
                lowView.setText(hoursMinutesLow);
                highView.setText(hoursMinutesHigh);
                break;
            case DISTANCE:
                // Distance labels keep two decimals, for example a maximum of 4.5 gives "4.50",
                // "1.50" and "3.00".
                maxTxt = String.format("%.2f", maxDistanceCount);
                maxView.setText(maxTxt);

                maxTxt = String.format("%.2f", maxDistanceCount / 3.0);
                lowView.setText(maxTxt);

                maxTxt = String.format("%.2f", ((maxDistanceCount / 3.0) * 2));
                highView.setText(maxTxt);

                break;
        }

        // Initialize animation
        barChart.getAnimation().setDuration(animationDuration);
        barChart.animate(getBarSet());
    }

    /**
     * Fills six TextViews tagged "1" to "6" with day 5, 10, 15, 20 and 25 and a last tick. The
     * last tick reads 29 when the short month name equals "feb" in any case, and 30 otherwise.
     */
    private void setMonthLabels(View xAxisMonthContainer, String selectedMonth) {

        TextView month1 = (TextView) xAxisMonthContainer.findViewWithTag("1");
        TextView month2 = (TextView) xAxisMonthContainer.findViewWithTag("2");
        TextView month3 = (TextView) xAxisMonthContainer.findViewWithTag("3");
        TextView month4 = (TextView) xAxisMonthContainer.findViewWithTag("4");
        TextView month5 = (TextView) xAxisMonthContainer.findViewWithTag("5");
        TextView month6 = (TextView) xAxisMonthContainer.findViewWithTag("6");

        month1.setText(selectedMonth + " 5");
        month2.setText(selectedMonth + " 10");
        month3.setText(selectedMonth + " 15");
        month4.setText(selectedMonth + " 20");
        month5.setText(selectedMonth + " 25");
        if (selectedMonth.toLowerCase().equals("feb")) {
            month6.setText(selectedMonth + " 29");
        } else {
            month6.setText(selectedMonth + " 30");
        }

    }

    private void updateHintText(String day, float value, TextView hintText, TextView hintDateTime) {


        String selectedMonth = new SimpleDateFormat("MMM").format(selectedMonthStart);

        // Parses the key back to a number so it can be re-padded after the month name: "07"
        // becomes "Mar 07".
        int difference = Integer.parseInt(day);
        String date = String.format(selectedMonth + " %02d", difference);

        hintDateTime.setText(date);


        // Each metric gets its own format: whole steps, calories and distance with two decimals,
        // and time through formatDuration.
        switch (selectedCategory) {
            case STEPS:
                String stepForDay = String.format("%.0f Steps", value);
                hintText.setText(stepForDay);
                break;
            case CALORIES:
                String caloForDay = String.format("%.2f Cal", value);
                hintText.setText(caloForDay);
                break;
            case TIME:
                // The cast drops any fraction before formatting.
                String duration = AppUtils.formatDuration((int) value);
                hintText.setText(duration);
                break;
            case DISTANCE:
                String distanceForDay = String.format("%.2f Miles", value);
                hintText.setText(distanceForDay);
                break;
        }

    }

    /**
     * With no records, the hint is neither shown nor hidden, so it stays in the GONE state set by
     * bindChart.
     */
    private void animateHintCard(boolean show) {

        if (stepsCountList.size() == 0) {
            return;
        }

        if (show) {
            // Show animation
            barHintCard.setAlpha(0f);
            barHintLine.setAlpha(0f);
            barHintCard.setVisibility(View.VISIBLE);
            barHintLine.setVisibility(View.VISIBLE);
            // The show animation sets no duration, so it uses the animator's default; setListener
            // replaces any listener left by an earlier show or hide.
            barHintCard.animate()
                    .alpha(1f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            barHintCard.setAlpha(1f);
                            barHintLine.setAlpha(1f);
                        }
                    });
        } else {
            // Hide animation
            barHintCard.animate()
                    .alpha(0f)
                    .setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // Set to GONE only after the fade finishes, so the card stops taking
                            // taps once it is invisible.
                            barHintCard.setVisibility(View.GONE);
                            barHintLine.setVisibility(View.GONE);
                            barHintLine.setAlpha(0f);
                        }
                    });
        }
    }

    private void initBarSet() {

        // Get current month's first day
        Calendar calendar = Calendar.getInstance();
        // Any date inside the month gives the same day count; for example, February 2024 yields 29
        // keys, "01" to "29".
        calendar.setTime(selectedMonthStart);

        // Get actual last day of month
        int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        // A new map is created each time, so a map obtained earlier through getBarSet is not
        // updated afterward.
        barSet = new LinkedHashMap<>();
        // Initialize bar set
        for (int day = 1; day <= lastDay; day++) {
            String dayString = String.format("%02d", day);
            getBarSet().put(dayString, 0f);
        }

    }

    public void setRootView(View aView) {
        this.aView = aView;
    }

    /**
     * A map set here is replaced by initBarSet on the next bindChart.
     */
    public void setBarSet(LinkedHashMap<String, Float> barSet) {
        this.barSet = barSet;
    }

    public void setSelectedCategory(FitnessMetric selectedCategory) {
        this.selectedCategory = selectedCategory;
    }

    public void setSelectedMonth(Date selectedMonthStart) {
        this.selectedMonthStart = selectedMonthStart;
    }

    public void setStepsCountList(ArrayList<StepRecord> stepsCountList) {
        this.stepsCountList = stepsCountList;
    }

    public int getSelectedBarIndex() {
        return selectedBarIndex;
    }

    /**
     * Changing this alters how the next tap decides between toggling the hint and showing it.
     */
    public void setSelectedBarIndex(int selectedBarIndex) {
        this.selectedBarIndex = selectedBarIndex;
    }
}
