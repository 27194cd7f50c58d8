/*
 * Lets the parent ask the server to resend the consent email to the address saved in DataManager.
 * onCreate adjusts the window, creates the AppUtils held in myUtils and hides the progress bar.
 * resendEmail then posts the address and shows the bar. When the reply arrives it hides the bar
 * again and reports the outcome with a toast.
 */
package sydazo.welmeza.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.welmeza.parentalvaluesparent.R;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;

public final class ResendConsentActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate. The request callbacks read it through getMyUtils, which throws if the
     * field is still unset.
     */
    public AppUtils myUtils;
  public final AppUtils getMyUtils() {
      AppUtils appUtils=myUtils;
      if (appUtils != null) {
         return appUtils;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("myUtils");
         throw null;
      }
   }

   public final void setMyUtils( AppUtils appUtils) {
      Intrinsics.checkNotNullParameter(appUtils, "<set-?>");
      myUtils=appUtils;
   }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Window features must be requested before setContentView, which is why this call comes
        // first.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_resend_consent);
        setMyUtils(new AppUtils(this));

        ProgressBar progressBar=(ProgressBar)findCachedViewById(R.id.consentProgressBar);
        // INVISIBLE keeps the bar's space in the layout, so showing it later does not shift other
        // views.
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Each call sends a new request, and the bar stays visible until one of the callbacks hides
     * it.
     */
    public final void resendEmail( View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        final DataManager myDataManager = new DataManager(this);
        String parentEmail=myDataManager.getParentEmail();
        JSONObject jsonObject = new JSONObject();
        try {
            // A failure while building the body is only logged, and the request is still sent.
            jsonObject.put("parent_email",parentEmail);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ProgressBar progressBar=(ProgressBar)findCachedViewById(R.id.consentProgressBar);
        progressBar.animate();
        progressBar.setVisibility(View.VISIBLE);

        ANRequest.PostRequestBuilder kAndroidNetworking = AndroidNetworking.post("https://admin.family-guard.example/Auth/resendConsentToParent");
        kAndroidNetworking.addJSONObjectBody(jsonObject);
        kAndroidNetworking.setPriority(Priority.MEDIUM);
        ANRequest.PostRequestBuilder build = kAndroidNetworking;
        build.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onError(ANError anError) {
                Intrinsics.checkNotNullParameter(anError, "anError");
                ProgressBar progressBar=(ProgressBar)findCachedViewById(R.id.consentProgressBar);
                // The bar is hidden on both the error and the response path.
                progressBar.setVisibility(View.INVISIBLE);
                getMyUtils().handleApiError(anError);
            }

            @Override
            public void onResponse(JSONObject response) {
                Intrinsics.checkNotNullParameter(response, "response");
                ProgressBar progressBar=(ProgressBar)findCachedViewById(R.id.consentProgressBar);
                progressBar.setVisibility(View.INVISIBLE);

                String status = response.optString("status");
                String message = response.optString("message");
                // Success needs status "200" and a non-empty message. optString turns a missing
                // field into "", so a reply without a message also falls through to the generic
                // toast.
                if (!Intrinsics.areEqual(status, "200") || Intrinsics.areEqual(message, "")) {
                    getMyUtils().showToast(getString(R.string.something_went_wrong));
                    return;
                }

                // The server's own message is shown on success, and only this path clears the
                // age-verified flag.
                getMyUtils().showToast(message);
                // the parent verifies their age at their first sign-in once consent is given
                myDataManager.setAgeVerified(false);
            }
        });
    }

    /**
     * Views that are not found are not cached and are looked up again on the next call.
     */
    public View findCachedViewById(int key) {
        Map<Integer, View> map = viewCache;

        // Check if map contains the key
        View view = map.get(key);

        // If view is null, perform findViewById and add the result to the map
        if (view == null) {
            view = findViewById(key);
            if (view != null) {
                map.put(key, view);
            }
        }
        return view;
    }

    public Map<Integer, View> viewCache = new LinkedHashMap<>();
}
