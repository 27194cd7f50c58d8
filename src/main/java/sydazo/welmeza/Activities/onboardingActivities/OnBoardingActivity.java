/*
 * First onboarding screen: its next button opens GenderInfoActivity directly, the same screen
 * AccountInfoActivity opens, so AccountInfoActivity is not on this route. This screen is not
 * finished when moving on.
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

public final class OnBoardingActivity extends AppCompatActivity {

    public OnBoardingActivity() {
        new LinkedHashMap<>();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_onboarding);
        AppUtils.setWhiteStatusBar(this);


        final OnBoardingActivity activity = this;
        ((Button)activity.findViewById(R.id.next)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                OnBoardingActivity.openGenderInfo(OnBoardingActivity.this, view);
            }
        });
    }

    /**
     * Starts GenderInfoActivity above this screen without finishing it, so back returns here; the
     * view is unused.
     */
    private static final void openGenderInfo(OnBoardingActivity activity, View it) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        activity.startActivity(new Intent(activity, GenderInfoActivity.class));
    }
}
