/*
 * Lets the user pick English or Thai, saves the choice and applies it as the app locale before
 * moving on. onCreate wires the two cards and the done button, then restores any saved choice.
 * Tapping a card only changes selectedLanguage and the highlight; nothing is saved until
 * onContinueClicked. The next screen depends on the "from" extra: "splash" leads to
 * TutorialActivity, and anything else leads to AccountSettingsActivity.
 */
package sydazo.welmeza.Activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.welmeza.parentalvaluesparent.R;
import com.welmeza.parentalvaluesparent.binding.AbstractChooseLanguageBinding;

import java.util.Locale;

import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;

public final class ChooseLanguageActivity extends AppCompatActivity {
    public AbstractChooseLanguageBinding binding;
    /**
     * Language code passed to DataManager and Locale. It starts as "en", so pressing done without
     * a tap or a saved choice stores English.
     */
    private String selectedLanguage = "en";
    public DataManager dataManager;


    private String fromScreen = "";


    public ChooseLanguageActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (AbstractChooseLanguageBinding) DataBindingUtil.setContentView(this, R.layout.activity_choose_language);
        if (getIntent().getExtras() != null) {
            // String.valueOf turns a missing "from" extra into "null", which is not "splash", so
            // the flow then goes to AccountSettingsActivity.
            fromScreen = String.valueOf(getIntent().getStringExtra("from"));
        }


        final ChooseLanguageActivity activity = this;
        binding.englishCard.setOnClickListener(view -> onEnglishClicked(activity,view));

        dataManager = new DataManager(this);
        AppUtils.setWhiteStatusBar(this);
        binding.thaiCard.setOnClickListener(view -> onThaiClicked(activity,view));
        binding.doneButton.setOnClickListener(view -> onContinueClicked(activity,view));
        // Resets both cards first and then restores, so a saved choice is drawn over the default
        // look.
        resetLanguageButtons();
        restoreLanguageSelection();
    }

    private static void onEnglishClicked(ChooseLanguageActivity activity, View view) {
        activity.highlightSelected(view, activity.binding.englishText);
        activity.selectedLanguage = "en";
    }

    private static void onThaiClicked(ChooseLanguageActivity activity, View view) {
        activity.highlightSelected(view, activity.binding.thaiText);
        activity.selectedLanguage = "th";
    }

    private static void onContinueClicked(ChooseLanguageActivity activity, View view) {
        activity.dataManager.setLanguageChosen(true);
        activity.dataManager.setLanguage(activity.selectedLanguage);
        activity.dataManager.setLanguageScreenDone(true);
        // The locale is applied after saving, so the stored language and the active locale agree
        // before the next screen starts.
        activity.changeLanguage(activity.selectedLanguage);
        Intent intent;
        // Coming from the splash screen continues with the tutorial
        if("splash".equals(activity.fromScreen)) {
            intent = new Intent(activity, TutorialActivity.class);
        } else {
            intent = new Intent(activity, AccountSettingsActivity.class);
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        activity.finish();
    }

    private void changeLanguage(String language) {
        Configuration config = getResources().getConfiguration();
        // A bare language code such as "th" sets only the language, with no country.
        Locale newLocale = new Locale(language);
        Locale.setDefault(newLocale);
        config.locale = newLocale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        // Rebuilds this activity under the new configuration; onContinueClicked then starts the
        // next screen and finishes this one.
        recreate();
    }

    private void highlightSelected(View card, TextView textView) {
        // Clearing both cards first leaves exactly one highlighted after a tap.
        resetLanguageButtons();  // Reset all to default

        if (card != null) {
            card.setBackgroundResource(R.drawable.blue_round_bg);
        }

        if (textView != null) {
            textView.setTextColor(Color.WHITE);
        }
    }


    private void resetLanguageButtons() {
        binding.englishCard.setBackgroundResource(R.drawable.bg_rounded_white);
        binding.thaiCard.setBackgroundResource(R.drawable.bg_rounded_white);
        binding.englishText.setTextColor(getColor(R.color.night_color_bg));
        binding.thaiText.setTextColor(getColor(R.color.night_color_bg));
    }

    private void restoreLanguageSelection() {
        if (dataManager.isLanguageSelected()) {
            // Any saved value other than "en", including an unknown code, is shown as Thai and
            // sets selectedLanguage to "th".
            if ("en".equals(dataManager.getLanguage())) {
                binding.englishCard.setBackgroundResource(R.drawable.blue_round_bg);
                binding.englishText.setTextColor(Color.WHITE);
                selectedLanguage = "en";
                binding.thaiCard.setBackgroundResource(R.drawable.bg_rounded_white);
                binding.thaiText.setTextColor(getColor(R.color.night_color_bg));
            } else {
                binding.thaiCard.setBackgroundResource(R.drawable.blue_round_bg);
                binding.thaiText.setTextColor(Color.WHITE);
                selectedLanguage = "th";
                binding.englishCard.setBackgroundResource(R.drawable.bg_rounded_white);
                binding.englishText.setTextColor(getColor(R.color.night_color_bg));
            }
        }
    }
}
