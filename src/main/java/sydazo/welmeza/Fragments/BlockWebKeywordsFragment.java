/*
 * Fetches the keyword list for the current parent and child device from a web service and shows it
 * in a vertical RecyclerView. A spinner shows while the request runs, and a no-data panel appears
 * when nothing usable comes back. onCreateView binds the views, creates the session and adapter,
 * then calls loadKeywords, whose asynchronous listener fills a fresh list and hands it to the
 * adapter. A banner ad is always requested, and its view is hidden when the session reports ads
 * are off.
 */
package sydazo.welmeza.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.welmeza.parentalvaluesparent.R;

import com.androidnetworking.common.ANRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.adapters.KeywordAdapter;
import sydazo.welmeza.custom.SpinKitProgressBar;
import sydazo.welmeza.model.Address2;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.error.ANError;
import com.androidnetworking.common.Priority;
import com.androidnetworking.AndroidNetworking;

public class BlockWebKeywordsFragment extends Fragment {
    LinearLayout noDataLayout;
    SpinKitProgressBar progressBar;
    private DataManager session;
    /**
     * Rebuilt on every load so entries never pile up across calls; each Address2 is used as a set
     * of plain slots for the server's keyword fields.
     */
    private List<Address2> keywords;
    private RecyclerView recyclerView;
    private KeywordAdapter adapter;

    private void loadKeywords() {
        keywords = new ArrayList<>();
        progressBar.setVisibility(View.VISIBLE);
        JSONObject jsonObject = new JSONObject();
        // If putting either id fails, the request is still sent with whatever fields were already
        // added.
        try {
            jsonObject.put("parent_id", session.getParentId());
            jsonObject.put("child_device_id", session.getChildDeviceId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ANRequest.PostRequestBuilder request = AndroidNetworking.post("https://admin.family-app.example/services/Parent_child_message/sms_all_keyword");
        request.addJSONObjectBody(jsonObject);
        request.setPriority(Priority.MEDIUM);
        // The listener runs after the request completes, so the spinner stays visible until one of
        // its two callbacks hides it.
        request.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onError(ANError anError) {
                progressBar.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(JSONObject response) {
                progressBar.setVisibility(View.GONE);
                try {
                    String status = response.getString("status");
                    String message = response.getString("message");
                    // The status string "200" and the message "Success" must both match; any other
                    // reply leaves the list empty, and the size check below then shows the no-data
                    // panel.
                    if (status.equals("200") && message.equals("Success")) {
                        JSONArray jsonArray = response.getJSONArray("sms_all_keyword");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Address2 model = new Address2();
                            JSONObject innerObject = jsonArray.getJSONObject(i);
                            // Fields are stored by position rather than by meaning: key_word goes
                            // into name, icon_images into email, _id into city, _rev into zip and
                            // status into phone, so any reader of these models has to use the same
                            // mapping.
                            model.setName(innerObject.getString("key_word"));
                            model.setEmail(innerObject.getString("icon_images"));
                            model.setCity(innerObject.getString("_id"));
                            model.setZip(innerObject.getString("_rev"));
                            model.setPhone(innerObject.getString("status"));

                            keywords.add(model);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    noDataLayout.setVisibility(View.VISIBLE);
                }
                if (keywords.size() > 0) {
                    noDataLayout.setVisibility(View.GONE);
                    adapter.setKeywords(keywords);
                    recyclerView.setAdapter(adapter);
                } else {
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_block_webby_keywords, container, false);
        ButterKnife.bind(this, view);
        noDataLayout = view.findViewById(R.id.no_data_ll);
        progressBar = view.findViewById(R.id.progressBar);
        session = new DataManager(getContext());

        recyclerView = view.findViewById(R.id.web_filter_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new KeywordAdapter(getActivity());
        loadKeywords();
        // This runs before either callback can fire, so the panel starts hidden and only the
        // listener decides whether to show it.
        noDataLayout.setVisibility(View.GONE);
        AdView adView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        if (!session.isAdsEnabled())
            adView.setVisibility(View.GONE);

        return view;
    }
}
