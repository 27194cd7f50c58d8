package sydazo.welmeza.WebActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import backend.Backend;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.welmeza.parentalvaluesparent.R;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Requests as the screens make them, sent by the app to the backend its setting names. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {
    private final MockWebServer backend = new MockWebServer();
    private final AtomicReference<Object> answer = new AtomicReference<>();

    @Before
    public void startBackend() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Backend.stop();
        backend.start(HttpUrl.get(context.getString(R.string.backend_base_url)).port());
    }

    @After
    public void stopBackend() throws Exception {
        backend.shutdown();
    }

    private void post(String url, JSONObject body) throws Exception {
        AndroidNetworking.post(url).addJSONObjectBody(body).setPriority(Priority.MEDIUM).build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        answer.set(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                        answer.set(anError);
                    }
                });
        long end = System.currentTimeMillis() + 5000;
        while (answer.get() == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aRequestToAMadeUpHostReachesTheBackendAndItsAnswerComesBack() throws Exception {
        backend.enqueue(new MockResponse().setBody("{\"status\":\"200\",\"message\":\"Success\"}"));
        post("https://backend.example/services/Parent_child_apps/permanent_apps_list",
                new JSONObject().put("child_device_id", "dev-1"));

        RecordedRequest request = backend.takeRequest();
        assertEquals("/services/Parent_child_apps/permanent_apps_list", request.getPath());
        assertEquals("dev-1", new JSONObject(request.getBody().readUtf8()).getString("child_device_id"));
        assertEquals("Success", ((JSONObject) answer.get()).getString("message"));
    }

    @Test
    public void anErrorStatusReachesOnErrorWithItsBody() throws Exception {
        backend.enqueue(new MockResponse().setResponseCode(404).setBody("{\"message\":\"Profile info data not found.\"}"));
        post("https://admin.backend.example/services/Parent/get_child_info", new JSONObject());

        assertTrue(answer.get() instanceof ANError);
        ANError error = (ANError) answer.get();
        assertEquals(404, error.getErrorCode());
        assertEquals("Profile info data not found.", new JSONObject(error.getErrorBody()).getString("message"));
    }
}
