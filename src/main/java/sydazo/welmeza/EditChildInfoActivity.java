/*
 * Shows and edits one child's profile, identified by the "deviceID" extra. On resume, when the
 * network is up and no load has started, it posts the parent and device ids and fills the name,
 * age, country and avatar views from the reply. Without a network it shows the offline layout
 * instead, and connectivity callbacks retry the load. Saving requires a non-empty single-word name
 * and blocks demo or "sample" accounts. It then posts the name with the current avatar path and
 * copies the returned name and image into the session. Picking an avatar in the dialog saves at
 * once through onResult.
 */
package sydazo.welmeza;

import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.welmeza.parentalvaluesparent.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONArray;
import org.json.JSONObject;

import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.avatar.AvatarPickerFragment;
import sydazo.welmeza.callbacks.ResultCallback;
import sydazo.welmeza.custom.SpinKitProgressBar;
import sydazo.welmeza.receiver.NetworkReceiver;

/**
 * Acts as its own click handler for every clickable view, as the connection listener, and as the
 * avatar picker's ResultCallback.
 */
public class EditChildInfoActivity extends AppCompatActivity implements View.OnClickListener, NetworkReceiver.ConnectionListener, ResultCallback {

    /**
     * Set from the "_id" and "_rev" of the loaded profile, and null until a load gets that far.
     */
    String revision;
    String childId;
    @BindView(R.id.back_iv)
    RelativeLayout back_iv;
    @BindView(R.id.internet_cl)
    ConstraintLayout internet_cl;

    @BindView(R.id.calendar_rl)
    RelativeLayout calendar_rl;
    @BindView(R.id.avatar_rl)
    RelativeLayout avatar_rl;
    @BindView(R.id.child_name_et)
    EditText child_name_et;
    @BindView(R.id.birthday_et)
    EditText birthday_et;
    @BindView(R.id.country_et)
    EditText country_et;

    @BindView(R.id.progressBar)
    SpinKitProgressBar progressBar;

    @BindView(R.id.select_avatar_tv)
    TextView select_avatar_tv;

    /**
     * Static, so it outlives this instance; onDestroy clears it only while it still refers to this
     * activity's view.
     */
    public static CircleImageView avatarImage;

    @BindView(R.id.save_btn)
    Button save_btn;

    @BindView(R.id.main_item_rl)
    RelativeLayout main_item_rl;

    DataManager session;
    AppUtils utils;
    /**
     * onResume sets this to true as it starts a load, and a failed load sets it back to false;
     * both onResume and onConnectionChanged load only while it is false.
     */
    boolean dataLoaded;
    IntentFilter connectivityFilter;
    NetworkReceiver connectivityReceiver;
    ProgressDialog progressDialog;

    private String type;
    private String childDeviceId;
    private String age;
    /**
     * Static and shared across instances. onCreate resets it to null, a loaded profile fills it
     * with the child's image, and onResult replaces it. Save sends nothing while it is null.
     */
    public static String avatarPath;

    /**
     * Sends the profile right away with the given path and whatever is currently in the name
     * field, through the same checks as the save button.
     */
    @Override
    public void onResult(String avatarPath) {
        EditChildInfoActivity.avatarPath = avatarPath;
        onClick(save_btn);
    }




