/*
 * Lists the reminders saved on the server for the current parent and child device, and lets the
 * user open the add screen until 15 reminders are loaded. onCreateView binds views, builds the
 * adapter and starts the banner ad; onResume reloads the history whenever the fragment returns
 * with network available. loadReminderHistory posts the ids, stores the raw reply array in
 * preferences, turns each entry into a ProfileRecord and swaps the adapter's data, then asks
 * ReminderScheduler to reschedule alarms. The adapter, list, RecyclerView and empty panel are
 * static, so they are shared across instances and replaced each time a view is created.
 */
package sydazo.welmeza.Fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welmeza.parentalvaluesparent.R;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import sydazo.welmeza.Activities.AddReminderActivity;
import sydazo.welmeza.MainActivity;
import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.adapters.ReminderHistoryAdapter;
import sydazo.welmeza.alarmManager.PrefsHelper;
import sydazo.welmeza.custom.SpinKitProgressBar;
import sydazo.welmeza.model.ProfileRecord;
import sydazo.welmeza.e0.ReminderScheduler;

public class ReminderHistoryFragment extends Fragment implements View.OnClickListener {
    /**
     * Each onCreateView replaces this, so it refers to the adapter of the most recently created
     * view.
     */
    public static ReminderHistoryAdapter reminderAdapter;
    /**
     * Holds the last loaded reminders, and onClick counts it against the limit; it is reset to
     * empty when a load starts, so during a request the count is 0.
     */
    public static ArrayList<ProfileRecord> reminders = new ArrayList<>();
    public static RecyclerView recyclerView;
    public static ConstraintLayout emptyLayout;
    public ImageButton toggleButton;
    public ImageView addButton;
    SpinKitProgressBar progressBar;
    AdView adView;
    private DataManager session;
    private AppUtils helper;

