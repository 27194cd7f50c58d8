/*
 * Mutable holder for an event's title, message, category, status, subtitle, start and end times,
 * date, owner id and code. All of them are strings that stay null until set, and the setters store
 * them without checking any format, so callers choose how times and dates are written.
 */
package sydazo.welmeza.model;

public class Event {
    String title;
    String message;
    String category;
    String status;
    String subtitle;
    String startTime;
    String endTime;
    String date;
    String ownerId;
    String code;

    public String getCode() {
        return code;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getTitle() { return title; }

    public String getMessage() { return message; }

    public String getCategory() { return category; }

    public String getStatus() { return status; }

    public String getSubtitle() { return subtitle; }

    public String getStartTime() { return startTime; }

    public String getEndTime() { return endTime; }

    public String getDate() { return date; }

    public void setCode(String s) {
        this.code = s;
    }

    public void setOwnerId(String s) {
        this.ownerId = s;
    }

    public void setNote(String n) {}
    public void setTitle(String title2) { this.title = title2; }

    public void setMessage(String message2) {
        this.message = message2;
    }

    public void setCategory(String category2) { this.category = category2; }
    public void setStatus(String status2) { this.status = status2; }
    public void setSubtitle(String subtitle2) { this.subtitle = subtitle2; }
    /**
     * Start time, end time and date are stored independently, so nothing here checks that the end
     * comes after the start.
     */
    public void setStartTime(String sTime) {
        this.startTime = sTime;
    }

    public void setEndTime(String eTime) {
        this.endTime = eTime;
    }

    public void setDate(String eDate) {
        this.date = eDate;
    }
}
