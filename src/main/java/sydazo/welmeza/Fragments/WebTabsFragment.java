/*
 * Hosts three web-control screens in a swipeable pager with a matching tab strip: keyword
 * filtering, exceptions (BlockWebsitesFragment) and web activity. onCreateView shows the
 * activity's title view, sets the status bar color, fills the pager through setupViewPager and
 * links the tabs to it. It then styles the dividers between tabs and calls setupTabs to replace
 * each tab label with a custom view. setupTabs reads tabs 0 to 2, so it must run after
 * setupWithViewPager has created one tab per page.
 */
package sydazo.welmeza.Fragments;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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

/**
 * A simple {@link Fragment} subclass.
 */
public class WebTabsFragment extends Fragment {


    private TabLayout tabLayout;

    public WebTabsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_web, container, false);

        MainActivity.Companion.getTitleView().setVisibility(View.VISIBLE);
        AppUtils.setPurpleStatusBar(requireActivity());

        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        // With three pages, a limit of 3 keeps all of them alive, so switching tabs does not
        // recreate a page or rerun its initial load.
        viewPager.setOffscreenPageLimit(3);
        setupViewPager(viewPager);
        tabLayout = rootView.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // The TabLayout's first child is the strip that holds the tab views; dividers are added to
        // that strip.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        // A 1 by 1 white drawable stretched by the strip gives a thin white line between tabs,
        // inset by 10 pixels of padding.
        drawable.setSize(1, 1);
        linearLayout.setDividerPadding(10);
        linearLayout.setDividerDrawable(drawable);
        setupTabs();
        return rootView;
    }



    /**
     * Pages and titles are kept in two parallel lists, so index i of one always matches index i of
     * the other.
     */
    static class TabPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // These titles become the tab texts, but setupTabs then covers them with custom views
            // that take their text from string resources.
            return titles.get(position);
        }

        void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

    }

    private void setupTabs() {
        TextView webFilter_tabOne = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
        webFilter_tabOne.setText(getString(R.string.web_filter));
        tabLayout.getTabAt(0).setCustomView(webFilter_tabOne);
        TextView exceptions_tabTwo = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
        exceptions_tabTwo.setText(R.string.exceptions);
        tabLayout.getTabAt(1).setCustomView(exceptions_tabTwo);
        TextView webActivity_tabThree = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
        webActivity_tabThree.setText(R.string.web_activity);
        tabLayout.getTabAt(2).setCustomView(webActivity_tabThree);
    }

    private void setupViewPager(ViewPager viewPager) {
        if (getActivity() == null)
            return;

        // The child fragment manager ties the pages to this fragment rather than to the activity.
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new BlockWebKeywordsFragment(), "Web Filter");
        adapter.addFragment(new BlockWebsitesFragment(), "Exceptions");
        adapter.addFragment(new WebActivityFragment(), "Web Activity");
        viewPager.setAdapter(adapter);
    }
}
