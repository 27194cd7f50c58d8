/*
 * Shows a pedometer screen that totals and averages stored step records for a chosen day, week or
 * month, and charts them in a fragment for that period. The selected period, week and month offset
 * counters, and date bounds live in fields. The period buttons, the previous and next buttons and
 * a date picker change those fields, then call refreshAll. refreshAll first reads local rows for
 * the current bounds into stepRecords, then redraws the summary and the active fragment through
 * updateSummary. It then posts the same bounds to a server; returned rows are inserted into the
 * local database on a background thread, and the local read runs again on the UI thread. The
 * metric toggle group only picks which value is totalled, averaged and charted.
 */
package sydazo.welmeza.Activities;

import android.app.DatePickerDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.welmeza.parentalvaluesparent.R;
import com.welmeza.parentalvaluesparent.binding.AbstractStepsChartBinding;

import com.androidnetworking.interfaces.JSONObjectRequestListener;
import lib.pedometer.data.db.StepDatabase;
import lib.pedometer.data.db.StepRepository;
import lib.pedometer.data.model.StepRecord;

import sydazo.welmeza.Fragments.pedometer.PedometerDayFragment;
import sydazo.welmeza.Fragments.pedometer.PedometerMonthFragment;
import sydazo.welmeza.Fragments.pedometer.PedometerWeekFragment;
import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fields below hold all screen state, and none of it survives recreation: onCreate passes null
 * to its superclass, onRestoreInstanceState does nothing, and onCreate rebuilds every value.
 */
public final class PedometerMainActivity extends AppCompatActivity {
    /**
     * Holds views found by findViewCached, keyed by resource id. Only non-null lookups are stored,
     * and nothing reads the insertion order.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public final AbstractStepsChartBinding getBinding() {
        return this.binding;
    }

    public final void setBinding(AbstractStepsChartBinding binding) {
        this.binding = binding;
    }

    /**
     * Starts as DAY and is changed only by the three period button handlers. The pager adapter's
     * getItem reads it, so it must hold the new period before a new adapter is attached.
     */
    private TimeRange selectedPeriod = TimeRange.DAY;
    /**
     * Week offset passed to the AppUtils week helpers. It starts at 0 and moves by one per
     * previous or next press while in WEEK. It is never reset, so returning to WEEK resumes at the
     * last week browsed.
     */
    private int currentlySelectedWeek;
    /**
     * Month offset passed to the AppUtils month helpers. It follows the same rules as the week
     * offset: it starts at 0, moves only in MONTH, and is never reset.
     */
    private int currentlySelectedMonth;
    public Date selectedDate;
    /**
     * The week bounds are read only when the period is WEEK. The end is the date the same helper
     * gives for the following offset.
     */
    public Date selectedWeekStartDate;
    public Date selectedWeekEndDate;
    /**
     * The month bounds are read only when the period is MONTH, both for the queries and for the
     * average's day count.
     */
    public Date selectedMonthStartDate;
    public Date selectedMonthEndDate;
    /**
     * Replaced on every period switch. updateSummary reaches the three fragments through it, so it
     * must be set before updateSummary first runs.
     */
    public PedometerMainActivity.PedometerPagerAdapter pagerFragmentFactory;
    private FitnessMetric selectedMetric = FitnessMetric.STEPS;
    /**
     * The one list handed to every fragment the adapter builds. It is cleared and refilled in
     * place and never reassigned, so the fragments and the summary read the same rows.
     */
    private ArrayList<StepRecord> stepRecords = new ArrayList<>();
    /**
     * Set by each local read: true when at least one row was found for the current bounds.
     */
    private boolean hasData;
    public AbstractStepsChartBinding binding;
    /**
     * Built on the first date button press and reused on later presses.
     */
    private DatePickerDialog datePickerDialog;

    public final TimeRange getSelectedPeriod() {
        return this.selectedPeriod;
    }

    public final int getCurrentlySelectedWeek() {
        return this.currentlySelectedWeek;
    }

    public final Date getSelectedDate() {
        return this.selectedDate;
    }

    public final void setSelectedDate(Date selectedDate) {
        this.selectedDate = selectedDate;
    }

    public final Date getSelectedWeekStartDate() {
        return this.selectedWeekStartDate;
    }

    public final void setSelectedWeekStartDate(Date selectedWeekStartDate) {
        this.selectedWeekStartDate = selectedWeekStartDate;
    }

    public final Date getSelectedWeekEndDate() {
        return this.selectedWeekEndDate;
    }

    public final void setSelectedWeekEndDate(Date selectedWeekEndDate) {
        this.selectedWeekEndDate = selectedWeekEndDate;
    }

