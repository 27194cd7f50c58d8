/*
 * Lets the user pick male or female during onboarding, then moves on to KidsAgeActivity. Tapping
 * either layout gives it the highlighted background and white text and resets the other to the
 * plain background and black text, so at most one looks selected. The choice lives only in those
 * views: no field stores it, and the next button moves on whether or not a choice was made.
 */
package sydazo.welmeza.Activities.onboardingActivities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.welmeza.parentalvaluesparent.R;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

import sydazo.welmeza.Utils.AppUtils;

public final class GenderInfoActivity extends AppCompatActivity {

    public GenderInfoActivity() {
        new LinkedHashMap<>();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_gender_info);
        AppUtils.setWhiteStatusBar(this);

        // All four views are captured as finals so each click listener can restyle both options at
        // once.
        final LinearLayout femaleLay = (LinearLayout)this.findViewById(R.id.female_layout);
        final LinearLayout maleLay = (LinearLayout)this.findViewById(R.id.male_layout);
        final TextView maleText = (TextView)this.findViewById(R.id.male_text);
        final TextView femaleTxt = (TextView)this.findViewById(R.id.female_text);

        maleLay.setOnClickListener( new  View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                GenderInfoActivity.selectMale(maleLay, femaleLay,maleText,femaleTxt, view);
            }
        });

         femaleLay.setOnClickListener(new  View.OnClickListener() {
             @Override
            public final void onClick(View view) {
                 GenderInfoActivity.selectFemale(maleLay, femaleLay,maleText,femaleTxt, view);
            }
         });


        final GenderInfoActivity activity = this;
        ((Button)activity.findViewById(R.id.next)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                GenderInfoActivity.openKidsAge(GenderInfoActivity.this, view);
            }
        });
    }

    /**
     * Highlights male and clears female, the mirror of selectFemale. Tapping male twice leaves the
     * same state, and the view argument is unused.
     */
    private static final void selectMale(LinearLayout maleLayout,LinearLayout femaleLayout,TextView maleText,TextView femaleText,View it) {
        maleLayout.setBackgroundResource(R.drawable.gender_click_background  );
        femaleLayout.setBackgroundResource(R.drawable.gender_background);
        maleText.setTextColor(ContextCompat.getColor(maleText.getContext(), R.color.white));
        femaleText.setTextColor(ContextCompat.getColor(femaleText.getContext(), R.color.black));

    }
    /**
     * Highlights female and clears male; repeated taps produce the same four settings each time.
     */
    private static final void selectFemale(LinearLayout maleLayout,LinearLayout femaleLayout,TextView maleText,TextView femaleText,View it) {
        maleLayout.setBackgroundResource(R.drawable.gender_background);
        femaleLayout.setBackgroundResource(R.drawable.gender_click_background  );
        maleText.setTextColor(ContextCompat.getColor(maleText.getContext(), R.color.black));
        femaleText.setTextColor(ContextCompat.getColor(femaleText.getContext(), R.color.white));

    }
    /**
     * Opens KidsAgeActivity above this screen, which stays on the back stack.
     */
    private static final void openKidsAge(GenderInfoActivity activity, View it) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        activity.startActivity(new Intent(activity, KidsAgeActivity.class));
    }
}
