/*
 * Shows one app's per-day screen-time limits for a child device and lets the parent change them.
 * onCreate reads the app's name, icon, package and total usage from the Intent. It fills seven
 * time labels and day switches from the locally stored ScreenTime record, and only then attaches
 * listeners, so loading sends no requests. Save, Cancel and each day switch all end in
 * performBlockUnblock, which posts to a block or an unblock endpoint and, on success, writes the
 * sent values back through ScreenTimeRepository. The ignoreChanges flag is shared by the buttons,
 * the switch listeners and the network callbacks, and stops switches flipped by code from sending
 * their own requests.
 */
package sydazo.welmeza.Activities;

import android.os.Bundle;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.screentime.model.ScreenTime;
import app.room.utils.ScreenTimeRepository;

import com.welmeza.parentalvaluesparent.R;
import com.welmeza.parentalvaluesparent.binding.AbstractScreenTimeLimitBinding;

import com.akexorcist.snaptimepicker.SnapTimePickerDialog;
import com.androidnetworking.common.Priority;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import org.json.JSONObject;

import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.AppUtils2;
import sydazo.welmeza.Utils.DataManager;

public final class ScreenTimeBlockActivity extends AppCompatActivity {

    public AbstractScreenTimeLimitBinding binding;
    public DataManager dataManager;
    public AppUtils utils;
    /**
     * When true, the day-switch listeners still validate but send no request. Save and Cancel set
     * it before flipping all seven switches. Only the response and error callbacks of the network
     * calls set it back to false.
     */
    private boolean ignoreChanges;
    private String appName = "";
    private String appIcon = "";
    private String packageName = "";
    private String totalAppUsage = "";
    /**
     * Either "All" (Save, Cancel) or the English name of the weekday whose switch was toggled
     * last; it is passed to saveScreenTime together with the stored record.
     */
    private String selectedDay = "All";

    public final AbstractScreenTimeLimitBinding getBinding() {
        return binding;
    }

    public final void setBinding(AbstractScreenTimeLimitBinding binding) {
        this.binding = binding;
    }

    public final DataManager getDataManager() {
        return dataManager;
    }

