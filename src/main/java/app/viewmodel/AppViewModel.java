package app.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.q;

import app.apps.AppInfo;
import app.apps.AppsListResponse;

import i.i.d.f_2;

import java.util.ArrayList;

import l.c0.d.i_2;
import l.h_2;

import org.json.JSONObject;

import sydazo.welmeza.alarmManager.PrefsHelper;

public final class AppViewModel extends androidx.lifecycle.a {

    private Application application;

    private String tag = "AppViewModel";

    // Live data holding the app list, created on first access
    private final h_2 appListLiveData = l.i_2.a(LiveDataFactory.INSTANCE);

    public AppViewModel(Application application) {
        super(application);
        i_2.f(application, "application");
        this.application = application;
    }

    public final q<ArrayList<AppInfo>> getAppList() {
        return (q<ArrayList<AppInfo>>) appListLiveData.getValue();
    }

    public final void loadApps() {
        try {
            // An empty stored string means nothing was saved, and the live data is left untouched.
            String appStr = PrefsHelper.getString2(application, "app_list_server", "");
            if (!i_2.a(appStr, "")) {
                // Only the apps_list array is kept and rewrapped, and other keys are dropped. A
                // missing array becomes the text null.
                String jsonData = String.valueOf(new JSONObject(appStr).optJSONArray("apps_list"));
                String json = "{\"apps_list\":" + jsonData + "}";
                f_2 gson = new f_2();
                AppsListResponse response = gson.i(json, AppsListResponse.class);
                getAppList().l(response.getAppsList());
                Log.e(tag, "List Size " + getAppList().e().size());
            }

        } catch (Throwable throwable) {
            // Any failure, including JSON parse errors, reaches the caller unchanged.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions such as JSONException without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes this cast unchecked, so the original throwable is thrown as is. The return
        // type only lets callers write throw.
        throw (T) thrown;
    }
}
