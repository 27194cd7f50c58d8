/*
 * Lists past locations taken from Banner objects: title is the latitude text, subtitle the
 * longitude, and imageUrl a timestamp. Each bind shows the coordinates, an address from AppUtils
 * when neither coordinate is zero, and the hour, minute and date taken from the timestamp. Tapping
 * a row parses its coordinates into a LatLng and passes it to the listener. setLocations must run
 * before the list lays out, because getItemCount reads the list.
 */
package sydazo.welmeza.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.welmeza.parentalvaluesparent.R;

import java.util.List;

import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.model.Banner;

public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.LocationViewHolder> {

    /**
     * Null until setLocations runs.
     */
    private List<? extends Banner> locations = null;
    private AppUtils addressHelper;
    private OnLocationClickListener listener;

    public interface OnLocationClickListener {
        void onLocationClick(LatLng location);
    }

    public LocationAdapter(Context context, OnLocationClickListener listener) {
        this.listener = listener;
        addressHelper = new AppUtils(context);
    }

    @Override
    public LocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listviewgeolocation, parent, false);
        return new LocationViewHolder(v);
    }

    public class LocationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView addressView;
        TextView dateView;
        TextView dateTimeView;
        TextView latLngView;

        public LocationViewHolder(View v) {
            super(v);
            latLngView = (TextView) v.findViewById(R.id.lat_lang_tv);
            dateTimeView = (TextView) v.findViewById(R.id.date_time_tv);
            dateView = (TextView) v.findViewById(R.id.date_tv);
            addressView = (TextView) v.findViewById(R.id.address_tv);
            ImageView locIcon = (ImageView) v.findViewById(R.id.loc_icon);
            // The holder is its own click listener, set once, so a recycled row reads its position
            // at click time rather than keeping a stale one.
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The current adapter position is read on each click, so inserts or removals after
            // binding still resolve to the right item.
            int itemPosition = getAdapterPosition();
            Banner banner = locations.get(itemPosition);
            // Title and subtitle must parse as doubles, or the click throws NumberFormatException.
            LatLng latLng = new LatLng(Double.parseDouble(banner.getTitle()), Double.parseDouble(banner.getSubtitle()));
            // A null listener is allowed; the tap then does nothing beyond parsing.
            if (listener != null) {
                listener.onLocationClick(latLng);
            }
        }
    }

    @Override
    public void onBindViewHolder(LocationViewHolder holder, int position) {
        holder.latLngView.setText("Lat: " + locations.get(position).getTitle() + " , Lng: " + locations.get(position).getSubtitle());
        // The same parse as on click. Text that is not a number fails the bind.
        double lat = Double.parseDouble(locations.get(position).getTitle());
        double lng = Double.parseDouble(locations.get(position).getSubtitle());
        // A zero in either coordinate skips the address lookup. Latitude 0 with longitude 5 shows
        // an empty address, and clearing the text also removes an address left by a recycled row.
        if (lat != 0 && lng != 0) {
            holder.addressView.setText(addressHelper.getAddressLine2(lat, lng));
        } else {
            holder.addressView.setText("");
        }
        // Both the time and the date come from the same imageUrl field, formatted by AppUtils.
        holder.dateTimeView.setText(addressHelper.extractHourMinute(locations.get(position).getImageUrl()));
        holder.dateView.setText(addressHelper.formatDateStampToMdy(locations.get(position).getImageUrl()));
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }

    /**
     * Stores the list by reference without notifying the view, so a caller refreshes the list
     * afterwards.
     */
    public void setLocations(List<? extends Banner> locations) {
        this.locations = locations;
    }
}
