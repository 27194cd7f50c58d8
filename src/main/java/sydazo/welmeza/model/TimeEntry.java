/*
 * Holds one usage time entry with labels, a date and a time string, and keeps timeSeconds in step
 * with the time string.
 */
package sydazo.welmeza.model;

import sydazo.welmeza.Utils.AppUtils;

public class TimeEntry {
    String label;
    String timeText;
    String time;
    /**
     * Derived by setTime; writing it directly can leave it out of step with the time string.
     */
    public int timeSeconds;
    String dateLabel;
    String timeLabel;
    String date;
    String subtitle;
    String hint;
    String app_category;

    public String getTimeText() { return timeText; }
    public String getDateLabel() { return dateLabel; }
    public String getTimeLabel() { return timeLabel; }
    public String getDate() { return date; }
    public String getLabel() { return label; }
    public String getSubtitle() { return subtitle; }

    public String getTime() { return time; }
    /** The same HH:MM:SS usage time under the name the category graphs read. */
    public String getUsage_time() { return time; }
    public String getHint() { return hint; }
    public String getApp_category() { return app_category; }
    public void setApp_category(String s) { this.app_category = s; }
    /** Returns the raw HH:MM:SS time string. */
    public String getTimeRaw() { return time; }
    public void setTimeText(String s) { this.timeText = s; }
    public void setDateLabel(String s) { this.dateLabel = s; }
    public void setTimeLabel(String s) { this.timeLabel = s; }
    public void setLabel(String s) {}
    public void setIcon(String s) {}
    public void setColor(String s) {}
    public void setDate(String s) { this.date = s; }
    public void setSubtitle(String s) { this.subtitle = s; }
    public void setHint(String s) { this.hint = s; }
    /**
     * A null argument throws NullPointerException in the equals check. Example:
     * setTime("00:00:00") stores "00:00:01" and derives timeSeconds from that value, so a stored
     * time is never all zeros.
     */
    public void setTime(String time) {this.time=time;
    if(time.equals("00:00:00"))
        this.time="00:00:01";
    this.timeSeconds= AppUtils.parseDurationSeconds(this.time);}
}
