/*
 * Lets a parent see and change the daily screen-time limit for a child device, with one section
 * per weekday. onCreateView looks up every day's views, routes the preset buttons, save ticks and
 * the Tuesday-to-Sunday titles to onClick, opens a wait dialog and calls fetchScreenTime. The
 * reply is a list of records, each with a day name, an "hours:minutes" time, an id and a revision.
 * populateSchedule turns each one into a highlighted preset or a filled custom entry and stores
 * that day's flags, id and revision. updateProgress draws today's usage against today's limit. A
 * tap goes through onPresetClicked or onTickClicked, which read those flags to open either a set
 * or a remove confirmation. A confirmed change is posted and, on success, the whole schedule is
 * fetched again.
 */
package sydazo.welmeza.Fragments;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.welmeza.parentalvaluesparent.R;

import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.model.StringBundle;

public class ScreenTimeFragment extends Fragment implements View.OnClickListener {

    /**
     * Base address for the set and remove endpoints below. The read endpoint that fetchScreenTime
     * calls is written out in full at its call instead of being built from this base.
     */
    private static final String ADMIN_URL = "https://api.backend.example/";
    /**
     * Receives parent_id, child_device_id, set_day and set_time from addScreenTime. A reply with
     * status "200" and message "Success" makes the screen reload from the server.
     */
    private static final String SET_SCREEN_TIME_URL = ADMIN_URL + "services/Parent_child_screentime/screen_time";
    /**
     * Receives the parent and device ids plus the stored record's _id and _rev and the day and
     * time from removeScreenTime. On success the screen is cleared and then reloaded.
     */
    private static final String REMOVE_SCREEN_TIME_URL = ADMIN_URL + "services/Parent_child_screentime/remove_screen_time";

    /**
     * Used by formatMinutes to split a minute count into whole hours and leftover minutes.
     */
    private static final int MINUTES_PER_HOUR = 60;

    /**
     * Zero duration in the same "hours:minutes" form the server uses. resetSchedule gives it to
     * every day; populateSchedule splits it into 0 and 0, which takes the branch that leaves the
     * day with no button highlighted and no flag set.
     */
    private static final String PLACEHOLDER_TIME = "0:0";
    /**
     * Lowercase day labels used only by resetSchedule. populateSchedule lowercases each label and
     * looks for "mon", "tue" and so on inside it, so these land in the matching branch the same
     * way server labels do.
     */
    private static final String DAY_MONDAY = "monday";
    private static final String DAY_TUESDAY = "tuesday";
    private static final String DAY_WEDNESDAY = "wednesday";
    private static final String DAY_THURSDAY = "thursday";
    private static final String DAY_FRIDAY = "friday";
    private static final String DAY_SATURDAY = "saturday";
    private static final String DAY_SUNDAY = "sunday";

    /**
     * Shows today's usage against today's limit. updateProgress sets its maximum to the limit in
     * minutes and its progress to the minutes used; the fetch error path sets progress to 0.
     */
    ProgressBar progressBar;
    /**
     * Label under the bar: the time left followed by the "left" string, "0h 0m" when no limit is
     * set, or the set_time string when the fetch fails.
     */
    TextView remainingText;
    /**
     * Outer scroller that onTitleClicked scrolls so a newly opened day section comes into view.
     */
    ScrollView scrollView;
    /**
     * Banner that gets an ad request in onCreateView on every start and is then hidden when prefs
     * reports ads as disabled.
     */
    AdView adView;

    /*
     * Hour and minute inputs hold a custom duration only. Loading a preset duration clears them,
     * and loading a custom one fills them with the raw text of the stored value.
     *
     * Per day, the buttons map to fixed durations when a schedule is loaded. OneHour is 1:00,
     * OneHalf is 1:30, Slot3 is 2:00, Slot4 is 2:30, Slot5 is 3:00 and Slot6 is 3:30.
     */
    TextView mondaySummaryText;
    RelativeLayout mondayTitleLayout;
    /**
     * Monday's six presets in the order of the mapping above; onClick tells them apart by the
     * unprefixed ids one_hr_btn through threehalf_btn.
     */
    Button mondayOneHourButton, mondayOneHalfButton, mondaySlot3Button, mondaySlot4Button, mondaySlot5Button, mondaySlot6Button;
    EditText mondayHourInput, mondayMinuteInput;
    ImageView mondayArrowIcon;
    RelativeLayout mondayHeaderLayout;
    ExpandableLinearLayout mondayExpandableLayout;
    RelativeLayout mondayRowLayout;

    ImageView tuesdayArrowIcon;
    TextView tuesdaySummaryText;
    Button tuesdayOneHourButton, tuesdayOneHalfButton, tuesdaySlot3Button, tuesdaySlot4Button, tuesdaySlot5Button, tuesdaySlot6Button;
    EditText tuesdayHourInput, tuesdayMinuteInput;
    RelativeLayout tuesdayHeaderLayout;
    ExpandableLinearLayout tuesdayExpandableLayout;
    RelativeLayout tuesdayRowLayout;

    TextView wednesdaySummaryText;
    Button wednesdayOneHourButton, wednesdayOneHalfButton, wednesdaySlot3Button, wednesdaySlot4Button, wednesdaySlot5Button, wednesdaySlot6Button;
    EditText wednesdayHourInput, wednesdayMinuteInput;
    ImageView wednesdayArrowIcon;
    ExpandableLinearLayout wednesdayExpandableLayout;
    RelativeLayout wednesdayHeaderLayout;
    RelativeLayout wednesdayRowLayout;

    TextView thursdaySummaryText;
    Button thursdayOneHourButton, thursdayOneHalfButton, thursdaySlot3Button, thursdaySlot4Button, thursdaySlot5Button, thursdaySlot6Button;
    EditText thursdayHourInput, thursdayMinuteInput;
    ImageView thursdayArrowIcon;
    ExpandableLinearLayout thursdayExpandableLayout;
    RelativeLayout thursdayHeaderLayout;
    RelativeLayout thursdayRowLayout;

    TextView fridaySummaryText;
    Button fridayOneHourButton, fridayOneHalfButton, fridaySlot3Button, fridaySlot4Button, fridaySlot5Button, fridaySlot6Button;
    EditText fridayHourInput, fridayMinuteInput;
    ImageView fridayArrowIcon;
    ExpandableLinearLayout fridayExpandableLayout;
    RelativeLayout fridayHeaderLayout;
    RelativeLayout fridayRowLayout;

    TextView saturdaySummaryText;
    Button saturdayOneHourButton, saturdayOneHalfButton, saturdaySlot3Button, saturdaySlot4Button, saturdaySlot5Button, saturdaySlot6Button;
    EditText saturdayHourInput, saturdayMinuteInput;
    ImageView saturdayArrowIcon;
    ExpandableLinearLayout saturdayExpandableLayout;
    RelativeLayout saturdayHeaderLayout;
    RelativeLayout saturdayRowLayout;

    TextView sundaySummaryText;
    Button sundayOneHourButton, sundayOneHalfButton, sundaySlot3Button, sundaySlot4Button, sundaySlot5Button, sundaySlot6Button;
    EditText sundayHourInput, sundayMinuteInput;
    ImageView sundayArrowIcon;

    ExpandableLinearLayout sundayExpandableLayout;

    // Title rows that open and close each day's section (Monday's stays open)
    RelativeLayout tuesdayTitleLayout, wednesdayTitleLayout, thursdayTitleLayout, fridayTitleLayout,
            saturdayTitleLayout, sundayTitleLayout;
    /**
     * Areas around each day's save tick. Clicks on these and on the tick images reach the same
     * onTickClicked call for that day.
     */
    RelativeLayout mondaySaveTickLayout, tuesdaySaveTickLayout, wednesdaySaveTickLayout, thursdaySaveTickLayout,
            fridaySaveTickLayout, saturdaySaveTickLayout, sundaySaveTickLayout;

    /**
     * Per-day tick images. populateSchedule makes them grey when the day has a preset or nothing
     * stored, and ic_cancel when a custom time is stored, so a tick tap then asks to remove that
     * time.
     */
    ImageView mondayTickIcon;
    ImageView tuesdayTickIcon;
    ImageView wednesdayTickIcon;
    ImageView thursdayTickIcon;
    ImageView fridayTickIcon;
    ImageView saturdayTickIcon;
    ImageView sundayTickIcon;

    Button addButton, editButton, deleteButton, saveButton, cancelButton;
    Button applyButton, resetButton;
    EditText limitInput;
    Button refreshButton;
    /**
     * pendingDay holds the response's today_set_time for updateProgress: empty means nothing to
     * draw, "0" means no limit, and any other value must be "hours:minutes".
     */
    private String pendingTime, pendingDay;
    private String deviceName;
    private boolean isLoading = false;
    private boolean isLoaded = false;
    private boolean hasLoaded = false;

    /**
     * Day records from the latest fetch, in the order the server sent them. fetchScreenTime
     * replaces the list on each call; resetSchedule clears and refills it, which needs
     * fetchScreenTime to have run once first, and onCreateView makes that first call.
     */
    private ArrayList<StringBundle> scheduleItems;
    private String selectedDay;
    /**
     * Modal wait dialog opened in onCreateView. Both fetch callbacks dismiss it, so it has to
     * exist before fetchScreenTime is first called.
     */
    private ProgressDialog progressDialog;
    /**
     * Gives the parent and child device ids for every request, and the demo, ads and
     * screen-time-data switches. Created in onCreateView before any request is made.
     */
    private DataManager prefs;
    /**
     * Shows toasts, demo notes and API errors, and supplies the weekday code and usage formatting
     * that the set dialog and the progress bar rely on.
     */
    private AppUtils dialogHelper;

    // Record id and revision of the stored screen time for each day
    private String mondayId;
    /**
     * Each id and revision pair is copied in by populateSchedule from a record's key and secret,
     * handed to the remove dialog at tap time and sent as _id and _rev. A day missing from a fetch
     * keeps the pair it had before.
     */
    private String mondayRev;
    private String tuesdayId;
    private String tuesdayRev;
    private String wednesdayId;
    private String wednesdayRev;
    private String thursdayId;
    private String thursdayRev;
    private String fridayId;
    private String fridayRev;
    private String saturdayId;
    private String saturdayRev;
    private String sundayId;
    private String sundayRev;

    // Selection state of each day's preset buttons and custom entry
    private boolean mondaySlot1Selected = false;
    /**
     * For each record, populateSchedule clears the day's seven flags and then sets at most one: a
     * slot flag for a preset duration or the custom flag for any other non-zero value. onClick
     * passes a flag's value as it is at the moment of the tap, and a true flag turns that tap into
     * a remove request.
     */
    private boolean mondaySlot2Selected = false;
    private boolean mondaySlot3Selected = false;
    private boolean mondaySlot4Selected = false;
    private boolean mondaySlot5Selected = false;
    private boolean mondaySlot6Selected = false;
    private boolean mondayCustomSelected = false;

    private boolean tuesdaySlot1Selected = false;
    private boolean tuesdaySlot2Selected = false;
    private boolean tuesdaySlot3Selected = false;
    private boolean tuesdaySlot4Selected = false;
    private boolean tuesdaySlot5Selected = false;
    private boolean tuesdaySlot6Selected = false;
    private boolean tuesdayCustomSelected = false;

