/*
 * Shows the privacy policy page in a web view with a progress bar, and lets the user continue only
 * after they tick an agreement box. Page load progress drives the bar and, at completion, reveals
 * the checkbox; the checkbox listener records the choice, which the OK button reads before saving
 * acceptance and restarting at FirstSelectActivity. Views touched from the web callback are found
 * through findCachedView, whose cache is cleared when the view is destroyed. Without a network
 * connection the screen shows a toast and closes the activity.
 */
package sydazo.welmeza.Fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.welmeza.parentalvaluesparent.R;

import java.util.LinkedHashMap;
import java.util.Map;

import sydazo.welmeza.Activities.FirstSelectActivity;
import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.Utils.LollipopFixedWebView;

public final class PrivacyPolicyFragment extends Fragment {
    /**
     * Maps view ids to views already found in the current layout; entries belong to one view
     * hierarchy and must not outlive it.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    private ProgressBar progressBar;
    /**
     * Stays false until the checkbox is ticked, and goes back to false if the box is unticked.
     */
    private boolean privacyAccepted;

    @Override
    @SuppressLint("ResourceAsColor")
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_privacy_policy, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar_policy);
        // A max of 100 matches the 0 to 100 range that WebChromeClient reports in
        // onProgressChanged.
        progressBar.setMax(100);
        ((LollipopFixedWebView) view.findViewById(R.id.policy_web_view)).getSettings().setJavaScriptEnabled(true);
        ((LollipopFixedWebView) view.findViewById(R.id.policy_web_view)).loadUrl(getString(R.string.privacy_policy_url));
        ((LollipopFixedWebView) view.findViewById(R.id.policy_web_view)).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        progressBar.setProgress(0);
        ((CheckBox) view.findViewById(R.id.check_agree)).setOnCheckedChangeListener((buttonView, isChecked) -> {
            privacyAccepted = isChecked;
        });
        ((Button) view.findViewById(R.id.button_ok)).setOnClickListener((clickedView) -> {
            // Taps before the box is ticked do nothing, so acceptance is stored only after an
            // explicit agreement.
            if (privacyAccepted) {
                new DataManager(getContext()).setPrivacyPolicyAccepted(true);
                Intent i = new Intent(getContext(), FirstSelectActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                Activity mActivity = getActivity();
                if (mActivity != null) {
                    // Closes this activity and those below it that share its affinity before the
                    // new start, so the user cannot go back to the policy screen.
                    mActivity.finishAffinity();
                }
                startActivity(i);
            }
        });
        ((LollipopFixedWebView) view.findViewById(R.id.policy_web_view)).setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view1, int progress) {
                ProgressBar progressBar2 = (ProgressBar) PrivacyPolicyFragment.this.findCachedView(R.id.progress_bar_policy);
                if (progressBar2 != null) {
                    progressBar2.setProgress(progress);
                }
                // At 100 the page has finished loading: the bar is hidden and the agreement
                // checkbox is shown, and the return skips the branch below that would show the bar
                // again.
                if (progress == 100) {
                    ProgressBar progressBar3 = (ProgressBar) PrivacyPolicyFragment.this.findCachedView(R.id.progress_bar_policy);
                    if (progressBar3 != null) {
                        progressBar3.setVisibility(View.GONE);
                    }
                    CheckBox checkBox = (CheckBox) PrivacyPolicyFragment.this.findCachedView(R.id.check_agree);
                    if (checkBox != null) {
                        checkBox.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                ProgressBar progressBar4 = (ProgressBar) PrivacyPolicyFragment.this.findCachedView(R.id.progress_bar_policy);
                if (progressBar4 != null) {
                    progressBar4.setVisibility(View.VISIBLE);
                }
            }
        });
        AppUtils appUtils = new AppUtils(getContext());
        if (!appUtils.isNetworkAvailable()
                && !appUtils.isNetworkAvailable()
                && !appUtils.isNetworkAvailable()) {
            appUtils.showToast(getString(R.string.check_internet));
            Activity mActivity = getActivity();
            if (mActivity != null) {
                mActivity.finishAffinity();
            }
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping cached views here stops findCachedView from returning views of a destroyed
        // layout after the fragment gets a new one.
        clearViewCache();
    }

    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * Looks the id up in the cache first, then falls back to the fragment's current root view and
     * caches only non-null hits; it returns null when there is no root view or no such id, so
     * callers must null-check.
     */
    public View findCachedView(int id) {
        Map<Integer, View> viewCache2 = this.viewCache;
        View viewFindViewById = viewCache2.get(id);
        if (viewFindViewById == null) {
            View view = getView();
            if (view == null) {
                return null;
            }
            viewFindViewById = view.findViewById(id);
            if (viewFindViewById != null) {
                viewCache2.put(id, viewFindViewById);
            } else {
                return null;
            }
        }
        return viewFindViewById;
    }
}
