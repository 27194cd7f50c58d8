/*
 * Holds one app's block window: package, app name, start and end date strings, time left and a
 * duration string. Each setter stores its argument as given.
 */
package sydazo.welmeza.model;

public class ScheduledBlock {
    private String packageName;
    private String appName;
    String startDate;
    String endDate;

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getTimeLeft() {
        return timeLeft;
    }

    public String getDurationSeconds() { return durationSeconds; }

    private String timeLeft;
    /**
     * Starts as "0", so getDurationSeconds returns "0" instead of null until a setter runs.
     */
    private String durationSeconds = "0";

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setStartDate(String open_time) {
        this.startDate = open_time;
    }

    public void setEndDate(String close_time) {
        this.endDate = close_time;
    }

    public void setTimeLeft(String time_left) {
        this.timeLeft = time_left;
    }

    /**
     * setDurationSeconds and setBlockStatus write the same field, so whichever runs last decides
     * what getDurationSeconds returns.
     */
    public void setDurationSeconds(String s) { this.durationSeconds = s; }

    /** The block state ("1" blocked, "0" allowed) is the value the rows read as getDurationSeconds. */
    public void setBlockStatus(String s) { this.durationSeconds = s; }
}
