/*
 * Form that adds a named phone number for the child device. The CountryCodePicker is bound to the
 * number field and reports whether the number is valid into phoneValid. The submit handler checks,
 * in order: demo account, empty name, empty number, validity, then a leading zero. Only then does
 * sendNumber post the name and full number, together with the parent and child device ids from
 * DataManager. NumberAddCallback closes the activity on success. Views are fetched through
 * getCachedView, which memoizes findViewById.
 */
package sydazo.welmeza.Activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.hbb20.CountryCodePicker;
import com.welmeza.parentalvaluesparent.R;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;

public final class AddContactActivity extends AppCompatActivity {
   /**
    * Starts false, so submitting before the picker has reported anything gives the invalid-number
    * toast.
    */
   private boolean phoneValid;
   /**
    * Maps a view id to its view, filled lazily by getCachedView.
    */
   public Map<Integer, View> viewCache;

   public AddContactActivity() {
      this.viewCache = new LinkedHashMap<>();
   }

   /**
    * The flag follows each report, so a number edited from valid to invalid is refused again.
    */
   private static final void onPhoneValidityChanged(AddContactActivity activity, boolean isValid) {
      activity.phoneValid = isValid;
   }

   private static final void onSubmitClicked(AddContactActivity activity, AppUtils myUtils, View view) {
      // Demo accounts cannot add numbers
      if (!new DataManager(activity).isDemoAccount()) {
         int nameId = R.id.nameEditText;
         View emptyField;
         if (((EditText) activity.getCachedView(nameId)).getText().toString().equals("")) {
            emptyField = activity.getCachedView(nameId);
         } else {
            int numberId = R.id.numberEditText;
            if (!((EditText) activity.getCachedView(numberId)).getText().toString().equals("")) {
               int messageId;
               if (activity.phoneValid) {
                  // substring(0, 1) cannot fail here because the empty check above has passed. A
                  // picker-valid entry such as "07123456789" is still refused with the without-0
                  // toast.
                  String firstDigit = ((EditText) activity.getCachedView(numberId)).getText().toString().substring(0, 1);
                  if (!firstDigit.equals("0")) {
                     ((EditText) activity.getCachedView(nameId)).setError(null);
                     ((EditText) activity.getCachedView(numberId)).setError(null);
                     // The picker joins the selected country code to the number it is bound to.
                     // For example, code 44 with "7123456789" gives "+447123456789".
                     String phoneNumber = ((CountryCodePicker) activity.getCachedView(R.id.countryCodePicker)).getFullNumberWithPlus();
                     String name = ((EditText) activity.getCachedView(nameId)).getText().toString();
                     activity.sendNumber(name, phoneNumber, activity);
                     return;
                  }
                  messageId = R.string.enter_number_without_0;
               } else {
                  messageId = R.string.enter_a_valid_number;
               }
               myUtils.showToast(activity.getString(messageId));
               return;
            }
            emptyField = activity.getCachedView(numberId);
         }
         ((EditText) emptyField).setError(activity.getString(R.string.no_filed_empty));
      }
   }

   private static final void onBackClicked(AddContactActivity activity, View view) {
      activity.finish();
   }

   private final void sendNumber(String name, String number, Context context) {
      DataManager dataManager = new DataManager(context);
      AppUtils myUtils = new AppUtils(context);
      if (dataManager.isDemoAccount()) {
         myUtils.showToast(this.getString(R.string.demo));
      } else {
         JSONObject body = new JSONObject();

         // If a put fails, the trace is printed and the request is still sent with whatever fields
         // were set.
         try {
            body.put("parent_id", dataManager.getParentId());
            body.put("child_device_id", dataManager.getChildDeviceId());
            body.put("name", name);
            body.put("number", number);
         } catch (Exception e) {
            e.printStackTrace();
         }

         com.androidnetworking.common.ANRequest.PostRequestBuilder request = com.androidnetworking.AndroidNetworking.post("https://admin.app-service.example/services/Parent_child_safedrive/post_safedrive_number");
         request.addJSONObjectBody(body);
         request.setPriority(com.androidnetworking.common.Priority.MEDIUM);
         // The request runs asynchronously. The callback keeps this activity so it can finish it
         // after a successful reply.
         request.build().getAsJSONObject(new AddContactActivity$NumberAddCallback(myUtils, this));
      }
   }

   /**
    * Returns the cached view, or looks it up and caches it. A null result from findViewById is not
    * cached, so later calls look again, and callers cast and dereference the result directly.
    */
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

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_add_contact);
      AppUtils myUtils = new AppUtils(this);
      CountryCodePicker picker = (CountryCodePicker) this.getCachedView(R.id.countryCodePicker);
      // Binding the number field lets the picker format it and report validity through the
      // listener set below.
      picker.registerCarrierNumberEditText((EditText) this.getCachedView(R.id.numberEditText));
      ((CountryCodePicker) this.getCachedView(R.id.countryCodePicker)).setNumberAutoFormattingEnabled(true);
      ((CountryCodePicker) this.getCachedView(R.id.countryCodePicker)).setPhoneNumberValidityChangeListener(isValid -> onPhoneValidityChanged(this, isValid));
      AppUtils.setWhiteStatusBar(this);
      ((Button) this.getCachedView(R.id.saveNumberButton)).setOnClickListener(view -> onSubmitClicked(this, myUtils, view));
      ((ImageView) this.getCachedView(R.id.backImage)).setOnClickListener(view -> onBackClicked(this, view));
      ((CountryCodePicker) this.getCachedView(R.id.countryCodePicker)).registerCarrierNumberEditText((EditText) this.getCachedView(R.id.numberEditText));
   }

   /**
    * Releases the picker's binding to the number field when the activity is destroyed.
    */
   @Override
   protected void onDestroy() {
      super.onDestroy();
      ((CountryCodePicker) this.getCachedView(R.id.countryCodePicker)).deregisterCarrierNumberEditText();
   }
}
