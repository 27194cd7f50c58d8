/*
 * Fetches app-usage records for the stored parent and child device, groups them by last-used date,
 * and lists the dates newest first. onViewCreated creates the helpers and list setup, then starts
 * the request; swipe-to-refresh repeats it. The response listener fills usageList, dates and
 * usageMap, sorts the distinct dates, and passes them to showTimeline. showTimeline swaps in
 * stored per-package icons before binding the adapter. Views are found through viewCache, which
 * onDestroyView empties; once the view is gone, lookups return null.
 */
package sydazo.welmeza.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.welmeza.parentalvaluesparent.R;

import app.icons.AppActionListener;
import app.info.AppData;
import app.info.AppInfo;
import app.room.utils.AppIconsRoomUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.adapters.UsageTimelineAdapter;
import sydazo.welmeza.model.ListItem;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.error.ANError;
import com.androidnetworking.common.Priority;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.AndroidNetworking;

public final class UsageTimelineFragment extends Fragment implements AppActionListener {

/**
 * Every record from the latest response, in response order; replaced at the start of each fetch.
 */
private ArrayList<ListItem> usageList;

private UsageTimelineAdapter adapter;
private DataManager dataManager;
/**
 * Holds one raw date string per record, duplicates included, until the listener reduces it to
 * distinct values in HashSet order.
 */
private ArrayList<String> dates;
/**
 * Keyed by the raw date strings as received, not by the ISO strings passed to the adapter
 * alongside it.
 */
private HashMap<String, ArrayList<ListItem>> usageMap;
private AppUtils appUtils;

public UsageTimelineFragment() {
// Created in the constructor so findCachedView works on its first call.
this.viewCache = new LinkedHashMap<>();
}

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
Bundle savedInstanceState) {
View view = inflater.inflate(R.layout.fragment_usage_timeline, container, false);
return view;
}

@Override
public void onViewCreated(View view, Bundle savedInstanceState) {
super.onViewCreated(view, savedInstanceState);

// Both helpers must exist before fetchUsageData, which reads the parent and device ids and parses
// dates through appUtils.
dataManager = new DataManager(getActivity());
appUtils = new AppUtils(getActivity());

AppUtils.setTransparentStatusBar(requireActivity());

((RecyclerView) findCachedView(R.id.app_usage_timeline_rv)).setLayoutManager(new LinearLayoutManager(getActivity()));
((RecyclerView) findCachedView(R.id.app_usage_timeline_rv)).addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
adapter = new UsageTimelineAdapter(getActivity());
// The request is asynchronous, so the list and empty state are only updated later by the listener.
fetchUsageData();

((LinearLayout) findCachedView(R.id.no_data_ll)).setVisibility(View.GONE);

((SwipeRefreshLayout) findCachedView(R.id.swipeToRefresh)).setOnRefreshListener(() -> reloadOnRefresh(this));
((SwipeRefreshLayout) findCachedView(R.id.swipeToRefresh)).setColorSchemeResources(R.color.purple,
       R.color.colorPrimaryDark, R.color.viewdemocolor, R.color.purple);

AdRequest adRequest = (new AdRequest.Builder()).build();

((AdView) findCachedView(R.id.adView)).loadAd(adRequest);
// The banner stays visible only when isPremium returns true.
if (!dataManager.isPremium())
((AdView) findCachedView(R.id.adView)).setVisibility(View.GONE);
}

/**
 * Only refetches; the listener stops the refresh indicator.
 */
private static final void reloadOnRefresh(UsageTimelineFragment fragment) {
fragment.fetchUsageData();
}

/**
 * Replaces all three collections before posting, so a refresh drops earlier results even if the
 * new request fails.
 */
