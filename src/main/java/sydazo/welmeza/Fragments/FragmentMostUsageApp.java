/*
 * Shows a child device's app usage for a chosen day in two panels: a list of the most-used apps
 * with a total time, and usage grouped into broad categories. Each panel has its own row of
 * seven-or-so date tabs, built in `setupDateTabs`, whose tags hold the day each tab stands for. On
 * creation, and on each tab click, the matching loader posts the parent and child ids with a
 * `yyyy-MM-dd` date and fills its `RecyclerView` or its empty-state layout from the JSON reply.
 * The two loaders share one progress bar and the `DataManager` session, so the session and both
 * adapters must exist before the first load starts.
 */
package sydazo.welmeza.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.welmeza.parentalvaluesparent.R;

import com.androidnetworking.common.ANRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.custom.SpinKitProgressBar;
import sydazo.welmeza.adapters.MostUsedAppsAdapter;
import sydazo.welmeza.adapters.CategoryUsageAdapter;
import sydazo.welmeza.model.TimeEntry;
import sydazo.welmeza.model.TimeLimit;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.error.ANError;
import com.androidnetworking.common.Priority;
import com.androidnetworking.AndroidNetworking;

public class FragmentMostUsageApp extends Fragment {

    @BindView(R.id.most_used_apps_rv)
    RecyclerView most_used_apps_rv;
    @BindView(R.id.no_data_fond)
    LinearLayout no_data_fond;
    @BindView(R.id.category_rv)
    RecyclerView category_rv;

    @BindView(R.id.time_tv)
    TextView time_tv;

    @BindView(R.id.progressBar)
    SpinKitProgressBar progressBar;
    @BindView(R.id.error_message)
    TextView error_message;

    @BindView(R.id.category_no_data_ll)
    LinearLayout category_no_data_ll;

    @BindView(R.id.adView)
    AdView adView;

    /**
     * Rebuilt from scratch on every successful most-used-apps response, then sorted and handed to
     * `mostUsedAdapter`.
     */
    private ArrayList<TimeEntry> usageList;
    private DataManager session;
    private MostUsedAppsAdapter mostUsedAdapter;
    private CategoryUsageAdapter categoryAdapter;

    /**
     * Switches the category panel between its list and its empty-state layout. The two views are
     * always toggled together, so only one is visible.
     */
    private void showCategoryList() {
        category_no_data_ll.setVisibility(View.GONE);
        category_rv.setVisibility(View.VISIBLE);
    }

    private void showCategoryEmpty() {
        category_no_data_ll.setVisibility(View.VISIBLE);
        category_rv.setVisibility(View.GONE);
    }

    /* ---------- Date Tabs ---------- */

    private void setupDateTabs(View view) {
        // Expects each header layout to hold a row whose children are all `Button`s. The category
        // row must have at least as many children as the time row, because both are indexed with
        // the same `i`.
        LinearLayout topTimeLayout = view.findViewById(R.id.top_ll);
        LinearLayout topCategoryLayout = view.findViewById(R.id.category_top_ll);

        LinearLayout row1 = (LinearLayout) topTimeLayout.getChildAt(0);
        LinearLayout row2 = (LinearLayout) topCategoryLayout.getChildAt(0);

        for (int i = 0; i < row1.getChildCount(); i++) {
            Button timeTab = (Button) row1.getChildAt(i);
            Button catTab = (Button) row2.getChildAt(i);

            int position = i;

            // Tab `i` stands for the day `i` days before now. On a Wednesday, `i = 2` gives
            // Monday, labelled by the "E dd" pattern as the short weekday name plus the day of
            // month.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            calendar.add(Calendar.DAY_OF_YEAR, -position);

            Date date = calendar.getTime();
            String label = formatDate(date, "E dd");

            // Tab 0 is labelled with the localized "today" string on both rows instead of a
            // weekday and date.
            if (position == 0) {
                timeTab.setText(getString(R.string.today));
                label = getString(R.string.today);
            } else {
                timeTab.setText(label);
            }

            catTab.setText(label);

            // The tag carries the tab's `Date` so the click handler can turn it into the
            // `yyyy-MM-dd` string the API expects.
            timeTab.setTag(date);
            catTab.setTag(date);

            timeTab.setOnClickListener(v -> onTopDateTabClick(row1, timeTab, v));
            catTab.setOnClickListener(v -> onCategoryDateTabClick(row2, catTab, v));
        }
    }

