/*
 * Changes the parent's display name, prefilled from the session. Save requires a non-empty name
 * and a non-demo account, then posts the parent id and name. On any parsed reply it hides the
 * cursor, shows a toast, stores the name in the session and sets the settings screen's static name
 * view. Errors go to the shared API error handler.
 */
package sydazo.welmeza;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.welmeza.parentalvaluesparent.R;

import org.json.JSONObject;

import sydazo.welmeza.Fragments.SettingsFragment;
import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;

public class EditNameActivity extends AppCompatActivity implements View.OnClickListener {

    EditText nameField;
    ImageView backButton;
    Button saveButton;
    DataManager session;
    AppUtils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_name);
        ButterKnife.bind(this);

        //find views
        backButton = findViewById(R.id.editNameBackBtn);
        nameField = findViewById(R.id.first_name_et);
        saveButton = findViewById(R.id.save_btn);

        session = new DataManager(this);
        utils = new AppUtils(this);

        //click listener
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        nameField.setText(session.getName());
        // Tapping shows the cursor; a successful save hides it again.
        nameField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nameField.setCursorVisible(true);
            }
        });

        AppUtils.setWhiteStatusBar(this);
    }

    /**
     * No progress indicator is shown, and onResponse never reads the reply's content.
     */
    private void updateName(final String name) {

        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("parent_id", session.getParentId());
            jsonobject.put("name", name);
        } catch (Exception e) {
        }

        ANRequest anRequest = AndroidNetworking.post("https://admin.family-guard.example/services/Parent_profile/update_profile_name")
                .addJSONObjectBody(jsonobject)
                .setPriority(Priority.MEDIUM)
                .build();

        anRequest.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject object) {
                try {
                    nameField.setCursorVisible(false);
                    utils.showToast(getString(R.string.name_change_success));
                    // The session is updated before the static settings view. If setting that view
                    // throws, the empty catch ends the method and the name is still stored.
                    session.setName(name);
                    SettingsFragment.nameView.setText(name);
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(ANError anError) {
                anError.getMessage();
                utils.handleApiError(anError);
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.editNameBackBtn:
                finish();
                break;
            case R.id.save_btn:
                if (nameField.getText().toString().equals("")) {
                    nameField.setError(getString(R.string.no_filed_empty));
                } else {
                    // Clearing the error first removes an earlier empty-field mark, even when the
                    // demo check below then stops the save.
                    nameField.setError(null);
                    if (session.isDemoAccount()) {
                        utils.showToast(getString(R.string.demo));
                        return;
                    }
                    updateName(nameField.getText().toString());
                }
                break;
        }
    }
}