    public final void setDataManager(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    public final AppUtils getUtils() {
        return utils;
    }

    public final void setUtils(AppUtils utils) {
        this.utils = utils;
    }

    public final void setIgnoreChanges(boolean ignoreChanges) {
        this.ignoreChanges = ignoreChanges;
    }

    public final String getSelectedDay() {
        return selectedDay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_time_block);
        // The binding inflates the layout again and replaces the content set on the line before,
        // so every view used below is the one actually on screen.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_screen_time_block);
        AppUtils.setWhiteStatusBar(this);
        dataManager = new DataManager(this);
        utils = new AppUtils(this);


        if (getIntent().getExtras() != null) {
            // String.valueOf on a null extra yields the text "null", so a missing key leaves
            // "null" in these fields rather than an empty string.
            appName = String.valueOf(getIntent().getStringExtra("appName"));
            appIcon = String.valueOf(getIntent().getStringExtra("appIcon"));
            String appTime = String.valueOf(getIntent().getStringExtra("appTime"));
            packageName = String.valueOf(getIntent().getStringExtra("package_name"));
            totalAppUsage = String.valueOf(getIntent().getStringExtra("totalAppUsage"));

            loadSavedTimes();

            RequestCreator req;
            // One specific icon URL is swapped for the bundled app icon. Every other value,
            // including "null", is handed to Picasso, and the bundled icon also serves as
            // placeholder and error image.
            if (!appIcon.equals("https://cdn.appassets.example/Apps/wp-content/uploads/2021/03/Auto-call-recorder-huawei.png")) {
                req = Picasso.with(this).load(appIcon);
            } else {
                req = Picasso.with(this).load(R.drawable.aa_ic_app_icon);
            }
            req.placeholder(R.drawable.aa_ic_app_icon);
            req.error(R.drawable.aa_ic_app_icon);
            req.into(binding.pickerIcon);
            // Tapping the icon opens ChooseAppForBlockingActivity without finishing this screen.
            binding.pickerIcon.setOnClickListener(view -> startActivity(new android.content.Intent(this, ChooseAppForBlockingActivity.class)));

            Log.e("Tag213", "Total Usage " + totalAppUsage);
            // Despite its id, sundayLabel shows the app name, and the title shows the total usage
            // passed through formatTimeHms.
            binding.sundayLabel.setText(appName);
            binding.titleText.setText(AppUtils2.INSTANCE.formatTimeHms(totalAppUsage));

        }

        // Runs again outside the extras check. With no extras, getStringExtra returns null, the
        // toString call inside loadSavedTimes throws, and the exception is swallowed there,
        // leaving the layout defaults.
        loadSavedTimes();

        ImageView back = findViewById(R.id.back);
        binding.backImage.setOnClickListener(view -> {
            super.onBackPressed();
            finish();
        });

        // Each label opens its own picker, and the chosen time is written back as "HHh MMm" text.
        // That text is what the matching switch later reads and sends. time0 belongs to Monday and
        // time6 to Sunday.
        binding.time0.setOnClickListener(view -> showTimePicker(binding.time0));
        binding.time1.setOnClickListener(view -> showTimePicker(binding.time1));
        binding.time2.setOnClickListener(view -> showTimePicker(binding.time2));
        binding.time3.setOnClickListener(view -> showTimePicker(binding.time3));
        binding.time4.setOnClickListener(view -> showTimePicker(binding.time4));
        binding.time5.setOnClickListener(view -> showTimePicker(binding.time5));
        binding.time6.setOnClickListener(view -> showTimePicker(binding.time6));

        // One-element arrays let the picker lambdas change values that the Save lambda reads
        // later. Both start at "00", so an untouched picker counts as zero.
        final String[] setForAllHour = {"00"};
        final String[] setForAllMinute = {"00"};

        binding.hoursPicker.setOnValueChangedListener((picker, oldVal, newVal) ->
                setForAllHour[0] = AppUtils.padTwoDigits(newVal));

        binding.minutesPicker.setOnValueChangedListener((picker, oldVal, newVal) ->
                setForAllMinute[0] = AppUtils.padTwoDigits(newVal));

        binding.saveButton.setOnClickListener(view -> {
            Log.e("ScreenTimeBlockActivity", "set for all click ");


            // Save and Cancel report "All" as the changed day, which saveScreenTime receives after
            // the response.
            selectedDay = "All";
            // For example, hour "01" and minute "30" give "01:30". A combined "00:00" is refused
            // with a toast, and nothing on screen changes.
            String allDaysTime = setForAllHour[0] + ":" + setForAllMinute[0];
            if (!allDaysTime.equals("00:00")) {
                // Set before the labels and switches change, so the listeners fired by setChecked
                // send nothing; the single request below carries all seven days instead. Switches
                // that are already on do not fire at all.
                ignoreChanges = true;
                AppUtils2 timeUtils = AppUtils2.INSTANCE;
                binding.time0.setText(timeUtils.formatTimeShort(allDaysTime));
                binding.time1.setText(timeUtils.formatTimeShort(allDaysTime));
                binding.time2.setText(timeUtils.formatTimeShort(allDaysTime));
                binding.time3.setText(timeUtils.formatTimeShort(allDaysTime));
                binding.time4.setText(timeUtils.formatTimeShort(allDaysTime));
                binding.time5.setText(timeUtils.formatTimeShort(allDaysTime));
                binding.time6.setText(timeUtils.formatTimeShort(allDaysTime));
                binding.mondaySwitch.setChecked(true);
                binding.tuesdaySwitch.setChecked(true);
                binding.wednesdaySwitch.setChecked(true);
                binding.thursdaySwitch.setChecked(true);
                binding.fridaySwitch.setChecked(true);
                binding.saturdaySwitch.setChecked(true);
                binding.sundaySwitch.setChecked(true);

                performBlockUnblock(
                        true,
                        packageName,
                        allDaysTime,
                        allDaysTime,
                        allDaysTime,
                        allDaysTime,
                        allDaysTime,
                        allDaysTime,
                        allDaysTime
                );
            } else {
                utils.showToast(getString(R.string.please_set_time_for_block));
            }

        });

        binding.cancelButton.setOnClickListener(view -> {
            // The listeners fired below see the label "00h 00m" with the switch going off, which
            // passes validation. ignoreChanges then stops them sending, leaving one unblock
            // request with "00:00" for every day.
            ignoreChanges = true;
            selectedDay = "All";
            binding.time0.setText("00h 00m");
            binding.time1.setText("00h 00m");
            binding.time2.setText("00h 00m");
            binding.time3.setText("00h 00m");
            binding.time4.setText("00h 00m");
            binding.time5.setText("00h 00m");
            binding.time6.setText("00h 00m");
            binding.mondaySwitch.setChecked(false);
            binding.tuesdaySwitch.setChecked(false);
            binding.wednesdaySwitch.setChecked(false);
            binding.thursdaySwitch.setChecked(false);
            binding.fridaySwitch.setChecked(false);
            binding.saturdaySwitch.setChecked(false);
            binding.sundaySwitch.setChecked(false);
            // Sent even when no day was blocked before.
            performBlockUnblock(
                    false,
                    packageName,
                    "00:00",
                    "00:00",
                    "00:00",
                    "00:00",
                    "00:00",
                    "00:00",
                    "00:00"
            );


        });

        // A day whose label is "00:00" or "00h 00m" cannot be switched on; the switch is forced off and
        // a toast shown. Otherwise one request is sent carrying only this day's value, with "" for
        // the others. Switching off sends "00:00".
        binding.mondaySwitch.setOnCheckedChangeListener((compoundButton, b) -> {

            String monday = binding.time0.getText().toString();

            // For example, the label "00h 00m" while switching on is refused and the switch is
            // turned back off quietly. The same label while switching off passes and sends
            // "00:00". A label of "00:00" is refused either way.
            if (monday.equals("00:00") || (b && monday.equals("00h 00m"))) {
                switchOffQuietly(binding.mondaySwitch);
                utils.showToast(getString(R.string.please_set_time_for_block));
            } else {
                String mondayTime = b ? binding.time0.getText().toString() : "00:00";
                // Validation and its toast still run while ignoreChanges is set; only the request
                // is held back.
                if (!ignoreChanges) {
                    Log.e("Tag124", "Status " + b);
                    selectedDay = "Monday";
                    // Monday's value sits in the second day argument because performBlockUnblock
                    // starts with Sunday.
                    performBlockUnblock(b, packageName, "", mondayTime, "", "", "", "", "");
                }
            }
        });

        binding.tuesdaySwitch.setOnCheckedChangeListener((compoundButton, b) -> {

            String tuesday = binding.time1.getText().toString();
            if (tuesday.equals("00:00") || (b && tuesday.equals("00h 00m"))) {
                switchOffQuietly(binding.tuesdaySwitch);
                utils.showToast(getString(R.string.please_set_time_for_block));
            } else {
                String tuesdayTime = b ? binding.time1.getText().toString() : "00:00";
                if (!ignoreChanges) {
                    selectedDay = "Tuesday";
                    performBlockUnblock(b, packageName, "", "", tuesdayTime, "", "", "", "");
                }
            }
        });

        binding.wednesdaySwitch.setOnCheckedChangeListener((compoundButton, b) -> {

            String wednesday = binding.time2.getText().toString();

            if (wednesday.equals("00:00") || (b && wednesday.equals("00h 00m"))) {
                switchOffQuietly(binding.wednesdaySwitch);
                utils.showToast(getString(R.string.please_set_time_for_block));
            } else {
                String wednesdayTime = b ? binding.time2.getText().toString() : "00:00";
                if (!ignoreChanges) {
                    selectedDay = "Wednesday";
                    performBlockUnblock(b, packageName, "", "", "", wednesdayTime, "", "", "");
                }
            }
        });

        binding.thursdaySwitch.setOnCheckedChangeListener((compoundButton, b) -> {

            String thursday = binding.time3.getText().toString();

            if (thursday.equals("00:00") || (b && thursday.equals("00h 00m"))) {
                switchOffQuietly(binding.thursdaySwitch);
                utils.showToast(getString(R.string.please_set_time_for_block));
            } else {
                String thursdayTime = b ? binding.time3.getText().toString() : "00:00";
                if (!ignoreChanges) {
                    selectedDay = "Thursday";
                    performBlockUnblock(b, packageName, "", "", "", "", thursdayTime, "", "");
                }
            }
        });

        binding.fridaySwitch.setOnCheckedChangeListener((compoundButton, b) -> {

            String friday = binding.time4.getText().toString();

            if (friday.equals("00:00") || (b && friday.equals("00h 00m"))) {
                switchOffQuietly(binding.fridaySwitch);
                utils.showToast(getString(R.string.please_set_time_for_block));
            } else {
                String fridayTime = b ? binding.time4.getText().toString() : "00:00";
                if (!ignoreChanges) {
                    selectedDay = "Friday";
                    performBlockUnblock(b, packageName, "", "", "", "", "", fridayTime, "");
                }
            }
        });

        binding.saturdaySwitch.setOnCheckedChangeListener((compoundButton, b) -> {

            String saturday = binding.time5.getText().toString();

            if (saturday.equals("00:00") || (b && saturday.equals("00h 00m"))) {
                switchOffQuietly(binding.saturdaySwitch);
                utils.showToast(getString(R.string.please_set_time_for_block));
            } else {
                String saturdayTime = b ? binding.time5.getText().toString() : "00:00";
                if (!ignoreChanges) {
                    selectedDay = "Saturday";
                    performBlockUnblock(b, packageName, "", "", "", "", "", "", saturdayTime);
                }
            }
        });

        binding.sundaySwitch.setOnCheckedChangeListener((compoundButton, b) -> {


            String sunday = binding.time6.getText().toString();

            if (sunday.equals("00:00") || (b && sunday.equals("00h 00m"))) {
                switchOffQuietly(binding.sundaySwitch);
                utils.showToast(getString(R.string.please_set_time_for_block));
            } else {
                String sundayTime;
                if (!b) {
                    sundayTime = "00:00 ";
                } else {
                    sundayTime = binding.time6.getText().toString();
                }
                if (!ignoreChanges) {
                    selectedDay = "Sunday";
                    // Sunday's value goes first, matching the argument order of
                    // performBlockUnblock.
                    performBlockUnblock(b, packageName, sundayTime, "", "", "", "", "", "");
                }
            }
        });

    }

