/*
 * Fills a list with exactly three rows inflated from the daily activity web filter item layout;
 * onBindViewHolder does nothing, so each row shows only what the layout itself holds.
 */
package sydazo.welmeza.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeza.parentalvaluesparent.R;

public final class DailyActivityWebFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    @Override
    public int getItemCount() {
        // Fixed at three and tied to no data set, so the row count changes only by editing this
        // value.
        return 3;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.daily_activity_webfilter_list_item, parent, false);

        return new WebFilterViewHolder(view);
    }

    public final class WebFilterViewHolder extends RecyclerView.ViewHolder {
        public WebFilterViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
