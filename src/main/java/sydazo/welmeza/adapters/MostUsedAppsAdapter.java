/*
 * Lists app usage entries, each row showing an icon, the app label, a usage time and a progress
 * bar measuring usage against 7200 seconds (two hours). The list comes in by reference through a
 * constructor or setItems, which also refreshes the view. Binding picks a bundled icon for a few
 * known app labels, otherwise loads the entry's image URL, then fills and tints the bar and sets
 * the time text. Tapping a row opens ScreenTimeBlockActivity with the entry's label, icon, time,
 * device id, package name and total usage as extras.
 */
package sydazo.welmeza.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeza.parentalvaluesparent.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import sydazo.welmeza.Activities.ScreenTimeBlockActivity;
import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.model.TimeEntry;

public final class MostUsedAppsAdapter extends RecyclerView
        .Adapter<MostUsedAppsAdapter.MostUsedAppViewHolder> {
    /**
     * Wildcard type so a list of any TimeEntry subtype can be passed; the adapter only reads from
     * it.
     */
    private List<? extends TimeEntry> appUsages;
    private final Context context;

    @Override
    public void onBindViewHolder(MostUsedAppsAdapter.MostUsedAppViewHolder holder, int position) {


        TimeEntry mostUsedApps = appUsages.get(position);
      RequestCreator picassoRequest;
        // Intrinsics.areEqual is null-safe equality, so a null label falls through every name
        // check to the URL branch.
        if  (Intrinsics.areEqual(mostUsedApps.getTimeLabel(), "Settings")) {
            picassoRequest = Picasso.with(context)
                    .load(R.drawable.settings_icon);
            picassoRequest.placeholder(R.drawable.aa_ic_app_icon);
        } else if (Intrinsics.areEqual(mostUsedApps.getTimeLabel(), "Google Play Store")) {
            picassoRequest = Picasso.with(context)
                    .load(R.drawable.play_store_icon);
            picassoRequest.placeholder(R.drawable.aa_ic_app_icon);
        } else if (Intrinsics.areEqual(mostUsedApps.getTimeLabel(), "Phone")) {
            picassoRequest = Picasso.with(context)
                    .load(R.drawable.phone);
            picassoRequest.placeholder(R.drawable.aa_ic_app_icon);
        } else if (Intrinsics.areEqual(mostUsedApps.getTimeLabel(), "Messages")) {
            picassoRequest = Picasso.with(context)
                    .load(R.drawable.message);
            picassoRequest.placeholder(R.drawable.aa_ic_app_icon);
        } else if (Intrinsics.areEqual(mostUsedApps.getTimeLabel(), "Camera")) {
            picassoRequest = Picasso.with(context)
                    .load(R.drawable.camera_icon);
            picassoRequest.placeholder(R.drawable.aa_ic_app_icon);
        } else if (Intrinsics.areEqual(mostUsedApps.getTimeLabel(), "Contacts")) {
            picassoRequest = Picasso.with(context)
                    .load(R.drawable.contacts_icon);
            picassoRequest.placeholder(R.drawable.aa_ic_app_icon);
        } else if (Intrinsics.areEqual(mostUsedApps.getTimeLabel(), "Calendar")) {
            picassoRequest = Picasso.with(context)
                    .load(R.drawable.calender_icon2);
            picassoRequest.placeholder(R.drawable.aa_ic_app_icon);
        } else {
            // Any date label other than one fixed URL is loaded as the icon URL; that one URL gets
            // the bundled generic icon instead.
            if (!Intrinsics.areEqual(mostUsedApps.getDateLabel(), "https://media.example/Apps/wp-content/uploads/2021/03/Auto-call-recorder-huawei.png")) {
                picassoRequest = Picasso.with(context)
                        .load(mostUsedApps.getDateLabel());
            } else {
                picassoRequest = Picasso.with(context)
                        .load(R.drawable.aa_ic_app_icon);
            }

            // Here the placeholder is a Drawable resolved from the context, while the named-app
            // branches pass the resource id.
            picassoRequest.placeholder(context.getDrawable(R.drawable.aa_ic_app_icon));
        }

        // Every branch shares this error image, so a failed load shows the generic app icon.
        picassoRequest.error(R.drawable.aa_ic_app_icon);
        picassoRequest.into(holder.getIconView());
        String appName = mostUsedApps.getTimeLabel();
        holder.getNameView().setText(appName);

        // usage as a percentage of 7200
        double usageValue = (double) mostUsedApps.timeSeconds;
        int total = 7200;
        // Rounds up to a whole percent: 3600 s gives 50, 5400 s gives 75, and 7201 s gives
        // ceil(100.01) = 101.
        double percentage = Math.ceil((usageValue / (double) total) * (double) 100);
        holder.getProgressBar().setProgress((int) percentage);
        ProgressBar progressBar = holder.getProgressBar();
        int colorRes;
        // At or above 100 percent the bar takes the error color; anything lower uses the unselect
        // color.
        if (!(percentage >= (double) 100)) {
            colorRes = R.color.unselect;
        } else {
            colorRes = R.color.speed_progress_error_color;
        }

        progressBar.setProgressTintList(
                ColorStateList.valueOf(context.getResources().getColor(colorRes))
        );
        // Each bind replaces the row's click listener, so a tap always uses the entry last bound
        // to it.
        holder.itemView.setOnClickListener(view -> onItemClick(this, mostUsedApps, view));
        String totalUsage = mostUsedApps.getTimeRaw();
        // Fills the time view from the raw total usage; the check below may then replace that
        // text.
        AppUtils.setDurationText(holder.getTimeView(), totalUsage);
        // The times-opened tab's rows show the count in place of the usage time.
        if (mostUsedApps.getTimeText() != null) {
            holder.getTimeView().setText(mostUsedApps.getTimeText());
        }

    }

    /**
     * Static helper taking the adapter explicitly; the extras map TimeEntry getters to the keys
     * given to ScreenTimeBlockActivity, e.g. getDateLabel becomes appIcon and getSubtitle becomes
     * package_name.
     */
    private static final void onItemClick(MostUsedAppsAdapter adapter, TimeEntry mostUsedApps, View view) {
        Intent intent = new Intent(adapter.context, ScreenTimeBlockActivity.class);
        intent.putExtra("appName", mostUsedApps.getTimeLabel());
        intent.putExtra("appIcon", mostUsedApps.getDateLabel());
        intent.putExtra("appTime", mostUsedApps.getDate());
        intent.putExtra("deviceId", mostUsedApps.getLabel());
        intent.putExtra("package_name", mostUsedApps.getSubtitle());
        intent.putExtra("totalAppUsage", mostUsedApps.getTimeRaw());
        adapter.context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return this.appUsages.size();
    }

    public MostUsedAppsAdapter(Context mContext, List<? extends TimeEntry> appUsages) {
        super();
        this.context = mContext;
        this.appUsages = appUsages;
    }

    /**
     * Starts with no rows; setItems gives the list.
     */
    public MostUsedAppsAdapter(Context mContext) {
        this(mContext, new ArrayList<TimeEntry>());
    }

    /**
     * Like the constructor, keeps the list by reference.
     */
    public void setItems(List<? extends TimeEntry> appUsages) {
        this.appUsages = appUsages;
        notifyDataSetChanged();
    }

    @Override
    public MostUsedAppsAdapter.MostUsedAppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.most_used_apps_list_item_new, parent, false);
        return new MostUsedAppsAdapter.MostUsedAppViewHolder(view);
    }

    /**
     * Caches the four row views once per inflated item so binding does no view lookups; the casts
     * throw if an id resolves to a view of another type.
     */
    public static final class MostUsedAppViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView timeView;
        private ImageView iconView;
        private ProgressBar progressBar;

        public final TextView getNameView() {
            return this.nameView;
        }

        public final TextView getTimeView() {
            return this.timeView;
        }

        public final ImageView getIconView() {
            return this.iconView;
        }

        public final ProgressBar getProgressBar() {
            return this.progressBar;
        }

        public MostUsedAppViewHolder(View itemView) {
            super(itemView);
            View view = itemView.findViewById(R.id.app_name_tv);
            this.nameView = (TextView) view;
            view = itemView.findViewById(R.id.time_tv);
            this.timeView = (TextView) view;
            view = itemView.findViewById(R.id.app_icon_iv);
            this.iconView = (ImageView) view;
            view = itemView.findViewById(R.id.time_progressbar);
            this.progressBar = (ProgressBar) view;
        }
    }
}
