package sydazo.welmeza.adapters;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.expandablelist.ExpandableViewHolder;
import com.squareup.picasso.Picasso;
import com.welmeza.parentalvaluesparent.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import sydazo.welmeza.Activities.ScreenTimeBlockActivity;
import sydazo.welmeza.model.AppBlockingCategoryModel;
import sydazo.welmeza.model.AppInfo;

/**
 * Categories as expandable groups, each followed by its apps while it is expanded. GenreAdapter
 * counts the groups and their apps. A tap on a category row expands or collapses it; a tap on an
 * app opens ScreenTimeBlockActivity for it.
 */
public final class CategoryAdapter3 extends RecyclerView.Adapter<ExpandableViewHolder> {
    private static final int TYPE_CATEGORY = 0;
    private static final int TYPE_APP = 1;

    // Same order as the categories ChooseAppForBlockingActivity builds
    private final int[] categoryIcons = {
            R.drawable.block_games, R.drawable.communication_new,
            R.drawable.entertainment,
            R.drawable.ic_social_block, R.drawable.ic_sports_block,
            R.drawable.ic_education_block,
            R.drawable.ic_other_block
    };

    private final List<AppBlockingCategoryModel> categories;
    private final Map<AppBlockingCategoryModel, ArrayList<AppInfo>> categoryApps;
    private final GenreAdapter counts;
    private final boolean[] expanded;

    public CategoryAdapter3(List<AppBlockingCategoryModel> categories, Map<AppBlockingCategoryModel, ArrayList<AppInfo>> categoryApps) {
        this.categories = categories;
        this.categoryApps = categoryApps;
        this.counts = new GenreAdapter(categories, categoryApps);
        this.expanded = new boolean[categories.size()];
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void expandCategory(int category) {
        expanded[category] = true;
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    private void toggleCategory(int category) {
        expanded[category] = !expanded[category];
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int group = 0; group < counts.getGroupCount(); group++) {
            count += 1 + (expanded[group] ? counts.getSubItemCount(group) : 0);
        }
        return count;
    }

    /**
     * The category and app index of a row; the app index is -1 for the category row itself.
     */
    private int[] locate(int position) {
        int row = position;
        for (int group = 0; group < counts.getGroupCount(); group++) {
            if (row == 0) {
                return new int[]{group, -1};
            }
            row--;
            int size = expanded[group] ? counts.getSubItemCount(group) : 0;
            if (row < size) {
                return new int[]{group, row};
            }
            row -= size;
        }
        return new int[]{-1, -1};
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_CATEGORY : TYPE_APP;
    }

    @Override
    public ExpandableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_CATEGORY ? R.layout.category_group_row : R.layout.category_app_row;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new ExpandableViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ExpandableViewHolder holder, int position) {
        int[] place = locate(position);
        AppBlockingCategoryModel category = categories.get(place[0]);
        if (place[1] < 0) {
            ((ImageView) holder.itemView.findViewById(R.id.category_icon)).setImageResource(categoryIcons[place[0] % categoryIcons.length]);
            ((TextView) holder.itemView.findViewById(R.id.category_title)).setText(category.getCategory());
            holder.itemView.setOnClickListener(view -> toggleCategory(place[0]));
        } else {
            AppInfo app = categoryApps.get(category).get(place[1]);
            ((TextView) holder.itemView.findViewById(R.id.category_app_name)).setText(app.getAppName());
            Picasso.with(holder.itemView.getContext())
                    .load(app.getIcon())
                    .placeholder(R.drawable.aa_ic_app_icon)
                    .error(R.drawable.aa_ic_app_icon)
                    .into((ImageView) holder.itemView.findViewById(R.id.category_app_icon));
            // As a most used app's row: the app's limits screen (no usage time is known here)
            holder.itemView.setOnClickListener(view -> view.getContext().startActivity(new Intent(view.getContext(), ScreenTimeBlockActivity.class)
                    .putExtra("appName", app.getAppName()).putExtra("appIcon", app.getIcon())
                    .putExtra("package_name", app.getPackage_name()).putExtra("totalAppUsage", "00:00:00")));
        }
    }
}
