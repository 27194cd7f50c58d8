/*
 * Shows one category's subset of the child device's permanent apps and lets the parent block or
 * unblock that whole subset with one switch. loadApps posts the parent and child device ids, turns
 * each returned app into an AppInfo, keeps only those matching the category passed in the intent,
 * and hands the list to a BlockedAppsAdapter. Moving the switch by hand opens a confirmation
 * dialog; confirming calls setAllAppsStatus, which posts every loaded app with one status and
 * reloads the list on success or restores the switch on failure. A connectivity receiver,
 * registered in onResume and unregistered in onPause, hides the list while offline and reloads it
 * when the connection returns.
 */
package sydazo.welmeza.Activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.welmeza.parentalvaluesparent.R;

import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.adapters.BlockedAppsAdapter;
import sydazo.welmeza.model.AppInfo;
import sydazo.welmeza.receiver.NetworkReceiver;

public class BlockedAppsActivity extends AppCompatActivity implements NetworkReceiver.ConnectionListener {


    RelativeLayout backLayout;
    SwitchCompat appSwitch;
    RecyclerView appsRecycler;
    TextView titleView;
    private ProgressDialog progressDialog;
    DataManager dataManager;
    String category;
    LinearLayout mainLayout;

    /**
     * Built once in onCreate and reused by each load; setApps replaces its data.
     */
    private BlockedAppsAdapter adapter;
    /**
     * Holds the filtered apps from the latest load; setAllAppsStatus sends exactly these entries.
     */
    private List<AppInfo> apps;
    ConstraintLayout internetLayout;
    IntentFilter connectivityFilter;
    NetworkReceiver connectivityReceiver;
    /**
     * Marks a switch change as made by a finger rather than by setChecked in code; the
     * checked-change listener opens a dialog only while this is true.
     */
    boolean userTouched=false;

