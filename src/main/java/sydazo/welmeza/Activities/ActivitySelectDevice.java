/*
 * Lists the parent's child devices from the server and manages the activation cards, a three-slide
 * tutorial for the empty case, and a map-type toggle. Several triggers reload the list through
 * loadDevices: onResume, swipe-to-refresh, a subscription broadcast, the tutorial's last Next tap,
 * and each activation reply. On a reply, loadDevices rebuilds the list, applies payment details
 * through AppUtils and recomputes PaymentState.purchasePending, which decides whether the
 * activation cards show. An empty list, or the "Profile info data not found." error, leads to
 * showEmptyState. That method shows the tutorial until tutorialFinished is set, and after that a
 * dialog that closes the screen.
 */
package sydazo.welmeza.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.github.islamkhsh.CardSliderViewPager;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welmeza.parentalvaluesparent.R;

import app.billing.PaymentState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.adapters.NextButtonListener;
import sydazo.welmeza.adapters.SelectDeviceAdapter;
import sydazo.welmeza.adapters.TutorialPagerAdapter;
import sydazo.welmeza.model.Child;
import sydazo.welmeza.model.Headline;

public class ActivitySelectDevice extends AppCompatActivity implements NextButtonListener, OnMapReadyCallback {

    FloatingActionButton fab;
    GoogleMap map;
    /**
     * True while the map shows the hybrid type; the fab handler flips it together with the map
     * type and its icon.
     */
    Boolean mapToggled = false;
    ConstraintLayout internetLayout;
    private RecyclerView deviceRecycler;
    /**
     * Replaced with a new list on each successful load, and that list reference is handed to the
     * adapter.
     */
    private List<Child> devices = new ArrayList<>();
    RelativeLayout noticeLayout;
    private SelectDeviceAdapter deviceAdapter;
    SubscriptionReceiver subscriptionReceiver;
    /**
     * Hides the cards and gives the adapter an empty list before posting, so earlier rows and
     * cards are not shown while the request runs.
     */
    private void loadDevices() {
        hideDeviceCards(); // default hide until determined
        devices = new ArrayList<>();
        deviceAdapter.setDevices(devices);
        deviceRecycler.setAdapter(deviceAdapter);
        progressBar.setVisibility(View.VISIBLE);
        JSONObject jsonObject = new JSONObject();
        try {
            // If reading the parent id throws, the body is sent without parent_id; the exception
            // is only printed.
            String parentIdStr = session.getParentId();
            jsonObject.put("parent_id", parentIdStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ANRequest.PostRequestBuilder request = AndroidNetworking.post("https://admin.service.example/Child_profile_update/child_devices_info");
        request.addJSONObjectBody(jsonObject);
        request.setPriority(Priority.MEDIUM);
        request.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onError(ANError anError) {
                // Both callbacks stop the progress bar and the swipe indicator first, whatever
                // happens next.
                progressBar.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);
                try {

                    String body = anError.getErrorBody(); // raw response body
                    // An error with no body, or an empty one, goes to the helper's generic error
                    // handling.
                    if (body == null || body.equals("")) {
                        helper.handleApiError(anError);
                        return;
                    }

                    JSONObject jsonObject1 = new JSONObject(body);
                    String err = jsonObject1.optString("message");
                    // The server reports a parent with no devices as an error carrying this exact
                    // message, so it is handled as an empty list rather than a failure.
                    if (err.equals("Profile info data not found.")) {
                        showEmptyState();

                        // Apply subscription info
                        JSONObject paymentDetails = jsonObject1.optJSONObject("payment_details");

                        // optJSONObject yields null when payment_details is missing or not an
                        // object, and that null is passed on as is.
                        helper.applySubscriptionInfo(paymentDetails);

                    } else {
                        helper.handleApiError(anError);
                    }
                } catch (Exception e) {
                    // A body that is not valid JSON lands here. The list is re-enabled and shown
                    // empty, and the notice layout is hidden.
                    e.printStackTrace();
                    helper.showToast(ActivitySelectDevice.this.getString(R.string.something_went_wrong));
                    deviceRecycler.setEnabled(true);
                    mSwipeRefreshLayout.setEnabled(true);
                    deviceRecycler.setVisibility(View.VISIBLE);
                    devices.clear();
                    deviceAdapter.setDevices(devices);
                    deviceRecycler.setAdapter(deviceAdapter);
                    noticeLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResponse(JSONObject response) {
                progressBar.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);
                try {
                    Log.e("get_child", "Api child info " + response);

                    // A fresh list, so the adapter keeps showing its current list until setDevices
                    // below.
                    devices = new ArrayList<>();
                    // getJSONArray throws if profile_info is missing. The catch only logs, so the
                    // empty list and hidden cards set at the start of loadDevices remain.
                    JSONArray profileInfo = response.getJSONArray("profile_info");
                    for (int i = 0; i < profileInfo.length(); i++) {
                        JSONObject child = profileInfo.getJSONObject(i);
                        Child child_info = new Child(child);
                        devices.add(child_info);
                    }

                    // Apply subscription info
                    JSONObject paymentDetails = response.optJSONObject("payment_details");
                    // updateFlagFromCount reads PaymentState.planIndex only after
                    // applySubscriptionInfo has run with this response's payment details.
                    helper.applySubscriptionInfo(paymentDetails);
                    updateFlagFromCount(devices, PaymentState.planIndex);

                    // The activation cards appear only while a purchase is pending for the counted
                    // devices.
                    if (PaymentState.purchasePending) {
                        showDeviceCards();
                    } else {
                        hideDeviceCards();
                    }


                    deviceRecycler.setEnabled(true);
                    mSwipeRefreshLayout.setEnabled(true);
                    deviceRecycler.setVisibility(View.VISIBLE);
                    deviceAdapter.setDevices(devices);
                    deviceAdapter.notifyDataSetChanged();
                    noticeLayout.setVisibility(View.GONE);

                    // An empty result still goes through the steps above, then showEmptyState
                    // overrides their visibility settings.
                    if (devices.size() == 0) {
                        showEmptyState();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Counts devices whose addsEnabled is false. With planIndex 3 and two such devices, 2 != 3
     * sets purchasePending to true and the cards show. A planIndex of 0 or less leaves the flag as
     * it was.
     */
    private void updateFlagFromCount(List<Child> devices, int planIndex) {
        int activeCount = 0;
        for (Child d : devices) {
            if (!d.addsEnabled) { // if NOT true
                activeCount++;
            }
        }
        if(planIndex>0) PaymentState.purchasePending = ( activeCount != planIndex );



    }

    private void hideDeviceCards() {
        activate_devices.setVisibility(View.GONE);
        note_card.setVisibility(View.GONE);
    }

    /**
     * Runs on swipe. Without a network, loadDevices is skipped, so the swipe indicator is stopped
     * here.
     */
    private void onRefreshRequested(AppUtils helper) {
        // Refresh logic
        if (helper.isNetworkAvailable()) {
            loadDevices();
        } else {
            helper.showToast(ActivitySelectDevice.this.getString(R.string.no_internet_toast));
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Reloads on the "com.welmeza.SUBSCRIPTION_SUCCESS" broadcast. It is registered in
     * onCreate and unregistered in onDestroy.
     */
    private class SubscriptionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadDevices();
        }
    }

    private void onActivateClicked(View view) {
        activateDevices();
    }

    /**
     * Set only when the last tutorial slide's Next is tapped. It switches showEmptyState from the
     * tutorial to the closing dialog.
     */
    boolean tutorialFinished = false;

    /**
     * Once the tutorial is done and the list is still empty, an OK dialog finishes the activity.
     * Otherwise the tutorial pager replaces the list, and refresh is disabled so a swipe cannot
     * reload over it.
     */
    private void showEmptyState() {
        // POPUP ONLY AFTER TUTORIAL COMPLETED
        if (tutorialFinished && devices.size() == 0) {
            AppUtils.DialogActionListener listener = new AppUtils.DialogActionListener() {
                @Override
                public void onAction(DialogInterface dialog, int which) {
                    // call finish
                    finish();
                }
            };
            String message = getString(R.string.childe_device_text);
            helper.showOkDialog(getString(R.string.alert),message,listener);

        } else {
            noticeLayout.setVisibility(View.VISIBLE);
            deviceRecycler.setVisibility(View.GONE);
            activate_devices.setVisibility(View.GONE);
            note_card.setVisibility(View.GONE);

            deviceRecycler.setEnabled(false);
            mSwipeRefreshLayout.setEnabled(false);


            ArrayList<Headline> headlineList = buildTutorialSlides();
            TutorialPagerAdapter tutorialPagerAdapter = new TutorialPagerAdapter(headlineList);
            // Links the pager's Next buttons back to onNextClicked.
            tutorialPagerAdapter.nextButtonListener = this;
            no_device_viewpager.setAdapter(tutorialPagerAdapter);
        }

    }

    private void showDeviceCards() {
        activate_devices.setVisibility(View.VISIBLE);
        note_card.setVisibility(View.VISIBLE);
    }

    @BindView(R.id.no_device_viewpager)
    CardSliderViewPager no_device_viewpager;


    /**
     * Slides are at positions 0 to 2. Tapping Next on 0 or 1 moves one slide on, while 2 gives 3,
     * which marks the tutorial finished and reloads. An empty result then shows the dialog. The
     * limit of 3 matches the three slides built below.
     */
    @Override
    public void onNextClicked(int position) {
        int nextPosition = position + 1;
        if (nextPosition < 3) {
            no_device_viewpager.setCurrentItem(nextPosition);
        } else {
            // Tutorial finished manually
            tutorialFinished = true;
            loadDevices();
        }
    }

    /**
     * setPosition receives a drawable resource id for each slide's image, not an index.
     */
    public ArrayList<Headline> buildTutorialSlides() {
        Headline headline1 = new Headline();
        headline1.setTitle(getString(R.string.tutorial_title));
        headline1.setDescription(getString(R.string.tutorial_1));
        headline1.setPosition(R.drawable.step_1);

        Headline headline2 = new Headline();
        headline2.setTitle(getString(R.string.tutorial_2));
        headline2.setDescription(getString(R.string.tutorial_3));
        headline2.setPosition(R.drawable.step_2);

        Headline headline3 = new Headline();
        headline3.setTitle(getString(R.string.tutorial_4));
        headline3.setDescription(getString(R.string.tutorial_5));
        headline3.setPosition(R.drawable.step_3);

        ArrayList<Headline> headlines = new ArrayList<>();
        headlines.add(headline1);
        headlines.add(headline2);
        headlines.add(headline3);

        return headlines;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed, so the session is cleared as the screen is closed.
        session.clearSession();
    }

    AppUtils helper;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_device);
        AppUtils.applyStatusBarTheme(this);
        ButterKnife.bind(this);


        // helper and session exist before onResume first calls loadDevices, which depends on both.
        helper = new AppUtils(this);
        session = new DataManager(this);

        MapView mMapView = (MapView) findViewById(R.id.map_view);
        // The map arrives later in onMapReady. Until then the fab handler returns without acting.
        mMapView.getMapAsync(this);
        fab = findViewById(R.id.fab);
        deviceRecycler = findViewById(R.id.selectdevicerecycler);
        noticeLayout = findViewById(R.id.notice_rl);
        deviceRecycler.setLayoutManager(new LinearLayoutManager(this));
        deviceAdapter = new SelectDeviceAdapter(this);
        internetLayout = findViewById(R.id.internet_cl);
        internetLayout.setVisibility(View.GONE);

        progressBar.animate();
        // A second AppUtils instance, used by the refresh listener and the demo message.
        AppUtils appUtils = new AppUtils(this);
        // Swipe refresh goes through onRefreshRequested, which checks the network before
        // reloading.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshRequested(appUtils));
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (map == null) {
                    return;
                }
                if (mapToggled) {
                    map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    mapToggled = false;
                    fab.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(ActivitySelectDevice.this, R.drawable.ic_earth_uncheck));

                } else {
                    map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                    mapToggled = true;
                    fab.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(ActivitySelectDevice.this, R.drawable.ic_earth_check));

                }
            }
        });


