package sydazo.welmeza.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Names the current connection: "CONNECTED", or "NOT_CONNECTED" when there is no active network.
 */
public class ConnectivityUtils {

    public static String getConnectivityStatus(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connMgr == null ? null : connMgr.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            return "CONNECTED";
        }
        return "NOT_CONNECTED";
    }
}
