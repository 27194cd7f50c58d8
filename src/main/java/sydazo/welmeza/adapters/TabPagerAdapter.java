package sydazo.welmeza.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.l_2;
import androidx.fragment.app.p;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends p {
    List<Fragment> fragments;
    List<String> titles;

    public TabPagerAdapter(l_2 fm) {
        super(fm);
        this.fragments = new ArrayList<>();
        this.titles = new ArrayList<>();
    }

    @Override
    public Fragment t(int position) {
        return this.fragments.get(position);
    }

    @Override
    public int d() {
        return this.fragments.size();
    }

    /**
     * Titles and fragments are always appended together, so index i in both lists is the same tab.
     * The count comes from fragments alone.
     */
    public void addFragment(String title, Fragment fragment) {
        this.titles.add(title);
        this.fragments.add(fragment);
    }

    @Override
    public CharSequence f(int position) {
        return this.titles.get(position);
    }
}
