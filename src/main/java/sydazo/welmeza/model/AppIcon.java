/*
 * Holds one avatar image URL, built by AvatarPickerFragment from each server avatar entry.
 */
package sydazo.welmeza.model;

public class AppIcon {
    String iconUrl;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setRevision(String s) {}
    public void setId(String s) {}
}
