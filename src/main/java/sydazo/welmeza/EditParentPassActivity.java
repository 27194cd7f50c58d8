package sydazo.welmeza;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.welmeza.parentalvaluesparent.R;

import org.json.JSONObject;

import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;

/**
 * Changes the parent's password: a new password and its confirmation, sent for the session's email.
 */
public class EditParentPassActivity extends AppCompatActivity implements View.OnClickListener {

    EditText passwordField;
    EditText confirmPasswordField;
    ImageView backButton;
    Button saveButton;
    DataManager session;
    AppUtils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_parent_pass);

        backButton = findViewById(R.id.editPassBackBtn);
        passwordField = findViewById(R.id.new_pass_et);
        confirmPasswordField = findViewById(R.id.conf_pass_et);
        saveButton = findViewById(R.id.save_btn);

        session = new DataManager(this);
        utils = new AppUtils(this);

        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        AppUtils.setWhiteStatusBar(this);
    }

    private void updatePassword(final String password) {
        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("parent_email", session.getParentEmail());
            jsonobject.put("parent_password", password);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ANRequest anRequest = AndroidNetworking.post("https://admin.backend.example/services/Parent_profile/change_password")
                .addJSONObjectBody(jsonobject)
                .setPriority(Priority.MEDIUM)
                .build();

        anRequest.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                if ("200".equals(response.optString("status")) && "Success".equals(response.optString("message"))) {
                    passwordField.setText("");
                    confirmPasswordField.setText("");
                    utils.showToast(getString(R.string.updated));
                } else {
                    utils.showToast(getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onError(ANError anError) {
                utils.handleApiError(anError);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.editPassBackBtn:
                finish();
                break;
            case R.id.save_btn:
                String password = passwordField.getText().toString();
                // The checks run in order: empty, shorter than 8 characters, confirmation differs.
                if (password.equals("")) {
                    passwordField.setError(getString(R.string.this_field_is_required));
                } else if (password.length() < 8) {
                    passwordField.setError(getString(R.string.passward_must_be_8_char));
                } else if (!password.equals(confirmPasswordField.getText().toString())) {
                    confirmPasswordField.setError(getString(R.string.passwords_do_not_match));
                } else if (session.isDemoAccount()) {
                    utils.showToast(getString(R.string.demo));
                } else {
                    updatePassword(password);
                }
                break;
        }
    }
}
