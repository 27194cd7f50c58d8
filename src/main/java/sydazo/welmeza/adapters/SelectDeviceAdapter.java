/*
 * Lists a parent's child devices and decides what a tap on each row does. setDevices must run
 * before the list is shown: it sets the list and creates the DataManager and AppUtils helpers used
 * by binding and every click handler. Binding picks the visible controls from consent approval,
 * device status, expiry, parent mode and the static PaymentState. Taps then open a dashboard,
 * resend a consent email, pick devices for a pending purchase into selectedDevices, or delete a
 * device through two chained POST requests. The resend and delete flows share one progress dialog
 * field, each replacing it with a new dialog.
 */
package sydazo.welmeza.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeza.parentalvaluesparent.R;

import app.billing.PaymentState;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sydazo.welmeza.Activities.ChildBecameTeenActivity;
import sydazo.welmeza.MainActivity;
import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.callbacks.Amounts;
import sydazo.welmeza.model.Child;

import lib.pedometer.data.model.StepRecord;

public class SelectDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Created in setDevices, not in the constructor, so it is null until that call.
     */
    AppUtils uiHelper;
    DataManager sessionManager;
    /**
     * Device ids picked while a purchase is pending, for the caller to read; setDevices empties
     * it.
     */
    public JSONArray selectedDevices = new JSONArray();
    private List<Child> devices;
    private Context context;
    /**
     * Holds the latest request's dialog so its response callback can close it.
     */
    private ProgressDialog progressDialog;

    public SelectDeviceAdapter(Context context) {
        this.context = context;
    }

    /**
     * Also resets the selection, so ids picked from an earlier list do not carry over.
     */
    public void setDevices(List<Child> deviceList) {
        this.devices = deviceList;
        sessionManager = new DataManager(context);
        uiHelper = new AppUtils(context);
        selectedDevices = new JSONArray();
    }

    private void showDeviceStatus(String status, TextView textView) {
        // Any status other than exactly "Active" is shown as the inactive text in red.
        String content = context.getString(R.string.inactive);
        int color = Color.RED;

        if (status.equals("Active")) {
            content = context.getString(R.string.active);
            color = Color.rgb(0, 128, 0);
        }

        try {
            // colorSubstring colors the status part inside the localized text; if it throws, the
            // text is set without color.
            textView.setText(AppUtils.colorSubstring(content, status, color));
        } catch (Exception e) {
            textView.setText(content);
        }
    }

    private void resendConsent(String email) {
        JSONObject request = new JSONObject();

        try {
            // A failure to build the body is only logged, and the request is still sent.
            request.put("child_email", email);
        } catch (Exception e) {
            e.printStackTrace();
        }

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Sending...");
        progressDialog.setCanceledOnTouchOutside(false);
        // Touching outside does not close it, so the user waits until onError or onResponse
        // cancels it.
        progressDialog.show();

        ANRequest.PostRequestBuilder project = AndroidNetworking.post("https://api.kidsafe.example/Child_device_information/resendConsent");
        project.addJSONObjectBody(request);
        project.setPriority(Priority.MEDIUM);
        project.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onError(ANError anError) {
                progressDialog.cancel();
                uiHelper.handleApiError(anError);
            }

            @Override
            public void onResponse(JSONObject response) {
                progressDialog.cancel();
                String status = response.optString("status");
                String message = response.optString("message");

                // Success needs status "200" and a non-empty message; optString gives "" for a
                // missing key, so a missing message also shows the generic toast. For example,
                // {"status":"200","message":"Sent"} shows "Sent".
                if (status.equals("200") && !("" + (message)).equals("")) {
                    uiHelper.showToast(message);
                } else {
                    uiHelper.showToast("Something went wrong");
                }
            }
        });

    }

    private void openChildTeenScreen(String childId, String name) {
        Intent intent = new Intent(context, ChildBecameTeenActivity.class);
        // The record id is passed under the "couch_id" extra, next to the child's name.
        intent.putExtra("couch_id", childId);
        intent.putExtra("child_name", name);
        context.startActivity(intent);
    }

    /**
     * pending marks a device as selected for the purchase, so this counts selections across the
     * whole list, not only visible rows.
     */
    private int countSelected() {
        int count = 0;
        for (Child item : devices) {
            if (item.pending) {
                count += 1;
            }
        }
        return count;
    }

    private void showConsentStatus(String inactive, TextView consentStatus) {
        consentStatus.setVisibility(View.VISIBLE);
        consentStatus.setText(AppUtils.colorSubstring("Consent Status: " + inactive, inactive, Color.BLUE));
    }

    private void onSelectClicked(final DeviceViewHolder holder, final Child data, View view) {
        // The button label holds the selection state; onBindViewHolder rewrites it from
        // data.pending so it still matches after recycling.
        if (holder.selectButton.getText().toString().equals("SELECT")) {
            // planIndex is the limit: with planIndex 2 and two devices already pending, a third
            // tap shows the error and changes nothing.
            if (countSelected() >= PaymentState.planIndex) {
                uiHelper.showErrorMessage("Max limit reached", "You can only select " + PaymentState.planIndex + " devices in this plan. Upgrade plan or deselct other devices first.");
            } else {

                holder.selectButton.setText("CANCEL");
                data.pending = true;
                selectedDevices.put(data.getDeviceId());
            }
        } else {

            holder.selectButton.setText("SELECT");
            data.pending = false;

            // Drops the matching id from selectedDevices; a getString failure is logged and the
            // loop goes on.
            for (int i = 0; i < selectedDevices.length(); i++) {
                try {
                    if (selectedDevices.getString(i).equals(data.getDeviceId())) {
                        selectedDevices.remove(i);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    private void onResendClicked(final DeviceViewHolder holder, final Child data, View view) {
        // A gray background marks a resend already made from this button.
        int color = context.getResources().getColor(R.color.color_gray);
        Drawable bgDrawable = holder.resendButton.getBackground();

        // A gray button is re-armed with the gradient without sending; any other background turns
        // gray and sends. So the first tap sends, the second re-arms and the third sends again.
        if (bgDrawable instanceof ColorDrawable && ((ColorDrawable) bgDrawable).getColor() == color) {
            holder.resendButton.setBackground(context.getDrawable(R.drawable.gradient_purple_blue));
        } else {
            holder.resendButton.setBackgroundColor(context.getResources().getColor(R.color.color_gray));
            resendConsent(data.getChildEmail());
        }
    }

    /**
     * The checks run in order and the first match wins. Parent mode opens the dashboard regardless
     * of consent or payment. A pending purchase blocks every later branch. Expired comes before
     * the uninstall and consent checks. If paymentMode is neither "trial" nor "subscription", the
     * tap opens TrialRestrictionActivity.
     */
    private void onDashboardClicked(final Child data, final int position, View view) {

        if (sessionManager.isParentMode()) {
            openDashboard(data);
        } else if (PaymentState.purchasePending) {
            //do nothing

        } else if (data.getStatus().equals("expired") && !sessionManager.isParentMode()) {
            openChildTeenScreen(data.getRecordId(), data.getChildName());
        } else if (devices.get(position).getDeviceStatus().equals("0")) {
            String msg = "KidSafe Child App has been removed from " + data.getChildName() + "'s device, you can delete this device from devices listing.";
            uiHelper.showErrorMessage("Child App Uninstalled!", msg);
        } else if (!data.approved) {
            String msg = "Your child's consent is required for KidSafe to start its services on his device. You can resend email if he still did not get consent email.";
            uiHelper.showErrorMessage("Child Consent Pending!", msg);
        } else if (PaymentState.paymentMode.equals("trial")) {
            // A trial always leaves billingReady false before opening the dashboard.
            PaymentState.billingReady = false;
            openDashboard(data);
        } else if (PaymentState.paymentMode.equals("subscription")) {
            // With pendingCount 0 and autoRenew false this is false; a pendingCount above 0 or
            // autoRenew true makes it true.
            PaymentState.billingReady = PaymentState.pendingCount > 0 || PaymentState.autoRenew;
            openDashboard(data);
        } else {
            // neither a trial nor a subscription: the free or paid period has expired
            context.startActivity(new Intent(context, sydazo.welmeza.TrialRestrictionActivity.class));
        }
    }

    private void onDeleteClicked(final int position, View view) {
        // The demo device gets a toast instead of the confirmation dialog, so it cannot be deleted
        // here.
        if (!devices.get(position).getDeviceId().equals("2525252525")) {
            showDeleteDialog(position);
        } else {
            uiHelper.showToast("Demo");
        }
    }

    private void onDeleteConfirmed(int position, DialogInterface dialog, int which) {
        // Starts the two-step delete and closes this dialog at once, while the requests run under
        // their own progress dialog.
        deleteChildService(position);
        dialog.dismiss();
    }

    private void showDeleteDialog(int position) {
        AlertDialog.Builder popDialog = new AlertDialog.Builder(context);
        popDialog.setTitle(context.getString(R.string.please_confirm));
        popDialog.setMessage(context.getString(R.string.delete_device_detail));
        // Only the positive button leads to deletion; Cancel just dismisses.
        popDialog.setPositiveButton("Delete", (dialog, which) -> onDeleteConfirmed(position, dialog, which));
        popDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        popDialog.create().show();
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    private void openDashboard(final Child data) {
        // Height and weight are published through static fields for other screens to read.
        Amounts.firstAmount = data.getHeight();
        StepRecord.weight = Amounts.secondAmount = data.getWeight();
        // parseInt throws NumberFormatException if the stored parent id is not an integer string,
        // and then nothing after this line runs.
        StepRecord.parentId = (Integer.parseInt(sessionManager.getParentId()));
        StepRecord.deviceId = data.getDeviceId();

        ((Activity) context).finish();
        // The host context was just cast to Activity and finished, so it must be an Activity; the
        // chosen child's details are then saved in DataManager for later screens.
        sessionManager.setChildDeviceId(data.getDeviceId());
        sessionManager.setChildImage(data.getChildImage());
        sessionManager.setChildName(data.getChildName());
        sessionManager.setDateOfBirth(data.getDateOfBirth());
        sessionManager.setAge(data.getAge());
        sessionManager.setSmsApp(data.getSmsApp());
        sessionManager.setAddsEnabled(data.addsEnabled);
        // Sets demo mode from the chosen device, overwriting whatever the last bind left.
        sessionManager.setDemoMode(data.getDeviceId().equals("2525252525"));

        Intent intent = new Intent(context, MainActivity.class);
        // UserID is taken from the child's getExtra value.
        intent.putExtra("UserID", data.getExtra());
        intent.putExtra("DeviceID", data.getDeviceId());
        intent.putExtra("batteryStatus", data.getBatteryStatus());
        context.startActivity(intent);
    }

    private void deleteChildService(int position) {
        // This dialog stays open across both requests; an error or the second response closes it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        JSONObject requestData = new JSONObject();
        try {
            requestData.put("child_service_id", devices.get(position).getServiceId());
            requestData.put("child_device_id", devices.get(position).getDeviceId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        ANRequest.PostRequestBuilder project = AndroidNetworking.post("https://api.kidsafe.example/Auth/deleteChildFromPrivoAndPVDb");
        project.addJSONObjectBody(requestData);
        project.setPriority(Priority.MEDIUM);
        project.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onError(ANError anError) {
                uiHelper.handleApiError(anError);
                progressDialog.cancel();
            }

            @Override
            public void onResponse(JSONObject response) {
                // Any response starts the second request, whatever its status; only an error
                // reported through onError stops the chain here.
                deleteDeviceRecord(position);
            }
        });

    }

    private void deleteDeviceRecord(int position) {
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("parent_id", sessionManager.getParentId());
            requestData.put("child_device_id", devices.get(position).getDeviceId());
            // The record id and revision identify the stored record to delete.
            requestData.put("_id", devices.get(position).getRecordId());
            requestData.put("rev", devices.get(position).getRevision());
        } catch (Exception e) {
            e.printStackTrace();
        }

        ANRequest.PostRequestBuilder project = AndroidNetworking.post("https://api.kidsafe.example/services/Child_delete_device/delete_device");
        project.addJSONObjectBody(requestData);
        project.setPriority(Priority.MEDIUM);
        project.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onError(ANError anError) {
                uiHelper.handleApiError(anError);
                progressDialog.cancel();
            }

            @Override
            public void onResponse(JSONObject response) {
                progressDialog.cancel();
                try {
                    String status = response.getString("status");
                    String message = response.getString("message");
                    // Needs status "200" and a message containing "success" in any case, e.g.
                    // "Device deleted Successfully". A missing key makes getString throw, which is
                    // caught, so the row stays.
                    if (status.equals("200") && message.toLowerCase().contains("success")) {
                        // position is the index captured when the row was bound.
                        devices.remove(position);
                        notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @androidx.annotation.NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than the adapter's.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitemselectdevice, parent, false);
        return new DeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, final int position) {
        final Child data = devices.get(position);

        // "2525252525" is the id of the demo device
        if (devices.get(position).getDeviceId().equals("2525252525")) {
            // Every bind overwrites the stored demo flag, so it reflects the row bound most
            // recently until openDashboard sets it.
            sessionManager.setDemoMode(true);
        } else {
            sessionManager.setDemoMode(false);
        }

        final DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;

        // The ad label is hidden on every row.
        deviceViewHolder.adView.setVisibility(View.INVISIBLE);

        deviceViewHolder.deviceNameView.setText(data.getDeviceName());
        deviceViewHolder.childNameView.setText(devices.get(position).getChildName());
        deviceViewHolder.batteryStatusView.setText(devices.get(position).getBatteryStatus() + "%");

        if (!android.text.TextUtils.isEmpty(devices.get(position).getChildImage())) {

            RequestCreator imageRequest = Picasso.with(context).load(devices.get(position).getChildImage());
            imageRequest.placeholder(context.getDrawable(R.drawable.ic_prof_avatar));
            imageRequest.into(deviceViewHolder.childImage);
        } else {
            // Cancels any Picasso load still pending for this recycled ImageView, so an earlier
            // row's photo cannot land on it.
            Picasso.with(context).cancelRequest(deviceViewHolder.childImage);
            deviceViewHolder.childImage.setImageDrawable(context.getDrawable(R.drawable.ic_prof_avatar));
        }

        // Consent pending outside parent mode: show resend and consent status, hide dashboard and
        // delete, and mark the device inactive.
        if (!data.approved && !sessionManager.isParentMode()) {
            deviceViewHolder.resendButton.setVisibility(View.VISIBLE);
            showConsentStatus("Pending", deviceViewHolder.consentStatusView);
            deviceViewHolder.dashboardImage.setVisibility(View.GONE);
            deviceViewHolder.deleteLayout.setVisibility(View.GONE);
            deviceViewHolder.selectLayout.setBackgroundResource(R.color.white);
            showDeviceStatus("Inactive", deviceViewHolder.deviceStatusView);
        } else {
            deviceViewHolder.resendButton.setVisibility(View.GONE);
            deviceViewHolder.consentStatusView.setVisibility(View.GONE);

            Log.e("Tag1234567", "Status  :" + data.getDeviceStatus());

            // Device status "1" is active and offers the dashboard; any other value offers delete
            // instead.
            if (data.getDeviceStatus().equals("1")) {
                String status = "Active";
                deviceViewHolder.dashboardImage.setVisibility(View.VISIBLE);
                deviceViewHolder.deleteLayout.setVisibility(View.GONE);
                showDeviceStatus(status, deviceViewHolder.deviceStatusView);
            } else {
                String status = "Inactive";
                deviceViewHolder.dashboardImage.setVisibility(View.GONE);
                deviceViewHolder.deleteLayout.setVisibility(View.VISIBLE);
                deviceViewHolder.selectLayout.setBackgroundResource(R.color.white);
                showDeviceStatus(status, deviceViewHolder.deviceStatusView);
            }
        }

        // Expired overrides the branch above: resend hidden, consent text replaced and status
        // forced inactive, while dashboard and delete visibility stay as set above.
        if (data.getStatus().equals("expired") && !sessionManager.isParentMode()) {
            deviceViewHolder.resendButton.setVisibility(View.GONE);
            showConsentStatus("Child email required", deviceViewHolder.consentStatusView);

            String status = "Inactive";
            showDeviceStatus(status, deviceViewHolder.deviceStatusView);
        }

        // The select button shows only while a purchase is pending, and its label is restored from
        // data.pending.
        if (PaymentState.purchasePending) {
            deviceViewHolder.selectButton.setVisibility(View.VISIBLE);
            deviceViewHolder.selectButton.setText(data.pending ? "CANCEL" : "SELECT");
        } else {
            deviceViewHolder.selectButton.setVisibility(View.GONE);
        }

        // Listeners are set again on every bind so they capture this row's data and position.
        deviceViewHolder.selectButton.setOnClickListener(v -> onSelectClicked(deviceViewHolder, data, v));
        deviceViewHolder.resendButton.setOnClickListener(v -> onResendClicked(deviceViewHolder, data, v));
        deviceViewHolder.topLayout.setOnClickListener(v -> onDashboardClicked(data, position, v));
        deviceViewHolder.deleteLayout.setOnClickListener(v -> onDeleteClicked(position, v));

    }

    public class DeviceViewHolder extends RecyclerView.ViewHolder {
        TextView deviceNameView, childNameView, batteryStatusView, deviceStatusView, consentStatusView, adView;
        LinearLayout topLayout;
        RelativeLayout deleteLayout, selectLayout;
        ImageView childImage, dashboardImage;
        Button resendButton, selectButton;

        public DeviceViewHolder(View view) {
            super(view);

            batteryStatusView = (TextView) view.findViewById(R.id.battery_status_tv);
            deviceNameView = (TextView) view.findViewById(R.id.devicename);
            deviceStatusView = (TextView) view.findViewById(R.id.devicestatus);
            childImage = (ImageView) view.findViewById(R.id.child_iv);
            childNameView = (TextView) view.findViewById(R.id.child_name_tv);
            dashboardImage = (ImageView) view.findViewById(R.id.dash_board_iv);
            deleteLayout = (RelativeLayout) view.findViewById(R.id.delete_rl);
            selectLayout = (RelativeLayout) view.findViewById(R.id.select_rl);
            topLayout = view.findViewById(R.id.top_ll);
            resendButton = view.findViewById(R.id.resend_consent_btn);
            selectButton = view.findViewById(R.id.select_active);
            consentStatusView = view.findViewById(R.id.consent_status);
            adView = view.findViewById(R.id.ad_tv);

            // Both buttons start hidden, and onBindViewHolder decides for each row whether to show
            // them.
            resendButton.setVisibility(View.GONE);
            selectButton.setVisibility(View.GONE);
        }
    }

}
