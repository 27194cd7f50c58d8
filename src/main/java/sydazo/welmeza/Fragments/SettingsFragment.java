/*
 * Runs the parent's settings screen: it fills in the name, email and language label, lists child
 * devices from the local Room store, and sends taps to the edit, upgrade, notification, PIN and
 * language screens. Account deletion is two chained server calls. The first removes the parent and
 * children and sets accountDeleted. The second removes every parent record, retrying on error, and
 * on success wipes local prefs, child data and session. The plan section depends on the static
 * PaymentState fields and the session trial flag: onResume hides both plan layouts and loadDevices
 * shows one again only when devices exist. onCreateView must run first, since it binds the views
 * and creates session, utils and the adapter that every other method uses.
 */
package sydazo.welmeza.Fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import app.room.utils.ChildDataRoomUtils;

import child.profile.ProfileInfo;

import app.billing.PaymentState;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import com.welmeza.parentalvaluesparent.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import sydazo.welmeza.Activities.AddChildDeviceActivity;
import sydazo.welmeza.Activities.AddParentActivity;
import sydazo.welmeza.Activities.ChooseLanguageActivity;
import sydazo.welmeza.Activities.NotificationSettings;
import sydazo.welmeza.Activities.EnablePinActivity;
import sydazo.welmeza.Activities.HelpActivity;
import sydazo.welmeza.Activities.UpgradePlanActivity;
import sydazo.welmeza.EditEmailActivity;
import sydazo.welmeza.EditNameActivity;
import sydazo.welmeza.EditParentPassActivity;
import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.alarmManager.PrefsHelper;
import sydazo.welmeza.custom.SpinKitProgressBar;
import sydazo.welmeza.adapters.DeviceListAdapter;
import sydazo.welmeza.model.Child;

public class SettingsFragment extends Fragment implements View.OnClickListener {

    /**
     * Static, so these hold the views of the most recently created instance and can be reached
     * without a fragment reference.
     */
    public static TextView nameView;
    public static TextView emailView;
    public static TextView passwordView;
    RelativeLayout myAccountLayout;
    RelativeLayout langTimeLayout;
    RelativeLayout childDeviceLayout;
    RelativeLayout notifLayout;
    RelativeLayout upgradeLayout;
    TextView langText;
    LinearLayout profileLayout;
    LinearLayout emailLayout;
    LinearLayout passLayout;
    Button deleteAccountButton;
    Button addAccountButton;
    Button enablePinButton;
    LinearLayout membershipLayout, trialLayout;
    LinearLayout chooseLanguageLayout;

    TextView activePlanStatus;
    TextView activePlanText;
    TextView planExpiryDesc;
    TextView planExpiryDescText;
    RelativeLayout changePlanLayout;
    RelativeLayout activePlanLayout;
    TextView activeGetPremDesc;

    private DataManager session;
    private RecyclerView deviceRecyclerView;
    private DeviceListAdapter deviceAdapter;
    private List<Child> devices;
    private ProgressDialog progressDialog;
    private AppUtils utils;
    private ImageView helpButton,backButton;
    /**
     * Counts failed attempts of the second deletion call and is shared by its recursive retries;
     * it is reset to 0 only once the limit is reached.
     */
    private int retryCount = 0;
    /**
     * Becomes true when the first deletion call succeeds, so confirming again from the dialog
     * skips straight to the second call instead of repeating the first.
     */
    private boolean accountDeleted = false;

    /**
     * Builds the delete confirmation dialog. The positive button chooses the step from
     * accountDeleted, so after the second step has run out of retries a new confirm repeats only
     * that step.
     */
    private void showDeleteAccountDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle(getActivity().getString(R.string.parent_confirm_delete_title));
        alertDialogBuilder.setMessage(getActivity().getString(R.string.parent_delete_account_details));
        alertDialogBuilder.setNegativeButton(getString(R.string.cancel), (dialogInterface, i) -> {
            dialogInterface.dismiss();
        });

        alertDialogBuilder.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                if (accountDeleted == true) {
                    deleteAllParentRecords();
                } else {
                    deleteParentAndChildrenOnServer();
                }

