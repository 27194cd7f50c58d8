/*
 * Shows the schedule apps recorded for the selected child device, fetched again from the backend
 * each time the screen resumes. onResume calls loadBlockedApps. That method clears blockedApps and
 * posts the parent and child device ids as JSON. On a "200"/"Success" reply it turns each All_apps
 * entry into an AppInfo. updateAppsFromLocalData then lays locally stored icon and category data
 * over those entries, matching by package name, before a new layout manager and AppTimeAdapter are
 * attached to the recycler. The request callback, the local merge and the adapter all share the
 * one blockedApps list.
 */
package sydazo.welmeza.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.welmeza.parentalvaluesparent.R;
import com.welmeza.parentalvaluesparent.binding.ScreenBindingBase;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.adapters.AppTimeAdapter;
import sydazo.welmeza.model.AppInfo;
import app.info.AppData;
import app.room.utils.AppIconsRoomUtils;

public final class ScreenTimeBlockedAppsActivity extends AppCompatActivity {
    /**
     * Replaced with a new LinearLayoutManager on every successful load.
     */
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Stays null until the first successful response, which is why onError checks it before
     * notifying.
     */
    private RecyclerView.Adapter<AppTimeAdapter.AppViewHolder> adapter;

    /**
     * One list instance for the activity's lifetime: it is cleared and refilled, never replaced,
     * and the adapter holds this same reference through getBlockedApps.
     */
    private final ArrayList<AppInfo> blockedApps = new ArrayList<>();

    public ScreenBindingBase binding;

    /**
     * Back button handler: runs the default back handling, then calls finish on the activity
     * explicitly.
     */
    private static final void handleBackClick(ScreenTimeBlockedAppsActivity activity, View view) {
        activity.onBackPressed();
        activity.finish();
    }

    private static final void openSetTimeLimit(ScreenTimeBlockedAppsActivity activity, View view) {
        activity.startActivity(new Intent(activity, SetTimeLimitActivity.class));
    }

