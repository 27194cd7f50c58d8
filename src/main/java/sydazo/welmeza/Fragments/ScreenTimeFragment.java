package sydazo.welmeza.Fragments;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import org.json.JSONObject;

import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.model.StringBundle;

/**
 * Fragment for setting a daily screen-time allowance per weekday. Each day has six preset buttons,
 * a custom hour/minute entry and an expandable section. Changes are posted to the backend, then
 * the schedule is reloaded from it.
 */
public class ScreenTimeFragment extends Fragment implements View.OnClickListener {

    /**
     * Both endpoint URLs are built from this base, so changing it moves both requests.
     */
    private static final String ADMIN_URL = "https://api.backend.example/";
    private static final String SET_SCREEN_TIME_URL = ADMIN_URL + "services/Parent_child_screentime/screen_time";
    private static final String REMOVE_SCREEN_TIME_URL = ADMIN_URL + "services/Parent_child_screentime/remove_screen_time";

    private static final int MINUTES_PER_HOUR = 60;

    /**
     * Zero-time token given to every day by resetSchedule, written as hours and minutes.
     */
    private static final String PLACEHOLDER_TIME = "0:0";
    /**
     * Lower-case day names are the labels of the StringBundle items built in resetSchedule.
     */
    private static final String DAY_MONDAY = "monday";
    private static final String DAY_TUESDAY = "tuesday";
    private static final String DAY_WEDNESDAY = "wednesday";
    private static final String DAY_THURSDAY = "thursday";
    private static final String DAY_FRIDAY = "friday";
    private static final String DAY_SATURDAY = "saturday";
    private static final String DAY_SUNDAY = "sunday";

    ProgressBar progressBar;
    TextView remainingText;
    ScrollView scrollView;
    AdView adView;

    TextView mondaySummaryText;
    RelativeLayout mondayTitleLayout;
    Button mondaySlot1Button, mondaySlot2Button, mondaySlot3Button, mondaySlot4Button, mondaySlot5Button, mondaySlot6Button;
    EditText mondayHourInput, mondayMinuteInput;
    ImageView mondayArrowIcon;
    RelativeLayout mondayHeaderLayout;
    ExpandableLinearLayout mondayExpandableLayout;
    RelativeLayout mondayRowLayout;

    ImageView tuesdayArrowIcon;
    TextView tuesdaySummaryText;
    Button tuesdaySlot1Button, tuesdaySlot2Button, tuesdaySlot3Button, tuesdaySlot4Button, tuesdaySlot5Button, tuesdaySlot6Button;
    EditText tuesdayHourInput, tuesdayMinuteInput;
    RelativeLayout tuesdayHeaderLayout;
    ExpandableLinearLayout tuesdayExpandableLayout;
    RelativeLayout tuesdayRowLayout;

    TextView wednesdaySummaryText;
    Button wednesdaySlot1Button, wednesdaySlot2Button, wednesdaySlot3Button, wednesdaySlot4Button, wednesdaySlot5Button, wednesdaySlot6Button;
    EditText wednesdayHourInput, wednesdayMinuteInput;
    ImageView wednesdayArrowIcon;
    ExpandableLinearLayout wednesdayExpandableLayout;
    RelativeLayout wednesdayHeaderLayout;
    RelativeLayout wednesdayRowLayout;

    TextView thursdaySummaryText;
    Button thursdaySlot1Button, thursdaySlot2Button, thursdaySlot3Button, thursdaySlot4Button, thursdaySlot5Button, thursdaySlot6Button;
    EditText thursdayHourInput, thursdayMinuteInput;
    ImageView thursdayArrowIcon;
    ExpandableLinearLayout thursdayExpandableLayout;
    RelativeLayout thursdayHeaderLayout;
    RelativeLayout thursdayRowLayout;

    TextView fridaySummaryText;
    Button fridaySlot1Button, fridaySlot2Button, fridaySlot3Button, fridaySlot4Button, fridaySlot5Button, fridaySlot6Button;
    EditText fridayHourInput, fridayMinuteInput;
    ImageView fridayArrowIcon;
    ExpandableLinearLayout fridayExpandableLayout;
    RelativeLayout fridayHeaderLayout;
    RelativeLayout fridayRowLayout;

    TextView saturdaySummaryText;
    Button saturdaySlot1Button, saturdaySlot2Button, saturdaySlot3Button, saturdaySlot4Button, saturdaySlot5Button, saturdaySlot6Button;
    EditText saturdayHourInput, saturdayMinuteInput;
    ImageView saturdayArrowIcon;
    ExpandableLinearLayout saturdayExpandableLayout;
    RelativeLayout saturdayHeaderLayout;
    RelativeLayout saturdayRowLayout;

    TextView sundaySummaryText;
    Button sundaySlot1Button, sundaySlot2Button, sundaySlot3Button, sundaySlot4Button, sundaySlot5Button, sundaySlot6Button;
    EditText sundayHourInput, sundayMinuteInput;
    ImageView sundayArrowIcon;

