/*
 * Handles the server's reply to the add-number request sent by AddContactActivity. If status is
 * "200" and the message contains "success" in any letter case, it shows the localized success
 * toast and closes the activity. Any other reply shows the server's message unchanged, and network
 * errors go to AppUtils.handleApiError.
 */
package sydazo.welmeza.Activities;

import com.welmeza.parentalvaluesparent.R;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import kotlin.text.StringsKt;

import org.json.JSONObject;

import sydazo.welmeza.Utils.AppUtils;

public final class AddContactActivity$NumberAddCallback implements JSONObjectRequestListener {
   final AppUtils appUtils;
   final AddContactActivity activity;

   AddContactActivity$NumberAddCallback(AppUtils appUtils, AddContactActivity activity) {
      this.appUtils = appUtils;
      this.activity = activity;
   }

   @Override
   public void onError(ANError error) {
      this.appUtils.handleApiError(error);
   }

   @Override
   public void onResponse(JSONObject response) {
      try {
         // getString throws when a key is absent. The catch below then only prints the trace, so
         // the user sees no toast.
         String status = response.getString("status");
         String message = response.getString("message");
         if ("200".equals(status)) {
            String lowerMessage = message.toLowerCase();
            // Case is already folded by the lowercasing, so "Number Added Successfully" matches. A
            // 200 reply without "success" falls through and shows the raw message.
            if (StringsKt.contains(lowerMessage, "success", false)) {
               this.appUtils.showToast(this.activity.getString(R.string.number_added_successfully));
               this.activity.finish();
               return;
            }
         }

         this.appUtils.showToast(message);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
