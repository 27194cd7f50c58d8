/*
 * Shows a child's step history for one day, week or month, with a total and a daily average for
 * the chosen metric: steps, calories, distance or time. refreshData first queries the local step
 * database for the selected range and renders it, then posts the same range to the server. On a
 * successful reply the returned rows are written to the database on a worker thread, and the local
 * query runs again on the UI thread. updateSummary sums the loaded records, fills the summary and
 * average views, and passes the records to the fragment for the current period. Period buttons and
 * metric tabs change the shared period and metric fields before a reload or redraw, and each
 * period change builds a new pager adapter.
 */
package sydazo.welmeza.Activities;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.gms.ads.AdRequest;
import com.welmeza.parentalvaluesparent.R;
import com.welmeza.parentalvaluesparent.binding.AbstractStepsDetailBinding;

import com.androidnetworking.interfaces.JSONObjectRequestListener;
import lib.pedometer.data.db.StepDatabase;
import lib.pedometer.data.db.StepRepository;
import lib.pedometer.data.model.StepRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.math.MathKt;

import org.json.JSONArray;
import org.json.JSONObject;

import sydazo.welmeza.Fragments.pedometer.PedometerDayFragment;
import sydazo.welmeza.Fragments.pedometer.PedometerMonthFragment;
import sydazo.welmeza.Fragments.pedometer.PedometerWeekFragment;
import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;

public final class PedometerDetailsActivity extends AppCompatActivity {
	/**
	 * Maps view ids to views found by findViewCached; an id that resolved to no view is not stored
	 * and is looked up again next time.
	 */
	public Map<Integer, View> viewCache = new LinkedHashMap();
	/**
	 * Created on the first date-button tap and reused on later taps.
	 */
	private DatePickerDialog datePickerDialog;
	/**
	 * Set by each local load: whether it found any rows.
	 */
	private boolean hasData;
	public AbstractStepsDetailBinding binding;
	/**
	 * Replaced with a fresh adapter on every period change; updateSummary reads its fragments, so
	 * it must be set before any load runs.
	 */
	public PedometerDetailsActivity.PeriodPagerAdapter pagerFragmentFactory;
	/**
	 * Offsets handed to the AppUtils week and month helpers; both start at 0.
	 */
	private int selectedWeek;
	private int selectedMonth;
	/**
	 * Range bounds read by both loaders: DAY runs from selectedDate to the start of the next day,
	 * while WEEK and MONTH use their start and end pairs.
	 */
	public Date selectedDate;
	public Date selectedWeekStartDate;
	public Date selectedWeekEndDate;
	public Date selectedMonthStartDate;
	public Date selectedMonthEndDate;
	/**
	 * The loaders switch on period to pick the range; updateSummary switches on both period and
	 * metric to pick the formatting and the target fragment.
	 */
	private TimeRange period;
	private FitnessMetric metric;
	/**
	 * Refilled by each local load; this list object is what the period fragments are given.
	 */
	private ArrayList<StepRecord> stepRecords;

	/**
	 * The screen starts on the daily step view with an empty record list.
	 */
	public PedometerDetailsActivity() {
		this.period = TimeRange.DAY;
		this.metric = FitnessMetric.STEPS;
		this.stepRecords = new ArrayList();
	}

	/**
	 * Static entry point the network callback uses to rerun the local load for its activity.
	 */
	public static final void reloadLocalSteps(PedometerDetailsActivity activity) {
		activity.loadStepsFromDb();
	}

