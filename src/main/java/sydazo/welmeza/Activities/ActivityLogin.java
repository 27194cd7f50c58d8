/*
 * Signs a parent in and sends them to the next screen. onCreate wires the views and click handlers
 * and starts an in-app update check, and onResume uses the saved parent email to choose between
 * the welcome-back panel and the email field. A login tap goes attemptLogin, then performLogin,
 * which gets a Firebase token from prefs or from a fresh fetch in onTokenTaskComplete and hands it
 * to loginRequest. On success the parent's ids and name go into DataManager and the QR code and
 * PIN into QrPinHolder. The token is then posted to the server, and either a notification target
 * or the age-verification, onboarding or device-selection screen opens before this activity
 * finishes.
 */
package sydazo.welmeza.Activities;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.github.ybq.android.spinkit.style.ThreeBounce;
import com.welmeza.parentalvaluesparent.R;

import app.icons.Logger;

import org.json.JSONObject;

import sydazo.welmeza.MainActivity;
import sydazo.welmeza.QrPinHolder;
import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.Utils.AppUtils2;
import sydazo.welmeza.alarmManager.PrefsHelper;

public class ActivityLogin extends AppCompatActivity {
    RelativeLayout welcomeBackLayout;
    TextView nameText;
    TextView notMeText;
    LinearLayout emailLayout;
    RelativeLayout signupButton;
    /**
     * Token sent with the login and then to the token-update endpoint. It is set in performLogin
     * or onTokenTaskComplete just before loginRequest runs.
     */
    String firebaseToken;
    /**
     * Title extra from the launching intent. When it is non-null after a successful login,
     * openNotificationTarget gets the first chance to pick the next screen.
     */
    String notificationTitle;
    EditText emailField;
    EditText passwordField;
    RelativeLayout loginButton;
    TextView forgotPasswordText;
    TextView versionText;
    TextView policyText;
    AppUtils dialogHelper;
    /**
     * Preference store used throughout: saved email and name, device id and name, Firebase token,
     * and session and onboarding flags.
     */
    DataManager userPrefs;
    ImageView loadingImage;
    /**
     * Spinner drawn in loadingImage. performLogin starts it, and it is stopped on each login
     * response, on each login error and on a failed token fetch.
     */
    private ThreeBounce loadingDrawable;

