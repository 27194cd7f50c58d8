/*
 * Handles password recovery in two server steps: the email field and its button post the address
 * so a code is sent, and six one-character digit fields collect that code, which is posted back
 * with the same address for matching. Each request shows a non-cancelable progress dialog kept in
 * one shared field, and both callbacks close it. onCreate chains the digit fields: text watchers
 * move focus forward when a field fills and back when it empties, key listeners move focus back on
 * delete, and filling the sixth field submits at once. A successful match opens
 * CreatePasswordActivity for result, and only a result code of 200 closes this screen.
 */
package sydazo.welmeza.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.welmeza.parentalvaluesparent.R;

import org.json.JSONObject;

import sydazo.welmeza.Utils.AppUtils;

public class ForgetPasswordActivity extends AppCompatActivity {
    RelativeLayout verify_email_rl;
    EditText user_email;
    TextView signup;
    EditText firstDigit;
    EditText secondDigit;
    EditText thirdDigit;
    EditText fourthDigit;
    EditText fifthDigit;
    EditText sixthDigit;
    RelativeLayout forward_2btn;

    AppUtils uiHelper;
    /**
     * Each request replaces this dialog, and the callbacks read the field rather than their own
     * dialog, so they close the one created most recently.
     */
    ProgressDialog progressDialog;

    /**
     * Checks the email in two stages before any request. An empty field gets its own error, and a
     * non-empty one must also pass AppUtils.isValidEmail; only then is a code requested. The
     * keyboard is hidden first so the field error can be seen.
     */
    private void onClick(View view) {
        AppUtils.hideKeyboard(ForgetPasswordActivity.this);
        if(user_email.getText().toString().equals("")){
            user_email.setError(getString(R.string.please_enter_your_email));
        }else {
            if (uiHelper.isValidEmail(user_email.getText().toString())) {
                sendCodeToEmail(user_email.getText().toString());
            } else {
                user_email.setError(getString(R.string.enter_valid_email));
            }
        }
    }

    private void signup(View view) {
        // This screen finishes before sign-up starts, so going back from sign-up does not return
        // here.
        finish();
      startActivity(new Intent(this, ActivitySignup.class));
    }

    // Backspace on a digit field moves focus to the previous digit
    private boolean firstDigit(View view, int keycode, KeyEvent keyevent) {
        // onCreate wires this to secondDigit's key listener, so focus goes to firstDigit. Each of
        // these five methods is named for the field it focuses, not the field it listens on.
        if (keycode == KeyEvent.KEYCODE_DEL) {
            firstDigit.requestFocus();

        }
        // Returning false leaves the key event unconsumed, so the field still carries out the
        // delete itself.
        return false;

    }

    private boolean secondDigit(View view, int keycode, KeyEvent keyevent) {
        if (keycode == KeyEvent.KEYCODE_DEL) {
            secondDigit.requestFocus();

        }
        return false;
    }

    private boolean thirdDigit(View view, int keycode, KeyEvent keyevent) {
        if (keycode == KeyEvent.KEYCODE_DEL) {
            thirdDigit.requestFocus();

        }
        return false;
    }

    private boolean fourthDigit(View view, int keycode, KeyEvent keyevent) {
        if (keycode == KeyEvent.KEYCODE_DEL) {
            fourthDigit.requestFocus();
        }
        return false;
    }

    private boolean fifthDigit(View view, int keycode, KeyEvent keyevent) {
        if (keycode == KeyEvent.KEYCODE_DEL) {
            fifthDigit.requestFocus();

        }
        return false;
    }


    private void onForwardButtonClick(View view) {
        submitCode();
    }

    /**
     * All six fields must hold text before the email is looked at. Here the email is checked only
     * for emptiness, not for format.
     */
    private void submitCode() {
        String firstCode = firstDigit.getText().toString();
        String secondCode = secondDigit.getText().toString();
        String thirdCode = thirdDigit.getText().toString();
        String fourthCode = fourthDigit.getText().toString();
        String fifthCode = fifthDigit.getText().toString();
        String sixCode = sixthDigit.getText().toString();
        if(firstCode.equals("") || secondCode.equals("") || thirdCode.equals("") || fourthCode.equals("")
                || fifthCode.equals("") || sixCode.equals("")){
            uiHelper.showToast(getString(R.string.please_enter_all_digits));
        }else if(!user_email.getText().toString().equals("")){
            // Digits are joined in field order, e.g. 4,0,7,1,9,3 gives "407193". The address sent
            // with them is the email field's current text.
            String code = firstCode + secondCode + thirdCode + fourthCode + fifthCode + sixCode;
            matchCode(code, user_email.getText().toString());
        }else {
            uiHelper.showToast(getString(R.string.email_can_t_be_empty));
        }
    }

    /**
     * Posts the address as parent_email. Because the user cannot cancel the dialog, both callbacks
     * must close it.
     */
    private void sendCodeToEmail( String parent_email) {
        progressDialog = new ProgressDialog(ForgetPasswordActivity.this);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parent_email", parent_email);

        } catch (Exception e) {
            e.printStackTrace();
        }


        ANRequest build = AndroidNetworking
                .post("https://admin.service.example/services/Parent_profile/send_code_to_email")
                .addJSONObjectBody(jsonObject)
                .setPriority(Priority.MEDIUM)
                .build();
        build.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onError(ANError anError) {
                progressDialog.cancel();
                uiHelper.handleApiError(anError);
            }

