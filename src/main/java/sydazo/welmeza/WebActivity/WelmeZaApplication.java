/*
 * Application startup initializes Firebase, the Facebook SDK and its app-event logging. It then
 * hands AndroidNetworking an OkHttp client whose interceptor rewrites each request's scheme, host
 * and port to the configured backend.
 */
package sydazo.welmeza.WebActivity;

import android.app.Application;

import com.androidnetworking.AndroidNetworking;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.FirebaseApp;
import com.welmeza.parentalvaluesparent.R;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WelmeZaApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        // Every request, whatever host its URL names, goes to the one backend of backend_base_url.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new BackendInterceptor(HttpUrl.get(getString(R.string.backend_base_url))))
                .build();
        // Passing the client here makes requests sent through AndroidNetworking go through the
        // rewriting interceptor.
        AndroidNetworking.initialize(getApplicationContext(), client);

    }

    /**
     * Sends a request to the backend's scheme, host and port, keeping the request's own path and
     * query.
     */
    public static final class BackendInterceptor implements Interceptor {
        /**
         * Parsed once from the backend_base_url string at startup; only its scheme, host and port
         * are used, so any path it carries is not applied.
         */
        private final HttpUrl backend;

        public BackendInterceptor(HttpUrl backend) {
            this.backend = backend;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // A request for some other host with path /a?b=1 keeps /a?b=1 but takes the backend's
            // scheme, host and port; request.newBuilder carries over the method, headers and body.
            HttpUrl url = request.url().newBuilder()
                    .scheme(backend.scheme())
                    .host(backend.host())
                    .port(backend.port())
                    .build();
            return chain.proceed(request.newBuilder().url(url).build());
        }
    }

    @Override
    public void onLowMemory() {
        // Only delegates to the framework; nothing is released here.
        super.onLowMemory();
    }
}
