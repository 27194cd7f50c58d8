/*
 * Holds a child device's location list as Gson maps it from keys such as Location and
 * child_device_id, plus a message, status and id. The public constructor rejects a null device id
 * or message, but the list may be null. Equality and hashing cover all five fields.
 */
package app.location.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LocationHistory {
    /**
     * The only non-final field, though no setter changes it.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("child_device_id")
    private final String childDeviceId;
    @SerializedName("Location")
    private final ArrayList<LocationRecord> locations;
    @SerializedName("message")
    private final String message;
    @SerializedName("status")
    private final int status;

    public LocationHistory(int id, String childDeviceId, ArrayList<LocationRecord> locations, String message, int status) {
        // The check throws NullPointerException before any field is assigned.
        Intrinsics.checkNotNullParameter((Object) childDeviceId, "child_device_id");
        Intrinsics.checkNotNullParameter((Object) message, "message");
        this.id = id;
        this.childDeviceId = childDeviceId;
        this.locations = locations;
        this.message = message;
        this.status = status;
    }

    // Applies the defaults (id = 0, locations = null) for arguments flagged in mask
    public LocationHistory(int id, String childDeviceId, ArrayList locations, String message, int status, int mask, DefaultConstructorMarker marker) {
        // Only bits 1 (id becomes 0) and 4 (locations becomes null) are read. For example, mask 5
        // clears both. Bits 2 and 8 have no effect, so childDeviceId and message always pass
        // through and are null-checked.
        this((mask & 1) != 0 ? 0 : id, childDeviceId, (mask & 4) != 0 ? null : locations, message, status);
    }

    public final String getChildDeviceId() {
        return this.childDeviceId;
    }

    public final int getId() {
        return this.id;
    }

    public final ArrayList<LocationRecord> getLocations() {
        return this.locations;
    }

    public final String getMessage() {
        return this.message;
    }

    public final int getStatus() {
        return this.status;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LocationHistory)) return false;

        LocationHistory that = (LocationHistory) other;
        // Primitive fields are compared with != and object fields with Intrinsics.areEqual, which
        // is null-safe on both sides.
        if (this.id != that.id) return false;
        if (!Intrinsics.areEqual(this.childDeviceId, that.childDeviceId)) return false;
        if (!Intrinsics.areEqual(this.locations, that.locations)) return false;
        if (!Intrinsics.areEqual(this.message, that.message)) return false;
        if (this.status != that.status) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // The hash seeds with id and folds in each later field as result * 31 + field.
        int result = this.id;
        result = result * 31 + (this.childDeviceId == null ? 0 : this.childDeviceId.hashCode());
        result = result * 31;
        // childDeviceId, locations and message may be null and then add 0.
        result += (this.locations == null ? 0 : this.locations.hashCode());
        result = result * 31 + (this.message == null ? 0 : this.message.hashCode());
        result = result * 31 + this.status;
        return result;
    }

    @Override
    public String toString() {
        // Labels use the JSON keys, so the list prints under Location.
        return "LocationHistory(id=" + id + ", child_device_id=" + childDeviceId + ", Location=" + locations + ", message=" + message + ", status=" + status + ")";
    }
}