    /**
     * Turns a day's switch off without its listener sending an unblock request.
     */
    private void switchOffQuietly(CompoundButton daySwitch) {
        // Restores the previous value instead of clearing it, so a quiet switch-off during Save or
        // Cancel keeps their suppression in force until the network callback arrives.
        boolean wasIgnoring = ignoreChanges;
        ignoreChanges = true;
        daySwitch.setChecked(false);
        ignoreChanges = wasIgnoring;
    }

    /**
     * Reads the stored record for the current child device and package. Each day whose value is
     * neither "" nor "00:00" gets its switch turned on and its time shown through formatTimeShort;
     * the other days keep their layout state. Both calls in onCreate come before any switch
     * listener is attached, so setChecked here sends no request. Any exception, such as a missing
     * record or a missing package extra, is swallowed, and the days after it stay unfilled.
     */
    private void loadSavedTimes() {

        try {

            ScreenTime screenTimeLocal =
                    ScreenTimeRepository.Companion.getRepository(this).getScreenTime(
                            dataManager.getChildDeviceID(), getIntent().getStringExtra("package_name").toString()
                    );

            Log.e("screenTimeLocal", "package_name " + screenTimeLocal.getPackageName());
            Log.e("screenTimeLocal", "monday " + screenTimeLocal.getMonday());


            // Monday through Thursday set the switch before the label, and Friday through Sunday
            // do the reverse. Since no listener is attached yet, the order has no effect here.
            if (!"".equals(screenTimeLocal.getMonday()) && !"00:00".equals(screenTimeLocal.getMonday())) {
                binding.mondaySwitch.setChecked(true);
                binding.time0.setText(
                        AppUtils2.INSTANCE.formatTimeShort(screenTimeLocal.getMonday()));
            }

            if (!"".equals(screenTimeLocal.getTuesday()) && !"00:00".equals(screenTimeLocal.getTuesday())) {
                binding.tuesdaySwitch.setChecked(true);
                binding.time1.setText(
                        AppUtils2.INSTANCE.formatTimeShort(screenTimeLocal.getTuesday()));
            }

            if (!"".equals(screenTimeLocal.getWednesday()) && !"00:00".equals(screenTimeLocal.getWednesday())) {
                binding.wednesdaySwitch.setChecked(true);
                binding.time2.setText(
                        AppUtils2.INSTANCE.formatTimeShort(screenTimeLocal.getWednesday()));
            }

            if (!"".equals(screenTimeLocal.getThursday()) && !"00:00".equals(screenTimeLocal.getThursday())) {
                binding.thursdaySwitch.setChecked(true);
                binding.time3.setText(
                        AppUtils2.INSTANCE.formatTimeShort(screenTimeLocal.getThursday()));
            }

            if (!"".equals(screenTimeLocal.getFriday()) && !"00:00".equals(screenTimeLocal.getFriday())) {
                binding.time4.setText(
                        AppUtils2.INSTANCE.formatTimeShort(screenTimeLocal.getFriday()));
                binding.fridaySwitch.setChecked(true);
            }

            if (!"".equals(screenTimeLocal.getSaturday()) && !"00:00".equals(screenTimeLocal.getSaturday())) {
                binding.time5.setText(
                        AppUtils2.INSTANCE.formatTimeShort(screenTimeLocal.getSaturday()));
                binding.saturdaySwitch.setChecked(true);
            }

            if (!"".equals(screenTimeLocal.getSunday()) && !"00:00".equals(screenTimeLocal.getSunday())) {
                binding.time6.setText(
                        AppUtils2.INSTANCE.formatTimeShort(screenTimeLocal.getSunday()));
                binding.sundaySwitch.setChecked(true);
            }
        } catch (Exception ex) {
        }

    }

