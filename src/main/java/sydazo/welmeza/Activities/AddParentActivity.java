/*
 * Sign-up form that creates a parent account on the server. The button handler refuses demo
 * accounts; otherwise signUp runs validateInputs, shows a modal progress dialog and posts the
 * entered fields plus device, time zone and country data as JSON. The dialog is stored in a field
 * so that both callback paths can cancel it before showing their toast. The back area goes through
 * onBackPressed, which closes the screen with a slide animation.
 */
package sydazo.welmeza.Activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.json.JSONObject;

import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;

public final class AddParentActivity extends AppCompatActivity {
   /**
    * Set by signUp before the request is built. The callbacks cancel it, so it must be set before
    * any reply arrives.
    */
   public ProgressDialog progressDialog;
   public Map<Integer, View> viewCache;

   public AddParentActivity() {
      this.viewCache = new LinkedHashMap<>();
   }

   private static final void onSignUpClicked(DataManager dataManager, AppUtils myUtils, AddParentActivity activity, View view) {
      if (dataManager.isDemoAccount()) {
         myUtils.showToast(activity.getString(R.string.demo));
      } else {
         activity.signUp();
      }
   }

   private static final void onSignOutClicked(AddParentActivity activity, View view) {
      activity.onBackPressed();
   }

   public View getCachedView(int id) {
      Map<Integer, View> viewCache = this.viewCache;
      View view = viewCache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         if (view != null) {
            viewCache.put(id, view);
         }
      }

