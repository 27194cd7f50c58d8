// Stand-in for the CardSlider library's com.github.islamkhsh.CardSliderAdapter (library not served).
package com.github.islamkhsh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/** One page per item: the layout getItemContentLayout names, filled by bindView. */
public abstract class CardSliderAdapter<T> extends PagerAdapter {
    private final ArrayList<T> items;

    public CardSliderAdapter(ArrayList<T> items) {
        this.items = items;
    }

    public abstract int getItemContentLayout(int position);

    public abstract void bindView(int position, View itemContentView, T item);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(container.getContext())
                .inflate(getItemContentLayout(position), container, false);
        bindView(position, page, items.get(position));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
