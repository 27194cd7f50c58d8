/*
 * Lists the parent's geofences. Each row has an icon, a name, a map image, two switches for
 * alerting on arrival and on leaving, and edit and remove buttons. Event fields carry the fence
 * data: subtitle is the fence id, title the name, start and end time the coordinates, date the
 * radius, category the type, message the alert status, status the map image URL, and code and
 * ownerId the record id and revision. A touch listener sets arriveTouched or leaveTouched just
 * before a switch changes, so only changes the user makes post a status update; setChecked calls
 * made in code do not. In demo mode, deletes and switch changes only show a toast.
 */
package sydazo.welmeza.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeza.parentalvaluesparent.R;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import sydazo.welmeza.Activities.GeoFenceDetailActivity;
import sydazo.welmeza.Activities.GeofenceAddEditActivity;
import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.listeners.ItemClickListener;
import sydazo.welmeza.model.Event;

public class GeofenceAdapter extends RecyclerView.Adapter<GeofenceAdapter.GeofenceViewHolder> {

    private Context context;
    /**
     * Null until setFences runs, so the list must not lay out before then.
     */
    private List<Event> fences = null;
    private ItemClickListener listener;
    /**
     * Both are created in onCreateViewHolder, so every handler here relies on at least one holder
     * having been created. Any bound row guarantees that.
     */
    DataManager session;
    AppUtils toastHelper;
    /**
     * Marks which switch the user touched last. onArriveChecked and onLeaveChecked each act only
     * when their own flag is set, and every server reply clears both.
     */
    boolean arriveTouched = false;
    boolean leaveTouched = false;

    public GeofenceAdapter(Context context, ItemClickListener listener) {
        this.context = context;
        this.listener = listener;

    }

    /**
     * Uses the position captured at bind and sends the fence's stored fields as extras, with
     * source set to "edit".
     */
    private void openEditFence(int position, View view) {
        Intent editIntent = new Intent(context, GeofenceAddEditActivity.class);
        editIntent.putExtra("fenceID", fences.get(position).getSubtitle());
        editIntent.putExtra("fenceName", fences.get(position).getTitle());
        editIntent.putExtra("latitude", fences.get(position).getStartTime());
        editIntent.putExtra("longitude", fences.get(position).getEndTime());
        editIntent.putExtra("radius", fences.get(position).getDate());
        editIntent.putExtra("fenceType", fences.get(position).getCategory());
        editIntent.putExtra("source", "edit");
        editIntent.putExtra("status", fences.get(position).getMessage());
        editIntent.putExtra("couchID", fences.get(position).getCode());
        editIntent.putExtra("couchREV", fences.get(position).getOwnerId());
        context.startActivity(editIntent);
    }

    /** The fence's own screen, with the extras it reads, opened from the fence's map image. */
    private void openFenceDetail(int position) {
        Event fence = fences.get(position);
        context.startActivity(new Intent(context, GeoFenceDetailActivity.class).putExtra("status", fence.getMessage())
                .putExtra("fenceImage", fence.getStatus()).putExtra("fenceID", fence.getSubtitle()).putExtra("fenceName", fence.getTitle())
                .putExtra("latitude", fence.getStartTime()).putExtra("longitude", fence.getEndTime()).putExtra("radius", fence.getDate())
                .putExtra("fenceType", fence.getCategory()).putExtra("action", fence.getCategory())
                .putExtra("couchID", fence.getCode()).putExtra("couchREV", fence.getOwnerId()));
    }

