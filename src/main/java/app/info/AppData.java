package app.info;

/**
 * One app of a child's app-icon record.
 */
public final class AppData {
    private final String appIcon;
    private final String category;
    private final String packageName;
    private final String title;

    public AppData(String appIcon, String category, String packageName, String title) {
        this.appIcon = appIcon;
        this.category = category;
        this.packageName = packageName;
        this.title = title;
    }

    public final String getAppIcon() {
        return appIcon;
    }

    public final String getCategory() {
        return category;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final String getTitle() {
        return title;
    }
}
