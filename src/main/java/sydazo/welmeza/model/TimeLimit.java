package sydazo.welmeza.model;

/**
 * Both minute fields default to 0. setDurationMinutes stores its value as given, with no check
 * against limitMinutes.
 */
public class TimeLimit {
    String packageName;
    int limitMinutes;
    int durationMinutes;
    String deviceId;
    String totalTime;

    public String getPackageName() { return packageName; }
    public int getLimitMinutes() { return limitMinutes; }
    public int getDurationMinutes() { return durationMinutes; }
    public String getDeviceId() { return deviceId; }
    public void setPackageName(String p) { this.packageName = p; }
    public void setLimitMinutes(int l) { this.limitMinutes = l; }
    public void setDurationMinutes(int diff) { this.durationMinutes = diff; }
    public void setDeviceId(String did) { this.deviceId = did; }

    // A category usage row keeps its category in packageName, its hours in limitMinutes and its
    // minutes in durationMinutes, the fields the category rows read.
    public String getCategory() { return packageName; }
    public void setCategory(String category) { this.packageName = category; }
    public void setHours(int hours) { this.limitMinutes = hours; }
    public void setMinutes(int minutes) { this.durationMinutes = minutes; }
    /** The raw "h:m" total from the server. */
    public String getTotalTime() { return totalTime; }
    public void setTotalTime(String totalTime) { this.totalTime = totalTime; }
}
