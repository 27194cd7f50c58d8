package sydazo.welmeza.model;

/**
 * One recorded point of a drive, as listed by get_safedrive_history_detail.
 */
public class SafeDriveHistory {
    String driveId;
    String date;
    String latitude;
    String longitude;
    String startTime;
    String endTime;

    public String getDriveId() { return driveId; }
    public String getDate() { return date; }
    public String getLatitude() { return latitude; }
    public String getLongitude() { return longitude; }
    public String getStartTime() { return startTime; }
    public String getEndTime() { return endTime; }
    public void setDriveId(String driveId2) { this.driveId = driveId2; }
    public void setDate(String date2) { this.date = date2; }
    public void setLatitude(String latitude2) { this.latitude = latitude2; }
    public void setLongitude(String longitude2) { this.longitude = longitude2; }
    public void setStartTime(String startTime2) { this.startTime = startTime2; }
    public void setEndTime(String endTime2) { this.endTime = endTime2; }
}
