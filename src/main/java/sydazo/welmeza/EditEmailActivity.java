/*
 * Changes the parent's account email. Save stops demo accounts, then requires both fields to hold
 * valid, identical addresses before posting the parent id, new address and service id. On any
 * parsed reply it clears the fields and stores the address in the session. It then updates the
 * settings screen's static email view, shows a toast and sends the user to login with the new
 * address. Request errors go to the shared API error handler.
 */
package sydazo.welmeza;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.welmeza.parentalvaluesparent.R;

import org.json.JSONObject;

import sydazo.welmeza.Activities.ActivityLogin;
import sydazo.welmeza.Fragments.SettingsFragment;
import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;

public class EditEmailActivity extends AppCompatActivity implements View.OnClickListener {

    EditText newEmailField;
    EditText confirmEmailField;
    ImageView backButton;
    Button saveButton;
    ProgressBar progressBar;
    DataManager session;
    AppUtils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_email);
        ButterKnife.bind(this);

        newEmailField = findViewById(R.id.new_email_et);
        confirmEmailField = findViewById(R.id.conf_email_et);
        progressBar = findViewById(R.id.progressBar3);
        backButton = findViewById(R.id.editEmailBackBtn);
        saveButton = findViewById(R.id.save_btn);

        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        session = new DataManager(this);
        utils = new AppUtils(this);
        AppUtils.setWhiteStatusBar(this);

        progressBar.animate();
        // The progress bar starts hidden and is shown only while updateEmail's request is running.
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Clearing both flags forces a fresh sign-in. NEW_TASK with CLEAR_TASK drops every activity in
     * the task, and the new address is passed as "new_email".
     */
    private void navigateToLogin(final String email) {
        session.setLoggedIn(false);
        session.setRemembered(false);
        Intent intent = new Intent(EditEmailActivity.this, ActivityLogin.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("new_email", email);
        startActivity(intent);
    }

    /**
     * Both callbacks hide the progress bar. onResponse never reads the reply, so any JSON response
     * counts as success.
     */
    private void updateEmail(final String email) {
        progressBar.setVisibility(View.VISIBLE);
        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("parent_id", session.getParentId());
            jsonobject.put("email", email);
            jsonobject.put("service_id", session.getServiceId());
        } catch (Exception e) {
            Log.v("Exception", e.getMessage());
        }

        ANRequest anRequest = AndroidNetworking.post("https://admin.family-guard.example/services/Parent_profile/update_profile_email")
                .addJSONObjectBody(jsonobject)
                .setPriority(Priority.MEDIUM)
                .build();

        anRequest.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject object) {
                progressBar.setVisibility(View.GONE);
                try {
                    // Clearing the fields first leaves the form empty even if a later step throws
                    // into the outer catch.
                    newEmailField.setText("");
                    confirmEmailField.setText("");
                    // The session email is saved before the static settings view is touched. If
                    // that view throws, the failure is logged and the toast and the navigation to
                    // login still run.
                    session.setEmail(email);
                    try {
                        SettingsFragment.emailView.setText(email);
                    } catch (Exception viewError) {
                        Log.v("Exception", String.valueOf(viewError.getMessage()));
                    }
                    utils.showToast(getString(R.string.email_update_success));
                    navigateToLogin(email);
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(ANError anError) {
                progressBar.setVisibility(View.GONE);
                utils.handleApiError(anError);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.editEmailBackBtn:
                finish();
                break;
            case R.id.save_btn:

                // Demo accounts stop here before any field is checked or any error is marked.
                if (session.isDemoAccount()) {
                    utils.showToast(getString(R.string.demo));
                    return;
                }
                // Checks run in order: new field empty, confirm field empty, new address valid,
                // confirm address valid, then equality; only the first failure is marked. Each
                // later check runs only if every earlier one passed.
                if (newEmailField.getText().toString().equals("")) {
                    newEmailField.setError(getString(R.string.valid_email));
                    newEmailField.setError(getString(R.string.valid_email));
                } else if (confirmEmailField.getText().toString().equals("")) {
                    confirmEmailField.setError(getString(R.string.valid_email));
                    confirmEmailField.setError(getString(R.string.valid_email));
                } else {
                    String newEmail = newEmailField.getText().toString();
                    String confirmNewEmail = confirmEmailField.getText().toString();
                    if (!utils.isValidEmail(newEmail)) {
                        newEmailField.setError(getString(R.string.valid_email));
                        newEmailField.setError(getString(R.string.valid_email));
                    } else if (!utils.isValidEmail(confirmNewEmail)) {
                        confirmEmailField.setError(getString(R.string.valid_email));
                        confirmEmailField.setError(getString(R.string.valid_email));
                    } else {
                        if (newEmail.equals(confirmNewEmail)) {
                            if (session.isDemoAccount()) {
                                utils.showToast(getString(R.string.demo));
                                return;
                            }
                            updateEmail(newEmail);
                        } else {
                            confirmEmailField.setError(getString(R.string.email_does_not_match));
                            confirmEmailField.setError(getString(R.string.email_does_not_match));
                        }
                    }
                }
                break;
        }
    }
}
