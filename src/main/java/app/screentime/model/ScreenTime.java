/*
 * Holds one screen_time row: the child device, parent and app package it belongs to, a
 * timely_status value, one String per weekday and a numeric row id. Gson maps fields through the
 * SerializedName keys. The DAO builds instances from cursor columns and reads them back through
 * the getters when binding an insert.
 */
package app.screentime.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ScreenTime {
   /**
    * Only rowId is non-final. Its JSON key is _id, while the DAO reads and writes it as the id
    * column.
    */
   @SerializedName(
      value = "_id"
   )
   private int rowId;
   @SerializedName(
      value = "child_device_id"
   )
   private final String childDeviceId;
   @SerializedName(
      value = "parent_id"
   )
   private final String parentId;
   @SerializedName(
      value = "package_name"
   )
   private final String packageName;
   @SerializedName(
      value = "timely_status"
   )
   private final String timelyStatus;
   @SerializedName(
      value = "monday"
   )
   private final String monday;
   @SerializedName(
      value = "tuesday"
   )
   private final String tuesday;
   @SerializedName(
      value = "wednesday"
   )
   private final String wednesday;
   @SerializedName(
      value = "thursday"
   )
   private final String thursday;
   @SerializedName(
      value = "friday"
   )
   private final String friday;
   @SerializedName(
      value = "saturday"
   )
   private final String saturday;
   @SerializedName(
      value = "sunday"
   )
   private final String sunday;

   /**
    * Every String argument must be non-null. Each one is checked, with its column-style label in
    * the failure message, before any field is assigned, so a partly filled object never exists.
    * rowId is not checked and any int is accepted.
    */
   public ScreenTime(int rowId, String childDeviceId, String parentId, String packageName, String timelyStatus, String monday, String tuesday, String wednesday, String thursday, String friday, String saturday, String sunday) {
      Intrinsics.checkNotNullParameter(childDeviceId, "child_device_id");
      Intrinsics.checkNotNullParameter(parentId, "parent_id");
      Intrinsics.checkNotNullParameter(packageName, "package_name");
      Intrinsics.checkNotNullParameter(timelyStatus, "timely_status");
      Intrinsics.checkNotNullParameter(monday, "monday");
      Intrinsics.checkNotNullParameter(tuesday, "tuesday");
      Intrinsics.checkNotNullParameter(wednesday, "wednesday");
      Intrinsics.checkNotNullParameter(thursday, "thursday");
      Intrinsics.checkNotNullParameter(friday, "friday");
      Intrinsics.checkNotNullParameter(saturday, "saturday");
      Intrinsics.checkNotNullParameter(sunday, "sunday");
      this.rowId = rowId;
      this.childDeviceId = childDeviceId;
      this.parentId = parentId;
      this.packageName = packageName;
      this.timelyStatus = timelyStatus;
      this.monday = monday;
      this.tuesday = tuesday;
      this.wednesday = wednesday;
      this.thursday = thursday;
      this.friday = friday;
      this.saturday = saturday;
      this.sunday = sunday;
   }

   /**
    * Bound as id on insert, where 0 means SQLite assigns a new id.
    */
   public final int getRowId() {
      return this.rowId;
   }

   public final String getChildDeviceId() {
      return this.childDeviceId;
   }

   public final String getParentId() {
      return this.parentId;
   }

   public final String getPackageName() {
      return this.packageName;
   }

   public final String getTimelyStatus() {
      return this.timelyStatus;
   }

   public final String getMonday() {
      return this.monday;
   }

   public final String getTuesday() {
      return this.tuesday;
   }

   public final String getWednesday() {
      return this.wednesday;
   }

   public final String getThursday() {
      return this.thursday;
   }

   public final String getFriday() {
      return this.friday;
   }

   public final String getSaturday() {
      return this.saturday;
   }

   public final String getSunday() {
      return this.sunday;
   }
}
