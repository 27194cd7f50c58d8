// Stand-in for Fast Android Networking's com.androidnetworking.internal.InternalNetworking (library not served): holds the shared OkHttpClient.
package com.androidnetworking.internal;

import okhttp3.OkHttpClient;

public final class InternalNetworking {
    private static OkHttpClient sHttpClient;

    private InternalNetworking() {
    }

    /** The client given to AndroidNetworking.initialize, or a plain one when none was given. */
    public static synchronized OkHttpClient getClient() {
        if (sHttpClient == null) {
            sHttpClient = new OkHttpClient();
        }
        return sHttpClient;
    }

    public static synchronized void setClient(OkHttpClient okHttpClient) {
        sHttpClient = okHttpClient;
    }
}
