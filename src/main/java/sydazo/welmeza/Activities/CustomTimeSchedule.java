/*
 * Shows a weekly time schedule in three lists (morning, afternoon and night), each made of eight
 * hourly slots. onCreate first fills the three default slot lists and binds each one to its own
 * adapter, so the screen has content without a network. When the network is available,
 * loadSchedule posts the parent and child ids. On a success reply it rebuilds each list from the
 * server data, taking the display hour for each entry by position from the default lists. The
 * screen also shows a one-time demo message when DataManager asks for it, and loads a banner ad
 * that is hidden when ads are disabled.
 */
package sydazo.welmeza.Activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.welmeza.parentalvaluesparent.R;

import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.adapters.ScheduleAdapter;
import sydazo.welmeza.adapters.TimeScheduleAdapter;
import sydazo.welmeza.adapters.TimeScheduleAdapter2;
import sydazo.welmeza.custom.SpinKitProgressBar;
import sydazo.welmeza.model.TimeSchedule;

public final class CustomTimeSchedule extends AppCompatActivity {
    /**
     * Memo of views by id, filled lazily by findCachedView.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Default slots, filled once in onCreate. loadSchedule also reads them for display labels, so
     * they must be filled before it runs.
     */
    private final ArrayList<TimeSchedule> morningSlots = new ArrayList<>();
    private final ArrayList<TimeSchedule> afternoonSlots = new ArrayList<>();
    private final ArrayList<TimeSchedule> nightSlots = new ArrayList<>();