    public final Date getSelectedMonthStartDate() {
        return this.selectedMonthStartDate;
    }

    public final void setSelectedMonthStartDate(Date selectedMonthStartDate) {
        this.selectedMonthStartDate = selectedMonthStartDate;
    }

    public final Date getSelectedMonthEndDate() {
        return this.selectedMonthEndDate;
    }

    public final void setSelectedMonthEndDate(Date selectedMonthEndDate) {
        this.selectedMonthEndDate = selectedMonthEndDate;
    }

    public final PedometerMainActivity.PedometerPagerAdapter getPagerFragmentFactory() {
        return this.pagerFragmentFactory;
    }

    public final void setPagerFragmentFactory(PedometerMainActivity.PedometerPagerAdapter pagerFragmentFactory) {
        this.pagerFragmentFactory = pagerFragmentFactory;
    }

    public final FitnessMetric getSelectedMetric() {
        return this.selectedMetric;
    }

    public final ArrayList<StepRecord> getStepRecords() {
        return this.stepRecords;
    }

    public final boolean getHasData() {
        return this.hasData;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
        // Called after finish so these animations replace the default closing transition of this
        // activity.
        this.overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The saved view state is deliberately not restored.
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null means the framework starts with no saved state, so no fragments are brought
        // back. That matches the empty onRestoreInstanceState, and the state is rebuilt from
        // scratch below.
        super.onCreate(null);
        // Must come before any getBinding call, since every later step reaches its views through
        // this binding.
        AbstractStepsChartBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_pedometer_main);
        setBinding(binding);
        AppUtils.applyStatusBarTheme(this);
        // The on-screen back arrow takes the same path as the system back key, including the exit
        // animation.
        getBinding().backButton.setOnClickListener(view -> onBackClicked(this, view));
        DataManager dataManager = new DataManager(this);
        Calendar calendar;
        // Demo accounts get fixed bounds built from one calendar. The time fields zeroed once stay
        // zero, so every later getTime on it gives a midnight.
        if (dataManager.isDemoAccount()) {
            // Fixed sample period: 19 July 2020
            calendar = Calendar.getInstance();
            calendar.set(Calendar.MONTH, 6);
            calendar.set(Calendar.DAY_OF_MONTH, 19);
            calendar.set(Calendar.YEAR, 2020);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            Date sampleDate = calendar.getTime();
            this.setSelectedDate(sampleDate);
            // The week starts on the sample day itself and ends on day 25 of the same month, six
            // days later.
            this.setSelectedWeekStartDate(getSelectedDate());
            calendar.set(Calendar.DAY_OF_MONTH, 25);
            Date weekEnd = calendar.getTime();
            this.setSelectedWeekEndDate(weekEnd);
            // The month bounds are day 1 and day 31 of the sample month, both at midnight, reusing
            // the calendar already set above.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            Date monthStart = calendar.getTime();
            this.setSelectedMonthStartDate(monthStart);
            calendar.set(Calendar.DAY_OF_MONTH, 31);
            Date monthEnd = calendar.getTime();
            this.setSelectedMonthEndDate(monthEnd);
        } else {
            // An offset of 0 keeps today; this is the same call used after every later change of
            // selectedDate.
            Date today = AppUtils.startOfDayPlusDays(new Date(), 0);
            this.setSelectedDate(today);
            // With the offset still 0, the week runs from the helper's date for offset 0 to its
            // date for offset 1.
            Date weekStart = AppUtils.getWeekDayDate(1, this.currentlySelectedWeek);
            this.setSelectedWeekStartDate(weekStart);
            Date weekEnd = AppUtils.getWeekDayDate(1, this.currentlySelectedWeek + 1);
            this.setSelectedWeekEndDate(weekEnd);
            // Both month bounds hold the current instant. They are read only in MONTH, which only
            // monthButtonClicked enters, and that handler recomputes both first.
            this.setSelectedMonthStartDate(new Date());
            this.setSelectedMonthEndDate(new Date());
        }

        this.getBinding().dateButton.setText(AppUtils.formatShortDateOffset(this.getSelectedDate(), 0));
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        // The adapter must exist before the toggle listener is added below. Checking a button
        // there runs onMetricToggled, which reaches the fragments through this adapter.
        this.setPagerFragmentFactory(new PedometerMainActivity.PedometerPagerAdapter(fragmentManager));
        this.getBinding().pager.setAdapter(this.getPagerFragmentFactory());
        ((MaterialButton) findViewCached(R.id.previousButton)).setOnClickListener(view -> onPreviousClicked(this, view));
        ((MaterialButton) findViewCached(R.id.nextButton)).setOnClickListener(view -> onNextClicked(this, view));
        this.getBinding().toggleGroup.addOnButtonCheckedListener((group, checkedId, isChecked) -> onMetricToggled(this, group, checkedId, isChecked));
        // With nothing checked, this check goes through the listener just registered. So STEPS is
        // applied and updateSummary runs once before refreshAll.
        if (this.getBinding().toggleGroup.getCheckedButtonIds().size() == 0) {
            this.getBinding().toggleGroup.check(R.id.steps_btn);
        }

