package sydazo.welmeza.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.welmeza.parentalvaluesparent.R;

import sydazo.welmeza.Fragments.TermsConditionsFragment;

/**
 * Shows the terms (TermsConditionsFragment) in main_content; accepting them swaps in the privacy
 * policy, whose acceptance leads to the welcome screen.
 */
public class TermsConditionsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_conditions);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_content, new TermsConditionsFragment())
                    .commit();
        }
    }
}
