/*
 * Lets a parent set a new password for the account whose email comes in the launching intent, then
 * sends it to the server. onCreate reads the email and wires the submit button to submitForm,
 * which calls validateInputs and only then changePassword. changePassword shows a blocking
 * progress dialog and posts the email and password as JSON. On a success reply the screen finishes
 * with result code 200 so the caller can tell the change went through; any other reply or error
 * shows a message and keeps the screen open.
 */
package sydazo.welmeza.Activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.welmeza.parentalvaluesparent.R;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

import sydazo.welmeza.Utils.AppUtils;

public final class CreatePasswordActivity extends AppCompatActivity {
    /**
     * Replaced on each changePassword call and cancelled by whichever network callback runs; it
     * stays null until the first valid submit.
     */
    public ProgressDialog progressDialog;
    /**
     * Kept as an empty string rather than null, so the JSON body always carries a parent_email
     * value.
     */
    private String parentEmail = "";
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Looks a view up once and memoises it by id. A null result is not stored, so a missing id is
     * searched again on every later call.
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
    public void onBackPressed() {
        super.onBackPressed();
        // Uses the same slide animation as a successful submit, so leaving by back or by success
        // looks the same.
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Window features must be requested before setContentView, so these calls come first.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_create_password);
        // A missing extra becomes an empty string, keeping parentEmail non-null.
        String stringExtra = getIntent().getStringExtra("parent_email");
        if (stringExtra == null) {
            stringExtra = "";
        }
        this.parentEmail = stringExtra;
        ((RelativeLayout) findCachedView(R.id.submitButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CreatePasswordActivity.onSubmitClicked(CreatePasswordActivity.this, view);
            }
        });
        AppUtils.setTransparentStatusBar(this);
    }

    private static final void onSubmitClicked(CreatePasswordActivity activity, View view) {
        activity.submitForm();
    }

    public final void submitForm() {
        // The password is read only after validation passes, so it has at least 8 characters and
        // equals the confirmation.
        if (validateInputs()) {
            changePassword(((EditText) findCachedView(R.id.passwordField)).getText().toString());
        }
    }

    // Shows an error on the first invalid field and returns whether the form can be sent
    private final boolean validateInputs() {
        // Checks run in this order: empty password, password shorter than 8, empty confirmation,
        // then equality. For example, "abc" stops at the length check and the confirmation field
        // is never examined.
        String message;
        View view;
        EditText editText;
        if (Intrinsics.areEqual(((EditText) findCachedView(R.id.passwordField)).getText().toString(), "")) {
            ((EditText) findCachedView(R.id.passwordField)).setError(getString(R.string.this_field_is_required));
            view = findCachedView(R.id.passwordField);
            editText = (EditText) view;
            message = getString(R.string.this_field_is_required);
        } else if (((EditText) findCachedView(R.id.passwordField)).getText().toString().length() < 8) {
            ((EditText) findCachedView(R.id.passwordField)).setError(getString(R.string.passward_must_be_8_char));
            view = findCachedView(R.id.passwordField);
            editText = (EditText) view;
            message = getString(R.string.passward_must_be_8_char);
        } else if (Intrinsics.areEqual(((EditText) findCachedView(R.id.confirmPasswordField)).getText().toString(), "")) {
            ((EditText) findCachedView(R.id.confirmPasswordField)).setError(getString(R.string.this_field_is_required));
            view = findCachedView(R.id.confirmPasswordField);
            editText = (EditText) view;
            message = getString(R.string.this_field_is_required);
        } else if (Intrinsics.areEqual(((EditText) findCachedView(R.id.passwordField)).getText().toString(), ((EditText) findCachedView(R.id.confirmPasswordField)).getText().toString())) {
            return true;
        } else {
            ((EditText) findCachedView(R.id.confirmPasswordField)).setError(getString(R.string.passwords_do_not_match));
            view = findCachedView(R.id.confirmPasswordField);
            editText = (EditText) view;
            message = getString(R.string.password_do_not_match);
        }
        // Each failing branch leaves its field and message here, so the error is set in one place
        // before the method returns false.
        editText.setError(message);
        return false;
    }

    public final void changePassword(String newPassword) {
        AppUtils appUtils = new AppUtils(this);
        JSONObject body = new JSONObject();
        // If building the body throws, the exception is dropped and the request is still sent with
        // whatever fields were added.
        try {
            body.put("parent_email", this.parentEmail);
            body.put("parent_password", newPassword);
        } catch (Exception e) {
            e.getMessage();
        }
        setProgressDialog(new ProgressDialog(this));
        getProgressDialog().setMessage(getString(R.string.please_wait));
        // The dialog is non-cancelable so the user cannot dismiss it mid-request; each callback
        // below cancels it.
        getProgressDialog().setCancelable(false);
        getProgressDialog().show();
        ANRequest.PostRequestBuilder request = AndroidNetworking.post("https://admin.backend.example/services/Parent_profile/change_password");
        request.addJSONObjectBody(body);
        request.setPriority(Priority.MEDIUM);
        request.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onError(ANError error) {
                CreatePasswordActivity.this.getProgressDialog().cancel();
                appUtils.handleApiError(error);
            }

            @Override
            public void onResponse(JSONObject response) {
                CreatePasswordActivity.this.getProgressDialog().cancel();
                try {
                    String status = response.getString("status");
                    String message = response.getString("message");
                    // Both status "200" and a message of exactly "Success" are needed. For
                    // example, status "200" with message "success" in lower case takes the toast
                    // branch.
                    if (Intrinsics.areEqual(status, "200") && Intrinsics.areEqual(message, "Success")) {
                        // Result code 200 tells the launching screen that the password was
                        // changed.
                        CreatePasswordActivity.this.setResult(200);
                        CreatePasswordActivity.this.finish();
                        CreatePasswordActivity.this.overridePendingTransition(R.anim.enter_from_left,
                                R.anim.exit_to_right);
                    } else {
                        appUtils.showToast(CreatePasswordActivity.this.getString(R.string.something_went_wrong));
                    }
                } catch (Exception e) {
                    // A reply missing status or message makes getString throw, which lands here
                    // and gives the same toast as a rejected change.
                    appUtils.showToast(CreatePasswordActivity.this.getString(R.string.something_went_wrong));
                }
            }
        });
    }

    public final void setProgressDialog(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    public final ProgressDialog getProgressDialog() {
        return this.progressDialog;
    }
}
