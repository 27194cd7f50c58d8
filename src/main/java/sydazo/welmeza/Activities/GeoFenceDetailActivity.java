/*
 * Shows one geofence whose data arrives as intent extras and lets the parent change which alerts
 * it raises, edit it or delete it. onCreate fills the title, the images and the arrive and leave
 * switches from the status extra, then wires the listeners. A touch listener records which switch
 * the user touched before that switch's checked-change handler runs. Because of this, only user
 * toggles build a status of "enter", "leave" or "leave_enter" and post it through
 * updateFenceStatus, while switches changed from code send nothing. Turning one switch off forces
 * the other on, savedStatus keeps the last status the server accepted for rollback, and the
 * document id and revision go with both the delete and update requests.
 */
package sydazo.welmeza.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.welmeza.parentalvaluesparent.R;

import de.hdodenhof.circleimageview.CircleImageView;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import org.json.JSONException;
import org.json.JSONObject;

import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;

public class GeoFenceDetailActivity extends AppCompatActivity {
    RelativeLayout editRl;
    RelativeLayout backRl;
    CardView removeCv;
    CircleImageView childIv;
    TextView childNameTv;
    SwitchCompat arriveSwitch;
    SwitchCompat leaveSwitch;

    TextView titleTv;
    ImageView fenceImage;

