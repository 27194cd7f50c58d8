/*
 * Lets a parent add a URL to the block list of the current child device and shows the list already
 * stored on the server. onCreateView builds the views and creates the session, helper and adapter,
 * then wires the block button and swipe-to-refresh and loads the list once. A block click checks
 * for a demo account and an empty field, then blockUrl posts the URL and reloads the list on
 * success. loadBlockedUrls posts the parent and child ids, turns the returned block_url array into
 * BlockedUrl rows and hands them to the adapter. Both requests read ids from session, so they only
 * work after onCreateView has set it.
 */
package sydazo.welmeza.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.welmeza.parentalvaluesparent.R;

import com.androidnetworking.common.ANRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.adapters.RestrictedNumbersAdapter;
import sydazo.welmeza.model.BlockedUrl;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.error.ANError;
import com.androidnetworking.common.Priority;
import com.androidnetworking.AndroidNetworking;

/**
 * A simple {@link Fragment} subclass.
 */
public class BlockWebsitesFragment extends Fragment {


    /**
     * Source of the URL to block; it is cleared only after the server reports success.
     */
    private EditText urlInput;
    private AppUtils uiHelper;
    /**
     * Supplies the parent and child-device ids sent with every request, plus the demo and ads
     * flags.
     */
    private DataManager session;
    /**
     * Replaced by a new list at the start of each load, so rows from an earlier load are never
     * appended to.
     */
    private List<BlockedUrl> blockedUrls;
    /**
     * Created once in onCreateView and reused; each successful load passes it the fresh list.
     */
    private RestrictedNumbersAdapter blockedUrlAdapter;

    RecyclerView blockedUrlsRecyclerView;

    SwipeRefreshLayout swipeRefresh;

    AdView adView;

    public BlockWebsitesFragment() {
        // Required empty public constructor
    }

    private void onBlockButtonClick(){
        // Demo accounts only get a toast and no request is sent.
        if (session.isDemoAccount()) {
                uiHelper.showToast(getString(R.string.demo));
        }else {
            // The emptiness check runs on the trimmed text. Whitespace-only input is rejected
            // like an empty field.
            if (urlInput.getText().toString().trim().equals("")) {
                urlInput.setError(getString(R.string.no_filed_empty));
            } else {
                blockUrl(urlInput.getText().toString().trim());
            }
        }
    }
    /**
     * The caller has already trimmed url. The request runs asynchronously, so both callbacks run
     * after this method has returned.
     */
    private void blockUrl(final String url){
        JSONObject params = new JSONObject();
        try {
            params.put("parent_id", session.getParentId());
            params.put("child_device_id", session.getChildDeviceId());
            params.put("url", url);
            params.put("keyword_category", "custom");

        } catch (Exception e) {
            e.printStackTrace();
        }
        ANRequest.PostRequestBuilder request = AndroidNetworking.post("https://admin.service.example/services/Parent_child_internethistory/webcontrol_block_url");
        request.addJSONObjectBody(params);
        request.setPriority(Priority.MEDIUM);
        request.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onError(ANError anError) {
                  // Error reporting is left to uiHelper, and the typed URL stays in the field so
                  // it can be retried.
                  uiHelper.handleApiError(anError);
            }

            @Override
            public void onResponse(JSONObject response) {
                try {
                    String status = response.getString("status");
                    String message =response.getString("message");

                    // Both fields must match exactly; any other status or message is ignored
                    // silently.
                    if (status.equals("200") && message.equals("Success")) {
                        // Clearing the field before reloading means the new entry appears in the
                        // list while the input is ready for the next URL.
                        urlInput.setText("");
                        loadBlockedUrls();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Called on creation, on every swipe refresh and after each successful block.
     */
    private void loadBlockedUrls(){
        blockedUrls = new ArrayList<>();
        JSONObject params = new JSONObject();
        try {
            params.put("parent_id", session.getParentId());
            params.put("child_device_id", session.getChildDeviceId());

        } catch (Exception e) {
            e.printStackTrace();
        }
        ANRequest.PostRequestBuilder request = AndroidNetworking.post("https://admin.service.example/services/Parent_child_internethistory/webcontrol_show_blockurl");
        request.addJSONObjectBody(params);
        request.setPriority(Priority.MEDIUM);
        request.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onError(ANError anError) {
                // On a failed request the list is hidden and the refresh spinner is stopped.
                blockedUrlsRecyclerView.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onResponse(JSONObject response) {
                // The spinner stops on any response, whatever its status.
                swipeRefresh.setRefreshing(false);
                try {
                    String status = response.getString("status");
                    String message =response.getString("message");

                    if (status.equals("200") && message.equals("Success")) {

                        JSONArray block_url = response.getJSONArray("block_url");
                        // With an empty array nothing is passed to the adapter, so the recycler
                        // keeps whatever it showed before.
                        if (block_url.length()>0) {
                            for (int i = 0; i<block_url.length();i++){
                                BlockedUrl blockedUrl = new BlockedUrl();
                                JSONObject block_url_object = block_url.getJSONObject(i);
                                // Each element needs url, _id and _rev; a missing key throws, the
                                // catch below takes it, and the adapter keeps its old rows.
                                blockedUrl.setUrl(block_url_object.getString("url"));
                                blockedUrl.setId(block_url_object.getString("_id"));
                                blockedUrl.setRev(block_url_object.getString("_rev"));
                                blockedUrls.add(blockedUrl);
                            }
                            blockedUrlsRecyclerView.setVisibility(View.VISIBLE);
                            swipeRefresh.setRefreshing(false);

                            blockedUrlAdapter.setItems(blockedUrls);
                            // Setting the adapter again after setItems makes the recycler rebind
                            // all rows from the new list.
                            blockedUrlsRecyclerView.setAdapter(blockedUrlAdapter);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The clicked view is not used; every click goes through the same demo and empty-field checks.
     */
    private void onBlockClick(View view){
        onBlockButtonClick();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_block_websites, container, false);
        ButterKnife.bind(this,view);
        // These views are looked up by id here rather than through the ButterKnife bind call
        // above.
        blockedUrlsRecyclerView = (RecyclerView) view.findViewById(R.id.web_block_rv);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeToRefresh);
        adView = view.findViewById(R.id.adView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        blockedUrlsRecyclerView.setLayoutManager(layoutManager);

        // The session, helper and adapter must exist before the first load at the end of this
        // method, because its callbacks use them.
        session = new DataManager(getContext());
        uiHelper = new AppUtils(getContext());
        urlInput = (EditText)view.findViewById(R.id.url_et);
        Button blockButton =(Button) view.findViewById(R.id.block_btn);
        blockedUrlAdapter = new RestrictedNumbersAdapter(getContext());

        blockButton.setOnClickListener((View v)->{onBlockClick(v);});
        // A swipe reruns the full load, which replaces the list.
        swipeRefresh.setOnRefreshListener(this::loadBlockedUrls);
        swipeRefresh.setColorSchemeResources(
                R.color.purple,
                R.color.colorPrimaryDark,
                R.color.viewdemocolor,
                R.color.purple);
        loadBlockedUrls();
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad is always requested, then hidden if the session has ads turned off.
        adView.loadAd(adRequest);
        if (!session.isAdsEnabled())
            adView.setVisibility(View.GONE);
        return view;
    }

}
