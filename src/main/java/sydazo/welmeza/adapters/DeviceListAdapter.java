/*
 * Binds each Child to a row showing child name, device name, battery percentage, photo and a
 * colored status label. A tap on the row copies the tapped child's fields into Intent extras and
 * its date of birth, age and name into DataManager, then starts the edit screen. setDevices keeps
 * the caller's list itself, and the adapter never calls a notify method, so whoever changes or
 * replaces the list must notify the adapter.
 */
package sydazo.welmeza.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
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

import java.util.List;

import sydazo.welmeza.EditChildDeviceActivity;
import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.model.Child;

/**
 * Lists paired child devices. Tapping a row opens EditChildDeviceActivity for that child. setDevices
 * must be called before the list is shown, because items starts as null.
 */
public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.DeviceViewHolder> {
    private Context context;
    /**
     * Written on each row tap, before the edit screen is started, so the values are already stored
     * when that screen is created.
     */
    DataManager prefs;
    private List<Child> items = null;

    public DeviceListAdapter(Context context) {
        this.context = context;
        this.prefs = new DataManager(context);
    }

    private void setStatusText(String str, TextView textView) {
        // Only the exact text "Active" gets Color.rgb(0, 128, 0); any other text, such as
        // "Inactive", gets -65536. The same string is passed both as the whole text and as the
        // part to color.
        textView.setText(AppUtils.colorSubstring(str, str, str.equals("Active") ? Color.rgb(0, 128, 0) : -65536));
    }

    @Override
    public int getItemCount() {
        // Throws NullPointerException until setDevices has supplied a list.
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder holder, int position) {
        Child child = this.items.get(position);
        Child boundChild = this.items.get(position);
        holder.childNameText.setText(boundChild.getChildName());
        holder.deviceNameText.setText(boundChild.getDeviceName());
        // The battery value gets a percent sign appended, so 80 shows as "80%".
        holder.batteryStatusText.setText(this.items.get(position).getBatteryStatus() + "%");
        if (!android.text.TextUtils.isEmpty(this.items.get(position).getChildImage())) {
            RequestCreator request = Picasso.with(this.context).load(this.items.get(position).getChildImage());
            // The default avatar shows while the download runs.
            request.placeholder(this.context.getDrawable(R.drawable.ic_prof_avatar));
            request.into(holder.childImage);
        } else {
            // Rows are recycled, so a load that an earlier child started for this ImageView must
            // be cancelled; otherwise it could finish later and replace the default avatar with
            // that child's photo.
            Picasso.with(this.context).cancelRequest(holder.childImage);
            holder.childImage.setImageResource(R.drawable.ic_prof_avatar);
        }
        Log.e("Device_status", " Device Status " + child.getStatus());
        Log.e("Device_status", " isConsentApproved Status " + child.approved);
        Log.e("Device_status", " isSampleDevice Status " + child.getDeviceStatus());
        // Device status "1" shows Active; any other value, "0" for instance, shows Inactive.
        setStatusText(child.getDeviceStatus().equals("1") ? "Active" : "Inactive", holder.deviceStatusText);
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        return new DeviceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.child_devices_list_item, parent, false));
    }

    public void setDevices(List<Child> items) {
        this.items = items;
    }

    /**
     * Inner, not static, so a click reads the adapter's current items, context and prefs.
     */
    public class DeviceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView childImage;
        LinearLayout mainLayout;
        private TextView batteryStatusText;
        private TextView childNameText;
        private TextView deviceNameText;
        private TextView deviceStatusText;

        public DeviceViewHolder(View view) {
            super(view);
            this.childNameText = (TextView) view.findViewById(R.id.child_name_tv);
            this.deviceNameText = (TextView) view.findViewById(R.id.device_name_tv);
            this.batteryStatusText = (TextView) view.findViewById(R.id.battery_status_tv);
            this.deviceStatusText = (TextView) view.findViewById(R.id.devicestatus);
            this.childImage = (ImageView) view.findViewById(R.id.child_iv);
            this.mainLayout = (LinearLayout) view.findViewById(R.id.main_ll);
            this.mainLayout.setOnClickListener(this);
        }

        private void openEditDevice(int position) {
            Intent intent = new Intent(DeviceListAdapter.this.context, EditChildDeviceActivity.class);
            intent.putExtra("deviceName", DeviceListAdapter.this.items.get(position).getDeviceName());
            intent.putExtra("status", DeviceListAdapter.this.items.get(position).getDeviceStatus());
            intent.putExtra("deviceID", DeviceListAdapter.this.items.get(position).getDeviceId());
            intent.putExtra("childImage", DeviceListAdapter.this.items.get(position).getChildImage());
            // A device id equal to "2525252525" sets the extra type to "sample"; every other id
            // gives "real".
            intent.putExtra("type", DeviceListAdapter.this.items.get(position).getDeviceId().equals("2525252525") ? "sample" : "real");
            DeviceListAdapter.this.prefs.setDateOfBirth(DeviceListAdapter.this.items.get(position).getDateOfBirth());
            DeviceListAdapter.this.prefs.setAge(DeviceListAdapter.this.items.get(position).getAge());
            DeviceListAdapter.this.prefs.setChildName(DeviceListAdapter.this.items.get(position).getChildName());
            DeviceListAdapter.this.context.startActivity(intent);
        }

        @Override
        public void onClick(View view) {
            int adapterPosition = getAdapterPosition();
            // getAdapterPosition returns NO_POSITION while the row is being removed or is pending
            // layout; items.get(-1) would then throw, so such taps are dropped.
            if (view.getId() == R.id.main_ll && adapterPosition != RecyclerView.NO_POSITION) {
                openEditDevice(adapterPosition);
            }
        }
    }
}
