/*
 * Handles the server's reply to a safe-search read or write sent by WebActivitySettings. A reply
 * counts only when status is "200" and message is "Success". Its safe_search field then sets the
 * flag stored in DataManager: true for "on" and false for any other value. Row 0 of the settings
 * list is then redrawn. Network errors, and replies missing a field, leave both the stored flag
 * and the list unchanged.
 */
package sydazo.welmeza.Activities;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

import sydazo.welmeza.Utils.DataManager;

public  final class SafeSearchCallback implements JSONObjectRequestListener{
    final DataManager dataManager;
    final WebActivitySettings settings;
    SafeSearchCallback( DataManager dataManager,  WebActivitySettings settings) {
        this.dataManager = dataManager;
        this. settings= settings;
    }

    @Override
    public void onError(ANError anError) {

        // Only the null check runs, so a failed request leaves the row showing its earlier state.
        Intrinsics.checkNotNullParameter(anError, "anError");
    }

    @Override
    public void onResponse(JSONObject response) {
        Intrinsics.checkNotNullParameter(response, "response");

        try {
            String string = response.getString("status");
            String string2 = response.getString("message");
            if (Intrinsics.areEqual(string, "200") && Intrinsics.areEqual(string2, "Success")) {
                if (Intrinsics.areEqual(response.getString("safe_search"), "on")) {
                    dataManager.setSafeSearchEnabled(true);
                } else {
                    dataManager.setSafeSearchEnabled(false);
                }
                // Row 0 is the Safe Search entry, the only item WebActivitySettings puts in the
                // list.
                settings.getSettingsItemAdapter().notifyItemChanged(0);
            }

        }catch (Exception e){

        }
    }
}