    private void loadReminderHistory() {
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        // Cleared before the request so a failed load leaves no stale entries behind.
        reminders = new ArrayList<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parent_id", session.getParentId());
            jsonObject.put("child_device_id", session.getChildDeviceId());
        } catch (Exception e) {
            // A failure here only shows a toast; the request still goes out with any ids already
            // added.
            helper.showToast(e.getMessage());
        }
        ANRequest.PostRequestBuilder request = AndroidNetworking.post("https://admin.family-app.example/services/Parent_child_reminder/reminder_history");
        request.addJSONObjectBody(jsonObject);
        request.setPriority(com.androidnetworking.common.Priority.MEDIUM);
        request.build().getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
            @Override
            public void onError(com.androidnetworking.error.ANError anError) {
                // On a network error the empty panel replaces both the spinner and the list.
                emptyLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                try {
                    // Any exception from reaching or updating the title view is ignored; the same
                    // guard is repeated on every branch below.
                    MainActivity.Companion.getTitleView().setText(getString(R.string.set_reminder));
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onResponse(JSONObject response) {
                // Reset again so the list holds only entries from this reply.
                reminders = new ArrayList<>();
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                try {

                    JSONArray jsonArray = response.getJSONArray("reminder_history");
                    Log.e("reminderCall", "server  " + jsonArray);
                    // The unparsed array is saved under reminder_values_json before the entries
                    // are read, so rescheduleAlarms at the end runs after the newest copy is
                    // stored; requireContext throws if the fragment is detached, which falls into
                    // the catch below.
                    PrefsHelper.putString(requireContext(), "reminder_values_json", jsonArray.toString());
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject innerObject = jsonArray.getJSONObject(i);
                            // ProfileRecord fields act as plain slots: date goes into phone, time
                            // into email, type into ownerId, id into street, ringtone into city,
                            // and _id and _rev into key and value.
                            ProfileRecord reminderModel = new ProfileRecord();
                            // Basic fields
                            reminderModel.setName(innerObject.getString("reminder_name"));
                            reminderModel.setPhone(innerObject.getString("reminder_date"));
                            reminderModel.setEmail(innerObject.getString("reminder_time"));
                            reminderModel.setOwnerId(innerObject.getString("reminder_type"));
                            reminderModel.setStreet(innerObject.getString("reminder_id"));
                            reminderModel.setCity(innerObject.getString("reminder_ringtone"));
                            reminderModel.setKey(innerObject.getString("_id"));
                            reminderModel.setValue(innerObject.getString("_rev"));

                            // repeat is optional: optString gives an empty string when the key is
                            // missing, unlike the getString calls above, which throw.
                            reminderModel.setPostalCode(innerObject.optString("repeat"));

                            // A missing or non-array repeat_days becomes an empty array, so every
                            // record gets a non-null tag list.
                            JSONArray repeatDaysArr = innerObject.optJSONArray("repeat_days");
                            if (repeatDaysArr == null) repeatDaysArr = new JSONArray();

                            // Repeat days are stored as a list of strings
                            ArrayList<String> daysList = new ArrayList<>();
                            for (int j = 0; j < repeatDaysArr.length(); j++) {
                                // optString turns each element into text; for example, the number
                                // 2 becomes "2".
                                daysList.add(repeatDaysArr.optString(j));
                            }
                            reminderModel.setTags(daysList);

                            reminders.add(reminderModel);
                        }
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    try {
                        MainActivity.Companion.getTitleView().setText(getString(R.string.set_reminder));
                    } catch (Exception ignored) {
                    }
                }

                // This check sets the final state for every path above; for example, an empty
                // array gives size 0 and keeps the empty panel.
                if (reminders.size() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    reminderAdapter.setReminders(reminders);
                    recyclerView.setAdapter(reminderAdapter);
                    try {
                        MainActivity.Companion.getTitleView().setText(getString(R.string.set_reminder));
                    } catch (Exception ignored) {
                    }
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    try {
                        MainActivity.Companion.getTitleView().setText(getString(R.string.set_reminder));
                    } catch (Exception ignored) {
                    }
                }
                // Runs after every response, even an empty one or a failed parse, but not after a
                // network error.
                rescheduleAlarms();
            }
        });
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.add_reminder_history:
            case R.id.add_reminder_btn:
                // Opens the add screen only while fewer than 15 reminders are loaded: with 14 it
                // opens, and with 15 or more it shows the limit toast.
                if (!(reminders.size() >= 15)) {
                    Intent intent = new Intent(getContext(), AddReminderActivity.class);
                    intent.putExtra("source", "new");
                    startActivity(intent);
                } else {
                    helper.showToast(getString(R.string.reminder_limit_is_reached));
                }
                break;
        }
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_reminder_history, container, false);
        session = new DataManager(getContext());
        helper = new AppUtils(getContext());
        reminderAdapter = new ReminderHistoryAdapter(getActivity());
        recyclerView = view.findViewById(R.id.recyclerView);
        toggleButton = view.findViewById(R.id.toggle_reminder_history);
        addButton = view.findViewById(R.id.add_reminder_history);
        emptyLayout = view.findViewById(R.id.empty_ll);
        AppUtils.setWhiteStatusBar(requireActivity());
        ButterKnife.bind(this, view);
        FloatingActionButton addReminder = view.findViewById(R.id.add_reminder_btn);
        progressBar = view.findViewById(R.id.progressBar);
        adView = view.findViewById(R.id.adView);

        addButton.setOnClickListener(this);
        addReminder.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The ad is requested even when ads are off; only its visibility depends on the session
        // flag.
        if (!session.isAdsEnabled())
            adView.setVisibility(View.GONE);


        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in onCreateView refreshes the list each time the fragment
        // resumes, such as after returning from the add screen; without network nothing is
        // reloaded.
        if (helper.isNetworkAvailable()) {
            loadReminderHistory();
        } else {
            helper.showToast(getString(R.string.no_internet_toast));
        }
    }

    void rescheduleAlarms() {
        try {
            ReminderScheduler rs = ReminderScheduler.INSTANCE;
            // Reads the reminder JSON through the scheduler and passes it to sortAndSchedule with
            // false; any exception is swallowed so it cannot affect the screen.
            rs.sortAndSchedule(getContext(), rs.getReminderJson(getContext()), false);
        } catch (Exception ignore) {
        }
    }
}
