package app.apps;

import i.i.d.x.c;

import l.c0.d.g_2;
import l.c0.d.i_2;

public final class AppInfo {
    @c("app_name")
    private String appName;

    @c("app_icon")
    private String appIcon;

    @c("app_package")
    private String appPackage;

    @c("app_category")
    private String appCategory;

    public AppInfo() {
        // 31 sets all five mask bits (1, 2, 4, 8, 16), so every argument takes its default: empty
        // name, icon and package, and category "Other".
        this(null, null, null, null, false, 31, null);
    }

    // isSelected is accepted but not stored
    public AppInfo(String appName, String appIcon, String appPackage, String appCategory, boolean isSelected) {
        i_2.f(appName, "app_name");
        i_2.f(appIcon, "app_icon");
        i_2.f(appPackage, "app_package");
        i_2.f(appCategory, "app_category");
        this.appName = appName;
        this.appIcon = appIcon;
        this.appPackage = appPackage;
        this.appCategory = appCategory;
    }

    // Applies the defaults ("", "", "", "Other", false) for arguments flagged in mask
    public AppInfo(String appName, String appIcon, String appPackage, String appCategory, boolean isSelected, int mask, g_2 marker) {
        // Bit 4 is tested the other way round but gives the same result: when it is set, the
        // package is "".
        this((mask & 1) != 0 ? "" : appName, (mask & 2) != 0 ? "" : appIcon, (mask & 4) == 0 ? appPackage : "",
                (mask & 8) != 0 ? "Other" : appCategory, (mask & 0x10) != 0 ? false : isSelected);
    }

    public final String getAppCategory() {
        return appCategory;
    }

    public final String getAppIcon() {
        return appIcon;
    }

    public final String getAppName() {
        return appName;
    }

    public final String getAppPackage() {
        return appPackage;
    }
}