      return view;
   }

   /**
    * The activity stays open after either reply; only the dialog is dismissed and a toast shown.
    */
   public final void signUp() {
      if (!this.validateInputs()) {
         return;
      }

      // The last argument makes the dialog indeterminate, a spinner with no progress value.
      ProgressDialog dialog = ProgressDialog.show(this, this.getString(R.string.adding_account), this.getString(R.string.please_wait), true);
      this.setProgressDialog(dialog);
      DataManager dataManager = new DataManager(this);
      AppUtils myUtils = new AppUtils(this);
      String countryCode = AppUtils.getCountryIso(this);
      JSONObject body = new JSONObject();

      try {
         // The Editable objects are stored as they are. org.json writes objects of other types
         // through toString, which yields the typed text.
         body.put("parent_email", ((EditText) this.getCachedView(R.id.emailEditText)).getText());
         body.put("parent_password", ((EditText) this.getCachedView(R.id.passwordEditText)).getText());
         body.put("parent_name", ((EditText) this.getCachedView(R.id.parentNameEditText)).getText());
         body.put("phone_number", "01234567890");
         body.put("parent_device_id", dataManager.getParentDeviceId());
         body.put("city", "city");
         // This key carries the default time zone's display name, such as the zone's long name,
         // not a clock value.
         body.put("timestamp", TimeZone.getDefault().getDisplayName());
         // A null ISO code becomes "N/A". Otherwise a Locale with an empty language turns the code
         // into a country name in the current locale, for example "DE" into "Germany" on an
         // English device.
         body.put("country", countryCode != null ? new Locale("", countryCode).getDisplayCountry() : "N/A");
      } catch (Exception e) {
         e.printStackTrace();
      }

      ANRequest.PostRequestBuilder request = AndroidNetworking.post("https://admin.app-service.example/Auth/signup");
      request.addJSONObjectBody(body);
      request.setPriority(Priority.MEDIUM);
      request.build().getAsJSONObject(new JSONObjectRequestListener() {
         @Override
         public void onError(ANError anError) {
            AddParentActivity.this.getProgressDialog().cancel();
            myUtils.handleApiError(anError);
         }

         @Override
         public void onResponse(JSONObject response) {
            AddParentActivity.this.getProgressDialog().cancel();
            // optString returns "" for a missing key. So a 200 reply with no message still shows
            // the generic error.
            String status = response.optString("status");
            String message = response.optString("message");
            if ("200".equals(status) && !"".equals(message)) {
               myUtils.showToast(message);
            } else {
               myUtils.showToast(AddParentActivity.this.getString(R.string.something_went_wrong));
            }
         }
      });
   }

   public final ProgressDialog getProgressDialog() {
      return this.progressDialog;
   }

   /**
    * Checks run in order: empty, characters outside ASCII letters and space, raw length under 3,
    * and trimmed length under 3. For example, "Ann2" gives alphabets-only, "Al" gives at-least-3,
    * and " A " (raw length 3, trimmed 1) gives enter-correct-name. Accented letters count as
    * invalid characters.
    */
   public final boolean validateName() {
      int nameId = R.id.parentNameEditText;
      String name = ((EditText) this.getCachedView(nameId)).getText().toString();
      boolean hasInvalidChars = Pattern.compile("[^A-Za-z ]").matcher(name).find();
      boolean isEmpty = name.equals("");
      EditText nameInput;
      int messageId;
      if (isEmpty) {
         nameInput = (EditText) this.getCachedView(nameId);
         messageId = R.string.enter_parent_gardian_name;
      } else if (hasInvalidChars) {
         nameInput = (EditText) this.getCachedView(nameId);
         messageId = R.string.use_alphabets_only;
      } else if (name.length() >= 3) {
         // Leading and trailing blanks do not count towards the minimum length
         if (name.trim().length() >= 3) {
            return true;
         }
         nameInput = (EditText) this.getCachedView(nameId);
         messageId = R.string.enter_correct_name;
      } else {
         nameInput = (EditText) this.getCachedView(nameId);
         messageId = R.string.enter_at_least_3_characters;
      }

      nameInput.setError(this.getString(messageId));
      ((EditText) this.getCachedView(nameId)).setError(this.getString(messageId));
      return false;
   }

   public final void setProgressDialog(ProgressDialog progressDialog) {
      this.progressDialog = progressDialog;
   }

   /**
    * Stops at the first failure, so only one field shows an error at a time. The email is only
    * checked for being non-empty, not for format. The password needs at least 8 characters, so
    * "abc12345" passes.
    */
   public final boolean validateInputs() {
      if (!this.validateName()) {
         return false;
      }

      int fieldId = R.id.emailEditText;
      EditText field;
      String message;
      if (!((EditText) this.getCachedView(fieldId)).getText().toString().equals("")) {
         // fieldId is switched to the password field once the email passes, so the error lands on
         // whichever field failed.
         fieldId = R.id.passwordEditText;
         if (!((EditText) this.getCachedView(fieldId)).getText().toString().equals("")) {
            if (((EditText) this.getCachedView(fieldId)).getText().toString().length() >= 8) {
               return true;
            }
            ((EditText) this.getCachedView(fieldId)).setError(this.getString(R.string.passward_must_be_8_char));
            field = (EditText) this.getCachedView(fieldId);
            message = this.getString(R.string.passward_must_be_8_char);
         } else {
            ((EditText) this.getCachedView(fieldId)).setError(this.getString(R.string.this_field_is_required));
            field = (EditText) this.getCachedView(fieldId);
            message = this.getString(R.string.this_field_is_required);
         }
      } else {
         ((EditText) this.getCachedView(fieldId)).setError(this.getString(R.string.this_field_is_required));
         field = (EditText) this.getCachedView(fieldId);
         message = this.getString(R.string.this_field_is_required);
      }

      field.setError(message);
      return false;
   }

   @Override
   public void onBackPressed() {
      // The superclass call already finishes the activity. The animation override after finish
      // sets the exit slide to the right.
      super.onBackPressed();
      this.finish();
      this.overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_add_parent);
      AppUtils.setWhiteStatusBar(this);
      DataManager dataManager = new DataManager(this);
      AppUtils myUtils = new AppUtils(this);
      ((Button) this.getCachedView(R.id.addAccountButton)).setOnClickListener(view -> onSignUpClicked(dataManager, myUtils, this, view));
      ((RelativeLayout) this.getCachedView(R.id.backLayout)).setOnClickListener(view -> onSignOutClicked(this, view));
   }
}
