/*
 * Immutable pairing of a category name with the list of apps in it. The constructor rejects null
 * for either argument through Intrinsics.checkNotNullParameter, so hashCode never meets a null
 * field.
 */
package sydazo.welmeza.model;

import java.util.ArrayList;

public final class AppBlockingCategoryModel {
    private final ArrayList<AppInfo> apps;
    private final String category;

    public AppBlockingCategoryModel(ArrayList<AppInfo> appList, String category) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appList, "appList");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(category, "category");
        // The list is kept by reference and getApps returns that same list, so changes made by the
        // caller show up here. Changing it after the object is placed in a hash-based collection
        // changes hashCode and can make the entry unreachable.
        this.apps = appList;
        this.category = category;
    }

    public final ArrayList<AppInfo> getApps() {
        return this.apps;
    }

    public final String getCategory() {
        return this.category;
    }

    public boolean equals(Object paramObject) {
        if (this != paramObject) {
            if (!(paramObject instanceof AppBlockingCategoryModel))
                return false;
            AppBlockingCategoryModel appBlockingCategoryModel = (AppBlockingCategoryModel)paramObject;
            // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so two
            // models match when their lists hold equal apps in the same order and their category
            // strings are equal.
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.apps, appBlockingCategoryModel.apps) || !kotlin.jvm.internal.Intrinsics.areEqual(this.category, appBlockingCategoryModel.category))
                return false;
        }
        return true;
    }

    public int hashCode() {
        return this.apps.hashCode() * 31 + this.category.hashCode();
    }

    public String toString() {
        // Log output shows these objects under the AppBlockingCategoryWiseModel label.
        return "AppBlockingCategoryWiseModel(appList=" + this.apps + ", category=" + this.category + ')';
    }
}