private void fetchUsageData() {
usageList = new ArrayList<ListItem>();
dates = new ArrayList<String>();
usageMap = new HashMap<String, ArrayList<ListItem>>();

JSONObject jsonBody = new JSONObject();
// A failure while building the body or request is only logged, leaving the refresh indicator and
// empty state as they were.
try {
jsonBody.put("parent_id", dataManager.getParentId());
jsonBody.put("child_device_id", dataManager.getChildDeviceId());
    ANRequest.PostRequestBuilder getReq = AndroidNetworking.post("https://admin.backend.example/services/Parent_activitystat/activitystat");
getReq.addJSONObjectBody(jsonBody);
getReq.setPriority(Priority.MEDIUM);
getReq.build().getAsJSONObject(new JSONObjectRequestListener() {
@Override
public void onError(ANError anError) {
// Returns early once the fragment has no view, so no widgets are touched.
if (getView() == null) {
return;
}
((SwipeRefreshLayout) findCachedView(R.id.swipeToRefresh)).setRefreshing(false);
((LinearLayout) findCachedView(R.id.no_data_ll)).setVisibility(View.VISIBLE);
((RecyclerView) findCachedView(R.id.app_usage_timeline_rv)).setVisibility(View.GONE);
}

@Override
public void onResponse(JSONObject response) {
Log.v("str", response.toString());
try {
// getString throws if status or message is missing, which sends control to the catch block and
// shows the empty state.
String status = response.getString("status");
String msg = response.getString("message");
if (status.equals("200")) {
if (msg.equals("Success")) {

}
}
// A missing device_info key also throws; an empty array takes the else branch to the empty state.
JSONArray jsonArray = response.getJSONArray("device_info");
if (jsonArray.length() > 0) {
for (int i = 0; i < jsonArray.length(); i++) {
JSONObject json = jsonArray.getJSONObject(i);
// ListItem fields hold other data: hint gets _id, footer gets _rev, title gets the icon, subtitle
// gets the time and iconUrl gets the date. Grouping compares against getIconUrl, and showTimeline
// may later overwrite title.
ListItem usageTimelineList = new ListItem();
usageTimelineList.setHint(json.getString("_id"));
usageTimelineList.setFooter(json.getString("_rev"));
usageTimelineList.setTitle(json.getString("app_icon"));
usageTimelineList.setAppName(json.getString("app_name"));
usageTimelineList.setPackageName(json.getString("package_name"));
usageTimelineList.setSubtitle(json.getString("last_app_used_time"));
usageTimelineList.setIconUrl(json.getString("last_app_used_date"));

usageList.add(usageTimelineList);
dates.add(json.getString("last_app_used_date"));
}

if (usageList.size() > 0) {
((RecyclerView) findCachedView(R.id.app_usage_timeline_rv)).setVisibility(View.VISIBLE);
((LinearLayout) findCachedView(R.id.no_data_ll)).setVisibility(View.GONE);
}
((SwipeRefreshLayout) findCachedView(R.id.swipeToRefresh)).setRefreshing(false);
// Remove duplicate dates
HashSet hashSet = new HashSet();
// Removes duplicate dates; for example, [A, B, A] becomes two entries whose order is unspecified,
// which the later sort restores.
hashSet.addAll(dates);
dates.clear();
dates.addAll(hashSet);
ArrayList<Date> parsedDates = new ArrayList<Date>();
// For each distinct date, parses it and collects the records whose iconUrl equals it exactly. For
// example, records dated A, B, A give A to [r1, r3] and B to [r2].
for (int m = 0; m < dates.size(); m++) {
parsedDates.add(appUtils.parseDate(dates.get(m)));
ArrayList<ListItem> rowListItem = new ArrayList<ListItem>();

for (int j = 0; j < usageList.size(); j++) {
ListItem singleItem = usageList.get(j);
if (dates.get(m).equals(singleItem.getIconUrl())) {
rowListItem.add(singleItem);
}
}
usageMap.put(dates.get(m), rowListItem);
}
// Sorts the parsed dates in descending order, so a later date comes before an earlier one.
Collections.sort(parsedDates, Collections.reverseOrder());
final ArrayList<String> isoDates = new ArrayList<String>();
int i;
for (i = 0; i < parsedDates.size(); i++) {
// Turns the sorted dates back into strings for the adapter; the usageMap keys stay as raw strings.
isoDates.add(appUtils.formatDateIso(parsedDates.get(i)));
}

// showTimeline calls requireContext, which throws if the fragment is detached; that exception
// lands in the catch below.
showTimeline(isoDates);
} else {
((SwipeRefreshLayout) findCachedView(R.id.swipeToRefresh)).setRefreshing(false);
((LinearLayout) findCachedView(R.id.no_data_ll)).setVisibility(View.VISIBLE);
}

} catch (Exception e) {
e.printStackTrace();
// Updates the widgets only while the view exists.
if (getView() != null) {
((SwipeRefreshLayout) findCachedView(R.id.swipeToRefresh)).setRefreshing(false);
((LinearLayout) findCachedView(R.id.no_data_ll)).setVisibility(View.VISIBLE);
((RecyclerView) findCachedView(R.id.app_usage_timeline_rv)).setVisibility(View.GONE);
}
}
}
});
} catch (Exception e) {
String str = e.getMessage();
Log.v("Exception", str);
}
}

