package app.apps.model;

import i.i.d.x.c;

import l.c0.d.i_2;

/**
 * One app entry with its child device id, per-weekday values and status fields. With no setters or
 * explicit constructor, fields stay null unless set by reflection. Only packageName has a getter.
 */
public final class AllAppRecord {
    @c("_id")
    private String id;
    @c("_rev")
    private String rev;
    @c("all_block_app_status")
    private String allBlockAppStatus;
    @c("app_category")
    private String appCategory;
    @c("app_datetime")
    private String appDatetime;
    @c("app_icon")
    private String appIcon;
    @c("app_name")
    private String appName;
    @c("app_status")
    private String appStatus;
    @c("child_device_id")
    private String childDeviceId;
    @c("friday")
    private String friday;
    @c("monday")
    private String monday;
    @c("package_name")
    private String packageName;
    @c("parent_id")
    private String parentId;
    @c("saturday")
    private String saturday;
    @c("sunday")
    private String sunday;
    @c("thursday")
    private String thursday;
    @c("timely_status")
    private String timelyStatus;
    @c("tuesday")
    private String tuesday;
    @c("wednesday")
    private String wednesday;

    public final String getPackageName() {
        return this.packageName;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AllAppRecord)) return false;
        AllAppRecord o = (AllAppRecord) other;
        if (!i_2.a(this.id, o.id)) return false;
        if (!i_2.a(this.rev, o.rev)) return false;
        if (!i_2.a(this.allBlockAppStatus, o.allBlockAppStatus)) return false;
        if (!i_2.a(this.appCategory, o.appCategory)) return false;
        if (!i_2.a(this.appDatetime, o.appDatetime)) return false;
        if (!i_2.a(this.appIcon, o.appIcon)) return false;
        if (!i_2.a(this.appName, o.appName)) return false;
        if (!i_2.a(this.appStatus, o.appStatus)) return false;
        if (!i_2.a(this.childDeviceId, o.childDeviceId)) return false;
        if (!i_2.a(this.friday, o.friday)) return false;
        if (!i_2.a(this.monday, o.monday)) return false;
        if (!i_2.a(this.packageName, o.packageName)) return false;
        if (!i_2.a(this.parentId, o.parentId)) return false;
        if (!i_2.a(this.saturday, o.saturday)) return false;
        if (!i_2.a(this.sunday, o.sunday)) return false;
        if (!i_2.a(this.thursday, o.thursday)) return false;
        if (!i_2.a(this.timelyStatus, o.timelyStatus)) return false;
        if (!i_2.a(this.tuesday, o.tuesday)) return false;
        if (!i_2.a(this.wednesday, o.wednesday)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // All nineteen fields must be non-null, or hashCode throws NullPointerException, although
        // equals accepts nulls. When changing the field list, update equals, hashCode and toString
        // together in the same order.
        int result = id.hashCode();
        result = result * 31 + rev.hashCode();
        result = result * 31 + allBlockAppStatus.hashCode();
        result = result * 31 + appCategory.hashCode();
        result = result * 31 + appDatetime.hashCode();
        result = result * 31 + appIcon.hashCode();
        result = result * 31 + appName.hashCode();
        result = result * 31 + appStatus.hashCode();
        result = result * 31 + childDeviceId.hashCode();
        result = result * 31 + friday.hashCode();
        result = result * 31 + monday.hashCode();
        result = result * 31 + packageName.hashCode();
        result = result * 31 + parentId.hashCode();
        result = result * 31 + saturday.hashCode();
        result = result * 31 + sunday.hashCode();
        result = result * 31 + thursday.hashCode();
        result = result * 31 + timelyStatus.hashCode();
        result = result * 31 + tuesday.hashCode();
        result = result * 31 + wednesday.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // The label is "AllApp", not the class name, and the keys are the JSON-style names.
        return "AllApp(_id=" + id + ", _rev=" + rev + ", all_block_app_status=" + allBlockAppStatus + ", app_category=" + appCategory + ", app_datetime=" + appDatetime + ", app_icon=" + appIcon + ", app_name=" + appName + ", app_status=" + appStatus + ", child_device_id=" + childDeviceId + ", friday=" + friday + ", monday=" + monday + ", package_name=" + packageName + ", parent_id=" + parentId + ", saturday=" + saturday + ", sunday=" + sunday + ", thursday=" + thursday + ", timely_status=" + timelyStatus + ", tuesday=" + tuesday + ", wednesday=" + wednesday + ")";
    }
}
