/*
 * Shows the account-information onboarding screen; pressing its continue button opens
 * GenderInfoActivity. Each press starts a new GenderInfoActivity without finishing this screen, so
 * back returns here.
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

public final class AccountInfoActivity extends AppCompatActivity {

    public AccountInfoActivity() {
        new LinkedHashMap<>();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_account_info);
        AppUtils.setWhiteStatusBar(this);

        // The layout must hold a Button with id cont; otherwise the cast or the listener call
        // throws.
        final AccountInfoActivity activity = this;
        ((Button)activity.findViewById(R.id.cont)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                AccountInfoActivity.openGenderInfo(AccountInfoActivity.this, view);
            }
        });
    }


    /**
     * Starts GenderInfoActivity on top of the given activity; the clicked view is not used.
     */
    private static final void openGenderInfo(AccountInfoActivity activity, View it) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        activity.startActivity(new Intent(activity, GenderInfoActivity.class));
    }
}
