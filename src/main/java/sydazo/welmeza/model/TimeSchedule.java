/*
 * Represents one schedule row: a time in 24-hour form and in display form, one string per weekday,
 * and an id. The two time fields are final; the weekday strings and id are private, are set only
 * by the constructor and are read through getters. equals compares all ten fields null-safely with
 * Kotlin's Intrinsics.areEqual, while hashCode calls hashCode on each field directly, so hashing
 * requires all ten to be non-null.
 */
package sydazo.welmeza.model;

import kotlin.jvm.internal.Intrinsics;

public final class TimeSchedule {
    private final String time24;
    private final String time;
    private String monday;
    private String tuesday;
    private String wednesday;
    private String thursday;
    private String friday;
    private String saturday;
    private String sunday;
    private String scheduleId;

    /**
     * Arguments map in order to time24, time, Monday through Sunday, then the schedule id; values
     * are stored as given without checks.
     */
    public TimeSchedule(String time24, String time, String mon, String tue, String wed, String thu, String fri, String sat, String sun, String id) {
        this.time24 = time24;
        this.time = time;
        this.monday = mon;
        this.tuesday = tue;
        this.wednesday = wed;
        this.thursday = thu;
        this.friday = fri;
        this.saturday = sat;
        this.sunday = sun;
        this.scheduleId = id;
    }

    public final String getFriday() {
        return this.friday;
    }

    public final String getScheduleId() {
        return this.scheduleId;
    }

    public final String getMonday() {
        return this.monday;
    }

    public final String getSaturday() {
        return this.saturday;
    }

    public final String getSunday() {
        return this.sunday;
    }

    /**
     * Compares fields in declaration order and returns false at the first difference; areEqual
     * treats two nulls as equal.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof TimeSchedule)) {
            return false;
        } else {
            TimeSchedule other = (TimeSchedule) o;
            if (!Intrinsics.areEqual(this.time24, other.time24)) {
                return false;
            } else if (!Intrinsics.areEqual(this.time, other.time)) {
                return false;
            } else if (!Intrinsics.areEqual(this.monday, other.monday)) {
                return false;
            } else if (!Intrinsics.areEqual(this.tuesday, other.tuesday)) {
                return false;
            } else if (!Intrinsics.areEqual(this.wednesday, other.wednesday)) {
                return false;
            } else if (!Intrinsics.areEqual(this.thursday, other.thursday)) {
                return false;
            } else if (!Intrinsics.areEqual(this.friday, other.friday)) {
                return false;
            } else if (!Intrinsics.areEqual(this.saturday, other.saturday)) {
                return false;
            } else if (!Intrinsics.areEqual(this.sunday, other.sunday)) {
                return false;
            } else if (!Intrinsics.areEqual(this.scheduleId, other.scheduleId)) {
                return false;
            } else {
                return true;
            }
        }
    }

    public final String getThursday() {
        return this.thursday;
    }

    public final String getTime() {
        return this.time;
    }

    /**
     * The hour as shown in the list (the 12-hour label), the same value as getTime.
     */
    public final String getDisplayHour() {
        return this.time;
    }

    public final String getTime24() {
        return this.time24;
    }

    public int hashCode() {
        // Folds the ten field hashes with multiplier 31 in the same order equals checks them, so
        // equal objects hash alike; with two fields a and b it reduces to a.hashCode() * 31 +
        // b.hashCode().
        return ((((((((this.time24.hashCode() * 31 + this.time.hashCode()) * 31 + this.monday.hashCode()) * 31 + this.tuesday.hashCode()) * 31 + this.wednesday.hashCode()) * 31 + this.thursday.hashCode()) * 31 + this.friday.hashCode()) * 31 + this.saturday.hashCode()) * 31 + this.sunday.hashCode()) * 31 + this.scheduleId.hashCode();
    }

    public final String getTuesday() {
        return this.tuesday;
    }

    public final String getWednesday() {
        return this.wednesday;
    }

    public String toString() {
        // Weekday labels are shortened to mon through sun and scheduleId appears as id.
        return "TimeSchedule(time24=" + this.time24 + ", time=" + this.time + ", mon=" + this.monday + ", tue=" + this.tuesday + ", wed=" + this.wednesday + ", thu=" + this.thursday + ", fri=" + this.friday + ", sat=" + this.saturday + ", sun=" + this.sunday + ", id=" + this.scheduleId + ")";
    }
}