    /**
     * Fetches the full app list and keeps only the entries for the current category; onCreate and
     * every reconnect call this again.
     */
    private void loadApps() {
        // A fresh list each call, so a reload never doubles entries.
        apps = new ArrayList<>();
        progressDialog = new ProgressDialog(BlockedAppsActivity.this);
        JSONObject data = new JSONObject();
        try {
            data.put("parent_id", dataManager.getParentId());
            data.put("child_device_id", dataManager.getChildDeviceId());

        } catch (Exception e) {
            e.printStackTrace();
        }
        com.androidnetworking.common.ANRequest.PostRequestBuilder apiRequest = com.androidnetworking.AndroidNetworking.post("https://admin.backend.example/services/Parent_child_apps/permanent_apps_list");
        apiRequest.addJSONObjectBody(data);
        apiRequest.setPriority(com.androidnetworking.common.Priority.MEDIUM);
        apiRequest.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onError(com.androidnetworking.error.ANError error) {
                progressDialog.cancel();
            }

            @Override
            public void onResponse(JSONObject response) {
                String str = response.toString();
                Log.v("str", str);

                progressDialog.cancel();
                try {

                    String status = response.getString("status");
                    String message = response.getString("message");
                    // Any other status or message adds nothing, and the previous list stays on
                    // screen.
                    if(status.equals("200") && message.equals("Success")){

                        JSONArray allApps = response.getJSONArray("All_apps");


                        for (int i=0; i<allApps.length(); i++){

                            JSONObject appObj = allApps.getJSONObject(i);

                            // The setters get fields other than their names suggest: the package
                            // name goes into the version code, the category into the bundle id and
                            // the status into the icon URL, and setAllAppsStatus reads the package
                            // name back from getVersionCode.
                            AppInfo app = new AppInfo();
                            app.setAppName(appObj.getString("app_name"));
                            app.setCategory(appObj.getString("app_icon"));
                            app.setVersionCode(appObj.getString("package_name"));
                            app.setBundleId(appObj.getString("app_category"));

                            String cat = appObj.getString("app_category");

                            app.setIconUrl(appObj.getString("app_status"));

                            // Matching uses substrings, so one server category can fall into
                            // several groups, and a category not named here adds no apps.
                            if(category.equals("Games")){
                                // For example, "Music & Video" contains "Music", so such an app is
                                // listed under Games as well as under Entertainment.
                                if(cat.contains(category) || cat.contains("Action") || cat.contains("Adventure")
                                        || cat.contains("Arcade") || cat.contains("Board") || cat.contains("Card")
                                        || cat.contains("Casino") || cat.contains("Casual") || cat.contains("Music")
                                        || cat.contains("Puzzle") || cat.contains("Racing") || cat.contains("Role Playing")
                                        || cat.contains("Simulation") || cat.contains("Strategy") || cat.contains("Trivia")
                                        || cat.contains("Word")){

                                    apps.add(app);

                                }

                            }else if(category.equals("Communication")){

                                if(cat.contains("Communication")){
                                    apps.add(app);
                                }
                            }else if(category.equals("Entertainment")){

                                if(cat.contains("Entertainment") || cat.contains("Video Players & Editors") || cat.contains("Music & Video")){
                                    apps.add(app);
                                }
                            }else if(category.equals("Social")){

                                if(cat.contains("Social")){
                                    apps.add(app);
                                }
                            }else if(category.equals("Sports")){

                                if(cat.contains("Sports")){
                                    apps.add(app);
                                }
                            }else if(category.equals("Education")){

                                if(cat.contains("Education") || cat.contains("Educational")){
                                    apps.add(app);
                                }
                            }else if(category.equals("Other")){

                                // Other keeps only apps that match none of the words in these two
                                // branches; "Tools" is kept, while "Music & Video" matches "Music"
                                // in the first branch and is dropped.
                                if(cat.contains("Games") || cat.contains("Action") || cat.contains("Adventure")
                                        || cat.contains("Arcade") || cat.contains("Board") || cat.contains("Card")
                                        || cat.contains("Casino") || cat.contains("Casual") || cat.contains("Music")
                                        || cat.contains("Puzzle") || cat.contains("Racing") || cat.contains("Role Playing")
                                        || cat.contains("Simulation") || cat.contains("Strategy") || cat.contains("Trivia")
                                        || cat.contains("Word") || cat.contains("Communication")|| cat.contains("Entertainment")) {

                                }else if( cat.contains("Video Players & Editors") || cat.contains("Music & Video") || cat.contains("Social")
                                        || cat.contains("Sports") || cat.contains("Education") || cat.contains("Educational")){


                                }else{

                                    apps.add(app);
                                }
                            }



                        }

                    }




                }catch (Exception e){

                    Log.v("ExceptionDeviceInfo",e.getMessage());
                }
                // With no match the adapter is not given the empty list, so the recycler keeps
                // whatever it showed before.
                if(apps.size() > 0){
                    adapter.setApps(apps);
                    appsRecycler.setAdapter(adapter);
                }
            }
        });

    }

    /**
     * Returning false leaves the touch unconsumed, so the switch still toggles and fires its
     * checked-change listener with the flag already set.
     */
    private boolean onSwitchTouched(View view, MotionEvent motionEvent){
        userTouched=true;
        return false;
    }
    private void onBackClicked(View view){
        finish();
    }
    /**
     * Posts the loaded apps with one status, 1 when the switch is turned off and 0 when it is
     * turned on, then reloads or reverts depending on the reply.
     */
    private void setAllAppsStatus(int status){
        JSONObject data = new JSONObject();

        JSONArray app_list =new JSONArray();
        List appList = new ArrayList<>();
        try {
            data.put("parent_id",dataManager.getParentId());
            data.put("child_device_id",dataManager.getChildDeviceId());
            // Only apps of the current category are sent; an empty list posts an empty block_apps
            // array.
            for(int i=0; i< apps.size(); i++){
                AppInfo appInfo = apps.get(i);
                JSONObject obj = new JSONObject();
                obj.put("app_name", appInfo.getAppName());
                obj.put("package_name",appInfo.getVersionCode());
                // Sent as text, so 1 becomes "1".
                obj.put("app_status",status+"");
                app_list.put(obj);
            }
            data.put("block_apps",app_list);


        }catch (Exception e){
            e.printStackTrace();
        }
        com.androidnetworking.common.ANRequest.PostRequestBuilder apiRequest = com.androidnetworking.AndroidNetworking.post("https://admin.backend.example/services/Parent_child_blockunblock_all_apps/blockunblock_apps");
        apiRequest.addJSONObjectBody(data);
        apiRequest.setPriority(com.androidnetworking.common.Priority.MEDIUM);

        apiRequest.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onError(com.androidnetworking.error.ANError error) {
                // On a network failure the switch goes back to where it stood before the dialog.
                revertAllAppsSwitch(status);
            }

            @Override
            public void onResponse(JSONObject response) {
                String str = response.toString();
                Log.v("str",str);
                try{
                    String status = response.getString("status");
                    String message = response.getString("message");
                    if(status.equals("200") && message.equals("Success")){

                        // Reloading fetches the statuses as stored after the change; the return
                        // skips the revert below.
                        loadApps();
                        return;
                    }

                }catch (Exception e){

                }
                // A non-success reply or an unreadable one lands here.
                revertAllAppsSwitch(status);
            }
        });
    }

    /**
     * Puts the switch back to its state before the request, without opening the dialog, and tells
     * the parent.
     */
    private void revertAllAppsSwitch(int status){
        userTouched = false;
        // status 1 was requested by switching off, so the switch is set checked again; status 0
        // came from switching on, so it is cleared.
        appSwitch.setChecked(status == 1);
        new AppUtils(this).showToast(getString(R.string.something_went_wrong));
    }

    @Override
    public void onConnectionChanged(boolean status) {
        // true hides the offline panel and refetches; false shows the panel and hides the list.
        if(status){
            internetLayout.setVisibility(View.GONE);
            appsRecycler.setVisibility(View.VISIBLE);
            loadApps();

        }else{
            internetLayout.setVisibility(View.VISIBLE);
            appsRecycler.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_blockedapps);

        dataManager= new DataManager(BlockedAppsActivity.this);
        // Binding runs, yet every view below is still looked up by id.
        ButterKnife.bind(this);

        appSwitch =(SwitchCompat)findViewById(R.id.app_switch);
        appsRecycler = (RecyclerView) findViewById(R.id.blockapprecyler);
        titleView = (TextView)findViewById(R.id.title_apps_blocking);
        backLayout = (RelativeLayout)findViewById(R.id.back_rl);
        internetLayout =(ConstraintLayout)findViewById(R.id.internet_cl);
        mainLayout = (LinearLayout)findViewById(R.id.main_item_ll);

        // The intent must carry extras, and category drives the filter in loadApps.
        Bundle extras = getIntent().getExtras();
        String UserId = extras.getString("UserID");
        String Did= extras.getString("DeviceID");
        category = extras.getString("category");
        titleView.setText(getString(R.string.app_blocking));

        appsRecycler.setLayoutManager(new LinearLayoutManager(BlockedAppsActivity.this));
        adapter = new BlockedAppsAdapter(BlockedAppsActivity.this);
        loadApps();

        // The touch listener runs before the checked change, so a finger toggle arrives with
        // userTouched already true.
        appSwitch.setOnTouchListener((v, event) -> onSwitchTouched(v,event));
        appSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(userTouched) {
                    AlertDialog.Builder alertDialogBuilder;

                    // Unchecking asks to block everything in the list, checking asks to unblock
                    // it.
                    if (!isChecked) {

                        alertDialogBuilder = new AlertDialog.Builder(BlockedAppsActivity.this);
                        alertDialogBuilder.setMessage(getString(R.string.apps_blocking_alert));


                        alertDialogBuilder.setPositiveButton(getString(R.string.yes_), (dialog, which) -> {
                            setAllAppsStatus(1);
                        });
                        alertDialogBuilder.setNegativeButton(getString(R.string.no), (dialog, which) -> {
                            // The flag is cleared before setChecked, so the programmatic change
                            // back does not reopen the dialog.
                            userTouched = false;
                            appSwitch.setChecked(true);
                            dialog.cancel();

                        });
                    } else {

                        alertDialogBuilder = new AlertDialog.Builder(BlockedAppsActivity.this);
                        alertDialogBuilder.setMessage(getString(R.string.apps_unblocking_alert));
                        alertDialogBuilder.setPositiveButton(getString(R.string.yes_), (dialog, which) -> {
                            setAllAppsStatus(0);
                        });
                        alertDialogBuilder.setNegativeButton(getString(R.string.no), (dialog, which) -> {
                            userTouched = false;
                            appSwitch.setChecked(false);
                            dialog.cancel();

                        });

                    }


                    AlertDialog dialog = alertDialogBuilder.create();
                    dialog.show();
                }
            }
        });
        backLayout.setOnClickListener(view->onBackClicked(view));
        AppUtils.setPurpleStatusBar(BlockedAppsActivity.this);
        internetLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);

        // The filter and receiver are only created here; registration waits for onResume.
        connectivityFilter =new IntentFilter();
        connectivityFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        connectivityReceiver = new NetworkReceiver();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must pair with the registration in onResume, since unregistering a receiver that is not
        // registered throws.
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(connectivityReceiver,connectivityFilter);
    }
}