    /**
     * Any picker still attached under the "AvatarDialog" tag is removed in the same transaction as
     * the new one is shown. Adding to the back stack lets Back pop the dialog. The fragment hands
     * its choice back through avatarCallback, which lands in onResult.
     */
    private void showAvatarDialog() {

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("AvatarDialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        AvatarPickerFragment newFragment = new AvatarPickerFragment();
        newFragment.avatarCallback = this;
        newFragment.show(ft, "AvatarDialog");
    }



    /**
     * Shows a non-cancelable dialog that both callbacks cancel, then posts the parent id, device
     * id, current name text and the given image. The screen stays open whether the save succeeds
     * or fails.
     */
    private void saveChildProfile(String image) {


        JSONObject jsonObject = new JSONObject();

        progressDialog = new ProgressDialog(EditChildInfoActivity.this);
        progressDialog.setMessage(getString(R.string.loading_with_dots));
        progressDialog.setCancelable(false);
        progressDialog.show();

        try {

            jsonObject.put("parent_id", session.getParentId());
            jsonObject.put("child_device_id", childDeviceId);
            jsonObject.put("child_name", child_name_et.getText().toString());
            jsonObject.put("avatar", image);

        } catch (Exception e) {
            e.printStackTrace();
        }


        ANRequest anRequest = AndroidNetworking.post("https://admin.family-guard.example/services/Child_profile_update/post_child_avatar")
                .addJSONObjectBody(jsonObject)
                .setPriority(Priority.MEDIUM)
                .build();

        anRequest.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.cancel();

                try {
                    String status = response.getString("status");
                    String message = response.getString("message");

                    // Both must match exactly, status as the string "200" and message as
                    // "Success"; any other reply closes the dialog and shows the server's message.
                    if (status.equals("200") && message.equals("Success")) {
                        // A success reply without "profile_info" returns here and leaves the
                        // session unchanged; otherwise the first entry's name and image become the
                        // session's child name and image.
                        JSONArray profileArray = response.optJSONArray("profile_info");

                        if (profileArray == null) return;
                        JSONObject profileObject = profileArray.optJSONObject(0);

                        String childName = profileObject.optString("child_name");
                        String childAvatar = profileObject.optString("child_image");

                        session.setChildName(childName);
                        session.setChildImage(childAvatar);
                    } else {
                        utils.showToast(message);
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



    /**
     * Shows the spinner, posts the parent and device ids, and fills the form from the first
     * "profile_info" entry; both callbacks hide the spinner again.
     */
    private void loadChildProfile() {
        progressBar.setVisibility(View.VISIBLE);

        JSONObject jsonObject = new JSONObject();

        try {

            jsonObject.put("parent_id", session.getParentId());
            jsonObject.put("child_device_id", childDeviceId);

        } catch (Exception e) {
            e.printStackTrace();
        }


        ANRequest anRequest = AndroidNetworking.post("https://admin.family-guard.example/services/Child_profile_update/get_child_profileinfo")
                .addJSONObjectBody(jsonObject)
                .setPriority(Priority.MEDIUM)
                .build();

        anRequest.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {



                progressBar.setVisibility(View.GONE);


                try {
                    // getJSONArray and getJSONObject(0) throw when the array is missing or empty.
                    // The catch only logs the error, so the form stays blank.
                    JSONArray profileArray = response.getJSONArray("profile_info");

                    JSONObject profileObject = profileArray.getJSONObject(0);

                    String childName = profileObject.optString("child_name");
                    String childAge = profileObject.optString("age");
                    String childImage = profileObject.optString("child_image");
                    String childCountry = profileObject.optString("country");

                    // These are read before any view is set, so a profile lacking "_id" or "_rev"
                    // leaves every field empty.
                    childId = profileObject.getString("_id");
                    revision = profileObject.getString("_rev");

                    child_name_et.setText(childName);
                    age = childAge;
                    // Keeps the loaded image as the avatar to send, so saving a new name without
                    // picking an avatar resends the current one.
                    avatarPath = childImage;
                    // The birthday field shows the server's "age" value as it is.
                    birthday_et.setText(childAge);

                    country_et.setText(childCountry);

                    Picasso.with(EditChildInfoActivity.this).load(childImage).into(avatarImage);



                } catch (Exception e) {

                    e.printStackTrace();

                }
            }

            @Override
            public void onError(ANError anError) {


                // Hides the spinner, reports the error and clears dataLoaded, so a later onResume
                // retries.
                progressBar.setVisibility(View.GONE);
                dataLoaded = false;
                utils.handleApiError(anError);

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editchild_info);
        ButterKnife.bind(this);
        session = new DataManager(this);
        utils = new AppUtils(this);

        //ImageView
        avatarImage = findViewById(R.id.avatar_iv);
        calendar_rl.setOnClickListener(this);
        avatar_rl.setOnClickListener(this);
        save_btn.setOnClickListener(this);
        select_avatar_tv.setOnClickListener(this);
        back_iv.setOnClickListener(this);

        // disable EditText
        birthday_et.setOnKeyListener(null);
        // With the key listener cleared and focus and input disabled, birthday and country are
        // display-only and only the name can be typed.
        birthday_et.setFocusable(false);
        birthday_et.setEnabled(false);
        birthday_et.setCursorVisible(false);

        country_et.setOnKeyListener(null);
        country_et.setFocusable(false);
        country_et.setEnabled(false);
        country_et.setCursorVisible(false);


        select_avatar_tv.setOnClickListener(this);
        avatar_rl.setOnClickListener(this);
        save_btn.setOnClickListener(this);


        AppUtils.setPurpleStatusBar(this);
        dataLoaded = false;
        // Clears the static path left by any earlier instance, so save does nothing until this
        // child's profile loads or an avatar is picked.
        avatarPath = null;
        connectivityFilter = new IntentFilter();
        connectivityFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        connectivityReceiver = new NetworkReceiver();

        // The launching intent must carry extras with "type" and "deviceID". type is later
        // lowercased and compared with "sample".
        Bundle extras = getIntent().getExtras();
        type = extras.getString("type");
        childDeviceId = extras.getString("deviceID");
        progressBar.setVisibility(View.GONE);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Comparing with this activity's own view means a newer instance that has already set the
        // static field keeps its reference.
        if (avatarImage == findViewById(R.id.avatar_iv)) avatarImage = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with registerReceiver in onResume, so the receiver is registered only between
        // resume and pause.
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        registerReceiver(connectivityReceiver, connectivityFilter);


        // dataLoaded is set before the request starts, so a load in progress is not repeated on
        // later resumes.
        if (dataLoaded == false) {

            // Only one of the offline layout and the main form is visible at a time.
            if (utils.isNetworkAvailable()) {
                dataLoaded = true;
                internet_cl.setVisibility(View.GONE);
                main_item_rl.setVisibility(View.VISIBLE);
                loadChildProfile();
            } else {
                internet_cl.setVisibility(View.VISIBLE);
                main_item_rl.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onConnectionChanged(boolean connected) {

        // Acts only while no load has started. Connecting shows the form and loads the profile;
        // disconnecting shows the offline layout.
        if (dataLoaded == false) {
            if (connected) {
                internet_cl.setVisibility(View.GONE);
                main_item_rl.setVisibility(View.VISIBLE);
                loadChildProfile();
            } else {
                internet_cl.setVisibility(View.VISIBLE);
                main_item_rl.setVisibility(View.GONE);
                dataLoaded = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_avatar_tv:
                showAvatarDialog();
                break;
            case R.id.avatar_rl:
                showAvatarDialog();
                break;

            case R.id.save_btn:

                // Checks run in order: empty, then any space, so only a first name is accepted.
                // For example, "Ana Maria" gets the first-name-only error.
                if (child_name_et.getText().toString().equals("")) {
                    child_name_et.setError(getString(R.string.no_filed_empty));
                } else if (child_name_et.getText().toString().contains(" ")) {

                    child_name_et.setError(getString(R.string.please_enter_child_first_name_only));
                } else if (session.isDemoAccount() || type.toLowerCase().equals("sample")) {

                    // Demo sessions and children whose type is "sample", in any letter case, are
                    // stopped before any request is built.
                    utils.showToast(getString(R.string.demo));


                } else {

                    // Sends the name with the loaded or picked avatar; before the profile loads it does nothing.
                    if (avatarPath != null)
                        saveChildProfile(avatarPath);

                }


                break;


            case R.id.back_iv:
                finish();
                break;




        }

    }

}
