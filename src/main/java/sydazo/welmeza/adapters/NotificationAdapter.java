/*
 * Shows a list of AppSummary entries as notification rows. Each bind feeds the entry's getCategory
 * value to DateFormatter for a relative time, a date and a time, puts the app name and package
 * name into two text views, and picks a bundled icon drawable. The list comes from setItems and is
 * kept as given; it must be set before the RecyclerView asks for a count.
 */
package sydazo.welmeza.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeza.parentalvaluesparent.R;

import app.icons.DateFormatter;

import com.squareup.picasso.Picasso;

import java.util.List;

import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.model.AppSummary;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {
    private List<AppSummary> items = null;
    Context context;
    AppUtils prefs;

    public NotificationAdapter(Context context, NotificationCallback notificationCallback) {
        this.context = context;
        new DataManager(context);
        this.prefs = new AppUtils(context);
    }

    @Override
    public int getItemCount() {
        // Throws NullPointerException until setItems has been called.
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, and RecyclerView pools holders by type, so a holder
        // is only reused for the same position; onCreateViewHolder ignores the type and inflates
        // one layout for all.
        return position;
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder notificationViewHolder, int position) {
        AppSummary appSummary = this.items.get(position);
        // The package name serves both as the row's type label and as the key for the Screen Time
        // icon.
        String packageName = appSummary.getPackageName();
        this.prefs.formatElapsed(this.prefs.getMinutesFromNow(appSummary.getCategory()));
        DateFormatter.instance.timeAgo(appSummary.getCategory());
        notificationViewHolder.timeText.setText(DateFormatter.instance.timeAgo(appSummary.getCategory()));
        // A failure in formatDate or formatTime is rethrown unchecked, which ends the bind with
        // timeText already set.
        try {
            notificationViewHolder.dateText.setText(DateFormatter.instance.formatDate(appSummary.getCategory()));
            notificationViewHolder.durationText.setText(DateFormatter.instance.formatTime(appSummary.getCategory()));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        notificationViewHolder.descriptionText.setText(appSummary.getAppName());
        notificationViewHolder.typeText.setText(packageName);
        // Icon choice: a null or empty iconUrl with package name "Screen Time" gives
        // limit_scree_drawer, a null or empty one with any other name gives notification_drawer,
        // and any non-empty iconUrl gives drive.
        if (appSummary.getIconUrl() == null || appSummary.getIconUrl().equals("")) {
            if (appSummary.getPackageName().equals("Screen Time")) {
                Picasso.with(this.context).load(R.drawable.limit_scree_drawer).into(notificationViewHolder.iconView);
            } else {
                Picasso.with(this.context).load(R.drawable.notification_drawer).into(notificationViewHolder.iconView);
            }
        } else {
            Picasso.with(this.context).load(R.drawable.drive).into(notificationViewHolder.iconView);
        }
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new NotificationViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notification_adapter, viewGroup, false));
    }

    public void setItems(List<AppSummary> list) {
        this.items = list;
    }

    public interface NotificationCallback {
    }

    /**
     * Inner class; cardLayout's click listener is attached once, when the holder is created.
     */
    class NotificationViewHolder extends RecyclerView.ViewHolder {
        LinearLayout cardLayout;
        private final TextView dateText;
        private final TextView descriptionText;
        private final TextView durationText;
        ImageView iconView;
        private TextView timeText;
        private final TextView typeText;

        public NotificationViewHolder(View view) {
            super(view);
            this.typeText = (TextView) view.findViewById(R.id.notif_type_tv);
            this.timeText = (TextView) view.findViewById(R.id.time_tv);
            this.durationText = (TextView) view.findViewById(R.id.time);
            this.dateText = (TextView) view.findViewById(R.id.date);
            this.cardLayout = (LinearLayout) view.findViewById(R.id.main_card);
            this.timeText = (TextView) view.findViewById(R.id.time_tv);
            this.iconView = (ImageView) view.findViewById(R.id.icon_iv);
            this.descriptionText = (TextView) view.findViewById(R.id.descp_tv);
            this.cardLayout.setOnClickListener(clickedView -> onCardClick(clickedView));
        }

        private void onCardClick(View view) {
            getAdapterPosition();
        }
    }
}
