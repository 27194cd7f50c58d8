/*
 * Lists children from a JSON array, one row per object: name, location name, coordinates, update
 * time, an avatar loaded through Picasso, and a battery level shown as text and as an icon band.
 * Each field is read with optString, so a missing key shows as empty text. A click on a row hands
 * its position, the object bound to it and the adapter's array at click time to the
 * OnChildClickListener given to the constructor. setChildren swaps the array without notifying the
 * view.
 */
package sydazo.welmeza.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeza.parentalvaluesparent.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import kotlin.jvm.internal.Intrinsics;

import sydazo.welmeza.Utils.DataManager;

public final class FamilyMapAdapter extends RecyclerView.Adapter<FamilyMapAdapter.ChildViewHolder> {

    /**
     * The array passed here is read at click time. After setChildren it can therefore be a newer
     * array than the one childInfo came from.
     */
    public interface OnChildClickListener {
        void onChildClick(int position, org.json.JSONObject childInfo, org.json.JSONArray children);
    }

    /**
     * Every element must be a JSON object. Any other element makes binding that row throw.
     */
    private org.json.JSONArray children;
    private final OnChildClickListener clickListener;

    public FamilyMapAdapter(org.json.JSONArray mDataSource, OnChildClickListener clickListener) {
        Intrinsics.checkNotNullParameter(mDataSource, "mDataSource");
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        children = mDataSource;
        this.clickListener = clickListener;
    }

    /**
     * Replaces the rows without notifying the view, so a caller refreshes the list afterwards.
     */
    public final void setChildren(org.json.JSONArray newChildren) {
        Intrinsics.checkNotNullParameter(newChildren, "<set-?>");
        children = newChildren;
    }

    @Override
    public int getItemCount() {
        return children.length();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ChildViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        final org.json.JSONObject childInfo;
        try {
            // getJSONObject throws the checked JSONException for an element that is not an object.
            // rethrow passes it on unchecked, so binding that row fails rather than showing a
            // blank row.
            childInfo = children.getJSONObject(position);
        } catch (org.json.JSONException e) {
            throw rethrow(e);
        }
        String childName = childInfo.optString("child_name");
        String childDeviceId = childInfo.optString("child_device_id");
        String batteryStatus = childInfo.optString("child_battery_status");
        String locationName = childInfo.optString("locationname");
        String avatarUrl = childInfo.optString("avatar");
        String lat = childInfo.optString("latitude");
        String lng = childInfo.optString("longitude");
        String updatedDateTime = childInfo.optString("location_updated_date_time");
        Context context = holder.itemView.getContext();
        holder.getNameView().setText(childName);
        holder.getAddressView().setText(locationName);
        // Example: latitude "12.5" and longitude "77.1" show as "Lat: 12.5 , Lng: 77.1". A missing
        // key leaves that part empty.
        holder.getLatLngView().setText("Lat: " + lat + " , Lng: " + lng);
        holder.getDateTimeView().setText(updatedDateTime);

        // An empty avatar URL is loaded as null, so Picasso shows only the placeholder instead of
        // requesting an empty path.
        RequestCreator request = Picasso.with(context)
                .load(avatarUrl.isEmpty() ? null : avatarUrl);
        request.placeholder(context.getDrawable(R.drawable.star));
        request.into(holder.getAvatarView());

        new DataManager(context);
        // The lambda keeps this bind's position and object. A row bound again later replaces the
        // listener with fresh values.
        holder.itemView.setOnClickListener(v -> notifyChildClicked(this, position, childInfo, v));
        holder.getBatteryText().setText(batteryStatus + "%");
        Intrinsics.checkNotNullExpressionValue(batteryStatus, "child_battery_status");
        // child_battery_status is a whole or decimal number; with none (a missing key gives the
        // empty string) the row shows no battery icon.
        int battery;
        try {
            // The cast truncates, so "99.9" gives 99 and the high icon, not the full one. Bands:
            // exactly 100; 71 to 99; 51 to 70; 16 to 50; below 16. A value above 100 falls into
            // the 71-and-up band. A value that will not parse, empty text included, throws
            // NumberFormatException.
            battery = (int) Double.parseDouble(batteryStatus);
        } catch (NumberFormatException e) {
            // Background resource 0 removes any icon left from a row this holder showed before it
            // was recycled.
            holder.getBatteryIcon().setBackgroundResource(0);
            return;
        }
        if (battery == 100) {
            holder.getBatteryIcon().setBackgroundResource(R.drawable.battery_100_blue);
        } else if (battery > 70) {
            holder.getBatteryIcon().setBackgroundResource(R.drawable.high_battery_blue);
        } else if (battery > 50) {
            holder.getBatteryIcon().setBackgroundResource(R.drawable.battery_70_blue);
        } else if (battery >= 16) {
            holder.getBatteryIcon().setBackgroundResource(R.drawable.battery_50_blue);
        } else {
            holder.getBatteryIcon().setBackgroundResource(R.drawable.low_battery);
        }
    }

