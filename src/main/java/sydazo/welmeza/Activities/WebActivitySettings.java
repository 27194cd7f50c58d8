/*
 * Shows a one-item settings list with a Safe Search entry and keeps it in step with the server.
 * onCreate builds the adapter, wires the list and back button, and then requests the current
 * value. SafeSearchCallback writes the reply into DataManager and redraws the row through
 * getSettingsItemAdapter. Saving takes the same route, so the stored flag changes only when the
 * server confirms it.
 */
package sydazo.welmeza.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeza.parentalvaluesparent.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

import org.json.JSONObject;

import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.adapters.SettingsItemAdapter;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.AndroidNetworking;

public final class WebActivitySettings extends AppCompatActivity {
    /**
     * Views already found, keyed by id, so repeated lookups skip the view-tree search.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public SettingsItemAdapter settingsItemAdapter;

    /**
     * Returns the cached view for id, or else finds it and caches it. A view that is not found is
     * not cached and is searched for again next time, and null is returned.
     */
    public View findCachedViewById(int id) {
        Map<Integer, View> view = this.viewCache;
        View findViewById = view.get(Integer.valueOf(id));
        if (findViewById == null) {
            findViewById = findViewById(id);
            if (findViewById != null) {
                view.put(Integer.valueOf(id), findViewById);
            } else {
                findViewById = null;
            }
        }
        return findViewById;
    }

    /**
     * Sends no safe_search value, so the server replies with the value it holds, which the
     * callback then applies.
     */
    public final void loadSafeSearchSetting() {
        sendSafeSearch("safe_search_get_record", null);
    }

    /** Sends the switch's new value in the same form; the reply is applied as the loaded value is. */
    public final void saveSafeSearchSetting(boolean on) {
        sendSafeSearch("safe_search_post_record", on ? "on" : "off");
    }

    /**
     * Sends the child device id and parent id, and the new value when one is given, and hands the
     * reply to SafeSearchCallback. If adding a field fails, the request still goes out with the
     * fields added so far.
     */
    private void sendSafeSearch(String path, String value) {
        // A new DataManager is made for each request and handed to the callback, which writes the
        // reply into it.
        DataManager dataManager = new DataManager(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("child_device_id", dataManager.getChildDeviceId());
            jsonObject.put("parent_id", dataManager.getParentId());
            // putOpt skips a null value, so a read request carries only the two ids.
            jsonObject.putOpt("safe_search", value);
        } catch (Exception unused) {
        }
        ANRequest.PostRequestBuilder request = AndroidNetworking.post("https://admin.service.example/services/Parent_child_safe_search/" + path);
        request.addJSONObjectBody(jsonObject);
        // The reply arrives asynchronously; the callback keeps this activity so it can redraw the
        // row.
        request.build().getAsJSONObject(new SafeSearchCallback(dataManager, this));
    }

    /**
     * Throws an uninitialized-property exception if read before onCreate assigns the adapter.
     */
    public final SettingsItemAdapter getSettingsItemAdapter() {
        SettingsItemAdapter settingsItemAdapters = this.settingsItemAdapter;
        if (settingsItemAdapters != null) {
            return settingsItemAdapters;
        }
        Intrinsics.throwUninitializedPropertyAccessException("settingsItemAdapter");
        throw null;
    }

    public final void setSettingsItemAdapter(SettingsItemAdapter settingsItemAdapters) {
        // Rejects null with an exception, so once assigned the adapter cannot be cleared through
        // this setter.
        Intrinsics.checkNotNullParameter(settingsItemAdapters, "<set-?>");
        this.settingsItemAdapter = settingsItemAdapters;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_web_settings);
        AppUtils.setWhiteStatusBar(this);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
        // The single entry makes Safe Search row 0, the row SafeSearchCallback redraws.
        List<String> items = CollectionsKt.listOf("Safe Search");
        setSettingsItemAdapter(new SettingsItemAdapter(this, items));
        ((RecyclerView) findCachedViewById(R.id.settingsRecyclerView)).setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView) findCachedViewById(R.id.settingsRecyclerView)).setAdapter(getSettingsItemAdapter());
        ((RelativeLayout) findCachedViewById(R.id.backLayout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WebActivitySettings.finishOnClick(WebActivitySettings.this, view);
            }
        });
        // Runs last, after the adapter exists, because the reply redraws through
        // getSettingsItemAdapter.
        loadSafeSearchSetting();
    }

    /**
     * Closes this screen, returning to the previous one in the task; the view argument is not
     * used.
     */
    private static final void finishOnClick(WebActivitySettings webActivitySettings, View view) {
        Intrinsics.checkNotNullParameter(webActivitySettings, "webActivitySettings");
        webActivitySettings.finish();
    }
}
