/*
 * Shows a list of notification toggles for the paired child device, loaded from the server.
 * onCreate builds the adapter around the notifications list, wires the back control and starts
 * fetchNotificationSettings. The response clears and refills that same list in place, then tells
 * the adapter to redraw. Each row is an Item holding a title, an icon resource, the notification
 * type as its id and an on/off level. findCachedViewById keeps found views in viewCache so
 * repeated lookups skip findViewById.
 */
package sydazo.welmeza.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeza.parentalvaluesparent.R;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONObject;

import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.adapters.NotificationSettingsAdapter;
import sydazo.welmeza.model.Item;

public final class NotificationSettings extends AppCompatActivity {

    /**
     * Shared with the adapter from onCreate onwards. The fetch refills this same instance rather
     * than replacing it, so the adapter and getNotifications see the current rows.
     */
    private ArrayList<Item> notifications = new ArrayList<Item>();
 /**
  * Set in onCreate before the fetch starts, because the response callback uses this field
  * directly.
  */
 public NotificationSettingsAdapter settingsItemAdapter;


    /**
     * Posts parent_id and child_device_id as a JSON body and turns the reply into list rows.
     * Network failures go to AppUtils.handleApiError, and a reply that is not a success is shown
     * as a toast carrying the server's message.
     */
    private void fetchNotificationSettings() {
        final DataManager myDataManager = new DataManager(this);
        final AppUtils appUtils = new AppUtils(this);

        JSONObject jsonObject = new JSONObject();
        // A failure while building the body is only logged, and the request is still sent with
        // whatever fields were added.
        try {
            jsonObject.put("parent_id", myDataManager.getParentId());
            jsonObject.put("child_device_id", myDataManager.getChildDeviceId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        ANRequest.PostRequestBuilder kAndroidNetworking = AndroidNetworking.post("https://admin.family-guard.example/services/Parent_notification_toggles/get_notifications");
        kAndroidNetworking.addJSONObjectBody(jsonObject);
        kAndroidNetworking.setPriority(Priority.MEDIUM);
        ANRequest.PostRequestBuilder build = kAndroidNetworking;
        build.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onError(ANError anError) {
                Intrinsics.checkNotNullParameter(anError, "anError");
                appUtils.handleApiError(anError);
            }

            @Override
            public void onResponse(JSONObject response) {
                Intrinsics.checkNotNullParameter(response, "response");
                try {
                    String status = response.getString("status");
                    String message = response.getString("message");
                    // Rows load only if both conditions hold: the status is exactly "200" and the
                    // lowercased message contains "success". For example, "Success fetched"
                    // passes, while status "200" with "Not found" shows the toast. A missing
                    // status or message makes getString throw, and the catch below only logs it.
                    if (!Intrinsics.areEqual(status,"200") || !StringsKt.contains(message.toLowerCase(), "success", false)) {
                        appUtils.showToast(message);
                    } else {
                        JSONObject notification_h = response.optJSONObject("notifications");
                        // If the reply has no notifications object, the current rows are left as
                        // they were.
                        if (notification_h != null) {
                            Iterator<String> keys = notification_h.keys();
                            // The list is cleared only once a notifications object has arrived, so
                            // a repeated fetch replaces rows instead of appending duplicates.
                            notifications.clear();
                            while (keys.hasNext()) {
                                String next = keys.next();
                                // getJSONObject throws if a value is not an object, which ends
                                // parsing in the catch below before the adapter is notified.
                                JSONObject notificationSettings=notification_h.getJSONObject(next);
                                Item settingsItem=new Item();
                                settingsItem.setTitle(notificationSettings.optString("notification_title"));
                                // Position holds the drawable resource for the row icon, and it is
                                // the same for every row.
                                settingsItem.setPosition(R.drawable.notification_ic);
                                settingsItem.setId(notificationSettings.optString("notification_type"));
                                String userStr = notificationSettings.optString("notification_value");
                                // Only the exact string "1" counts as on. "0", an empty or missing
                                // value, or "true" all give level 0.
                                settingsItem.setLevel(userStr.equals("1")?1:0);
                                notifications.add(settingsItem);


                            }

                            // setItems receives the same list the adapter was built with, and
                            // notifyDataSetChanged then redraws every row.
                            settingsItemAdapter.setItems(notifications);
                            settingsItemAdapter.notifyDataSetChanged();



                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
     // finish() runs after the default back handling, and then the left-to-right transition
     // replaces the default exit animation.
     super.onBackPressed();
     finish();
     overridePendingTransition(R.anim.enter_from_left,R.anim.exit_to_right);
 }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_notification_settings);
        AppUtils.setPurpleStatusBar(this);

        // Built before the fetch starts so the response callback has an adapter to refresh. It
        // starts out with the empty list.
        settingsItemAdapter = new NotificationSettingsAdapter(notifications, this);

        ((RecyclerView) findCachedViewById(R.id.settingsRecyclerView)).setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView) findCachedViewById(R.id.settingsRecyclerView)).setAdapter(settingsItemAdapter);

        ((RelativeLayout) findCachedViewById(R.id.backLayout)).setOnClickListener(view -> NotificationSettings.onBackClick(NotificationSettings.this,view));
        fetchNotificationSettings();
    }

    @Override
    protected void onPause() {
     super.onPause();
     AppUtils.applyStatusBarTheme(this);
 }

    /**
     * Handler for the back control. It goes through onBackPressed so the finish and the transition
     * apply just as they do for the system back key.
     */
    private static final void onBackClick(NotificationSettings notificationSettings, View view)
    {
        Intrinsics.checkNotNullParameter(notificationSettings, "notificationSettings");
        notificationSettings.onBackPressed();
    }

    /**
     * Lookups that return null are not cached, so an id missing from the layout is searched again
     * on each call.
     */
    public View findCachedViewById(int key) {
        Map<Integer, View> map = viewCache;

        // Check if map contains the key
        View view = map.get(key);

        // If view is null, perform findViewById and add the result to the map
        if (view == null) {
            view = findViewById(key);
            if (view != null) {
                map.put(key, view);
            }
        }
        return view;
    }

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public final ArrayList<Item> getNotifications() {
        return notifications;
    }

    /**
     * Throws an uninitialized-property exception if read before onCreate assigns the adapter.
     */
    public final NotificationSettingsAdapter getSettingsItemAdapter() {
        NotificationSettingsAdapter notificationSettingsAdapter=settingsItemAdapter;
        if (notificationSettingsAdapter != null) {
            return notificationSettingsAdapter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("settingsItemAdapter");
        throw null;
    }

    public final void setSettingsItemAdapter(NotificationSettingsAdapter notificationSettingsAdapter) {
        // A null argument throws before the field is assigned.
        Intrinsics.checkNotNullParameter(notificationSettingsAdapter, "<set-?>");
        settingsItemAdapter=notificationSettingsAdapter;
    }
}
