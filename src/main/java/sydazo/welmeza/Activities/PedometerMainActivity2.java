/*
 * Shows one day's step totals for the child device as three text cards and a pie chart, combining
 * steps stored locally with steps fetched from the server. onCreate picks the day (a fixed day in
 * demo mode, otherwise the current one) and calls refresh. refresh first shows totals from the
 * local store, then posts a request for the same day. A successful reply is parsed off the UI
 * thread, each record is inserted into StepDatabase, and loadSteps runs again so the display
 * reflects the merged data. Totals are summed on a background thread and handed back through
 * runOnUiThread, where showTotals sets the texts and updateChart redraws the chart.
 */
package sydazo.welmeza.Activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.welmeza.parentalvaluesparent.R;

import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.text.StringsKt;

import org.eazegraph.lib.models.PieModel;

import org.eazegraph.lib.charts.PieChart;
import org.json.JSONArray;
import org.json.JSONObject;

import lib.pedometer.data.db.StepDatabase;
import lib.pedometer.data.db.StepRepository;
import lib.pedometer.data.model.StepRecord;

import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;

public final class PedometerMainActivity2 extends AppCompatActivity {
   /**
    * The day whose steps are shown and fetched, read by both loadSteps and fetchSteps. onCreate
    * sets it again before refresh runs, so the constructor value is only a default.
    */
   private Date selectedDate;

   public PedometerMainActivity2() {
      selectedDate = new Date();
   }

    /**
     * Reached from the parsing step on the background thread that parsed the reply. It only queues
     * the save.
     */
    public static final void onStepsReceived(PedometerMainActivity2 activity, ArrayList stepList) {
        activity.saveSteps(stepList);
    }

    /**
     * Called on a background thread. Only status "200" with a non-empty steps array leads
     * anywhere. Any other status, a missing array or an empty one leaves the database and the
     * display untouched.
     */
    private static final void parseStepsResponse(JSONObject response, PedometerMainActivity2 activity) {
        Log.e("pedo_metter", "response " + response);
        if (response.optString("status").equals("200")) {
            JSONArray stepsArray = response.optJSONArray("steps");
            ArrayList stepList = new ArrayList();
            if (stepsArray != null && stepsArray.length() > 0) {
                // Walks index 0 through length-1 inclusive. A one-element array runs the body once
                // and stops at the index == lastIndex check.
                int index = 0, lastIndex = stepsArray.length() - 1;
                if (0 <= lastIndex) {
                    while (true) {
                        JSONObject stepObj = stepsArray.optJSONObject(index);
                        StepRecord record = new StepRecord();
                        // step_end_time arrives as a string and is parsed to a long. A missing
                        // field yields an empty string, which Long.parseLong rejects with
                        // NumberFormatException.
                        record.setEndTime(Long.parseLong(stepObj.optString("step_end_time")));
                        // optInt gives 0 for a missing count or mode, so such records are still
                        // saved with zero steps.
                        record.setStepCount(stepObj.optInt("step_count"));
                        record.setWalkingMode(stepObj.optInt("walking_mode"));
                        stepList.add(record);
                        if (index == lastIndex) break;
                        ++index;
                    }
                }

                onStepsReceived(activity, stepList);
            }
        }
    }

    private static final void onDelayElapsed() {
    }

    /**
     * Runs on a background thread and adds up step count, calories, distance and duration over
     * every record. For example, records of 1200 and 800 steps give 2000. An empty list gives all
     * zeros, which showTotals shows as 0 steps and "0s".
     */
    private static final void sumStepTotals(ArrayList steps, PedometerMainActivity2 activity) {
        int totalSteps = 0;

        double calories = 0.0D;
        double distance = 0.0D;
        double time = 0.0D;
        for (StepRecord record : (ArrayList<StepRecord>) steps) {
            totalSteps += record.getStepCount();
            calories += record.getCalories();
            distance += record.getDistance();
            time += record.getDuration();
        }

        // The lambda needs effectively final copies of the totals
        int finalTotalSteps = totalSteps;
        double finalCalories = calories;
        double finalDistance = distance;
        double finalTime = time;
        // Widgets may only be touched on the UI thread, so the totals are passed back through
        // runOnUiThread.
        activity.runOnUiThread(() -> showTotals(activity,finalTotalSteps,finalCalories,finalDistance,finalTime));
    }