    private boolean wednesdaySlot1Selected = false;
    private boolean wednesdaySlot2Selected = false;
    private boolean wednesdaySlot3Selected = false;
    private boolean wednesdaySlot4Selected = false;
    private boolean wednesdaySlot5Selected = false;
    private boolean wednesdaySlot6Selected = false;
    private boolean wednesdayCustomSelected = false;

    private boolean thursdaySlot1Selected = false;
    private boolean thursdaySlot2Selected = false;
    private boolean thursdaySlot3Selected = false;
    private boolean thursdaySlot4Selected = false;
    private boolean thursdaySlot5Selected = false;
    private boolean thursdaySlot6Selected = false;
    private boolean thursdayCustomSelected = false;

    private boolean fridaySlot1Selected = false;
    private boolean fridaySlot2Selected = false;
    private boolean fridaySlot3Selected = false;
    private boolean fridaySlot4Selected = false;
    private boolean fridaySlot5Selected = false;
    private boolean fridaySlot6Selected = false;
    private boolean fridayCustomSelected = false;

    private boolean saturdaySlot1Selected = false;
    /**
     * With no initializer this starts false by the language default, the same as its neighbours.
     */
    private boolean saturdaySlot2Selected;
    private boolean saturdaySlot3Selected = false;
    private boolean saturdaySlot4Selected = false;
    private boolean saturdaySlot5Selected = false;
    private boolean saturdaySlot6Selected = false;
    private boolean saturdayCustomSelected = false;

    private boolean sundaySlot1Selected = false;
    private boolean sundaySlot2Selected = false;
    private boolean sundaySlot3Selected = false;
    private boolean sundaySlot4Selected = false;
    private boolean sundaySlot5Selected = false;
    private boolean sundaySlot6Selected = false;
    private boolean sundayCustomSelected = false;

    /**
     * Turns a minute count into "Xh YYm". The remainder over 60 becomes the minutes, padded to two
     * digits, and the quotient becomes the hours. For 135 that is 15 and 2, giving "2h 15m"; for
     * 65 it is 5, padded to "05", giving "1h 05m". updateProgress calls it only for counts above
     * 60.
     */
    private String formatMinutes(int totalMinutes) {
        int minutes = totalMinutes % MINUTES_PER_HOUR;
        String minuteText = Integer.toString(minutes);

        // A single digit gets a leading zero, so 5 minutes shows as "05" and the minute part keeps
        // two characters.
        if (minuteText.length() == 1)
            minuteText = "0" + minuteText;

        // Integer division drops the minutes already taken above, e.g. 135 / 60 = 2.
        int hours = totalMinutes / MINUTES_PER_HOUR;
        return hours + "h " + minuteText + "m";
    }

    /**
     * Positive action of the set dialog. In demo mode it only shows a toast and sends nothing;
     * otherwise it posts the new time. The dialog is dismissed on both paths.
     */
    private void onAddConfirmed(String time, String day, DialogInterface dialog, int which) {
        // The demo switch is read when YES is pressed, not when the dialog was opened.
        if (prefs.isDemoMode())
            dialogHelper.showToast("Demo");
        else
            addScreenTime(time, day);

        // Dismissal does not wait for the request; the screen is redrawn later from
        // addScreenTime's callback.
        dialog.dismiss();
    }


    /**
     * Positive action of the remove dialog, with the same demo switch as onAddConfirmed. The id
     * and revision are the ones the dialog captured when it was opened, not values read again from
     * the fields.
     */
    private void onRemoveConfirmed(String day, String time, String recordId, String revision, DialogInterface dialog, int which) {
        if (prefs.isDemoMode())
            dialogHelper.showToast("Demo");
        else
            removeScreenTime(day, time, recordId, revision);

        dialog.dismiss();
    }

