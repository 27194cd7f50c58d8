/*
 * Gives an expandable list its counts: one group per category in mainGenres, and under each group
 * as many sub-items as the apps mapped to that category in subGenres. Flat positions and group
 * view types come from the connector's default implementations.
 */
package sydazo.welmeza.adapters;

import com.expandablelist.ExpandableViewHolder;
import com.expandablelist.connector.ExpandableDataConnector;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import sydazo.welmeza.model.AppBlockingCategoryModel;
import sydazo.welmeza.model.AppInfo;

public final class GenreAdapter implements ExpandableDataConnector {
    private final List<AppBlockingCategoryModel> mainGenres;
    private final Map<AppBlockingCategoryModel, List<AppInfo>> subGenres;

    public GenreAdapter(List<AppBlockingCategoryModel> mainStreamGenres, Map<AppBlockingCategoryModel, ? extends List<? extends AppInfo>> subGenres) {
        Intrinsics.checkNotNullParameter(mainStreamGenres, "mainStreamGenres");
        Intrinsics.checkNotNullParameter(subGenres, "subGenres");
        this.mainGenres = mainStreamGenres;
        // The map is stored by reference, not copied. Later changes the caller makes to it show up
        // in the counts, and the unchecked cast only changes its static type.
        Map collection = subGenres;
        this.subGenres = (Map<AppBlockingCategoryModel, List<AppInfo>>) collection;
    }

    @Override
    public int getGroupCount() {
        return this.mainGenres.size();
    }

    @Override
    public int getSubItemCount(int position) {
        // The category is looked up through its equals and hashCode. A category with no entry, or
        // one mapped to null, has zero sub-items.
        List list = (List) this.subGenres.get(this.mainGenres.get(position));
        return list != null ? list.size() : 0;
    }

    @Override
    public int getFlatPosition(ExpandableViewHolder viewHolder) {
        return ExpandableDataConnector.DefaultImpls.getFlatPosition(this, viewHolder);
    }

    @Override
    public int getGroupViewType(int position) {
        return ExpandableDataConnector.DefaultImpls.getGroupViewType(this, position);
    }
}
