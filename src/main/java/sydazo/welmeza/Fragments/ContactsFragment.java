/*
 * Lists a child device's contacts and marks the ones blocked for calls, with search filtering and
 * an optional banner ad. onCreateView shows any contacts already held in the static
 * DataManager.cachedContacts at once, then loadContacts posts the parent and child ids to the
 * server. When that reply holds at least one contact, the list replaces the cache, gets a new
 * BlockedContactsAdapter and triggers loadBlockedContacts. That second reply sets block status "1"
 * on matching cached entries before the adapter is refreshed. onUpdate repeats the whole chain.
 */
package sydazo.welmeza.Fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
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
import org.json.JSONException;
import org.json.JSONObject;

import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.adapters.BlockedContactsAdapter;
import sydazo.welmeza.callbacks.UpdateListener;
import sydazo.welmeza.custom.SpinKitProgressBar;
import sydazo.welmeza.model.KeyValue;
import sydazo.welmeza.model.ScheduledBlock;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.error.ANError;
import com.androidnetworking.common.Priority;
import com.androidnetworking.AndroidNetworking;

public class ContactsFragment extends Fragment implements SearchView.OnQueryTextListener, UpdateListener {
    /**
     * Static, so it holds the SearchView of the most recently created instance and can be reached
     * without a fragment reference.
     */
    public static SearchView searchView;
    private RecyclerView recyclerView;
    private List<ScheduledBlock> contactList;
    LinearLayout noDataLayout;
    SpinKitProgressBar progressBar;
    AdView adView;
    private BlockedContactsAdapter contactsAdapter;
    private DataManager sessionManager;
    private AppUtils demoHelper;
    /**
     * Handed to each BlockedContactsAdapter. CallBlocksFragment sets it to this fragment, so
     * adapter updates call onUpdate here. It stays null when the fragment is created without that
     * assignment.
     */
    UpdateListener clickListener;

    /**
     * Notifies only when a cache exists, because contactsAdapter is built in onCreateView or
     * loadContacts only when there is a cached list to show.
     */
    private void refreshAdapter() {
        if (DataManager.cachedContacts != null) {
            contactsAdapter.notifyDataSetChanged();
        }
    }

