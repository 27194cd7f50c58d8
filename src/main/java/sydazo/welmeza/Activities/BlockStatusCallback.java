package sydazo.welmeza.Activities;

import android.util.Log;

import com.welmeza.parentalvaluesparent.R;

import i.c.d.a;
import i.c.f.g_2;

import l.c0.d.i_2;
import l.i0.f_2;

import org.json.JSONObject;

import sydazo.welmeza.Utils.AppUtils;

/**
 * Handles the save reply. It shows success only when status is "200" and the message contains
 * "success" in any case. Other replies show the error toast, and parse errors show nothing.
 */
public final class BlockStatusCallback implements g_2 {
  // app utils reference
  final AppUtils appUtils;
  // activity reference
  final NewAppRuleSetActivity activity;

  BlockStatusCallback(AppUtils appUtils, NewAppRuleSetActivity activity) {
    this.appUtils = appUtils;
    this.activity = activity;
  }

  @Override
  public void a(a error) {
    error.getMessage();
  }

  @Override
  public void b(JSONObject response) {
    Log.v("str", response.toString());

    try {
      String status = response.getString("status");
      String message = response.getString("message");

      if (i_2.a(status, "200")) {
        // The message is matched in lowercase
        String lowerCaseMsg = message.toLowerCase();
        if (f_2.t(lowerCaseMsg, "success", false, 2, null)) {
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