    /**
     * An empty saved email means no returning parent, so only the email entry shows. Otherwise the
     * email field is filled but hidden, and the welcome-back panel greets the saved name, so the
     * parent only types the password.
     */
    private void updateWelcomeView() {
        if (this.userPrefs.getParentEmail().equals("")) {
            this.welcomeBackLayout.setVisibility(View.GONE);
            this.emailLayout.setVisibility(View.VISIBLE);
            return;
        }
        this.emailLayout.setVisibility(View.GONE);
        this.emailField.setText(this.userPrefs.getParentEmail());
        this.nameText.setText(this.userPrefs.getParentName());
        this.welcomeBackLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so a cleared or newly saved email shows up. It also
        // runs after onCreate, so when an email is saved it overwrites any new_email prefill set
        // there.
        this.updateWelcomeView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_login);
        AppUtils.setWhiteStatusBar(this);
        this.emailField = (EditText) this.findViewById(R.id.user_email_et);
        this.passwordField = (EditText) this.findViewById(R.id.pass_et);
        this.loginButton = (RelativeLayout) this.findViewById(R.id.loginBtn);
        this.forgotPasswordText = (TextView) this.findViewById(R.id.forget_tv);
        this.versionText = (TextView) this.findViewById(R.id.app_version);
        this.signupButton = (RelativeLayout) this.findViewById(R.id.signupBtn);
        this.welcomeBackLayout = (RelativeLayout) this.findViewById(R.id.welcome_back);
        RelativeLayout relativeLayout = (RelativeLayout) this.findViewById(R.id.login_header_1);
        this.emailLayout = (LinearLayout) this.findViewById(R.id.email_ll);
        this.notMeText = (TextView) this.findViewById(R.id.not_me_tv);
        this.nameText = (TextView) this.findViewById(R.id.name_tv);
        this.policyText = (TextView) this.findViewById(R.id.agree_policy);
        ButterKnife.bind(this);
        this.userPrefs = new DataManager(this);
        this.dialogHelper = new AppUtils(this);
        try {
            // A failure anywhere in this block, including reading the intent extras, is only
            // printed; the rest of onCreate still runs.
            this.userPrefs.setDeviceModel(Build.MODEL);
            this.notificationTitle = this.getIntent().getStringExtra("notification_title");
            final String updatedEmail = this.getIntent().getStringExtra("new_email");
            if (updatedEmail != null) {
                this.emailField.setText(updatedEmail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.loginButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                ActivityLogin.this.attemptLogin(view);
            }
        });
        // The sign-up entry shows only when the stored flag allows it; its click handler is
        // attached either way.
        if (this.userPrefs.isSignupAllowed()) {
            this.signupButton.setVisibility(View.VISIBLE);
        } else {
            this.signupButton.setVisibility(View.GONE);
        }
        this.signupButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                ActivityLogin.this.openSignup(view);
            }
        });
        this.forgotPasswordText.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                ActivityLogin.this.openForgotPassword(view);
            }
        });
        this.loadingImage = (ImageView) this.findViewById(R.id.image);
        (this.loadingDrawable = new ThreeBounce()).setColor(this.getResources().getColor(R.color.yellowcolor));
        this.loadingImage.setImageDrawable(this.loadingDrawable);
        this.loadingImage.setBackgroundColor(0);
        try {
            // The label shows the installed versionName with a "v" prefix. If the lookup fails,
            // the label keeps its layout text.
            final String version = this.getApplicationContext().getPackageManager().getPackageInfo(this.getApplicationContext().getPackageName(), 0).versionName;
            this.versionText.setText(String.format("v%s", version));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // The update check is asynchronous and does not delay the rest of the screen setup.
        this.checkForUpdate();
        // login_bottom_text1 is passed to linkifyText together with a listener, and a click on it
        // opens the privacy-policy web dialog through onPrivacyClick.
        AppUtils2.INSTANCE.linkifyText(this.policyText, this.getString(R.string.login_bottom_text1), new View.OnClickListener() {
            public void onClick(final View view) {
                ActivityLogin.this.onPrivacyClick(view);
            }
        });
        // "Not me" goes to clearSavedEmail, which wipes the stored email as well as the field, so
        // later visits also start at the empty email form.
        this.notMeText.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                ActivityLogin.this.clearSavedEmail(view);
            }
        });
    }

    /**
     * The keyboard is hidden after sign-up is started, and the slide transition replaces the
     * default animation.
     */
    private void openSignup(final View view) {
        this.startActivity(new Intent(this, ActivitySignup.class));
        this.hideKeyboard();
        this.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    private void openForgotPassword(final View view) {
        this.startActivity(new Intent(this, ForgetPasswordActivity.class));
        this.hideKeyboard();
    }

    /**
     * With no focused view, a throwaway View is used so getWindowToken has an object to be called
     * on.
     */
    public void hideKeyboard() {
        final InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService("input_method");
        View view = this.getCurrentFocus();
        if (view == null) {
            view = new View(this);
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finishAffinity();
    }

    /**
     * Posts the email, password, device id and name and the Firebase token as JSON. The button
     * stays disabled until a callback arrives, which blocks a second submit while a request is in
     * flight. Both callbacks re-enable it and hide the spinner before anything else, so a parse
     * failure inside onResponse still leaves the form usable.
     */
    void loginRequest(final String tokenId, final String email, final String password) {
        this.loginButton.setEnabled(false);
        final JSONObject request = new JSONObject();
        try {
            request.put("parent_email", email);
            request.put("parent_password", password);
            request.put("parent_device_id", this.userPrefs.getDeviceId());
            request.put("firebase_token", tokenId);
            request.put("parent_device_name", this.userPrefs.getDeviceName());
            Logger.instance.log("login", "firebaseToken :: " + tokenId);
            // The password is masked before the request is logged
            final JSONObject loggedRequest = new JSONObject(request.toString());
            loggedRequest.put("parent_password", "***");
            Logger.instance.log("login", "request :: " + loggedRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final ANRequest.PostRequestBuilder anRequest = AndroidNetworking.post("https://admin.homeguard.example/auth/login");
        anRequest.addJSONObjectBody(request);
        anRequest.setPriority(Priority.MEDIUM);
        anRequest.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(final JSONObject response) {
                ActivityLogin.this.loginButton.setEnabled(true);
                ActivityLogin.this.loadingImage.setVisibility(View.GONE);
                ActivityLogin.this.loadingDrawable.stop();
                try {
                    final String status = response.optString("status");
                    final String message = response.optString("message");
                    Logger.instance.log("login", "response :: " + response);
                    // Success needs both status "200" and message "Success". Any other response
                    // shows the server's message, or a generic error when the message is empty or
                    // missing (optString gives "").
                    if (status.equals("200") && message.equals("Success")) {
                        PrefsHelper.putBoolean(ActivityLogin.this.getApplicationContext(), "login_status", true);
                        ActivityLogin.this.userPrefs.setLoggedIn(true);
                        // getString throws when any of these keys is missing. The catch below only
                        // prints the exception, so finish is never reached and the login screen
                        // stays open.
                        final String parentId = response.getString("Parent_id");
                        final String parentName = response.getString("Parent_name");
                        final String serviceId = response.getString("service_id");
                        // isNewUser is read before setNewUser(false) clears it. The value read
                        // here decides below whether onboarding opens.
                        final boolean newUser = ActivityLogin.this.userPrefs.isNewUser();
                        ActivityLogin.this.userPrefs.setNewUser(false);
                        ActivityLogin.this.userPrefs.setSessionActive(true);
                        ActivityLogin.this.userPrefs.setParentId(parentId);
                        ActivityLogin.this.userPrefs.setParentName(parentName);
                        ActivityLogin.this.userPrefs.setServiceId(serviceId);
                        ActivityLogin.this.userPrefs.setParentEmail(email);
                        // Sent after setParentId so the token-update request carries the id just
                        // received.
                        ActivityLogin.this.sendFirebaseToken(ActivityLogin.this.firebaseToken);
                        // optString gives "" for a missing key, so QrPinHolder receives empty
                        // strings rather than null when the server leaves these out.
                        final String qr_code_url = response.optString("qr_code_image");
                        final String pin_code = response.optString("pin_code");
                        QrPinHolder.INSTANCE.setQrCodeImage(qr_code_url);
                        QrPinHolder.INSTANCE.setPinCode(pin_code);
                        // A notification's screen when there is one for its title, else the usual
                        // next screen; then the login screen finishes.
                        if (ActivityLogin.this.notificationTitle == null || !ActivityLogin.this.openNotificationTarget(ActivityLogin.this.notificationTitle)) {
                            // a parent's first sign-in: age verification (consent was pending) or the onboarding questions (signed up here)
                            final Intent intent = new Intent(ActivityLogin.this, !ActivityLogin.this.userPrefs.isAgeVerified() ? AgeVerificationActivity.class
                                    : newUser ? sydazo.welmeza.Activities.onboardingActivities.OnBoardingActivity.class : SelectDevicesActivity.class);
                            ActivityLogin.this.startActivity(intent);
                        }
                        // The transition and finish run after either branch, so the login screen
                        // is closed once the next screen has been started.
                        ActivityLogin.this.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                        ActivityLogin.this.finish();
                    } else if (!message.equals("")) {
                        ActivityLogin.this.dialogHelper.showToast(message);
                    } else {
                        ActivityLogin.this.dialogHelper.showToast(ActivityLogin.this.getString(R.string.something_went_wrong));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(final ANError anError) {
                // Failure cleanup mirrors the success path; AppUtils.handleApiError decides what
                // the user sees.
                ActivityLogin.this.loginButton.setEnabled(true);
                ActivityLogin.this.loadingImage.setVisibility(View.GONE);
                ActivityLogin.this.loadingDrawable.stop();
                ActivityLogin.this.dialogHelper.handleApiError(anError);
            }
        });
    }

    /**
     * The email must be non-empty and pass isValidEmail, and the password must be non-empty,
     * before performLogin runs. Otherwise only an inline error is set on the failing field and
     * nothing is sent.
     */
    private void attemptLogin(final View view) {
        String email = this.emailField.getText().toString();
        if (email.equals("") || !this.dialogHelper.isValidEmail(email)) {
            this.emailField.setError(this.getString(R.string.valid_email));
            this.emailField.setError(this.getString(R.string.valid_email));
        } else if (!this.passwordField.getText().toString().equals("")) {
            this.performLogin(this.emailField.getText().toString(), this.passwordField.getText().toString());
            this.hideKeyboard();
        } else {
            this.passwordField.setError(this.getString(R.string.no_filed_empty));
            this.passwordField.setError(this.getString(R.string.no_filed_empty));
        }
    }

    private void onPrivacyClick(final View view) {
        this.showPrivacyPolicy();
    }

    private void showPrivacyPolicy() {
        AppUtils.showWebDialog(this, this.getString(R.string.privacy_policy), this.getString(R.string.privacy_policy_url));
    }

    private void clearSavedEmail(final View view) {
        this.userPrefs.setParentEmail("");
        this.emailField.setText("");
        this.updateWelcomeView();
    }

    /**
     * The spinner starts before the token lookup, so it covers both the token fetch and the login
     * call. The email is stored as the login email before any answer arrives. A cached token skips
     * the Firebase fetch; an empty one triggers it, and the login continues in
     * onTokenTaskComplete.
     */
    private void performLogin(final String email, final String password) {
        this.loadingImage.setVisibility(View.VISIBLE);
        this.loadingDrawable.start();
        this.userPrefs.setLoginEmail(email);
        if (this.userPrefs.getFirebaseToken().equals("")) {
            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> this.onTokenTaskComplete(email, password, task));
        } else {
            this.firebaseToken = this.userPrefs.getFirebaseToken();
            this.loginRequest(this.firebaseToken, email, password);
        }
    }

    private void onTokenTaskComplete(final String email, final String password, final Task task) {
        // When task.isSuccessful() is false no request is sent. The loading image started in performLogin
        // is hidden and an error is shown.
        if (!task.isSuccessful()) {
            this.loadingImage.setVisibility(View.GONE);
            this.loadingDrawable.stop();
            this.dialogHelper.showToast(this.getString(R.string.something_went_wrong));
            return;
        }
        // The fresh token is kept both in the field and in prefs, so later logins go straight to
        // loginRequest.
        final String token = this.firebaseToken = ((InstanceIdResult) task.getResult()).getToken();
        this.userPrefs.saveFirebaseToken(token);
        this.loginRequest(this.firebaseToken, email, password);
    }

    private boolean openNotificationTarget(final String title) {
        // Nothing opens (false) without a network connection, for a title outside this list, or
        // when the launching intent has no extras. child_device_id is passed on and may be null
        // when absent from the extras.
        if (this.dialogHelper.isNetworkAvailable()) {
            final String s = title;
            switch (s) {
                case "Drive Safe":
                case "Uninstall Device":
                case "Reminder Alert":
                case "Web Filter":
                case "Screen Time":
                case "Call Blocking":
                case "App Installed Successfully":
                case "App Uninstalled Successfully":
                case "SMS Alert":
                case "SMS Receive Alert":
                case "SMS Sent Alert":
                case "Geofence": {
                    // MainActivity receives the title and the child device id. The login screen is
                    // still finished afterwards by the caller in loginRequest.
                    final Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("notification_title", title);
                    if (this.getIntent().getExtras() != null) {
                        intent.putExtra("child_device_id", this.getIntent().getExtras().getString("child_device_id"));
                        this.startActivity(intent);
                        return true;
                    }
                    break;
                }
            }
        }
        return false;
    }

    private void checkForUpdate() {
        // Update info arrives asynchronously. Only a success listener is attached, so a failed
        // query leaves the screen unchanged.
        final AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> ActivityLogin.this.startUpdateIfAvailable(appUpdateManager, appUpdateInfo));
    }

    private void startUpdateIfAvailable(final AppUpdateManager appUpdateManager, final AppUpdateInfo appUpdateInfo) {
        // Only the value 2 of appUpdateInfo.updateAvailability() starts the flow; any other value does nothing.
        if (appUpdateInfo.updateAvailability() == 2) {
            this.startUpdateFlow(appUpdateManager, appUpdateInfo);
        }
    }

    private void startUpdateFlow(final AppUpdateManager appUpdateManager, final AppUpdateInfo appUpdateInfo) {
        try {
            // Request code 200 tags this flow in any result delivered back to the activity. A
            // SendIntentException is only printed.
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 1, this, 200);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent without waiting: the response is only logged and errors are ignored, so login goes on
     * whether or not the token update succeeds. If building the JSON throws, the exception is
     * logged and the request is still sent with whatever fields were already added.
     */
    private void sendFirebaseToken(final String firebaseToken) {
        final JSONObject request = new JSONObject();
        try {
            request.put("parent_id", this.userPrefs.getParentId());
            request.put("parent_device_id", this.userPrefs.getDeviceId());
            request.put("firebase_token", firebaseToken);
            Logger.instance.log("MyFirebase", "Request ::" + request);
        } catch (Exception e) {
            Logger.instance.log("MyFirebase", "crash ::" + e);
            e.printStackTrace();
        }
        final ANRequest.PostRequestBuilder anRequest = AndroidNetworking.post("https://admin.homeguard.example/Update_token/parent_token_update");
        anRequest.addJSONObjectBody(request);
        anRequest.setPriority(Priority.MEDIUM);
        anRequest.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(final JSONObject response) {
                Logger.instance.log("MyFirebase", "response ::" + response);
            }

            @Override
            public void onError(final ANError anError) {
            }
        });
    }
}
