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

    public String getPackageName() { return packageName; }
    public int getLimitMinutes() { return limitMinutes; }
    public int getDurationMinutes() { return durationMinutes; }
    public String getDeviceId() { return deviceId; }
    public void setPackageName(String p) { this.packageName = p; }
    public void setLimitMinutes(int l) { this.limitMinutes = l; }
    public void setDurationMinutes(int diff) { this.durationMinutes = diff; }
    public void setDeviceId(String did) { this.deviceId = did; }
}