    private ArrayList<StringBundle> scheduleItems;
    private String selectedDay;
    private ProgressDialog progressDialog;
    private DataManager prefs;
    private AppUtils dialogHelper;

    // Record id and revision of the stored screen time for each day
    private String mondayId;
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
     * Turns a minute count into hours and zero-padded minutes, e.g. 135 gives "2h 15m" and 5 gives
     * "0h 05m".
     */
    private String formatMinutes(int totalMinutes) {
        int minutes = totalMinutes % MINUTES_PER_HOUR;
        String minuteText = Integer.toString(minutes);

        // Pads single-digit minutes so 7 shows as "07", not "7".
        if (minuteText.length() == 1)
            minuteText = "0" + minuteText;

        int hours = totalMinutes / MINUTES_PER_HOUR;
        return hours + "h " + minuteText + "m";
    }

    /**
     * In demo mode nothing is sent and only a message is shown. The dialog is dismissed either
     * way.
     */
    private void onAddConfirmed(String time, String day, DialogInterface dialog, int which) {
        if (prefs.isDemoMode())
            dialogHelper.showMessage("Demo");
        else
            addScreenTime(time, day);

        dialog.dismiss();
    }


    /**
     * Same demo-mode rule as onAddConfirmed. recordId and revision are passed on unchanged to the
     * remove request.
     */
    private void onRemoveConfirmed(String day, String time, String recordId, String revision, DialogInterface dialog, int which) {
        if (prefs.isDemoMode())
            dialogHelper.showMessage("Demo");
        else
            removeScreenTime(day, time, recordId, revision);

        dialog.dismiss();
    }

    /**
     * Posts the chosen time for one day for the stored parent and child device. The view changes
     * only on a success reply.
     */
    private void addScreenTime(String time, String day) {
        JSONObject request = new JSONObject();

        // A failure while filling the body is only logged, and the request is still sent with
        // whatever fields were set.
        try {
            request.put("parent_id", prefs.getParentId());
            request.put("child_device_id", prefs.getChildDeviceId());
            request.put("set_day", day);
            request.put("set_time", time);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ANRequest.PostRequestBuilder requestQueue = AndroidNetworking.post(SET_SCREEN_TIME_URL);
        requestQueue.addJSONObjectBody(request);
        requestQueue.setPriority(Priority.MEDIUM);
        requestQueue.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onError(ANError error) {
                dialogHelper.handleNetworkError(error);
            }

            @Override
            public void onResponse(JSONObject response) {
                try {
                    String responseStatus = response.getString("status");
                    String message = response.getString("message");

                    // Success needs both the string status "200" and the exact message "Success".
                    // Any other reply leaves the view as it is. A missing key throws inside
                    // getString, which is caught below, so no reload happens.
                    if (responseStatus.equals("200") && message.equals("Success")) {
                        // Reloads from the server rather than updating locally, so the view shows
                        // what was actually stored.
                        fetchScreenTime();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Removes the stored screen time for one day. _id and _rev name the record and revision that
     * were loaded for that day.
     */
    private void removeScreenTime(String day, String time, String recordId, String revision) {
        JSONObject request = new JSONObject();

        try {
            request.put("parent_id", prefs.getParentId());
            request.put("child_device_id", prefs.getChildDeviceId());
            request.put("_id", recordId);
            request.put("_rev", revision);
            request.put("day", day);
            request.put("time", time);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ANRequest.PostRequestBuilder requestQueue = AndroidNetworking.post(REMOVE_SCREEN_TIME_URL);
        requestQueue.addJSONObjectBody(request);
        requestQueue.setPriority(Priority.MEDIUM);
        requestQueue.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onError(ANError error) {
            }

            @Override
            public void onResponse(JSONObject response) {
                try {
                    String responseStatus = response.getString("status");
                    String message = response.getString("message");

                    // Same success rule as addScreenTime. Any other reply changes nothing on
                    // screen.
                    if (responseStatus.equals("200") && message.equals("Success")) {

                        // Runs before fetchScreenTime, so the list and inputs are back at the zero
                        // placeholder before the reload fills them again.
                        resetSchedule();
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
        // Clears the list first, so it always ends with exactly seven items, one per day.
        scheduleItems.clear();

        // Days are added Monday to Sunday, and populateSchedule receives them in that order.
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

        // The inputs are cleared only after populateSchedule has run, so any custom value left in
        // them is wiped as well.
        populateSchedule(scheduleItems);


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
     * The scroll is posted with a 300 ms delay, so it runs after the current UI work and any
     * pending layout changes instead of immediately.
     */
    private void scrollToView(ScrollView container,View view){
        scrollView.postDelayed(new Runnable(){
            public void run(){
                AppUtils.scrollToView(container,view);
            }
        },300L);
    }

}
