package app.info;

import java.util.ArrayList;

/**
 * A child's app-icon record: one row of app_icons, whose apps_details column holds the apps list.
 */
public final class AppInfo {
    private final int id;
    private final String childDeviceId;
    private final String title;
    private final String packageName;
    private final String appIcon;
    private final String category;
    private final ArrayList<AppData> apps;

    public AppInfo(int id, String childDeviceId, String title, String packageName, String appIcon, String category, ArrayList<AppData> apps) {
        this.id = id;
        this.childDeviceId = childDeviceId;
        this.title = title;
        this.packageName = packageName;
        this.appIcon = appIcon;
        this.category = category;
        this.apps = apps;
    }

    public final int getId() {
        return id;
    }

    public final String getChildDeviceId() {
        return childDeviceId;
    }

    public final String getTitle() {
        return title;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final String getAppIcon() {
        return appIcon;
    }

    public final String getCategory() {
        return category;
    }

    public final ArrayList<AppData> getApps() {
        return apps;
    }

    /** The apps list, under the name the usage screens read. */
    public final ArrayList<AppData> getAll() {
        return apps;
    }
}