    /**
     * The list is cleared before the request is sent. An adapter from an earlier load therefore
     * points at an empty list until the reply arrives. onError notifies it, so a failed reload
     * shows an empty screen.
     */
    public final void loadBlockedApps() {
        blockedApps.clear();
        DataManager dataManager = new DataManager(this);
        JSONObject jsonObject = new JSONObject();
        // If a put fails, the exception is only printed and the request is still sent with
        // whichever fields were set.
        try {
            jsonObject.put("parent_id", dataManager.getParentId());
            jsonObject.put("child_device_id", dataManager.getChildDeviceID());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ANRequest.PostRequestBuilder anRequest = AndroidNetworking.post("https://admin.backend.example/services/Parent_child_timemanagement/child_timely_apps");
        anRequest.addJSONObjectBody(jsonObject);
        anRequest.setPriority(Priority.MEDIUM);
        anRequest.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onError(ANError error) {
                // Request errors refresh the cleared list and are reported to the user.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                Toast.makeText(ScreenTimeBlockedAppsActivity.this, "Could not load apps", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(JSONObject response) {
                try {
                    String status = response.getString("status");
                    String message = response.getString("message");
                    // The list is filled only when both status is "200" and message is "Success".
                    // Any other reply leaves blockedApps empty and does not touch the recycler.
                    if (Objects.equals(status, "200") && Objects.equals(message, "Success")) {
                        JSONArray allApps = response.getJSONArray("All_apps");
                        int length = allApps.length();
                        for (int i = 0; i < length; i++) {
                            // getString throws when a key is missing, which jumps to the catch
                            // below. Entries added before the failing one stay in blockedApps, but
                            // the merge and the adapter setup are skipped.
                            JSONObject appObject = allApps.getJSONObject(i);
                            AppInfo appInfo = new AppInfo();
                            appInfo.setSubtitle(appObject.getString("_id"));
                            appInfo.setDescription(appObject.getString("_rev"));
                            appInfo.setAppName(appObject.getString("app_name"));
                            appInfo.setCategory(appObject.getString("app_icon"));
                            // The package_name value is held through setVersionCode, and
                            // updateAppsFromLocalData matches local records against it.
                            appInfo.setVersionCode(appObject.getString("package_name"));
                            // optString yields an empty string for a missing app_category, and a
                            // null result from getCategoryName is turned into an empty string
                            // before setBundleId.
                            String category = AppUtils.getCategoryName(appObject.optString("app_category"));
                            if (category == null) {
                                category = "";
                            }
                            appInfo.setBundleId(category);
                            // The raw app_status is kept through setIconUrl, and the same value is
                            // compared with "1" on the next line.
                            appInfo.setIconUrl(appObject.getString("app_status"));
                            // In either branch the weekdays map in order: monday to label, tuesday
                            // to install date, wednesday to notes, thursday to usage time, friday
                            // to limit, saturday to start time and sunday to end time.
                            if (Objects.equals(appObject.getString("app_status"), "1")) {
                                appInfo.setLabel(appObject.getString("monday"));
                                appInfo.setInstallDate(appObject.getString("tuesday"));
                                appInfo.setNotes(appObject.getString("wednesday"));
                                appInfo.setUsageTime(appObject.getString("thursday"));
                                appInfo.setLimit(appObject.getString("friday"));
                                appInfo.setStartTime(appObject.getString("saturday"));
                                appInfo.setEndTime(appObject.getString("sunday"));
                            } else {
                                appInfo.setLabel(appObject.getString("monday"));
                                appInfo.setInstallDate(appObject.getString("tuesday"));
                                appInfo.setNotes(appObject.getString("wednesday"));
                                appInfo.setUsageTime(appObject.getString("thursday"));
                                appInfo.setLimit(appObject.getString("friday"));
                                appInfo.setStartTime(appObject.getString("saturday"));
                                appInfo.setEndTime(appObject.getString("sunday"));
                            }
                            getBlockedApps().add(appInfo);
                        }
                        // The merge runs after every entry has been added and before the adapter
                        // is built, so the adapter's first bind already shows the local values.
                        updateAppsFromLocalData();
                        layoutManager = new LinearLayoutManager(ScreenTimeBlockedAppsActivity.this);
                        RecyclerView recyclerView = findViewById(R.id.screen_time_block_recycler);
                        recyclerView.setLayoutManager(layoutManager);
                        // A fresh adapter is created on each successful load, wrapping the same
                        // blockedApps list.
                        adapter = new AppTimeAdapter(ScreenTimeBlockedAppsActivity.this, getBlockedApps());
                        recyclerView.setAdapter(adapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public final ArrayList<AppInfo> getBlockedApps() {
        return blockedApps;
    }

    // Copies the locally stored icon and category onto the matching apps from the server list.
    public final void updateAppsFromLocalData() {
        DataManager dataManager = new DataManager(this);
        AppIconsRoomUtils appIconsRoomUtils = AppIconsRoomUtils.Companion.getInstance(this);
        String childDeviceID = dataManager.getChildDeviceID();
        app.info.AppInfo appIcons = appIconsRoomUtils.getAppIcons(childDeviceID);
        // When nothing is stored for this child device, the server list is kept without local icons.
        if (appIcons == null) {
            return;
        }
        final ArrayList<AppData> list = appIcons.getApps();
        // A stored record with a null app list also leaves the server list as it is.
        if (list == null) {
            return;
        }
        if (!list.isEmpty()) {
            for (final AppData currentApp : list) {
                int index = -1;
                int position = 0;
                // The scan stops at the first match, so if a package appears twice in the server
                // list, only its first entry gets the local values.
                for (AppInfo app : this.blockedApps) {
                    if (Objects.equals(currentApp.getPackageName(), app.getVersionCode())) {
                        index = position;
                        break;
                    }
                    position++;
                }
                if (index != -1) {
                    blockedApps.get(index).setCategory(currentApp.getAppIcon());
                    blockedApps.get(index).setPackageName(currentApp.getCategory());
                    Log.e("AppBlocker", " app name " + blockedApps.get(index).getAppName());
                    Log.e("AppBlocker", " app package " + blockedApps.get(index).getVersionCode());
                    Log.e("AppBlocker", " app_icon " + blockedApps.get(index).getCategory());
                    Log.e("AppBlocker", " app category " + currentApp.getCategory());
                }
            }
        }
    }

    public final ScreenBindingBase getBinding() {
        return this.binding;
    }

    public final void setBinding(ScreenBindingBase screenBindingBase) {
        this.binding = screenBindingBase;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The generated binding for this layout is cast to ScreenBindingBase, and a binding of
        // another type would throw ClassCastException here.
        ViewDataBinding viewDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_screen_time_blocked_apps);
        setBinding((ScreenBindingBase) viewDataBinding);
        AppUtils.setWhiteStatusBar(this);

        getBinding().backButton.setOnClickListener(view -> handleBackClick(ScreenTimeBlockedAppsActivity.this, view));
        getBinding().addButton.setOnClickListener(view -> openSetTimeLimit(ScreenTimeBlockedAppsActivity.this, view));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means that returning from SetTimeLimitActivity shows the list
        // fetched anew.
        loadBlockedApps();
    }
}