    /**
     * Static and given the adapter explicitly, so it reads adapter.children when the click
     * happens, not when the row was bound.
     */
    private static final void notifyChildClicked(FamilyMapAdapter adapter, int position, org.json.JSONObject childInfo, View v) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        adapter.clickListener.onChildClick(position, childInfo, adapter.children);
    }

    @Override
    public ChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_family_map, parent, false);
        Intrinsics.checkNotNullExpressionValue(v, "v");
        return new ChildViewHolder(v);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The RuntimeException return type lets callers write "throw rethrow(e)", so the compiler
        // treats the catch branch as ending. The unchecked cast throws the original exception
        // itself, unwrapped.
        throw (T) thrown;
    }

    public static final class ChildViewHolder extends RecyclerView.ViewHolder {

        private ImageView avatarView;
        private TextView addressView;
        private TextView nameView;
        private TextView latLngView;
        private TextView dateTimeView;
        private TextView batteryView;
        private ImageView batteryIconView;

        /**
         * Each lookup asserts a non-null view, so a layout missing any of these ids fails when the
         * holder is created, not during a later bind.
         */
        public ChildViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View itemView2 = itemView;
            View v1 = itemView2.findViewById(R.id.child_avatar_iv);
            Intrinsics.checkNotNullExpressionValue(v1, "itemView.findViewById(R.id.child_avatar_iv)");
            this.avatarView = (ImageView) v1;
            View v2 = itemView2.findViewById(R.id.name_tv);
            Intrinsics.checkNotNullExpressionValue(v2, "itemView.findViewById(R.id.name_tv)");
            this.nameView = (TextView) v2;
            View v3 = itemView2.findViewById(R.id.address_tv);
            Intrinsics.checkNotNullExpressionValue(v3, "itemView.findViewById(R.id.address_tv)");
            this.addressView = (TextView) v3;
            View v4 = itemView2.findViewById(R.id.date_time_tv);
            Intrinsics.checkNotNullExpressionValue(v4, "itemView.findViewById(R.id.date_time_tv)");
            this.dateTimeView = (TextView) v4;
            View v6 = itemView2.findViewById(R.id.date_tv);
            Intrinsics.checkNotNullExpressionValue(v6, "itemView.findViewById(R.id.date_tv)");
            TextView dateView = (TextView) v6;
            View v7 = itemView2.findViewById(R.id.lat_lang_tv);
            Intrinsics.checkNotNullExpressionValue(v7, "itemView.findViewById(R.id.lat_lang_tv)");
            this.latLngView = (TextView) v7;
            View v8 = itemView2.findViewById(R.id.background_rl);
            Intrinsics.checkNotNullExpressionValue(v8, "itemView.findViewById(R.id.background_rl)");
            LinearLayout backgroundLayout = (LinearLayout) v8;
            View v9 = itemView2.findViewById(R.id.battery_status_iv);
            Intrinsics.checkNotNullExpressionValue(v9, "itemView.findViewById(R.id.battery_status_iv)");
            this.batteryIconView = (ImageView) v9;
            View v10 = itemView2.findViewById(R.id.battery_status_tv);
            Intrinsics.checkNotNullExpressionValue(v10, "itemView.findViewById(R.id.battery_status_tv)");
            this.batteryView = (TextView) v10;
        }

        public final ImageView getAvatarView() {
            return this.avatarView;
        }

        public final TextView getAddressView() {
            return this.addressView;
        }

        public final TextView getNameView() {
            return this.nameView;
        }

        public final TextView getLatLngView() {
            return this.latLngView;
        }

        public final TextView getDateTimeView() {
            return this.dateTimeView;
        }

        public final TextView getBatteryText() {
            return this.batteryView;
        }

        public final ImageView getBatteryIcon() {
            return this.batteryIconView;
        }
    }
}
