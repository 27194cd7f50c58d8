/*
 * Shows one child device's settings screen for a parent: device name and active state, avatar, the
 * child's name and age, and two switches for password protection and for blocking newly installed
 * apps. On create it reads the device from the launching intent's extras and then chains two
 * status reads, so the block-new-apps read starts only after the protection read has answered.
 * Switch changes the user makes are posted back as status "0" when on and "1" when off. Deleting
 * runs two requests in a fixed order that share one progress dialog. A new avatar comes either
 * from the avatar picker dialog through onResult or from the gallery, where the picked file is
 * kept in avatarFile across a storage permission request before it is uploaded.
 */
package sydazo.welmeza;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.nguyenhoanglam.imagepicker.model.Image;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker;
import com.welmeza.parentalvaluesparent.R;

import de.hdodenhof.circleimageview.CircleImageView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

import sydazo.welmeza.Activities.ActivitySelectDevice;
import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.avatar.AvatarPickerFragment;
import sydazo.welmeza.callbacks.ResultCallback;

public class EditChildDeviceActivity extends AppCompatActivity implements View.OnClickListener, ResultCallback {
    /**
     * deviceStatusCode "1" means the device is active, deviceType "sample" blocks deletion, and
     * deviceId is sent in every request this screen makes.
     */
    private String deviceType, deviceStatusCode, deviceId;
    AppUtils utils;
    DataManager session;
    ProgressDialog progressDialog;
    ImageView backButton;
    TextView childName, lastActivity, titleText, statusText, protectMessage, newAppMessage;
    CircleImageView childIcon;
    RelativeLayout deleteLayout, editLayout;
    SwitchCompat protectSwitch, blockAppsSwitch;
    ProgressBar progressBar;
    /**
     * Filled from the first setting record each time the protection status read succeeds.
     */
    String settingId, settingRev;
    /**
     * Holds the image source chooser so that both option handlers can cancel it after starting
     * their own screen.
     */
    AlertDialog dialog;
    /**
     * The last file picked from the gallery; kept as a field so uploadAvatar can run again with it
     * after the permission result comes back.
     */
    private File avatarFile;


