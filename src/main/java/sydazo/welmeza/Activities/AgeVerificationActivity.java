/*
 * Age-verification screen with a purple status bar. Its second-step text opens
 * SecondStepAgeVerificationActivity without finishing this screen, so back returns here. The other
 * text view gets a listener that does nothing. Views are fetched through the same memoizing
 * getCachedView lookup used by the other activities.
 */
package sydazo.welmeza.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welmeza.parentalvaluesparent.R;

import java.util.LinkedHashMap;
import java.util.Map;

import sydazo.welmeza.Utils.AppUtils;

public final class AgeVerificationActivity extends AppCompatActivity {
   public Map<Integer, View> viewCache;

   public AgeVerificationActivity() {
      this.viewCache = new LinkedHashMap<>();
   }

   // Consumes the click without any action
   private static final void onNoopClick(View view) {
   }

   private static final void onSecondStepClick(AgeVerificationActivity activity, View view) {
      // No extras are passed, so the next screen starts with no data from this one.
      activity.startActivity(new Intent(activity, SecondStepAgeVerificationActivity.class));
   }

   /**
    * findViewById results are cached per id. A null result is not stored, so the next call looks
    * again.
    */
   public View getCachedView(int id) {
      Map<Integer, View> viewCache = this.viewCache;
      View view = viewCache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         if (view != null) {
            viewCache.put(id, view);
         }
      }

      return view;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_age_verification);
      AppUtils.setPurpleStatusBar(this);
      ((TextView) this.getCachedView(R.id.noopTextView)).setOnClickListener(view -> onNoopClick(view));
      ((TextView) this.getCachedView(R.id.secondStepTextView)).setOnClickListener(view -> onSecondStepClick(this, view));
   }
}
