/*
 * Receives the reply to the toggle post sent by AppsBlockingFragment2.updateAppStatus, using that
 * fragment's AppUtils. Nothing the fragment stores or shows depends on this reply.
 */
package sydazo.welmeza.Fragments;

import android.util.Log;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import sydazo.welmeza.Utils.AppUtils;

// Listener for the block/unblock request: logs the response and reports errors.
public final class BlockCallback implements JSONObjectRequestListener {
    final AppUtils utils;
    BlockCallback(AppUtils u) { this.utils = u; }
    @Override
    public void onResponse(JSONObject response) {
        Log.e("Tag1234", "response" + response);
    }
    @Override
    public void onError(ANError anError) {
        utils.handleApiError(anError);
    }
}
