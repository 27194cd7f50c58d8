package app.blocker;

import app.apps.model.AllAppRecord;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A child's blocked-apps list: one row of app_blocker, and the shape of the server's All_apps answer.
 */
public final class AppBlockerLocal {
    @SerializedName("id")
    private final int id;
    @SerializedName("child_device_id")
    private final String childDeviceId;
    @SerializedName("All_apps")
    private final ArrayList<AllAppRecord> allApps;
    @SerializedName("message")
    private final String message;
    @SerializedName("status")
    private final int status;

    public AppBlockerLocal(int id, String childDeviceId, ArrayList<AllAppRecord> allApps, String message, int status) {
        this.id = id;
        this.childDeviceId = childDeviceId;
        this.allApps = allApps;
        this.message = message;
        this.status = status;
    }

    public final int getId() {
        return id;
    }

    public final String getChildDeviceId() {
        return childDeviceId;
    }

    public final ArrayList<AllAppRecord> getAllApps() {
        return allApps;
    }

    public final String getMessage() {
        return message;
    }

    public final int getStatus() {
        return status;
    }
}
