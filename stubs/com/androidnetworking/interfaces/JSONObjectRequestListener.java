// Stand-in for Fast Android Networking's com.androidnetworking.interfaces.JSONObjectRequestListener (library not served).
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

import org.json.JSONObject;

/** Receives the answer of getAsJSONObject on the main thread. */
public interface JSONObjectRequestListener {
    void onResponse(JSONObject response);

    void onError(ANError anError);
}