    /**
     * Document id and revision taken from the extras; they are sent unchanged in the delete and
     * status requests and passed on to the edit screen.
     */
    String couchId;
    String couchRev;
    DataManager dataManager;
    AppUtils appHelper;
    /**
     * Set by the touch listeners so the change handlers can tell a user toggle from a setChecked
     * call made in code; a touch leaves at most one of them true, and both are cleared when an
     * update request finishes either way.
     */
    boolean arriveTouched = false;
    boolean leaveTouched = false;
    // The status the server holds, put back on the switches when an update fails.
    String savedStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geo_fence_detail);
        dataManager = new DataManager(this);
        appHelper = new AppUtils(this);

        ButterKnife.bind(this);
        fenceImage = findViewById(R.id.fence_iv);
        arriveSwitch = findViewById(R.id.arrive_switch);
        leaveSwitch = findViewById(R.id.leave_tv_switch);
        titleTv = findViewById(R.id.title);
        backRl = findViewById(R.id.back_rl);
        removeCv = findViewById(R.id.remove_cv);
        childIv = findViewById(R.id.child_iv);
        editRl = findViewById(R.id.edit_rl);
        childNameTv = findViewById(R.id.child_name_tv);


        // The launching screen must supply extras, and status must be present, since equals is
        // called on it directly.
        Bundle intent = getIntent().getExtras();

        String status = intent.getString("status");
        savedStatus = status;
        String fenceImageUrl = intent.getString("fenceImage");

        String fenceID = intent.getString("fenceID");
        String fenceName = intent.getString("fenceName");
        String latitude = intent.getString("latitude");
        String longitude = intent.getString("longitude");
        String radius = intent.getString("radius");
        String fenceType = intent.getString("fenceType");
        String action = intent.getString("action");

        couchId = intent.getString("couchID");
        couchRev = intent.getString("couchREV");

        titleTv.setText(fenceName);
        childNameTv.setText(dataManager.getChildName());

        // "leave" turns on only the leave switch and "enter" only the arrive switch; any other
        // value, such as "leave_enter", turns both on. These switches are set before the listeners
        // exist, so no request is sent here.
        if (status.equals("leave")) {
            leaveSwitch.setChecked(true);
            arriveSwitch.setChecked(false);
        } else if (status.equals("enter")) {
            arriveSwitch.setChecked(true);
            leaveSwitch.setChecked(false);
        } else {
            arriveSwitch.setChecked(true);
            leaveSwitch.setChecked(true);
        }

        // The fence picture is loaded only when a URL was passed; it is cropped to fill the view,
        // and a placeholder shows while it loads.
        if (fenceImageUrl != null) {
            RequestCreator requestBuilder = Picasso.with(this).load(fenceImageUrl);
            requestBuilder.centerCrop();
            requestBuilder.fit();
            requestBuilder.noFade();
            requestBuilder.placeholder(R.drawable.fence_placeholder);
            requestBuilder.into(fenceImage);
        }
        // The child photo is requested only when the stored image value is non-empty; otherwise
        // the view keeps its layout default.
        if (!android.text.TextUtils.isEmpty(dataManager.getChildImage())) Picasso.with(this).load(dataManager.getChildImage()).into(childIv);

        // The edit screen receives the status read in this method, not any later value held in
        // savedStatus.
        editRl.setOnClickListener(view -> openEditFence(fenceID, fenceName, latitude, longitude, radius, fenceType, status, view));

        backRl.setOnClickListener(view -> closeScreen(view));

        AppUtils.setPurpleStatusBar(this);

        removeCv.setOnClickListener(view -> deleteFence(fenceID, view));
        // A touch reaches these listeners before the toggle it causes, so the flag is already set
        // when the checked-change handler runs.
        arriveSwitch.setOnTouchListener((view, motionEvent) -> onArriveTouch(view, motionEvent));
        leaveSwitch.setOnTouchListener((view, motionEvent) -> onLeaveTouch(view, motionEvent));
        arriveSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onArriveCheckedChanged(fenceID, buttonView, isChecked));
        leaveSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onLeaveCheckedChanged(fenceID, buttonView, isChecked));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // Opens up the edit fence screen
    private void openEditFence(String fenceID, String fenceName, String latitude, String longitude, String radius, String fenceType, String status, View view) {
        Intent intent = new Intent(this, GeofenceAddEditActivity.class);
        intent.putExtra("fenceID", fenceID);
        intent.putExtra("fenceName", fenceName);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("radius", radius);
        intent.putExtra("fenceType", fenceType);
        intent.putExtra("source", "edit");
        intent.putExtra("status", status);
        intent.putExtra("couchREV", couchRev);
        intent.putExtra("couchID", couchId);
        startActivity(intent);
    }

    // Closes the current activity
    private void closeScreen(View view) {
        finish();
    }

    // Deletes the fence
    private void deleteFence(String fenceID, View view) {
        // In demo mode only a toast is shown and no request is made.
        if (dataManager.isDemo()) appHelper.showToast(getString(R.string.demo));
        else {
            JSONObject object = new JSONObject();
            try {
                object.put("parent_id", dataManager.getParentId());
                object.put("child_device_id", dataManager.getChildDeviceId());
                object.put("geofence_id", fenceID);
                object.put("_id", couchId);
                object.put("_rev", couchRev);
            } catch (Exception e) {
                appHelper.showToast(e.getMessage());
            }

            // Posts a JSON body naming the parent, child device, fence and the document id and
            // revision.
            com.androidnetworking.common.ANRequest.PostRequestBuilder anRequest = com.androidnetworking.AndroidNetworking.post("https://admin.backend.example/services/Geofencing_services/parent_delete_fence");
            anRequest.addJSONObjectBody(object);
            anRequest.setPriority(com.androidnetworking.common.Priority.MEDIUM);

            anRequest.build().getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // Success means the response's status field reads "200" as a string; any
                        // other value leaves the screen open with no message, and a missing field
                        // throws JSONException, which is only logged.
                        if (response.get("status").toString().equals("200")) {
                            appHelper.showToast(getString(R.string.fence_deleted_successfuly));
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(ANError anError) {
                    appHelper.handleApiError(anError);
                }
            });
        }

    }

    // SetFlags of arriveSwitch and leaveSwitch on touching the switch button
    private boolean onArriveTouch(View view, MotionEvent motionEvent) {
        // Returning false leaves the event to the switch, so it still toggles and fires its
        // checked-change listener.
        this.arriveTouched = true;
        this.leaveTouched = false;
        return false;
    }

    private boolean onLeaveTouch(View view, MotionEvent motionEvent) {
        this.arriveTouched = false;
        this.leaveTouched = true;
        return false;
    }

    // Checks is the leave and arrive switch is programatically switched off or if user switched it
    private void onArriveCheckedChanged(String fenceID, CompoundButton buttonView, boolean isChecked) {
        if (dataManager.isDemo())
            appHelper.showToast(getString(R.string.demo));
        else {
            // leaveTouched is cleared first so that the leave handler ignores the setChecked call
            // made below. Example: with both switches on, turning arrive off sends "leave";
            // turning arrive off while leave is already off forces leave on and also sends
            // "leave".
            if (arriveTouched) {
                leaveTouched = false;
                boolean isLeaveChecked = leaveSwitch.isChecked();
                if (isChecked) {
                    if (isLeaveChecked) {
                        String status = "leave_enter";
                        updateFenceStatus(status, fenceID);
                    } else {
                        String status = "enter";
                        updateFenceStatus(status, fenceID);
                    }
                } else {
                    if (!isLeaveChecked) leaveSwitch.setChecked(true);
                    String status = "leave";
                    updateFenceStatus(status, fenceID);
                }
            }
        }
    }

    // Checks is the leave and arrive switch is programatically switched off or if user switched it
    private void onLeaveCheckedChanged(String fenceID, CompoundButton buttonView, boolean isChecked) {
        if (dataManager.isDemo())
            appHelper.showToast(getString(R.string.demo));
        else {
            // Mirror of the arrive handler: turning leave on gives "leave" or "leave_enter"
            // depending on arrive, and turning it off forces arrive on if needed and sends
            // "enter".
            if (leaveTouched) {
                arriveTouched = false;
                boolean isArriveCheked = arriveSwitch.isChecked();
                if (isChecked) {
                    if (isArriveCheked) {
                        String status = "leave_enter";
                        updateFenceStatus(status, fenceID);
                    } else {
                        String status = "leave";
                        updateFenceStatus(status, fenceID);
                    }

                } else {
                    if (!isArriveCheked) arriveSwitch.setChecked(true);
                    String status = "enter";
                    updateFenceStatus(status, fenceID);
                }
            }
        }

    }

    // Updates status of the fence
    private void updateFenceStatus(String status, String fenceID) {
        // Builds the same body as the delete request, with the new status added.
        if (!dataManager.isDemo()) {
            JSONObject object = new JSONObject();
            try {
                object.put("parent_id", dataManager.getParentId());
                object.put("child_device_id", dataManager.getChildDeviceId());
                object.put("geofence_id", fenceID);
                object.put("_id", couchId);
                object.put("_rev", couchRev);
                object.put("status", status);
            } catch (Exception e) {
                appHelper.showToast(e.getMessage());
            }

            com.androidnetworking.common.ANRequest.PostRequestBuilder anRequest = com.androidnetworking.AndroidNetworking.post("https://admin.backend.example/services/Geofencing_services/update_fence_status");
            anRequest.addJSONObjectBody(object);
            anRequest.setPriority(com.androidnetworking.common.Priority.MEDIUM);

            anRequest.build().getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {
                    // Any response counts as success, and its contents are not read; savedStatus
                    // now matches what was sent, ready for a later rollback.
                    arriveTouched = false;
                    leaveTouched = false;
                    savedStatus = status;
                    appHelper.showToast(getString(R.string.status_updated_successfully));
                }

                @Override
                public void onError(ANError anError) {
                    appHelper.handleApiError(anError);
                    // The flags are cleared before setChecked, so the rollback does not send
                    // another update. Example: savedStatus "enter" gives arrive on and leave off,
                    // and "leave_enter" gives both on, matching the mapping in onCreate.
                    arriveTouched = false;
                    leaveTouched = false;
                    arriveSwitch.setChecked(!"leave".equals(savedStatus));
                    leaveSwitch.setChecked(!"enter".equals(savedStatus));
                }
            });

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
