/*
 * Immutable pair of an app category and its total time string. The constructor rejects null for
 * either argument through Intrinsics.checkNotNullParameter, so equals and hashCode can use both
 * fields without a null check.
 */
package sydazo.welmeza.model;

public final class CategoryUsage {
    private final String app_category;
    private final String totalTime;

    public CategoryUsage(String app_category, String totalTime) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(app_category, "app_category");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(totalTime, "totalTime");
        this.app_category = app_category;
        this.totalTime = totalTime;
    }

    /**
     * Two instances are equal when both the category and the total time strings match, so the same
     * category with a different total counts as a different value.
     */
    public boolean equals(Object paramObject) {
        if (this != paramObject) {
            if (!(paramObject instanceof CategoryUsage))
                return false;
            CategoryUsage categoryUsageForOnDay = (CategoryUsage)paramObject;
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.app_category, categoryUsageForOnDay.app_category) || !kotlin.jvm.internal.Intrinsics.areEqual(this.totalTime, categoryUsageForOnDay.totalTime))
                return false;
        }
        return true;
    }

    public int hashCode() {
        // Example: the hash is 31 times the category's hash plus the time's hash, so swapping the
        // two strings gives a different hash.
        return this.app_category.hashCode() * 31 + this.totalTime.hashCode();
    }

    public String toString() {
        // Log output shows these objects under the CategoryUsageForOnDay label.
        return "CategoryUsageForOnDay(app_category=" + this.app_category + ", totalTime=" + this.totalTime + ')';
    }
}
