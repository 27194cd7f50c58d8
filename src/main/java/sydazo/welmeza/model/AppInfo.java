package sydazo.welmeza.model;

import java.io.Serializable;

/**
 * Serializable, with only String fields. Every field is null until set, except those the
 * five-argument constructor fills.
 */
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
     * Fills package, name, icon, category and version. Limit, start and end times, usage time,
     * label, notes and install date stay null.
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
     * Writes the same field as setPackageName, so whichever of the two runs last wins.
     */
    public void setBundleId(String p) { this.packageName = p; }
    public void setSubtitle(String s) {}
    public void setDescription(String s) {}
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

}
