package app.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import app.apps.AppInfo;
import app.apps.AppsListResponse;

import com.google.gson.Gson;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;

import org.json.JSONObject;

import sydazo.welmeza.alarmManager.PrefsHelper;

public final class AppViewModel extends androidx.lifecycle.AndroidViewModel {

    private Application application;

    private String tag = "AppViewModel";

    // Live data holding the app list, created on first access
    private final Lazy appListLiveData = kotlin.LazyKt.lazy(LiveDataFactory.INSTANCE);

    public AppViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        this.application = application;
    }

    public final MutableLiveData<ArrayList<AppInfo>> getAppList() {
        return (MutableLiveData<ArrayList<AppInfo>>) appListLiveData.getValue();
    }

    public final void loadApps() {
        try {
            // An empty stored string means nothing was saved, and the live data is left untouched.
            String appStr = PrefsHelper.getString2(application, "app_list_server", "");
            if (!Intrinsics.areEqual(appStr, "")) {
                // Only the apps_list array is kept and rewrapped, and other keys are dropped. A
                // missing array becomes the text null, and the live data is then left untouched.
                String jsonData = String.valueOf(new JSONObject(appStr).optJSONArray("apps_list"));
                String json = "{\"apps_list\":" + jsonData + "}";
                Gson gson = new Gson();
                AppsListResponse response = gson.fromJson(json, AppsListResponse.class);
                if (response.getAppsList() == null) {
                    return;
                }
                getAppList().setValue(response.getAppsList());
                Log.e(tag, "List Size " + getAppList().getValue().size());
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
