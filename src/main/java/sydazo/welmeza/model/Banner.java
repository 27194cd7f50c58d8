/*
 * Mutable holder that serves both as a banner, with title, subtitle and image URL, and as a
 * location point stored in those same fields. Its fields stay null until set.
 */
package sydazo.welmeza.model;

public class Banner {
    String subtitle;
    String imageUrl;
    String title;
    String id;
    String rev;

    public String getImageUrl() { return imageUrl; }
    public String getTitle() { return title; }
    public String getSubtitle() { return subtitle; }
    public void setSize(String s) {}
    public void setImageUrl(String url) { this.imageUrl = url; }

    public void setTitle(String title2) {
        this.title = title2;
    }

    public void setSubtitle(String subtitle2) {
        this.subtitle = subtitle2;
    }
    public void setColor(String c) {}

    // A location point keeps latitude in title, longitude in subtitle and its time in imageUrl.
    public String getLatitude() { return title; }
    public String getLongitude() { return subtitle; }
    public void setLatitude(String latitude) { this.title = latitude; }
    public void setLongitude(String longitude) { this.subtitle = longitude; }
    /**
     * Because this writes imageUrl, getImageUrl returns the update time for a location point, and
     * one object cannot hold a banner image and a location time together.
     */
    public void setUpdatedDateTime(String dateTime) { this.imageUrl = dateTime; }
    public void setId(String id2) { this.id = id2; }
    public void setRev(String rev2) { this.rev = rev2; }
}
