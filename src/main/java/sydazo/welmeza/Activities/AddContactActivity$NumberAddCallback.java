package sydazo.welmeza.Activities;

import com.welmeza.parentalvaluesparent.R;

import i.c.d.a;
import i.c.f.g_2;

import l.i0.f_2;

import org.json.JSONObject;

import sydazo.welmeza.Utils.AppUtils;

/**
 * Handles the reply to the add-number request. It keeps the activity so it can finish it on
 * success.
 */
public final class AddContactActivity$NumberAddCallback implements g_2 {
   final AppUtils appUtils;
   final AddContactActivity activity;

   AddContactActivity$NumberAddCallback(AppUtils appUtils, AddContactActivity activity) {
      this.appUtils = appUtils;
      this.activity = activity;
   }

   @Override
   public void a(a error) {
      this.appUtils.handleApiError(error);
   }

   @Override
   public void b(JSONObject response) {
      try {
         // getString throws for a missing key. That is caught and only logged, so no toast
         // appears.
         String status = response.getString("status");
         String message = response.getString("message");
         // Success needs status "200" and a message containing "success" in any case. Anything
         // else shows the server message as is.
         if ("200".equals(status)) {
            String lowerMessage = message.toLowerCase();
            if (f_2.t(lowerMessage, "success", false, 2, null)) {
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