    private void onTopDateTabClick(LinearLayout row, Button selected, View view) {
        // Resets every tab in the row to black before colouring the clicked one blue, so a row
        // never shows two selected tabs. The two rows are independent, so each panel can show a
        // different day.
        for (int i = 0; i < row.getChildCount(); i++) {
            ((Button) row.getChildAt(i)).setTextColor(getResources().getColor(R.color.black));
        }
        selected.setTextColor(getResources().getColor(R.color.blue));
        loadMostUsedApps(formatDate((Date) selected.getTag(), "yyyy-MM-dd"));
    }

    private void onCategoryDateTabClick(LinearLayout row, Button selected, View view) {
        for (int i = 0; i < row.getChildCount(); i++) {
            ((Button) row.getChildAt(i)).setTextColor(getResources().getColor(R.color.black));
        }
        selected.setTextColor(getResources().getColor(R.color.blue));
        loadCategoryUsage(formatDate((Date) selected.getTag(), "yyyy-MM-dd"));
    }

    /**
     * Initial load for both panels. It uses the same `yyyy-MM-dd` form that the tab handlers send.
     */
    private void loadTodayUsage() {
        String today = formatDate(new Date(), "yyyy-MM-dd");
        loadMostUsedApps(today);
        loadCategoryUsage(today);
    }

    private String formatDate(Date date, String pattern) {
        // A new `SimpleDateFormat` per call, in the default locale, so no formatter instance is
        // shared between calls.
        return new SimpleDateFormat(pattern).format(date);
    }

    /* ---------- Category Usage API ---------- */

