/*
 * Shows three screen-time pages (most used apps, times opened and limit rules) in a ViewPager with
 * a TabLayout. onCreateView sets and shows the shared title, sets a transparent status bar, fills
 * the pager through setupViewPager, links the tabs and then swaps each tab for a custom TextView
 * in setupTabs. setupWithViewPager creates the tabs from the adapter's pages, so setupTabs depends
 * on it having run first. It also depends on the adapter holding exactly the three pages it
 * addresses.
 */
package sydazo.welmeza.Fragments;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welmeza.parentalvaluesparent.R;

import java.util.ArrayList;
import java.util.List;

import sydazo.welmeza.MainActivity;
import sydazo.welmeza.Utils.AppUtils;

public class LimitScreenFragment extends Fragment {
    private TabLayout tabLayout;

    /**
     * Needs three tabs, because getTabAt returns null for a missing index and the setCustomView
     * call on it would then throw. Each custom view gets its own text: the second uses
     * times_opened, while the adapter's page title is times_opened_application.
     */
    private void setupTabs() {
        TextView tabOne = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
        tabOne.setText(getString(R.string.most_used_App));
        tabLayout.getTabAt(0).setCustomView(tabOne);

        TextView tabtwo = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
        tabtwo.setText(R.string.times_opened);
        tabLayout.getTabAt(1).setCustomView(tabtwo);

        TextView tabThree = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
        tabThree.setText(getString(R.string.limit_rules));
        tabLayout.getTabAt(2).setCustomView(tabThree);
    }

    private void setupViewPager(final ViewPager viewPager) {
        // Without an activity, no adapter is set, so the pager has no pages and the tab layout
        // gets no tabs.
        if (getActivity() == null)
            return;

        LimitPagerAdapter adapter = new LimitPagerAdapter(getChildFragmentManager());
        // This order fixes the tab indices used in setupTabs: 0 most used, 1 times opened, 2 limit
        // rules.
        adapter.addFragment(new FragmentMostUsageApp(), getString(R.string.most_used_App));
        adapter.addFragment(new FragementMostPickUpApplication(), getString(R.string.times_opened_application));
        adapter.addFragment(new ScreenTimeFragment(), getString(R.string.limit_rules));
        viewPager.setAdapter(adapter);
    }

    @Nullable
    @SuppressLint("ResourceAsColor")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_limit_screen, container, false);
        MainActivity.Companion.getTitleView().setText(getString(R.string.limit_screen_time));
        MainActivity.Companion.getTitleView().setVisibility(View.VISIBLE);

        AppUtils.setTransparentStatusBar(requireActivity());

        final ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);

        setupViewPager(viewPager);

        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // The TabLayout's first child is the LinearLayout that holds the tab views, so the
        // dividers are drawn between tabs.
        LinearLayout llTabs = (LinearLayout) tabLayout.getChildAt(0);
        llTabs.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        // A 1x1 white drawable serves as the divider, so the three tabs get two thin white lines
        // between them, each inset 10 px at both ends by setDividerPadding.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setSize(1, 1);

        llTabs.setDividerPadding(10);
        llTabs.setDividerDrawable(drawable);
        setupTabs();

        return rootView;
    }

    static class LimitPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> fragmentList = new ArrayList<>();
        private final List<String> titleList = new ArrayList<>();

        LimitPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Counts the added fragments, unlike the fixed count of one in CallBlocksFragment's
            // adapter.
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        /**
         * Fragments and titles share an index, so each call must add both.
         */
        void addFragment(Fragment fragment, String title) {
            fragmentList.add(fragment);
            titleList.add(title);
        }
    }
}
