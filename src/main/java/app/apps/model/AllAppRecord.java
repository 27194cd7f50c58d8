/*
 * Holds one app entry as Gson fills it. Nineteen nullable strings cover ids, status flags, the
 * per-weekday values and the child and parent ids. Most fields have no getter and are read only by
 * equals, hashCode and toString. appStatus is the one field with a setter. Equality and hashing
 * cover all nineteen fields, so two records match only if every field matches, nulls included.
 */
package app.apps.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * One app entry with its child device id, per-weekday values and status fields. With no explicit
 * constructor, fields stay null unless set by reflection.
 */
public final class AllAppRecord {
    /**
     * id and rev keep the underscore keys _id and _rev and have no getters.
     */
    @SerializedName("_id")
    private String id;
    @SerializedName("_rev")
    private String rev;
    @SerializedName("all_block_app_status")
    private String allBlockAppStatus;
    @SerializedName("app_category")
    private String appCategory;
    @SerializedName("app_datetime")
    private String appDatetime;
    @SerializedName("app_icon")
    private String appIcon;
    @SerializedName("app_name")
    private String appName;
    @SerializedName("app_status")
    private String appStatus;
    @SerializedName("child_device_id")
    private String childDeviceId;
    @SerializedName("friday")
    private String friday;
    @SerializedName("monday")
    private String monday;
    @SerializedName("package_name")
    private String packageName;
    @SerializedName("parent_id")
    private String parentId;
    @SerializedName("saturday")
    private String saturday;
    @SerializedName("sunday")
    private String sunday;
    @SerializedName("thursday")
    private String thursday;
    @SerializedName("timely_status")
    private String timelyStatus;
    @SerializedName("tuesday")
    private String tuesday;
    @SerializedName("wednesday")
    private String wednesday;

    public final String getPackageName() {
        return this.packageName;
    }

    public final String getAppCategory() {
        return this.appCategory;
    }

    public final String getAppIcon() {
        return this.appIcon;
    }

    public final String getAppName() {
        return this.appName;
    }

    public final String getAppStatus() {
        return this.appStatus;
    }

    /**
     * appStatus takes part in equals and hashCode. A record held in a HashSet or used as a HashMap
     * key must be removed before this is called and added back after, or lookups miss it.
     */
    public final void setAppStatus(String appStatus) {
        this.appStatus = appStatus;
    }

    /**
     * The weekday getters return the raw strings unparsed, and any of them may be null.
     */
    public final String getMonday() { return this.monday; }
    public final String getTuesday() { return this.tuesday; }
    public final String getWednesday() { return this.wednesday; }
    public final String getThursday() { return this.thursday; }
    public final String getFriday() { return this.friday; }
    public final String getSaturday() { return this.saturday; }
    public final String getSunday() { return this.sunday; }

    /**
     * Fields are compared in JSON key order, and the first mismatch returns false.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // instanceof also rejects null, so equals(null) returns false.
        if (!(other instanceof AllAppRecord)) return false;
        AllAppRecord o = (AllAppRecord) other;
        // Intrinsics.areEqual treats two nulls as equal and null against a value as unequal,
        // matching the null-as-0 rule in hashCode.
        if (!Intrinsics.areEqual(this.id, o.id)) return false;
        if (!Intrinsics.areEqual(this.rev, o.rev)) return false;
        if (!Intrinsics.areEqual(this.allBlockAppStatus, o.allBlockAppStatus)) return false;
        if (!Intrinsics.areEqual(this.appCategory, o.appCategory)) return false;
        if (!Intrinsics.areEqual(this.appDatetime, o.appDatetime)) return false;
        if (!Intrinsics.areEqual(this.appIcon, o.appIcon)) return false;
        if (!Intrinsics.areEqual(this.appName, o.appName)) return false;
        if (!Intrinsics.areEqual(this.appStatus, o.appStatus)) return false;
        if (!Intrinsics.areEqual(this.childDeviceId, o.childDeviceId)) return false;
        if (!Intrinsics.areEqual(this.friday, o.friday)) return false;
        if (!Intrinsics.areEqual(this.monday, o.monday)) return false;
        if (!Intrinsics.areEqual(this.packageName, o.packageName)) return false;
        if (!Intrinsics.areEqual(this.parentId, o.parentId)) return false;
        if (!Intrinsics.areEqual(this.saturday, o.saturday)) return false;
        if (!Intrinsics.areEqual(this.sunday, o.sunday)) return false;
        if (!Intrinsics.areEqual(this.thursday, o.thursday)) return false;
        if (!Intrinsics.areEqual(this.timelyStatus, o.timelyStatus)) return false;
        if (!Intrinsics.areEqual(this.tuesday, o.tuesday)) return false;
        if (!Intrinsics.areEqual(this.wednesday, o.wednesday)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // A null field hashes as 0, consistent with equals, which accepts nulls.
        // When changing the field list, update equals, hashCode and toString
        // together in the same order.
        int result = id == null ? 0 : id.hashCode();
        // Each step multiplies by 31 and wraps on int overflow. With every field null the result
        // is 0. With only id = "a" (hash 97), the result is 97 multiplied by 31 eighteen times,
        // truncated to int.
        result = result * 31 + (rev == null ? 0 : rev.hashCode());
        result = result * 31 + (allBlockAppStatus == null ? 0 : allBlockAppStatus.hashCode());
        result = result * 31 + (appCategory == null ? 0 : appCategory.hashCode());
        result = result * 31 + (appDatetime == null ? 0 : appDatetime.hashCode());
        result = result * 31 + (appIcon == null ? 0 : appIcon.hashCode());
        result = result * 31 + (appName == null ? 0 : appName.hashCode());
        result = result * 31 + (appStatus == null ? 0 : appStatus.hashCode());
        result = result * 31 + (childDeviceId == null ? 0 : childDeviceId.hashCode());
        result = result * 31 + (friday == null ? 0 : friday.hashCode());
        result = result * 31 + (monday == null ? 0 : monday.hashCode());
        result = result * 31 + (packageName == null ? 0 : packageName.hashCode());
        result = result * 31 + (parentId == null ? 0 : parentId.hashCode());
        result = result * 31 + (saturday == null ? 0 : saturday.hashCode());
        result = result * 31 + (sunday == null ? 0 : sunday.hashCode());
        result = result * 31 + (thursday == null ? 0 : thursday.hashCode());
        result = result * 31 + (timelyStatus == null ? 0 : timelyStatus.hashCode());
        result = result * 31 + (tuesday == null ? 0 : tuesday.hashCode());
        result = result * 31 + (wednesday == null ? 0 : wednesday.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Labels use the JSON key names and the prefix AllApp rather than the class name, and null
        // fields print as the text null.
        return "AllApp(_id=" + id + ", _rev=" + rev + ", all_block_app_status=" + allBlockAppStatus + ", app_category=" + appCategory + ", app_datetime=" + appDatetime + ", app_icon=" + appIcon + ", app_name=" + appName + ", app_status=" + appStatus + ", child_device_id=" + childDeviceId + ", friday=" + friday + ", monday=" + monday + ", package_name=" + packageName + ", parent_id=" + parentId + ", saturday=" + saturday + ", sunday=" + sunday + ", thursday=" + thursday + ", timely_status=" + timelyStatus + ", tuesday=" + tuesday + ", wednesday=" + wednesday + ")";
    }
}
