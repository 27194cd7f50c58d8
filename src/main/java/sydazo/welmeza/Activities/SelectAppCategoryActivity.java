/*
 * Lets the parent pick from the child's permanent apps. It takes the list from the shared
 * AppListStore.instance when that list is non-empty, and otherwise from a backend request merged
 * with locally stored icons. Each app's selection is kept in its setIconUrl value as "1" or "0".
 * Every single toggle, select-all toggle and back-arrow press copies the whole apps list into the
 * store, so a later onCreate finds it non-empty and skips the request. The lazy adapter and the
 * activity share the one apps list.
 */
package sydazo.welmeza.Activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.icons.AllAppsAdapter;
import app.icons.AppActionListener;
import app.icons.AppListStore;
import app.info.AppData;
import app.room.utils.AppIconsRoomUtils;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.welmeza.parentalvaluesparent.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.json.JSONArray;
import org.json.JSONObject;

import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.model.AppInfo;

public final class SelectAppCategoryActivity extends AppCompatActivity implements AppActionListener, View.OnClickListener {
    // Cache of views looked up by id.
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * The adapter is built over this same instance through getApps, so the list is only cleared
     * and refilled, never reassigned.
     */
    private final ArrayList<AppInfo> apps = new ArrayList<>();
    /**
     * Created on the first getAdapter call, which setupRecyclerView makes during onCreate.
     */
    private final Lazy<AllAppsAdapter> adapter = LazyKt.lazy(() -> new AllAppsAdapter(this, this, getApps()));
    /**
     * Starts false and is flipped only by the view_all_apps button, not derived from the apps' own
     * states. The first press therefore always selects every app.
     */
    private boolean allSelected;

    private final AllAppsAdapter getAdapter() {
        return adapter.getValue();
    }

