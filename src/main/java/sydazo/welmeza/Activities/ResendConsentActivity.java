package sydazo.welmeza.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.welmeza.parentalvaluesparent.R;
import com.welmeza.parentalvaluesparent.ViewIds;

import i.c.f.g_2;

import java.util.LinkedHashMap;
import java.util.Map;

import l.c0.d.i_2;

import org.json.JSONObject;

import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;

/**
 * Lets the parent ask the server to send the consent email again to the stored parent address.
 */
public final class ResendConsentActivity extends AppCompatActivity {
    public AppUtils myUtils;
  public final AppUtils getMyUtils() {
      AppUtils appUtils=myUtils;
      if (appUtils != null) {
         return appUtils;
      } else {
         // Never returns null; throws if read before onCreate assigns myUtils.
         i_2.s("myUtils");
         throw null;
      }
   }

   public final void setMyUtils( AppUtils appUtils) {
      l.c0.d.i_2.f(appUtils, "<set-?>");
      myUtils=appUtils;
   }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 1 is Window.FEATURE_NO_TITLE. Window features must be requested before setContentView,
        // or the platform throws.
        requestWindowFeature(1);
        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN, passed as both the value and the
        // mask.
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_resend_consent);
        setMyUtils(new AppUtils(this));

        ProgressBar progressBar=(ProgressBar)findCachedViewById(ViewIds.consentProgressBar);
        // INVISIBLE keeps the bar's space, so the layout doesn't shift when it appears.
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * The signature fits an android:onClick handler. myUtils is set in onCreate, which runs before
     * any click.
     */
    public final void resendEmail( View view) {
        l.c0.d.i_2.f(view, "view");
        final DataManager myDataManager = new DataManager(this);
        String parentEmail=myDataManager.getParentEmail();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parent_email",parentEmail);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ProgressBar progressBar=(ProgressBar)findCachedViewById(ViewIds.consentProgressBar);
        progressBar.animate();
        progressBar.setVisibility(View.VISIBLE);

        i.c.b.a.l_2 kAndroidNetworking = i.c.a.c("https://admin.family-guard.example/Auth/resendConsentToParent");
        kAndroidNetworking.s(jsonObject);
        kAndroidNetworking.u(i.c.b.e_2.MEDIUM);
        i.c.b.a.l_2 build = kAndroidNetworking;
        build.t().q(new g_2() {
            @Override
            public void a(i.c.d.a anError) {
                l.c0.d.i_2.f(anError, "anError");
                // Both outcomes hide the bar first, so it never stays visible after the request
                // ends.
                ProgressBar progressBar=(ProgressBar)findCachedViewById(ViewIds.consentProgressBar);
                progressBar.setVisibility(View.INVISIBLE);
                getMyUtils().handleApiError(anError);
            }

            @Override
            public void b(JSONObject response) {
                l.c0.d.i_2.f(response, "response");
                ProgressBar progressBar=(ProgressBar)findCachedViewById(ViewIds.consentProgressBar);
                progressBar.setVisibility(View.INVISIBLE);

                String status = response.optString("status");
                String message = response.optString("message");
                // optString gives "" for a missing key, so a missing or empty message falls back
                // to the generic text. Any status other than "200" does too.
                if (!l.c0.d.i_2.a(status, "200") || l.c0.d.i_2.a(message, "")) {
                    getMyUtils().showToast(getString(R.string.something_went_wrong));
                    return;
                }

                getMyUtils().showToast(message);
            }
        });
    }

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