    /**
     * Runs on the UI thread. For example, calories 12.5 and distance 1.2 become "12.50 cal" and
     * "1.20 mi". String.format uses the default locale, so the decimal mark follows it.
     */
    private static final void showTotals(PedometerMainActivity2 activity,int totalSteps, double calories, double distance, double time) {

        activity.updateChart(totalSteps, calories, distance, time);
        TextView totalCaloriesText = (TextView)activity.findCachedViewById(R.id.caloriesText);
        StringCompanionObject caloriesformat = StringCompanionObject.INSTANCE;
        String format = String.format("%.2f cal", Arrays.copyOf(new Object[]{calories}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
      totalCaloriesText.setText(format);

        TextView  totalDistanceText = (TextView)activity.findCachedViewById(R.id.distanceText);
        String distanceformat = String.format("%.2f mi", Arrays.copyOf(new Object[]{distance}, 1));
        Intrinsics.checkNotNullExpressionValue(distanceformat, "format(format, *args)");
       totalDistanceText.setText(distanceformat);
        // With no steps, the time card reads "0s" whatever the summed duration is.
        if (totalSteps == 0) {
            ((TextView) activity.findCachedViewById(R.id.timeText)).setText("0s");
        } else {
            // The duration is first rounded to the nearest whole number (90.6 becomes 91), then
            // formatted by AppUtils and stripped of every space.
            String duration = AppUtils.formatDuration(kotlin.math.MathKt.roundToInt(time));
            Intrinsics.checkNotNullExpressionValue(duration, "getFormattedTimeFromSeconds(time.roundToInt())");
            String format2 = StringsKt.replace(duration, " ", "", false);
            ((TextView) activity.findCachedViewById(R.id.timeText)).setText(format2);
        }
    }

    /**
     * Runs on the background thread started by saveSteps. It inserts each record, then calls
     * loadSteps so the totals are recomputed from the updated store.
     */
    private static final void saveStepsToDb(ArrayList steps, PedometerMainActivity2 activity) {
        for (StepRecord rec : (ArrayList<StepRecord>) steps) {
            StepDatabase stepDatabase=new StepDatabase(activity);
            stepDatabase.insertStep(rec);
        }

        activity.loadSteps();
    }

    private final void saveSteps( ArrayList stepList) {

         PedometerMainActivity2 activity = this;
        // Database writes go through AsyncTask.execute so they run off the calling thread.
        AsyncTask.execute(() -> saveStepsToDb(stepList, activity));
    }

    /**
     * Requests the steps between two instants derived from selectedDate. startOfDayPlusDays with
     * offset 0 gives the start, and offset 1 applied to that start gives the end. Both are sent as
     * epoch milliseconds in string form. The progress bar stays visible until either callback
     * hides it.
     */
    private final void fetchSteps() {
        final DataManager myDataManager = new DataManager(this);
        Date startDate = AppUtils.startOfDayPlusDays(selectedDate, 0);
        Date endDate = AppUtils.startOfDayPlusDays(startDate, 1);
      ((ProgressBar) findCachedViewById(R.id.stepsProgressBar)).setVisibility(View.VISIBLE);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parent_id", myDataManager.getParentId());
            jsonObject.put("child_device_id", myDataManager.getChildDeviceId());
            jsonObject.put("step_counts_from", String.valueOf(startDate.getTime()));
            jsonObject.put("step_counts_to", String.valueOf(endDate.getTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("pedo_metter", "jsonObject " + jsonObject);

        com.androidnetworking.common.ANRequest.PostRequestBuilder kAndroidNetworking = com.androidnetworking.AndroidNetworking.post("https://admin.family-guard.example/services/Child_steps_count/get_steps");
        kAndroidNetworking.addJSONObjectBody(jsonObject);
        kAndroidNetworking.setPriority(com.androidnetworking.common.Priority.MEDIUM);
        com.androidnetworking.common.ANRequest.PostRequestBuilder build = kAndroidNetworking;
        build.build().getAsJSONObject(
                new JSONObjectRequestListener() {
             @Override
             public void onError(com.androidnetworking.error.ANError error) {
            Intrinsics.checkNotNullParameter(error, "error");

             // Errors are only logged and the spinner hidden, so the locally loaded totals stay on
             // screen.
             Log.e("pedo_metter", "response " + error);

             ((ProgressBar) findCachedViewById(R.id.stepsProgressBar)).setVisibility(View.GONE);
        }

                @Override
                public void onResponse(JSONObject response) {
                   ((ProgressBar) findCachedViewById(R.id.stepsProgressBar)).setVisibility(View.GONE);
                    PedometerMainActivity2 activity = PedometerMainActivity2.this;
                    // Parsing and saving run on a background thread, and the chain ends back on
                    // the UI thread in showTotals.
                    AsyncTask.execute(() -> parseStepsResponse(response, activity));
                }
            });
    }

    @Override
    public void onBackPressed() {
      super.onBackPressed();
      overridePendingTransition(R.anim.enter_from_left,R.anim.exit_to_right);
   }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_pedo_meter_main2);

        AppUtils.setTransparentStatusBar(this);

        // pieChart is set here, before any listener or refresh can reach getPieChart, which throws
        // while it is null.
        pieChart=(PieChart)findViewById(R.id.pieChart);

        PedometerMainActivity2 activity = this;
        ((ImageView) findCachedViewById(R.id.backImage)).setOnClickListener(view -> onBackClick(activity, view));
        ((PieChart) findCachedViewById(R.id.pieChart)).setOnClickListener(view -> onDetailsClick(activity, view));
        ((CardView) findCachedViewById(R.id.caloriesCard)).setOnClickListener(view -> onFirstCardClick(activity, view));
        ((CardView) findCachedViewById(R.id.distanceCard)).setOnClickListener(view -> onSecondCardClick(activity, view));
        ((CardView) findCachedViewById(R.id.timeCard)).setOnClickListener(view -> PedometerMainActivity2.onThirdCardClick(activity, view));

        DataManager myDataManager=new DataManager(this);

        // In demo mode only the year, month and day are overwritten with fixed values. The time of
        // day stays that of the moment Calendar.getInstance was called.
        if(myDataManager.isDemoMode()) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, 2020);
            calendar.set(Calendar.MONTH, 6);
            calendar.set(Calendar.DAY_OF_MONTH, 25);

            selectedDate = calendar.getTime();
            Intrinsics.checkNotNullExpressionValue(selectedDate, "calendar.time");
        }else {
            selectedDate = Calendar.getInstance().getTime();
            Intrinsics.checkNotNullExpressionValue(selectedDate, "getInstance().time");
        }
        AdRequest adRequest=new AdRequest.Builder().build();
        ((AdView) findCachedViewById(R.id.adView)).loadAd(adRequest);
        if(!myDataManager.isAdsEnabled())
            ((AdView) findCachedViewById(R.id.adView)).setVisibility(View.GONE);

        // Shows the local totals first, then starts the network fetch for the same day.
        refresh();
    }

