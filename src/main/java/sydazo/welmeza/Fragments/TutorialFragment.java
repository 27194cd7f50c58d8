/*
 * Runs the feature tour: nine slides built from string and drawable resources are shown in a
 * ViewPager with an ink page indicator. As the user pages, the scroll listener switches between a
 * skip area and a bottom area that appears on the last slide. Tapping skip, the bottom area or the
 * lets_go view records the tutorial as completed in DataManager and opens TermsConditionsActivity.
 */
package sydazo.welmeza.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.welmeza.parentalvaluesparent.R;
import com.pixelcan.inkpageindicator.InkPageIndicator;

import java.util.ArrayList;

import sydazo.welmeza.Activities.TermsConditionsActivity;
import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.adapters.TourPagerAdapter;
import sydazo.welmeza.model.SettingItem;

public class TutorialFragment extends Fragment implements View.OnClickListener {
    ViewPager viewPager;
    InkPageIndicator pageIndicator;
    RelativeLayout bottomLayout, skipLayout;
    ArrayList<SettingItem> slides;
    TourPagerAdapter slidesAdapter;
    DataManager sessionManager;

    public TutorialFragment() {
        new ArrayList<>();
    }

    @Override
    public void onClick(View v) {
        // All three ids share one path, so both skipping early and finishing the tour mark the
        // tutorial done.
        switch (v.getId()) {
            case R.id.bottom_rl:
            case R.id.lets_go:
            case R.id.skip_rl:
                sessionManager.setTutorialCompleted(true);
                Intent intent = new Intent(getContext(), TermsConditionsActivity.class);
                // The current activity is not finished here; the new one is only started on top of
                // it.
                getActivity().startActivity(intent);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tutorial_secondfragment, container, false);
        ButterKnife.bind(this, rootView);

        // requireActivity throws IllegalStateException if the fragment is not attached.
        AppUtils.setWhiteStatusBar(requireActivity());
        getContext();
        sessionManager = new DataManager(getContext());

        // Slide order fixes the page positions used in onPageScrolled: 0 is app usage and 8 is
        // reminders.
        slides = new ArrayList<>();
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        pageIndicator = (InkPageIndicator) rootView.findViewById(R.id.indicator);
        bottomLayout = (RelativeLayout) rootView.findViewById(R.id.bottom_rl);
        skipLayout = (RelativeLayout) rootView.findViewById(R.id.skip_rl);
        bottomLayout.setOnClickListener(this);
        skipLayout.setOnClickListener(this);
        rootView.findViewById(R.id.lets_go).setOnClickListener(this);

        SettingItem item1 = new SettingItem();
        item1.setTitle(getString(R.string.app_usage));
        item1.setDescription(getString(R.string.app_usage_desc));
        item1.setImage(R.drawable.apps_usage_tutorial);
        slides.add(item1);

        SettingItem item2 = new SettingItem();
        item2.setTitle(getString(R.string.app_blocking_1));
        item2.setDescription(getString(R.string.app_blocking_desc));;
        item2.setImage(R.drawable.apps_blocking_tutorial);
        slides.add(item2);

        SettingItem item3 = new SettingItem();
        item3.setTitle(getString(R.string.web_filter));
        item3.setDescription(getString(R.string.web_filter_desc));
        item3.setImage(R.drawable.web_fillter_tutorial);
        slides.add(item3);

        SettingItem item4 = new SettingItem();
        item4.setTitle(getString(R.string.time_management));
        item4.setDescription(getString(R.string.time_management_desc));
        item4.setImage(R.drawable.time_management_tutorial);
        slides.add(item4);

        SettingItem item5 = new SettingItem();
        item5.setTitle(getString(R.string.contacts_blocking));
        item5.setDescription(getString(R.string.contact_blocking_desc));
        item5.setImage(R.drawable.contacts_tutorial);
        slides.add(item5);

        SettingItem item6 = new SettingItem();
        item6.setTitle(getString(R.string.message_monitoring));
        item6.setDescription(getString(R.string.message_monitoring_desc));
        item6.setImage(R.drawable.message_blocking_tutorial);
        slides.add(item6);

        SettingItem item7 = new SettingItem();
        item7.setTitle(getString(R.string.location));
        item7.setDescription(getString(R.string.location_desc));
        item7.setImage(R.drawable.location_tutorial);
        slides.add(item7);


        SettingItem item8 = new SettingItem();
        item8.setTitle(getString(R.string.geo_fenc));
        item8.setDescription(getString(R.string.geo_fenc_desc));
        item8.setImage(R.drawable.geofence_tutorial);
        slides.add(item8);

        SettingItem item10 = new SettingItem();
        item10.setTitle(getString(R.string.set_reminider));
        item10.setDescription(getString(R.string.set_reminder_desc));
        item10.setImage(R.drawable.reminder_tutorial);
        slides.add(item10);

        slidesAdapter = new TourPagerAdapter(getContext(), slides);
        viewPager.setAdapter(slidesAdapter);
        // The indicator is attached after the adapter is set, so it binds to a pager that already
        // holds the nine slides.
        pageIndicator.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

            // onPageScrolled reports the leftmost visible page and fires repeatedly during a drag.
            // While swiping from slide 7 to 8 the position stays 7, so the bottom area appears
            // only once slide 8 is fully in place. The value 8 is the last index of the nine
            // slides and must change if the slide count changes.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // last slide shows the bottom button instead of skip
                if (position == 8) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    skipLayout.setVisibility(View.GONE);
                } else if (position == 2) {
                    // Page 2 only makes sure skip is visible and leaves bottomLayout's visibility
                    // as it was.
                    skipLayout.setVisibility(View.VISIBLE);
                } else {
                    // Every other page hides the bottom area. For example, swiping back from slide
                    // 8 reports position 7 and restores the skip area.
                    bottomLayout.setVisibility(View.GONE);
                    skipLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }
        });
        return rootView;
    }
}
