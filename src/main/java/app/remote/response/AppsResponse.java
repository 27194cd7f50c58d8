package app.remote.response;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of services/ImageApi/single_image_sync, read by Gson: data holds the one package's icon.
 */
public final class AppsResponse {
    @SerializedName("data")
    private AppIconData data;

    public final AppIconData getData() {
        return this.data;
    }

    /**
     * The icon URL of the requested package.
     */
    public static final class AppIconData {
        @SerializedName("app_icon")
        private String appIcon;

        public final String getAppIcon() {
            return this.appIcon;
        }
    }
}
