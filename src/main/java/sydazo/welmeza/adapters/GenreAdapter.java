package sydazo.welmeza.adapters;

import i.q.a.a.c.a;

import java.util.List;
import java.util.Map;

import l.c0.d.i_2;

import sydazo.welmeza.model.AppBlockingCategoryModel;
import sydazo.welmeza.model.AppInfo;

/**
 * Reports the number of categories and, for each category, how many apps subGenres holds for it.
 */
public final class GenreAdapter implements a {
    private final List<AppBlockingCategoryModel> mainGenres;
    private final Map<AppBlockingCategoryModel, List<AppInfo>> subGenres;

    public GenreAdapter(List<AppBlockingCategoryModel> mainStreamGenres, Map<AppBlockingCategoryModel, ? extends List<? extends AppInfo>> subGenres) {
        i_2.f(mainStreamGenres, "mainStreamGenres");
        i_2.f(subGenres, "subGenres");
        this.mainGenres = mainStreamGenres;
        Map collection = subGenres;
        // The caller's map is kept as is, not copied, so later changes to it show up in the
        // counts.
        this.subGenres = (Map<AppBlockingCategoryModel, List<AppInfo>>) collection;
    }

    @Override
    public int b() {
        return this.mainGenres.size();
    }

    @Override
    public int d(int position) {
        // Lookup uses the category object as the key. A category with no entry counts as zero
        // children.
        List list = (List) this.subGenres.get(this.mainGenres.get(position));
        return list != null ? list.size() : 0;
    }

    @Override
    public int a(i.q.a.a.a viewHolder) {
        return a.b.a(this, viewHolder);
    }

    @Override
    public int c(int position) {
        return a.b.b(this, position);
    }
}
