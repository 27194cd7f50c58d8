/*
 * Shows one switch that controls whether new apps are blocked on the child device. On create it
 * fetches the stored setting, when the network is up, and sets the switch from it. When the user
 * flips the switch, the value is stored in DataManager and, for non-demo accounts, posted to the
 * server, whose reply BlockStatusCallback turns into a toast. In the server's status, "1" means
 * the switch is off and any other value means on. Saving writes "0" for on and "1" for off, the
 * same mapping in reverse.
 */
package sydazo.welmeza.Activities;

import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.welmeza.parentalvaluesparent.R;

import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import org.json.JSONArray;
import org.json.JSONObject;

import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;

public final class NewAppRuleSetActivity extends AppCompatActivity {
  /**
   * Views found by id, kept so repeated lookups skip findViewById. Ids that resolve to null are
   * not stored and are looked up again next time.
   */
  public Map<Integer, View> viewCache = new LinkedHashMap();

  /**
   * Set by the first touch-down on the switch and never cleared. Checked changes made in code
   * before any touch, such as those from loadBlockStatus, therefore do not trigger a save.
   */
  private boolean touchActive;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_setting_rules);

    AppUtils.setPurpleStatusBar(this);

    ((RelativeLayout)this.findViewCached(R.id.backButtonLayout)).setOnClickListener((View view) -> closeOnClick(this, view));

    AppUtils appUtils = new AppUtils(this);
    // Without a network, the switch keeps its layout state and only a toast is shown; the
    // listeners below are attached either way.
    if(appUtils.isNetworkAvailable())
    {
      loadBlockStatus();
    }else{
      appUtils.showToast(getString(R.string.no_internet_toast));
    }

    ((SwitchCompat)this.findViewCached(R.id.blockNewAppsSwitch)).setOnTouchListener((View view, MotionEvent event) -> onSwitchTouch(this, view, event));
    ((SwitchCompat)this.findViewCached(R.id.blockNewAppsSwitch)).setOnCheckedChangeListener((CompoundButton button, boolean checked) -> onSwitchCheckedChange(this, button, checked));
  }

  private final void loadBlockStatus() {
    // ObjectRef holds the DataManager so the anonymous listener below can reach it.
    ObjectRef dataManagerRef = new ObjectRef<>();
    dataManagerRef.element = new DataManager(this);

    //parameters....
    JSONObject parameters = new JSONObject();
    try {
      parameters.put("parent_id", ((DataManager) dataManagerRef.element).getParentId());
      parameters.put("child_device_id", ((DataManager) dataManagerRef.element).getChildDeviceId());

      // Load account data....
    } catch (Exception e) {
      e.printStackTrace();
    }

    com.androidnetworking.common.ANRequest.PostRequestBuilder request = com.androidnetworking.AndroidNetworking.post("https://api.service.example/services/Parent_profile/get_block_newapps_status");
    request.addJSONObjectBody(parameters);// passed parameters in api
    request.setPriority(com.androidnetworking.common.Priority.MEDIUM);

    request.build().getAsJSONObject(new JSONObjectRequestListener() {
      @Override
      public void onError(com.androidnetworking.error.ANError error) {
        // A failed load changes neither the switch nor the stored status.
        error.getMessage();
      }

      @Override
      public void onResponse(JSONObject response) {
        Log.v("str", response.toString());

        try {
          // Both keys are read but not used. A reply missing either one throws and skips the
          // settings entirely.
          response.getString("status");
          response.getString("message");

          JSONArray jsonArray = response.getJSONArray("setting");
          if (jsonArray != null) {
            int len = jsonArray.length();
            // Every entry sets the switch and the stored status in turn, so with several entries
            // the last one decides; an empty array changes nothing.
            for (int i = 0; i < len; i++) {
              JSONObject jsonObject = jsonArray.getJSONObject(i);

              String blockStatus = jsonObject.getString("status");

              NewAppRuleSetActivity.this.setId(jsonObject.getString("_id"));
              NewAppRuleSetActivity.this.setRev(jsonObject.getString("_rev"));

              // For example, status "1" unchecks the switch and stores false, while "0" checks it
              // and stores true.
              if (Intrinsics.areEqual(blockStatus, "1")) {
                ((SwitchCompat) NewAppRuleSetActivity.this.findViewCached(R.id.blockNewAppsSwitch)).setChecked(false);
                // Store block NewApps status
                ((DataManager) dataManagerRef.element).setBlockNewAppsStatus(false);
              } else {
                ((SwitchCompat) NewAppRuleSetActivity.this.findViewCached(R.id.blockNewAppsSwitch)).setChecked(true);
                // Store block NewApps status
                ((DataManager) dataManagerRef.element).setBlockNewAppsStatus(true);
              }
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  private static final void closeOnClick(NewAppRuleSetActivity activity, View view) {
    activity.finish();
  }

  /**
   * Action 0 is ACTION_DOWN, which marks that the user has started touching. The event is still
   * passed on to the switch, so it toggles as usual.
   */
  private static final boolean onSwitchTouch(NewAppRuleSetActivity activity, View view, MotionEvent event) {
    Integer action = event != null ? event.getAction() : null;
    if (action != null && action == 0) {
      activity.touchActive = true;
    }

    return view != null ? view.onTouchEvent(event) : true;
  }

  /**
   * Runs on every checked change but acts only after touchActive is set. The value is then stored
   * locally, and only non-demo accounts send it to the server.
   */
  private static final void onSwitchCheckedChange(NewAppRuleSetActivity activity, CompoundButton button, boolean checked) {
    String status;
    if (activity.touchActive) {
      final DataManager dataManager = new DataManager(activity);
      dataManager.setBlockNewAppsStatus(checked);
      if (!dataManager.isDemoAccount()) {
        if (checked) {
          status = "0";
        } else {
          status = "1";
        }

        activity.saveBlockStatus(status);
      }
    }
  }

  /**
   * Posts the parent id, child device id and status string. BlockStatusCallback reports the reply,
   * or a network error, as a toast.
   */
  private final void saveBlockStatus(String status) {
    String apiUrl = "https://api.service.example/services/Parent_profile/post_block_newapps_status";

    final DataManager dataManager = new DataManager(this);
    final AppUtils Utils = new AppUtils(this);
    //parameters....
    JSONObject parameters = new JSONObject();
    try {
      parameters.put("parent_id", dataManager.getParentId());
      parameters.put("child_device_id", dataManager.getChildDeviceId());
      parameters.put("status", status);
    } catch (Exception e) {
      e.printStackTrace();
    }

    com.androidnetworking.common.ANRequest.PostRequestBuilder request = com.androidnetworking.AndroidNetworking.post(apiUrl);
    request.addJSONObjectBody(parameters);// passed parameters in api
    request.setPriority(com.androidnetworking.common.Priority.MEDIUM);

    request.build().getAsJSONObject(new BlockStatusCallback(Utils, this));
  }


  public View findViewCached(int id) {
    Map cache = this.viewCache;
    View result = (View)cache.get(id);
    if(result == null) {
      result = this.findViewById(id);
      if(result == null) {
        return null;
      }

      cache.put(Integer.valueOf(id), result);
    }

    return result;
  }

  // The value is not stored
  public final void setId(String id) {
  }

  // The value is not stored
  public final void setRev(String rev) {
  }
}