    /**
     * Only read access is checked here, so uploadAvatar goes on as soon as read access is granted.
     */
    private boolean hasStoragePermission() {
        return androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Reads the password protection setting for this parent and device, sets the switch and its
     * message, and then always starts loadBlockNewAppsStatus from both the success and error
     * paths, so the two reads never run at once.
     */
    private void loadSettingStatus() {
        JSONObject object = new JSONObject();
        try {
            object.put("parent_id", session.getParentId());
            object.put("child_device_id", deviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ANRequest.PostRequestBuilder apiRequest = AndroidNetworking.post("https://admin.welmeza.com/services/Parent_profile/get_setting_status");
        apiRequest.addJSONObjectBody(object);
        apiRequest.setPriority(Priority.MEDIUM);
        apiRequest.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    String status = response.getString("status");
                    String message = response.getString("message");
                    // A reply counts as success only with status "200" and a message containing
                    // "success" in any case; otherwise the switch and message keep the defaults
                    // set in onCreate.
                    if (status.equals("200") && message.toLowerCase().contains("success")) {
                        JSONArray dataArray = response.getJSONArray("setting");
                        JSONObject object = dataArray.getJSONObject(0);
                        String protectStatus = object.getString("status");
                        settingId = object.getString("_id");
                        settingRev = object.getString("_rev");
                        // The server's "0" maps to a checked switch and any other value to
                        // unchecked, the same mapping the toggle handler uses when posting.
                        if (protectStatus.equals("0")) {
                            // Setting the switch here fires onProtectToggled, but isPressed is
                            // false for a change made in code, so nothing is posted back.
                            protectSwitch.setChecked(true);
                            String message1 = getResources().getString(R.string.protect_android_setting_msg) + getString(R.string.tap_to_enable_password_protected);
                            protectMessage.setText(message1);
                        } else {
                            String message1 = getResources().getString(R.string.protect_android_setting_msg) + getString(R.string.tap_to_remove_password_protected);
                            protectMessage.setText(message1);
                            protectSwitch.setChecked(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the try block so a missing field or an empty setting array still
                // leads on to the second read.
                loadBlockNewAppsStatus();
            }

            @Override
            public void onError(ANError error) {
                loadBlockNewAppsStatus();
            }
        });
    }

    /**
     * Second read in the chain; on error it only logs, so the block switch keeps its default
     * unchecked state and message.
     */
    private void loadBlockNewAppsStatus() {
        JSONObject object = new JSONObject();
        try {
            object.put("parent_id", session.getParentId());
            object.put("child_device_id", deviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ANRequest.PostRequestBuilder apiRequest = AndroidNetworking.post("https://admin.welmeza.com/services/Parent_profile/get_block_newapps_status");
        apiRequest.addJSONObjectBody(object);
        apiRequest.setPriority(Priority.MEDIUM);
        apiRequest.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    String status = response.getString("status");
                    String message = response.getString("message");
                    if (status.equals("200") && message.toLowerCase().contains("success")) {
                        JSONArray dataArray = response.getJSONArray("setting");
                        JSONObject object = dataArray.getJSONObject(0);
                        String newAppStatus = object.getString("status");
                        // Same mapping as protection: "0" is a checked switch with the allow
                        // message, anything else unchecked with the block message.
                        if (newAppStatus.equals("0")) {
                            String message1 = getString(R.string.tap_to_allow_newly_installed_apps_from_google_play_store);
                            newAppMessage.setText(message1);
                            blockAppsSwitch.setChecked(true);
                        } else {
                            String message1 = getString(R.string.tap_to_block_newly_installed_apps_from_google_play_store);
                            newAppMessage.setText(message1);
                            blockAppsSwitch.setChecked(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ANError error) {
                error.printStackTrace();
            }
        });
    }

    /**
     * Subtracts birth year from current year and takes one off when the current day of year is
     * still before the birth day of year; for example a year difference of 14, a current day of
     * year of 61 and a birth day of year of 166 give 13.
     */
    private String calculateAge(int birthYear, int birthMonth, int birthDay) {
        Calendar birthTime = Calendar.getInstance();
        Calendar currentTime = Calendar.getInstance();
        // Calendar months are zero-based, the given month is one-based
        birthTime.set(birthYear, birthMonth - 1, birthDay);
        int age = currentTime.get(Calendar.YEAR) - birthTime.get(Calendar.YEAR);
        if (currentTime.get(Calendar.DAY_OF_YEAR) < birthTime.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        Integer ageInt = age;
        return ageInt.toString();
    }

    @Override
    @SuppressLint("ResourceAsColor")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ediit_child_device);
        AppUtils.setWhiteStatusBar(this);
        session = new DataManager(this);
        utils = new AppUtils(this);
        ButterKnife.bind(this);
        backButton = findViewById(R.id.editChildDeviceBackBtn);
        childName = findViewById(R.id.child_name_tv);
        deleteLayout = findViewById(R.id.delete_rl);
        editLayout = findViewById(R.id.edit_rl);
        titleText = findViewById(R.id.title);
        childIcon = findViewById(R.id.child_icon_iv);
        lastActivity = findViewById(R.id.last_activity_tv);
        statusText = findViewById(R.id.device_status_tv);
        protectSwitch = findViewById(R.id.mSwitch);
        blockAppsSwitch = findViewById(R.id.block_apps_switch);
        progressBar = findViewById(R.id.imageProgressBar);
        protectMessage = findViewById(R.id.prot_andr_msg_tv);
        newAppMessage = findViewById(R.id.new_app_msg_tv);
        // Tapping the new-apps message opens the rule screen rather than toggling the switch.
        newAppMessage.setOnClickListener(v -> startActivity(new Intent(this, sydazo.welmeza.Activities.NewAppRuleSetActivity.class)));
        backButton.setOnClickListener(this);
        editLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        childIcon.setOnClickListener(this);
        childName.setOnClickListener(this);
        progressBar.animate();
        progressBar.setVisibility(View.GONE);
        // Needs the extras "deviceName", "status", "type", "deviceID" and "childImage" from the
        // caller.
        Bundle bundle = getIntent().getExtras();
        String deviceName = bundle.getString("deviceName");
        deviceStatusCode = bundle.getString("status");
        deviceType = bundle.getString("type");
        deviceId = bundle.getString("deviceID");
        String childImage = bundle.getString("childImage");
        titleText.setText(deviceName);
        // Only an active device shows the edit layout; the child icon stays clickable either way,
        // so the avatar chooser is still reachable for inactive devices.
        if (deviceStatusCode.equals("1")) {
            editLayout.setVisibility(View.VISIBLE);
            statusText.setText(getString(R.string.active));
            statusText.setTextColor(getResources().getColor(R.color.green_setting));
        } else {
            editLayout.setVisibility(View.GONE);
            statusText.setText(getString(R.string.inactive));
            statusText.setTextColor(getResources().getColor(R.color.custom_time_red));
        }

        // Listeners are attached before loadSettingStatus, so server-driven setChecked calls reach
        // them and rely on their isPressed check to stay silent.
        blockAppsSwitch.setOnCheckedChangeListener((compoundButton, b) -> onBlockNewAppsToggled(compoundButton, b));
        protectSwitch.setOnCheckedChangeListener((compoundButton, b) -> onProtectToggled(compoundButton, b));
        // Default texts shown until the status reads answer; they match the unchecked block switch
        // and the checked protection wording.
        String newAppMsg = getString(R.string.tap_to_block_newly_installed_apps_from_google_play_store);
        newAppMessage.setText(newAppMsg);
        String msg=getString(R.string.protect_android_setting_msg)+getString(R.string.tap_to_enable_password_protected);
        protectMessage.setText(msg);
        // The initial icon comes from the intent extra; onResume only refreshes the name and age
        // from the session.
        Glide.with(this).load(childImage).into(childIcon);
        loadSettingStatus();
    }

    @Override
    public void onClick(View v) {
        // Routes the clicks of all five views that were given this listener in onCreate.
        switch (v.getId()) {
            case R.id.editChildDeviceBackBtn:
                finish();
                break;
            case R.id.delete_rl:
                // Sample devices and demo users only get a toast and never reach the server.
                if (deviceType.equals("sample") || session.isDemoUser()) {
                    utils.showToast(getString(R.string.demo));
                } else if (deviceStatusCode.equals("1")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    String message = getString(R.string.it_seems_child_device_is_active_first_uninstall_the_device);
                    final AlertDialog alert = builder.create();
                    alert.setTitle(getString(R.string.alert));
                    alert.setMessage(message);
                    alert.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.ok), (dialogInterface, i) -> dialogInterface.dismiss());
                    alert.show();
                } else {
                    showDeleteConfirmation();
                }
                break;
            case R.id.child_name_tv:
                // Passes the same type and device id on to the child info screen; the name shown
                // here is refreshed from the session when this screen resumes.
                startActivity(new Intent(this, EditChildInfoActivity.class).putExtra("type", deviceType).putExtra("deviceID", deviceId));
                break;
            // The edit row and the icon open the same chooser.
            case R.id.edit_rl:
            case R.id.child_icon_iv:
                showAvatarOptions();
                break;
        }
    }

    private void onBlockNewAppsToggled(CompoundButton compoundButton, boolean b) {
        // isPressed is true only for a user touch, which filters out the programmatic setChecked
        // calls made by the status reads.
        if (compoundButton.isPressed()) {
            if (session.isDemoUser()) {
                utils.showToast(getString(R.string.demo));
            } else {
                String status;
                // Checked posts "0" and unchecked posts "1"; the message is changed locally before
                // the request, so it does not wait for the server.
                if (b) {
                    String newAppMsg = getString(R.string.tap_to_allow_newly_installed_apps_from_google_play_store);
                    newAppMessage.setText(newAppMsg);
                    status = "0";
                } else {
                    String newAppMsg = getString(R.string.tap_to_block_newly_installed_apps_from_google_play_store);
                    newAppMessage.setText(newAppMsg);
                    status = "1";
                }
                postBlockNewAppsStatus(status);
            }
        }
    }

    private void onProtectToggled(CompoundButton compoundButton, boolean b) {
        // Same touch filter and demo rule as the block switch handler.
        if (compoundButton.isPressed()) {
            if (session.isDemoUser()) {
                utils.showToast(getString(R.string.demo));
            } else {
                String status;
                if (b) {
                    String message = getString(R.string.protect_android_setting_msg) + getString(R.string.tap_to_enable_password_protected);
                    protectMessage.setText(message);
                    status = "0";
                } else {
                    String message = getString(R.string.protect_android_setting_msg) + getString(R.string.tap_to_remove_password_protected);
                    protectMessage.setText(message);
                    status = "1";
                }
                postProtectStatus(status);
            }
        }
    }

    /**
     * Starts the two-step delete, then closes the confirmation dialog.
     */
    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        deleteChildFromServer();
        dialog.dismiss();
    }

    private void showDeleteConfirmation() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.please_confirm));
        builder.setMessage(getString(R.string.delete_device_detail));
        // Only the positive button leads on to deletion; the negative one just dismisses.
        builder.setPositiveButton(R.string.delete, (dialog, which) -> onDeleteConfirmed(dialog, which));
        builder.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void showAvatarOptions() {
        // The first handler opens the avatar picker fragment and the second the gallery picker;
        // each cancels this dialog afterwards, which is why it is stored in a field.
        dialog = new AppUtils(this).showImagePickerDialog(view -> onAvatarOptionClicked(view), view -> onGalleryOptionClicked(view));
    }

    private void onAvatarOptionClicked(View view) {
        showAvatarDialog();
        dialog.cancel();
    }

    private void onGalleryOptionClicked(View view) {
        openImagePicker();
        dialog.cancel();
    }

    private void showAvatarDialog() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Removes an earlier dialog with the same tag so that repeated taps never stack two
        // pickers.
        Fragment previousFragment = getSupportFragmentManager().findFragmentByTag("AvatarDialog");
        if (previousFragment != null)
            fragmentTransaction.remove(previousFragment);
        // Puts the dialog on the back stack so the back key dismisses it first.
        fragmentTransaction.addToBackStack(null);
        AvatarPickerFragment avatarPickerFragment = new AvatarPickerFragment();
        // The fragment reports the chosen avatar URL back through onResult.
        avatarPickerFragment.avatarCallback = this;
        avatarPickerFragment.show(fragmentTransaction, "AvatarDialog");
    }

    private void openImagePicker() {
        ImagePicker.Builder builder = ImagePicker.with(this);
        builder.setFolderMode(true);
        builder.setFolderTitle("Album");
        builder.setDirectoryName("Image Picker");
        builder.setMultipleMode(false);
        // Request code 100 must match the value checked in onActivityResult, and single mode keeps
        // the result to one image.
        builder.setRequestCode(100);
        builder.start();

    }

    /**
     * First delete step: removes the child record, and only a status "200" with the exact message
     * "Success" goes on to deleteDeviceFromServer.
     */
    private void deleteChildFromServer() {
        // This dialog stays up into the second step and is cancelled by whichever step ends the
        // flow.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading_with_dots));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        JSONObject object = new JSONObject();
        try {
            object.put("child_service_id", session.getChildServiceId());
            object.put("child_device_id", deviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ANRequest.PostRequestBuilder apiRequest = AndroidNetworking.post("https://admin.welmeza.com/Auth/deleteChildFromPrivoAndPVDb");
        apiRequest.addJSONObjectBody(object);
        apiRequest.setPriority(Priority.MEDIUM);
        apiRequest.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    String status = response.getString("status");
                    String message = response.getString("message");
                    // Any other status or message does not start the second step: the spinner
                    // goes and the message is shown.
                    if (status.equals("200") && message.equals("Success")) {
                        deleteDeviceFromServer();
                    } else {
                        progressDialog.cancel();
                        utils.showToast(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A reply missing status or message also ends the flow here with a generic
                    // error.
                    progressDialog.cancel();
                    utils.showToast(getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onError(ANError anError) {
                progressDialog.cancel();
                utils.handleApiError(anError);
            }
        });
    }

    /**
     * Second delete step, reached only from a successful first step; any reply, whatever its
     * content, closes the dialog and returns to the device list.
     */
    private void deleteDeviceFromServer() {
        JSONObject object = new JSONObject();
        try {
            object.put("parent_id", session.getParentId());
            object.put("child_device_id", deviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ANRequest.PostRequestBuilder apiRequest = AndroidNetworking.post("https://admin.welmeza.com/services/Child_delete_device/delete_device");
        apiRequest.addJSONObjectBody(object);
        apiRequest.setPriority(Priority.MEDIUM);
        apiRequest.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.cancel();
                try {
                    Intent i = new Intent(EditChildDeviceActivity.this, ActivitySelectDevice.class);
                    startActivity(i);
                    // finish removes this screen so back does not return to a deleted device.
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ANError anError) {
                utils.handleApiError(anError);
                progressDialog.cancel();
            }
        });
    }

    /**
     * Posts the block-new-apps status without waiting on the result; the switch and message were
     * already updated locally.
     */
    private void postBlockNewAppsStatus(String status) {
        JSONObject object = new JSONObject();
        try {
            object.put("parent_id", session.getParentId());
            object.put("child_device_id", deviceId);
            object.put("status", status);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ANRequest.PostRequestBuilder apiRequest = AndroidNetworking.post("https://admin.welmeza.com/services/Parent_profile/post_block_newapps_status");
        apiRequest.addJSONObjectBody(object);
        apiRequest.setPriority(Priority.MEDIUM);
        apiRequest.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
            }

            @Override
            public void onError(ANError anError) {
                utils.handleApiError(anError);
            }
        });
    }

    /**
     * Posts the protection status the same way as the block setting, using the setting status
     * service.
     */
    private void postProtectStatus(String status) {
        JSONObject object = new JSONObject();
        try {
            object.put("parent_id", session.getParentId());
            object.put("child_device_id", deviceId);
            object.put("status", status);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ANRequest.PostRequestBuilder apiRequest = AndroidNetworking.post("https://admin.welmeza.com/services/Parent_profile/post_setting_status");
        apiRequest.addJSONObjectBody(object);
        apiRequest.setPriority(Priority.MEDIUM);
        apiRequest.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
            }

            @Override
            public void onError(ANError anError) {
                utils.handleApiError(anError);
            }
        });
    }

    private void requestStoragePermission() {
        // Code 101 is what onRequestPermissionsResult matches on to resume the upload.
        androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 101:
                // The result array can be empty when the request is interrupted, so length is
                // checked before reading the first entry.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    uploadAvatar();
                else
                    utils.showErrorMessage(getString(R.string.alert), getString(R.string.external_storage_permission_are_required));
                // Returns without passing code 101 to super; other codes fall through to super.
                return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Needs storage permission first; without it this asks for it and returns, and the grant path
     * calls this method again, which then reads the stored avatarFile.
     */
    private void uploadAvatar() {
        if (!hasStoragePermission()) {
            requestStoragePermission();
            return;
        }
        // Nothing to upload until a gallery pick has set the file.
        if (avatarFile == null)
            return;
        try {
            // Recompresses at quality 10 before upload, which can throw IOException; in that case
            // only the stack trace is logged and the icon stays visible.
            File compressedImage = new Compressor(this)
                    .setQuality(10).compressToFile(avatarFile);

            // The spinner replaces the icon while uploading, and both callbacks swap them back.
            progressBar.setVisibility(View.VISIBLE);
            childIcon.setVisibility(View.GONE);

            // A dedicated client with 120 second connect, read and write timeouts, used only for
            // this multipart upload.
            OkHttpClient okHttpClient = new OkHttpClient()
                    .newBuilder()
                    .connectTimeout(120, TimeUnit.SECONDS)
                    .readTimeout(120, TimeUnit.SECONDS)
                    .writeTimeout(120, TimeUnit.SECONDS)
                    .build();
            ANRequest.MultiPartBuilder uploadRequest = AndroidNetworking.upload("https://admin.welmeza.com/Child_device_information/updateavatar");
            uploadRequest.setOkHttpClient(okHttpClient);
            uploadRequest.addMultipartFile("avatar", compressedImage);
            uploadRequest.addMultipartParameter("parent_id", session.getParentId());
            uploadRequest.addMultipartParameter("child_device_id", deviceId);
            uploadRequest.setPriority(Priority.HIGH);
            uploadRequest.build().getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {
                    progressBar.setVisibility(View.GONE);
                    childIcon.setVisibility(View.VISIBLE);
                    // optString returns an empty string when "imageurl" is missing, and the icon
                    // is reloaded only for a non-empty URL.
                    String avatar = response.optString("imageurl");
                    if (!avatar.equals(""))
                        Glide.with(EditChildDeviceActivity.this).load(avatar).into(childIcon);
                    // The session is updated even when the URL is empty.
                    session.setChildImage(avatar);
                    utils.showToast(getString(R.string.updated));
                }

                @Override
                public void onError(ANError anError) {
                    anError.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    childIcon.setVisibility(View.VISIBLE);
                    utils.showToast(getString(R.string.update_failed));
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the chosen avatar at once, then posts it with the session's child name and stores the
     * server's returned name and image in the session on success.
     */
    private void updateChildAvatar(String avatar) {
        Picasso.with(this).load(avatar).into(childIcon);
        JSONObject object = new JSONObject();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading_with_dots));
        // Not cancelable, so the user waits for one of the callbacks to close it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        try {
            object.put("parent_id", session.getParentId());
            object.put("child_device_id", deviceId);
            object.put("child_name", session.getChildName());
            object.put("avatar", avatar);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ANRequest.PostRequestBuilder apiRequest = AndroidNetworking.post("https://admin.welmeza.com/services/Child_profile_update/post_child_avatar");
        apiRequest.addJSONObjectBody(object);
        apiRequest.setPriority(Priority.MEDIUM);
        apiRequest.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // Cancelled before parsing so that every return path below leaves the screen
                // usable.
                progressDialog.cancel();
                try {
                    String status = response.getString("status");
                    String message = response.getString("message");
                    if (status.equals("200") && message.equals("Success")) {
                        JSONArray dataArray = response.optJSONArray("profile_info");
                        // Without a profile_info array the session is left unchanged.
                        if (dataArray == null)
                            return;
                        JSONObject object = dataArray.optJSONObject(0);
                        String cName = object.optString("child_name");
                        String cImage = object.optString("child_image");
                        session.setChildName(cName);
                        session.setChildImage(cImage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ANError anError) {
                progressDialog.cancel();
                utils.handleApiError(anError);
            }
        });
    }

    @Override
    public void onResult(String avatarUrl) {
        if (!session.isDemoUser()) {
            updateChildAvatar(avatarUrl);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only the picker's result for request code 100; every other result just goes to
        // super.
        if (ImagePicker.shouldHandleResult(requestCode, resultCode, data, 100)) {
            // With single mode there is at most one image; on Android Q and later the file comes
            // from the URI path and entries whose path is null are skipped.
            for (Image image : ImagePicker.getImages(data)) {
                File avatar;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (image.getUri().getPath() == null)
                        continue;
                    avatar = new File(image.getUri().getPath());
                } else {
                    avatar = new File(image.getPath());
                }
                // The last image processed wins; if every entry is skipped, avatarFile keeps
                // whatever it held before.
                avatarFile = avatar;
            }
            // Called even when no image set the field; uploadAvatar returns early if avatarFile is
            // null.
            uploadAvatar();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume so edits made in the child info screen show when the user
        // comes back.
        childName.setText(getString(R.string.name_with_colon) + session.getChildName());
        // Any failure while reading the birth date, such as a null or short string or non-digit
        // characters, clears the age text instead of showing a wrong value.
        try {
            // Birth date is stored as yyyyMMdd
            int dobYear = Integer.parseInt(session.getChildBirthDate().substring(0, 4));
            // Characters 0 to 3 give the year, 4 and 5 the one-based month, and 6 and 7 the day.
            int dobMonth = Integer.parseInt(session.getChildBirthDate().substring(4, 6));
            int dobDate = Integer.parseInt(session.getChildBirthDate().substring(6, 8));
            String age = calculateAge(dobYear, dobMonth, dobDate);
            lastActivity.setText(String.format(getString(R.string.age) + ": %s year", age));
        } catch (Exception e) {
            lastActivity.setText("");
        }
    }
}