@Override
public void onAdapterItemClicked(String key, String appName, String packageName, String status, int position, String cat) {
        throw new kotlin.NotImplementedError("An operation is not implemented: " + "Not yet implemented");
        }

@Override
public void onDestroyView() {
super.onDestroyView();
// Drops views cached from the destroyed layout so a recreated view is looked up afresh.
this.clearViewCache();
}

/**
 * Overwrites each usage item's title with the stored icon for its package, then binds the adapter.
 * The adapter is bound even when no icons are stored for the current child device.
 */
public final void showTimeline(ArrayList<String> isoDates) {
Context context = this.requireContext();
AppIconsRoomUtils roomUtils = AppIconsRoomUtils.Companion.getInstance(context);
        String deviceId = this.dataManager.getChildDeviceId();
        // Icons are replaced only when stored icons exist for this device; otherwise titles keep
        // app_icon from the response.
        if (roomUtils.hasAppIcons(deviceId)) {
        context = this.requireContext();
        roomUtils = AppIconsRoomUtils.Companion.getInstance(context);
        deviceId = this.dataManager.getChildDeviceId();
AppInfo appInfo = roomUtils.getAppIcons(deviceId);

ArrayList<AppData> appDataList;
AppData appData;
ArrayList<ListItem> list;
int m;
        appDataList = appInfo.getApps();
        // Replace each usage item's icon with the stored icon of the matching package
        if (!appDataList.isEmpty()) {
        // For each stored app, walks every record in every date group; the cost is apps times
        // records. If two stored apps share a package, the later one's icon wins.
        Iterator<AppData> appIterator = appDataList.iterator();

        while(appIterator.hasNext()) {
        appData = appIterator.next();
        Iterator<Map.Entry<String, ArrayList<ListItem>>> entryIterator = usageMap.entrySet().iterator();

        while(entryIterator.hasNext()) {
        Map.Entry<String, ArrayList<ListItem>> entry = entryIterator.next();
        m = 0;
        list = entry.getValue();
        Iterator<ListItem> itemIterator = list.iterator();

        while(itemIterator.hasNext()) {
        ListItem item = itemIterator.next();
        // m tracks the iterator's position, so get(m) is the current item.
        int nextIndex = m + 1;
        if (Objects.equals(appData.getPackageName(), item.getPackageName())) {
        entry.getValue().get(m).setTitle(appData.getAppIcon());
        }

        m = nextIndex;
        }
        }
        }
        }
        }

        // The adapter is bound with the sorted dates and the map and then refreshed, so reloads
        // replace what was shown.
        adapter.setData(isoDates, usageMap);
        ((RecyclerView) findCachedView(R.id.app_usage_timeline_rv)).setAdapter(adapter);
        adapter.notifyDataSetChanged();
        }

public void clearViewCache() {
        this.viewCache.clear();
        }

// Looks a view up by id, caching it until the view is destroyed.
public View findCachedView(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        // A view is cached only if the root exists and the id resolves; an unresolved id returns
        // null and is searched again on the next call.
        if (view == null) {
        View root = this.getView();
        if (root != null) {
        view = root.findViewById(id);
        if (view != null) {
        cache.put(id, view);
        return view;
        }
        }

        view = null;
        }

        return view;
        }

/**
 * The getters return the live collections, which each fetch replaces; they are null before the
 * first fetch.
 */
public final HashMap<String, ArrayList<ListItem>> getUsageMap() {
        return this.usageMap;
        }

public final ArrayList<String> getDates() {
        return this.dates;
        }

/**
 * Returns the AppUtils helper created in onViewCreated.
 */
public final AppUtils getPreferences() {
        return this.appUtils;
        }

public final ArrayList<ListItem> getUsageList() {
        return this.usageList;
        }

/**
 * Public and mutable; findCachedView and clearViewCache both work on this map.
 */
public Map<Integer, View> viewCache;
}
