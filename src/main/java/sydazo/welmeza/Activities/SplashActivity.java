package sydazo.welmeza.Activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.alarmManager.PrefsHelper;

/**
 * The app's start. It applies the saved language and opens the first screen the user still has
 * to see: the language choice, the tour, the terms, the welcome screen when signed out, or the
 * device list (behind the PIN lock when a PIN is set) when signed in. The push service starts it
 * with the int extra "kill" = 1 to restart that flow in a new task.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataManager dataManager = new DataManager(this);
        applyLanguage(dataManager.getLanguage());

        Intent intent;
        if (!dataManager.isLanguageSelected()) {
            // ChooseLanguageActivity goes on to the tour only when it comes from here.
            intent = new Intent(this, ChooseLanguageActivity.class);
            intent.putExtra("from", "splash");
        } else if (!dataManager.isTutorialCompleted()) {
            intent = new Intent(this, TutorialActivity.class);
        } else if (!dataManager.isPrivacyPolicyAccepted()) {
            intent = new Intent(this, TermsConditionsActivity.class);
        } else if (!dataManager.isLoggedIn()) {
            intent = new Intent(this, FirstSelectActivity.class);
        } else if (!PrefsHelper.getString(this, "set_pin_code", "").equals("")) {
            intent = new Intent(this, VerifyPinActivity.class);
        } else {
            intent = new Intent(this, SelectDevicesActivity.class);
        }
        if (getIntent().getIntExtra("kill", 0) == 1) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        startActivity(intent);
        finish();
    }

    private void applyLanguage(String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = getResources().getConfiguration();
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }
}
