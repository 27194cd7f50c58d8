/*
 * Shows a fixed list of nine app rows, each an icon above a name, taken from two arrays read by
 * the same index. onCreateViewHolder inflates a row, and the holder finds its icon and name views
 * once. onBindViewHolder then fills those views by position.
 */
package sydazo.welmeza.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeza.parentalvaluesparent.R;

import kotlin.jvm.internal.Intrinsics;

public final class AppSelectAdapter extends RecyclerView.Adapter<AppSelectAdapter.AppViewHolder> {

    /**
     * Both arrays describe row i at index i, so they must keep the same length. getItemCount
     * counts only appNames, so a shorter appIcons would throw when a row past its end is bound.
     */
    private String[] appNames = new String[] {"Facebook", "Instagram", "Netflix", "Facebook", "Instagram", "Netflix", "Facebook", "Instagram", "Netflix"};
    private final int[] appIcons = new int[] {R.drawable.facebook, R.drawable.insta, R.drawable.netflix, R.drawable.facebook, R.drawable.insta, R.drawable.netflix, R.drawable.facebook, R.drawable.insta, R.drawable.netflix};

    @Override
    public int getItemCount() {
        // The row count comes from the names alone, which is nine here, with each app repeated
        // three times.
        return this.appNames.length;
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        // Fails at once on a null holder instead of throwing later inside the view calls.
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.getIconView().setImageResource(this.appIcons[position]);
        holder.getNameView().setText(this.appNames[position]);
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row to the parent itself; attaching
        // it here as well would add it twice.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.slect_apps_list_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(v, "v");
        return new AppViewHolder(v);
    }

    public final class AppViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private TextView nameView;

        /**
         * Both lookups happen once per holder, so binding a recycled row only sets values and
         * never searches the view tree. A layout without either id fails here, at creation.
         */
        public AppViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View itemView2 = itemView;
            View v1 = itemView2.findViewById(R.id.icon);
            Intrinsics.checkNotNullExpressionValue(v1, "itemView.findViewById(R.id.icon)");
            this.iconView = (ImageView) v1;
            View v2 = itemView2.findViewById(R.id.app_name);
            Intrinsics.checkNotNullExpressionValue(v2, "itemView.findViewById(R.id.app_name)");
            this.nameView = (TextView) v2;
        }

        public final ImageView getIconView() {
            return this.iconView;
        }

        public final TextView getNameView() {
            return this.nameView;
        }
    }
}