    /**
     * A null lookup is not cached, so a missing id is searched again on each call.
     */
    public View findCachedView(int parentId) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(parentId));
        if (view == null) {
            View foundView = findViewById(parentId);
            if (foundView == null) {
                return null;
            }
            map.put(Integer.valueOf(parentId), foundView);
            return foundView;
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_custom_time_schedule);
        TextView textView = (TextView) findCachedView(R.id.titleText);
        String string = getString(R.string.time_schedule);
        Locale locale = Locale.getDefault();
        // Upper-cases with the device's default locale, so case rules follow the current language.
        String upperCase = string.toUpperCase(locale);
        textView.setText(upperCase);
        ((RecyclerView) findCachedView(R.id.morningList)).stopNestedScroll();
        ((RecyclerView) findCachedView(R.id.morningList)).setLayoutManager(new LinearLayoutManager(this));
        // Each default list is filled before its adapter is built, so every adapter starts with
        // all eight slots.
        addMorningSlots();
        ((RecyclerView) findCachedView(R.id.morningList)).setAdapter(new ScheduleAdapter(this.morningSlots, getApplicationContext()));
        ((RecyclerView) findCachedView(R.id.afternoonList)).stopNestedScroll();
        ((RecyclerView) findCachedView(R.id.afternoonList)).setLayoutManager(new LinearLayoutManager(this));
        addAfternoonSlots();
        ((RecyclerView) findCachedView(R.id.afternoonList)).setAdapter(new TimeScheduleAdapter2(this.afternoonSlots, getApplicationContext()));
        ((RecyclerView) findCachedView(R.id.nightList)).setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView) findCachedView(R.id.nightList)).stopNestedScroll();
        addNightSlots();
        ((RecyclerView) findCachedView(R.id.nightList)).setAdapter(new TimeScheduleAdapter(this.nightSlots, getApplicationContext()));
        ((ImageView) findCachedView(R.id.backButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CustomTimeSchedule.onBackClicked(CustomTimeSchedule.this, view);
            }
        });
        AppUtils appUtils = new AppUtils(this);
        DataManager dataManager = new DataManager(this);
        AppUtils.setPurpleStatusBar(this);
        // When offline, loadSchedule is skipped and the default slots stay on screen with every
        // day value "0".
        if (appUtils.isNetworkAvailable()) {
            loadSchedule();
        }
        if (dataManager.shouldShowDemo()) {
            appUtils.showDemoMessageOnce(getString(R.string.time_management), getResources().getString(R.string.time_management_demo));
        }
        // The ad is requested even when ads are disabled; in that case the view is only hidden
        // afterwards.
        AdRequest adRequest = new AdRequest.Builder().build();
        ((AdView) findCachedView(R.id.adView)).loadAd(adRequest);
        if (!dataManager.isAdsEnabled()) {
            ((AdView) findCachedView(R.id.adView)).setVisibility(View.GONE);
        }
    }

    /**
     * Closes the screen without setting a result.
     */
    private static final void onBackClicked(CustomTimeSchedule customTimeSchedule, View view) {
        customTimeSchedule.finish();
    }

    /**
     * Returns the live default list, not a copy; loadSchedule reads display hours from it by
     * index.
     */
    public final ArrayList<TimeSchedule> getMorningSlots() {
        return this.morningSlots;
    }

    public final ArrayList<TimeSchedule> getAfternoonSlots() {
        return this.afternoonSlots;
    }

    public final ArrayList<TimeSchedule> getNightSlots() {
        return this.nightSlots;
    }

    // Fetches the saved schedule; each period falls back to its default slots when the server sends none
    private final void loadSchedule() {
        DataManager dataManager = new DataManager(this);
        // Fresh lists are made on each call, so a repeated load never appends to an earlier result
        // and the default lists stay unchanged.
        ArrayList<TimeSchedule> morningItems = new ArrayList<>();
        ArrayList<TimeSchedule> afternoonItems = new ArrayList<>();
        ArrayList<TimeSchedule> nightItems = new ArrayList<>();
        ((SpinKitProgressBar) findCachedView(R.id.progressBar)).setVisibility(View.VISIBLE);
        JSONObject body = new JSONObject();
        // If putting an id throws, the stack trace is printed and the request is still sent.
        try {
            body.put("parent_id", dataManager.getParentId());
            body.put("child_device_id", dataManager.getChildDeviceId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        com.androidnetworking.common.ANRequest.PostRequestBuilder request = com.androidnetworking.AndroidNetworking.post("https://admin.backend.example/services/Parent_child_custom_time/custom_time_list");
        request.addJSONObjectBody(body);
        request.setPriority(com.androidnetworking.common.Priority.MEDIUM);
        request.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onError(com.androidnetworking.error.ANError error) {
                ((SpinKitProgressBar) CustomTimeSchedule.this.findCachedView(R.id.progressBar)).setVisibility(View.GONE);
                // A failed request leaves the default lists on screen and reports the error
                // through AppUtils.
                new AppUtils(CustomTimeSchedule.this.getApplicationContext()).handleApiError(error);
            }

            @Override
            public void onResponse(JSONObject response) {
                ((SpinKitProgressBar) CustomTimeSchedule.this.findCachedView(R.id.progressBar)).setVisibility(View.GONE);
                try {
                    String status = response.getString("status");
                    String message = response.getString("message");
                    // The status must be the string "200" and the message must contain "success"
                    // in any case. For example, "Successfully fetched" passes, while any other
                    // status leaves the default lists in place.
                    if (Intrinsics.areEqual(status, "200")) {
                        String lowerMessage = message.toLowerCase(Locale.ROOT);
                        if (lowerMessage.contains("success")) {
                            // The reply's data holds three arrays read in order: morning,
                            // afternoon, night. If a key is missing, getJSONArray throws and the
                            // catch below leaves any later lists unchanged, while earlier ones
                            // keep their new adapter.
                            JSONObject data = response.getJSONObject("data");

                            JSONArray morningArray = data.getJSONArray("morning");
                            RecyclerView morningView;
                            ScheduleAdapter morningAdapter;
                            // An empty array keeps the default slots; a non-empty one replaces the
                            // whole list with server entries.
                            if (morningArray.length() > 0) {
                                int length = morningArray.length();
                                for (int index = 0; index < length; index++) {
                                    JSONObject item = morningArray.getJSONObject(index);
                                    // Server entry i takes its time and seven day values from the
                                    // reply but its display hour from default slot i. For example,
                                    // entry 0 is labelled "5". A ninth entry makes get(index)
                                    // throw, and the catch below absorbs it.
                                    morningItems.add(new TimeSchedule(item.getString("time"),
                                            CustomTimeSchedule.this.getMorningSlots().get(index).getDisplayHour(),
                                            item.getString("monday"), item.getString("tuesday"),
                                            item.getString("wednesday"), item.getString("thursday"),
                                            item.getString("friday"), item.getString("saturday"),
                                            item.getString("sunday"), "0"));
                                }
                                morningView = (RecyclerView) CustomTimeSchedule.this.findCachedView(R.id.morningList);
                                Context applicationContext = CustomTimeSchedule.this.getApplicationContext();
                                morningAdapter = new ScheduleAdapter(morningItems, applicationContext);
                            } else {
                                morningView = (RecyclerView) CustomTimeSchedule.this.findCachedView(R.id.morningList);
                                Context applicationContext = CustomTimeSchedule.this.getApplicationContext();
                                morningAdapter = new ScheduleAdapter(CustomTimeSchedule.this.getMorningSlots(), applicationContext);
                            }
                            // setAdapter swaps the list's data source for whichever list was
                            // chosen above.
                            morningView.setAdapter(morningAdapter);

                            JSONArray afternoonArray = data.getJSONArray("afternoon");
                            RecyclerView afternoonView;
                            TimeScheduleAdapter2 afternoonAdapter;
                            // Afternoon follows the morning pattern. For example, entry 0 is
                            // labelled "1", taken from the default slot whose time is "13".
                            if (afternoonArray.length() > 0) {
                                int length = afternoonArray.length();
                                for (int index = 0; index < length; index++) {
                                    JSONObject item = afternoonArray.getJSONObject(index);
                                    afternoonItems.add(new TimeSchedule(item.getString("time"),
                                            CustomTimeSchedule.this.getAfternoonSlots().get(index).getDisplayHour(),
                                            item.getString("monday"), item.getString("tuesday"),
                                            item.getString("wednesday"), item.getString("thursday"),
                                            item.getString("friday"), item.getString("saturday"),
                                            item.getString("sunday"), "0"));
                                }
                                afternoonView = (RecyclerView) CustomTimeSchedule.this.findCachedView(R.id.afternoonList);
                                Context applicationContext = CustomTimeSchedule.this.getApplicationContext();
                                afternoonAdapter = new TimeScheduleAdapter2(afternoonItems, applicationContext);
                            } else {
                                afternoonView = (RecyclerView) CustomTimeSchedule.this.findCachedView(R.id.afternoonList);
                                Context applicationContext = CustomTimeSchedule.this.getApplicationContext();
                                afternoonAdapter = new TimeScheduleAdapter2(CustomTimeSchedule.this.getAfternoonSlots(), applicationContext);
                            }
                            afternoonView.setAdapter(afternoonAdapter);

                            JSONArray nightArray = data.getJSONArray("night");
                            RecyclerView nightView;
                            TimeScheduleAdapter nightAdapter;
                            // Night entries map the same way. For example, entry 3 is labelled
                            // "12", taken from the default slot whose time is "00".
                            if (nightArray.length() > 0) {
                                int length = nightArray.length();
                                for (int index = 0; index < length; index++) {
                                    JSONObject item = nightArray.getJSONObject(index);
                                    nightItems.add(new TimeSchedule(item.getString("time"),
                                            CustomTimeSchedule.this.getNightSlots().get(index).getDisplayHour(),
                                            item.getString("monday"), item.getString("tuesday"),
                                            item.getString("wednesday"), item.getString("thursday"),
                                            item.getString("friday"), item.getString("saturday"),
                                            item.getString("sunday"), "0"));
                                }
                                nightView = (RecyclerView) CustomTimeSchedule.this.findCachedView(R.id.nightList);
                                Context applicationContext = CustomTimeSchedule.this.getApplicationContext();
                                nightAdapter = new TimeScheduleAdapter(nightItems, applicationContext);
                            } else {
                                nightView = (RecyclerView) CustomTimeSchedule.this.findCachedView(R.id.nightList);
                                Context applicationContext = CustomTimeSchedule.this.getApplicationContext();
                                nightAdapter = new TimeScheduleAdapter(CustomTimeSchedule.this.getNightSlots(), applicationContext);
                            }
                            nightView.setAdapter(nightAdapter);
                        }
                    }
                } catch (Exception e) {
                    // Parse failures are only logged. The spinner is already hidden, and any
                    // adapters set before the failure stay in place.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Morning covers 5 to 12, where the 24-hour time and the label are the same.
     */
    private final void addMorningSlots() {
        this.morningSlots.add(new TimeSchedule("5", "5", "0", "0", "0", "0", "0", "0", "0", "0"));
        this.morningSlots.add(new TimeSchedule("6", "6", "0", "0", "0", "0", "0", "0", "0", "0"));
        this.morningSlots.add(new TimeSchedule("7", "7", "0", "0", "0", "0", "0", "0", "0", "0"));
        this.morningSlots.add(new TimeSchedule("8", "8", "0", "0", "0", "0", "0", "0", "0", "0"));
        this.morningSlots.add(new TimeSchedule("9", "9", "0", "0", "0", "0", "0", "0", "0", "0"));
        this.morningSlots.add(new TimeSchedule("10", "10", "0", "0", "0", "0", "0", "0", "0", "0"));
        this.morningSlots.add(new TimeSchedule("11", "11", "0", "0", "0", "0", "0", "0", "0", "0"));
        this.morningSlots.add(new TimeSchedule("12", "12", "0", "0", "0", "0", "0", "0", "0", "0"));
    }

    /**
     * Afternoon covers 13 to 20, with each label 12 less than its time. For example, "17" is shown
     * as "5".
     */
    private final void addAfternoonSlots() {
        this.afternoonSlots.add(new TimeSchedule("13", "1", "0", "0", "0", "0", "0", "0", "0", "0"));
        this.afternoonSlots.add(new TimeSchedule("14", "2", "0", "0", "0", "0", "0", "0", "0", "0"));
        this.afternoonSlots.add(new TimeSchedule("15", "3", "0", "0", "0", "0", "0", "0", "0", "0"));
        this.afternoonSlots.add(new TimeSchedule("16", "4", "0", "0", "0", "0", "0", "0", "0", "0"));
        this.afternoonSlots.add(new TimeSchedule("17", "5", "0", "0", "0", "0", "0", "0", "0", "0"));
        this.afternoonSlots.add(new TimeSchedule("18", "6", "0", "0", "0", "0", "0", "0", "0", "0"));
        this.afternoonSlots.add(new TimeSchedule("19", "7", "0", "0", "0", "0", "0", "0", "0", "0"));
        this.afternoonSlots.add(new TimeSchedule("20", "8", "0", "0", "0", "0", "0", "0", "0", "0"));
    }

    /**
     * Night runs from 21 across midnight to 4. "00" is labelled "12", and hours 1 to 4 keep their
     * own number as the label.
     */
    private final void addNightSlots() {
        this.nightSlots.add(new TimeSchedule("21", "9", "0", "0", "0", "0", "0", "0", "0", "0"));
        this.nightSlots.add(new TimeSchedule("22", "10", "0", "0", "0", "0", "0", "0", "0", "0"));
        this.nightSlots.add(new TimeSchedule("23", "11", "0", "0", "0", "0", "0", "0", "0", "0"));
        this.nightSlots.add(new TimeSchedule("00", "12", "0", "0", "0", "0", "0", "0", "0", "0"));
        this.nightSlots.add(new TimeSchedule("1", "1", "0", "0", "0", "0", "0", "0", "0", "0"));
        this.nightSlots.add(new TimeSchedule("2", "2", "0", "0", "0", "0", "0", "0", "0", "0"));
        this.nightSlots.add(new TimeSchedule("3", "3", "0", "0", "0", "0", "0", "0", "0", "0"));
        this.nightSlots.add(new TimeSchedule("4", "4", "0", "0", "0", "0", "0", "0", "0", "0"));
    }
}
