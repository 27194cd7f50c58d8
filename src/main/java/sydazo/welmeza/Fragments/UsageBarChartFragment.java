/*
 * Fetches a child device's daily app-usage history and draws it as a bar chart of seconds per day,
 * with today's total shown as text above it. onCreateView sets up the chart axes, marker and
 * banner ad. onResume, or an AppsChangeListener change, calls loadUsageData, which posts the
 * account and date and turns the returned array into NameHolder entries. setupChart turns those
 * entries into bars and timestamps. A single DateAxisFormatter is shared by the x-axis and the
 * marker, and setupChart hands it the timestamps it collects. The no-data layout is shown when the
 * response is empty, fails or cannot be parsed.
 */
package sydazo.welmeza.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.welmeza.parentalvaluesparent.R;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.model.GradientColor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.custom.DateAxisFormatter;
import sydazo.welmeza.custom.DurationAxisFormatter;
import sydazo.welmeza.custom.DurationMarkerView;
import sydazo.welmeza.model.NameHolder;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.error.ANError;
import com.androidnetworking.common.Priority;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.AndroidNetworking;

public class UsageBarChartFragment extends Fragment implements AppsChangeListener {

    BarChart barChart;

    /**
     * Null until the first response arrives, and replaced with a new list on each response;
     * onResume reloads only while it is null or empty.
     */
    private ArrayList<NameHolder> usageEntries;

    /**
     * The same instance is given to the x-axis and to DurationMarkerView, so both read the
     * timestamps list that setupChart assigns.
     */
    private DateAxisFormatter dateAxisFormatter;

    private DataManager session;

    TextView todayTimeText;

