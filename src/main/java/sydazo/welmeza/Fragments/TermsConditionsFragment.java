/*
 * Shows the terms page in a web view with a progress bar. It also shows a policy message each time
 * the view is created. Ticking the checkbox sets termsAccepted, and only then does the accept
 * button replace main_content with PrivacyPolicyFragment. The WebChromeClient drives the bar
 * through getCachedView, and at 100 percent it hides the bar and reveals the checkbox. The cache
 * is emptied in onDestroyView. When offline, a toast is shown and every activity in the task is
 * closed.
 */
package sydazo.welmeza.Fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welmeza.parentalvaluesparent.R;

import java.util.LinkedHashMap;
import java.util.Map;

import sydazo.welmeza.Utils.LollipopFixedWebView;
import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.Utils.AppUtils;

/**
 * A simple [Fragment] subclass.
 */
public final class TermsConditionsFragment extends Fragment {

    private ProgressBar progressBar;
    /**
     * Mirrors the checkbox state; it is false until the box is first ticked.
     */
    private boolean termsAccepted;
    private AppUtils utils;

    /**
     * Maps view ids to views found under this fragment's root. It is filled lazily by
     * getCachedView and emptied in onDestroyView, so it never holds views of a destroyed
     * hierarchy.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * empty constructors
     */
    public TermsConditionsFragment() {
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_terms_conditions, container, false);
        CheckBox checkBox2;
        Button acceptButton;




        progressBar = view.findViewById(R.id.progressBar);
        // setSession ignores its argument, so this DataManager is built and then dropped.
        setSession(new DataManager(requireContext()));
        showPolicyDialog();
        progressBar.setMax(100);
        ((LollipopFixedWebView) view.findViewById(R.id.termsWebView)).getSettings().setJavaScriptEnabled(true);
        ((LollipopFixedWebView) view.findViewById(R.id.termsWebView)).loadUrl(getString(R.string.terms_and_conditions_url));
        progressBar.setProgress(0);

        checkBox2 = view.findViewById(R.id.termsCheckBox);
        checkBox2.setOnCheckedChangeListener((compoundButton, b) -> termsAccepted = b);

        acceptButton = view.findViewById(R.id.acceptButton);
        acceptButton.setOnClickListener(view1 -> {
            // With the box unticked, a tap does nothing and gives no message.
            if(termsAccepted){

            PrivacyPolicyFragment privacyPolicyFragment = new PrivacyPolicyFragment();
            FragmentManager manager = getFragmentManager();
            assert manager != null;
            FragmentTransaction transaction = manager.beginTransaction();
            // Uses replace without addToBackStack, so back does not return to the terms page.
            transaction.replace(R.id.main_content, privacyPolicyFragment);
            transaction.commit();

        }});



        ((LollipopFixedWebView) view.findViewById(R.id.termsWebView)).setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Each lookup returns null once the view is gone, and the null checks then skip
                // the update.
                ProgressBar loadingBar = (ProgressBar) getCachedView(R.id.progressBar);
                if (loadingBar != null) {
                    loadingBar.setProgress(newProgress);
                }
                // The checkbox is made visible only at 100, so it can be ticked only after loading
                // reports completion.
                if (newProgress == 100) {
                    ProgressBar finishedBar = (ProgressBar) getCachedView(R.id.progressBar);
                    if (finishedBar != null) {
                        finishedBar.setVisibility(View.GONE);
                    }
                    CheckBox termsCheckBox = (CheckBox) getCachedView(R.id.termsCheckBox);
                    if (termsCheckBox != null) {
                        termsCheckBox.setVisibility(View.VISIBLE);
                    }
                } else {
                    ProgressBar loadingBarAgain = (ProgressBar) getCachedView(R.id.progressBar);
                    if (loadingBarAgain != null) {
                        loadingBarAgain.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        AppUtils appUtils =new AppUtils(getContext());

        // Checks connectivity when the view is created; when offline it shows a toast and closes
        // the whole task when an activity is attached.
        if(!appUtils.isNetworkAvailable())
        {
            if(!appUtils.isNetworkAvailable())
            {
                if(!appUtils.isNetworkAvailable())
                {
                    appUtils.showToast(getString(R.string.check_internet));
                    Activity activity=getActivity();
                    if (activity != null)
                    {
                        activity.finishAffinity();
                    }

                }

            }


        }



        return view;
    }

/**
 * Creates the utils instance and shows the policy message, once per onCreateView.
 */
private void showPolicyDialog() {

    utils = new AppUtils(requireContext());

    utils.showErrorMessage(
        getString(R.string.privacy_policy),
        getString(R.string.policy_for_icons));

}


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public void clearViewCache() {
        this.viewCache.clear();
    }

    /**
     * Returns the cached view if present. Otherwise it searches the current root and caches only a
     * non-null hit, so a missing id is searched again on the next call. It returns null when there
     * is no root.
     */
    public View getCachedView(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }

    public final void setSession(DataManager session) {
        // The session is not kept by this fragment.
    }
}
