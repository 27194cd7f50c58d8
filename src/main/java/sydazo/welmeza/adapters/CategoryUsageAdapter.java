/*
 * Displays per-category usage rows from TimeLimit items. Each row gets an icon chosen by category
 * name, a formatted time and a progress value. The list arrives through setItems, which must run
 * before the RecyclerView asks for a count. setItems stores the reference without notifying, so
 * callers refresh the adapter themselves.
 */
package sydazo.welmeza.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeza.parentalvaluesparent.R;

import java.util.List;

import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.model.TimeLimit;

public class CategoryUsageAdapter extends RecyclerView.Adapter<CategoryUsageAdapter.CategoryViewHolder> {

    /**
     * Null until setItems runs; held by reference, not copied.
     */
    List<TimeLimit> items;

    public CategoryUsageAdapter(Context context) {
        new DataManager(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView only reuses a
        // holder for the same position.
        return position;
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, final int position) {

        TimeLimit limit = items.get(position);

        String packageName = limit.getPackageName();

        // A null packageName leaves the row unbound.
        if (packageName != null) {
            // Category names must match exactly; any other name leaves the icon as inflated.
            switch (packageName) {
                case "Games":
                    holder.iconView.setImageResource(R.drawable.ic_games);
                    break;
                case "Communication":
                    holder.iconView.setImageResource(R.drawable.ic_comunic);
                    break;
                case "Entertainment":
                    holder.iconView.setImageResource(R.drawable.ic_entertain);
                    break;
                case "Social":
                    holder.iconView.setImageResource(R.drawable.ic_socail);
                    break;
                case "Sports":
                    holder.iconView.setImageResource(R.drawable.ic_sport);
                    break;
                case "Education":
                    holder.iconView.setImageResource(R.drawable.ic_educ);
                    break;
                case "Other":
                    holder.iconView.setImageResource(R.drawable.ic_other);
                    break;
            }
            // limitMinutes is counted as hours here. For example, limitMinutes 2 and
            // durationMinutes 15 give 135, shown as "2h 15m". limitMinutes 0 and durationMinutes
            // 40 give "40m", and both zero give "0m".
            int duration = limit.getLimitMinutes() * 60 + limit.getDurationMinutes();
            if (limit.getDurationMinutes() == 0 && limit.getLimitMinutes() == 0) {
                holder.timeView.setText(duration + "m");
            } else {
                if (limit.getLimitMinutes() != 0) {
                    holder.timeView.setText(limit.getLimitMinutes() + "h " + limit.getDurationMinutes() + "m");
                } else {
                    holder.timeView.setText(duration + "m");
                }
            }

            holder.appNameView.setText(packageName);
            // The progress bar gets the total in minutes, so its fill depends on the bar's
            // maximum.
            holder.progressBar.setProgress(duration);
        }
    }


    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.categories_wise_usage_list_item, viewGroup, false);
        return new CategoryViewHolder(v);
    }


    public void setItems(List<TimeLimit> items) {
        this.items = items;
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private TextView appNameView;
        private TextView timeView;
        ImageView iconView;
        ProgressBar progressBar;

        public CategoryViewHolder(View itemView)
        {
            super(itemView);
            appNameView=itemView.findViewById(R.id.app_name_tv);
            timeView=itemView.findViewById(R.id.time_tv);
            iconView=itemView.findViewById(R.id.app_icon_iv);
            progressBar=itemView.findViewById(R.id.time_progressbar);

            itemView.setOnClickListener(this);

        }
        @Override
        public void onClick(View v) {
            getAdapterPosition();


        }
    }
}
