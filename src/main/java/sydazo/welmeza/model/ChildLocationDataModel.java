package sydazo.welmeza.model;

/**
 * One point of a child's location history. It is a Banner, so LocationAdapter reads the latitude as
 * title, the longitude as subtitle and the update time as imageUrl.
 */
public class ChildLocationDataModel extends Banner {

    public String getId() { return id; }
    public String getRev() { return rev; }
    public String getLocationUpdatedDateTime() { return imageUrl; }

    public void setLocationUpdatedDateTime(String dateTime) {
        setUpdatedDateTime(dateTime);
    }
}
