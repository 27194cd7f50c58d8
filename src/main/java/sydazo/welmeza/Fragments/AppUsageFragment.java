/*
 * Shows a child device's app usage history as a grid split into one section per day, newest day
 * first, inside a pull-to-refresh layout. onViewCreated sets up the grid and calls loadAppUsage.
 * loadAppUsage posts the parent id, child device id and current date, and its reply handler builds
 * TimeEntry objects and overlays icons from the local Room cache through applyAppIcons. The
 * handler then groups entries by date with per-day totals and passes the ordered dates and the map
 * to AppUsageAdapter2. Tapping an app opens a dialog whose OK button opens that app's Play Store
 * page. Views are looked up through findCachedView, a cache that onDestroyView clears.
 */
package sydazo.welmeza.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.truizlop.sectionedrecyclerview.SectionedSpanSizeLookup;
import com.welmeza.parentalvaluesparent.R;

import app.info.AppData;
import app.info.AppInfo;
import app.room.utils.AppIconsRoomUtils;

import com.androidnetworking.common.ANRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

import org.json.JSONArray;
import org.json.JSONObject;

import sydazo.welmeza.MainActivity;
import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.adapters.AppUsageAdapter2;
import sydazo.welmeza.custom.SpinKitProgressBar;
import sydazo.welmeza.model.TimeEntry;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.error.ANError;
import com.androidnetworking.common.Priority;
import com.androidnetworking.AndroidNetworking;

