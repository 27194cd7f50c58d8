// Stand-in for Fast Android Networking's com.androidnetworking.interfaces.StringRequestListener (library not served).
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

/** Receives the answer of getAsString on the main thread. */
public interface StringRequestListener {
    void onResponse(String response);

    void onError(ANError anError);
}
