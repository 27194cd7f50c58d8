/*
 * Lists StringBundle entries, each shown as a day label and a time. The label is capitalized with
 * Kotlin's StringsKt.capitalize, and the token is formatted by AppUtils2.formatTimeShort.
 * updateScreenTimes takes both the list and a Context, swaps the list by reference and redraws
 * every row. onCreateViewHolder inflates with that stored context, so updateScreenTimes or
 * setContext has to run before the first row is created.
 */
package sydazo.welmeza.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeza.parentalvaluesparent.R;

import java.util.ArrayList;

import kotlin.text.StringsKt;

import sydazo.welmeza.Utils.AppUtils2;
import sydazo.welmeza.model.StringBundle;

public final class ScreenTimeAdapter extends RecyclerView.Adapter<ScreenTimeAdapter.ScreenTimeViewHolder> {
    public Context context;
    /**
     * Starts empty, so getItemCount is 0 until updateScreenTimes supplies a list.
     */
    private ArrayList<StringBundle> screenTimes = new ArrayList<>();

    @Override
    public int getItemCount() {
        return screenTimes.size();
    }

    public final Context getContext() {
        return context;
    }

    @Override
    public void onBindViewHolder(ScreenTimeViewHolder holder, int pos) {
        TextView dayText = holder.getDayText();
        String dayName = screenTimes.get(pos).getLabel();
        // Only the first character is upper-cased, so "monday" shows as "Monday".
        dayText.setText(StringsKt.capitalize(dayName));

        TextView timeText = holder.getTimeText();
        AppUtils2 utils = AppUtils2.INSTANCE;
        String setTime = screenTimes.get(pos).getToken();
        // The token is passed to formatTimeShort unchanged; the shared INSTANCE holds the helper.
        timeText.setText(utils.formatTimeShort(setTime));
    }

    @Override
    public ScreenTimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context rather than the parent's.
        View v = LayoutInflater.from(getContext())
                .inflate(R.layout.limit_rule_time_list_adapter, parent, false);
        return new ScreenTimeViewHolder(v);
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void updateScreenTimes(ArrayList<StringBundle> screenTimeArrayList, Context context) {
        // The caller's list is used directly, so later changes to it show only after another
        // notify.
        this.screenTimes = screenTimeArrayList;
        setContext(context);
        // Redraws every row, because no per-item change is worked out.
        notifyDataSetChanged();
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter.
     */
    public final class ScreenTimeViewHolder extends RecyclerView.ViewHolder {
        private TextView timeText;
        private TextView dayText;

        public ScreenTimeViewHolder(View itemView) {
            super(itemView);
            View timeTextView = itemView.findViewById(R.id.timeListtime);
            timeText = (TextView) timeTextView;

            View dayTextView = itemView.findViewById(R.id.timeListday);
            dayText = (TextView) dayTextView;
        }

        public final TextView getDayText() {
            return dayText;
        }

        public final TextView getTimeText() {
            return timeText;
        }
    }
}