    private static final void onBackClick(PedometerMainActivity2 thiz, View it) {
      thiz.onBackPressed();
   }

    private static final void onDetailsClick(PedometerMainActivity2 thiz, View it) {
      thiz.openDetails();
   }

    private static final void onFirstCardClick(PedometerMainActivity2 activity, View it) {
        activity.getPieChart().animate().withLayer();
    }

    private static final void onSecondCardClick(PedometerMainActivity2 activity, View it) {
        activity.getPieChart().animate().withLayer();
    }

    private static final void onThirdCardClick(PedometerMainActivity2 activity, View it) {
        activity.getPieChart().animate().withLayer();
    }

    private final void openDetails() {
        // Opens the detail screen and replaces the default animation with a right-to-left
        // transition.
        startActivity(new Intent(this, PedometerDetailsActivity.class));
      overridePendingTransition(R.anim.enter_from_right,R.anim.exit_to_left);
        new Handler().postDelayed(() -> onDelayElapsed(),2000);
    }

    /**
     * Hands a copy of the list to a background summation so the calling thread does not do the
     * work.
     */
    private final void computeTotals(final ArrayList steps) {
       PedometerMainActivity2 activity = this;
        AsyncTask.execute(() -> PedometerMainActivity2.sumStepTotals(steps, activity));
    }

    /**
     * Called on the UI thread from showTotals. Each slice value is the raw total cast to float, so
     * slice sizes compare the three numbers directly. For example, 50 calories, 1.5 distance and
     * 900 time give the time slice about 95% of the circle.
     */
    private final void updateChart( int totalSteps, double calories,  double distance, double time) {

        // The step count goes in the chart centre, and each metric becomes one slice of a cleared chart.
        getPieChart().clearChart();
        String stepString = totalSteps + " steps";
      getPieChart().setInnerValueString(stepString);

        PieModel calorieSlice = new PieModel("Calories", (float)calories, Color.parseColor("#6c5dd3"));
      getPieChart().addPieSlice(calorieSlice);
        PieModel distanceSlice = new PieModel("Distance",(float)distance, Color.parseColor("#FED70E"));
       getPieChart().addPieSlice(distanceSlice);
       PieModel timeSlice = new PieModel("Time",(float) time, Color.parseColor("#fc8c84"));
        getPieChart().addPieSlice(timeSlice);
    }

    /**
     * Asks StepRepository for the steps of the day set from selectedDate. It is reached from the
     * UI thread through refresh and from a background thread after saving.
     */
    private final void loadSteps() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(selectedDate);

        List stepList=StepRepository.getStepsOfDay(calendar,this);

        computeTotals(new ArrayList(stepList));
    }

    private final void refresh() {
        loadSteps();
        fetchSteps();
    }

    /**
     * Null lookups are not cached, so an absent id is searched again each time. Found views stay
     * in the map for the life of the activity.
     */
    public View findCachedViewById(int key) {
        Map<Integer, View> map = viewCache;
        // Check if map contains the key
        View view = map.get(key);
        // If view is null, perform findViewById and add the result to the map
        if (view == null) {
            view = findViewById(key);
            if (view != null) {
                map.put(key, view);
            }
        }
        return view;
    }

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Throws an uninitialized-property exception naming mPieChart if read while pieChart is null.
     */
    public final PieChart getPieChart() {
        PieChart valuePieChart=pieChart;
        if (valuePieChart != null) {
            return valuePieChart;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mPieChart");
        throw null;
    }

    public final void setPieChart(PieChart pieChart) {
        // A null chart throws before the field is assigned.
        Intrinsics.checkNotNullParameter(pieChart, "<set-?>");
        this.pieChart=pieChart;
    }

    public PieChart pieChart;

}
