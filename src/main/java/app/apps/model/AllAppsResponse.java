/*
 * Holds the reply that carries the All_apps list of AllAppRecord, plus a message and an integer
 * status. Only the list has a getter. Equality, hashing and text form cover all three fields.
 */
package app.apps.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class AllAppsResponse {
    @SerializedName("All_apps")
    private ArrayList<AllAppRecord> allApps;
    @SerializedName("message")
    private String message;
    /**
     * A status key missing from the JSON leaves the int at 0.
     */
    @SerializedName("status")
    private int status;

    public final ArrayList<AllAppRecord> getAllApps() {
        return this.allApps;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AllAppsResponse)) return false;
        AllAppsResponse o = (AllAppsResponse) other;
        // ArrayList equality compares element by element through AllAppRecord.equals, so order and
        // every record field count.
        if (!Intrinsics.areEqual(this.allApps, o.allApps)) return false;
        if (!Intrinsics.areEqual(this.message, o.message)) return false;
        if (this.status != o.status) return false;
        return true;
    }

    @Override
    public int hashCode() {
        ArrayList<AllAppRecord> list = this.allApps;
        // allApps and message may be null and then hash to 0.
        int result = (list == null ? 0 : list.hashCode());
        result = result * 31;
        result += (this.message == null ? 0 : this.message.hashCode());
        // status is added as is, so a negative status lowers the hash, and int overflow simply
        // wraps.
        result = result * 31 + this.status;
        return result;
    }

    @Override
    public String toString() {
        return "AllApps(All_apps=" + this.allApps + ", message=" + this.message + ", status=" + this.status + ")";
    }
}