    private void loadContacts() {
        // The spinner appears only on a first load. With a cache, the old list stays visible while
        // the request runs.
        if (DataManager.cachedContacts == null)
            progressBar.setVisibility(View.VISIBLE);

        // Each call starts a fresh list, so block statuses from a previous load are not carried
        // into the new entries.
        contactList = new ArrayList<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parent_id", sessionManager.getParentId());
            jsonObject.put("child_device_id", sessionManager.getChildDeviceId());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        ANRequest.PostRequestBuilder androidNetworking = AndroidNetworking.post("https://admin.backend.example/services/Parent_child_contact/child_contacts");
        androidNetworking.addJSONObjectBody(jsonObject);
        androidNetworking.setPriority(Priority.MEDIUM);
        androidNetworking.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onError(ANError error) {
                progressBar.setVisibility(View.GONE);
                demoHelper.handleApiError(error);
            }

            @Override
            public void onResponse(JSONObject object) {
                progressBar.setVisibility(View.GONE);
                try {
                    String status = object.getString("status");
                    String message = object.getString("message");
                    // Both checks are exact, so a message of "success" in lower case fails here,
                    // unlike the looser check in loadBlockedContacts. On failure the list stays
                    // empty and the no-data view is shown.
                    if(status.equals("200") && message.equals("Success")) {
                        JSONArray jsonArray = object.getJSONArray("contact_info");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            ScheduledBlock scheduledBlock = new ScheduledBlock();
                            // Each contact is stored in ScheduledBlock fields as BlockedContactsAdapter
                            // reads them: _id as start date, _rev as end date, number as app name,
                            // name as package name, date_time as time left. Duration seconds holds
                            // the block state.
                            scheduledBlock.setStartDate(jsonObject.getString("_id"));
                            scheduledBlock.setEndDate(jsonObject.getString("_rev"));
                            scheduledBlock.setAppName(jsonObject.getString("contacts_number"));
                            scheduledBlock.setPackageName(jsonObject.getString("contacts_name"));
                            scheduledBlock.setTimeLeft(jsonObject.getString("date_time"));
                            contactList.add(scheduledBlock);
                        }
                    }

                    // An empty reply leaves DataManager.cachedContacts as it was, so the next
                    // onCreateView still shows the older cached list.
                    if (contactList.size() > 0) {
                        noDataLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        DataManager.cachedContacts = new ArrayList<>();
                        // The cache and the new adapter are given the same list object, and
                        // loadBlockedContacts later edits the cached entries in place.
                        DataManager.cachedContacts = contactList;
                        contactsAdapter = new BlockedContactsAdapter(getActivity(), clickListener, contactList);
                        recyclerView.setAdapter(contactsAdapter);
                        contactsAdapter.notifyDataSetChanged();
                        // Runs only after the cache holds the fresh list, because the
                        // blocked-number reply is matched against DataManager.cachedContacts.
                        loadBlockedContacts();
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    // A missing key throws JSONException, which is only printed. Every visibility
                    // or adapter change after the failing line is then skipped.
                    e.printStackTrace();
                }
            }
        });
    }

    private void loadBlockedContacts() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parent_id", sessionManager.getParentId());
            jsonObject.put("child_device_id", sessionManager.getChildDeviceId());
            // Limits the reply to numbers blocked for calls.
            jsonObject.put("blocked_type", "CALL");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ANRequest.PostRequestBuilder androidNetworking = AndroidNetworking.post("https://admin.backend.example/services/Parent_child_calls/Blocked_contacts");
        androidNetworking.addJSONObjectBody(jsonObject);
        androidNetworking.setPriority(Priority.MEDIUM);
        androidNetworking.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onError(ANError error) {
                demoHelper.handleApiError(error);
            }

            @Override
            public void onResponse(JSONObject jsonObject1) {
                try {
                    String status = jsonObject1.getString("status");
                    String message = jsonObject1.getString("message");
                    // Read before the status check, so a reply without this key throws and no
                    // contact gets marked.
                    String unknownCallsStatus = jsonObject1.getString("unknown_calls_block_status");
                    // Unlike loadContacts, this accepts any message containing "success" in any
                    // letter case, such as "Record Success".
                    if (status.equals("200") && message.toLowerCase().contains("success")) {
                        JSONArray jArray = jsonObject1.getJSONArray("Blocked_number");
                        for (int i = 0; i < jArray.length(); i++) {
                            KeyValue keyValue = new KeyValue();
                            JSONObject jsonObject = jArray.getJSONObject(i);
                            keyValue.setValue(jsonObject.getString("phone_number"));
                            keyValue.setKey(jsonObject.getString("contacts_name"));
                            if (DataManager.cachedContacts != null) {
                                // Every blocked entry is checked against every cached contact, and
                                // both name and number must match exactly. Example: a blocked name
                                // "Home" with phone "100" marks a contact whose package name is
                                // "Home" and app name is "100". A contact stored as "home" or "100
                                // " is not marked. Statuses are only ever set to "1" here and
                                // never cleared.
                                for (int j = 0; j < DataManager.cachedContacts.size(); j++) {
                                    ScheduledBlock scheduledBlock = DataManager.cachedContacts.get(j);
                                    // mark contacts found in the blocked list
                                    if (keyValue.getKey().equals(scheduledBlock.getPackageName()) && keyValue.getValue().equals(scheduledBlock.getAppName())) {
                                        scheduledBlock.setBlockStatus("1");
                                        DataManager.cachedContacts.set(j, scheduledBlock);
                                    }
                                }
                            }
                        }
                    }
                    // Runs even when the status check failed, so the list is redrawn either way.
                    refreshAdapter();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public boolean onQueryTextChange(String s) {
        if (DataManager.cachedContacts != null) {
            // The adapter's filter does the matching. The cache check guards against the adapter
            // not yet having been built.
            contactsAdapter.filter(s);
            contactsAdapter.notifyDataSetChanged();
        }

        // Returning false leaves the SearchView to apply its default handling of the change.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false lets the SearchView perform its default submit action.
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_contacts, container, false);
        ButterKnife.bind(this, rootView);

        noDataLayout =  rootView.findViewById(R.id.no_data_ll);
        progressBar = rootView.findViewById(R.id.main_progress);
        adView = rootView.findViewById(R.id.adView);
        // Hidden here; loadContacts shows it again only when no cached list exists.
        progressBar.setVisibility(View.GONE);
        recyclerView = rootView.findViewById(R.id.contactsRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        searchView = rootView.findViewById(R.id.search);
        searchView.setOnQueryTextListener(this);
        sessionManager = new DataManager(getContext());
        demoHelper = new AppUtils(getContext());
        // Contacts from an earlier load appear immediately, before the network reply arrives.
        if (DataManager.cachedContacts != null) {
            contactsAdapter = new BlockedContactsAdapter(getActivity(), clickListener, DataManager.cachedContacts);
            recyclerView.setAdapter(contactsAdapter);
        }
        // The empty view stays hidden until a loadContacts reply chooses between the list and the
        // empty view.
        noDataLayout.setVisibility(View.GONE);

        refreshAdapter();

        loadContacts();

        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                // Returning true marks the selection as handled, so the SearchView does not
                // rewrite the query.
                return true;
            }

            @Override
            public boolean onSuggestionClick(int position) {
                Cursor cursor = searchView.getSuggestionsAdapter().getCursor();
                cursor.moveToPosition(position);
                // Column index 2 of the suggestion cursor is taken as the text, so that cursor
                // must have at least three columns.
                String suggestion = cursor.getString(2);
                // Passing true submits the query, which calls onQueryTextSubmit above.
                searchView.setQuery(suggestion, true);
                return true;
            }
        });

        if (sessionManager.isDemoEnabled()) {
            demoHelper.showDemoMessageOnce(getString(R.string.call_blocking), getResources().getString(R.string.call_blocking_demo));
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad is requested in every case. Its view is then hidden when ads are disabled, so the
        // request still runs.
        adView.loadAd(adRequest);

        if (!sessionManager.isAdsEnabled()) {
            adView.setVisibility(View.GONE);
        }

        return rootView;

    }

    @Override
    public void onUpdate() {
        // Reloads the contact list and, after it, the blocked statuses.
        loadContacts();
    }
}
