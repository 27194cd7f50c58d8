package app.apps.packages;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of services/ImageApi/packages_list, read by Gson: data[] holds one entry per package.
 */
public final class PackagesResponse {
    @SerializedName("data")
    private ArrayList<PackageData> data;

    public final ArrayList<PackageData> getData() {
        return this.data;
    }

    /**
     * One package: its title, icon URL, category and package name.
     */
    public static final class PackageData {
        @SerializedName("title")
        private String title;
        @SerializedName("app_icon")
        private String appIcon;
        @SerializedName("category")
        private String category;
        @SerializedName("package_name")
        private String packageName;

        public final String getTitle() {
            return this.title;
        }

        public final String getAppIcon() {
            return this.appIcon;
        }

        public final String getCategory() {
            return this.category;
        }

        public final String getPackageName() {
            return this.packageName;
        }
    }
}