    LinearLayout noDataLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_usage_barchartview, container, false);

        ButterKnife.bind(this, rootView);

        session = new DataManager(getActivity());

        // Must exist before loadUsageData or setupChart run, since both call
        // utils.getCurrentDate().
        utils = new AppUtils(getActivity());

        barChart = (BarChart) rootView.findViewById(R.id.chart);
        adView = (AdView) rootView.findViewById(R.id.adView);

        todayTimeText = rootView.findViewById(R.id.today_time_tv);
        noDataLayout = rootView.findViewById(R.id.no_data_ll);

        barChart.setMaxVisibleValueCount(5);
        barChart.setPinchZoom(false);
        barChart.setDrawValueAboveBar(true);
        barChart.setDrawGridBackground(false);
        barChart.setDrawBarShadow(false);
        barChart.getDescription().setEnabled(false);
        AppUtils.setTransparentStatusBar(requireActivity());



        dateAxisFormatter = new DateAxisFormatter();
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Granularity 1 keeps x labels on whole steps, matching the integer x positions setupChart
        // gives the bars.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(7);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setValueFormatter(dateAxisFormatter);
        xAxis.setLabelRotationAngle(45);

        DurationAxisFormatter durationAxisFormatter = new DurationAxisFormatter();
        YAxis yAxis = barChart.getAxisLeft();
        yAxis.setLabelCount(8, false);
        yAxis.setValueFormatter(durationAxisFormatter);
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.setSpaceTop(15f);
        // Durations are never negative, so the axis starts at zero even when every bar is zero.
        yAxis.setAxisMinimum(0f);

        YAxis yAxisRight = barChart.getAxisRight();
        yAxisRight.setEnabled(false);

        Legend legend = barChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);

        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setFormSize(9f);
        legend.setTextSize(11f);
        legend.setXEntrySpace(4f);
        // The legend is styled but then hidden, so the data set label built in setupChart is not
        // shown.
        legend.setEnabled(false);

        // The marker gets the shared date formatter so its popup labels use the same timestamps as
        // the x-axis.
        DurationMarkerView mv = new DurationMarkerView(getContext(), dateAxisFormatter);
        mv.setChartView(barChart);
        barChart.setMarker(mv);

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        adView.loadAd(adRequest);

        // The ad is requested first and only then hidden with GONE when ads are off, so the hidden
        // view takes no layout space.
        if (!session.isAdsEnabled())
            adView.setVisibility(View.GONE);

        return rootView;

    }

    private AppUtils utils;

    /**
     * Builds one bar per entry whose name parses as yyyy-MM-dd. Bar heights come from the shared
     * DataManager.totalTimeDayWiseHashMap map keyed by that date, not from the entry's description.
     */
    private void setupChart(ArrayList<NameHolder> entries) {

        ArrayList<BarEntry> dataPoints = new ArrayList<>();

        List<Long> timestamps = new ArrayList<>();

        // The loop index i becomes each bar's x position.
        for (int i = 0; i < entries.size(); i++) {

            NameHolder entry = entries.get(i);

            // A date with no map entry counts as 0 seconds.
            int durationSeconds = DataManager.totalTimeDayWiseHashMap.get(entry.getName()) != null ? DataManager.totalTimeDayWiseHashMap.get(entry.getName()) : 0;


            // A name that does not parse throws, is caught below, and adds neither a bar nor a
            // timestamp for that entry.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date convertedDate = null;
            try {
                convertedDate = formatter.parse(entry.getName());
                if (convertedDate == null)
                    convertedDate = new Date();

                // Only the entry whose name equals today's date string updates the text, so both
                // must use the same format.
                if (utils.getCurrentDate().equals(entry.getName())) {

                    // The branches below leave out zero parts, except that a zero total still
                    // shows seconds. For example, hours 1, minutes 0, seconds 5 gives "1h 5s", and
                    // all zeros give "0s".
                    int hms[] = AppUtils.toHmsArray(durationSeconds);

                    int hours = hms[0];
                    int minutes = hms[1];
                    int seconds = hms[2];

                    String text = "";
                    if (hours > 0) {
                        if (minutes > 0) {
                            if (seconds > 0) {
                                text = String.format(Locale.getDefault(), "%dh %dm %ds", hours, minutes, seconds);
                            } else {
                                text = String.format(Locale.getDefault(), "%dh %dm", hours, minutes);
                            }
                        } else {
                            if (seconds > 0) {
                                text = String.format(Locale.getDefault(), "%dh %ds", hours, seconds);
                            } else {
                                text = String.format(Locale.getDefault(), "%dh", hours);
                            }
                        }
                    } else {
                        if (minutes > 0) {
                            if (seconds > 0) {
                                text = String.format(Locale.getDefault(), "%dm %ds", minutes, seconds);
                            } else {
                                text = String.format(Locale.getDefault(), "%dm", minutes);
                            }
                        } else {
                            text = String.format(Locale.getDefault(), "%ds", seconds);
                        }
                    }

                    todayTimeText.setText(text);
                }

                // A timestamp and a bar are added together, so the k-th timestamp belongs to the
                // k-th bar that was added.
                timestamps.add(convertedDate.getTime());

                dataPoints.add(new BarEntry(i, durationSeconds));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // This zero-height entry at x 0 is always added, so the data set is never empty, even for
        // an empty list.
        dataPoints.add(new BarEntry(0, 0));

        // Replaces the formatter's list, which it reads when labels and markers are drawn.
        dateAxisFormatter.timestamps = timestamps;

        BarDataSet set1 = new BarDataSet(dataPoints, getString(R.string.the_year) + " " + Calendar.getInstance().get(Calendar.YEAR));
        set1.setDrawIcons(false);
        set1.setDrawValues(false);

        // If the fragment is detached, it returns before the color lookups that need a context,
        // and the chart keeps its old data even though the timestamps were already replaced.
        if (getContext() == null)
            return;

        int startColor = ContextCompat.getColor(getContext(), R.color.unselect);
        int selectColor = ContextCompat.getColor(getContext(), R.color.select);
        int purpleColor = ContextCompat.getColor(getContext(), R.color.purple);

        // MPAndroidChart picks gradients by entry index modulo the list size. With seven
        // gradients, the bar at index 6 (and every seventh after it) ends in purple, and the rest
        // end in the select color.
        List<GradientColor> gradientColors = new ArrayList<>();
        gradientColors.add(new GradientColor(startColor, selectColor));
        gradientColors.add(new GradientColor(startColor, selectColor));
        gradientColors.add(new GradientColor(startColor, selectColor));
        gradientColors.add(new GradientColor(startColor, selectColor));
        gradientColors.add(new GradientColor(startColor, selectColor));
        gradientColors.add(new GradientColor(startColor, selectColor));
        gradientColors.add(new GradientColor(startColor, purpleColor));

        set1.setGradientColors(gradientColors);

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        BarData data = new BarData(dataSets);
        data.setValueTextSize(10f);
        // Each bar fills 0.9 of the one-unit x spacing, leaving a small gap between bars.
        data.setBarWidth(0.9f);

        // After setData, notifyDataSetChanged recomputes the axis ranges and invalidate redraws
        // the chart.
        barChart.setData(data);
        barChart.notifyDataSetChanged();
        barChart.invalidate();

    }

    private void loadUsageData() {

        JSONObject jsonObject = new JSONObject();

        // If building the body fails, the error is only printed and the request is still sent with
        // whatever fields were set.
        try {
            jsonObject.put("parent_id", session.getParentId());
            jsonObject.put("child_device_id", session.getChildDeviceId());
            jsonObject.put("current_date", utils.getCurrentDate());
        } catch (Exception e) {
            e.printStackTrace();
        }

        ANRequest.PostRequestBuilder anRequest = AndroidNetworking.post("https://api.example/services/Parent_child_appusage_graph/appusage_graph");
        anRequest.addJSONObjectBody(jsonObject);
        anRequest.setPriority(Priority.MEDIUM);
        anRequest.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {

                // The list is replaced before parsing, so a response that fails to parse still
                // leaves a new, possibly partial list.
                usageEntries = new ArrayList<>();

                try {

                    // A missing key throws, which the catch below handles by showing the no-data
                    // layout.
                    JSONArray jsonarray = response.getJSONArray("appusage_graph");


                    if (jsonarray.length() > 0) {

                        // The array is walked from its end, so the entries and the bars are in the
                        // reverse of the server's order.
                        for (int i = jsonarray.length() - 1; i >= 0; i--) {
                            JSONObject jsonObject = jsonarray.getJSONObject(i);

                            NameHolder entry = new NameHolder();
                            // The description is stored but setupChart does not use it.
                            entry.setDescription(jsonObject.getString("total_appusage_time"));
                            entry.setName(jsonObject.getString("usage_date_time"));

                            // Demo account: move the fixed sample dates onto the last seven days
                            if (session.isDemoAccount()) {
                                Date currentTime = new Date();
                                // The most recent fixed sample date maps to today and each earlier
                                // one to a day further back; any name that matches none of them
                                // maps to six days ago.
                                entry.setName(entry.getName().equals("2018-11-27") ?
                                        AppUtils.formatDateOffsetWithPattern(currentTime, 0, "yyyy-MM-dd") : entry.getName().equals("2018-11-26") ?
                                        AppUtils.formatDateOffsetWithPattern(currentTime, -1, "yyyy-MM-dd") : entry.getName().equals("2018-11-25") ?
                                        AppUtils.formatDateOffsetWithPattern(currentTime, -2, "yyyy-MM-dd") : entry.getName().equals("2018-11-24") ?
                                        AppUtils.formatDateOffsetWithPattern(currentTime, -3, "yyyy-MM-dd") : entry.getName().equals("2018-11-23") ?
                                        AppUtils.formatDateOffsetWithPattern(currentTime, -4, "yyyy-MM-dd") : entry.getName().equals("2018-11-22") ?
                                        AppUtils.formatDateOffsetWithPattern(currentTime, -5, "yyyy-MM-dd") : AppUtils.formatDateOffsetWithPattern(currentTime, -6, "yyyy-MM-dd"));
                            }

                            usageEntries.add(entry);
                        }

                        if (usageEntries.size() > 0) {
                            noDataLayout.setVisibility(View.GONE);
                        }

                        // The loop only ends with entries when the array is non-empty, so the
                        // chart is rebuilt only here.
                        setupChart(usageEntries);
                    } else {
                        // An empty array shows the no-data layout and leaves the previous chart
                        // data untouched.
                        noDataLayout.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    noDataLayout.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onError(ANError error) {
                // On network or server failure usageEntries keeps its old value. If nothing had
                // loaded before, the next onResume tries again.
                noDataLayout.setVisibility(View.VISIBLE);
            }
        });


    }



    @Override
    public void onResume() {
        super.onResume();
        // Returning to the fragment with data already loaded does not refetch; onChanged covers
        // reloads after changes.
        if (usageEntries == null || usageEntries.size() == 0)
            loadUsageData();
    }

    AdView adView;

    @Override
    public void onChanged() {
        // Reloads every time, whether or not entries are already loaded.
        loadUsageData();
    }
}
