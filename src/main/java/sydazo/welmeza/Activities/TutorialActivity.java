package sydazo.welmeza.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.welmeza.parentalvaluesparent.R;

import sydazo.welmeza.Fragments.TutorialFragment;

/**
 * Shows the feature tour (TutorialFragment), which goes on to the terms.
 */
public class TutorialActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.tutorial_container, new TutorialFragment())
                    .commit();
        }
    }
}