            @Override
            public void onResponse(JSONObject response) {
                progressDialog.cancel();
                AppUtils.hideKeyboard(ForgetPasswordActivity.this);
                try {
                    // getString throws when either key is missing, and the catch then shows the
                    // generic error toast. A reply with any other status or message values closes
                    // the dialog and shows nothing.
                    String status = response.getString("status");
                    String message = response.getString("message");

                    if (status.equals("200") && message.equals("Success")) {
                        uiHelper.showToast("Verification email sent.");
                    }
                } catch (Exception e) {
                    uiHelper.showToast(getString(R.string.something_went_wrong));
                }
            }
        });
    }

    /**
     * Posts parent_email and code. A match counts only when status is "200" and message is
     * "Success", and the address is then passed on as the parent_email extra.
     */
    private void matchCode( String code, String parent_email) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parent_email", parent_email);
            jsonObject.put("code", code);
        } catch (Exception e) {
            e.printStackTrace();
        }



        progressDialog = new ProgressDialog(ForgetPasswordActivity.this);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();

        ANRequest build = AndroidNetworking
                .post("https://admin.service.example/services/Parent_profile/match_code_in_db")
                .addJSONObjectBody(jsonObject)
                .setPriority(Priority.MEDIUM)
                .build();
        build.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onError(ANError anError) {
                progressDialog.cancel();
                uiHelper.handleApiError(anError);
            }

            @Override
            public void onResponse(JSONObject response) {
                progressDialog.cancel();
                try {
                    String status = response.getString("status");
                    String message = response.getString("message");

                    if (status.equals("200") && message.equals("Success")) {
                        Intent intent = new Intent(ForgetPasswordActivity.this, CreatePasswordActivity.class);
                        intent.putExtra("parent_email", parent_email);
                        // onActivityResult checks for request code 2 to tell this launch apart.
                        startActivityForResult(intent, 2);
                        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                    }

                } catch (Exception anError) {
                    anError.printStackTrace();
                    uiHelper.showToast(getString(R.string.something_went_wrong));
                }
            }
        });
    }

    /**
     * Only request 2 with result code 200 closes this screen. RESULT_OK (-1) or a cancelled result
     * leaves it open with the entered digits.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            if (resultCode == 200) {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);

        // Views are looked up by hand before ButterKnife.bind. uiHelper must exist before any
        // listener is attached, because every handler calls it.
        verify_email_rl = (RelativeLayout) findViewById(R.id.verify_email_rl);
        user_email = findViewById(R.id.user_email_et);
        signup = findViewById(R.id.signup_tv);
        firstDigit = findViewById(R.id.first_digit);
        secondDigit = findViewById(R.id.second_digit);
        thirdDigit = findViewById(R.id.third_digit);
        fourthDigit = findViewById(R.id.fourth_digit);
        fifthDigit = findViewById(R.id.fifth_digit);
        sixthDigit = findViewById(R.id.sixth_digit);
        forward_2btn = findViewById(R.id.forward_rl1);

        uiHelper = new AppUtils(this);

        ButterKnife.bind(this);
        AppUtils.applyStatusBarTheme(this);

        verify_email_rl.setOnClickListener(view -> onClick(view));
        signup.setOnClickListener(view -> signup(view));

        // Typing a character in firstDigit moves focus to secondDigit. This watcher has no
        // backward branch because no field comes before it.
        firstDigit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (firstDigit.getText().length() >= 1) {
                    secondDigit.requestFocus();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Each field's delete key focuses the field before it, through the method named after that
        // earlier field: secondDigit uses firstDigit(), and sixthDigit uses fifthDigit().
        secondDigit.setOnKeyListener((view, keycode, keyevent) -> firstDigit(view, keycode, keyevent));
        thirdDigit.setOnKeyListener((view, keycode, keyevent) -> secondDigit(view, keycode, keyevent));
        fourthDigit.setOnKeyListener((view, keycode, keyevent) -> thirdDigit(view, keycode, keyevent));
        fifthDigit.setOnKeyListener((view, keycode, keyevent) -> fourthDigit(view, keycode, keyevent));
        sixthDigit.setOnKeyListener((view, keycode, keyevent) -> fifthDigit(view, keycode, keyevent));

        secondDigit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // The watcher fires on every change, so clearing this field also sends focus back,
                // the same move the key listener makes.
                if (secondDigit.getText().length() >= 1) {
                    thirdDigit.requestFocus();
                } else {
                    firstDigit.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        thirdDigit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                if (thirdDigit.getText().length() >= 1) {
                    fourthDigit.requestFocus();
                } else {
                    secondDigit.requestFocus();

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        fourthDigit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if (fourthDigit.getText().length() >= 1) {
                    fifthDigit.requestFocus();
                } else {
                    thirdDigit.requestFocus();

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        fifthDigit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if (fifthDigit.getText().length() >= 1) {
                    sixthDigit.requestFocus();

                } else {
                    fourthDigit.requestFocus();

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        sixthDigit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if (sixthDigit.getText().length() >= 1) {
                    // Filling the last field submits at once. submitCode still rejects the code
                    // with a toast if any earlier field is empty.
                    submitCode();
                } else {
                    fifthDigit.requestFocus();

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The forward button runs the same submitCode path as filling the sixth field.
        forward_2btn.setOnClickListener(view -> onForwardButtonClick(view));

    }
}
