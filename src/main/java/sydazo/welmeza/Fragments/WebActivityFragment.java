/*
 * Loads web-history entries for the stored parent and child device, groups them by date, and lists
 * the dates newest first. A floating button opens the web activity settings screen. onCreateView
 * binds the views, creates the helpers and starts loadWebHistory; swipe-to-refresh calls it again.
 * The response listener fills historyItems, dates and historyByDate, then passes the sorted dates
 * and the map to the adapter. ChildProfile carries each history field under a setter named for
 * something else, so anything reading these items must use the same mapping.
 */
package sydazo.welmeza.Fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welmeza.parentalvaluesparent.R;

import com.androidnetworking.common.ANRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

import sydazo.welmeza.Activities.WebActivitySettings;
import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.adapters.WebHistoryAdapter;
import sydazo.welmeza.model.ChildProfile;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.error.ANError;
import com.androidnetworking.common.Priority;
import com.androidnetworking.AndroidNetworking;

public class WebActivityFragment extends Fragment {

    RecyclerView recyclerView;
    FloatingActionButton settingsFab;
    AdView adView;
    LinearLayout noDataLayout;
    /**
     * Every entry from the latest response, in response order.
     */
    ArrayList<ChildProfile> historyItems;
    DataManager dataManager;
    WebHistoryAdapter adapter;
    SwipeRefreshLayout swipeRefresh;
    /**
     * Maps each raw date string to the entries that share it.
     */
    HashMap<String, ArrayList<ChildProfile>> historyByDate;
    AppUtils appUtils;
    /**
     * Holds one raw date per entry until the listener removes duplicates.
     */
    ArrayList<String> dates;
    /**
     * A new dialog is created on each load and cancelled in both callbacks.
     */
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_activity, container, false);

        ButterKnife.bind(this, view);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeToRefresh);
        noDataLayout = (LinearLayout) view.findViewById(R.id.no_data_ll);
        settingsFab = (FloatingActionButton) view.findViewById(R.id.settings_fab);
        adView = (AdView) view.findViewById(R.id.adView);
        // Both helpers must be set before loadWebHistory, which reads the ids and parses dates
        // through appUtils.
        dataManager = new DataManager(getContext());
        appUtils = new AppUtils(getContext());

        recyclerView = (RecyclerView) view.findViewById(R.id.web_activ_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        adapter = new WebHistoryAdapter(getActivity());
        // Asynchronous; results reach the list only through the listener.
        loadWebHistory();

        // Hides the empty state while the request is pending; the callbacks may show it again.
        noDataLayout.setVisibility(View.GONE);
        swipeRefresh.setOnRefreshListener(this::refreshHistory);
        swipeRefresh.setColorSchemeResources(R.color.purple,
                R.color.colorPrimaryDark, R.color.viewdemocolor, R.color.purple);

        settingsFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSettings();
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The banner stays visible only when isPremium returns true.
        if (!dataManager.isPremium())
            adView.setVisibility(View.GONE);

        return view;
    }

    /**
     * Resets the collections before posting, so a refresh discards earlier entries whatever the
     * outcome.
     */
    private void loadWebHistory() {
        historyItems = new ArrayList<>();
        dates = new ArrayList<>();
        historyByDate = new HashMap<>();
        progressDialog = new ProgressDialog(getContext());

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parent_id", dataManager.getParentId());
            jsonObject.put("child_device_id", dataManager.getChildDeviceId());
        } catch (Exception e) {
            // A failure putting the ids is only printed; the request is still sent with whatever
            // fields were added.
            e.printStackTrace();
        }
        ANRequest.PostRequestBuilder anrequest = AndroidNetworking.post("https://admin.backend.example/services/Parent_child_internethistory/internethistory");
        anrequest.addJSONObjectBody(jsonObject);
        anrequest.setPriority(Priority.MEDIUM);
        anrequest.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onError(ANError anError) {
                // Unlike the success path, this touches the fields without checking that the view
                // still exists.
                progressDialog.cancel();
                swipeRefresh.setRefreshing(false);
                noDataLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(JSONObject response) {
                Log.v("str",response.toString());
                ChildProfile profile;
                progressDialog.cancel();
                // Stops the refresh indicator before parsing, so every outcome ends it.
                swipeRefresh.setRefreshing(false);

                try {
                    String status = response.getString("status");
                    String msg = response.getString("message");
                    // Any other status or message leaves the list and empty state unchanged.
                    if (status.equals("200") && msg.equals("Success")) {
                        JSONArray jsonArray = response.getJSONArray("web_history");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                profile = new ChildProfile();
                                JSONObject jObj = jsonArray.getJSONObject(i);
                                // The mapping is email to url, notes to url_title, phone to date,
                                // status to is_bloked, id to url_icon and name to time. Grouping
                                // later compares getPhone.
                                profile.setEmail(jObj.getString("url"));
                                profile.setNotes(jObj.getString("url_title"));
                                profile.setPhone(jObj.getString("date"));
                                profile.setStatus(jObj.getString("is_bloked"));

                                dates.add(jObj.getString("date"));
                                profile.setId(jObj.getString("url_icon"));
                                profile.setName(jObj.getString("time"));

                                // getString throws when a key is absent instead of returning null,
                                // so reaching this check means it passes; a missing key goes to
                                // the catch block.
                                if (jObj.getString("_id") != null && jObj.getString("_rev") != null) {
                                    profile.setAddress(jObj.getString("_id"));
                                    profile.setCity(jObj.getString("_rev"));
                                }

                                historyItems.add(profile);

                            }
                            // Always true here, because every loop pass adds an entry or throws.
                            if (historyItems.size() > 0) {
                                noDataLayout.setVisibility(View.GONE);
                            }


                            HashSet hashSet = new HashSet();
                            // Removes duplicate dates; for example, [A, B, A] keeps two entries in
                            // unspecified order, fixed by the sort below.
                            hashSet.addAll(dates);
                            dates.clear();
                            dates.addAll(hashSet);
                            ArrayList<Date> parsedDates = new ArrayList<>();
                            // Parses each distinct date and gathers its entries by exact string
                            // match. For example, entries dated A, B, A give A to two entries and
                            // B to one.
                            for (int m = 0; m < dates.size(); m++) {
                                parsedDates.add(appUtils.parseDate(dates.get(m)));
                                ArrayList<ChildProfile> rowListItemm = new ArrayList<>();

                                for (int j = 0; j < historyItems.size(); j++) {
                                    profile = historyItems.get(j);
                                    if (dates.get(m).equals(profile.getPhone()))
                                        rowListItemm.add(profile);
                                }
                                historyByDate.put(dates.get(m), rowListItemm);
                            }
                            // Descending order, so a later date comes first.
                            Collections.sort(parsedDates, Collections.reverseOrder());
                            final ArrayList<String> isoDates = new ArrayList<>();
                            for (int i = 0; i < parsedDates.size(); i++) {
                                // Converts back to strings for the adapter while the map keeps its
                                // raw keys.
                                isoDates.add(appUtils.formatDateIso(parsedDates.get(i)));
                            }
                            if (historyItems.size() > 0) {
                                adapter.setData(isoDates, historyByDate);
                                recyclerView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }

                        } else {
                            // An empty web_history array shows the empty state.
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    }

                } catch (Exception e) {
                    // A missing key or a parse failure ends here and shows the empty state.
                    e.printStackTrace();
                    swipeRefresh.setRefreshing(false);
                    noDataLayout.setVisibility(View.VISIBLE);

                }
            }

        });
    }

    private void refreshHistory() {
        // The request finishes later, so the empty state hidden next can still be shown by the
        // callbacks.
        loadWebHistory();
        noDataLayout.setVisibility(View.GONE);
    }

    private void openSettings(){
        // getContext returns null once the fragment is detached, so this only works while it is
        // attached.
        Intent webSettingsIntent = new Intent(getContext(), WebActivitySettings.class);
        getContext().startActivity(webSettingsIntent);


    }
}
