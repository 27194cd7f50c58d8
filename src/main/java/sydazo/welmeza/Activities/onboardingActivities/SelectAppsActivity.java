/*
 * Final onboarding step: shows AppSelectAdapter's items in a grid and opens MainActivity on
 * continue. None of the onboarding screens finishes itself when moving on, so they stay beneath it
 * in the back stack. Nothing selected in the grid is read here before leaving.
 */
package sydazo.welmeza.Activities.onboardingActivities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeza.parentalvaluesparent.R;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

import sydazo.welmeza.MainActivity;
import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.adapters.AppSelectAdapter;

public final class SelectAppsActivity extends AppCompatActivity {
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter<AppSelectAdapter.AppViewHolder> adapter;

    public SelectAppsActivity() {
        new LinkedHashMap<>();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_select_apps);
        AppUtils.setWhiteStatusBar(this);

        // Three items per row.
        this.layoutManager = new GridLayoutManager(this, 3);
        RecyclerView recyclerview = (RecyclerView)this.findViewById(R.id.recyclerView);
        recyclerview.setLayoutManager(this.layoutManager);
        this.adapter = new AppSelectAdapter();
        recyclerview.setAdapter(this.adapter);


        final SelectAppsActivity activity = this;
        ((Button)activity.findViewById(R.id.cont)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                SelectAppsActivity.openMainActivity(SelectAppsActivity.this, view);
            }
        });
    }

    /**
     * Starts MainActivity on top of the onboarding screens; no intent flags clear the earlier
     * ones.
     */
    private static final void openMainActivity(SelectAppsActivity activity, View it) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        activity.startActivity(new Intent(activity, MainActivity.class));
    }
}
