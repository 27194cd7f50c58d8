/*
 * Holds one location point read by Gson: ids, device and parent ids, a place name, two date
 * strings and latitude and longitude as doubles. Getters are offered only for the coordinates, the
 * display date time, id and rev. The other fields are read only by equals, hashCode and toString.
 * The equality rules for doubles follow Double.equals rather than ==, and hashCode matches that.
 */
package app.location.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class LocationRecord {
    /**
     * With no constructor declared, all String fields stay null unless the JSON supplies them.
     */
    @SerializedName("_id")
    private String id;
    @SerializedName("_rev")
    private String rev;
    @SerializedName("child_device_id")
    private String childDeviceId;
    /**
     * A missing latitude or longitude stays 0.0, which cannot be told apart from a real 0.0
     * coordinate.
     */
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("location_name")
    private String locationName;
    @SerializedName("location_updated_date_for_api_purpose")
    private String locationUpdatedDateForApiPurpose;
    @SerializedName("location_updated_date_time")
    private String locationUpdatedDateTime;
    @SerializedName("longitude")
    private double longitude;
    @SerializedName("parent_id")
    private String parentId;

    public final double getLatitude() {
        return latitude;
    }

    public final String getLocationUpdatedDateTime() {
        return locationUpdatedDateTime;
    }

    public final double getLongitude() {
        return longitude;
    }

    public final String getId() {
        return id;
    }

    public final String getRev() {
        return rev;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LocationRecord)) return false;

        LocationRecord that = (LocationRecord) other;

        if (!Intrinsics.areEqual(this.id, that.id)) return false;
        if (!Intrinsics.areEqual(this.rev, that.rev)) return false;
        if (!Intrinsics.areEqual(this.childDeviceId, that.childDeviceId)) return false;
        // Boxing to Double makes the comparison use Double.equals. As a result NaN equals NaN, and
        // 0.0 and -0.0 are unequal, unlike primitive ==.
        if (!Intrinsics.areEqual((Double) this.latitude, (Double) that.latitude)) return false;
        if (!Intrinsics.areEqual(this.locationName, that.locationName)) return false;
        if (!Intrinsics.areEqual(this.locationUpdatedDateForApiPurpose, that.locationUpdatedDateForApiPurpose)) return false;
        if (!Intrinsics.areEqual(this.locationUpdatedDateTime, that.locationUpdatedDateTime)) return false;
        if (!Intrinsics.areEqual((Double) this.longitude, (Double) that.longitude)) return false;
        if (!Intrinsics.areEqual(this.parentId, that.parentId)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // A null String field hashes as 0, since equals accepts null fields. When adding a field,
        // update equals, hashCode and toString together.
        int result = id == null ? 0 : id.hashCode();
        result = result * 31 + (rev == null ? 0 : rev.hashCode());
        result = result * 31 + (childDeviceId == null ? 0 : childDeviceId.hashCode());
        // Double.hashCode hashes the bit pattern, consistent with the Double.equals rules used in
        // equals.
        result = result * 31 + Double.hashCode(latitude);
        result = result * 31 + (locationName == null ? 0 : locationName.hashCode());
        result = result * 31 + (locationUpdatedDateForApiPurpose == null ? 0 : locationUpdatedDateForApiPurpose.hashCode());
        result = result * 31 + (locationUpdatedDateTime == null ? 0 : locationUpdatedDateTime.hashCode());
        result = result * 31 + Double.hashCode(longitude);
        result = result * 31 + (parentId == null ? 0 : parentId.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // The prefix is Location, not the class name, and doubles print in Java's default form,
        // for example 12.5.
        return "Location(_id=" + id + ", _rev=" + rev + ", child_device_id=" + childDeviceId + ", latitude=" + latitude + ", location_name=" + locationName + ", location_updated_date_for_api_purpose=" + locationUpdatedDateForApiPurpose + ", location_updated_date_time=" + locationUpdatedDateTime + ", longitude=" + longitude + ", parent_id=" + parentId + ")";
    }
}