    private void loadCategoryUsage(String date) {
        // The progress bar is shared with `loadMostUsedApps`. Whichever reply arrives first hides
        // it, even if the other request is still running.
        progressBar.setVisibility(View.VISIBLE);

        ArrayList<TimeLimit> rawCategoryList = new ArrayList<>();

        JSONObject params = new JSONObject();
        try {
            // A failure while building the body is only printed. The request is still sent with
            // whatever fields were added.
            params.put("parent_id", session.getParentId());
            params.put("child_device_id", session.getChildDeviceId());
            params.put("total_cat_usage_date", date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ANRequest.PostRequestBuilder request =AndroidNetworking.post("https://backend.example/services/Parent_appusagetime/total_category_usage");
        request.addJSONObjectBody(params);
        request.setPriority(Priority.MEDIUM);
        request.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onError(ANError error) {
                progressBar.setVisibility(View.GONE);
                showCategoryEmpty();
                // The panel falls back to the empty state before `AppUtils` handles the error.
                new AppUtils(getContext()).handleApiError(error);
            }

            @Override
            public void onResponse(JSONObject response) {
                progressBar.setVisibility(View.GONE);

                try {
                    String status = response.getString("status");
                    String message = response.getString("message");

                    // Both the string status "200" and the exact message "Success" are required.
                    // Any other reply falls through to `showCategoryEmpty` below.
                    if (status.equals("200") && message.equals("Success")) {
                        JSONArray array = response.getJSONArray("category_usage");

                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);

                                TimeLimit item = new TimeLimit();
                                String category = obj.getString("app_category");

                                // Maps the server's category name onto a few fixed groups by
                                // substring, checked in this order. Any name containing a game
                                // keyword becomes "Games" even if it also contains, say, "Social".
                                // A name matching none of the keywords becomes "Other".
                                if (category.contains("Action") || category.contains("Adventure") ||
                                        category.contains("Arcade") || category.contains("Board") ||
                                        category.contains("Card") || category.contains("Casino") ||
                                        category.contains("Casual") || category.contains("Puzzle") ||
                                        category.contains("Racing") || category.contains("Role Playing") ||
                                        category.contains("Simulation") || category.contains("Strategy") ||
                                        category.contains("Trivia") || category.contains("Word") ||
                                        category.contains("Game")) {
                                    item.setCategory("Games");
                                } else if (category.contains("Communication")) {
                                    item.setCategory("Communication");
                                } else if (category.contains("Entertainment") ||
                                        category.contains("Video Players & Editors") ||
                                        category.contains("Music & Video") ||
                                        category.contains("Music") ||
                                        category.contains("Audio")) {
                                    item.setCategory("Entertainment");
                                } else if (category.contains("Social")) {
                                    item.setCategory("Social");
                                } else if (category.contains("Sports")) {
                                    item.setCategory("Sports");
                                } else if (category.contains("Education") ||
                                        category.contains("Educational")) {
                                    item.setCategory("Education");
                                } else {
                                    item.setCategory("Other");
                                }

                                item.setTotalTime(obj.getString("totaltime"));
                                rawCategoryList.add(item);
                            }

                            // Output follows the order of the `category_arrays` resource. Grouped
                            // entries are only shown when their group name equals one of that
                            // array's strings exactly.
                            ArrayList<String> predefinedCategories = new ArrayList<>(
                                    Arrays.asList(getResources().getStringArray(R.array.category_arrays))
                            );

                            ArrayList<TimeLimit> finalList = new ArrayList<>();

                            for (int i = 0; i < predefinedCategories.size(); i++) {
                                TimeLimit item = new TimeLimit();
                                String category = predefinedCategories.get(i);
                                boolean hasUsage = false;

                                // Hours and minutes are summed separately and whole hours carried,
                                // so "1:50" plus "0:20" gives 2 hours and 10 minutes. setTotalTime
                                // keeps only the last matching entry's raw string.
                                int totalHours = 0;
                                int totalMinutes = 0;

                                for (int j = 0; j < rawCategoryList.size(); j++) {
                                    TimeLimit tempItem = rawCategoryList.get(j);

                                    if (category.equals(tempItem.getCategory())) {
                                        // An entry whose time has no ':' adds nothing to the sums,
                                        // but still marks the category as used. A part that is not
                                        // a whole number makes `parseInt` throw, and the outer
                                        // catch shows the empty state.
                                        String[] time = tempItem.getTotalTime().split(":");

                                        if (time.length > 1) {
                                            int h = Integer.parseInt(time[0]);
                                            int m = Integer.parseInt(time[1]);
                                            totalHours += h;
                                            totalMinutes += m;
                                        }

                                        item.setCategory(category);
                                        item.setHours(totalHours + totalMinutes / 60);
                                        item.setMinutes(totalMinutes % 60);
                                        item.setTotalTime(tempItem.getTotalTime());
                                        hasUsage = true;
                                    }
                                }

                                // Categories with no matching raw entry are left out rather than
                                // shown with zero time.
                                if (hasUsage) {
                                    finalList.add(item);
                                }
                            }

                            // The list view is shown whenever the resource array is non-empty,
                            // even when `finalList` holds no items.
                            if (predefinedCategories.size() > 0) {
                                showCategoryList();
                                categoryAdapter.setItems(finalList);
                                category_rv.setAdapter(categoryAdapter);
                                return;
                            }
                        }
                    }

                    showCategoryEmpty();

                } catch (Exception e) {
                    // Any JSON or parsing failure in the reply lands here and shows the empty
                    // state.
                    showCategoryEmpty();
                }
            }
        });
    }

    /* ---------- Most Used Apps API ---------- */

    private void loadMostUsedApps(String date) {
        progressBar.setVisibility(View.VISIBLE);
        // Both the list and the empty layout are hidden while loading. If the reply is not a
        // "200"/"Success" one, they stay hidden after the progress bar goes away.
        most_used_apps_rv.setVisibility(View.GONE);
        no_data_fond.setVisibility(View.GONE);

        JSONObject params = new JSONObject();
        try {
            params.put("parent_id", session.getParentId());
            params.put("child_device_id", session.getChildDeviceId());
            params.put("usage_date", date);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ANRequest.PostRequestBuilder request =AndroidNetworking.post("https://backend.example/services/Parent_appusagetime/mostused_apps");
        request.addJSONObjectBody(params);
        request.setPriority(Priority.MEDIUM);
        request.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onError(ANError error) {
                time_tv.setText("--");
                progressBar.setVisibility(View.GONE);
                no_data_fond.setVisibility(View.VISIBLE);
                new AppUtils(getContext()).handleApiError(error);
            }

            @Override
            public void onResponse(JSONObject response) {
                progressBar.setVisibility(View.GONE);

                try {
                    String status = response.getString("status");
                    String message = response.getString("message");

                    if (status.equals("200") && message.equals("Success")) {
                        JSONArray deviceArray = response.getJSONArray("device_info");

                        if (deviceArray.length() > 0) {
                            usageList = new ArrayList<>();
                            int totalSeconds = 0;

                            for (int i = 0; i < deviceArray.length(); i++) {
                                JSONObject obj = deviceArray.getJSONObject(i);

                                TimeEntry entry = new TimeEntry();
                                // Copies every field of the reply entry as a string into
                                // `TimeEntry`. The per-entry seconds that are summed below come
                                // from `entry.timeSeconds`, not from a field read here.
                                entry.setIcon(obj.getString("_id"));
                                entry.setColor(obj.getString("_rev"));
                                entry.setTimeLabel(obj.getString("app_name"));
                                entry.setDateLabel(obj.getString("app_icon"));
                                entry.setSubtitle(obj.getString("package_name"));
                                entry.setTime(obj.getString("app_usage"));
                                entry.setDate(obj.getString("usage_date_time"));
                                entry.setHint(obj.getString("total_appusage_time"));

                                usageList.add(entry);
                                totalSeconds += entry.timeSeconds;
                            }

                            // The static `DataManager.todayUsageTime` is only updated when the
                            // requested date equals `AppUtils`' current date. Viewing an earlier
                            // tab leaves today's figure unchanged.
                            if (new AppUtils(getActivity())
                                    .getCurrentDate()
                                    .equals(date)) {
                                DataManager.todayUsageTime = totalSeconds;
                            }

                            AppUtils.setDurationSeconds(time_tv, totalSeconds);

                            // Sort usage list
                            Collections.sort(usageList, new Comparator<TimeEntry>() {
                                @Override
                                public int compare(TimeEntry t1, TimeEntry t2) {
                                    AppUtils utils = new AppUtils(getActivity());
                                    String time1 = t2.getTimeRaw();
                                    String time2 = t1.getTimeRaw();
                                    return utils.parseTime(time1).compareTo(utils.parseTime(time2));
                                }
                            });

                            mostUsedAdapter.setItems(usageList);
                            most_used_apps_rv.setAdapter(mostUsedAdapter);

                            most_used_apps_rv.setVisibility(View.VISIBLE);
                            no_data_fond.setVisibility(View.GONE);

                        } else {
                            // No entries for that day: the total shows a dash placeholder and the
                            // no-data message replaces the list.
                            time_tv.setText("--  ");
                            most_used_apps_rv.setVisibility(View.GONE);
                            no_data_fond.setVisibility(View.VISIBLE);
                            error_message.setText(getString(R.string.sno_data_found));
                        }
                    }
                } catch (Exception e) {
                    // A malformed reply, such as a missing key, shows the same no-data state as an
                    // empty day.
                    e.printStackTrace();
                    time_tv.setText("--");
                    most_used_apps_rv.setVisibility(View.GONE);
                    no_data_fond.setVisibility(View.VISIBLE);
                    error_message.setText(getString(R.string.sno_data_found));
                }
            }
        });
    }

    /* ---------- Lifecycle ---------- */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_most_usage, container, false);
        // Binding must precede `setupDateTabs` and every other use of the annotated views.
        ButterKnife.bind(this, view);

        setupDateTabs(view);

        // The session must exist before `loadTodayUsage`, because both requests read the parent
        // and child ids from it.
        session = new DataManager(getContext());

        most_used_apps_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        category_rv.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The adapters are created once here and reused. Each successful reply only swaps their
        // items.
        mostUsedAdapter = new MostUsedAppsAdapter(getActivity());
        categoryAdapter = new CategoryUsageAdapter(getActivity());

        loadTodayUsage();

        no_data_fond.setVisibility(View.GONE);

        // The ad is requested in every case and then hidden when the session says ads should not
        // be shown.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        if (!session.shouldShowAds()) {
            adView.setVisibility(View.GONE);
        }

        return view;
    }
}
