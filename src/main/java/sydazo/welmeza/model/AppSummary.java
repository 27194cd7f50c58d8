/*
 * Mutable holder for the category, app name, icon URL and package name of one app. Each field
 * stays null until its setter runs. Only these four values can be read back through the getters.
 */
package sydazo.welmeza.model;

public class AppSummary {
    String category;
    String appName;
    String iconUrl;
    String packageName;

    public String getCategory() { return category; }
    public String getAppName() { return appName; }
    public String getIconUrl() { return iconUrl; }
    public String getPackageName() { return packageName; }
    public void setSortOrder(String s) {}
    public void setPriority(String p) {}
    public void setCategory(String category2) { this.category = category2; }

    public void setAppName(String appName2) {
        this.appName = appName2;
    }

    public void setIconUrl(String iconUrl2) {
        this.iconUrl = iconUrl2;
    }

    public void setPackageName(String packageName2) {
        this.packageName = packageName2;
    }
}
