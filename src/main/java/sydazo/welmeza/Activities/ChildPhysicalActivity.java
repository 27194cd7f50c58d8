/*
 * Collects a child's height and weight, checks them against fixed ranges, and passes them on to
 * the pedometer screen. The submit button runs validateInputs. When both values pass, it either
 * stores them at once in offline mode or posts them to the server with submitPhysicalData, whose
 * success callback stores them. Either way the values go into the static Amounts fields and
 * StepRecord.weight before PedometerMainActivity opens and this screen finishes. The request
 * carries the tag "physical_api", which onBackPressed uses to cancel a pending call, and every
 * view lookup goes through findCachedView.
 */
package sydazo.welmeza.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.welmeza.parentalvaluesparent.R;

import com.androidnetworking.interfaces.JSONObjectRequestListener;
import lib.pedometer.data.model.StepRecord;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.callbacks.Amounts;

public final class ChildPhysicalActivity extends AppCompatActivity {

    /**
     * Views already found by findCachedView, keyed by resource id, in the order they were first
     * looked up.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_physical);
        AppUtils.applyStatusBarTheme(this);

        ProgressBar progressBar;
        progressBar = (ProgressBar) findCachedView(R.id.progressBar);
        // The spinner stays hidden until submitPhysicalData shows it for the network call.
        progressBar.setVisibility(View.GONE);

        final ChildPhysicalActivity activity = this;
        MaterialButton back_btn;
        back_btn = (MaterialButton) findCachedView(R.id.backButton);
        back_btn.setOnClickListener(view -> onBackClicked(activity,view));

        MaterialButton submitButton;
        submitButton = (MaterialButton) findCachedView(R.id.submitButton);
        submitButton.setOnClickListener(view -> onSubmitClicked(activity,view));

        DataManager dataManager = new DataManager(this);
        AdRequest adRequest = new AdRequest.Builder().build();
        ((AdView) findCachedView(R.id.adView)).loadAd(adRequest);
        // The ad is always requested first; when shouldShowAds returns false the ad view is hidden
        // afterwards rather than left unloaded.
        if(!dataManager.shouldShowAds()){
            ((AdView) findCachedView(R.id.adView)).setVisibility(View.GONE);
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppUtils.hideKeyboard(ChildPhysicalActivity.this);
        // Cancels a save request still in flight under the tag that submitPhysicalData sets.
        com.androidnetworking.AndroidNetworking.cancel("physical_api");
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
    }
    private static void onBackClicked(ChildPhysicalActivity activity, View view) {
        activity.onBackPressed();
    }

    private static void onSubmitClicked(ChildPhysicalActivity activity, View view) {
        activity.validateInputs();
    }
    public final void validateInputs() {
        ((TextInputLayout) findCachedView(R.id.heightInputLayout)).setError(null);
        ((TextInputLayout) findCachedView(R.id.weightInputLayout)).setError(null);

        // String.valueOf turns a null Editable into "null", which then fails the pattern instead
        // of throwing.
        String heightString = String.valueOf(((TextInputEditText) findCachedView(R.id.heightInput)).getText());
        String weightString = String.valueOf(((TextInputEditText) findCachedView(R.id.weightInput)).getText());

        // Matches only plain decimal numbers such as "72" or "72.5"; signs, exponents, commas,
        // spaces and a lone "." fail, and because of the short-circuit || parseDouble runs only on
        // text that matched.
        Pattern pattern = Pattern.compile("\\d+(?:\\.\\d+)?");

        // True only when both height and weight pass.
        boolean inputsValid = true;

        // An empty field becomes "0.0", which matches the pattern but is below both lower bounds,
        // so an empty height or weight is reported as out of range.
        if(heightString.equals(""))
            heightString = "0.0";
        if(weightString.equals(""))
            weightString = "0.0";

        // Only the first invalid field gets an error message
        if(!pattern.matcher(heightString).matches() || Double.parseDouble(heightString) <=60.0 || Double.parseDouble(heightString)>200.0){
            // Height must lie in (60, 200]: 60 is rejected, while 60.5 and 200 pass.
            inputsValid = false;
            ((TextInputLayout)findCachedView(R.id.heightInputLayout)).setError(getString(R.string.height_error_desc));
        }

        else if(!pattern.matcher(weightString).matches() || Double.parseDouble(weightString) <=10.0 || Double.parseDouble(weightString) >200.0){
            ((TextInputLayout)findCachedView(R.id.weightInputLayout)).setError(getString(R.string.weight_error_desc));
            // Weight is checked only when height passed and must lie in (10, 200]: 10 fails and
            // 10.1 passes.
            inputsValid = false;
        }
        if(inputsValid) {
            DataManager dataManager = new DataManager(this);
            // Store the values locally and continue without sending them to the server
            if (dataManager.isOfflineMode()) {
                // Both fields re-read here already matched the pattern, since an empty one was
                // replaced by "0.0" and rejected, so these parses succeed.
                double firstAmount = Double.parseDouble(String.valueOf(((TextInputEditText) findCachedView(R.id.heightInput)).getText()));
                double secondAmount = Double.parseDouble(String.valueOf(((TextInputEditText) findCachedView(R.id.weightInput)).getText()));

                // The static fields are how the values reach the pedometer screen, so they are set
                // before openPedometer starts it.
                Amounts.firstAmount = firstAmount;
                Amounts.secondAmount = secondAmount;
                StepRecord.weight = Amounts.secondAmount;
                openPedometer();
                finish();
                return;
            }
            // On the online path the values are stored only after the server answers successfully.
            submitPhysicalData();
        }
    }
    private static void launchPedometer(ChildPhysicalActivity activity) {
        activity.openPedometer();
    }

    private void openPedometer() {
        Intent intent = new Intent(ChildPhysicalActivity.this, PedometerMainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    private void submitPhysicalData() {

        // Hides the keyboard, shows the spinner and disables submit so a second tap cannot send
        // another request; both callbacks re-enable the button and hide the spinner.
        AppUtils.hideKeyboard(ChildPhysicalActivity.this);
        ((ProgressBar) findCachedView(R.id.progressBar)).setVisibility(View.VISIBLE);
        ((MaterialButton) findCachedView(R.id.submitButton)).setEnabled(false);

        DataManager dataManager = new DataManager(this);
        JSONObject jsonObject = new JSONObject();
        // validateInputs calls this method only after both fields matched the pattern, so these
        // parses succeed.
        double height = Double.parseDouble(String.valueOf(((TextInputEditText) findCachedView(R.id.heightInput)).getText()));
        double weight = Double.parseDouble(String.valueOf(((TextInputEditText) findCachedView(R.id.weightInput)).getText()));
        try {
            jsonObject.put("parent_id",dataManager.getParentId());
            jsonObject.put("child_device_id",dataManager.getChildDeviceId());
            jsonObject.put("child_height",height);
            jsonObject.put("child_weight",weight);
        } catch (Exception e) {
            e.printStackTrace();
        }

        com.androidnetworking.common.ANRequest.PostRequestBuilder request = com.androidnetworking.AndroidNetworking.post("https://api.backend.example/services/Child_weight_height/save_child_weight_height");
        request.addJSONObjectBody(jsonObject);
        request.setPriority(com.androidnetworking.common.Priority.MEDIUM);
        // This tag lets onBackPressed cancel the request.
        request.setTag("physical_api");
        request.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                ((MaterialButton) findCachedView(R.id.submitButton)).setEnabled(true);
                ((ProgressBar) findCachedView(R.id.progressBar)).setVisibility(View.GONE);
                // Same hand-off as the offline path in validateInputs.
                Amounts.firstAmount =height;
                Amounts.secondAmount = weight;
                StepRecord.weight = Amounts.secondAmount;
                launchPedometer(ChildPhysicalActivity.this);
                finish();
            }

            @Override
            public void onError(com.androidnetworking.error.ANError error) {
                ((MaterialButton) findCachedView(R.id.submitButton)).setEnabled(true);
                // On failure the form stays open with submit re-enabled so the user can retry;
                // AppUtils.handleApiError deals with showing the error.
                new AppUtils(ChildPhysicalActivity.this).handleApiError(error);
                ((ProgressBar) findCachedView(R.id.progressBar)).setVisibility(View.GONE);
            }
        });
    }

    // Looks a view up once and keeps it by its id
    public View findCachedView(int resId) {
        // A null result is never cached, so a view that is not found is looked up again on the
        // next call.
        View cached = viewCache.get(resId);
        if (cached != null) return cached;
        View view = findViewById(resId);
        if (view != null) {
            viewCache.put(resId, view);
        }
        return view;
    }
}
