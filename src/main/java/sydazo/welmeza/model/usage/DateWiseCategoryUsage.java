/*
 * Holds one date's usage: a list of CategoryUsage entries, a total time string and the date, all
 * final and fixed at construction. equals and hashCode cover all three fields, so two instances
 * with equal lists, totals and dates count as the same value.
 */
package sydazo.welmeza.model.usage;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import sydazo.welmeza.model.CategoryUsage;

public final class DateWiseCategoryUsage {
    private final ArrayList<CategoryUsage> appCategory;
    private final String totalTime;
    private final String date;

    /**
     * Keeps the caller's list reference, so later changes to that list show through and alter
     * equals and hashCode results.
     */
    public DateWiseCategoryUsage(ArrayList<CategoryUsage> app_category, String totalTime, String date) {
        this.appCategory = app_category;
        this.totalTime = totalTime;
        this.date = date;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof DateWiseCategoryUsage)) {
            return false;
        } else {
            DateWiseCategoryUsage other = (DateWiseCategoryUsage) o;
            // ArrayList equality compares elements pairwise in order using each element's equals.
            if (!Intrinsics.areEqual(this.appCategory, other.appCategory)) {
                return false;
            } else if (!Intrinsics.areEqual(this.totalTime, other.totalTime)) {
                return false;
            } else if (!Intrinsics.areEqual(this.date, other.date)) {
                return false;
            } else {
                return true;
            }
        }
    }

    public int hashCode() {
        // Combines the three field hashes with multiplier 31; any null field throws
        // NullPointerException here.
        return (this.appCategory.hashCode() * 31 + this.totalTime.hashCode()) * 31 + this.date.hashCode();
    }

    public String toString() {
        return "DateWiseCategoryUsage(app_category=" + this.appCategory + ", totalTime=" + this.totalTime + ", date=" + this.date + ")";
    }
}
