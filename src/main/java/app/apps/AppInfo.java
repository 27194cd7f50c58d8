/*
 * Holds one app's name, icon, package and category, mapped by Gson from JSON keys such as
 * app_name, with getters only. The no-argument constructor fills every field with its default, so
 * a JSON object that lacks a key keeps that default.
 */
package app.apps;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AppInfo {
    @SerializedName("app_name")
    private String appName;

    @SerializedName("app_icon")
    private String appIcon;

    @SerializedName("app_package")
    private String appPackage;

    @SerializedName("app_category")
    private String appCategory;

    public AppInfo() {
        // Mask 31 is 1+2+4+8+16, so all five defaults apply: name, icon and package become "" and
        // category becomes "Other".
        this(null, null, null, null, false, 31, null);
    }

    // isSelected is accepted but not stored
    public AppInfo(String appName, String appIcon, String appPackage, String appCategory, boolean isSelected) {
        // The key names are only the labels in the exception message; a null argument throws
        // before any field is set.
        Intrinsics.checkNotNullParameter(appName, "app_name");
        Intrinsics.checkNotNullParameter(appIcon, "app_icon");
        Intrinsics.checkNotNullParameter(appPackage, "app_package");
        Intrinsics.checkNotNullParameter(appCategory, "app_category");
        this.appName = appName;
        this.appIcon = appIcon;
        this.appPackage = appPackage;
        this.appCategory = appCategory;
    }

    // Applies the defaults ("", "", "", "Other", false) for arguments flagged in mask
    public AppInfo(String appName, String appIcon, String appPackage, String appCategory, boolean isSelected, int mask, DefaultConstructorMarker marker) {
        // Bit 4 is tested with == 0 and the branches swapped, which has the same effect as the
        // other bits: a set bit gives "".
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