    private void deleteFence(int position, View view) {
        // In demo mode nothing is sent; only the demo message appears.
        if (session.isDemoMode()) {
            toastHelper.showToast(context.getResources().getString(R.string.demo));
        } else {
            // Kept so that the fence is found again when the answer comes, as the list may have
            // shifted meanwhile.
            final Event fence = fences.get(position);
            JSONObject deleteRequest = new JSONObject();
            try {
                deleteRequest.put("parent_id", session.getParentId());
                deleteRequest.put("child_device_id", session.getChildDeviceId());
                // The body reads the list again at the bind-time position rather than reading the
                // kept fence.
                deleteRequest.put("geofence_id", fences.get(position).getSubtitle());
                deleteRequest.put("_id", fences.get(position).getCode());
                deleteRequest.put("_rev", fences.get(position).getOwnerId());
            } catch (Exception e1) {
                toastHelper.showToast(e1.getMessage());
            }
            ANRequest.PostRequestBuilder request = AndroidNetworking.post("https://admin.kidsafe.example/services/Geofencing_services/parent_delete_fence");
            request.addJSONObjectBody(deleteRequest);
            request.setPriority(Priority.MEDIUM);
            request.build().getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onError(ANError error) {

                }

                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // The status is compared as text, so both 200 and "200" match. The row is
                        // not removed here; the listener gets "deleted_fence" with the fence's
                        // current position and must update the list.
                        int current = fences.indexOf(fence);
                        if (response.get("status").toString().equals("200") && current >= 0) {
                            listener.onItemClicked("deleted_fence", "", current);
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            });
        }
    }

    private boolean onArriveTouch(View v, MotionEvent event) {
        arriveTouched = true;
        leaveTouched = false;
        // Returning false leaves the touch to the switch, so it still toggles and fires the
        // checked listener after the flag is set.
        return false;
    }

    private boolean onLeaveTouch(View v, MotionEvent event) {
        arriveTouched = false;
        leaveTouched = true;
        return false;
    }

    /**
     * Arrive turned on sends "enter" when leave is off and "leave_enter" when leave is on. Arrive
     * turned off forces leave on and sends "leave", so at least one switch always stays on.
     */
    private void onArriveChecked(GeofenceViewHolder holder, String subTitle, int position, CompoundButton buttonView, boolean isChecked) {
        if (session.isDemoMode()) {
            toastHelper.showToast(context.getResources().getString(R.string.demo));
        } else if (arriveTouched) {
            // Clearing leaveTouched first means that the setChecked call below, which fires
            // onLeaveChecked, returns there without sending a second request.
            leaveTouched = false;
            if (isChecked) {
                if (!holder.leaveSwitch.isChecked()) {
                    updateFenceStatus("enter", subTitle, position);
                } else {
                    updateFenceStatus("leave_enter", subTitle, position);
                }
            } else {
                if (!holder.leaveSwitch.isChecked()) {
                    holder.leaveSwitch.setChecked(true);
                }
                updateFenceStatus("leave", subTitle, position);
            }
        }
    }

    /**
     * Mirrors onArriveChecked: leave turned on sends "leave", or "leave_enter" when arrive is also
     * on. Leave turned off forces arrive on and sends "enter".
     */
    private void onLeaveChecked(GeofenceViewHolder holder, String subTitle, int position, CompoundButton buttonView, boolean isChecked) {
        if (session.isDemoMode()) {
            toastHelper.showToast(context.getResources().getString(R.string.demo));
        } else if (leaveTouched) {
            // Clearing arriveTouched keeps the arriveSwitch.setChecked call below from sending a
            // request through onArriveChecked.
            arriveTouched = false;
            if (isChecked) {
                if (!holder.arriveSwitch.isChecked()) {
                    updateFenceStatus("leave", subTitle, position);
                } else {
                    updateFenceStatus("leave_enter", subTitle, position);
                }
            } else {
                if (!holder.arriveSwitch.isChecked()) {
                    holder.arriveSwitch.setChecked(true);
                }
                updateFenceStatus("enter", subTitle, position);
            }
        }
    }

    /**
     * Any reply clears both flags, so only a new touch can trigger the next update. A saved status
     * is kept for the row; a failure is shown and the row's switches are put back.
     */
    private void updateFenceStatus(String status, String fence_id, int position) {
        // In demo mode nothing is sent, and the switches keep whatever the user set until the row
        // is bound again.
        if (!session.isDemoMode()) {
            JSONObject parentGeoFencingRequest = new JSONObject();
            try {
                parentGeoFencingRequest.put("parent_id", session.getParentId());
                parentGeoFencingRequest.put("child_device_id", session.getChildDeviceId());
                parentGeoFencingRequest.put("geofence_id", fence_id);
                // The record id and revision come from the bind-time position, so the list must
                // not have shifted since that row was bound.
                parentGeoFencingRequest.put("_id", fences.get(position).getCode());
                parentGeoFencingRequest.put("_rev", fences.get(position).getOwnerId());
                parentGeoFencingRequest.put("status", status);
            } catch (Exception e1) {
                toastHelper.showToast(e1.getMessage());
            }
            ANRequest.PostRequestBuilder androidNetworking = AndroidNetworking.post("https://admin.kidsafe.example/services/Geofencing_services/update_fence_status");
            androidNetworking.addJSONObjectBody(parentGeoFencingRequest);
            androidNetworking.setPriority(Priority.MEDIUM);
            androidNetworking.build().getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onError(ANError error) {
                    arriveTouched = false;
                    leaveTouched = false;
                    toastHelper.handleApiError(error);
                    // Binding the row again restores the switches from the stored message, which
                    // is still the old status.
                    notifyItemChanged(position);
                }

                @Override
                public void onResponse(JSONObject response) {
                    arriveTouched = false;
                    leaveTouched = false;
                    if (!response.optString("status").equals("200")) {
                        toastHelper.showToast(response.optString("message"));
                        notifyItemChanged(position);
                        return;
                    }
                    // Stores the new status on the Event, so a later bind shows the switches in
                    // their new state.
                    fences.get(position).setMessage(status);
                    toastHelper.showToast(context.getResources().getString(R.string.status_updated_successfully));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return fences.size();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(GeofenceViewHolder holder, final int position) {
        String fenceName = fences.get(position).getTitle();
        String subTitle = fences.get(position).getSubtitle();
        // The name is matched case-insensitively, and "school" is checked first. "My Home" gets
        // the home icon and label, while "Home School" gets the school ones.
        if (fenceName.toLowerCase().contains("school")) {
            holder.fenceIconView.setImageResource(R.drawable.school);
        } else if (fenceName.toLowerCase().contains("home")) {
            holder.fenceIconView.setImageResource(R.drawable.home);
        } else {
            holder.fenceIconView.setImageResource(R.drawable.ic_loc_fence);
        }
        if (fenceName.toLowerCase().contains("school")) {
            holder.fenceNameView.setText(R.string.school);
        } else if (fenceName.toLowerCase().contains("home")) {
            holder.fenceNameView.setText(R.string.home);
        } else {
            holder.fenceNameView.setText(fenceName);
        }
        // "leave" turns on only leave and "enter" only arrive. Any other status, such as
        // "leave_enter", turns both on. A recycled row's old listeners go first, so this sends nothing.
        holder.arriveSwitch.setOnCheckedChangeListener(null);
        holder.leaveSwitch.setOnCheckedChangeListener(null);
        // getMessage must not be null, or this comparison throws.
        if (fences.get(position).getMessage().equals("leave")) {
            holder.leaveSwitch.setChecked(true);
            holder.arriveSwitch.setChecked(false);
        } else if (fences.get(position).getMessage().equals("enter")) {
            holder.arriveSwitch.setChecked(true);
            holder.leaveSwitch.setChecked(false);
        } else {
            holder.arriveSwitch.setChecked(true);
            holder.leaveSwitch.setChecked(true);
        }
        // The map image is loaded from the URL kept in the Event's status field.
        Picasso.with(context).load(fences.get(position).getStatus()).into(holder.mapView);
        // The lambdas keep the bind-time position, so each handler acts on the row as it was when
        // bound.
        holder.editButton.setOnClickListener(v -> openEditFence(position, v));
        holder.mapView.setOnClickListener(v -> openFenceDetail(position));
        holder.removeButton.setOnClickListener(v -> deleteFence(position, v));
        // Touch listeners are set before the checked listeners. On each tap a flag is raised
        // before the switch reports its change.
        holder.arriveSwitch.setOnTouchListener((view, event) -> onArriveTouch(view, event));
        holder.leaveSwitch.setOnTouchListener((view, event) -> onLeaveTouch(view, event));
        holder.arriveSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onArriveChecked(holder, subTitle, position, buttonView, isChecked));
        holder.leaveSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onLeaveChecked(holder, subTitle, position, buttonView, isChecked));

    }

    @Override
    public GeofenceViewHolder onCreateViewHolder(ViewGroup parent, int parentViewType) {
        // Set again for each new holder. Each call replaces the shared fields with new instances
        // for the same context.
        session = new DataManager(context);
        toastHelper = new AppUtils(context);
        View view;
        GeofenceViewHolder viewHolder = null;
        view = LayoutInflater.from(context).inflate(R.layout.geo_fencing_adapter, parent, false);
        viewHolder = new GeofenceViewHolder(view);
        return viewHolder;
    }

    /**
     * Stores the list by reference without notifying the view, so a caller refreshes the list
     * afterwards. The "deleted_fence" callback depends on the caller updating this same list.
     */
    public void setFences(List<Event> fences) {
        this.fences = fences;
    }

    public class GeofenceViewHolder extends RecyclerView.ViewHolder {
        TextView fenceNameView;
        ImageView fenceIconView;
        ImageView mapView;
        SwitchCompat arriveSwitch;
        SwitchCompat leaveSwitch;
        ImageView editButton;
        Button removeButton;

        /**
         * These lookups are cast without null checks. A missing id shows up only later, as a
         * NullPointerException during bind.
         */
        public GeofenceViewHolder(View view) {
            super(view);
            fenceNameView = (TextView) view.findViewById(R.id.fence_name);
            fenceIconView = (ImageView) view.findViewById(R.id.fence_icon_iv);
            mapView = (ImageView) view.findViewById(R.id.map_iv);
            arriveSwitch = (SwitchCompat) view.findViewById(R.id.arrive_switch);
            leaveSwitch = (SwitchCompat) view.findViewById(R.id.leave_switch);
            editButton = (ImageView) view.findViewById(R.id.edit_btn);
            removeButton = (Button) view.findViewById(R.id.remove_btn);
        }
    }
}
