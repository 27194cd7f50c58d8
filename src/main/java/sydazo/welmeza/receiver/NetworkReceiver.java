/*
 * Broadcast receiver that gets a status string from ConnectivityUtils and reports connected or not
 * connected to the receiving context through ConnectionListener.
 */
package sydazo.welmeza.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import sydazo.welmeza.Utils.ConnectivityUtils;

public class NetworkReceiver extends BroadcastReceiver {



    ConnectionListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        String status = ConnectivityUtils.getConnectivityStatus(context);
        // The receiving context is expected to implement ConnectionListener
        listener =  (ConnectionListener)context;
        Log.e("Receiver ", ""+status);
        // Any status containing "NOT_CONNECT" counts as offline; every other string, including
        // unexpected ones, counts as connected.
        if(status.contains("NOT_CONNECT"))
        {
            Log.e("Receiver ", "not connection");
            listener.onConnectionChanged(false);
        }
        else
        {

            listener.onConnectionChanged(true);
            Log.e("Receiver ", "connected to internet");

        }

    }

    /**
     * Implemented by the context that receives the broadcast; a context that does not implement it
     * makes the cast in onReceive throw ClassCastException.
     */
    public  interface ConnectionListener {
        void onConnectionChanged(boolean isConnected);
    }
}
