/*
 * Hosts a LimitRuleFragment: onCreate sets the layout and commits a transaction that puts a new
 * instance of that fragment in the container view.
 */
package sydazo.welmeza.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welmeza.parentalvaluesparent.R;

import sydazo.welmeza.Fragments.LimitRuleFragment;

public final class LimitRulesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_limit_rules);
        FragmentManager fragmentManager = getSupportFragmentManager();
        LimitRuleFragment settingsFragment = new LimitRuleFragment();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        // replace removes any fragment already in the container, including one restored after
        // recreation, before adding the new one.
        beginTransaction.replace(R.id.container, settingsFragment);
        beginTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
