package sydazo.welmeza.model;

/**
 * One day on which the speed limit was exceeded, as listed by get_safedrive_limit.
 */
public class SafeDriveLimit {
    String date;
    String exceedLimit;
    String id;
    String rev;

    public String getDate() { return date; }
    public String getExceedLimit() { return exceedLimit; }
    public String getId() { return id; }
    public String getRev() { return rev; }
    public void setDate(String date2) { this.date = date2; }
    public void setExceedLimit(String exceedLimit2) { this.exceedLimit = exceedLimit2; }
    public void setId(String id2) { this.id = id2; }
    public void setRev(String rev2) { this.rev = rev2; }
}
