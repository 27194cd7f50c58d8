package sydazo.welmeza.model;

/**
 * Keeps only title, subtitle and image URL, each null until set.
 */
public class Banner {
    String subtitle;
    String imageUrl;
    String title;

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
}
