/*
 * Mutable row holder with title, icon URL, subtitle, app name, package name and a count. The
 * strings stay null until set.
 */
package sydazo.welmeza.model;

public class ListItem {
    String title;
    String iconUrl;
    String subtitle;
    String appName;
    String packageName;
    /**
     * A primitive int, so an unset count reads as 0 rather than null.
     */
    int count;

    public String getTitle() { return title; }
    public String getIconUrl() { return iconUrl; }
    public String getSubtitle() { return subtitle; }
    public String getAppName() { return appName; }
    public String getPackageName() { return packageName; }
    public int getCount() { return count; }
    public void setTitle(String title) { this.title = title; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
    public void setAppName(String appName) { this.appName = appName; }
    public void setHint(String hint) {}
    public void setFooter(String footer) {}
    public void setPackageName(String p) { this.packageName = p; }
    public void setCount(int count) { this.count = count; }
}
