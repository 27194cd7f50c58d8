/*
 * Serializable record of one app, with its name, package, icon, category, version and timing
 * strings. The five-argument constructor fills the identity fields, and the setters fill the rest.
 * A second set of accessors, further down, reads and writes these same fields under other names,
 * so values written through one name are read back through another.
 */
package sydazo.welmeza.model;

import java.io.Serializable;

public class AppInfo implements Serializable {
    private String packageName;
    private String appName;
    private String iconUrl;
    private String category;
    private String versionCode;
    private String label;

    public String getCategory() {
        return category;
    }

    public String getAppName() {
        return appName;
    }

    public String getIconUrl() {
        return iconUrl;
    }



    private String notes;


    public String getPackageName() {
        return packageName;
    }

    public String getLimit() {
        return limit;
    }

    private String limit;
    private String startTime;
    private String endTime;
    private String usageTime;

    public String getLabel() {
        return label;
    }



    public String getVersionCode() {
        return versionCode;
    }

    /**
     * Sets only package, name, icon, category and version, and leaves label, limit, times, dates
     * and notes null.
     */
    public AppInfo(String pkg, String name, String icon, String category, String version) {
        this.packageName = pkg;
        this.appName = name;
        this.iconUrl = icon;
        this.category = category;
        this.versionCode = version;
    }

    public AppInfo() {

    }


    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getUsageTime() {
        return usageTime;
    }

    public String getInstallDate() {
        return installDate;
    }

    public String getNotes() {
        return notes;
    }

    public void setCategory(String cat) { this.category = cat; }
    public void setAppName(String n) { this.appName = n; }
    public void setIconUrl(String url) { this.iconUrl = url; }
    public void setPackageName(String p) { this.packageName = p; }
    /**
     * Writes the same field as setPackageName and setAppCategory, so whichever of the three runs
     * last decides getPackageName.
     */
    public void setBundleId(String p) { this.packageName = p; }
    public void setSubtitle(String s) { this.subtitle = s; }
    public void setDescription(String s) { this.description = s; }
    public void setLimit(String l) { this.limit = l; }
    public void setLabel(String l) { this.label = l; }
    public void setVersionCode(String v) { this.versionCode = v; }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    private String installDate;

    public void setUsageTime(String usageTime) {
        this.usageTime = usageTime;
    }

    public void setInstallDate(String installDate) {
        this.installDate = installDate;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    // The same fields under the names of the app-record callers (app_name, app_icon, app_status,
    // package_name, app_category, _id, _rev, monday..sunday), as the hosts fill them.
    private String subtitle;
    private String description;

    public String getSubtitle() { return subtitle; }
    public String getDescription() { return description; }
    /**
     * setId fills subtitle and setRev fills description, so getSubtitle and getDescription return
     * the id and revision, and setSubtitle or setDescription overwrites them.
     */
    public void setId(String id) { this.subtitle = id; }
    public void setRev(String rev) { this.description = rev; }
    public String getApp_name() { return appName; }
    /**
     * getIcon and setAppIcon use the category field, so setting an app icon also changes
     * getCategory and setCategory also changes getIcon.
     */
    public String getIcon() { return category; }
    public void setAppIcon(String icon) { this.category = icon; }
    /**
     * Shares iconUrl with getIconUrl and setIconUrl, so the status and the icon URL cannot both be
     * held at once.
     */
    public String getStatus() { return iconUrl; }
    public void setAppStatus(String status) { this.iconUrl = status; }
    /**
     * Reads versionCode, so this returns whatever setVersionCode last stored.
     */
    public String getPackage_name() { return versionCode; }
    public String getAppCategory() { return packageName; }
    public void setAppCategory(String appCategory) { this.packageName = appCategory; }
    /**
     * The seven day values share storage with other fields: Monday with label, Tuesday with
     * installDate, Wednesday with notes, Thursday with usageTime, Friday with limit, Saturday with
     * startTime and Sunday with endTime. Filling a weekly schedule therefore replaces those
     * values.
     */
    public String getMonday() { return label; }
    public void setMonday(String time) { this.label = time; }
    public String getTuesday() { return installDate; }
    public void setTuesday(String time) { this.installDate = time; }
    public String getWednesday() { return notes; }
    public void setWednesday(String time) { this.notes = time; }
    public String getThursday() { return usageTime; }
    public void setThursday(String time) { this.usageTime = time; }
    public String getFriday() { return limit; }
    public void setFriday(String time) { this.limit = time; }
    public String getSaturday() { return startTime; }
    public void setSaturday(String time) { this.startTime = time; }
    public String getSunday() { return endTime; }
    public void setSunday(String time) { this.endTime = time; }

}
