/*
 * Sends a consent request to the email given for a child who has turned thirteen. onCreate reads
 * the record id and the child's name from the intent and shows a title built from the name;
 * submitEmail checks the typed email and, if valid, calls sendConsentRequest. That request posts
 * the parent id, age 13, the record id and the email, with a progress bar shown until the reply. A
 * success reply sets result code 200 and closes the screen, any other reply shows a toast, and a
 * network error goes to AppUtils.handleApiError.
 */
package sydazo.welmeza.Activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welmeza.parentalvaluesparent.R;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;

public final class ChildBecameTeenActivity extends AppCompatActivity {
   private String couch_id;
   private DataManager dataManager;
   private String child_name;
   private AppUtils myUtils;
   public Map<Integer, View> viewCache = new LinkedHashMap<>();

   /**
    * Static accessor the anonymous response listener uses to reach the utilities built in
    * onCreate.
    */
   public static final AppUtils getMyUtils(ChildBecameTeenActivity activity) {
      return activity.myUtils;
   }

   /**
    * Caches each found view by id; null results are not stored, so a missing view is looked up
    * again.
    */
   public View findCachedView(int viewId) {
      Map<Integer, View> cache = this.viewCache;
      View view = cache.get(viewId);
      if (view == null) {
         view = this.findViewById(viewId);
         if (view != null) {
            cache.put(viewId, view);
         } else {
            view = null;
         }
      }

      return view;
   }

   public final boolean isValidEmail(String email) {
      return (new AppUtils(this)).isValidEmail(email);
   }

   /**
    * Shows the progress bar, then posts the request; each callback hides the bar again before
    * acting.
    */
   public final void sendConsentRequest(String email) {
      ((ProgressBar)this.findCachedView(R.id.progressBar)).setVisibility(View.VISIBLE);
      JSONObject data = new JSONObject();

      try {
         data.put("parent_id", this.dataManager.getParentId());
         // The age sent is always 13.
         data.put("age", 13);
         data.put("_id", this.couch_id);
         data.put("child_email", email);
      } catch (Exception exception) {
         exception.getStackTrace();
      }

      ANRequest.PostRequestBuilder apiRequest = AndroidNetworking.post("https://admin.backend.example/Child_device_information/sendConsentRequestToUpadtedTeen");
      apiRequest.addJSONObjectBody(data);
      apiRequest.setPriority(Priority.MEDIUM);
      apiRequest.build().getAsJSONObject(new JSONObjectRequestListener() {
         @Override
         public void onResponse(JSONObject response) {
            ((ProgressBar)ChildBecameTeenActivity.this.findCachedView(R.id.progressBar)).setVisibility(View.INVISIBLE);
            String body = response.toString();
            Log.v("str", body);

            try {
               String status = response.getString("status");
               String message = response.getString("message");
               if (status.equals("200") && message.equals("Success")) {
                  // The caller receives result code 200 only on this path; other outcomes leave
                  // the screen open.
                  ChildBecameTeenActivity.this.setResult(200);
                  ChildBecameTeenActivity.this.finish();
               } else {
                  ChildBecameTeenActivity.getMyUtils(ChildBecameTeenActivity.this).showToast(ChildBecameTeenActivity.this.getString(R.string.something_went_wrong));
               }
            } catch (Exception exception) {
               exception.printStackTrace();
               ChildBecameTeenActivity.getMyUtils(ChildBecameTeenActivity.this).showToast(ChildBecameTeenActivity.this.getString(R.string.something_went_wrong));
            }

         }

         @Override
         public void onError(ANError error) {
            ((ProgressBar)ChildBecameTeenActivity.this.findCachedView(R.id.progressBar)).setVisibility(View.INVISIBLE);
            // Errors are not retried; the utility class decides what the user sees.
            ChildBecameTeenActivity.getMyUtils(ChildBecameTeenActivity.this).handleApiError(error);
         }
      });
   }

   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_child_became_teen);
      this.myUtils = new AppUtils(this);
      this.dataManager = new DataManager(this);
      ((ProgressBar)this.findCachedView(R.id.progressBar)).setVisibility(View.INVISIBLE);
      // String.valueOf turns a missing extra into the text "null" instead of a null reference.
      this.couch_id = String.valueOf(this.getIntent().getStringExtra("couch_id"));
      this.child_name = String.valueOf(this.getIntent().getStringExtra("child_name"));
      Object[] titleArgs = new Object[1];
      titleArgs[0] = this.child_name;
      // The child's name fills the single placeholder in the title string.
      String title = this.getString(R.string.child_become_teen_title, titleArgs);
      ((TextView)this.findCachedView(R.id.teenTitleText)).setText(title);
   }

   /**
    * Takes a View so it fits a click handler; an invalid email sets an error on the field and
    * sends nothing.
    */
   public final void submitEmail(View view) {
      String email = ((EditText)this.findCachedView(R.id.emailEditText)).getText().toString();
      if (this.isValidEmail(email)) {
         this.sendConsentRequest(email);
      } else {
         ((EditText)this.findCachedView(R.id.emailEditText)).setError(this.getString(R.string.enter_valid_email));
         ((EditText)this.findCachedView(R.id.emailEditText)).setError(this.getString(R.string.enter_valid_email));
      }
   }
}
