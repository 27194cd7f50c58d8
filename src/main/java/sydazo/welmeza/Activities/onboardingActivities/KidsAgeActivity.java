/*
 * Shows the child-age onboarding step; pressing continue opens SelectAppsActivity on top of this
 * screen, which stays in the back stack. No input from the screen is read or passed on before
 * moving forward.
 */
package sydazo.welmeza.Activities.onboardingActivities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.welmeza.parentalvaluesparent.R;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

import sydazo.welmeza.Utils.AppUtils;

public final class KidsAgeActivity extends AppCompatActivity {

    public KidsAgeActivity() {
        new LinkedHashMap<>();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_kids_age);
        AppUtils.setWhiteStatusBar(this);

        final KidsAgeActivity activity = this;
        ((Button)activity.findViewById(R.id.cont)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                KidsAgeActivity.openSelectApps(KidsAgeActivity.this, view);
            }
        });
    }


    /**
     * Starts SelectAppsActivity from the given activity; the clicked view is not used.
     */
    private static final void openSelectApps(KidsAgeActivity activity, View it) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        activity.startActivity(new Intent(activity, SelectAppsActivity.class));
    }
}
