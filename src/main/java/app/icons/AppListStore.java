/*
 * Process-wide holder for one AppInfo list. getApps returns the live list itself, so every caller
 * shares and edits the same entries.
 */
package app.icons;

import java.util.ArrayList;

import sydazo.welmeza.model.AppInfo;

public final class AppListStore {
    public static final AppListStore instance = new AppListStore();

    private static ArrayList<AppInfo> apps = new ArrayList<AppInfo>();

    private AppListStore() {
    }

    public final ArrayList<AppInfo> getApps() {
        return apps;
    }
}
