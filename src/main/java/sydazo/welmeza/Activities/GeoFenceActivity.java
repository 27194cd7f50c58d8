/*
 * Lists the geofences the server holds for the current parent and child device, and lets the user
 * add or delete them. onResume reloads the list on every return when the network is up, rebuilding
 * the fences list and the fenceLimitReached flag from the reply. onAddFenceClick reads that flag,
 * and onItemClicked updates both after the adapter reports a deletion. Each fence is stored in a
 * generic Event model whose setters carry unrelated fence fields, so code that reads an Event must
 * follow the mapping used in loadFences.
 */
package sydazo.welmeza.Activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.welmeza.parentalvaluesparent.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.adapters.GeofenceAdapter;
import sydazo.welmeza.custom.SpinKitProgressBar;
import sydazo.welmeza.listeners.ItemClickListener;
import sydazo.welmeza.model.Event;

public class GeoFenceActivity extends AppCompatActivity implements ItemClickListener {

    RecyclerView geofenceRv;
    RelativeLayout backLayout;
    LinearLayout mainItemLl;
    TextView familyTvDetail;
        SpinKitProgressBar progressBar;
    RelativeLayout addRl;
    AdView adView;
    ArrayList<Event> fences;
    GeofenceAdapter adapter;
    AppUtils uiHelper;
    DataManager sessionPrefs;
    /**
     * Starts false, so adding is allowed until a load says otherwise. A resume while offline keeps
     * the last value.
     */
    boolean fenceLimitReached = false;

    /**
     * Clears fences before the request, so each load replaces the list instead of adding to it.
     * The spinner hides the list until a callback runs.
     */
    private void loadFences() {

        progressBar.setVisibility(View.VISIBLE);
        mainItemLl.setVisibility(View.GONE);
        fences = new ArrayList<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parent_id", sessionPrefs.getParentId());
            jsonObject.put("child_device_id", sessionPrefs.getChildDeviceId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        ANRequest.PostRequestBuilder request = AndroidNetworking.post("https://admin.service.example/services/Geofencing_services/parent_get_fence");
        request.addJSONObjectBody(jsonObject);
        request.setPriority(Priority.MEDIUM);

        ANRequest build = request.build();
        build.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onError(ANError error) {
                progressBar.setVisibility(View.GONE);
                mainItemLl.setVisibility(View.VISIBLE);
                // A 404 is treated as having no fences: no error is reported and only the empty
                // message is shown.
                if (error.getErrorCode()!=404){
                    uiHelper.handleApiError(error);
                }
                familyTvDetail.setVisibility(View.VISIBLE);
                geofenceRv.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(JSONObject response) {

                progressBar.setVisibility(View.GONE);
                mainItemLl.setVisibility(View.VISIBLE);
                try {
                    JSONArray results = response.getJSONArray("Geofence");
                    // Five fences set the limit: a sixth cannot be added. If parsing throws before
                    // this line, the previous value stays.
                    fenceLimitReached = results.length()>=5;

                    for (int i = 0; i < results.length(); i++) {
                        JSONObject result = results.getJSONObject(i);
                        // Mapping: note=date_time, title=fence_name, category=fence_type,
                        // startTime=latitude, endTime=longitude, date=radius,
                        // subtitle=geofence_id, message=status, status=image URL, code=_id,
                        // ownerId=_rev.
                        Event model = new Event();
                        model.setNote(result.getString("date_time"));
                        model.setTitle(result.getString("fence_name"));
                        model.setCategory(result.getString("fence_type"));
                        model.setStartTime(result.getString("latitude"));
                        model.setEndTime(result.getString("longitude"));
                        model.setDate(result.getString("radius"));
                        model.setSubtitle(result.getString("geofence_id"));
                        model.setMessage(result.getString("status"));
                        // The image file name is appended to the upload folder URL, so status
                        // holds a full address.
                        model.setStatus("https://admin.service.example/uploads/geofence/" + result.getString("geofence_image"));
                        model.setCode(result.getString("_id"));
                        model.setOwnerId(result.getString("_rev"));
                        fences.add(model);
                    }
                } catch (Exception e) {
                    // A missing key stops the loop, and fences parsed before it are kept and still
                    // shown.
                    e.printStackTrace();
                }
                // When nothing was parsed, the list and the empty message keep the visibility they
                // already had.
                if (fences.size() > 0) {

                    adapter.setFences(fences);
                    geofenceRv.setAdapter(adapter);
                    geofenceRv.setVisibility(View.VISIBLE);
                    familyTvDetail.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Checks the limit flag from the last loadFences. Deleting a fence updates it from the list
     * size.
     */
    private void onAddFenceClick(View view) {
        if (fenceLimitReached) {
            uiHelper.showToast(getString(R.string.fence_limit_is_over));
        } else {
            Intent intent = new Intent(this, GeofenceAddEditActivity.class);
            intent.putExtra("source", "add");
            startActivity(intent);
        }
    }

    private void onBackClick(View view){
        finish();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geo_fence);

        geofenceRv = findViewById(R.id.geofence_rl);
        backLayout = findViewById(R.id.back_geofencing);
        mainItemLl = findViewById(R.id.main_item_ll);
        ConstraintLayout internetLayout = findViewById(R.id.internet_cl);
        familyTvDetail = findViewById(R.id.family_tv_detail);
        progressBar = findViewById(R.id.progressBar);
        addRl = findViewById(R.id.add_rl);
        adView = findViewById(R.id.adView);

        ButterKnife.bind(this);

        uiHelper = new AppUtils(this);
        sessionPrefs = new DataManager(this);
        // The activity is passed as both context and ItemClickListener, so deletions made in the
        // adapter come back to onItemClicked.
        adapter = new GeofenceAdapter(this, this);
        geofenceRv.setLayoutManager(new LinearLayoutManager(this));

        addRl.setOnClickListener(this::onAddFenceClick);
        backLayout.setOnClickListener(this::onBackClick);
        AppUtils.setTransparentStatusBar(this);

        if (sessionPrefs.isDemoMode()) {
            uiHelper.showDemoMessageOnce(getString(R.string.geo_fencing), getResources().getString(R.string.geo_fencing_demo));
        }

        // The ad is always requested; when ads are disabled, the view is only hidden.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        if (!sessionPrefs.isAdsEnabled()) {
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return, for example from GeofenceAddEditActivity, so
        // newly added fences appear. While offline, the list is hidden and no request is made.
        if (uiHelper.isNetworkAvailable()) {
            loadFences();
        } else {
            geofenceRv.setVisibility(View.GONE);
            familyTvDetail.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onItemClicked(String source, String message, int position) {
        // Only the deleted_fence source is handled, and position is taken as an index into fences.
        // The limit is then recomputed: five fences minus one leaves four, which allows adding
        // again.
        if (source.equals("deleted_fence")) {
            fences.remove(position);
            fenceLimitReached = fences.size() >= 5;
            uiHelper.showToast(getString(R.string.fenc_deleted_successfully));
            adapter.notifyDataSetChanged();
        }
    }
}
