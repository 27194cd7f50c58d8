/*
 * Mutable holder for a setting row: title, subtitle, description, a count and an image number.
 */
package sydazo.welmeza.model;

/**
 * Mutable holder. The strings stay null and count and image stay 0 until set.
 */
public class SettingItem {
    String title;
    String subtitle;
    /**
     * count and image are primitive ints, so they read as 0 until set, while the strings read as
     * null.
     */
    int count;
    String description;
    int image;

    public String getTitle() { return title; }
    public String getSubtitle() { return subtitle; }
    public int getCount() { return count; }
    public void setTitle(String title) { this.title = title; }
    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
    public void setCount(int count) { this.count = count; }
    public String getDescription() { return description; }
    public int getImage() { return image; }
    public void setDescription(String description) { this.description = description; }
    public void setImage(int image) { this.image = image; }
}
