/*
 * Mutable holder for an image URL, title, subtitle and value string. Every field stays null until
 * its setter runs, and each setter only stores its argument.
 */
package sydazo.welmeza.model;

public class Card {
    String imageUrl;
    String title;
    String subtitle;
    String value;

    public String getValue() { return value; }
    public String getSubtitle() { return subtitle; }
    public String getImageUrl() { return imageUrl; }
    public String getTitle() { return title; }
    public void setValue(String value2) { this.value = value2; }
    public void setSubtitle(String subtitle2) { this.subtitle = subtitle2; }
    public void setImageUrl(String imageUrl2) { this.imageUrl = imageUrl2; }

    public void setTitle(String title2) {
        this.title = title2;
    }
}