        // The ad is always requested; when ads are turned off for the account it is only hidden
        // afterwards.
        AdRequest requestAdRam = new AdRequest.Builder().build();
        this.getBinding().adView.loadAd(requestAdRam);
        if (!dataManager.isAdsEnabled()) {
            this.getBinding().adView.setVisibility(View.GONE);
        }

        // setupTabsState marks the day button selected to match the initial DAY period. refreshAll
        // then loads data for the bounds set above.
        this.setupTabsState();
        this.refreshAll();
    }

    public final void dateButtonClicked(View view) {
        // Today's day, month and year give the dialog its starting date when it is first built.
        Calendar c = Calendar.getInstance();
        int day = c.get(Calendar.DAY_OF_MONTH);
        int month = c.get(Calendar.MONTH);
        int year = c.get(Calendar.YEAR);
        if (this.datePickerDialog == null) {
            this.datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                    // The month is shown as month + 1 because DatePicker months count from 0. For
                    // example, month index 6 and day 3 are shown as 3/7/ followed by the year.
                    PedometerMainActivity.this.getBinding().dateButton.setText(dayOfMonth + "/" + (month + 1) + "/" + year);
                    Calendar picked = Calendar.getInstance();
                    // Calendar.set with year, month and day keeps the current time of day. The
                    // result is passed through startOfDayPlusDays with offset 0, the same way
                    // onCreate builds the initial day.
                    picked.set(year, month, dayOfMonth);
                    // Only selectedDate changes, so a picked date alters the query only in DAY. In
                    // WEEK or MONTH, refreshAll still uses the week or month bounds.
                    PedometerMainActivity.this.setSelectedDate(AppUtils.startOfDayPlusDays(picked.getTime(), 0));
                    PedometerMainActivity.this.refreshAll();
                }
            }, year, month, day);
        }

        DatePickerDialog dialog = this.datePickerDialog;
        dialog.show();
    }

    /**
     * Each period handler first sets selectedPeriod, because the new adapter's getItem picks its
     * fragment from it. It then attaches a fresh adapter so the pager shows that fragment, and
     * reloads data.
     */
    public final void dayButtonClicked(View view) {
        this.selectedPeriod = TimeRange.DAY;
        // updateSummary fills the averages only for WEEK and MONTH, so their container is hidden
        // for a single day.
        this.getBinding().averageContainer.setVisibility(View.GONE);
        this.getBinding().dateButton.setText(AppUtils.formatShortDateOffset(this.getSelectedDate(), 0));
        // Normalizes the kept date again with offset 0 before it becomes the day query's start.
        Date date = AppUtils.startOfDayPlusDays(this.getSelectedDate(), 0);
        this.setSelectedDate(date);
        this.selectButton(view);
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        this.setPagerFragmentFactory(new PedometerMainActivity.PedometerPagerAdapter(fragmentManager));
        this.getBinding().pager.setAdapter(this.getPagerFragmentFactory());
        this.refreshAll();
    }

    public final void weekButtonClicked(View view) {
        this.selectedPeriod = TimeRange.WEEK;
        this.getBinding().averageContainer.setVisibility(View.VISIBLE);
        // The label and bounds are computed from the kept week offset, so switching back shows the
        // week last browsed.
        this.getBinding().dateButton.setText(AppUtils.formatWeekRange(this.currentlySelectedWeek));
        Date date = AppUtils.getWeekDayDate(1, this.currentlySelectedWeek);
        this.setSelectedWeekStartDate(date);
        date = AppUtils.getWeekDayDate(1, this.currentlySelectedWeek + 1);
        this.setSelectedWeekEndDate(date);
        this.selectButton(view);
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        this.setPagerFragmentFactory(new PedometerMainActivity.PedometerPagerAdapter(fragmentManager));
        this.getBinding().pager.setAdapter(this.getPagerFragmentFactory());
        this.refreshAll();
    }

    public final void monthButtonClicked(View view) {
        this.selectedPeriod = TimeRange.MONTH;
        this.getBinding().averageContainer.setVisibility(View.VISIBLE);
        this.getBinding().dateButton.setText(AppUtils.formatMonthYear(this.currentlySelectedMonth));
        // Edge argument 0 gives the start and 1 the end of the month at the kept offset; both feed
        // the query and the month fragment.
        Date date = AppUtils.getMonthEdge(0, this.currentlySelectedMonth);
        this.setSelectedMonthStartDate(date);
        date = AppUtils.getMonthEdge(1, this.currentlySelectedMonth);
        this.setSelectedMonthEndDate(date);
        this.selectButton(view);
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        this.setPagerFragmentFactory(new PedometerMainActivity.PedometerPagerAdapter(fragmentManager));
        this.getBinding().pager.setAdapter(this.getPagerFragmentFactory());
        this.refreshAll();
    }

    /**
     * Clears the tinted period buttons, then marks only the pressed one.
     */
    private final void selectButton(View view) {
        this.clearButtonSelection();
        view.setSelected(true);
    }

    private static final void onBackClicked(PedometerMainActivity activity, View view) {
        activity.onBackPressed();
    }

    /**
     * Steps the active period back by one and reloads. Only the state for the active period moves,
     * so the other periods keep their own positions.
     */
    private static final void onPreviousClicked(PedometerMainActivity activity, View view) {
        activity.getBinding().pager.setCurrentItem(activity.getBinding().pager.getCurrentItem() - 1);
        switch (activity.selectedPeriod) {
            case DAY:
                // The label is formatted from the old date with offset -1 before the date itself
                // moves. Moving the date first would make the label lag or skip a day relative to
                // the query.
                activity.getBinding().dateButton.setText(AppUtils.formatShortDateOffset(activity.getSelectedDate(), -1));
                Date date = AppUtils.startOfDayPlusDays(activity.getSelectedDate(), -1);
                activity.setSelectedDate(date);
                break;
            case WEEK:
                // The offset changes before the label and bounds are computed, so all three
                // describe the same earlier week.
                --activity.currentlySelectedWeek;
                activity.getBinding().dateButton.setText(AppUtils.formatWeekRange(activity.currentlySelectedWeek));
                date = AppUtils.getWeekDayDate(1, activity.currentlySelectedWeek);
                activity.setSelectedWeekStartDate(date);
                date = AppUtils.getWeekDayDate(1, activity.currentlySelectedWeek + 1);
                activity.setSelectedWeekEndDate(date);
                break;
            case MONTH:
                // As for weeks, the month offset moves first, then the label and both edges are
                // derived from it.
                --activity.currentlySelectedMonth;
                activity.getBinding().dateButton.setText(AppUtils.formatMonthYear(activity.currentlySelectedMonth));
                date = AppUtils.getMonthEdge(0, activity.currentlySelectedMonth);
                activity.setSelectedMonthStartDate(date);
                date = AppUtils.getMonthEdge(1, activity.currentlySelectedMonth);
                activity.setSelectedMonthEndDate(date);
        }

        // Runs for every period, reloading local rows for the new bounds and asking the server
        // again.
        activity.refreshAll();
    }

    private static final void onNextClicked(PedometerMainActivity activity, View view) {
        // Mirrors onPreviousClicked with an offset of +1 and an increment, with the same rule of
        // formatting from the old day before moving it.
        activity.getBinding().pager.setCurrentItem(activity.getBinding().pager.getCurrentItem() + 1);
        switch (activity.selectedPeriod) {
            case DAY:
                activity.getBinding().dateButton.setText(AppUtils.formatShortDateOffset(activity.getSelectedDate(), 1));
                Date date = AppUtils.startOfDayPlusDays(activity.getSelectedDate(), 1);
                activity.setSelectedDate(date);
                break;
            case WEEK:
                ++activity.currentlySelectedWeek;
                activity.getBinding().dateButton.setText(AppUtils.formatWeekRange(activity.currentlySelectedWeek));
                date = AppUtils.getWeekDayDate(1, activity.currentlySelectedWeek);
                activity.setSelectedWeekStartDate(date);
                date = AppUtils.getWeekDayDate(1, activity.currentlySelectedWeek + 1);
                activity.setSelectedWeekEndDate(date);
                break;
            case MONTH:
                ++activity.currentlySelectedMonth;
                activity.getBinding().dateButton.setText(AppUtils.formatMonthYear(activity.currentlySelectedMonth));
                date = AppUtils.getMonthEdge(0, activity.currentlySelectedMonth);
                activity.setSelectedMonthStartDate(date);
                date = AppUtils.getMonthEdge(1, activity.currentlySelectedMonth);
                activity.setSelectedMonthEndDate(date);
        }

        activity.refreshAll();
    }

    /**
     * Maps a checked toggle button to a metric and redraws. If a change leaves no button checked,
     * the same button is checked again. That fires this listener once more with isChecked true,
     * and the metric is then applied.
     */
    private static final void onMetricToggled(PedometerMainActivity activity, MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        if (group.getCheckedButtonIds().size() == 0) {
            // Keep at least one metric button checked
            group.check(checkedId);
        } else if (isChecked) {
            FitnessMetric metric;
            switch (checkedId) {
                case R.id.calories_btn:
                    metric = FitnessMetric.CALORIES;
                    break;
                case R.id.distance_btn:
                    metric = FitnessMetric.DISTANCE;
                    break;
                case R.id.steps_btn:
                    metric = FitnessMetric.STEPS;
                    break;
                case R.id.time_btn:
                    metric = FitnessMetric.TIME;
                    break;
                // An id other than the four metric buttons leaves the current metric in place.
                default:
                    return;
            }

            activity.selectedMetric = metric;
            // Only the display is redrawn and no query runs, since every metric comes from the
            // same stepRecords.
            activity.updateSummary();
        }

    }

    /**
     * Local rows are shown at once. The server call may later insert rows and trigger a second
     * local read with whatever bounds are current by then.
     */
    private final void refreshAll() {
        this.loadLocalSteps();
        this.fetchStepsFromServer();
    }

    /**
     * Sums all four metrics over stepRecords, writes the total for the chosen metric, writes a
     * per-day average for WEEK or MONTH, and then pushes the data into the active fragment.
     */
    private final void updateSummary() {
        int steps = 0;
        double cal = 0.0;
        double dis = 0.0;
        double time = 0.0;

        StepRecord temp;
        // The update clause adds each record's duration after its body runs, so all four sums
        // cover the same records. With an empty list every sum stays 0.
        for (Iterator<StepRecord> iterator = this.stepRecords.iterator(); iterator.hasNext(); time += temp.getDuration()) {
            temp = iterator.next();
            steps += temp.getStepCount();
            cal += temp.getCalories();
            dis += temp.getDistance();
        }

        TextView textView;
        String text;
        switch (this.selectedMetric) {
            case CALORIES:
                textView = this.getBinding().totalValue;
                // String.format uses the default locale for the decimal mark, and %.2f rounds to
                // two places; for example, 3.14159 becomes "3.14 cal".
                text = String.format("%.2f cal", Arrays.copyOf(new Object[]{cal}, 1));
                textView.setText(text);
                break;
            case DISTANCE:
                textView = this.getBinding().totalValue;
                text = String.format("%.2f mi", Arrays.copyOf(new Object[]{dis}, 1));
                textView.setText(text);
                break;
            case STEPS:
                this.getBinding().totalValue.setText(String.valueOf(steps));
                break;
            case TIME:
                textView = this.getBinding().totalValue;
                // The time text depends on the step total, not the time total: with 0 steps it
                // shows 0s even if the durations add up to more.
                if (steps == 0) {
                    textView.setText("0s");
                } else {
                    // The summed duration is rounded to a whole number before formatting; for
                    // example, 95.6 becomes 96.
                    textView.setText(AppUtils.formatDuration(kotlin.math.MathKt.roundToInt(time)));
                }
        }

        int averageTime;
        double daysInMonth;
        Calendar monthCalendar;
        switch (this.selectedPeriod) {
            case MONTH:
                monthCalendar = Calendar.getInstance();
                monthCalendar.setTime(this.getSelectedMonthStartDate());
                // getActualMaximum(5) uses Calendar.DAY_OF_MONTH, giving the length of the month
                // that holds the start date, such as 30 for a 30-day month. Days without data
                // still count in the divisor.
                daysInMonth = monthCalendar.getActualMaximum(5);
                switch (this.selectedMetric) {
                    case CALORIES:
                        textView = this.getBinding().averageValue;
                        text = String.format("%.2f cal", Arrays.copyOf(new Object[]{cal / daysInMonth}, 1));
                        textView.setText(text);
                        break;
                    case DISTANCE:
                        textView = this.getBinding().averageValue;
                        text = String.format("%.2f mi", Arrays.copyOf(new Object[]{dis / daysInMonth}, 1));
                        textView.setText(text);
                        break;
                    case STEPS:
                        // Integer division after rounding the day count; for example, 1000 steps
                        // over 31 days shows 32.
                        this.getBinding().averageValue.setText(String.valueOf(steps / kotlin.math.MathKt.roundToInt(daysInMonth)));
                        break;
                    case TIME:
                        // Time is divided before rounding; for example, 100.0 over 30 days gives
                        // 3.33, which becomes 3.
                        int avgTimeInSec = kotlin.math.MathKt.roundToInt(time / daysInMonth);
                        if (steps == 0) {
                            this.getBinding().averageValue.setText("0s");
                        } else {
                            this.getBinding().averageValue.setText(AppUtils.formatDuration(avgTimeInSec));
                        }
                }
                break;
            case WEEK:
                switch (this.selectedMetric) {
                    case CALORIES:
                        textView = this.getBinding().averageValue;
                        // A week always divides by 7, whatever number of days have data; for
                        // example, 350.0 cal shows 50.00 cal.
                        text = String.format("%.2f cal", Arrays.copyOf(new Object[]{cal / (double) 7}, 1));
                        textView.setText(text);
                        break;
                    case DISTANCE:
                        textView = this.getBinding().averageValue;
                        text = String.format("%.2f mi", Arrays.copyOf(new Object[]{dis / (double) 7}, 1));
                        textView.setText(text);
                        break;
                    case STEPS:
                        // Integer division again; for example, 20 steps over a week shows 2.
                        this.getBinding().averageValue.setText(String.valueOf(steps / 7));
                        break;
                    case TIME:
                        averageTime = kotlin.math.MathKt.roundToInt(time / (double) 7);
                        if (steps == 0) {
                            this.getBinding().averageValue.setText("0s");
                        } else {
                            this.getBinding().averageValue.setText(AppUtils.formatDuration(averageTime));
                        }
                }
                break;
            // A single day has no average, and its container is hidden by dayButtonClicked.
            case DAY:
                break;
        }

        // Gives the active fragment the metric, the shared list and the period anchor, then asks
        // it to redraw. Only the fragment for selectedPeriod is touched.
        switch (this.selectedPeriod) {
            case MONTH:
                this.getPagerFragmentFactory().getMonthFragment().setSelectedCategory(this.selectedMetric);
                this.getPagerFragmentFactory().getMonthFragment().setStepsCountList(this.stepRecords);
                this.getPagerFragmentFactory().getMonthFragment().setSelectedMonth(this.getSelectedMonthStartDate());
                this.getPagerFragmentFactory().getMonthFragment().redraw();
                break;
            case WEEK:
                this.getPagerFragmentFactory().getWeekFragment().setCategory(this.selectedMetric);
                this.getPagerFragmentFactory().getWeekFragment().setRecords(this.stepRecords);
                // The week fragment is given the week offset rather than the start date held in
                // selectedWeekStartDate.
                this.getPagerFragmentFactory().getWeekFragment().setStartDay(this.currentlySelectedWeek);
                this.getPagerFragmentFactory().getWeekFragment().refresh();
                break;
            case DAY:
                this.getPagerFragmentFactory().getDayFragment().setCategory(this.selectedMetric);
                this.getPagerFragmentFactory().getDayFragment().setStepsList(this.stepRecords);
                this.getPagerFragmentFactory().getDayFragment().resetChartData();
        }

        // The no-data image follows the list size, independent of the chosen metric.
        if (this.stepRecords.size() == 0) {
            this.getBinding().chartNoDataImage.setVisibility(View.VISIBLE);
        } else {
            this.getBinding().chartNoDataImage.setVisibility(View.GONE);
        }

    }

    /**
     * periodStart receives the earlier bound of the period and periodEnd receives the later one.
     * step_counts_from is periodStart and step_counts_to is periodEnd, both as epoch milliseconds
     * in string form. For DAY the range runs from the selected midnight to the next midnight.
     */
    private final void fetchStepsFromServer() {
        // Both start as now, and each of the three handled periods overwrites them with its own
        // bounds.
        Date periodEnd = new Date();
        Date periodStart = new Date();
        switch (this.selectedPeriod) {
            case MONTH:
                periodStart = this.getSelectedMonthStartDate();
                periodEnd = this.getSelectedMonthEndDate();
                break;
            case WEEK:
                periodStart = this.getSelectedWeekStartDate();
                periodEnd = this.getSelectedWeekEndDate();
                break;
            case DAY:
                periodStart = this.getSelectedDate();
                periodEnd = AppUtils.startOfDayPlusDays(this.getSelectedDate(), 1);
        }

        // Shown while the request is in flight; both onResponse and onError hide it again.
        this.getBinding().progressBar.setVisibility(View.VISIBLE);
        DataManager dataManager = new DataManager(this);
        JSONObject jParam = new JSONObject();

        // A failure while building the body is only logged. The request is still sent with
        // whatever keys were added before it.
        try {
            jParam.put("parent_id", dataManager.getParentId());
            jParam.put("child_device_id", dataManager.getChildDeviceId());
            jParam.put("step_counts_from", String.valueOf(periodStart.getTime()));
            jParam.put("step_counts_to", String.valueOf(periodEnd.getTime()));
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        com.androidnetworking.common.ANRequest.PostRequestBuilder apiRequest = com.androidnetworking.AndroidNetworking.post("https://admin.example/services/Child_steps_count/get_steps");
        apiRequest.addJSONObjectBody(jParam);
        // The tag names this request within the networking library, alongside the medium priority
        // set next.
        apiRequest.setTag("StepsCountAPI");
        apiRequest.setPriority(com.androidnetworking.common.Priority.MEDIUM);
        apiRequest.build().getAsJSONObject(new JSONObjectRequestListener() {
            // This runs on a background thread through AsyncTask.execute. An element that is not
            // an object, or whose step_end_time or step_count does not parse as a number (optString
            // gives an empty string for a missing key), is skipped. Each saved row gets status 0.
            private void saveSteps(JSONArray array, StepDatabase db, PedometerMainActivity activity) {
                // Walks indexes 0 to lastIndex inclusive. An empty array skips the loop but still
                // posts the UI callback below.
                int lastIndex = array.length() - 1;
                if (lastIndex >= 0) {
                    int index = 0;
                    while (true) {
                        JSONObject record = array.optJSONObject(index);
                        if (record != null) {
                            try {
                                // Only the end time, step count and status are set here; other
                                // fields of the row are left as a new StepRecord has them.
                                StepRecord sr = new StepRecord();
                                String endTime = record.optString("step_end_time");
                                long endTimeMillis = Long.parseLong(endTime);
                                sr.setEndTime(endTimeMillis);
                                String stepCount = record.optString("step_count");
                                int count = Integer.parseInt(stepCount);
                                sr.setStepCount(count);
                                sr.setStatus(0);
                                db.insertStep(sr);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        if (index == lastIndex) {
                            break;
                        }

                        ++index;
                    }
                }

                // Posting back keeps the local reload, which touches stepRecords and views, on the
                // UI thread.
                activity.runOnUiThread(() -> onStepsSaved(activity, array));
            }

            // This runs on the UI thread. Local rows are reloaded, so the saved server rows show
            // with any already shown.
            private void onStepsSaved(PedometerMainActivity activity, JSONArray array) {
                // The reload re-queries with the bounds current at this moment, so a period
                // changed during the request shows the new period's rows.
                if (array.length() > 0) {
                    PedometerMainActivity.reloadSteps(activity);
                }

            }

            @Override
            public void onResponse(JSONObject response) {
                ProgressBar progressBar = (ProgressBar) PedometerMainActivity.this.findViewCached(R.id.progressBar);
                progressBar.setVisibility(View.INVISIBLE);
                // optString gives an empty string when status is missing, so the comparison never
                // sees null. Because status is read as text, a numeric 200 also matches "200".
                String status = response.optString("status");
                if (status.equals("200")) {
                    final JSONArray stepsArray = response.optJSONArray("steps");
                    // A missing, non-array or empty steps value ends handling here and leaves the
                    // rows already shown in place.
                    if (stepsArray != null && stepsArray.length() > 0) {
                        // The database object is made on the UI thread with the activity as
                        // context, then handed to the background task with the array.
                        final StepDatabase db = new StepDatabase(PedometerMainActivity.this);
                        final PedometerMainActivity activity = PedometerMainActivity.this;
                        // AsyncTask.execute runs the inserts off the main thread, so a large array
                        // does not block the UI.
                        AsyncTask.execute(() -> saveSteps(stepsArray, db, activity));
                    }

                }
            }

            @Override
            public void onError(com.androidnetworking.error.ANError anError) {
                // On failure only the spinner is hidden; the local rows already loaded stay on
                // screen.
                PedometerMainActivity.this.getBinding().progressBar.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Uses the same period bounds as fetchStepsFromServer, in start-to-end order, as epoch
     * milliseconds. The list is emptied before refilling so it holds only the current period.
     * hasData records whether anything was found.
     */
    private final void loadLocalSteps() {
        // Both start as now, and each handled period overwrites them, exactly as in
        // fetchStepsFromServer.
        Date startTime = new Date();
        Date endTime = new Date();

        switch (this.selectedPeriod) {
            case MONTH:
                startTime = this.getSelectedMonthStartDate();
                endTime = this.getSelectedMonthEndDate();
                break;
            case WEEK:
                startTime = this.getSelectedWeekStartDate();
                endTime = this.getSelectedWeekEndDate();
                break;
            case DAY:
                startTime = this.getSelectedDate();
                endTime = AppUtils.startOfDayPlusDays(this.getSelectedDate(), 1);
        }

        // Sets the total to 0 and notifies the pager before the list is refilled.
        this.resetStepCounts();
        this.stepRecords.clear();
        // The query runs on the calling thread, which is the UI thread for every caller here: the
        // handlers, onCreate and the runOnUiThread reload.
        List<StepRecord> list = StepRepository.getStepsBetween(startTime.getTime(), endTime.getTime(), this);
        this.stepRecords.addAll(list);
        if (this.stepRecords.size() > 0) {
            this.hasData = true;
        } else {
            this.hasData = false;
        }

        // Redraws the totals, averages and chart from the refilled list.
        this.updateSummary();
    }

    /**
     * Clears the selected state on the three buttons given the yellow tint in setupTabsState;
     * selectButton then marks the pressed one.
     */
    private final void clearButtonSelection() {
        this.getBinding().dayButton.setSelected(false);
        this.getBinding().weekButton.setSelected(false);
        this.getBinding().distanceButton.setSelected(false);
    }

    /**
     * Empties the shared list and tells the pager its data changed. The adapter's fragments were
     * built from getStepRecords, which returns this same list.
     */
    private final void resetStepCounts() {
        this.getBinding().totalValue.setText("0");
        this.stepRecords.clear();
        PagerAdapter adapter = this.getBinding().pager.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Sets the starting look: spinner hidden, averages hidden, the three period buttons tinted and
     * the day button selected.
     */
    private final void setupTabsState() {
        this.getBinding().progressBar.animate();
        this.getBinding().progressBar.setVisibility(View.INVISIBLE);
        this.getBinding().averageContainer.setVisibility(View.GONE);
        this.getBinding().dayButton.setBackgroundTintList(this.getResources().getColorStateList(R.color.background_yellow_tint));
        this.getBinding().weekButton.setBackgroundTintList(this.getResources().getColorStateList(R.color.background_yellow_tint));
        this.getBinding().distanceButton.setBackgroundTintList(this.getResources().getColorStateList(R.color.background_yellow_tint));
        // Day is marked selected to match the initial value of selectedPeriod.
        this.getBinding().dayButton.setSelected(true);
    }

    /**
     * Lets the network listener trigger a local reload through the activity it was given.
     */
    private static final void reloadSteps(PedometerMainActivity activity) {
        activity.loadLocalSteps();
    }

    /**
     * Looks a view up once and serves later calls from viewCache. Used for the prev/next buttons
     * and the progress bar.
     */
    public View findViewCached(int id) {
        View v = viewCache.get(id);
        // A null result is not stored, so a later call with the same id searches again.
        if (v == null) {
            v = findViewById(id);
            if (v != null) {
                viewCache.put(id, v);
            }
        }
        return v;
    }

    /**
     * A one-page adapter whose page is the fragment for the activity's current period. All three
     * fragments are built up front, and a new adapter is made on every period switch.
     */
    public final class PedometerPagerAdapter extends FragmentStatePagerAdapter {
        private PedometerDayFragment dayFragment;
        private PedometerWeekFragment weekFragment;
        private PedometerMonthFragment monthFragment;

        /**
         * Returns the fragment already built for the current period rather than a new one. So the
         * fragment updateSummary configures is the one the pager shows.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            switch (PedometerMainActivity.this.getSelectedPeriod()) {
                case MONTH:
                    fragment = this.monthFragment;
                    break;
                case WEEK:
                    fragment = this.weekFragment;
                    break;
                case DAY:
                    fragment = this.dayFragment;
                    break;
                default:
                    // Thrown if the period is none of the three handled values.
                    throw new kotlin.NoWhenBranchMatchedException();
            }

            return fragment;
        }

        @Override
        public int getCount() {
            // A single page: previous and next change the data through the fields, not by paging.
            return 1;
        }

        public final PedometerDayFragment getDayFragment() {
            return this.dayFragment;
        }

        public final PedometerWeekFragment getWeekFragment() {
            return this.weekFragment;
        }

        public final PedometerMonthFragment getMonthFragment() {
            return this.monthFragment;
        }

        /**
         * Each fragment gets the shared list, the current metric and the period anchor at
         * construction time. Because a new adapter is built on each period switch, these starting
         * values match the state at that switch.
         */
        public PedometerPagerAdapter(FragmentManager fm) {
            super(fm);
            this.dayFragment = new PedometerDayFragment(PedometerMainActivity.this.getStepRecords(), PedometerMainActivity.this.getSelectedMetric());
            this.weekFragment = new PedometerWeekFragment(PedometerMainActivity.this.getStepRecords(), PedometerMainActivity.this.getSelectedMetric(), PedometerMainActivity.this.getCurrentlySelectedWeek());
            this.monthFragment = new PedometerMonthFragment(PedometerMainActivity.this.getStepRecords(), PedometerMainActivity.this.getSelectedMetric(), PedometerMainActivity.this.getSelectedMonthStartDate());
        }
    }
}
