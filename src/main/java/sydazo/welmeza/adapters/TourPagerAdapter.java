package sydazo.welmeza.adapters;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.welmeza.parentalvaluesparent.R;

import java.util.ArrayList;

import sydazo.welmeza.model.SettingItem;

/**
 * Pager adapter for the tour ViewPager.
 */
public class TourPagerAdapter extends PagerAdapter {

    private LayoutInflater inflater;
    ArrayList<SettingItem> items;

    /**
     * Keeps the given list as it is. getCount follows its size on each call.
     */
    public TourPagerAdapter(Context ctx, ArrayList<SettingItem> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(ctx);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page View returned by instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the inflated view itself as the page key.
        return view == object;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflate the item View for this position
        View view = inflater.inflate(R.layout.tour_viewpager_item, container, false);
        ImageView imageView = view.findViewById(R.id.tutorial_iv);
        TextView headingTv = view.findViewById(R.id.heading_tv);
        TextView descriptionTv = view.findViewById(R.id.descp_tv);

        // Bind the data for this position
        headingTv.setText(this.items.get(position).getTitle());
        descriptionTv.setText(this.items.get(position).getDescription());
        // getImage must hold a drawable resource id.
        imageView.setImageResource(this.items.get(position).getImage());

        // Add the view to the container and return the key
        container.addView(view, 0);
        return view;
    }

    // Stateless adapter: no restore/save required.
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

}
