package sydazo.welmeza.WebActivity;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.FirebaseApp;

public class WelmeZaApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Runs once per process before any activity starts, so these SDKs are set up for every
        // screen.
        FirebaseApp.initializeApp(this);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}