    /**
     * Builds and shows a SnapTimePickerDialog styled from app resources. The TimeDialogListener
     * bound to txtView writes the chosen time into that label.
     */
    public final void showTimePicker(TextView txtView) {
        SnapTimePickerDialog.Builder builder = new SnapTimePickerDialog.Builder();
        builder.setTitle(R.string.timeDialogTitle);
        builder.setPrefix(R.string.prefix);
        builder.setSuffix(R.string.suffix);
        builder.setThemeColor(R.color.select);
        builder.setTitleColor(R.color.white);
        builder.setButtonTextAllCaps(true);
        SnapTimePickerDialog dialog = builder.build();
        dialog.setListener(new TimeDialogListener(txtView));
        dialog.show(getSupportFragmentManager(), "SnapTimePickerDialog");
    }

    // The day arguments start with Sunday, followed by Monday through Saturday.
    private void performBlockUnblock(
            boolean status,
            String packageName,
            String sundayFinaltime,
            String mondayFinaltime,
            String tuesdayFinaltime,
            String wednesdayFinaltime,
            String thursdayFinaltime,
            String fridayFinaltime,
            String saturdayFinaltime
    ) {
        Log.e("ScreenTimeBlockActivity", "performBlockUnblock Open  ");

        // Demo accounts get only a toast: no request is sent and nothing is stored.
        if (dataManager.isDemo()) {
            utils.showToast(getString(R.string.demo));
        } else {
            Log.e("ScreenTimeBlockActivity", "status  " + status);
            // A true status goes to blockApp (timely_status "1"), and false goes to unblockApp
            // ("0").
            if (status) {
                blockApp(
                        packageName,
                        sundayFinaltime,
                        mondayFinaltime,
                        tuesdayFinaltime,
                        wednesdayFinaltime,
                        thursdayFinaltime,
                        fridayFinaltime,
                        saturdayFinaltime
                );
            } else {
                unblockApp(
                        packageName,
                        sundayFinaltime,
                        mondayFinaltime,
                        tuesdayFinaltime,
                        wednesdayFinaltime,
                        thursdayFinaltime,
                        fridayFinaltime,
                        saturdayFinaltime
                );
            }
        }
    }