                // The request runs asynchronously, so the dialog closes at once while the progress
                // dialog stays up.
                arg0.dismiss();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    private void showComingSoon() {
        Toast.makeText(requireContext(), getString(R.string.coming_soon), Toast.LENGTH_LONG).show();
    }

    /**
     * First deletion step, sending the parent service id and parent id. On error the progress
     * dialog is cancelled and accountDeleted stays false, so the next confirm retries this step.
     * On success it chains into deleteAllParentRecords.
     */
    private void deleteParentAndChildrenOnServer() {


        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.removing_please_wait));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        JSONObject object = new JSONObject();
        // If a put throws, the exception is only logged and the request is still sent with
        // whatever keys were added.
        try {
            object.put("parent_service_id", session.getParentServiceId());
            object.put("parent_id", session.getParentId());
        } catch (Exception e) {
            Log.v("Exception", e.getMessage());
        }



        ANRequest.PostRequestBuilder anRequest = AndroidNetworking.post("https://api.service.example/Auth/deleteParentAndChildernFromPrivoAndAppDb");

        anRequest.addJSONObjectBody(object);
        anRequest.setPriority(Priority.MEDIUM);
        // Nothing goes over the network until build and getAsJSONObject; the listener runs on the
        // response.
        anRequest
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onError(ANError anError) {
                        // handle error
                        progressDialog.cancel();
                        utils.handleApiError(anError);

                    }

                    @Override
                    public void onResponse(JSONObject str) {

                        // The body is only logged: any successful response counts as the first
                        // step being done.
                        Log.v("str", str.toString());
                        progressDialog.cancel();
                        accountDeleted = true;
                        deleteAllParentRecords();

                    }
                });


    }


    /**
     * Rebuilds the device list from scratch on each call, so running it from both onCreateView and
     * onResume replaces the rows rather than appending to them. It reads only the local database.
     */
    private void loadDevices() {
        devices = new ArrayList<>();
        List<ProfileInfo> listDeviceData = new ChildDataRoomUtils().getChildData().getAll();
        // The adapter is updated after the loop, so an empty list is shown. With no stored
        // profiles updatePlanVisibility never runs, so the plan layouts stay as onResume left
        // them, hidden.
        for (ProfileInfo profileInfo : listDeviceData) {


            Log.e("Tagq2e3", "Local DB DATA" + profileInfo.getDeviceId());

            Child device = new Child();
            device.setChildName(profileInfo.getName());
            device.setDeviceName(profileInfo.getDeviceName());
            device.setDeviceId(profileInfo.getDeviceId());
            device.setDeviceType(profileInfo.getDeviceType());
            device.setDeviceModel(profileInfo.getDeviceModel());
            // The numeric row id is stored as text, for example row 7 becomes "7".
            device.setRecordId(String.valueOf(profileInfo.getId()));
            device.setGender(profileInfo.getGender());
            device.setDateOfBirth(profileInfo.getBirthDate());
            device.setChildImage(profileInfo.getAvatar());
            device.setServiceId(profileInfo.getServiceId());
            device.setAge(profileInfo.getAge());
            device.setDeviceStatus(profileInfo.getDeviceStatus());
            device.setBatteryStatus(profileInfo.getBatteryStatus());

            devices.add(device);
        }

        // The adapter gets the new list and is reattached on every call.
        deviceAdapter.setDevices(devices);
        deviceRecyclerView.setAdapter(deviceAdapter);

        if (!devices.isEmpty()) {
            updatePlanVisibility();
        }
    }

    /**
     * Second deletion step: removes every record of the parent. On success it signs out and closes
     * the whole task via finishAffinity.
     */
    private void deleteAllParentRecords() {
        // Captured once, so the response callback uses this activity reference rather than calling
        // getActivity later.
        final FragmentActivity hostActivity = getActivity();
        // Each call, retries included, creates and shows a new progress dialog in this field. The
        // retry path cancels the previous one before recursing.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.removing_please_wait));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        JSONObject object = new JSONObject();
        try {
            object.put("parent_id", session.getParentId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        ANRequest.PostRequestBuilder anRequest = AndroidNetworking.post("https://api.service.example/Auth/deleteAllRecordsOfParentFromAllDatabasesOfApp");

        anRequest.addJSONObjectBody(object);
        anRequest.setPriority(Priority.MEDIUM);
        anRequest
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onError(ANError anError) {
                        // retry up to five times before reporting the error
                        if (retryCount < 5) {
                            retryCount = retryCount + 1;
                            progressDialog.cancel();
                            // Retries are sent at once, with no delay between attempts.
                            deleteAllParentRecords();

                        } else {
                            retryCount = 0;
                            utils.handleApiError(anError);
                            progressDialog.cancel();

                        }


                    }

                    @Override
                    public void onResponse(JSONObject str) {


                        progressDialog.cancel();
                        // Signs out as the drawer's sign out does, then finishes this activity and
                        // every activity below it in the same task.
                        PrefsHelper.clearPrefs(hostActivity);
                        new ChildDataRoomUtils().clearChildData();
                        session.clearSession();
                        // Written after clearPrefs, so this false value is what stays stored.
                        PrefsHelper.putBoolean(hostActivity, "login_status", false);
                        hostActivity.finishAffinity();


                    }
                });


    }


    private void goBack(View view) {

        // requireNonNull throws if the fragment is no longer attached when the back button is
        // tapped.
        Objects.requireNonNull(getActivity()).finish();

    }
    private void openHelp(View view) {

        // Does nothing when detached, instead of throwing as goBack does.
        if (getActivity() == null) {
            return;
        }

        Intent helpIntent = new Intent(getActivity(), HelpActivity.class);
        startActivity(helpIntent);
        getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);


    }

    private void onDeleteAccountClick(View v) {

        boolean trial=session.isTrial();

        // For trial accounts no dialog is shown; the button is just disabled for the rest of this
        // view's life.
        if (trial == true) {

            deleteAccountButton.setEnabled(false);
        } else {
            showDeleteAccountDialog();
        }


    }

    private void onAddAccountClick(View v) {

        startActivity(new Intent(getActivity(), AddParentActivity.class));

    }

    private void onEnablePinClick(View v) {

        Intent enablePinIntent = new Intent(getActivity(), EnablePinActivity.class);
        startActivity(enablePinIntent);
        // Same slide transition as the help screen.
        getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);


    }

    private void onChooseLanguageClick(View v) {

        Intent chooseLangIntent = new Intent(getActivity(), ChooseLanguageActivity.class);
        startActivity(chooseLangIntent);
        getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        // Finishes the host activity after launching the language screen, so pressing back there
        // does not return here.
        requireActivity().finish();
    }

    /**
     * Fills a one-off dialog from the static PaymentState fields. With auto-renew on, the date row
     * is labelled for billing and filled from planPrice, in green. Otherwise it is labelled for
     * expiry, filled from startDate, in red.
     */
    private void showSubscriptionInfo() {
        // Inflated with a null parent because the AlertDialog supplies the container once setView
        // is called.
        final View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_subscription_info, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        TextView planName = dialogView.findViewById(R.id.plan_name);
        TextView planAmount = dialogView.findViewById(R.id.plan_amount);
        TextView billingExpiry = dialogView.findViewById(R.id.billing_expiry);
        TextView billingExpiryText = dialogView.findViewById(R.id.billing_expiry_text);
        TextView paymentVia = dialogView.findViewById(R.id.payment_via);
        TextView autoRenewal = dialogView.findViewById(R.id.auto_renewal);


        planName.setText(PaymentState.planName);
        planAmount.setText(PaymentState.receiptId);
        paymentVia.setText(PaymentState.orderId);

        if (PaymentState.autoRenew) {
            billingExpiryText.setText("Billing Date");
            billingExpiry.setText(PaymentState.planPrice);
            autoRenewal.setText("ON");
            autoRenewal.setTextColor(getResources().getColor(R.color.green_dark));
        } else {
            billingExpiryText.setText("Expiry Date");
            billingExpiry.setText(PaymentState.startDate);
            autoRenewal.setText("OFF");
            autoRenewal.setTextColor(getResources().getColor(R.color.custom_time_red));
        }

        builder.setView(dialogView);
        builder.create().show();
    }

    /**
     * Switches the plan section to the membership card. The layout switch happens before the
     * planName check, so with no plan name the card shows whatever texts it already had.
     */
    private void updatePlanDetails() {
        trialLayout.setVisibility(View.GONE);
        membershipLayout.setVisibility(View.VISIBLE);

        if (PaymentState.planName == null) return;

        // The premium prompt shows only when auto-renew is off.
        activeGetPremDesc.setVisibility(
                !PaymentState.autoRenew ? View.VISIBLE : View.GONE);

        String statusText = PaymentState.autoRenew ?
                getString(R.string.active) : getString(R.string.inactive);
        int colorRes = PaymentState.autoRenew ?
                R.color.green_dark : R.color.custom_time_red;

        activePlanStatus.setText(statusText);
        if (getActivity() != null) {
            activePlanStatus.setTextColor(getActivity().getResources().getColor(colorRes));
        }

        // Set plan title based on planName
        if (PaymentState.planName.toLowerCase().contains("month")) {
            activePlanText.setText("MONTHLY SUBSCRIPTION");
        } else if (PaymentState.planName.toLowerCase().contains("year")) {
            activePlanText.setText("YEARLY SUBSCRIPTION");
        } else {
            activePlanText.setText("SUBSCRIPTION");
        }

        // Set expiry date text and value
        if (PaymentState.autoRenew) {
            planExpiryDesc.setText(PaymentState.planPrice);
            planExpiryDescText.setText("Next Billing Date:");
        } else {
            planExpiryDesc.setText(PaymentState.startDate);
            planExpiryDescText.setText("Expiry Date:");
        }
    }

    /**
     * In trial mode both the trial card and the membership container are shown.
     */
    private void showTrialLayout() {
        trialLayout.setVisibility(View.VISIBLE);
        membershipLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Trial wins if either PaymentState.paymentMode is "trial" or the session flag is set. The
     * mode "subscription" shows the plan details. Any other mode changes nothing, so the layouts
     * stay hidden as onResume left them.
     */
    private void updatePlanVisibility() {
        boolean trial = session.isTrial();
        if (PaymentState.paymentMode.equals("trial") || trial) {
            showTrialLayout();
        } else if (PaymentState.paymentMode.equals("subscription")) {
            updatePlanDetails();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * Maps tapped view ids to the screen to open. The account and language-time rows use this
     * listener too but fall through to default and do nothing. The active plan row opens the info
     * dialog instead of an activity.
     */
    @Override
    public void onClick(View v) {

        Intent i;
        switch (v.getId()) {
            case R.id.name_tv:
            case R.id.profile_ll:
                i = new Intent(getContext(), EditNameActivity.class);
                break;
            case R.id.email_tv:
            case R.id.email_ll:
                i = new Intent(getContext(), EditEmailActivity.class);
                break;
            case R.id.pass_et:
            case R.id.pass_ll:
                i = new Intent(getContext(), EditParentPassActivity.class);
                break;
            case R.id.upgrade_rl:
            case R.id.change_plan_rl:
                i = new Intent(getContext(), UpgradePlanActivity.class);
                break;
            case R.id.child_device_rl:
                i = new Intent(getContext(), AddChildDeviceActivity.class);
                break;
            case R.id.notif_rl:
                i = new Intent(getContext(), NotificationSettings.class);
                break;
            case R.id.active_plan_rl:
                showSubscriptionInfo();
                return;
            default:
                return;
        }

        // Launched through the host activity with no transition animation, unlike the help and PIN
        // screens.
        getActivity().startActivity(i);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        // Back and help are wired before ButterKnife binds.
        helpButton = view.findViewById(R.id.helpBtn);
        backButton = view.findViewById(R.id.settingsBackBtn);
        backButton.setOnClickListener(v -> {
            goBack(v);
        });
        helpButton.setOnClickListener(v -> {
            openHelp(v);
        });

        ButterKnife.bind(this, view);


        myAccountLayout = view.findViewById(R.id.my_account_rl);
        langTimeLayout = view.findViewById(R.id.lang_time_rl);
        childDeviceLayout = view.findViewById(R.id.child_device_rl);
        notifLayout = view.findViewById(R.id.notif_rl);
        TextView timezoneTextview = view.findViewById(R.id.timezone_tv);
        upgradeLayout = view.findViewById(R.id.upgrade_rl);
        TextView timezoneText = view.findViewById(R.id.timezone_tv);
        langText = view.findViewById(R.id.lang_tv);
        TextView countryText = view.findViewById(R.id.country_tv);
        profileLayout = view.findViewById(R.id.profile_ll);
        emailLayout = view.findViewById(R.id.email_ll);
        passLayout = view.findViewById(R.id.pass_ll);
        deleteAccountButton = view.findViewById(R.id.delete_account_btn);
        addAccountButton = view.findViewById(R.id.add_account_btn);
        enablePinButton = view.findViewById(R.id.enable_pin_btn);
        membershipLayout = view.findViewById(R.id.membership_ll);
        trialLayout = view.findViewById(R.id.trial_ll);
        chooseLanguageLayout = view.findViewById(R.id.choose_language_ll);

        activePlanStatus = view.findViewById(R.id.active_plan_tv);
        activePlanText = view.findViewById(R.id.active_plan_text);
        planExpiryDesc = view.findViewById(R.id.plan_expiry_desc);
        planExpiryDescText = view.findViewById(R.id.plan_expiry_desc_text);
        changePlanLayout = view.findViewById(R.id.change_plan_rl);
        activePlanLayout = view.findViewById(R.id.active_plan_rl);
        activeGetPremDesc=view.findViewById(R.id.active_get_prem_desc);

        NestedScrollView nestedScroll = view.findViewById(R.id.main_nsv);
        SpinKitProgressBar progressBar = view.findViewById(R.id.progressBar);

        AppUtils.setWhiteStatusBar(requireActivity());

        deviceRecyclerView = view.findViewById(R.id.child_device_rv);
        nameView = view.findViewById(R.id.name_tv);
        emailView = view.findViewById(R.id.email_tv);
        passwordView = view.findViewById(R.id.pass_et);

        // session and utils must exist before loadDevices runs below and before onResume, which
        // both use them.
        session = new DataManager(getActivity());
        utils = new AppUtils(getActivity());
        nameView.setOnClickListener(this);
        emailView.setOnClickListener(this);
        passwordView.setOnClickListener(this);


        myAccountLayout.setOnClickListener(this);
        langTimeLayout.setOnClickListener(this);
        childDeviceLayout.setOnClickListener(this);
        notifLayout.setOnClickListener(this);
        profileLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        passLayout.setOnClickListener(this);
        upgradeLayout.setOnClickListener(this);

        changePlanLayout.setOnClickListener(this);
        activePlanLayout.setOnClickListener(this);

        deviceRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        deviceRecyclerView.setNestedScrollingEnabled(false);
        // The adapter has to exist before loadDevices, which sets its data and attaches it.
        deviceAdapter = new DeviceListAdapter(getActivity());
        loadDevices();

        // Name and email come from the stored session, not from the server.
        nameView.setText(session.getParentName());
        emailView.setText(session.getParentEmail());


        deleteAccountButton.setOnClickListener(v -> {
            onDeleteAccountClick(v);
        });

        addAccountButton.setOnClickListener(v -> {
            onAddAccountClick(v);
        });

        enablePinButton.setOnClickListener(v -> {
            onEnablePinClick(v);
        });


        // The label is set only once a language has been chosen: "en" shows English and any other
        // stored code shows Thai. Otherwise the layout's default text stays.
        boolean trial = session.isLanguageSelected();
        if (trial == true) {
            if("en".equals(session.getLanguage()))
            langText.setText(getString(R.string.english));
            else
                langText.setText(getString(R.string.thai));

        }

        chooseLanguageLayout.setOnClickListener(v -> {
            onChooseLanguageClick(v);
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The null check covers a destroy that happens before onCreateView has assigned the
        // button.
        if (helpButton != null) {
            helpButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both plan layouts are hidden first, so the plan section reappears only if loadDevices
        // finds devices and updatePlanVisibility picks a layout.
        trialLayout.setVisibility(View.GONE);
        membershipLayout.setVisibility(View.GONE);

        // Offline, the device list is not rebuilt and the plan layouts stay hidden; only a toast
        // is shown.
        if (utils.isNetworkAvailable()) {
            loadDevices();
        } else {
            utils.showToast(getString(R.string.no_internet_toast));
        }
    }
}
