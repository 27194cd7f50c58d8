/*
 * Collects a name, email and password for a new parent account, validates them, and posts them to
 * a signup endpoint. A success popup closes the screen. A GoogleApiClient with the location API is
 * built in onCreate, connected in onStart and disconnected in onStop. Once it connects,
 * fetchLastLocation stores the last known coordinates, which validateAndSubmit turns into place
 * names through AppUtils. onSubmitClicked checks for empty fields, then the passwords and the
 * network; validateAndSubmit then checks the name and email format before submitSignup sends the
 * request. A permission result with request code 3 rebuilds the client if needed and checks the
 * location settings.
 */
package sydazo.welmeza.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.welmeza.parentalvaluesparent.R;

import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.json.JSONObject;

import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;

public class ActivitySignup extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    private final String TAG = ActivitySignup.class.getSimpleName();
    private GoogleApiClient apiClient;
    private Location lastLocation;
    /**
     * Both stay 0 until a last location is read. validateAndSubmit treats a 0 in either one as
     * having no location.
     */
    double latitude = 0;
    double longitude = 0;
    /**
     * city and postalCode stay null unless a location has been read; name is overwritten by
     * validateName and validateAndSubmit.
     */
    String name, email, city, password, postalCode;
    String phone;
    EditText nameField, emailField, passwordField, confirmPasswordField;
    RelativeLayout signupLayout;
    TextView loginText, privacyText, termsText;
    ProgressDialog progressDialog;
    AppUtils helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_signup);
        nameField = findViewById(R.id.user_name);
        emailField = findViewById(R.id.user_email);
        passwordField = findViewById(R.id.password);
        confirmPasswordField = findViewById(R.id.confirmpass);
        signupLayout = findViewById(R.id.signup_rl);
        loginText = findViewById(R.id.login_tv);
        privacyText = findViewById(R.id.privacy_tv);
        termsText = findViewById(R.id.terms_tv);
        ButterKnife.bind(this);

        helper = new AppUtils(this);
        AppUtils.setWhiteStatusBar(this);
        // The confirm field gets both a password input type and a masking transformation; the
        // password field gets only the input type.
        confirmPasswordField.setInputType(
                InputType.TYPE_CLASS_TEXT |
                        InputType.TYPE_TEXT_VARIATION_PASSWORD
        );
        confirmPasswordField.setTransformationMethod(
                PasswordTransformationMethod.getInstance()
        );
        passwordField.setInputType(
                InputType.TYPE_CLASS_TEXT |
                        InputType.TYPE_TEXT_VARIATION_PASSWORD
        );
        loginText.setOnClickListener(v -> openLogin(v));

        signupLayout.setOnClickListener(v -> onSubmitClicked(v));
        // The client is built here but only connects in onStart.
        GoogleApiClient.Builder apiClientBuilder = new GoogleApiClient.Builder(this);
        apiClientBuilder.addConnectionCallbacks(this);
        apiClientBuilder.addOnConnectionFailedListener(this);
        apiClientBuilder.addApi(LocationServices.API);
        apiClient = apiClientBuilder.build();
        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPrivacyPolicy();
            }
        });
        termsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTerms();
            }
        });
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // The failure is only logged, so the coordinates stay 0 and no place names are looked up.
        Log.i(TAG, "Connection failed: ConnectionResult.getErrorCode() = " + connectionResult.getErrorCode());
    }

    @Override
    public void onConnected(Bundle bundle) {
        fetchLastLocation();
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects straight away after a suspension; onConnected then reads the location again.
        apiClient.connect();
    }

    /**
     * Called only from the permission result, when apiClient is null. The new client is not
     * connected here before the location read.
     */
    protected synchronized void buildApiClient() {
        apiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        fetchLastLocation();
    }

    /**
     * Returns without reading unless at least one of the fine or coarse permission checks returns
     * 0. A null last location leaves the earlier coordinates in place.
     */
    private void fetchLastLocation() {
        // Check for location permission before fetching last location
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != 0 &&
                androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            return;
        } else {
            lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
            if (lastLocation != null) {
                latitude = lastLocation.getLatitude();
                longitude = lastLocation.getLongitude();
            }
        }
    }

    /**
     * Runs after validateName, so name holds only letters and spaces. "Mary Ann" gives "Mary".
     * Leading and trailing spaces are dropped before the split.
     */
    private String getFirstName() {
        String fullName = name;
        String[] parts = fullName.trim().split(" ");
        if (parts.length > 0) {
            return parts[0];
        }
        return fullName;
    }

    /**
     * Validate Password and Confirm password
     */
    private boolean validatePasswords() {
        // Only the first failing check sets an error. Its order is empty password, length under 8,
        // empty confirmation, then mismatch. For example, "abc12345" with "abc12346" passes the
        // length check and fails on the mismatch.
        boolean flag;
        if (!passwordField.getText().toString().equals("")) {
            if (passwordField.getText().toString().length() < 8) {
                passwordField.setError(getString(R.string.password_8_character));
                passwordField.setError(getString(R.string.password_8_character));
                flag = false;
            } else if (confirmPasswordField.getText().toString().equals("")) {
                confirmPasswordField.setError(getString(R.string.this_field_is_required));
                confirmPasswordField.setError(getString(R.string.this_field_is_required));
                flag = false;
            } else if (passwordField.getText().toString().equals(confirmPasswordField.getText().toString())) {
                flag = true;
            } else {
                confirmPasswordField.setError(getString(R.string.password_do_not_match));
                confirmPasswordField.setError(getString(R.string.password_do_not_match));
                flag = false;
            }
        } else {
            passwordField.setError(getString(R.string.this_field_is_required));
            passwordField.setError(getString(R.string.this_field_is_required));
            flag = false;
        }
        return flag;
    }

    /**
     * Check validation entered Name
     */
    private boolean validateName() {
        // Stores the field text in name, which getFirstName later splits.
        name = nameField.getText().toString();
        Pattern pattern = Pattern.compile("[^A-Za-z ]");
        // True if any character is not an ASCII letter or a space. "Jo3" fails here, and so do
        // accented letters.
        boolean result = pattern.matcher(name).find();
        boolean flag;

        if (name.equals("")) {
            nameField.setError(getString(R.string.enter_your_name));
            flag = false;
        } else if (result) {
            nameField.setError(getString(R.string.use_alphabets_only));
            flag = false;
        } else if (name.length() < 3) {
            nameField.setError(getString(R.string.enter_at_least_3_characters));
            flag = false;
        } else if (name.trim().length() < 3) {
            nameField.setError(getString(R.string.enter_correct_name));
            flag = false;
        } else {
            flag = true;
        }
        return flag;
    }

    private void openLogin(View view) {
        startActivity(new Intent(this, FirstSelectActivity.class));
        // Finishes so that Back does not return to the signup form.
        finish();
    }

    private void onSubmitClicked(View view) {
        // Clears old errors first. Here the name and email are only checked for being empty; their
        // format is checked later in validateAndSubmit.
        nameField.setError(null);
        emailField.setError(null);
        passwordField.setError(null);
        confirmPasswordField.setError(null);

        if (nameField.getText().toString().equals("")) {
            nameField.setError(getString(R.string.this_field_is_required));
            nameField.setError(getString(R.string.this_field_is_required));
        } else if (emailField.getText().toString().equals("")) {
            emailField.setError(getString(R.string.this_field_is_required));
            emailField.setError(getString(R.string.this_field_is_required));
        } else if (validatePasswords()) {
            if (helper.isNetworkAvailable()) {
                TimeZone tz = TimeZone.getDefault();
                // The zone's long English display name, not a numeric offset, is what is passed on
                // and sent as timestamp.
                String abbreviation = tz.getDisplayName(Locale.ENGLISH);
                validateAndSubmit(abbreviation);
            } else {
                helper.showToast(getString(R.string.no_internet_toast));
            }
        }
    }

    /**
     * Only this status code starts the system resolution flow, with request code 1; other codes
     * are ignored.
     */
    private void handleLocationSettings(LocationSettingsResult locationResult) {
        Status status = locationResult.getStatus();
        locationResult.getLocationSettingsStates();
        int statusCode = status.getStatusCode();
        if (statusCode == 6) {
            try {
                status.startResolutionForResult(this, 1);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    private void onPopupOkClicked(View view) {
        // OK on the success popup closes the signup screen.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only request code 3 is handled. A denial finishes the screen and shows a toast.
            case 3: {
                if (grantResults.length > 0 && grantResults[0]
                        == PackageManager.PERMISSION_GRANTED) {
                    if (apiClient == null) {
                        buildApiClient();
                    }
                    requestLocationUpdates();
                } else {
                    finish();
                    Toast.makeText(this, R.string.location_permission_denied, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checks Play services on every resume; the boolean result is not used.
        checkPlayServices();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (apiClient != null) {
            apiClient.connect();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (apiClient.isConnected()) {
            apiClient.disconnect();
        }
    }

    /**
     * For a recoverable problem, an error dialog with request code 1000 is shown. Otherwise a
     * toast appears and the screen finishes. Both cases return false.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        1000).show();
            } else {
                Toast.makeText(getApplicationContext(),
                        "This device is not supported.", Toast.LENGTH_LONG).show();
                finish();
            }
            return false;
        }
        return true;
    }

    /**
     * The keys follow the parameter positions: country_timezone is sent as city and utc_offset as
     * timestamp. country_name is not put in the body; country comes from the device's ISO code
     * instead.
     */
    private void submitSignup(String email, String password, String name, String country_name, String country_timezone, String utc_offset, String number) {
        progressDialog = ProgressDialog.show(this, getString(R.string.create_account), getString(R.string.please_wait), true);
        DataManager dataManager = new DataManager(ActivitySignup.this);
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("parent_email", email);
            jsonObject.put("parent_password", password);
            jsonObject.put("parent_name", name);
            jsonObject.put("city", country_timezone);
            jsonObject.put("timestamp", utc_offset);
            jsonObject.put("phone_number", number);
            jsonObject.put("parent_device_id", dataManager.getDeviceId());
            String country1 = AppUtils.getCountryIso(this);
            // An ISO code such as "DE" becomes "Germany". A null code gives "N/A".
            String country = country1 != null ? (new Locale("", country1)).getDisplayCountry(Locale.ENGLISH) : "N/A";

            jsonObject.put("country", country);
            // getFirstName reads the name field, which validateName has set before this request is
            // built.
            jsonObject.put("parent_first_name", getFirstName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ANRequest.PostRequestBuilder request = AndroidNetworking.post("https://admin.service.example/Auth/signup");
        request.addJSONObjectBody(jsonObject);
        request.setPriority(Priority.MEDIUM);
        request.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onError(ANError anError) {
                // The progress dialog is cancelled on both paths, before any message appears.
                progressDialog.cancel();
                helper.handleApiError(anError);

            }

            @Override
            public void onResponse(JSONObject response) {
                progressDialog.cancel();
                try {
                    String status = response.getString("status");
                    String message = response.getString("message");
                    // Success needs both the string status "200" and the message "Success". A
                    // missing key makes getString throw, and the exception is only printed, with
                    // no toast.
                    if (status.equals("200") && message.equals("Success")) {
                        String parent_service_id = response.optString("parent_service_id");
                        dataManager.saveServiceId(parent_service_id);
                        // the new parent's first sign-in opens the onboarding questions
                        dataManager.setNewUser(true);

                        showSuccessPopup();
                    } else {
                        helper.showToast(getString(R.string.something_went_wrong));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void openPrivacyPolicy() {
        AppUtils.showWebDialog(
                this,
                getString(R.string.privacy_policy),
                getString(R.string.privacy_policy_url)
        );
    }

    /**
     * Builds a request only to check the location settings; no updates are subscribed here.
     * setAlwaysShow requests the settings dialog, and the result goes to handleLocationSettings.
     */
    private void requestLocationUpdates() {
        LocationRequest request = LocationRequest.create();
        request.setPriority(100);
        request.setInterval(30000L);
        request.setFastestInterval(5000L);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(request);
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> locationResult = LocationServices.SettingsApi.checkLocationSettings(apiClient, builder.build());
        locationResult.setResultCallback(locationSettingsResult -> {
            handleLocationSettings(locationSettingsResult);
        });
    }

    /**
     * The transparent window background leaves only the inflated layout's own shape visible. Its
     * OK button finishes the activity.
     */
    private void showSuccessPopup() {
        LayoutInflater factory = LayoutInflater.from(this);
        final View popupView = factory.inflate(R.layout.signup_custom_popup, null);

        final AlertDialog successDialog = new AlertDialog.Builder(this).create();
        successDialog.setView(popupView);
        TextView messageText = popupView.findViewById(R.id.exit_tv);
        messageText.setText(getString(R.string.signup_success_popup));
        RelativeLayout okButton = (RelativeLayout) popupView.findViewById(R.id.ok_rl);
        okButton.setOnClickListener(v -> onPopupOkClicked(v));
        successDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        successDialog.show();
    }

    private void openTerms() {
        AppUtils.showWebDialog(
                this,
                getString(R.string.terms_condition),
                getString(R.string.terms_and_conditions_url)
        );
    }

    private void validateAndSubmit(String abb) {
        // The email is lowercased before the format check, so the lowercased form is both
        // validated and sent.
        email = emailField.getText().toString().toLowerCase();
        password = passwordField.getText().toString();
        name = nameField.getText().toString();
        phone = "01234567890";

        // Place names are looked up only when both coordinates are non-zero.
        if (latitude != 0 && longitude != 0) {
            city = helper.getCountryName2(latitude, longitude);
            postalCode = helper.getLocality2(latitude, longitude);
        }

        if (validateName()) {
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                emailField.setError(getString(R.string.enter_valid_email));
            } else {
                emailField.setError(null);
                passwordField.setError(null);
                // Neither value can be empty at this point, given the email pattern and the
                // earlier password checks.
                if (!email.isEmpty() && !password.isEmpty()) {
                    submitSignup(email, password, name, city, postalCode, abb, phone);
                }
            }
        }
    }
}