    /**
     * Posts the block request and, on success, stores the same normalized day values locally with
     * status "1". A single-day switch passes "" for the six other days, and those placeholders go
     * through normalizeTime just like the real value.
     */
    private void blockApp(
            String packageName,
            String sundayFinaltime,
            String mondayFinaltime,
            String tuesdayFinaltime,
            String wednesdayFinaltime,
            String thursdayFinaltime,
            String fridayFinaltime,
            String saturdayFinaltime
    ) {

        JSONObject jsonObject = new JSONObject();
        // Any exception while filling the body is swallowed, so the POST below still goes out with
        // whatever fields were added before it.
        try {
            jsonObject.put("parent_id", dataManager.getUserID());
            jsonObject.put("child_device_id", dataManager.getChildDeviceID());
            jsonObject.put("package_name", packageName);
            jsonObject.put("timely_status", "1");
            AppUtils2 timeUtils = AppUtils2.INSTANCE;
            jsonObject.put("monday", timeUtils.normalizeTime(mondayFinaltime));
            jsonObject.put("tuesday", timeUtils.normalizeTime(tuesdayFinaltime));
            jsonObject.put("wednesday", timeUtils.normalizeTime(wednesdayFinaltime));
            jsonObject.put("thursday", timeUtils.normalizeTime(thursdayFinaltime));
            jsonObject.put("friday", timeUtils.normalizeTime(fridayFinaltime));
            jsonObject.put("saturday", timeUtils.normalizeTime(saturdayFinaltime));
            jsonObject.put("sunday", timeUtils.normalizeTime(sundayFinaltime));
            Log.e("ScreenTimeBlockActivity", "blockApp jsonObject  " + jsonObject);
        } catch (Exception exception) {
        }

        com.androidnetworking.common.ANRequest.PostRequestBuilder request = com.androidnetworking.AndroidNetworking
                .post("https://admin.childguard.example/services/Parent_child_apps/child_timely_blocked_app");
        request.addJSONObjectBody(jsonObject);
        request.setPriority(Priority.MEDIUM);
        // Both callbacks clear ignoreChanges, which is what re-enables switch-triggered requests
        // after Save or Cancel.
        request.build().getAsJSONObject(new JSONObjectRequestListener() {

            @Override
            public void onError(com.androidnetworking.error.ANError error) {

                // Cleared on failure too, so the next switch change sends again. The switch
                // positions and labels are not rolled back.
                ignoreChanges = false;


                Log.e("Tag124", "App Blocked error " + error);
                utils.handleApiError(error);
            }

            @Override
            public void onResponse(JSONObject response) {
                Log.e("Tag124", "App Blocked response " + response);

                AppUtils2 timeUtils = AppUtils2.INSTANCE;
                // selectedDay is read when the response arrives, not when the request was sent, so
                // a switch toggled in between changes the day passed here.
                ScreenTimeRepository.Companion.getRepository(ScreenTimeBlockActivity.this).saveScreenTime(
                        new ScreenTime(
                                0,
                                dataManager.getChildDeviceID(),
                                dataManager.getUserID(),
                                String.valueOf(packageName),
                                "1",
                                timeUtils.normalizeTime(mondayFinaltime),
                                timeUtils.normalizeTime(tuesdayFinaltime),
                                timeUtils.normalizeTime(wednesdayFinaltime),
                                timeUtils.normalizeTime(thursdayFinaltime),
                                timeUtils.normalizeTime(fridayFinaltime),
                                timeUtils.normalizeTime(saturdayFinaltime),
                                timeUtils.normalizeTime(sundayFinaltime)
                        ), selectedDay
                );

                ignoreChanges = false;
                utils.showToast(getString(R.string.successfully_blocked));

            }

        });
    }


