package sydazo.welmeza.Fragments;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import com.google.android.gms.ads.AdView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import com.welmeza.parentalvaluesparent.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.model.StringBundle;

public class ScreenTimeFragment extends Fragment implements View.OnClickListener {

    AdView adView;
    ImageView fridayArrowIcon;
    TextView mondayAllowText;
    Button addButton, editButton, deleteButton, saveButton, cancelButton;
    Button applyButton, resetButton;
    EditText limitInput, mondayMinuteInput;
    ProgressBar progressBar;
    Button refreshButton;
    ScrollView scrollView;
    private String pendingTime, pendingDay;
    private DataManager prefs;
    private AppUtils dialogHelper;
    TextView remainingText;
    private ProgressDialog progressDialog;
    private String deviceName;
    private ArrayList<StringBundle> scheduleItems;
    private boolean isLoading = false;
    private boolean isLoaded = false;
    private boolean hasLoaded = false;

    private void showSetTimeDialog(String selectedTime, String selectedDay) {

        // Returns if the fragment has no context, since the dialog cannot be built without one.
        if (getContext() == null) {
            return;
        }

        String shortMessage = "Are you sure you want to Set Screen Time " + selectedTime + " on " + selectedDay;

        String todayCode = dialogHelper.getCurrentWeekdayShort();
        String messageBody;

        // Uses contains because selectedDay may name several days; the usage warning appears only
        // when one of them is today and usage data exists.
        if (prefs.hasScreenTimeData() && selectedDay.contains(todayCode)) {
            String screenTime = AppUtils.formatDuration(DataManager.todayScreenTime);
            String restrictMessage = "Today screen time of the kid device is " + screenTime + ", time limit must be more than it. " + shortMessage;
            messageBody = restrictMessage;
        } else {
            messageBody = shortMessage;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle("Set Screen Time for Child");
        builder.setMessage(messageBody);
        builder.setPositiveButton(
                "YES",
                (dialog, which) -> onAddConfirmed(selectedTime, selectedDay, dialog, which)
        );
        builder.setNegativeButton(
                "NO",
                (dialog, which) -> dialog.dismiss()
        );
        builder.show();
    }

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
        // pendingDay holds today's limit as "HH:MM", or "0" when none is set; optString gives ""
        // when the key is absent, so both null and empty leave the bar untouched.
        if (pendingDay == null || pendingDay.equals("")) return;

        if (pendingDay.equals("0")) {
            // No screen time set
            progressBar.setMax(0);
            progressBar.setProgress(0);
            remainingText.setText("0h 0m");
        } else {
            // Allowed time in minutes (converted from HH:MM)
            String[] parts = pendingDay.split(":");
            // Converts the limit to minutes, e.g. "01:30" gives 1*60 + 30 = 90.
            int maxMinutes = Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);

            // Only the first two fields of the formatted usage are read as hours and minutes, so
            // any seconds are dropped.
            String[] currentHms = dialogHelper.formatSecondsHms(DataManager.todayScreenTime).split(":");
            int currentMinutes = Integer.parseInt(currentHms[0]) * 60 + Integer.parseInt(currentHms[1]);

            progressBar.setMax(maxMinutes);

            int remaining = maxMinutes - currentMinutes;
            // Once usage passes the limit the bar is held full and the text keeps its previous
            // value.
            if (remaining < 0) {
                progressBar.setProgress(maxMinutes);
            } else {
                progressBar.setProgress(currentMinutes);
                remainingText.setText(
                        (remaining > 60 ? formatRemaining(remaining) : remaining + "m ") + getString(R.string.left)
                );
            }
        }
    }

    private void fetchScreenTime() {
        // The list is replaced on every fetch so that repeated loads do not pile up entries.
        scheduleItems = new ArrayList<>();
        JSONObject bodyParams = new JSONObject();

        // A failure building the body is only logged, and the request is still sent.
        try {
            bodyParams.put("parent_id", prefs.getParentId());
            bodyParams.put("child_device_id", prefs.getChildDeviceId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        ANRequest.PostRequestBuilder request = AndroidNetworking.post("https://admin.welmeza.com/services/Parent_child_screentime/get_screen_time");
        request.addJSONObjectBody(bodyParams);
        request.setPriority(Priority.MEDIUM);

        request.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onError(ANError anError) {
                // On a network error the bar is reset and the text prompts the user to set a time.
                progressDialog.dismiss();
                progressBar.setProgress(0);
                remainingText.setText(R.string.set_time);
            }

            @Override
            public void onResponse(JSONObject response) {
                progressDialog.dismiss();

                try {
                    String status = response.getString("status");
                    String message = response.getString("message");

                    // Only status "200" together with message "Success" counts as a valid reply.
                    if (status.equals("200") && message.equals("Success")) {
                        JSONArray allScreenTime = response.getJSONArray("all_screen_time");

                        // An empty list skips populateSchedule, so the previously shown schedule
                        // stays.
                        if (allScreenTime.length() > 0) {
                            for (int i = 0; i < allScreenTime.length(); i++) {
                                JSONObject item = allScreenTime.optJSONObject(i);

                                StringBundle bundle = new StringBundle();
                                bundle.setLabel(item.getString("day_name"));
                                bundle.setToken(item.getString("set_time"));
                                // The _id and _rev of each entry are kept with its day and time.
                                bundle.setKey(item.getString("_id"));
                                bundle.setSecret(item.getString("_rev"));

                                scheduleItems.add(bundle);
                            }

                            populateSchedule(scheduleItems);
                        }

                        // Today's limit is read even when the schedule list is empty.
                        pendingDay = response.optString("today_set_time");
                        updateProgress();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
