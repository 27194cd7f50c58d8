/*
 * Request listener for notification toggle updates: errors go to AppUtils.handleApiError, and
 * successful responses are ignored, so nothing in the adapter changes on success.
 */
package sydazo.welmeza.adapters;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import sydazo.welmeza.Utils.AppUtils;

public final class ToggleCallback
    implements JSONObjectRequestListener {
    final  AppUtils appUtils;

   ToggleCallback( AppUtils appUtils) {
      this.appUtils = appUtils;
   }

   @Override
   public void onError( ANError error) {
      this.appUtils.handleApiError(error);
   }

   @Override
   public void onResponse(JSONObject response) {
   }
}
