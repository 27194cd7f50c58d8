/*
 * Fills a list with exactly two rows inflated from the daily activity messages item layout; no
 * data is bound, so each row shows only what the layout itself holds.
 */
package sydazo.welmeza.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeza.parentalvaluesparent.R;

public final class DailyActivityMessagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    @Override
    public int getItemCount() {
        // A fixed count tied to no data set; changing it changes how many copies of the static row
        // appear.
        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.daily_activity_messages_list_item, parent, false);

        return new MessagesViewHolder(view);
    }

    public final class MessagesViewHolder extends RecyclerView.ViewHolder {
        public MessagesViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
