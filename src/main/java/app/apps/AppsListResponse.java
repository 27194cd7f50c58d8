/*
 * Wraps two AppInfo lists read from the keys apps_list and apps_icons_list. Either list may be
 * null, and callers must check before use.
 */
package app.apps;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AppsListResponse {
    @SerializedName("apps_list")
    private ArrayList<AppInfo> appsList;
    @SerializedName("apps_icons_list")
    private ArrayList<AppInfo> appsIconsList;

    /**
     * Both lists start null, so a key missing from the JSON leaves its getter returning null.
     */
    public AppsListResponse() {
        this(null, null);
    }

    public AppsListResponse(ArrayList<AppInfo> appsList, ArrayList<AppInfo> appsIconsList) {
        this.appsList = appsList;
        this.appsIconsList = appsIconsList;
    }

    public AppsListResponse(ArrayList appsList, ArrayList appsIconsList, int mask, DefaultConstructorMarker marker) {
        // Bits 1 and 2 null the first and second list, the same value the no-argument path passes.
        this((mask & 1) != 0 ? null : appsList, (mask & 2) != 0 ? null : appsIconsList);
    }

    public final ArrayList<AppInfo> getAppsIconsList() {
        return this.appsIconsList;
    }

    public final ArrayList<AppInfo> getAppsList() {
        return this.appsList;
    }
}
