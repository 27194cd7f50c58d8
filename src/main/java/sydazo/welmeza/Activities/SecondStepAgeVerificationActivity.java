/*
 * Second age-verification step. It fills a country spinner from the platform's available locales
 * and a verification-type spinner from a string-array resource. Pressing next records the user as
 * age verified in DataManager and opens ActivitySelectDevice, without finishing this screen.
 * findCachedViewById memoizes findViewById results in viewCache.
 */
package sydazo.welmeza.Activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.welmeza.parentalvaluesparent.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;

public final class SecondStepAgeVerificationActivity extends AppCompatActivity {
    // Cache of views looked up by id.
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    private static final void handleNextClick(SecondStepAgeVerificationActivity activity, View view) {
        // The flag is saved before the next screen starts, and no finish call follows, so this
        // activity stays on the back stack.
        new DataManager(activity).setAgeVerified(true);
        activity.startActivity(new Intent(activity, ActivitySelectDevice.class));
    }

    /**
     * Only non-null results are cached, so an id that is absent from the layout is looked up again
     * on every call.
     */
    public View findCachedViewById(int id) {
        Map<Integer, View> cache = viewCache;
        View view = cache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                cache.put(id, view);
            }
        }
        return view;
    }

    @Override
    @SuppressLint("ResourceType")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_step_age_verification);

        AppUtils.setPurpleStatusBar(this);

        // Country names are shown in the default locale. Locales without a country give an empty
        // name and are skipped. The contains check drops repeats, since several languages share
        // one country.
        Locale[] locale = Locale.getAvailableLocales();
        ArrayList<String> countries = new ArrayList<>();
        for (Locale loc : locale) {
            String country = loc.getDisplayCountry();
            if (country.length() > 0 && !countries.contains(country)) {
                countries.add(country);
            }
        }
        // Sorting ignores case, so the spinner order does not depend on capitalisation.
        Collections.sort(countries, String.CASE_INSENSITIVE_ORDER);
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, countries);
        ((Spinner) findCachedViewById(R.id.countrySpinner)).setAdapter(adapter);

        String[] res = getResources().getStringArray(R.array.age_verf_typeArray);
        ArrayAdapter res2 = new ArrayAdapter(this, android.R.layout.simple_spinner_item, res);
        ((Spinner) findCachedViewById(R.id.ageVerificationTypeSpinner)).setAdapter(res2);
        ((Button) findCachedViewById(R.id.nextButton)).setOnClickListener(view -> handleNextClick(SecondStepAgeVerificationActivity.this, view));
    }
}
