/*
 * Hosts the contacts screen inside a one-page ViewPager with a TabLayout. onCreateView sets the
 * shared title view and a purple status bar, fills the pager through setupViewPager, links the
 * tabs to the pager and then replaces the tab view in setupTabs. That order matters: tabs exist
 * only after setupWithViewPager has read the adapter, so setupTabs must run last. The single page
 * is a ContactsFragment wired to itself as its update listener, so updates reported through its
 * adapter reload its own contact list.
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

public class CallBlocksFragment extends Fragment {
    private TabLayout tabLayout;

    private void setupTabs() {
        TextView tabOne = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
        tabOne.setText("");
        tabOne.setVisibility(View.GONE);

        // The only tab gets an empty, hidden TextView, so the strip shows no label for the
        // contacts page. getTabAt(0) returns a tab here only because the adapter reports one page.
        tabLayout.getTabAt(0).setCustomView(tabOne);
        TextView tabtwo = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
    }

    private void setupViewPager(final ViewPager viewPager) {
        CallBlocksPagerAdapter adapter = new CallBlocksPagerAdapter(getChildFragmentManager());
        ContactsFragment contactsFragment1 = new ContactsFragment();
        // Pointing the listener at the fragment itself means onUpdate calls coming from the
        // adapter it builds lead back to loadContacts on this same instance.
        contactsFragment1.clickListener = contactsFragment1;
        adapter.addFragment(contactsFragment1, getString(R.string.contacts));
        viewPager.setAdapter(adapter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_call_blocks, container, false);
        MainActivity.Companion.getTitleView().setText(getString(R.string.contacts));
        final ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        viewPager.setOffscreenPageLimit(2);
        setupViewPager(viewPager);

        AppUtils.setPurpleStatusBar(requireActivity());

        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // The TabLayout's first child is cast to the LinearLayout holding the tab views, so the
        // divider settings below apply between tabs.
        LinearLayout llTabs = (LinearLayout) tabLayout.getChildAt(0);
        llTabs.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        // A white 1x1 drawable used as the divider with 10 px padding. With a single tab,
        // SHOW_DIVIDER_MIDDLE has no gap to draw it in.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setSize(1, 1);

        llTabs.setDividerPadding(10);
        llTabs.setDividerDrawable(drawable);
        setupTabs();
        return rootView;
    }

    /**
     * Pairs each added fragment with its title by index; addFragment grows both lists together.
     */
    static class CallBlocksPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> fragmentList = new ArrayList<>();
        private final List<String> titleList = new ArrayList<>();

        CallBlocksPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The count is fixed at one, so only the first added fragment is paged and titled. At
            // least one fragment must be added before the pager uses the adapter, or getItem(0)
            // and getPageTitle(0) throw IndexOutOfBoundsException.
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragmentList.add(fragment);
            titleList.add(title);
        }
    }
}