        mSwipeRefreshLayout.setColorSchemeResources(R.color.purple, R.color.colorPrimaryDark, R.color.viewdemocolor, R.color.purple);


        // Demo mode: explain the family map
        if (session.isDemoMode()) {
            // Shown only in demo mode, to explain the family map.
            appUtils.showDemoMessageOnce(
                    getString(R.string.family_map),
                    getResources().getString(R.string.family_map_demo)
            );

        }

        IntentFilter filter = new IntentFilter("com.welmeza.SUBSCRIPTION_SUCCESS");
        subscriptionReceiver = new SubscriptionReceiver();
        registerReceiver(subscriptionReceiver, filter);

        // The activate button sends the adapter's selected device ids through activateDevices.
        activate_devices_btn.setOnClickListener(v -> onActivateClicked(v));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscriptionReceiver != null) {
            unregisterReceiver(subscriptionReceiver);
        }
    }

    @BindView(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, including the first one after onCreate.
        loadDevices();

    }

    @BindView(R.id.activate_devices)
    CardView activate_devices;

    @BindView(R.id.note_card)
    CardView note_card;

    @BindView(R.id.activate_devices_btn)
    Button activate_devices_btn;

    DataManager session;


    /**
     * Sends the ids of the devices the user has selected so that they get activated
     */
    private void activateDevices() {

        progressBar.setVisibility(View.VISIBLE);
        // The button stays disabled until a reply arrives, so repeated taps cannot send
        // overlapping activation requests.
        activate_devices_btn.setEnabled(false);
        JSONObject jsonObject = new JSONObject();
        try {
            String parentIdStr = session.getParentId();
            jsonObject.put("parent_id", parentIdStr);
            // The adapter's current selection is sent together with the parent id.
            jsonObject.put("child_device_ids", deviceAdapter.selectedDevices);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ANRequest.PostRequestBuilder request = AndroidNetworking.post("https://admin.service.example/ActivateChildDevices/activateDevices");
        request.addJSONObjectBody(jsonObject);
        request.setPriority(Priority.MEDIUM);
        request.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onError(ANError anError) {
                // The user sees no message on failure. Both outcomes re-enable the button and
                // reload the list so it shows the server's current state.
                progressBar.setVisibility(View.GONE);
                activate_devices_btn.setEnabled(true);
                loadDevices();
            }

            @Override
            public void onResponse(JSONObject response) {
                progressBar.setVisibility(View.GONE);
                activate_devices_btn.setEnabled(true);
                loadDevices();

            }
        });
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored for the fab handler, which ignores taps while this is null.
        map = googleMap;
    }

    /**
     * Takes a View so it can serve as a click handler; it opens account settings.
     */
    public void showSettings(View view) {
        startActivity(new Intent(this, AccountSettingsActivity.class));
    }

    public void showTutorial(View view) {
        // Reuses showEmptyState. After the tutorial is finished, and with no devices, this shows
        // the closing dialog instead of the slides.
        showEmptyState();
    }

}
