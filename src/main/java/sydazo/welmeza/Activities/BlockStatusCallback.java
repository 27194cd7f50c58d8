/*
 * Shows a toast for the outcome of a request that saves the new-app block setting. A network
 * failure, or a reply whose "status" is not the string "200", shows the error text. A "200" reply
 * shows the success text only when its "message" contains "success" in any letter case, so
 * "Updated Successfully" counts and "Updated" does not.
 */
package sydazo.welmeza.Activities;

import android.util.Log;

import com.welmeza.parentalvaluesparent.R;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONObject;

import sydazo.welmeza.Utils.AppUtils;

public final class BlockStatusCallback implements JSONObjectRequestListener {
  // app utils reference
  final AppUtils appUtils;
  // activity reference
  final NewAppRuleSetActivity activity;

  BlockStatusCallback(AppUtils appUtils, NewAppRuleSetActivity activity) {
    this.appUtils = appUtils;
    this.activity = activity;
  }

  @Override
  public void onError(ANError error) {
    Log.e("str", "save request failed: " + error.getMessage(), error);
    this.appUtils.showToast(this.activity.getString(R.string.error));
  }

  @Override
  public void onResponse(JSONObject response) {
    Log.v("str", response.toString());

    try {
      // Both keys are read before any check, so a reply missing either one throws JSONException.
      // The catch below only prints it, and no toast appears.
      String status = response.getString("status");
      String message = response.getString("message");

      if (Intrinsics.areEqual(status, "200")) {
        // The message is matched in lowercase
        String lowerCaseMsg = message.toLowerCase();
        if (StringsKt.contains(lowerCaseMsg, "success", false)) {
          this.appUtils.showToast(this.activity.getString(R.string.success));
        } else {
          this.appUtils.showToast(this.activity.getString(R.string.error));
        }
      }else{
        this.appUtils.showToast(this.activity.getString(R.string.error));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