	/**
	 * Server results reach the screen only by being stored locally and then reloaded, never
	 * directly from the reply.
	 */
	private final void fetchStepsFromServer() {
		Date endDate = new Date();
		Date startDate = new Date();
		switch (this.period) {
			case DAY:
				// The end bound is startOfDayPlusDays(selectedDate, 1), the same one
				// loadStepsFromDb uses, so both sources cover the same window.
				startDate = this.getSelectedDate();
				endDate = AppUtils.startOfDayPlusDays(this.getSelectedDate(), 1);
				break;
			case WEEK:
				startDate = this.getSelectedWeekStartDate();
				endDate = this.getSelectedWeekEndDate();
				break;
			case MONTH:
				startDate = this.getSelectedMonthStartDate();
				endDate = this.getSelectedMonthEndDate();
				break;
		}

		// Stays visible until one of the two callbacks hides it.
		this.getBinding().progressBar.setVisibility(View.VISIBLE);
		DataManager dataManager = new DataManager(this);
		JSONObject body = new JSONObject();

		// Times are sent as epoch milliseconds in string form; a JSONException here is only
		// printed, and the request still goes out with whatever fields were already added.
		try {
			body.put("parent_id", dataManager.getParentId());
			body.put("child_device_id", dataManager.getChildDeviceId());
			body.put("step_counts_from", String.valueOf(startDate.getTime()));
			body.put("step_counts_to", String.valueOf(endDate.getTime()));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The tag names this request to the networking library; the reply is parsed as a JSON
		// object and delivered to the listener below.
		com.androidnetworking.common.ANRequest.PostRequestBuilder request = com.androidnetworking.AndroidNetworking.post("https://admin.service.example/services/Child_steps_count/get_steps");
		request.addJSONObjectBody(body);
		request.setTag("StepsCountAPI");
		request.setPriority(com.androidnetworking.common.Priority.MEDIUM);
		request.build().getAsJSONObject(new JSONObjectRequestListener() {
			@Override
			public void onResponse(JSONObject response) {
				PedometerDetailsActivity.this.getBinding().progressBar.setVisibility(View.INVISIBLE);
				// Status is compared as text; optString also turns a numeric 200 into "200". An
				// empty or missing steps array stores nothing and triggers no reload.
				if (response.optString("status").equals("200")) {
					JSONArray steps = response.optJSONArray("steps");
					if (steps != null) {
						if (steps.length() > 0) {
							final JSONArray stepsArray = steps;
							final StepDatabase db = new StepDatabase(PedometerDetailsActivity.this);
							final PedometerDetailsActivity activity = PedometerDetailsActivity.this;
							// Database inserts run off the UI thread.
							AsyncTask.execute(() -> {
								saveStepsToDb(stepsArray, db, activity);
							});
						}
					}
				}

			}

			@Override
			public void onError(com.androidnetworking.error.ANError error) {
				// On failure the four tab counters are zeroed, while the summary and chart keep
				// the locally loaded data.
				PedometerDetailsActivity.this.getBinding().progressBar.setVisibility(View.INVISIBLE);
				((TextView) PedometerDetailsActivity.this.findViewCached(R.id.stepsCount)).setText("0");
				((TextView) PedometerDetailsActivity.this.findViewCached(R.id.caloriesCount)).setText("0");
				((TextView) PedometerDetailsActivity.this.findViewCached(R.id.timeCount)).setText("0");
				((TextView) PedometerDetailsActivity.this.findViewCached(R.id.distanceCount)).setText("0");
			}

			// Stores the received records, then reloads the screen if nothing was shown yet
			private final void saveStepsToDb(JSONArray stepsArray, StepDatabase db, PedometerDetailsActivity activity) {
				// Each element must be an object whose step_end_time and step_count hold numeric
				// text. Anything else is skipped and the loop goes on to the next element.
				int lastIndex = stepsArray.length() - 1;
				if (lastIndex >= 0) {
					int next = 0;

					// A continue inside this do-while jumps to the loop condition, and next has
					// already been advanced, so a skipped element still moves the loop forward.
					do {
						int index = next++;
						JSONObject stepObj = stepsArray.optJSONObject(index);
						if (stepObj == null) {
							continue;
						}
						StepRecord record = new StepRecord();
						try {
							String value = stepObj.optString("step_end_time");
							record.setEndTime(Long.parseLong(value));
							value = stepObj.optString("step_count");
							record.setStepCount(Integer.parseInt(value));
						} catch (NumberFormatException e) {
							continue;
						}
						record.setSyncState(0);
						db.insertStep(record);
					} while (next <= lastIndex);
				}

				// The reload touches views, so it is posted back to the UI thread once all inserts
				// have finished.
				activity.runOnUiThread(() -> {
					reloadStepsIfAny(activity, stepsArray);
				});
			}

			private final void reloadStepsIfAny(PedometerDetailsActivity activity, JSONArray stepsArray) {
				// The saved server rows are reloaded with any local rows already displayed.
				if (stepsArray.length() > 0) {
					PedometerDetailsActivity.reloadLocalSteps(activity);
				}

			}
		});
	}

	/**
	 * Runs synchronously on the calling thread, which is the UI thread on both paths that reach
	 * it: refreshData and the posted reload.
	 */
	private final void loadStepsFromDb() {
		Date endDate = new Date();
		Date startDate = new Date();
		switch (this.period) {
			case DAY:
				startDate = this.getSelectedDate();
				endDate = AppUtils.startOfDayPlusDays(this.getSelectedDate(), 1);
				break;
			case WEEK:
				startDate = this.getSelectedWeekStartDate();
				endDate = this.getSelectedWeekEndDate();
				break;
			case MONTH:
				startDate = this.getSelectedMonthStartDate();
				endDate = this.getSelectedMonthEndDate();
		}

		// Clearing first drops the previous range's records and resets the summary to 0 before the
		// new rows are added.
		this.clearStepsDisplay();
		this.stepRecords.clear();
		// Bounds are passed as epoch milliseconds, the same values sent to the server.
		List<StepRecord> records = StepRepository.getStepsBetween(startDate.getTime(), endDate.getTime(), this);
		this.stepRecords.addAll(records);
		// hasData mirrors whether this query returned any rows.
		if (this.stepRecords.size() > 0) {
			this.hasData = true;
		} else {
			this.hasData = false;
		}

		this.updateSummary();
	}

	/**
	 * Deselects all three period buttons, then selects the tapped one, so exactly one stays
	 * selected.
	 */
	private final void selectPeriodButton(View view) {
		this.resetPeriodTabs();
		view.setSelected(true);
	}

	/**
	 * Sums all loaded records in one pass, then renders the total for the selected metric, a
	 * per-day average for week and month, hands the list to the current period's fragment and
	 * toggles the empty-state image. With no records, all totals are 0.
	 */
	private final void updateSummary() {
		int totalSteps = 0;
		double totalCalories = 0.0;
		double totalDistance = 0.0;
		double totalDuration = 0.0;

		for (StepRecord record : this.stepRecords) {
			totalSteps += record.getStepCount();
			totalCalories += record.getCalories();
			totalDistance += record.getDistance();
			totalDuration += record.getDuration();
		}

		TextView summaryView;
		String text;
		switch (this.metric) {
			case STEPS:
				summaryView = this.getBinding().stepsCountNumber;
				text = String.valueOf(totalSteps);
				summaryView.setText(text);
				break;
			case CALORIES:
				summaryView = this.getBinding().stepsCountNumber;
				// %.2f uses the default locale, so the decimal separator follows the device; for
				// example 3.14159 becomes "3.14 cal".
				text = String.format("%.2f cal", Arrays.copyOf(new Object[]{totalCalories}, 1));
				summaryView.setText(text);
				break;
			case DISTANCE:
				summaryView = this.getBinding().stepsCountNumber;
				text = String.format("%.2f mi", Arrays.copyOf(new Object[]{totalDistance}, 1));
				summaryView.setText(text);
				break;
			case TIME:
				summaryView = this.getBinding().stepsCountNumber;
				// With no steps, the time shows "0s" instead of going through formatDuration.
				if (totalSteps == 0) {
					summaryView.setText("0s");
				} else {
					text = AppUtils.formatDuration(MathKt.roundToInt(totalDuration));
					summaryView.setText(text);
				}
		}

		// Daily average for the selected week or month
		TextView averageView;
		int value;
		switch (this.period) {
			case DAY:
				// For DAY the average view is not written, so it keeps whatever text it last held.
				switch (this.metric) {
				}
				break;
			case WEEK:
				switch (this.metric) {
					case STEPS:
						averageView = this.getBinding().averageCountNumber;
						// Integer division drops the remainder: 100 steps over 7 days shows 14.
						text = String.valueOf(totalSteps / 7);
						averageView.setText(text);
						break;
					case CALORIES:
						averageView = this.getBinding().averageCountNumber;
						text = String.format("%.2f cal", Arrays.copyOf(new Object[]{totalCalories / (double) 7}, 1));
						averageView.setText(text);
						break;
					case DISTANCE:
						averageView = this.getBinding().averageCountNumber;
						text = String.format("%.2f mi", Arrays.copyOf(new Object[]{totalDistance / (double) 7}, 1));
						averageView.setText(text);
						break;
					case TIME:
						value = MathKt.roundToInt(totalDuration / (double) 7);
						summaryView = this.getBinding().averageCountNumber;
						if (totalSteps == 0) {
							summaryView.setText("0s");
						} else {
							text = AppUtils.formatDuration(value);
							summaryView.setText(text);
						}
				}
				break;
			case MONTH:
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(this.getSelectedMonthStartDate());
				// Field 5 is Calendar.DAY_OF_MONTH, so this is the length of the selected month,
				// for example 30 for a 30-day month; every month average divides by it instead of
				// by 7.
				double daysInMonth = calendar.getActualMaximum(5);
				switch (this.metric) {
					case STEPS:
						averageView = this.getBinding().averageCountNumber;
						// Again integer division: 3100 steps in a 31-day month gives 100, and so
						// does 3120.
						text = String.valueOf(totalSteps / MathKt.roundToInt(daysInMonth));
						averageView.setText(text);
						break;
					case CALORIES:
						averageView = this.getBinding().averageCountNumber;
						text = String.format("%.2f cal", Arrays.copyOf(new Object[]{totalCalories / daysInMonth}, 1));
						averageView.setText(text);
						break;
					case DISTANCE:
						averageView = this.getBinding().averageCountNumber;
						text = String.format("%.2f mi", Arrays.copyOf(new Object[]{totalDistance / daysInMonth}, 1));
						averageView.setText(text);
						break;
					case TIME:
						// Duration averages are rounded to a whole number before formatting; for
						// example 910 / 30 ≈ 30.33 becomes 30.
						value = MathKt.roundToInt(totalDuration / daysInMonth);
						summaryView = this.getBinding().averageCountNumber;
						if (totalSteps == 0) {
							summaryView.setText("0s");
						} else {
							text = AppUtils.formatDuration(value);
							summaryView.setText(text);
						}
				}
		}

		// Hand the records to the fragment of the current period
		switch (this.period) {
			case DAY:
				this.getPagerFragmentFactory().getDayFragment().setCategory(this.metric);
				this.getPagerFragmentFactory().getDayFragment().setStepsList(this.stepRecords);
				this.getPagerFragmentFactory().getDayFragment().resetChartData();
				break;
			case WEEK:
				this.getPagerFragmentFactory().getWeekFragment().setCategory(this.metric);
				this.getPagerFragmentFactory().getWeekFragment().setRecords(this.stepRecords);
				this.getPagerFragmentFactory().getWeekFragment().setStartDay(this.selectedWeek);
				this.getPagerFragmentFactory().getWeekFragment().refresh();
				break;
			case MONTH:
				this.getPagerFragmentFactory().getMonthFragment().setSelectedCategory(this.metric);
				this.getPagerFragmentFactory().getMonthFragment().setStepsCountList(this.stepRecords);
				this.getPagerFragmentFactory().getMonthFragment().setSelectedMonth(this.getSelectedMonthStartDate());
				this.getPagerFragmentFactory().getMonthFragment().redraw();
		}

		// 0 and 8 are View.VISIBLE and View.GONE, so the no-data image shows only when the list is
		// empty.
		if (this.stepRecords.size() == 0) {
			value = 0;
		} else {
			value = 8;
		}

		this.getBinding().noDataImage.setVisibility(value);
	}

	private final void resetPeriodTabs() {
		this.getBinding().dailyBtn.setSelected(false);
		this.getBinding().weeklyBtn.setSelected(false);
		this.getBinding().monthlyBtn.setSelected(false);
	}

	/**
	 * Returns every metric tab to its unselected look: default background, gray text and icons
	 * tinted with the select color. highlightMetricTab calls this first, so only the tab it styles
	 * afterwards stands out.
	 */
	private final void resetMetricTabs() {
		this.getBinding().stepsTab.setBackgroundResource(R.drawable.app_background);
		this.getBinding().caloriesTab.setBackgroundResource(R.drawable.app_background);
		this.getBinding().distanceTab.setBackgroundResource(R.drawable.app_background);
		this.getBinding().timeTab.setBackgroundResource(R.drawable.app_background);
		this.getBinding().stepsCount.setTextColor(this.getColor(R.color.gray));
		this.getBinding().caloriesCount.setTextColor(this.getColor(R.color.gray));
		this.getBinding().timeCount.setTextColor(this.getColor(R.color.gray));
		this.getBinding().distanceCount.setTextColor(this.getColor(R.color.gray));
		this.getBinding().stepsLabel.setTextColor(this.getColor(R.color.gray));
		this.getBinding().caloriesLabel.setTextColor(this.getColor(R.color.gray));
		this.getBinding().timeLabel.setTextColor(this.getColor(R.color.gray));
		this.getBinding().distanceLabel.setTextColor(this.getColor(R.color.gray));
		this.getBinding().stepsIcon.setImageResource(R.drawable.steps);
		this.getBinding().stepsIcon.setColorFilter(this.getColor(R.color.select));
		this.getBinding().caloriesIcon.setImageResource(R.drawable.burn);
		this.getBinding().caloriesIcon.setColorFilter(this.getColor(R.color.select));
		this.getBinding().timeIcon.setImageResource(R.drawable.clock_pedometer);
		this.getBinding().timeIcon.setColorFilter(this.getColor(R.color.select));
		this.getBinding().distanceIcon.setImageResource(R.drawable.map);
		this.getBinding().distanceIcon.setColorFilter(this.getColor(R.color.select));
	}

	/**
	 * Resets the summary text, empties the record list and tells the pager's adapter, if one is
	 * attached, that its data changed.
	 */
	private final void clearStepsDisplay() {
		this.getBinding().stepsCountNumber.setText("0");
		this.stepRecords.clear();
		PagerAdapter adapter = this.getBinding().viewPager.getAdapter();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * Each metric tab handler sets the metric and redraws from the records already loaded without
	 * querying again. It then swaps the header icon and highlights its own tab.
	 */
	private static final void onStepsTabClicked(PedometerDetailsActivity activity, View view) {
		activity.metric = FitnessMetric.STEPS;
		activity.updateSummary();
		ImageView metricIcon = activity.getBinding().metricIcon;
		metricIcon.setImageResource(R.drawable.steps);

		TextView stepsLbl = (TextView) activity.findViewCached(R.id.stepsCount);
		activity.highlightMetricTab(view, stepsLbl, activity.getBinding().stepsIcon, activity.getBinding().stepsLabel);
	}

	private static final void onCaloriesTabClicked(PedometerDetailsActivity activity, View view) {
		activity.metric = FitnessMetric.CALORIES;
		activity.updateSummary();
		activity.getBinding().metricIcon.setImageResource(R.drawable.burn);
		activity.highlightMetricTab(view, activity.getBinding().caloriesCount, activity.getBinding().caloriesIcon, activity.getBinding().caloriesLabel);
	}

	private static final void onTimeTabClicked(PedometerDetailsActivity activity, View view) {
		activity.metric = FitnessMetric.TIME;
		activity.updateSummary();
		activity.getBinding().metricIcon.setImageResource(R.drawable.clock_pedometer);
		activity.highlightMetricTab(view, activity.getBinding().timeCount, activity.getBinding().timeIcon, activity.getBinding().timeLabel);
	}

	private static final void onDistanceTabClicked(PedometerDetailsActivity activity, View view) {
		activity.metric = FitnessMetric.DISTANCE;
		activity.updateSummary();
		activity.getBinding().metricIcon.setImageResource(R.drawable.map);
		activity.highlightMetricTab(view, activity.getBinding().distanceCount, activity.getBinding().distanceIcon, activity.getBinding().distanceLabel);
	}

	/**
	 * Local rows are shown first; a successful server reply with rows leads to a second local
	 * load.
	 */
	private final void refreshData() {
		this.loadStepsFromDb();
		this.fetchStepsFromServer();
	}

	/**
	 * Any of the four views may be null; a null view keeps its reset styling.
	 */
	private final void highlightMetricTab(View tab, TextView valueText, ImageView icon, TextView labelText) {
		this.resetMetricTabs();
		if (tab != null) {
			tab.setBackgroundResource(R.drawable.app_background_selected);
		}

		if (valueText != null) {
			// -1 is the ARGB int for opaque white.
			valueText.setTextColor(-1);
		}

		if (labelText != null) {
			labelText.setTextColor(-1);
		}

		if (icon != null) {
			icon.setColorFilter(-1);
		}

	}

	/**
	 * finish() runs after super, and the override then sets the slide-out animation for the
	 * closing screen.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
		this.overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Null is passed instead of the saved bundle, so no saved state is handed to the
		// superclass on recreation.
		super.onCreate(null);
		// The binding has to be stored before any getBinding() call below.
		ViewDataBinding contentBinding = DataBindingUtil.setContentView(this, R.layout.activity_pedometer_details);
		this.setBinding((AbstractStepsDetailBinding) contentBinding);
		AppUtils.applyStatusBarTheme(this);
		this.getBinding().backButton.setOnClickListener(view -> onBackClicked(this, view));
		DataManager dm = new DataManager(this);
		Date dateval;
		if (dm.isDemoMode()) {
			// Fixed period: week from 19 to 25 July 2020, month of July 2020
			Calendar calendar = Calendar.getInstance();

			calendar.set(Calendar.MONTH, 6);
			calendar.set(Calendar.DAY_OF_MONTH, 19);
			calendar.set(Calendar.YEAR, 2020);
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);

			dateval = calendar.getTime();
			this.setSelectedDate(dateval);
			this.setSelectedWeekStartDate(this.getSelectedDate());

			// The week end and month end fall at midnight at the start of the day after their
			// last day, so that last day is included.
			calendar.set(Calendar.DAY_OF_MONTH, 26);
			dateval = calendar.getTime();
			this.setSelectedWeekEndDate(dateval);

			calendar.set(Calendar.DAY_OF_MONTH, 1);
			dateval = calendar.getTime();
			this.setSelectedMonthStartDate(dateval);

			// Adding one day to the 31st rolls the calendar over to the first of the next month.
			calendar.set(Calendar.DAY_OF_MONTH, 31);
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			dateval = calendar.getTime();
			this.setSelectedMonthEndDate(dateval);
		} else {
			dateval = AppUtils.startOfDayPlusDays(new Date(), 0);
			this.setSelectedDate(dateval);

			dateval = AppUtils.getWeekDayDate(1, this.selectedWeek);
			this.setSelectedWeekStartDate(dateval);

			dateval = AppUtils.getWeekDayDate(1, this.selectedWeek + 1);
			this.setSelectedWeekEndDate(dateval);

			// Both month bounds hold the current instant until monthButtonClicked replaces them
			// with getMonthEdge results.
			this.setSelectedMonthStartDate(new Date());
			this.setSelectedMonthEndDate(new Date());
		}

		FragmentManager fragmentManager = this.getSupportFragmentManager();
		// The adapter must exist before refreshData, because updateSummary reads its fragments.
		this.setPagerFragmentFactory(new PeriodPagerAdapter(fragmentManager));
		this.getBinding().viewPager.setAdapter(this.getPagerFragmentFactory());

		this.getBinding().stepsTab.setOnClickListener(view -> onStepsTabClicked(this, view));
		this.getBinding().caloriesTab.setOnClickListener(view -> onCaloriesTabClicked(this, view));
		this.getBinding().timeTab.setOnClickListener(view -> onTimeTabClicked(this, view));
		this.getBinding().distanceTab.setOnClickListener(view -> onDistanceTabClicked(this, view));

		// The ad is requested before the setting is checked; with ads disabled, the view is only
		// hidden.
		AdRequest adRequest = (new AdRequest.Builder()).build();
		this.getBinding().adView.loadAd(adRequest);

		if(!dm.isAdsEnabled())
			this.getBinding().adView.setVisibility(View.GONE);

		this.resetMetricTabs();

		TextView stepsLbl = (TextView) this.findViewCached(R.id.stepsCount);
		// Steps is the metric the constructor starts on, so its tab is the one highlighted at
		// first.
		this.highlightMetricTab(this.getBinding().stepsTab, stepsLbl, this.getBinding().stepsIcon, this.getBinding().stepsLabel);

		this.initViews();

		this.refreshData();
	}

	private static final void onBackClicked(PedometerDetailsActivity activity, View view) {
		activity.onBackPressed();
	}

	/**
	 * Each period handler sets period first, because the new adapter's getItem and both loaders
	 * read it. DAY hides period navigation and snaps the selected date to the start of its day.
	 */
	@SuppressLint({"ResourceAsColor"})
	public final void dayButtonClicked(View view) {
		this.period = TimeRange.DAY;
		this.getBinding().periodNavigation.setVisibility(View.GONE);
		Date date = AppUtils.startOfDayPlusDays(this.getSelectedDate(), 0);
		this.setSelectedDate(date);
		this.selectPeriodButton(view);
		this.getBinding().dailyBtn.setBackgroundResource(R.drawable.pedro_on_back);
		this.getBinding().weeklyBtn.setBackgroundResource(R.drawable.pedro_back);
		this.getBinding().monthlyBtn.setBackgroundResource(R.drawable.pedro_back);
		FragmentManager fragmentManager = this.getSupportFragmentManager();
		// The new adapter builds new fragments from the current records, metric and dates before
		// the reload fills them.
		this.setPagerFragmentFactory(new PeriodPagerAdapter(fragmentManager));
		this.getBinding().viewPager.setAdapter(this.getPagerFragmentFactory());
		this.refreshData();
	}

	@SuppressLint({"ResourceAsColor"})
	public final void weekButtonClicked(View view) {
		this.period = TimeRange.WEEK;
		this.getBinding().weeklyBtn.setBackgroundResource(R.drawable.pedro_on_back);
		this.getBinding().dailyBtn.setBackgroundResource(R.drawable.pedro_back);
		this.getBinding().monthlyBtn.setBackgroundResource(R.drawable.pedro_back);
		this.getBinding().periodNavigation.setVisibility(View.VISIBLE);
		Date date = AppUtils.getWeekDayDate(1, this.selectedWeek);
		this.setSelectedWeekStartDate(date);
		date = AppUtils.getWeekDayDate(1, this.selectedWeek + 1);
		this.setSelectedWeekEndDate(date);
		this.selectPeriodButton(view);
		FragmentManager fragmentManager = this.getSupportFragmentManager();
		this.setPagerFragmentFactory(new PeriodPagerAdapter(fragmentManager));
		this.getBinding().viewPager.setAdapter(this.getPagerFragmentFactory());
		this.refreshData();
	}

	@SuppressLint({"ResourceAsColor"})
	public final void monthButtonClicked(View view) {
		this.period = TimeRange.MONTH;
		this.getBinding().monthlyBtn.setBackgroundResource(R.drawable.pedro_on_back);
		this.getBinding().weeklyBtn.setBackgroundResource(R.drawable.pedro_back);
		this.getBinding().dailyBtn.setBackgroundResource(R.drawable.pedro_back);
		this.getBinding().periodNavigation.setVisibility(View.VISIBLE);
		Date date = AppUtils.getMonthEdge(0, this.selectedMonth);
		this.setSelectedMonthStartDate(date);
		date = AppUtils.getMonthEdge(1, this.selectedMonth);
		this.setSelectedMonthEndDate(date);
		this.selectPeriodButton(view);
		FragmentManager fragmentManager = this.getSupportFragmentManager();
		this.setPagerFragmentFactory(new PeriodPagerAdapter(fragmentManager));
		this.getBinding().viewPager.setAdapter(this.getPagerFragmentFactory());
		this.refreshData();
	}

	/**
	 * Opens a date picker set to today on first use; the dialog is then kept and reopened with its
	 * last state, and its listener ignores the chosen date.
	 */
	public final void dateButtonClicked(View view) {
		Calendar calendar = Calendar.getInstance();

		int mDay = calendar.get(Calendar.DAY_OF_MONTH);
		int mMonth = calendar.get(Calendar.MONTH);
		int mYear = calendar.get(Calendar.YEAR);

		if (this.datePickerDialog == null) {
			this.datePickerDialog = new DatePickerDialog(this, new DateSetListener(), mYear, mMonth, mDay);
		}

		DatePickerDialog dialog = this.datePickerDialog;
		dialog.show();
	}

	public final int getSelectedWeek() {
		return this.selectedWeek;
	}

	public final PedometerDetailsActivity.PeriodPagerAdapter getPagerFragmentFactory() {
		return this.pagerFragmentFactory;
	}

	public final void setPagerFragmentFactory(PedometerDetailsActivity.PeriodPagerAdapter adapter) {
		this.pagerFragmentFactory = adapter;
	}

	public final Date getSelectedDate() {
		return this.selectedDate;
	}

	public final void setSelectedDate(Date date) {
		this.selectedDate = date;
	}

	public final Date getSelectedWeekStartDate() {
		return this.selectedWeekStartDate;
	}

	public final void setSelectedWeekStartDate(Date date) {
		this.selectedWeekStartDate = date;
	}

	public final Date getSelectedWeekEndDate() {
		return this.selectedWeekEndDate;
	}

	public final void setSelectedWeekEndDate(Date date) {
		this.selectedWeekEndDate = date;
	}

	public final Date getSelectedMonthStartDate() {
		return this.selectedMonthStartDate;
	}

	public final void setSelectedMonthStartDate(Date date) {
		this.selectedMonthStartDate = date;
	}

	public final Date getSelectedMonthEndDate() {
		return this.selectedMonthEndDate;
	}

	public final void setSelectedMonthEndDate(Date date) {
		this.selectedMonthEndDate = date;
	}

	public final TimeRange getPeriod() {
		return this.period;
	}

	public final FitnessMetric getMetric() {
		return this.metric;
	}

	public final boolean hasData() {
		return this.hasData;
	}

	public final ArrayList<StepRecord> getStepRecords() {
		return this.stepRecords;
	}

	public final AbstractStepsDetailBinding getBinding() {
		return this.binding;
	}

	public final void setBinding(AbstractStepsDetailBinding binding) {
		this.binding = binding;
	}

	private final void initViews() {
		this.getBinding().progressBar.animate();
		this.getBinding().progressBar.setVisibility(View.INVISIBLE);
		this.getBinding().periodNavigation.setVisibility(View.GONE);

		this.getBinding().dailyBtn.setBackgroundTintList(this.getResources().getColorStateList(R.color.unselect));
		this.getBinding().weeklyBtn.setBackgroundTintList(this.getResources().getColorStateList(R.color.unselect));
		this.getBinding().monthlyBtn.setBackgroundTintList(this.getResources().getColorStateList(R.color.unselect));
		this.getBinding().dailyBtn.setSelected(true);
	}

	/**
	 * Left empty, so the superclass's restoration of view state is skipped.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
	}

	/**
	 * Falls back to findViewById on a cache miss and caches only views it finds; returns null when
	 * the id is not in the layout.
	 */
	public View findViewCached(int id) {
		View view = this.viewCache.get(id);
		if (view == null) {
			view = this.findViewById(id);
			if (view != null) {
				this.viewCache.put(id, view);
			} else {
				view = null;
			}
		}

		return view;
	}

	/**
	 * Single-page adapter whose one page is the fragment for the activity's current period; all
	 * three fragments are created in the constructor.
	 */
	public final class PeriodPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
		private PedometerDayFragment dayFragment;
		private PedometerWeekFragment weekFragment;
		private PedometerMonthFragment monthFragment;

		@Override
		public Fragment getItem(int position) {
			// position is ignored because getCount is 1; the page depends only on period, which is
			// read at call time.
			switch (PedometerDetailsActivity.this.getPeriod()) {
				case DAY:
					return this.dayFragment;
				case WEEK:
					return this.weekFragment;
				case MONTH:
					return this.monthFragment;
				default:
					// Reached only for a TimeRange constant not listed above.
					throw new NoWhenBranchMatchedException();
			}
		}

		@Override
		public int getCount() {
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
		 * Reads the activity's records, metric, week offset and month start at construction, so
		 * callers must set those before creating the adapter.
		 */
		public PeriodPagerAdapter(FragmentManager fm) {
			super(fm);
			this.dayFragment = new PedometerDayFragment(PedometerDetailsActivity.this.getStepRecords(), PedometerDetailsActivity.this.getMetric());
			this.weekFragment = new PedometerWeekFragment(PedometerDetailsActivity.this.getStepRecords(), PedometerDetailsActivity.this.getMetric(), PedometerDetailsActivity.this.getSelectedWeek());
			this.monthFragment = new PedometerMonthFragment(PedometerDetailsActivity.this.getStepRecords(), PedometerDetailsActivity.this.getMetric(), PedometerDetailsActivity.this.getSelectedMonthStartDate());
		}
	}
}
