// Stand-in for Fast Android Networking's com.androidnetworking.AndroidNetworking (library not served), on OkHttp 3.
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.internal.InternalNetworking;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/** Entry point: every request is built here and sent through the client given to initialize. */
public class AndroidNetworking {

    private AndroidNetworking() {
    }

    public static void initialize(Context context, OkHttpClient okHttpClient) {
        InternalNetworking.setClient(okHttpClient);
    }

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }

    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(url);
    }

    public static ANRequest.MultiPartBuilder upload(String url) {
        return new ANRequest.MultiPartBuilder(url);
    }

    /** Cancels the queued and running requests that carry this tag; their listeners get onError. */
    public static void cancel(Object tag) {
        if (tag == null) {
            return;
        }
        Dispatcher dispatcher = InternalNetworking.getClient().dispatcher();
        for (Call call : dispatcher.queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : dispatcher.runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