public final class AppUsageFragment extends Fragment implements View.OnClickListener,
        sydazo.welmeza.appusage.AppSelectListener {

    private AppUsageAdapter2 adapter;
    /**
     * Notified after each reply, whether it succeeds or fails; onResponse skips it when null, but
     * onError requires it to be set.
     */
    public AppsChangeListener loadingIndicator;
    /**
     * Per-day entry lists, keyed by each date string as it came from the reply (after demo
     * remapping), each list ordered by usage time, largest first.
     */
    private HashMap<String, ArrayList<TimeEntry>> usageByDate;
    /**
     * Flat list of every parsed entry in reply order; applyAppIcons walks it by index.
     */
    private ArrayList<TimeEntry> appUsageList;
    /**
     * Holds one date per entry at first, then only the distinct dates.
     */
    private ArrayList<String> usageDates;
    private AppUtils appHelper;
    private DataManager dataManager;
    private AlertDialog dialog;
    /**
     * Set together with dialog by onAppSelected; onClick reads both and then clears them.
     */
    private String selectedPackageName;

    public View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        return layoutInflater.inflate(R.layout.fragment_usage_history, viewGroup, false);
    }

    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        appHelper = new AppUtils(getContext());
        AppUtils.setTransparentStatusBar(requireActivity());
        dataManager = new DataManager(getContext());
        // The activity title is blanked because the heading is shown in MainActivity.Companion.getTitleView().
        Objects.requireNonNull(getActivity()).setTitle("");

        MainActivity.Companion.getTitleView().setText(getString(R.string.app_usage));

        adapter = new AppUsageAdapter2(getActivity(), this);

        GridLayoutManager gridLayoutManager;

        // Tablets get seven columns and phones four; the sectioned span lookup lets the adapter's
        // section headers span the whole row.
        if (getResources().getBoolean(R.bool.isTablet)) {

            gridLayoutManager = new GridLayoutManager(getContext(), 7);

        } else {

            gridLayoutManager = new GridLayoutManager(getContext(), 4);
        }

        gridLayoutManager.setSpanSizeLookup(new SectionedSpanSizeLookup(adapter, gridLayoutManager));
        // getView is already set when onViewCreated runs, so these lookups find the inflated
        // views.
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.usageList);
        recyclerView.setLayoutManager(gridLayoutManager);

        loadAppUsage();

        Objects.requireNonNull((SwipeRefreshLayout) findCachedView(R.id.swipeRefresh))
                .setOnRefreshListener(() -> {
                    // The swipe spinner is stopped at once because loadAppUsage shows its own
                    // progress bar instead.
                    Objects.requireNonNull((SwipeRefreshLayout) findCachedView(R.id.swipeRefresh))
                            .setRefreshing(false);
                    loadAppUsage();

                });
        Objects.requireNonNull((SwipeRefreshLayout) findCachedView(R.id.swipeRefresh))
                .setColorSchemeResources(R.color.purple, R.color.colorPrimaryDark, R.color.viewdemocolor, R.color.purple);

        if (dataManager.isDemoAccount()) {
            appHelper.showDemoMessageOnce(getString(R.string.app_usage), getResources().getString(R.string.app_usage_demo));
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad is requested in every case; when ads are disabled the view is only hidden
        // afterwards.
        Objects.requireNonNull((AdView) findCachedView(R.id.adView)).loadAd(adRequest);
        if (!dataManager.isAdsEnabled()) {
            Objects.requireNonNull((AdView) findCachedView(R.id.adView)).setVisibility(View.GONE);
        }

    }


    private void loadAppUsage() {


        // Hides both the list and the empty-state layout, so only the progress bar is visible
        // until a callback runs.
        showLoading();


        // Every load and every reply start from empty collections, so a pull-to-refresh never
        // mixes old and new entries, even when a second pull comes before the first reply.
        this.appUsageList = new ArrayList<>();
        this.usageDates = new ArrayList<>();
        this.usageByDate = new HashMap<>();
        // This map is static on DataManager, so it is shared across instances rather than owned by
        // this fragment, and each load replaces it.
        DataManager.totalTimeDayWiseHashMap = new HashMap<>();
        final JSONObject requestBody = new JSONObject();

        try {
            requestBody.put("parent_id", this.dataManager.getParentId());
            requestBody.put("child_device_id", this.dataManager.getChildDeviceID());
            requestBody.put("current_date", this.appHelper.getCurrentDate());
            ANRequest.PostRequestBuilder usageRequest = AndroidNetworking.post("https://admin.familyapp.example/services/Parent_appusagetime/appusagetime");
            usageRequest.addJSONObjectBody(requestBody);
            usageRequest.setPriority(Priority.MEDIUM);
            // The request is asynchronous: the listener runs later and may run after this
            // fragment's view has been destroyed.
            usageRequest.build().getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {

                    // Progress is hidden first in both callbacks; hideProgress swallows the
                    // failure if the view is gone.
                    hideProgress();

                    try {
                        Log.e("AppUsage", " AppUsage " + response);
                        usageByDate.clear();
                        appUsageList.clear();
                        usageDates.clear();
                        // A missing "device_info" key throws and lands in the catch below.
                        // Progress, list and empty state then all stay hidden.
                        JSONArray deviceInfo = response.getJSONArray("device_info");
                        int dateIndex = 0;
                        if (deviceInfo.length() > 0) {
                            int length = deviceInfo.length();

                            for (int i = 0; i < length; i++) {

                                JSONObject appJson = deviceInfo.getJSONObject(i);
                                // Reply fields go into setters whose names don't match them: app
                                // name into time label, icon into date label, package name into
                                // subtitle. applyAppIcons relies on the subtitle holding the
                                // package name and may overwrite the date label. Any missing key
                                // throws and drops the whole reply.
                                TimeEntry appUseageModel = new TimeEntry();
                                appUseageModel.setIcon(appJson.getString("_id"));
                                appUseageModel.setColor(appJson.getString("_rev"));
                                appUseageModel.setTimeLabel(appJson.getString("app_name"));
                                appUseageModel.setDateLabel(appJson.getString("app_icon"));
                                appUseageModel.setSubtitle(appJson.getString("package_name"));
                                appUseageModel.setTime(appJson.getString("app_usage"));
                                appUseageModel.setDate(appJson.getString("usage_date_time"));

                                // Demo data: move the sample dates so they end on today
                                if (dataManager.isDemoAccount()) {

                                    // The six fixed sample dates are mapped, newest first, onto
                                    // today and the five days before it. Any other date becomes
                                    // six days ago, so demo data always covers the last seven
                                    // days.
                                    Date currentDate = new Date();

                                    if (appUseageModel.getDate().equals("2018-11-27")) {
                                        appUseageModel.setDate(AppUtils.formatDateOffsetWithPattern(currentDate, 0, "yyyy-MM-dd"));
                                    } else if (appUseageModel.getDate().equals("2018-11-26")) {

                                        appUseageModel.setDate(AppUtils.formatDateOffsetWithPattern(currentDate, -1, "yyyy-MM-dd"));

                                    } else if (appUseageModel.getDate().equals("2018-11-25")) {

                                        appUseageModel.setDate(AppUtils.formatDateOffsetWithPattern(currentDate, -2, "yyyy-MM-dd"));

                                    } else if (appUseageModel.getDate().equals("2018-11-24")) {

                                        appUseageModel.setDate(AppUtils.formatDateOffsetWithPattern(currentDate, -3, "yyyy-MM-dd"));

                                    } else if (appUseageModel.getDate().equals("2018-11-23")) {

                                        appUseageModel.setDate(AppUtils.formatDateOffsetWithPattern(currentDate, -4, "yyyy-MM-dd"));

                                    } else if (appUseageModel.getDate().equals("2018-11-22")) {

                                        appUseageModel.setDate(AppUtils.formatDateOffsetWithPattern(currentDate, -5, "yyyy-MM-dd"));

                                    } else {

                                        appUseageModel.setDate(AppUtils.formatDateOffsetWithPattern(currentDate, -6, "yyyy-MM-dd"));

                                    }

                                }
                                appUseageModel.setHint(appJson.getString("total_appusage_time"));
                                appUsageList.add(appUseageModel);
                                // Duplicate dates are kept here and collapsed below.
                                usageDates.add(appUseageModel.getDate());
                            }


                            // The dayEntries lists built below hold these same TimeEntry objects,
                            // so icon passes before or after grouping reach the same entries.
                            applyAppIcons();
                            // The HashSet drops duplicate dates but loses their order; the order
                            // comes back from sorting the parsed Date values below.
                            HashSet hashSet = new HashSet(usageDates);
                            usageDates.clear();
                            usageDates.addAll(hashSet);
                            ArrayList parsedDates = new ArrayList();
                            int size = usageDates.size();
                            for (int i = 0; i < size; i++) {
                                // parsedDates is filled at the same index as usageDates, one Date
                                // per distinct date string.
                                parsedDates.add(appHelper.parseDate(usageDates.get(i)));
                                ArrayList<TimeEntry> dayEntries = new ArrayList<>();
                                int entryCount = appUsageList.size();
                                int dayTotal = 0;
                                // Each distinct date scans every entry, adding the matches and
                                // their seconds; for example, three entries of 60, 120 and 30
                                // seconds give a day total of 210.
                                for (int j = 0; j < entryCount; j++) {
                                    TimeEntry appUseageModel2 = appUsageList.get(j);
                                    if (Objects.requireNonNull(usageDates.get(i)).equals(appUseageModel2.getDate())) {
                                        dayEntries.add(appUseageModel2);
                                        dayTotal += appUseageModel2.timeSeconds;

                                    }
                                }

                                // The comparator compares the second entry to the first, so each
                                // day's entries run from the largest parsed usage time to the
                                // smallest.
                                CollectionsKt.sortWith(dayEntries, (timeEntry, timeEntry2) -> appHelper.parseTime(timeEntry2.getTimeRaw()).compareTo(appHelper.parseTime(timeEntry.getTimeRaw())));
                                usageByDate.put(usageDates.get(i), dayEntries);
                                DataManager.totalTimeDayWiseHashMap.put(usageDates.get(i), dayTotal);
                            }

                            // Reverse order puts the newest day first.
                            Collections.sort(parsedDates, Collections.reverseOrder());

                            ArrayList<String> sortedDates = new ArrayList();
                            int dateCount = parsedDates.size();

                            // sortedDates are re-formatted by formatDateIso while usageByDate keys
                            // are the raw reply strings, so the two formats must agree for a
                            // section to find its entries.
                            while (dateIndex < dateCount) {
                                AppUtils appUtils = appHelper;
                                Date date = (Date) parsedDates.get(dateIndex);
                                Objects.requireNonNull(appUtils);
                                sortedDates.add(appUtils.formatDateIso(date));
                                dateIndex++;
                            }
                            applyAppIcons();

                            Objects.requireNonNull(adapter).setData(sortedDates, usageByDate);

                            // The adapter is attached on each successful load, after setData, so
                            // the grid reads the new dates and map.
                            Objects.requireNonNull((RecyclerView) findCachedView(R.id.usageList)).setAdapter(adapter);
                            Objects.requireNonNull(adapter).notifyDataSetChanged();
                            Objects.requireNonNull((RecyclerView) findCachedView(R.id.usageList)).setVisibility(View.VISIBLE);
                            Objects.requireNonNull((LinearLayout) findCachedView(R.id.noDataLayout)).setVisibility(View.GONE);



                            try {

                                 // Only this pass is guarded, so a failure here is logged while
                                 // the list already shown stays visible.
                                 applyAppIcons();
                            } catch (Exception e){

                                Log.e("AppUsage", "crash getAppIconList " + e);
                            }

                        } else {

                            // An empty "device_info" array shows the no-data message instead of
                            // the list.
                            Objects.requireNonNull((RecyclerView) findCachedView(R.id.usageList)).setVisibility(View.GONE);
                            Objects.requireNonNull((LinearLayout) findCachedView(R.id.noDataLayout)).setVisibility(View.VISIBLE);
                            Objects.requireNonNull((TextView) findCachedView(R.id.noDataText)).setText(getString(R.string.sno_data_found));

                        }
                    } catch (Exception e) {
                        // Any failure in parsing or updating views, including a null view once the
                        // fragment's view is gone, ends here and is only logged.
                        Log.e("AppUsage", "crash " + e);

                        e.printStackTrace();
                    }

                    if (loadingIndicator != null) {
                        loadingIndicator.onChanged();
                    }
                }

                public void onError(ANError error) {

                    hideProgress();
                    // The screen may be gone by the time the request fails: nothing to show then.
                    if (getView() == null) {
                        return;
                    }

                    Objects.requireNonNull((RecyclerView) findCachedView(R.id.usageList)).setVisibility(View.GONE);
                    Objects.requireNonNull((LinearLayout) findCachedView(R.id.noDataLayout)).setVisibility(View.VISIBLE);
                    // With a connection the failure is shown as a general error; without one the
                    // message asks the user to check the internet.
                    if (appHelper.isNetworkAvailable()) {
                        Objects.requireNonNull((TextView) findCachedView(R.id.noDataText)).setText(getString(R.string.something_went_wrong));
                    } else {
                        Objects.requireNonNull((TextView) findCachedView(R.id.noDataText)).setText(getString(R.string.check_internet));
                    }
                    // Throws if loadingIndicator was never set.
                    Objects.requireNonNull(loadingIndicator).onChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * For each usage entry, stores the icon of the first cached AppData for this child device that
     * has the same package name, replacing the icon taken from the reply. Entries without a match
     * keep theirs. Nothing changes when the Room cache holds no icons for the device or its app
     * list is empty. requireContext throws if the fragment is detached.
     */
    public void applyAppIcons() {

        if (AppIconsRoomUtils.Companion.getInstance(requireContext())
                .hasAppIcons(this.dataManager.getChildDeviceID())) {

            AppInfo appInfo = AppIconsRoomUtils.Companion.getInstance(requireContext())
                    .getAppIcons(this.dataManager.getChildDeviceID());

            ArrayList appIconList = appInfo.getApps();

            if (!Objects.requireNonNull(appIconList).isEmpty()) {

                Log.e("AppUsage", " appIconList Size  " + appIconList.size());
                int i = 0;

                for (TimeEntry appUseageModel : this.appUsageList) {

                    int next = i + 1;
                    if (i < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }

                    // A new iterator per entry, so each entry scans the icon list from the start;
                    // the cost is entries times icons.
                    Iterator iconIterator = appIconList.iterator();

                    while (true) {

                        if (iconIterator.hasNext()) {

                            AppData appData = (AppData) iconIterator.next();

                            // Objects.equals also counts two null package names as a match.
                            if (!Objects.equals(appData.getPackageName(), appUseageModel.getSubtitle())) {
                                continue;
                            }

                            ArrayList<TimeEntry> usageList = this.appUsageList;
                            Objects.requireNonNull(usageList);
                            usageList.get(i).setDateLabel(appData.getAppIcon());
                            break;
                        }

                        // The icon list ran out without a match, so this entry is left as it was.
                        break;
                    }

                    i = next;
                }

                ArrayList<TimeEntry> arrayList = this.appUsageList;
                Objects.requireNonNull(arrayList);

                Log.e("AppUsage", " appUseageModelArrayList  " + arrayList.size());

            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onClick(View view) {

        // Only the dialog's OK button is handled; other clicks do nothing.
        if (view.getId() == R.id.ok_btn) {

            // Opens the store page of the package that onAppSelected stored.
            Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                    .setData(Uri.parse("https://play.google.com/store/apps/details?id=" + selectedPackageName));
            startActivity(goToMarket);
            // Throws if OK is clicked while no dialog is stored.
            Objects.requireNonNull(dialog).dismiss();
            dialog = null;
            selectedPackageName = null;
        }
    }

    @Override
    public void onAppSelected(String appPackageName, String appName) {
        String title = getString(R.string.switch_app);
        String message = getString(R.string.your_about_to_open) + appName + getString(R.string.in_play_store);
        // The package is stored before the dialog appears, because onClick reads it when OK is
        // pressed.
        selectedPackageName = appPackageName;
        dialog = appHelper.showCustomDialog(title, message, this);
    }

    /**
     * Each requireNonNull throws if the view no longer exists.
     */
    private void showLoading() {

        Objects.requireNonNull((LinearLayout) findCachedView(R.id.noDataLayout)).setVisibility(View.GONE);
        Objects.requireNonNull((RecyclerView) findCachedView(R.id.usageList)).setVisibility(View.GONE);
        Objects.requireNonNull((SpinKitProgressBar) findCachedView(R.id.progressBar)).setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        // Exceptions are swallowed because a callback may run after the view is gone, when the
        // lookup returns null.
        try {
            Objects.requireNonNull((SpinKitProgressBar) findCachedView(R.id.progressBar))
                    .setVisibility(View.GONE);

        } catch (Exception e) {
            // ignored
        }
    }

    public AppUsageFragment() {

    }

    /**
     * Views of the current layout keyed by resource id, filled lazily by findCachedView.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public void clearViewCache() {
        // Called from onDestroyView so views of a destroyed layout are not returned after the view
        // is recreated.
        viewCache.clear();
    }

    /**
     * Returns the cached view or falls back to findViewById on getView. Misses, whether from no
     * view yet or no such id, return null and are not cached, so later calls try again.
     */
    public View findCachedView(int id) {
        Map<Integer, View> map = viewCache;
        View view = map.get(id);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    map.put(id, view);
                }
            }
        }
        return view;
    }
}