    /**
     * Mirrors blockApp with the unblock endpoint and timely_status "0". On success it clears
     * ignoreChanges before saving the record with status "0", and it shows no toast.
     */
    private void unblockApp(
            String packageName,
            String sundayFinaltime,
            String mondayFinaltime,
            String tuesdayFinaltime,
            String wednesdayFinaltime,
            String thursdayFinaltime,
            String fridayFinaltime,
            String saturdayFinaltime
    ) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parent_id", dataManager.getUserID());
            jsonObject.put("child_device_id", dataManager.getChildDeviceID());
            jsonObject.put("package_name", packageName);
            jsonObject.put("timely_status", "0");
            AppUtils2 timeUtils = AppUtils2.INSTANCE;
            jsonObject.put("monday", timeUtils.normalizeTime(mondayFinaltime));
            jsonObject.put("tuesday", timeUtils.normalizeTime(tuesdayFinaltime));
            jsonObject.put("wednesday", timeUtils.normalizeTime(wednesdayFinaltime));
            jsonObject.put("thursday", timeUtils.normalizeTime(thursdayFinaltime));
            jsonObject.put("friday", timeUtils.normalizeTime(fridayFinaltime));
            jsonObject.put("saturday", timeUtils.normalizeTime(saturdayFinaltime));
            jsonObject.put("sunday", timeUtils.normalizeTime(sundayFinaltime));
            Log.e("ScreenTimeBlockActivity", "unBlockApp jsonObject  " + jsonObject);
        } catch (Exception exception) {
        }

        com.androidnetworking.common.ANRequest.PostRequestBuilder request = com.androidnetworking.AndroidNetworking
                .post("https://admin.childguard.example/services/Parent_child_apps/child_timely_unblocked_app");
        request.addJSONObjectBody(jsonObject);
        request.setPriority(Priority.MEDIUM);
        request.build().getAsJSONObject(new JSONObjectRequestListener() {

            @Override
            public void onError(com.androidnetworking.error.ANError error) {

                ignoreChanges = false;
                Log.e("Tag124", "App unBlocked response " + error);
                utils.handleApiError(error);
            }

            @Override
            public void onResponse(JSONObject response) {
                ignoreChanges = false;
                AppUtils2 timeUtils = AppUtils2.INSTANCE;
                ScreenTimeRepository.Companion.getRepository(ScreenTimeBlockActivity.this).saveScreenTime(
                        new ScreenTime(
                                0,
                                dataManager.getChildDeviceID(),
                                dataManager.getUserID(),
                                String.valueOf(packageName),
                                "0",
                                timeUtils.normalizeTime(mondayFinaltime),
                                timeUtils.normalizeTime(tuesdayFinaltime),
                                timeUtils.normalizeTime(wednesdayFinaltime),
                                timeUtils.normalizeTime(thursdayFinaltime),
                                timeUtils.normalizeTime(fridayFinaltime),
                                timeUtils.normalizeTime(saturdayFinaltime),
                                timeUtils.normalizeTime(sundayFinaltime)
                        ), selectedDay
                );
                Log.e("Tag124", "App unBlocked response " + response);
            }

        });
    }
}