    /**
     * Posts one day's limit to the set endpoint. time is the "hours:minutes" text from a preset or
     * from onTickClicked, and day is the capitalised name that onClick passes. Nothing on screen
     * changes here; a success reply triggers a full fetch, which redraws the buttons and the bar.
     */
    private void addScreenTime(String time, String day) {
        JSONObject request = new JSONObject();

        // A failed put is only printed; the request below is still sent with whatever fields were
        // added.
        try {
            request.put("parent_id", prefs.getParentId());
            request.put("child_device_id", prefs.getChildDeviceId());
            request.put("set_day", day);
            request.put("set_time", time);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The request is built and queued at once, and the listener runs when the reply arrives,
        // so this method returns before the server has stored anything.
        ANRequest.PostRequestBuilder requestQueue = AndroidNetworking.post(SET_SCREEN_TIME_URL);
        requestQueue.addJSONObjectBody(request);
        requestQueue.setPriority(Priority.MEDIUM);
        requestQueue.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onError(ANError error) {
                // Network and HTTP failures go to the shared handler. Local state is left as it
                // was, so the buttons still show the old value.
                dialogHelper.handleApiError(error);
            }

            @Override
            public void onResponse(JSONObject response) {
                try {
                    String responseStatus = response.getString("status");
                    String message = response.getString("message");

                    // Both the status string "200" and the message "Success" must match exactly.
                    // Any other reply, like a parse failure caught below, leaves the screen
                    // untouched.
                    if (responseStatus.equals("200") && message.equals("Success")) {
                        // Reloading instead of updating locally means the new record's id and
                        // revision come from the server and are ready for a later remove.
                        fetchScreenTime();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts a removal for one day's stored record, identified by its id and revision and sent with
     * the day and time being removed. On success the screen is first cleared and then fetched
     * again.
     */
    private void removeScreenTime(String day, String time, String recordId, String revision) {
        JSONObject request = new JSONObject();

        try {
            request.put("parent_id", prefs.getParentId());
            request.put("child_device_id", prefs.getChildDeviceId());
            // The underscore keys match the _id and _rev fields that fetchScreenTime reads from
            // each record and that populateSchedule stores per day.
            request.put("_id", recordId);
            request.put("_rev", revision);
            request.put("day", day);
            request.put("time", time);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Same request pattern as addScreenTime: a JSON body posted at medium priority, with the
        // reply handled asynchronously.
        ANRequest.PostRequestBuilder requestQueue = AndroidNetworking.post(REMOVE_SCREEN_TIME_URL);
        requestQueue.addJSONObjectBody(request);
        requestQueue.setPriority(Priority.MEDIUM);
        requestQueue.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onError(ANError error) {
                dialogHelper.handleApiError(error);
            }

            @Override
            public void onResponse(JSONObject response) {
                try {
                    String responseStatus = response.getString("status");
                    String message = response.getString("message");

                    // Same success test as in addScreenTime; any other reply leaves the screen as
                    // it was.
                    if (responseStatus.equals("200") && message.equals("Success")) {

                        // Clearing first matters because fetchScreenTime calls populateSchedule
                        // only when the returned list is non-empty. If the removed record was the
                        // last one, nothing else would erase its highlighted button or custom
                        // inputs.
                        resetSchedule();
                        // Refilling from the server brings back the other days' records, ids and
                        // revisions that the reset just overwrote.
                        fetchScreenTime();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // Clears every day back to zero screen time and empties the inputs
    private void resetSchedule() {
        // Reuses the list that fetchScreenTime created; below it is refilled with one zero record
        // per day.
        scheduleItems.clear();

        // Only label and token are set on these bundles, so populateSchedule copies whatever key
        // and secret they hold into every day's id and revision fields until the next fetch
        // replaces them.
        StringBundle mondayBundle = new StringBundle();
        mondayBundle.setLabel(DAY_MONDAY);
        mondayBundle.setToken(PLACEHOLDER_TIME);
        scheduleItems.add(mondayBundle);

        StringBundle tuesdayBundle = new StringBundle();
        tuesdayBundle.setLabel(DAY_TUESDAY);
        tuesdayBundle.setToken(PLACEHOLDER_TIME);
        scheduleItems.add(tuesdayBundle);

        StringBundle wednesdayBundle = new StringBundle();
        wednesdayBundle.setLabel(DAY_WEDNESDAY);
        wednesdayBundle.setToken(PLACEHOLDER_TIME);
        scheduleItems.add(wednesdayBundle);

        StringBundle thursdayBundle = new StringBundle();
        thursdayBundle.setLabel(DAY_THURSDAY);
        thursdayBundle.setToken(PLACEHOLDER_TIME);
        scheduleItems.add(thursdayBundle);

        StringBundle fridayBundle = new StringBundle();
        fridayBundle.setLabel(DAY_FRIDAY);
        fridayBundle.setToken(PLACEHOLDER_TIME);
        scheduleItems.add(fridayBundle);

        StringBundle saturdayBundle = new StringBundle();
        saturdayBundle.setLabel(DAY_SATURDAY);
        saturdayBundle.setToken(PLACEHOLDER_TIME);
        scheduleItems.add(saturdayBundle);

        StringBundle sundayBundle = new StringBundle();
        sundayBundle.setLabel(DAY_SUNDAY);
        sundayBundle.setToken(PLACEHOLDER_TIME);
        scheduleItems.add(sundayBundle);

        // Each "0:0" token takes its day's zero branch: buttons go back to the plain border, the
        // tick turns grey, every flag is false, and the loop moves on without touching the inputs.
        populateSchedule(scheduleItems);


        // Needed because the zero branch of populateSchedule leaves the input text alone; a
        // removed custom value would otherwise stay visible in these fields.
        mondayHourInput.setText("");
        mondayMinuteInput.setText("");
        tuesdayHourInput.setText("");
        tuesdayMinuteInput.setText("");
        wednesdayHourInput.setText("");
        wednesdayMinuteInput.setText("");
        thursdayHourInput.setText("");
        thursdayMinuteInput.setText("");
        fridayHourInput.setText("");
        fridayMinuteInput.setText("");
        saturdayHourInput.setText("");
        saturdayMinuteInput.setText("");
        sundayHourInput.setText("");
        sundayMinuteInput.setText("");
    }

    /**
     * Runs AppUtils.scrollToView for container and view 300 ms later, posted through scrollView's
     * message queue, so it runs after the toggle that triggered it has started.
     */
    private void scrollToView(ScrollView container,View view){
        scrollView.postDelayed(new Runnable(){
            public void run(){
                AppUtils.scrollToView(container,view);
            }
        },300L);
    }

    /**
     * Inflates the layout, looks up every day's views, then sets up ads, the summary texts and the
     * click listeners. The wait dialog and the first fetch come last, so every view and helper
     * they touch is already set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_limit_rules, container, false);
        // Pan mode shifts the window instead of resizing it when the keyboard opens over the hour
        // and minute inputs.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_ADJUST_PAN);

        ButterKnife.bind(this, view);
        progressBar=view.findViewById(R.id.progress_bar);
        remainingText=view.findViewById(R.id.remain_tv);
        scrollView=view.findViewById(R.id.lockable_scroll);
        adView=view.findViewById(R.id.adView);

        // Sunday's views. Each day below follows the same pattern: expandable section, title, save
        // tick area, summary text, six preset buttons in 1:00 to 3:30 order, hour and minute
        // inputs and tick image.
        sundayExpandableLayout=view.findViewById(R.id.exapndable_sun_ll);

        sundayTitleLayout=view.findViewById(R.id.sun_title_rl);
        sundaySaveTickLayout=view.findViewById(R.id.sun__save_tick_rl);
        sundaySummaryText=view.findViewById(R.id.sun_allow_tv);
        sundayOneHourButton=view.findViewById(R.id.sun_one_hr_btn);
        sundayOneHalfButton=view.findViewById(R.id.sun_onehalf_btn);
        sundaySlot3Button=view.findViewById(R.id.sun_two_hr_btn);
        sundaySlot4Button=view.findViewById(R.id.sun_twohalf_btn);
        sundaySlot5Button=view.findViewById(R.id.sun_three_hr_btn);
        sundaySlot6Button=view.findViewById(R.id.sun_threehalf_btn);
        sundayHourInput=view.findViewById(R.id.sun_hour_et);
        sundayMinuteInput=view.findViewById(R.id.sun_minute_et);
        sundayTickIcon=view.findViewById(R.id.sun__save_tick_iv);



        saturdayExpandableLayout=view.findViewById(R.id.exapndable_sat_ll);

        saturdayTitleLayout=view.findViewById(R.id.sat_title_rl);
        saturdaySaveTickLayout=view.findViewById(R.id.sat__save_tick_rl);
        saturdaySummaryText=view.findViewById(R.id.sat_allow_tv);
        saturdayOneHourButton=view.findViewById(R.id.sat_one_hr_btn);
        saturdayOneHalfButton=view.findViewById(R.id.sat_onehalf_btn);
        saturdaySlot3Button=view.findViewById(R.id.sat_two_hr_btn);
        saturdaySlot4Button=view.findViewById(R.id.sat_twohalf_btn);
        saturdaySlot5Button=view.findViewById(R.id.sat_three_hr_btn);
        saturdaySlot6Button=view.findViewById(R.id.sat_threehalf_btn);
        saturdayHourInput=view.findViewById(R.id.sat_hour_et);
        saturdayMinuteInput=view.findViewById(R.id.sat_minute_et);
        saturdayTickIcon=view.findViewById(R.id.sat__save_tick_iv);



        fridayExpandableLayout=view.findViewById(R.id.exapndable_fri_ll);

        fridayTitleLayout=view.findViewById(R.id.fri_title_rl);
        fridaySaveTickLayout=view.findViewById(R.id.fri__save_tick_rl);
        fridaySummaryText=view.findViewById(R.id.fri_allow_tv);
        fridayOneHourButton=view.findViewById(R.id.fri_one_hr_btn);
        fridayOneHalfButton=view.findViewById(R.id.fri_onehalf_btn);
        fridaySlot3Button=view.findViewById(R.id.fri_two_hr_btn);
        fridaySlot4Button=view.findViewById(R.id.fri_twohalf_btn);
        fridaySlot5Button=view.findViewById(R.id.fri_three_hr_btn);
        fridaySlot6Button=view.findViewById(R.id.fri_threehalf_btn);
        fridayHourInput=view.findViewById(R.id.fri_hour_et);
        fridayMinuteInput=view.findViewById(R.id.fri_minute_et);
        fridayTickIcon=view.findViewById(R.id.fri__save_tick_iv);


        thursdayExpandableLayout=view.findViewById(R.id.exapndable_thu_ll);

        thursdayTitleLayout=view.findViewById(R.id.thu_title_rl);
        thursdaySaveTickLayout=view.findViewById(R.id.thu__save_tick_rl);
        thursdaySummaryText=view.findViewById(R.id.thu_allow_tv);
        thursdayOneHourButton=view.findViewById(R.id.thu_one_hr_btn);
        thursdayOneHalfButton=view.findViewById(R.id.thu_onehalf_btn);
        thursdaySlot3Button=view.findViewById(R.id.thu_two_hr_btn);
        thursdaySlot4Button=view.findViewById(R.id.thu_twohalf_btn);
        thursdaySlot5Button=view.findViewById(R.id.thu_three_hr_btn);
        thursdaySlot6Button=view.findViewById(R.id.thu_threehalf_btn);
        thursdayHourInput=view.findViewById(R.id.thu_hour_et);
        thursdayMinuteInput=view.findViewById(R.id.thu_minute_et);
        thursdayTickIcon=view.findViewById(R.id.thu__save_tick_iv);



        wednesdayTitleLayout=view.findViewById(R.id.wed_title_rl);
        wednesdayExpandableLayout=view.findViewById(R.id.exapndable_wed_ll);
        wednesdaySaveTickLayout=view.findViewById(R.id.wed__save_tick_rl);
        wednesdaySummaryText=view.findViewById(R.id.wed_allow_tv);
        wednesdayOneHourButton=view.findViewById(R.id.wed_one_hr_btn);
        wednesdayOneHalfButton=view.findViewById(R.id.wed_onehalf_btn);
        wednesdaySlot3Button=view.findViewById(R.id.wed_two_hr_btn);
        wednesdaySlot4Button=view.findViewById(R.id.wed_twohalf_btn);
        wednesdaySlot5Button=view.findViewById(R.id.wed_three_hr_btn);
        wednesdaySlot6Button=view.findViewById(R.id.wed_threehalf_btn);
        wednesdayHourInput=view.findViewById(R.id.wed_hour_et);
        wednesdayMinuteInput=view.findViewById(R.id.wed_minute_et);
        wednesdayTickIcon=view.findViewById(R.id.wed__save_tick_iv);

        // Tuesday's title id is tues_title_rl and its section id is tue_expan_ll, unlike the
        // pattern of the other days; onClick matches the title by that same id.
        tuesdayTitleLayout=view.findViewById(R.id.tues_title_rl);
        tuesdayExpandableLayout=view.findViewById(R.id.tue_expan_ll);
        tuesdaySaveTickLayout=view.findViewById(R.id.tue__save_tick_rl);
        tuesdayTickIcon=view.findViewById(R.id.tue__save_tick_iv);

        tuesdaySummaryText=view.findViewById(R.id.tue_allow_tv);

        tuesdayOneHourButton=view.findViewById(R.id.tue_one_hr_btn);
        tuesdayOneHalfButton=view.findViewById(R.id.tue_onehalf_btn);
        tuesdaySlot3Button=view.findViewById(R.id.tue_two_hr_btn) ;
        tuesdaySlot4Button=view.findViewById(R.id.tue_twohalf_btn);
        tuesdaySlot5Button=view.findViewById(R.id.tue_three_hr_btn);
        tuesdaySlot6Button=view.findViewById(R.id.tue_threehalf_btn);
        tuesdayHourInput=view.findViewById(R.id.tue_hour_et);
        tuesdayMinuteInput=view.findViewById(R.id.tue_minute_et);




        // Monday's ids carry no day prefix except its summary and save tick area, and no title or
        // expandable section is looked up for Monday. onClick matches its buttons and tick by
        // these ids.
        mondaySummaryText=view.findViewById(R.id.mon_allow_tv);
        mondaySaveTickLayout=view.findViewById(R.id.mon_save_tick_rl);
        mondayOneHourButton=view.findViewById(R.id.one_hr_btn);
        mondayOneHalfButton=view.findViewById(R.id.onehalf_btn);
        mondaySlot3Button=view.findViewById(R.id.two_hr_btn) ;
        mondayOneHalfButton =view.findViewById(R.id.onehalf_btn);
        mondaySlot4Button=view.findViewById(R.id.twohalf_btn);
        mondaySlot5Button=view.findViewById(R.id.three_hr_btn);
        mondaySlot6Button=view.findViewById(R.id.threehalf_btn);
        mondayHourInput=view.findViewById(R.id.hour_et);
        mondayMinuteInput=view.findViewById(R.id.minute_et);
        mondayTickIcon=view.findViewById(R.id.save_tick_iv);


        // Both helpers need a context and must exist before fetchScreenTime runs below, since it
        // reads the parent and device ids from prefs.
        prefs = new DataManager(getContext());
        dialogHelper = new AppUtils(getContext());


        // The ad is requested even when ads are off; the check below only hides the view.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        if (!prefs.isAdsEnabled()){
            adView.setVisibility(View.GONE);
        }


        // Start of each day's question text, completed as allowText, the day name and "?".
        String allowText =getResources().getString(R.string.allow_time_text);





        mondaySummaryText.setText(allowText+getString(R.string.monday)+"?");
        // The fragment handles all of these clicks itself; onClick tells the sources apart by view
        // id.
        mondaySaveTickLayout.setOnClickListener(this);
        mondayOneHourButton.setOnClickListener(this);
        mondayOneHalfButton.setOnClickListener(this);
        mondaySlot3Button.setOnClickListener(this);
        mondaySlot4Button.setOnClickListener(this);
        mondaySlot5Button.setOnClickListener(this);
        mondaySlot6Button.setOnClickListener(this);
        mondayTickIcon.setOnClickListener(this);
        // Title rows open and close their sections; each is wired next to the previous day's
        // controls, and Monday has none.
        tuesdayTitleLayout.setOnClickListener(this);
        tuesdaySaveTickLayout.setOnClickListener(this);


        tuesdaySummaryText.setText(allowText+getString(R.string.tuesday)+"?");
        tuesdayOneHourButton.setOnClickListener(this);
        tuesdayOneHalfButton.setOnClickListener(this);
        tuesdaySlot3Button.setOnClickListener(this);
        tuesdaySlot4Button.setOnClickListener(this);
        tuesdaySlot5Button.setOnClickListener(this);
        tuesdaySlot6Button.setOnClickListener(this);
        tuesdayTickIcon.setOnClickListener(this);
        wednesdayTitleLayout.setOnClickListener(this);



        wednesdaySummaryText.setText(allowText+getString(R.string.wednesday)+"?");
        wednesdaySaveTickLayout.setOnClickListener(this);
        wednesdayOneHourButton.setOnClickListener(this);
        wednesdayOneHalfButton.setOnClickListener(this);
        wednesdaySlot3Button.setOnClickListener(this);
        wednesdaySlot4Button.setOnClickListener(this);
        wednesdaySlot5Button.setOnClickListener(this);
        wednesdaySlot6Button.setOnClickListener(this);
        wednesdayTickIcon.setOnClickListener(this);
        thursdayTitleLayout.setOnClickListener(this);

        thursdaySummaryText.setText(allowText+getString(R.string.thursday)+"?");
        thursdaySaveTickLayout.setOnClickListener(this);
        thursdayOneHourButton.setOnClickListener(this);
        thursdayOneHalfButton.setOnClickListener(this);
        thursdaySlot3Button.setOnClickListener(this);
        thursdaySlot4Button.setOnClickListener(this);
        thursdaySlot5Button.setOnClickListener(this);
        thursdaySlot6Button.setOnClickListener(this);
        thursdayTickIcon.setOnClickListener(this);
        fridayTitleLayout.setOnClickListener(this);

        fridaySummaryText.setText(allowText+getString(R.string.friday)+"?");
        fridaySaveTickLayout.setOnClickListener(this);
        fridayOneHourButton.setOnClickListener(this);
        fridayOneHalfButton.setOnClickListener(this);
        fridaySlot3Button.setOnClickListener(this);
        fridaySlot4Button.setOnClickListener(this);
        fridaySlot5Button.setOnClickListener(this);
        fridaySlot6Button.setOnClickListener(this);
        fridayTickIcon.setOnClickListener(this);
        saturdayTitleLayout.setOnClickListener(this);

        saturdaySummaryText.setText(allowText+getString(R.string.saturday)+"?");
        saturdaySaveTickLayout.setOnClickListener(this);
        saturdayOneHourButton.setOnClickListener(this);
        saturdayOneHalfButton.setOnClickListener(this);
        saturdaySlot3Button.setOnClickListener(this);
        saturdaySlot4Button.setOnClickListener(this);
        saturdaySlot5Button.setOnClickListener(this);
        saturdaySlot6Button.setOnClickListener(this);
        saturdayTickIcon.setOnClickListener(this);
        sundayTitleLayout.setOnClickListener(this);

        sundaySummaryText.setText(allowText+getString(R.string.sunday)+"?");
        sundaySaveTickLayout.setOnClickListener(this);
        sundayOneHourButton.setOnClickListener(this);
        sundayOneHalfButton.setOnClickListener(this);
        sundaySlot3Button.setOnClickListener(this);
        sundaySlot4Button.setOnClickListener(this);
        sundaySlot5Button.setOnClickListener(this);
        sundaySlot6Button.setOnClickListener(this);
        sundayTickIcon.setOnClickListener(this);


        // Opened before the request so the fetch callbacks have a dialog to dismiss; it is
        // indeterminate and has an empty title.
        progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.please_wait), true);

        // First load. Its reply fills scheduleItems, styles the day buttons and draws the progress
        // bar.
        fetchScreenTime();

        // Demo note with this screen's title and demo text, shown when prefs has demo enabled.
        // Blocking requests is a separate switch, isDemoMode, checked in the confirm handlers.
        if (prefs.isDemoEnabled()) {
            dialogHelper.showDemoMessageOnce(getString(R.string.limit_screen_time),getResources().getString(R.string.limit_screen_demo));
        }

        return view;
    }

    /**
     * Every preset button, save tick and day title sends its click here. A preset or a tick asks
     * to set that time for its day, or to remove it when it is the time already stored for that
     * day (its flag is set). A title opens or closes its day's section.
     */
    @Override
    public void onClick(View view) {
        // Each preset case passes the day name, the preset time and that button's flag, id and
        // revision as they are now. A later fetch can change those fields while a dialog is open,
        // but the dialog keeps the values given here.
        switch (view.getId()) {
            case R.id.one_hr_btn:
                // For example, with mondaySlot1Selected true a tap here asks to remove "1:00" on
                // Monday; with it false the tap asks to set "1:00".
                onPresetClicked("Monday", "1:00", mondaySlot1Selected, mondayId, mondayRev);
                break;
            case R.id.onehalf_btn:
                onPresetClicked("Monday", "1:30", mondaySlot2Selected, mondayId, mondayRev);
                break;
            case R.id.two_hr_btn:
                onPresetClicked("Monday", "2:00", mondaySlot3Selected, mondayId, mondayRev);
                break;
            case R.id.twohalf_btn:
                onPresetClicked("Monday", "2:30", mondaySlot4Selected, mondayId, mondayRev);
                break;
            case R.id.three_hr_btn:
                onPresetClicked("Monday", "3:00", mondaySlot5Selected, mondayId, mondayRev);
                break;
            case R.id.threehalf_btn:
                onPresetClicked("Monday", "3:30", mondaySlot6Selected, mondayId, mondayRev);
                break;
            // The area around the tick and the tick image both lead to the custom entry for the
            // day.
            case R.id.mon_save_tick_rl:
            case R.id.save_tick_iv:
                onTickClicked("Monday", mondayHourInput, mondayMinuteInput, mondayCustomSelected, mondayId, mondayRev);
                break;
            case R.id.tue_one_hr_btn:
                onPresetClicked("Tuesday", "1:00", tuesdaySlot1Selected, tuesdayId, tuesdayRev);
                break;
            case R.id.tue_onehalf_btn:
                onPresetClicked("Tuesday", "1:30", tuesdaySlot2Selected, tuesdayId, tuesdayRev);
                break;
            case R.id.tue_two_hr_btn:
                onPresetClicked("Tuesday", "2:00", tuesdaySlot3Selected, tuesdayId, tuesdayRev);
                break;
            case R.id.tue_twohalf_btn:
                onPresetClicked("Tuesday", "2:30", tuesdaySlot4Selected, tuesdayId, tuesdayRev);
                break;
            case R.id.tue_three_hr_btn:
                onPresetClicked("Tuesday", "3:00", tuesdaySlot5Selected, tuesdayId, tuesdayRev);
                break;
            case R.id.tue_threehalf_btn:
                onPresetClicked("Tuesday", "3:30", tuesdaySlot6Selected, tuesdayId, tuesdayRev);
                break;
            case R.id.tue__save_tick_rl:
            case R.id.tue__save_tick_iv:
                onTickClicked("Tuesday", tuesdayHourInput, tuesdayMinuteInput, tuesdayCustomSelected, tuesdayId, tuesdayRev);
                break;
            // Title cases exist for Tuesday to Sunday only; each toggles that day's section.
            case R.id.tues_title_rl:
                onTitleClicked(tuesdayExpandableLayout);
                break;
            case R.id.wed_one_hr_btn:
                onPresetClicked("Wednesday", "1:00", wednesdaySlot1Selected, wednesdayId, wednesdayRev);
                break;
            case R.id.wed_onehalf_btn:
                onPresetClicked("Wednesday", "1:30", wednesdaySlot2Selected, wednesdayId, wednesdayRev);
                break;
            case R.id.wed_two_hr_btn:
                onPresetClicked("Wednesday", "2:00", wednesdaySlot3Selected, wednesdayId, wednesdayRev);
                break;
            case R.id.wed_twohalf_btn:
                onPresetClicked("Wednesday", "2:30", wednesdaySlot4Selected, wednesdayId, wednesdayRev);
                break;
            case R.id.wed_three_hr_btn:
                onPresetClicked("Wednesday", "3:00", wednesdaySlot5Selected, wednesdayId, wednesdayRev);
                break;
            case R.id.wed_threehalf_btn:
                onPresetClicked("Wednesday", "3:30", wednesdaySlot6Selected, wednesdayId, wednesdayRev);
                break;
            case R.id.wed__save_tick_rl:
            case R.id.wed__save_tick_iv:
                onTickClicked("Wednesday", wednesdayHourInput, wednesdayMinuteInput, wednesdayCustomSelected, wednesdayId, wednesdayRev);
                break;
            case R.id.wed_title_rl:
                onTitleClicked(wednesdayExpandableLayout);
                break;
            case R.id.thu_one_hr_btn:
                onPresetClicked("Thursday", "1:00", thursdaySlot1Selected, thursdayId, thursdayRev);
                break;
            case R.id.thu_onehalf_btn:
                onPresetClicked("Thursday", "1:30", thursdaySlot2Selected, thursdayId, thursdayRev);
                break;
            case R.id.thu_two_hr_btn:
                onPresetClicked("Thursday", "2:00", thursdaySlot3Selected, thursdayId, thursdayRev);
                break;
            case R.id.thu_twohalf_btn:
                onPresetClicked("Thursday", "2:30", thursdaySlot4Selected, thursdayId, thursdayRev);
                break;
            case R.id.thu_three_hr_btn:
                onPresetClicked("Thursday", "3:00", thursdaySlot5Selected, thursdayId, thursdayRev);
                break;
            case R.id.thu_threehalf_btn:
                onPresetClicked("Thursday", "3:30", thursdaySlot6Selected, thursdayId, thursdayRev);
                break;
            case R.id.thu__save_tick_rl:
            case R.id.thu__save_tick_iv:
                onTickClicked("Thursday", thursdayHourInput, thursdayMinuteInput, thursdayCustomSelected, thursdayId, thursdayRev);
                break;
            case R.id.thu_title_rl:
                onTitleClicked(thursdayExpandableLayout);
                break;
            case R.id.fri_one_hr_btn:
                onPresetClicked("Friday", "1:00", fridaySlot1Selected, fridayId, fridayRev);
                break;
            case R.id.fri_onehalf_btn:
                onPresetClicked("Friday", "1:30", fridaySlot2Selected, fridayId, fridayRev);
                break;
            case R.id.fri_two_hr_btn:
                onPresetClicked("Friday", "2:00", fridaySlot3Selected, fridayId, fridayRev);
                break;
            case R.id.fri_twohalf_btn:
                onPresetClicked("Friday", "2:30", fridaySlot4Selected, fridayId, fridayRev);
                break;
            case R.id.fri_three_hr_btn:
                onPresetClicked("Friday", "3:00", fridaySlot5Selected, fridayId, fridayRev);
                break;
            case R.id.fri_threehalf_btn:
                onPresetClicked("Friday", "3:30", fridaySlot6Selected, fridayId, fridayRev);
                break;
            case R.id.fri__save_tick_rl:
            case R.id.fri__save_tick_iv:
                onTickClicked("Friday", fridayHourInput, fridayMinuteInput, fridayCustomSelected, fridayId, fridayRev);
                break;
            case R.id.fri_title_rl:
                onTitleClicked(fridayExpandableLayout);
                break;
            case R.id.sat_one_hr_btn:
                onPresetClicked("Saturday", "1:00", saturdaySlot1Selected, saturdayId, saturdayRev);
                break;
            case R.id.sat_onehalf_btn:
                onPresetClicked("Saturday", "1:30", saturdaySlot2Selected, saturdayId, saturdayRev);
                break;
            case R.id.sat_two_hr_btn:
                onPresetClicked("Saturday", "2:00", saturdaySlot3Selected, saturdayId, saturdayRev);
                break;
            case R.id.sat_twohalf_btn:
                onPresetClicked("Saturday", "2:30", saturdaySlot4Selected, saturdayId, saturdayRev);
                break;
            case R.id.sat_three_hr_btn:
                onPresetClicked("Saturday", "3:00", saturdaySlot5Selected, saturdayId, saturdayRev);
                break;
            case R.id.sat_threehalf_btn:
                onPresetClicked("Saturday", "3:30", saturdaySlot6Selected, saturdayId, saturdayRev);
                break;
            case R.id.sat__save_tick_rl:
            case R.id.sat__save_tick_iv:
                onTickClicked("Saturday", saturdayHourInput, saturdayMinuteInput, saturdayCustomSelected, saturdayId, saturdayRev);
                break;
            case R.id.sat_title_rl:
                onTitleClicked(saturdayExpandableLayout);
                break;
            case R.id.sun_one_hr_btn:
                onPresetClicked("Sunday", "1:00", sundaySlot1Selected, sundayId, sundayRev);
                break;
            case R.id.sun_onehalf_btn:
                onPresetClicked("Sunday", "1:30", sundaySlot2Selected, sundayId, sundayRev);
                break;
            case R.id.sun_two_hr_btn:
                onPresetClicked("Sunday", "2:00", sundaySlot3Selected, sundayId, sundayRev);
                break;
            case R.id.sun_twohalf_btn:
                onPresetClicked("Sunday", "2:30", sundaySlot4Selected, sundayId, sundayRev);
                break;
            case R.id.sun_three_hr_btn:
                onPresetClicked("Sunday", "3:00", sundaySlot5Selected, sundayId, sundayRev);
                break;
            case R.id.sun_threehalf_btn:
                onPresetClicked("Sunday", "3:30", sundaySlot6Selected, sundayId, sundayRev);
                break;
            case R.id.sun__save_tick_rl:
            case R.id.sun__save_tick_iv:
                onTickClicked("Sunday", sundayHourInput, sundayMinuteInput, sundayCustomSelected, sundayId, sundayRev);
                break;
            case R.id.sun_title_rl:
                onTitleClicked(sundayExpandableLayout);
                break;
        }
    }

    /**
     * Picks between removing and setting one preset. The time sent either way is the preset text,
     * such as "2:30", not the string the server stored.
     */
    private void onPresetClicked(String day, String time, boolean selected, String recordId, String revision) {
        if (selected)
            showRemoveTimeDialog(day, time, recordId, revision);
        else
            showSetTimeDialog(time, day);
    }

    /**
     * The custom time is the hour and minute inputs as "hours:minutes", an empty input counting
     * as 0. With both inputs empty there is nothing to set.
     */
    private void onTickClicked(String day, EditText hourInput, EditText minuteInput, boolean customSelected, String recordId, String revision) {
        // Trimming means inputs holding only spaces count as empty.
        String hours = hourInput.getText().toString().trim();
        String minutes = minuteInput.getText().toString().trim();
        // With both fields empty the tap is ignored and no dialog opens.
        if (hours.isEmpty() && minutes.isEmpty())
            return;

        // For example, hours "2" with minutes "" gives "2:0", and "" with "45" gives "0:45".
        String time = (hours.isEmpty() ? "0" : hours) + ":" + (minutes.isEmpty() ? "0" : minutes);
        // When a custom time is stored, the tap asks to remove. The time in that request is
        // whatever the inputs hold now, which right after a load is the stored hours and minutes
        // text.
        if (customSelected)
            showRemoveTimeDialog(day, time, recordId, revision);
        else
            showSetTimeDialog(time, day);
    }

    /**
     * Opens a closed section or closes an open one; only a section that ends up expanded is
     * scrolled to, so closing leaves the scroll position alone.
     */
    private void onTitleClicked(ExpandableLinearLayout section) {
        section.toggle();
        if (section.isExpanded())
            scrollToView(scrollView, section);
    }

    /**
     * Redraws the day sections from records whose label names a day and whose token is
     * "hours:minutes". All tick icons and flags are reset first. Button styles, id, revision and
     * inputs change only for days that appear in the list. A token without a colon, or with
     * non-numeric parts, throws out of this method and leaves the later records unprocessed.
     */
    private void populateSchedule(ArrayList<StringBundle> scheduleList) {
        // Reset UI icons
        mondayTickIcon.setImageResource(R.drawable.tick_icon_grey);
        tuesdayTickIcon.setImageResource(R.drawable.tick_icon_grey);
        wednesdayTickIcon.setImageResource(R.drawable.tick_icon_grey);
        thursdayTickIcon.setImageResource(R.drawable.tick_icon_grey);
        fridayTickIcon.setImageResource(R.drawable.tick_icon_grey);
        saturdayTickIcon.setImageResource(R.drawable.tick_icon_grey);
        sundayTickIcon.setImageResource(R.drawable.tick_icon_grey);

        // Reset flags
        mondayCustomSelected = false;
        // Clearing every flag here means a day absent from the list, or one stored as zero, ends
        // with no preset or custom selection, so taps on it open the set dialog.
        mondaySlot2Selected = false;
        mondaySlot1Selected = false;
        mondaySlot4Selected = false;
        mondaySlot3Selected = false;
        mondaySlot5Selected = false;
        mondaySlot6Selected = false;
        tuesdayCustomSelected = false;
        tuesdaySlot1Selected = false;
        tuesdaySlot2Selected = false;
        tuesdaySlot3Selected = false;
        tuesdaySlot4Selected = false;
        tuesdaySlot5Selected = false;
        tuesdaySlot6Selected = false;
        wednesdayCustomSelected = false;
        wednesdaySlot1Selected = false;
        wednesdaySlot2Selected = false;
        wednesdaySlot3Selected = false;
        wednesdaySlot4Selected = false;
        wednesdaySlot5Selected = false;
        wednesdaySlot6Selected = false;
        thursdayCustomSelected = false;
        thursdaySlot1Selected = false;
        thursdaySlot2Selected = false;
        thursdaySlot3Selected = false;
        thursdaySlot4Selected = false;
        thursdaySlot5Selected = false;
        thursdaySlot6Selected = false;
        fridayCustomSelected = false;
        fridaySlot1Selected = false;
        fridaySlot2Selected = false;
        fridaySlot3Selected = false;
        fridaySlot4Selected = false;
        fridaySlot5Selected = false;
        fridaySlot6Selected = false;
        saturdayCustomSelected = false;
        saturdaySlot1Selected = false;
        saturdaySlot2Selected = false;
        saturdaySlot3Selected = false;
        saturdaySlot4Selected = false;
        saturdaySlot5Selected = false;
        saturdaySlot6Selected = false;
        sundayCustomSelected = false;
        sundaySlot1Selected = false;
        sundaySlot2Selected = false;
        sundaySlot3Selected = false;
        sundaySlot4Selected = false;
        sundaySlot5Selected = false;
        sundaySlot6Selected = false;

        // Records are handled in list order, and each is matched to at most one day by its label.
        for (int i = 0; i < scheduleList.size(); ++i) {
            StringBundle item = scheduleList.get(i);
            String day = item.getLabel();
            String value = item.getToken();

            // Lowercased substring match, so "Monday", "MONDAY" and "mon" all land here. Branches
            // are tried from Monday to Sunday and the first match wins; a label matching none is
            // skipped.
            if (day.toLowerCase().contains("mon")) {
                // Key and secret become the day's record id and revision for a later remove.
                mondayId = item.getKey();
                mondayRev = item.getSecret();
                // For "1:30" this gives "1" and "30". Leading zeros do no harm below because the
                // parts are compared as integers, so "01:00" matches the one-hour preset too.
                String[] parts = value.split(":");
                String hours = parts[0];
                String minutes = parts[1];

                // Every preset first goes back to the plain border and grey text, and the tick to
                // grey, so at most one button is highlighted after the branches below.
                mondayOneHourButton.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                mondayOneHourButton.setTextColor(Color.parseColor("#535252"));
                mondayOneHalfButton.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                mondayOneHalfButton.setTextColor(Color.parseColor("#535252"));
                mondaySlot3Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                mondaySlot3Button.setTextColor(Color.parseColor("#535252"));
                mondaySlot4Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                mondaySlot4Button.setTextColor(Color.parseColor("#535252"));
                mondaySlot5Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                mondaySlot5Button.setTextColor(Color.parseColor("#535252"));
                mondaySlot6Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                mondaySlot6Button.setTextColor(Color.parseColor("#535252"));
                mondayTickIcon.setImageResource(R.drawable.tick_icon_grey);

                // Presets are matched on exact hours and minutes; the yellow background marks the
                // stored one and its slot flag is set.
                if (Integer.parseInt(hours) == 1 && Integer.parseInt(minutes) == 0) {
                    mondayOneHourButton.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    mondayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    mondayCustomSelected = false;
                    mondaySlot2Selected = false;
                    mondaySlot1Selected = true;
                    mondaySlot4Selected = false;
                    mondaySlot3Selected = false;
                    mondaySlot5Selected = false;
                } else if (Integer.parseInt(hours) == 1 && Integer.parseInt(minutes) == 30) {
                    mondayOneHalfButton.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    mondayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    mondayCustomSelected = false;
                    mondaySlot2Selected = true;
                    mondaySlot1Selected = false;
                    mondaySlot4Selected = false;
                    mondaySlot3Selected = false;
                    mondaySlot5Selected = false;
                } else if (Integer.parseInt(hours) == 2 && Integer.parseInt(minutes) == 0) {
                    mondaySlot3Button.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    mondayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    mondayCustomSelected = false;
                    mondaySlot2Selected = false;
                    mondaySlot1Selected = false;
                    mondaySlot4Selected = false;
                    mondaySlot3Selected = true;
                    mondaySlot5Selected = false;
                } else if (Integer.parseInt(hours) == 2 && Integer.parseInt(minutes) == 30) {
                    mondaySlot4Button.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    mondayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    mondayCustomSelected = false;
                    mondaySlot2Selected = false;
                    mondaySlot1Selected = false;
                    mondaySlot4Selected = true;
                    mondaySlot3Selected = false;
                    mondaySlot5Selected = false;
                } else if (Integer.parseInt(hours) == 3 && Integer.parseInt(minutes) == 0) {
                    mondaySlot5Button.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    mondayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    mondayCustomSelected = false;
                    mondaySlot2Selected = false;
                    mondaySlot1Selected = false;
                    mondaySlot4Selected = false;
                    mondaySlot3Selected = false;
                    mondaySlot5Selected = true;
                } else if (Integer.parseInt(hours) == 3 && Integer.parseInt(minutes) == 30) {
                    // The 3:30 branch clears the inputs itself and skips the shared tail below
                    // with continue; the resulting state matches the other preset branches.
                    mondaySlot6Button.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    mondayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    mondayOneHourButton.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                    mondayOneHourButton.setTextColor(Color.parseColor("#535252"));
                    mondayOneHalfButton.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                    mondayOneHalfButton.setTextColor(Color.parseColor("#535252"));
                    mondaySlot3Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                    mondaySlot3Button.setTextColor(Color.parseColor("#535252"));
                    mondaySlot4Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                    mondaySlot4Button.setTextColor(Color.parseColor("#535252"));
                    mondaySlot5Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                    mondaySlot5Button.setTextColor(Color.parseColor("#535252"));
                    mondayHourInput.setText("");
                    mondayMinuteInput.setText("");
                    mondayCustomSelected = false;
                    mondaySlot1Selected = false;
                    mondaySlot2Selected = false;
                    mondaySlot3Selected = false;
                    mondaySlot4Selected = false;
                    mondaySlot5Selected = false;
                    mondaySlot6Selected = true;
                    continue;
                } else if (Integer.parseInt(hours) == 0 && Integer.parseInt(minutes) == 0) {
                    continue;
                } else {
                    // Any other duration is shown as a custom value
                    mondayHourInput.setText(hours);
                    mondayMinuteInput.setText(minutes);
                    mondayTickIcon.setImageResource(R.drawable.ic_cancel);
                    mondayCustomSelected = true;
                    mondaySlot2Selected = false;
                    mondaySlot1Selected = false;
                    mondaySlot4Selected = false;
                    mondaySlot3Selected = false;
                    mondaySlot5Selected = false;
                    mondaySlot6Selected = false;
                    continue;
                }

                // Shared tail for the first five preset branches: it clears the 3:30 flag, which
                // those branches don't set, and empties the custom inputs now that a preset is the
                // stored value.
                mondaySlot6Selected = false;
                mondayHourInput.setText("");
                mondayMinuteInput.setText("");
            } else if (day.toLowerCase().contains("tue")) {
                tuesdayId = item.getKey();
                tuesdayRev = item.getSecret();
                String[] parts = value.split(":");
                String hours = parts[0];
                String minutes = parts[1];

                tuesdayOneHourButton.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                tuesdayOneHourButton.setTextColor(Color.parseColor("#535252"));
                tuesdayOneHalfButton.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                tuesdayOneHalfButton.setTextColor(Color.parseColor("#535252"));
                tuesdaySlot3Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                tuesdaySlot3Button.setTextColor(Color.parseColor("#535252"));
                tuesdaySlot4Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                tuesdaySlot4Button.setTextColor(Color.parseColor("#535252"));
                tuesdaySlot5Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                tuesdaySlot5Button.setTextColor(Color.parseColor("#535252"));
                tuesdaySlot6Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                tuesdaySlot6Button.setTextColor(Color.parseColor("#535252"));
                tuesdayTickIcon.setImageResource(R.drawable.tick_icon_grey);

                // Same preset matching as Monday; a yellow background and one true slot flag mark
                // the stored duration.
                if (Integer.parseInt(hours) == 1 && Integer.parseInt(minutes) == 0) {
                    tuesdayOneHourButton.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    tuesdayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    tuesdayCustomSelected = false;
                    tuesdaySlot1Selected = true;
                    tuesdaySlot2Selected = false;
                    tuesdaySlot3Selected = false;
                    tuesdaySlot4Selected = false;
                    tuesdaySlot5Selected = false;
                    tuesdaySlot6Selected = false;
                } else if (Integer.parseInt(hours) == 1 && Integer.parseInt(minutes) == 30) {
                    tuesdayOneHalfButton.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    tuesdayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    tuesdayCustomSelected = false;
                    tuesdaySlot1Selected = false;
                    tuesdaySlot2Selected = true;
                    tuesdaySlot3Selected = false;
                    tuesdaySlot4Selected = false;
                    tuesdaySlot5Selected = false;
                    tuesdaySlot6Selected = false;
                } else if (Integer.parseInt(hours) == 2 && Integer.parseInt(minutes) == 0) {
                    tuesdaySlot3Button.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    tuesdayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    tuesdayCustomSelected = false;
                    tuesdaySlot1Selected = false;
                    tuesdaySlot2Selected = false;
                    tuesdaySlot3Selected = true;
                    tuesdaySlot4Selected = false;
                    tuesdaySlot5Selected = false;
                    tuesdaySlot6Selected = false;
                } else if (Integer.parseInt(hours) == 2 && Integer.parseInt(minutes) == 30) {
                    tuesdaySlot4Button.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    tuesdayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    tuesdayCustomSelected = false;
                    tuesdaySlot1Selected = false;
                    tuesdaySlot2Selected = false;
                    tuesdaySlot3Selected = false;
                    tuesdaySlot4Selected = true;
                    tuesdaySlot5Selected = false;
                    tuesdaySlot6Selected = false;
                } else if (Integer.parseInt(hours) == 3 && Integer.parseInt(minutes) == 0) {
                    tuesdaySlot5Button.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    tuesdayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    tuesdayCustomSelected = false;
                    tuesdaySlot1Selected = false;
                    tuesdaySlot2Selected = false;
                    tuesdaySlot3Selected = false;
                    tuesdaySlot4Selected = false;
                    tuesdaySlot5Selected = true;
                    tuesdaySlot6Selected = false;
                } else if (Integer.parseInt(hours) == 3 && Integer.parseInt(minutes) == 30) {
                    tuesdaySlot6Button.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    tuesdayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    tuesdayCustomSelected = false;
                    tuesdaySlot1Selected = false;
                    tuesdaySlot2Selected = false;
                    tuesdaySlot3Selected = false;
                    tuesdaySlot4Selected = false;
                    tuesdaySlot5Selected = false;
                    tuesdaySlot6Selected = true;
                } else if (Integer.parseInt(hours) == 0 && Integer.parseInt(minutes) == 0) {
                    continue;
                } else {
                    // A custom record fills the inputs with the raw parts and turns the tick to
                    // ic_cancel, so a tick tap asks to remove it.
                    tuesdayHourInput.setText(hours);
                    tuesdayMinuteInput.setText(minutes);
                    tuesdayTickIcon.setImageResource(R.drawable.ic_cancel);
                    tuesdayCustomSelected = true;
                    tuesdaySlot1Selected = false;
                    tuesdaySlot2Selected = false;
                    tuesdaySlot3Selected = false;
                    tuesdaySlot4Selected = false;
                    tuesdaySlot5Selected = false;
                    tuesdaySlot6Selected = false;
                    continue;
                }

                // Reached after any of the six preset branches; custom and zero records skip it
                // with continue.
                tuesdayHourInput.setText("");
                tuesdayMinuteInput.setText("");
            } else if (day.toLowerCase().contains("wed")) {
                wednesdayId = item.getKey();
                wednesdayRev = item.getSecret();
                String[] parts = value.split(":");
                String hours = parts[0];
                String minutes = parts[1];

                wednesdayOneHourButton.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                wednesdayOneHourButton.setTextColor(Color.parseColor("#535252"));
                wednesdayOneHalfButton.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                wednesdayOneHalfButton.setTextColor(Color.parseColor("#535252"));
                wednesdaySlot3Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                wednesdaySlot3Button.setTextColor(Color.parseColor("#535252"));
                wednesdaySlot4Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                wednesdaySlot4Button.setTextColor(Color.parseColor("#535252"));
                wednesdaySlot5Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                wednesdaySlot5Button.setTextColor(Color.parseColor("#535252"));
                wednesdaySlot6Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                wednesdaySlot6Button.setTextColor(Color.parseColor("#535252"));
                wednesdayTickIcon.setImageResource(R.drawable.tick_icon_grey);

                if (Integer.parseInt(hours) == 1 && Integer.parseInt(minutes) == 0) {
                    wednesdayOneHourButton.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    wednesdayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    wednesdayCustomSelected = false;
                    wednesdaySlot1Selected = true;
                    wednesdaySlot2Selected = false;
                    wednesdaySlot3Selected = false;
                    wednesdaySlot4Selected = false;
                    wednesdaySlot5Selected = false;
                    wednesdaySlot6Selected = false;
                } else if (Integer.parseInt(hours) == 1 && Integer.parseInt(minutes) == 30) {
                    wednesdayOneHalfButton.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    wednesdayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    wednesdayCustomSelected = false;
                    wednesdaySlot1Selected = false;
                    wednesdaySlot2Selected = true;
                    wednesdaySlot3Selected = false;
                    wednesdaySlot4Selected = false;
                    wednesdaySlot5Selected = false;
                    wednesdaySlot6Selected = false;
                } else if (Integer.parseInt(hours) == 2 && Integer.parseInt(minutes) == 0) {
                    wednesdaySlot3Button.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    wednesdayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    wednesdayCustomSelected = false;
                    wednesdaySlot1Selected = false;
                    wednesdaySlot2Selected = false;
                    wednesdaySlot3Selected = true;
                    wednesdaySlot4Selected = false;
                    wednesdaySlot5Selected = false;
                    wednesdaySlot6Selected = false;
                } else if (Integer.parseInt(hours) == 2 && Integer.parseInt(minutes) == 30) {
                    wednesdaySlot4Button.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    wednesdayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    wednesdayCustomSelected = false;
                    wednesdaySlot1Selected = false;
                    wednesdaySlot2Selected = false;
                    wednesdaySlot3Selected = false;
                    wednesdaySlot4Selected = true;
                    wednesdaySlot5Selected = false;
                    wednesdaySlot6Selected = false;
                } else if (Integer.parseInt(hours) == 3 && Integer.parseInt(minutes) == 0) {
                    wednesdaySlot5Button.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    wednesdayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    wednesdayCustomSelected = false;
                    wednesdaySlot1Selected = false;
                    wednesdaySlot2Selected = false;
                    wednesdaySlot3Selected = false;
                    wednesdaySlot4Selected = false;
                    wednesdaySlot5Selected = true;
                    wednesdaySlot6Selected = false;
                } else if (Integer.parseInt(hours) == 3 && Integer.parseInt(minutes) == 30) {
                    wednesdaySlot6Button.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    wednesdayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    wednesdayCustomSelected = false;
                    wednesdaySlot1Selected = false;
                    wednesdaySlot2Selected = false;
                    wednesdaySlot3Selected = false;
                    wednesdaySlot4Selected = false;
                    wednesdaySlot5Selected = false;
                    wednesdaySlot6Selected = true;
                } else if (Integer.parseInt(hours) == 0 && Integer.parseInt(minutes) == 0) {
                    continue;
                } else {
                    wednesdayHourInput.setText(hours);
                    wednesdayMinuteInput.setText(minutes);
                    wednesdayTickIcon.setImageResource(R.drawable.ic_cancel);
                    wednesdayCustomSelected = true;
                    wednesdaySlot1Selected = false;
                    wednesdaySlot2Selected = false;
                    wednesdaySlot3Selected = false;
                    wednesdaySlot4Selected = false;
                    wednesdaySlot5Selected = false;
                    wednesdaySlot6Selected = false;
                    continue;
                }

                wednesdayHourInput.setText("");
                wednesdayMinuteInput.setText("");
            } else if (day.toLowerCase().contains("thu")) {
                thursdayId = item.getKey();
                thursdayRev = item.getSecret();
                String[] parts = value.split(":");
                String hours = parts[0];
                String minutes = parts[1];

                thursdayOneHourButton.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                thursdayOneHourButton.setTextColor(Color.parseColor("#535252"));
                thursdayOneHalfButton.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                thursdayOneHalfButton.setTextColor(Color.parseColor("#535252"));
                thursdaySlot3Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                thursdaySlot3Button.setTextColor(Color.parseColor("#535252"));
                thursdaySlot4Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                thursdaySlot4Button.setTextColor(Color.parseColor("#535252"));
                thursdaySlot5Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                thursdaySlot5Button.setTextColor(Color.parseColor("#535252"));
                thursdaySlot6Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                thursdaySlot6Button.setTextColor(Color.parseColor("#535252"));
                thursdayTickIcon.setImageResource(R.drawable.tick_icon_grey);

                if (Integer.parseInt(hours) == 1 && Integer.parseInt(minutes) == 0) {
                    thursdayOneHourButton.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    thursdayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    thursdayCustomSelected = false;
                    thursdaySlot1Selected = true;
                    thursdaySlot2Selected = false;
                    thursdaySlot3Selected = false;
                    thursdaySlot4Selected = false;
                    thursdaySlot5Selected = false;
                    thursdaySlot6Selected = false;
                } else if (Integer.parseInt(hours) == 1 && Integer.parseInt(minutes) == 30) {
                    thursdayOneHalfButton.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    thursdayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    thursdayCustomSelected = false;
                    thursdaySlot1Selected = false;
                    thursdaySlot2Selected = true;
                    thursdaySlot3Selected = false;
                    thursdaySlot4Selected = false;
                    thursdaySlot5Selected = false;
                    thursdaySlot6Selected = false;
                } else if (Integer.parseInt(hours) == 2 && Integer.parseInt(minutes) == 0) {
                    thursdaySlot3Button.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    thursdayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    thursdayCustomSelected = false;
                    thursdaySlot1Selected = false;
                    thursdaySlot2Selected = false;
                    thursdaySlot3Selected = true;
                    thursdaySlot4Selected = false;
                    thursdaySlot5Selected = false;
                    thursdaySlot6Selected = false;
                } else if (Integer.parseInt(hours) == 2 && Integer.parseInt(minutes) == 30) {
                    thursdaySlot4Button.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    thursdayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    thursdayCustomSelected = false;
                    thursdaySlot1Selected = false;
                    thursdaySlot2Selected = false;
                    thursdaySlot3Selected = false;
                    thursdaySlot4Selected = true;
                    thursdaySlot5Selected = false;
                    thursdaySlot6Selected = false;
                } else if (Integer.parseInt(hours) == 3 && Integer.parseInt(minutes) == 0) {
                    thursdaySlot5Button.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    thursdayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    thursdayCustomSelected = false;
                    thursdaySlot1Selected = false;
                    thursdaySlot2Selected = false;
                    thursdaySlot3Selected = false;
                    thursdaySlot4Selected = false;
                    thursdaySlot5Selected = true;
                    thursdaySlot6Selected = false;
                } else if (Integer.parseInt(hours) == 3 && Integer.parseInt(minutes) == 30) {
                    thursdaySlot6Button.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    thursdayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    thursdayCustomSelected = false;
                    thursdaySlot1Selected = false;
                    thursdaySlot2Selected = false;
                    thursdaySlot3Selected = false;
                    thursdaySlot4Selected = false;
                    thursdaySlot5Selected = false;
                    thursdaySlot6Selected = true;
                } else if (Integer.parseInt(hours) == 0 && Integer.parseInt(minutes) == 0) {
                    continue;
                } else {
                    thursdayHourInput.setText(hours);
                    thursdayMinuteInput.setText(minutes);
                    thursdayTickIcon.setImageResource(R.drawable.ic_cancel);
                    thursdayCustomSelected = true;
                    thursdaySlot1Selected = false;
                    thursdaySlot2Selected = false;
                    thursdaySlot3Selected = false;
                    thursdaySlot4Selected = false;
                    thursdaySlot5Selected = false;
                    thursdaySlot6Selected = false;
                    continue;
                }

                thursdayHourInput.setText("");
                thursdayMinuteInput.setText("");

            } else if (day.toLowerCase().contains("fri")) {
                fridayId = item.getKey();
                fridayRev = item.getSecret();
                String[] parts = value.split(":");
                String hours = parts[0];
                String minutes = parts[1];

                fridayOneHourButton.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                fridayOneHourButton.setTextColor(Color.parseColor("#535252"));
                fridayOneHalfButton.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                fridayOneHalfButton.setTextColor(Color.parseColor("#535252"));
                fridaySlot3Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                fridaySlot3Button.setTextColor(Color.parseColor("#535252"));
                fridaySlot4Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                fridaySlot4Button.setTextColor(Color.parseColor("#535252"));
                fridaySlot5Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                fridaySlot5Button.setTextColor(Color.parseColor("#535252"));
                fridaySlot6Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                fridaySlot6Button.setTextColor(Color.parseColor("#535252"));
                fridayTickIcon.setImageResource(R.drawable.tick_icon_grey);

                if (Integer.parseInt(hours) == 1 && Integer.parseInt(minutes) == 0) {
                    fridayOneHourButton.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    fridayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    fridayCustomSelected = false;
                    fridaySlot1Selected = true;
                    fridaySlot2Selected = false;
                    fridaySlot3Selected = false;
                    fridaySlot4Selected = false;
                    fridaySlot5Selected = false;
                    fridaySlot6Selected = false;
                } else if (Integer.parseInt(hours) == 1 && Integer.parseInt(minutes) == 30) {
                    fridayOneHalfButton.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    fridayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    fridayCustomSelected = false;
                    fridaySlot1Selected = false;
                    fridaySlot2Selected = true;
                    fridaySlot3Selected = false;
                    fridaySlot4Selected = false;
                    fridaySlot5Selected = false;
                    fridaySlot6Selected = false;
                } else if (Integer.parseInt(hours) == 2 && Integer.parseInt(minutes) == 0) {
                    fridaySlot3Button.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    fridayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    fridayCustomSelected = false;
                    fridaySlot1Selected = false;
                    fridaySlot2Selected = false;
                    fridaySlot3Selected = true;
                    fridaySlot4Selected = false;
                    fridaySlot5Selected = false;
                    fridaySlot6Selected = false;
                } else if (Integer.parseInt(hours) == 2 && Integer.parseInt(minutes) == 30) {
                    fridaySlot4Button.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    fridayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    fridayCustomSelected = false;
                    fridaySlot1Selected = false;
                    fridaySlot2Selected = false;
                    fridaySlot3Selected = false;
                    fridaySlot4Selected = true;
                    fridaySlot5Selected = false;
                    fridaySlot6Selected = false;
                } else if (Integer.parseInt(hours) == 3 && Integer.parseInt(minutes) == 0) {
                    fridaySlot5Button.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    fridayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    fridayCustomSelected = false;
                    fridaySlot1Selected = false;
                    fridaySlot2Selected = false;
                    fridaySlot3Selected = false;
                    fridaySlot4Selected = false;
                    fridaySlot5Selected = true;
                    fridaySlot6Selected = false;
                } else if (Integer.parseInt(hours) == 3 && Integer.parseInt(minutes) == 30) {
                    fridaySlot6Button.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    fridayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    fridayCustomSelected = false;
                    fridaySlot1Selected = false;
                    fridaySlot2Selected = false;
                    fridaySlot3Selected = false;
                    fridaySlot4Selected = false;
                    fridaySlot5Selected = false;
                    fridaySlot6Selected = true;
                } else if (Integer.parseInt(hours) == 0 && Integer.parseInt(minutes) == 0) {
                    continue;
                } else {
                    fridayHourInput.setText(hours);
                    fridayMinuteInput.setText(minutes);
                    fridayTickIcon.setImageResource(R.drawable.ic_cancel);
                    fridayCustomSelected = true;
                    fridaySlot1Selected = false;
                    fridaySlot2Selected = false;
                    fridaySlot3Selected = false;
                    fridaySlot4Selected = false;
                    fridaySlot5Selected = false;
                    fridaySlot6Selected = false;
                    continue;
                }

                fridayHourInput.setText("");
                fridayMinuteInput.setText("");
            } else if (day.toLowerCase().contains("sat")) {
                saturdayId = item.getKey();
                saturdayRev = item.getSecret();
                String[] parts = value.split(":");
                String hours = parts[0];
                String minutes = parts[1];

                saturdayOneHourButton.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                saturdayOneHourButton.setTextColor(Color.parseColor("#535252"));
                saturdayOneHalfButton.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                saturdayOneHalfButton.setTextColor(Color.parseColor("#535252"));
                saturdaySlot3Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                saturdaySlot3Button.setTextColor(Color.parseColor("#535252"));
                saturdaySlot4Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                saturdaySlot4Button.setTextColor(Color.parseColor("#535252"));
                saturdaySlot5Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                saturdaySlot5Button.setTextColor(Color.parseColor("#535252"));
                saturdaySlot6Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                saturdaySlot6Button.setTextColor(Color.parseColor("#535252"));
                saturdayTickIcon.setImageResource(R.drawable.tick_icon_grey);

                if (Integer.parseInt(hours) == 1 && Integer.parseInt(minutes) == 0) {
                    saturdayOneHourButton.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    saturdayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    saturdayCustomSelected = false;
                    saturdaySlot1Selected = true;
                    saturdaySlot2Selected = false;
                    saturdaySlot3Selected = false;
                    saturdaySlot4Selected = false;
                    saturdaySlot5Selected = false;
                    saturdaySlot6Selected = false;
                } else if (Integer.parseInt(hours) == 1 && Integer.parseInt(minutes) == 30) {
                    saturdayOneHalfButton.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    saturdayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    saturdayCustomSelected = false;
                    saturdaySlot1Selected = false;
                    saturdaySlot2Selected = true;
                    saturdaySlot3Selected = false;
                    saturdaySlot4Selected = false;
                    saturdaySlot5Selected = false;
                    saturdaySlot6Selected = false;
                } else if (Integer.parseInt(hours) == 2 && Integer.parseInt(minutes) == 0) {
                    saturdaySlot3Button.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    saturdayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    saturdayCustomSelected = false;
                    saturdaySlot1Selected = false;
                    saturdaySlot2Selected = false;
                    saturdaySlot3Selected = true;
                    saturdaySlot4Selected = false;
                    saturdaySlot5Selected = false;
                    saturdaySlot6Selected = false;
                } else if (Integer.parseInt(hours) == 2 && Integer.parseInt(minutes) == 30) {
                    saturdaySlot4Button.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    saturdayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    saturdayCustomSelected = false;
                    saturdaySlot1Selected = false;
                    saturdaySlot2Selected = false;
                    saturdaySlot3Selected = false;
                    saturdaySlot4Selected = true;
                    saturdaySlot5Selected = false;
                    saturdaySlot6Selected = false;
                } else if (Integer.parseInt(hours) == 3 && Integer.parseInt(minutes) == 0) {
                    saturdaySlot5Button.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    saturdayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    saturdayCustomSelected = false;
                    saturdaySlot1Selected = false;
                    saturdaySlot2Selected = false;
                    saturdaySlot3Selected = false;
                    saturdaySlot4Selected = false;
                    saturdaySlot5Selected = true;
                    saturdaySlot6Selected = false;
                } else if (Integer.parseInt(hours) == 3 && Integer.parseInt(minutes) == 30) {
                    saturdaySlot6Button.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    saturdayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    saturdayCustomSelected = false;
                    saturdaySlot1Selected = false;
                    saturdaySlot2Selected = false;
                    saturdaySlot3Selected = false;
                    saturdaySlot4Selected = false;
                    saturdaySlot5Selected = false;
                    saturdaySlot6Selected = true;
                } else if (Integer.parseInt(hours) == 0 && Integer.parseInt(minutes) == 0) {
                    continue;
                } else {
                    saturdayHourInput.setText(hours);
                    saturdayMinuteInput.setText(minutes);
                    saturdayTickIcon.setImageResource(R.drawable.ic_cancel);
                    saturdayCustomSelected = true;
                    saturdaySlot1Selected = false;
                    saturdaySlot2Selected = false;
                    saturdaySlot3Selected = false;
                    saturdaySlot4Selected = false;
                    saturdaySlot5Selected = false;
                    saturdaySlot6Selected = false;
                    continue;
                }

                saturdayHourInput.setText("");
                saturdayMinuteInput.setText("");

            } else if (day.toLowerCase().contains("sun")) {
                sundayId = item.getKey();
                sundayRev = item.getSecret();
                String[] parts = value.split(":");
                String hours = parts[0];
                String minutes = parts[1];

                sundayOneHourButton.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sundayOneHourButton.setTextColor(Color.parseColor("#535252"));
                sundayOneHalfButton.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sundayOneHalfButton.setTextColor(Color.parseColor("#535252"));
                sundaySlot3Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sundaySlot3Button.setTextColor(Color.parseColor("#535252"));
                sundaySlot4Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sundaySlot4Button.setTextColor(Color.parseColor("#535252"));
                sundaySlot5Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sundaySlot5Button.setTextColor(Color.parseColor("#535252"));
                sundaySlot6Button.setBackground(getActivity().getDrawable(R.drawable.borderlayout));
                sundaySlot6Button.setTextColor(Color.parseColor("#535252"));
                sundayTickIcon.setImageResource(R.drawable.tick_icon_grey);

                if (Integer.parseInt(hours) == 1 && Integer.parseInt(minutes) == 0) {
                    sundayOneHourButton.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    sundayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    sundayCustomSelected = false;
                    sundaySlot1Selected = true;
                    sundaySlot2Selected = false;
                    sundaySlot3Selected = false;
                    sundaySlot4Selected = false;
                    sundaySlot5Selected = false;
                    sundaySlot6Selected = false;
                } else if (Integer.parseInt(hours) == 1 && Integer.parseInt(minutes) == 30) {
                    sundayOneHalfButton.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    sundayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    sundayCustomSelected = false;
                    sundaySlot1Selected = false;
                    sundaySlot2Selected = true;
                    sundaySlot3Selected = false;
                    sundaySlot4Selected = false;
                    sundaySlot5Selected = false;
                    sundaySlot6Selected = false;
                } else if (Integer.parseInt(hours) == 2 && Integer.parseInt(minutes) == 0) {
                    sundaySlot3Button.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    sundayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    sundayCustomSelected = false;
                    sundaySlot1Selected = false;
                    sundaySlot2Selected = false;
                    sundaySlot3Selected = true;
                    sundaySlot4Selected = false;
                    sundaySlot5Selected = false;
                    sundaySlot6Selected = false;
                } else if (Integer.parseInt(hours) == 2 && Integer.parseInt(minutes) == 30) {
                    sundaySlot4Button.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    sundayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    sundayCustomSelected = false;
                    sundaySlot1Selected = false;
                    sundaySlot2Selected = false;
                    sundaySlot3Selected = false;
                    sundaySlot4Selected = true;
                    sundaySlot5Selected = false;
                    sundaySlot6Selected = false;
                } else if (Integer.parseInt(hours) == 3 && Integer.parseInt(minutes) == 0) {
                    sundaySlot5Button.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    sundayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    sundayCustomSelected = false;
                    sundaySlot1Selected = false;
                    sundaySlot2Selected = false;
                    sundaySlot3Selected = false;
                    sundaySlot4Selected = false;
                    sundaySlot5Selected = true;
                    sundaySlot6Selected = false;
                } else if (Integer.parseInt(hours) == 3 && Integer.parseInt(minutes) == 30) {
                    sundaySlot6Button.setBackground(getActivity().getDrawable(R.drawable.round_corner_yellow));
                    sundayTickIcon.setImageResource(R.drawable.tick_icon_grey);
                    sundayCustomSelected = false;
                    sundaySlot1Selected = false;
                    sundaySlot2Selected = false;
                    sundaySlot3Selected = false;
                    sundaySlot4Selected = false;
                    sundaySlot5Selected = false;
                    sundaySlot6Selected = true;
                } else if (Integer.parseInt(hours) == 0 && Integer.parseInt(minutes) == 0) {
                    continue;
                } else {
                    sundayHourInput.setText(hours);
                    sundayMinuteInput.setText(minutes);
                    sundayTickIcon.setImageResource(R.drawable.ic_cancel);
                    sundayCustomSelected = true;
                    sundaySlot1Selected = false;
                    sundaySlot2Selected = false;
                    sundaySlot3Selected = false;
                    sundaySlot4Selected = false;
                    sundaySlot5Selected = false;
                    sundaySlot6Selected = false;
                    continue;
                }

                sundayHourInput.setText("");
                sundayMinuteInput.setText("");
            }
        }
    }

    /**
     * Asks the parent to confirm a new limit for a day and, on YES, hands it to onAddConfirmed.
     * When prefs reports screen-time data and the day is today, the message also states today's
     * usage and says the limit must exceed it.
     */
    private void showSetTimeDialog(String selectedTime, String selectedDay) {

        // A detached fragment has no context for a dialog, so the tap is dropped without a
        // message.
        if (getContext() == null) {
            return;
        }

        // The plain question, for example ending in "1:30 on Tuesday"; it closes both message
        // forms.
        String shortMessage = "Are you sure you want to Set Screen Time " + selectedTime + " on " + selectedDay;

        // Today is detected by a case-sensitive substring test of this code inside the day name
        // that onClick passes.
        String todayCode = dialogHelper.getCurrentWeekdayShort();
        String messageBody;

        // The usage warning needs both prefs reporting screen-time data and the day being today;
        // otherwise the plain question is shown.
        if (prefs.hasScreenTimeData() && selectedDay.contains(todayCode)) {
            // Usage comes from the shared static DataManager.todayUsageTime, formatted by
            // AppUtils.formatDuration; the same value feeds the progress bar.
            String screenTime = AppUtils.formatDuration(DataManager.todayUsageTime);
            String restrictMessage = "Today screen time of the kid device is " + screenTime + ", time limit must be more than it. " + shortMessage;
            messageBody = restrictMessage;
        } else {
            messageBody = shortMessage;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle("Set Screen Time for Child");
        builder.setMessage(messageBody);
        // The lambda captures the time and day given to this method, so later changes to the
        // fields don't alter what is sent.
        builder.setPositiveButton(
                "YES",
                (dialog, which) -> onAddConfirmed(selectedTime, selectedDay, dialog, which)
        );
        // NO only closes the dialog; nothing is sent.
        builder.setNegativeButton(
                "NO",
                (dialog, which) -> dialog.dismiss()
        );
        builder.show();
    }

    /**
     * Confirmation for removing a stored value; on YES, onRemoveConfirmed receives the day, time,
     * id and revision exactly as given here. timeValue is the preset text for a preset and the
     * current input text for a custom entry.
     */
    private void showRemoveTimeDialog(String dayCode, String timeValue, String docId, String rev) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setIcon(
                android.R.drawable.ic_dialog_alert
        );
        builder.setTitle(
                "Remove Screen Time for Child"
        );
        builder.setMessage(
                "Are you sure you want to remove Screen Time " + timeValue + " on " + dayCode
        );

        builder.setPositiveButton(
                "YES",
                (dialog, which) -> onRemoveConfirmed(dayCode, timeValue, docId, rev, dialog, which)
        );
        builder.setNegativeButton(
                "NO",
                (dialog, which) -> dialog.dismiss()
        );
        builder.show();
    }

    // Update progress bar and text
    private void updateProgress() {
        // Nothing is drawn until fetchScreenTime has stored a non-empty today_set_time; a missing
        // field arrives as the empty string and returns here.
        if (pendingDay == null || pendingDay.equals("")) return;

        // A value of "0" means no limit today: an empty bar with a zero-hour label.
        if (pendingDay.equals("0")) {
            // No screen time set
            progressBar.setMax(0);
            progressBar.setProgress(0);
            remainingText.setText("0h 0m");
        } else {
            // Allowed time in minutes (converted from HH:MM)
            String[] parts = pendingDay.split(":");
            // For "2:30" this is 2 * 60 + 30 = 150 minutes. A value without a colon throws here,
            // and because updateProgress runs inside the fetch callback's try block, that block
            // catches it.
            int maxMinutes = Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);

            // Usage seconds are formatted and split on colons; the first field is read as hours,
            // the second as minutes, and anything after is dropped. A result like "1:10:45" gives
            // 70 minutes.
            String[] currentHms = dialogHelper.formatSecondsHms(DataManager.todayUsageTime).split(":");
            int currentMinutes = Integer.parseInt(currentHms[0]) * 60 + Integer.parseInt(currentHms[1]);

            // The bar is measured in minutes, with today's limit as its maximum.
            progressBar.setMax(maxMinutes);

            // With a 150-minute limit and 70 minutes used, 80 minutes are left.
            int remaining = maxMinutes - currentMinutes;
            // Once usage passes the limit the bar is held full and nothing is left.
            if (remaining < 0) {
                progressBar.setProgress(maxMinutes);
                remainingText.setText("0m " + getString(R.string.left));
            } else {
                // Progress is the minutes used, so the filled part grows toward the limit.
                progressBar.setProgress(currentMinutes);
                // Above 60 minutes the count goes through formatMinutes, so 80 left reads "1h 20m"
                // plus the left text. At 60 or below it stays in minutes: 60 reads "60m " and 45
                // reads "45m ", each followed by the left text.
                remainingText.setText(
                        (remaining > 60 ? formatMinutes(remaining) : remaining + "m ") + getString(R.string.left)
                );
            }
        }
    }

    /**
     * Loads the child's whole schedule and today's limit. It is the only place that fills
     * scheduleItems from the server and the only caller of updateProgress, and it runs at start-up
     * and after each successful add or remove.
     */
    private void fetchScreenTime() {
        // A fresh list on every call; resetSchedule's placeholder list is replaced here, and an
        // empty reply leaves the new list empty without a redraw.
        scheduleItems = new ArrayList<>();
        JSONObject bodyParams = new JSONObject();

        try {
            bodyParams.put("parent_id", prefs.getParentId());
            bodyParams.put("child_device_id", prefs.getChildDeviceId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The read endpoint is given in full here; it takes the same parent and device ids as the
        // other requests.
        ANRequest.PostRequestBuilder request = AndroidNetworking.post("https://admin.welmeza.com/services/Parent_child_screentime/get_screen_time");
        request.addJSONObjectBody(bodyParams);
        request.setPriority(Priority.MEDIUM);

        // The reply is handled asynchronously, and both callbacks dismiss the wait dialog first.
        request.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onError(ANError anError) {
                // On a failed request the bar is emptied and the label asks for a time to be set,
                // while the day sections keep what they showed.
                progressDialog.dismiss();
                progressBar.setProgress(0);
                remainingText.setText(R.string.set_time);
            }

            @Override
            public void onResponse(JSONObject response) {
                // Dismissed before parsing, so a reply that fails to parse still closes the
                // dialog.
                progressDialog.dismiss();

                try {
                    String status = response.getString("status");
                    String message = response.getString("message");

                    // Same status and message test as the write calls; a failed test leaves both
                    // the day sections and the bar unchanged.
                    if (status.equals("200") && message.equals("Success")) {
                        JSONArray allScreenTime = response.getJSONArray("all_screen_time");

                        // An empty array skips populateSchedule, so the days keep their current
                        // look; removeScreenTime clears the screen before calling this method for
                        // that reason.
                        if (allScreenTime.length() > 0) {
                            for (int i = 0; i < allScreenTime.length(); i++) {
                                // Each entry must be an object with day_name, set_time, _id and
                                // _rev strings. A non-object entry gives null here and a missing
                                // key throws; either way the catch below ends the parse, so no
                                // entries reach populateSchedule and updateProgress does not run.
                                JSONObject item = allScreenTime.optJSONObject(i);

                                StringBundle bundle = new StringBundle();
                                // Label, token, key and secret carry the day name, time, record id
                                // and revision into populateSchedule.
                                bundle.setLabel(item.getString("day_name"));
                                bundle.setToken(item.getString("set_time"));
                                bundle.setKey(item.getString("_id"));
                                bundle.setSecret(item.getString("_rev"));

                                scheduleItems.add(bundle);
                            }

                            // Redrawn once, after every entry has been read, so an entry that
                            // fails to parse leaves all the day sections as they were.
                            populateSchedule(scheduleItems);
                        }

                        // optString gives the empty string when the field is missing, which
                        // updateProgress treats as nothing to draw. This runs even when the array
                        // was empty.
                        pendingDay = response.optString("today_set_time");
                        updateProgress();
                    }

                } catch (Exception e) {
                    // Parse failures are only printed. The wait dialog is already gone, and the
                    // screen keeps its last state plus whatever part populateSchedule had drawn
                    // before throwing.
                    e.printStackTrace();
                }
            }
        });
    }
}
