/*
 * Hosts the account settings screen: onCreate inflates activity_account_settings and, in one
 * fragment transaction, puts a new SettingsFragment into the R.id.container view. Using replace
 * rather than add means a rebuilt activity swaps in a fresh fragment instead of stacking a second
 * one. The constructor builds a LinkedHashMap and drops it, so the activity holds no state of its
 * own.
 */
package sydazo.welmeza.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welmeza.parentalvaluesparent.R;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

import sydazo.welmeza.Fragments.SettingsFragment;

public final class AccountSettingsActivity extends AppCompatActivity {
    public AccountSettingsActivity() {
        new LinkedHashMap<>();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_account_settings);
        SettingsFragment fragment = new SettingsFragment();
        FragmentManager manager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(manager, "supportFragmentManager");
        FragmentTransaction beginTransaction = manager.beginTransaction();
        Intrinsics.checkNotNullExpressionValue(beginTransaction, "manager.beginTransaction()");
        beginTransaction.replace(R.id.container, fragment);
        beginTransaction.commit();
    }
}
