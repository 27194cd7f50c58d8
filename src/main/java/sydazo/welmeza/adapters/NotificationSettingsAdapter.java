/*
 * Binds notification setting Items to rows with a title, an icon and a toggle. A user press on a
 * toggle posts the new on/off status for that item's id to the notification update endpoint.
 * ToggleCallback handles the reply. In demo mode, a toast replaces the request.
 */
package sydazo.welmeza.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeza.parentalvaluesparent.R;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;

import java.util.ArrayList;

import org.json.JSONObject;

import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.model.Item;

public final class NotificationSettingsAdapter
    extends RecyclerView.Adapter<SettingViewHolder> {
    private final Context context;
    /**
     * Held by reference; setItems swaps it without notifying, so callers must refresh the adapter
     * afterwards.
     */
    private ArrayList<Item> items;

    public NotificationSettingsAdapter(ArrayList<Item> items,
                                       Context context) {
        super();
        this.items = items;
        this.context = context;
    }

    public void setItems(ArrayList<Item> items) {
        this.items = items;
    }

    /**
     * In demo mode every toggle change shows the demo toast and nothing is sent. Otherwise
     * isPressed limits requests to user touches, so the setChecked call in onBindViewHolder posts
     * nothing. The status sent is "1" when checked and "0" when not.
     */
    private static final void onToggleChecked(
        NotificationSettingsAdapter adapter,
        Item notificationItem, CompoundButton this_apply, boolean isChecked) {
        DataManager session = new DataManager(adapter.context);
        AppUtils helper = new AppUtils(adapter.context);
        if (session.isDemoMode()) {
            helper.showToast(adapter.context.getString(R.string.demo));
        } else {
            if (this_apply.isPressed()) {
                String status = isChecked ? "1" : "0";
                adapter.sendToggleUpdate(status, notificationItem.getId());
            }
        }
    }

    private final void sendToggleUpdate(String status, String id) {
        DataManager dataManager = new DataManager(this.context);
        AppUtils utilities = new AppUtils(this.context);
        JSONObject params = new JSONObject();
        try {
            params.put("parent_id", dataManager.getParentId());
            params.put("child_device_id", dataManager.getChildDeviceId());
            // The item's id is sent as the notification_type.
            params.put("notification_type", id);
            params.put("status", status);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ANRequest.PostRequestBuilder builder = AndroidNetworking.post("https://admin.service.example/services/Parent_notification_toggles/update_notification");
        builder.addJSONObjectBody(params);
        builder.setPriority(Priority.MEDIUM);
        builder.build().getAsJSONObject(new ToggleCallback(utilities));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(SettingViewHolder holder,
                                 int position) {
        Item notificationItem = this.items.get(position);
        holder.getTitle().setText(notificationItem.getTitle());
        // The listener is attached before setChecked, so a check change made during binding also
        // reaches onToggleChecked and relies on its isPressed test.
        holder.getToggle().setOnCheckedChangeListener((buttonView, isChecked) ->
            onToggleChecked(this, notificationItem, buttonView, isChecked));

        // Only level 1 shows as on; any other level shows off.
        holder.getToggle().setChecked(notificationItem.getLevel() == 1 ? true : false);
        // The item's position value is used directly as the drawable resource ID.
        holder.getIcon().setImageResource(notificationItem.getPosition());
    }

    @Override
    public SettingViewHolder onCreateViewHolder(ViewGroup parent,
                                                int viewType) {
        View v = LayoutInflater.from(this.context).inflate(R.layout.notifications_settings_list_item,
            parent, false);
        return new SettingViewHolder(v);
    }
}