    public View findCachedViewById(int id) {
        Map<Integer, View> cache = viewCache;
        View view = cache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                cache.put(id, view);
            }
        }
        return view;
    }

    /**
     * The progress bar shown here is hidden again on every outcome: success, a non-success reply,
     * a parse exception and a request error.
     */
    public final void loadPermanentApps() {
        apps.clear();
        ((ProgressBar) findCachedViewById(R.id.progressBar)).setVisibility(View.VISIBLE);
        DataManager dataManager = new DataManager(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parent_id", dataManager.getParentId());
            jsonObject.put("child_device_id", dataManager.getChildDeviceID());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ANRequest.PostRequestBuilder anRequest = AndroidNetworking.post("https://admin.backend.example/services/Parent_child_apps/permanent_apps_list");
        anRequest.addJSONObjectBody(jsonObject);
        anRequest.setPriority(Priority.MEDIUM);
        anRequest.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    String status = response.getString("status");
                    String message = response.getString("message");
                    // Only status "200" together with message "Success" fills apps. Any missing
                    // key throws and ends in the catch block below.
                    if (Objects.equals(status, "200") && Objects.equals(message, "Success")) {
                        JSONArray allApps = response.getJSONArray("All_apps");
                        int l = allApps.length();
                        for (int i2 = 0; i2 < l; i2++) {
                            JSONObject appJson = allApps.getJSONObject(i2);
                            AppInfo appInfo = new AppInfo();
                            appInfo.setSubtitle(appJson.getString("_id"));
                            appInfo.setDescription(appJson.getString("_rev"));
                            appInfo.setAppName(appJson.getString("app_name"));
                            appInfo.setCategory(appJson.getString("app_icon"));
                            // The package_name value is held through setVersionCode, and
                            // applyCachedSelections matches stored records against it.
                            appInfo.setVersionCode(appJson.getString("package_name"));
                            // A missing app_category gives an empty string to getCategoryName, and
                            // a null result becomes an empty string.
                            String category = AppUtils.getCategoryName(appJson.optString("app_category"));
                            if (category == null) {
                                category = "";
                            }
                            appInfo.setBundleId(category);
                            // The app_status value, held through setIconUrl, is also the selection
                            // flag that the click handlers set to "1" or "0".
                            appInfo.setIconUrl(appJson.getString("app_status"));
                            if (Objects.equals(appJson.getString("app_status"), "1")) {
                                appInfo.setLabel(appJson.getString("monday"));
                                appInfo.setInstallDate(appJson.getString("tuesday"));
                                appInfo.setNotes(appJson.getString("wednesday"));
                                appInfo.setUsageTime(appJson.getString("thursday"));
                                appInfo.setLimit(appJson.getString("friday"));
                                appInfo.setStartTime(appJson.getString("saturday"));
                                appInfo.setEndTime(appJson.getString("sunday"));
                            } else {
                                appInfo.setLabel(appJson.getString("monday"));
                                appInfo.setInstallDate(appJson.getString("tuesday"));
                                appInfo.setNotes(appJson.getString("wednesday"));
                                appInfo.setUsageTime(appJson.getString("thursday"));
                                appInfo.setLimit(appJson.getString("friday"));
                                appInfo.setStartTime(appJson.getString("saturday"));
                                appInfo.setEndTime(appJson.getString("sunday"));
                            }
                            apps.add(appInfo);
                        }
                        ((ProgressBar) findCachedViewById(R.id.progressBar)).setVisibility(View.GONE);
                        // The local icons are merged before notifying, so rows are first drawn
                        // with the stored icons where a package matches.
                        applyCachedSelections();
                        getAdapter().notifyDataSetChanged();
                    } else {
                        ((ProgressBar) findCachedViewById(R.id.progressBar)).setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    ((ProgressBar) findCachedViewById(R.id.progressBar)).setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ANError anError) {
                ((ProgressBar) findCachedViewById(R.id.progressBar)).setVisibility(View.GONE);
                // Error reporting to the user is left to AppUtils.handleApiError.
                new AppUtils(SelectAppCategoryActivity.this).handleApiError(anError);
            }
        });
    }

    public final ArrayList<AppInfo> getApps() {
        return apps;
    }

    // Copies the locally stored icon onto the matching apps from the server list.
    public final void applyCachedSelections() {
        final DataManager dataManager = new DataManager(this);
        AppIconsRoomUtils appIconsRoomUtils = AppIconsRoomUtils.Companion.getInstance(this);
        String childDeviceID = dataManager.getChildDeviceID();
        app.info.AppInfo appIcons = appIconsRoomUtils.getAppIcons(childDeviceID);

        // When nothing is stored for this child, the server list is shown as it is.
        if (appIcons == null) {
            getAdapter().notifyDataSetChanged();
            return;
        }
        final ArrayList<AppData> list = appIcons.getApps();
        // A stored record whose app list is null throws NullPointerException here, rather than
        // returning.
        Objects.requireNonNull(list);
        if (!list.isEmpty()) {
            // Each stored app is searched for linearly by package name, and only the first
            // matching entry gets its icon replaced.
            for (final AppData currentApp : list) {
                int index = -1;
                int position = 0;
                for (AppInfo app : apps) {
                    if (Objects.equals(currentApp.getPackageName(), app.getVersionCode())) {
                        index = position;
                        break;
                    }
                    position++;
                }
                if (index != -1) {
                    apps.get(index).setCategory(currentApp.getAppIcon());
                    Log.e("AppBlocker", " app name " + apps.get(index).getAppName());
                    Log.e("AppBlocker", " app package " + apps.get(index).getVersionCode());
                    Log.e("AppBlocker", " app_icon " + apps.get(index).getCategory());
                }
            }
        }
        // The adapter is notified even when no stored package matched anything.
        getAdapter().notifyDataSetChanged();
    }

    public final void setClickListeners() {
        findCachedViewById(R.id.view_all_apps).setOnClickListener(this);
        ((ImageView) findCachedViewById(R.id.back_arrow)).setOnClickListener(this);
    }

    public final void setupRecyclerView() {
        ((RecyclerView) findCachedViewById(R.id.recyclerApps)).setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView) findCachedViewById(R.id.recyclerApps)).setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView) findCachedViewById(R.id.recyclerApps)).setAdapter(getAdapter());
    }

    @Override
    public void onAdapterItemClicked(String key, String appName, String packageName, String status, int position, String cat) {
        if (Objects.equals(key, "selected_app")) {
            if (Objects.equals(apps.get(position).getIconUrl(), "1")) {
                apps.get(position).setIconUrl("0");
            } else {
                apps.get(position).setIconUrl("1");
            }
            // The whole list is copied into the store after each toggle. addAll copies references,
            // so the store holds the same AppInfo objects.
            AppListStore appListStore = AppListStore.instance;
            appListStore.getApps().clear();
            appListStore.getApps().addAll(apps);
            getAdapter().notifyItemChanged(position);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        Objects.requireNonNull(v);
        switch (v.getId()) {
            // Only this path syncs the store before leaving, while the system back key goes
            // straight to super.onBackPressed.
            case R.id.back_arrow:
                AppListStore appListStore = AppListStore.instance;
                appListStore.getApps().clear();
                appListStore.getApps().addAll(apps);
                onBackPressed();
                return;
            case R.id.view_all_apps:
                // The select-all background is set inside the loop, so an empty apps list flips
                // allSelected without changing the background.
                if (allSelected) {
                    allSelected = false;
                    for (AppInfo app : apps) {
                        ((ConstraintLayout) findCachedViewById(R.id.selectAllLayout)).setBackgroundResource(R.drawable.aa_blue_unselected_apps_bg);
                        app.setIconUrl("0");
                    }
                } else {
                    allSelected = true;
                    for (AppInfo app : apps) {
                        ((ConstraintLayout) findCachedViewById(R.id.selectAllLayout)).setBackgroundResource(R.drawable.aa_blue_selected_apps_bg);
                        app.setIconUrl("1");
                    }
                }
                // Like a single toggle, select-all mirrors the full list into the store before the
                // rows are redrawn.
                AppListStore appListStore2 = AppListStore.instance;
                appListStore2.getApps().clear();
                appListStore2.getApps().addAll(apps);
                getAdapter().notifyDataSetChanged();
                return;

        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_select_app_category);
        // The recycler gets the lazy adapter before apps is filled from either source.
        setupRecyclerView();
        AppListStore appListStore = AppListStore.instance;
        // An empty store means no earlier selection was saved, so the list is fetched. Otherwise
        // the stored AppInfo references are reused and no request is made.
        if (appListStore.getApps().isEmpty()) {
            loadPermanentApps();
        } else {
            ((ProgressBar) findCachedViewById(R.id.progressBar)).setVisibility(View.GONE);
            apps.clear();
            apps.addAll(appListStore.getApps());
        }
        setClickListeners();
    }
}
