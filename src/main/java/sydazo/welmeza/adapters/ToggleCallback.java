package sydazo.welmeza.adapters;

import i.c.d.a;
import i.c.f.g_2;

import org.json.JSONObject;

import sydazo.welmeza.Utils.AppUtils;

/**
 * Callback for toggle updates. Errors go to handleApiError. Successful responses are ignored.
 */
public final class ToggleCallback
    implements g_2 {
    final  AppUtils appUtils;

   ToggleCallback( AppUtils appUtils) {
      this.appUtils = appUtils;
   }

   @Override
   public void a( a error) {
      this.appUtils.handleApiError(error);
   }

   @Override
   public void b(JSONObject response) {
   }
}
