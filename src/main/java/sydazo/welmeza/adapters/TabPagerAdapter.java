/*
 * Keeps parallel lists of fragments and titles for a pager. addFragment appends to both, so index
 * i pairs the i-th title with the i-th fragment, and the page count is the number of fragments
 * added.
 */
package sydazo.welmeza.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
    List<Fragment> fragments;
    List<String> titles;

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragments = new ArrayList<>();
        this.titles = new ArrayList<>();
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    /**
     * Pages appear in the order added, and a title must always go in with its fragment or the
     * indices fall out of step.
     */
    public void addFragment(String title, Fragment fragment) {
        this.titles.add(title);
        this.fragments.add(fragment);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }
}
