/*
 * Shows daily reports in a horizontally swiped ViewPager2 whose seven pages each hold a
 * DailyReportFragment built for one date. onCreate inflates the layout, attaches
 * ReportPagerAdapter to the pager, builds a two-date list and passes it to the adapter, which only
 * refreshes. The back button is found through findCachedView, which memoizes views by id, and
 * leads to onBackPressed, which adds a left-to-right exit animation.
 */
package sydazo.welmeza.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.welmeza.parentalvaluesparent.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import sydazo.welmeza.Fragments.DailyReportFragment;
import sydazo.welmeza.Utils.AppUtils;

public final class DailyReportsActivity extends AppCompatActivity {
    /**
     * Created during field initialization with this activity as its FragmentActivity, before
     * onCreate runs; it is attached to the pager only in onCreate.
     */
    private final ReportPagerAdapter pagerAdapter = new ReportPagerAdapter(this);
    private ViewPager2 pager;
    private ArrayList<Date> dates = new ArrayList();
    /**
     * Filled only by findCachedView; keys are view ids.
     */
    public Map<Integer, View> viewCache;

    /**
     * Pages are derived from their position alone; the adapter holds no date state.
     */
    private final class ReportPagerAdapter extends FragmentStateAdapter {

        public ReportPagerAdapter(FragmentActivity fa) {
            super(fa);
            new ArrayList<Date>();
        }

        // The passed list is not kept; the pager always shows a fixed number of days.
        public final void updateDates(ArrayList<Date> itemList) {
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return 7;
        }

        @Override
        public Fragment createFragment(int position) {
            // Position becomes a negative day offset from a fresh new Date() on each call, so
            // position 0 passes 0 and position 6 passes -6; the base is never a stored date.
            Date currDate = AppUtils.startOfDayPlusDays(new Date(), -position);
            DailyReportFragment.Factory factory = DailyReportFragment.factory;
            Intrinsics.checkNotNullExpressionValue(currDate, "date");
            return factory.newInstance(currDate);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_reports);
        AppUtils.setPurpleStatusBar(this);
        View findViewById = findViewById(R.id.viewPager);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.viewPager)");
        pager = (ViewPager2) findViewById;
        ViewPager2 viewPager2 = pager;
        if (viewPager2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pager");
            throw null;
        }
        viewPager2.setAdapter(pagerAdapter);
        ViewPager2 viewPager = pager;
        if (viewPager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pager");
            throw null;
        }
        // 0 is ViewPager2's horizontal orientation, so pages are swiped sideways.
        viewPager.setOrientation(0);
        Calendar calendar = Calendar.getInstance();
        dates.add(new Date());
        // Calendar is lenient by default, so going past the year's last day rolls over: day 365 of
        // a non-leap year plus one becomes January 1 of the next year.
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + 1);
        Date date = calendar.getTime();
        dates.add(date);
        dates.size();
        pagerAdapter.updateDates(dates);
        ImageView imageView = (ImageView) findCachedView(R.id.backButton);
        final DailyReportsActivity dailyReportsActivity = this;
        imageView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                dailyReportsActivity.onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed so the finishing activity uses these enter and exit
        // animations instead of the default transition.
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
    }

    public DailyReportsActivity() {
        viewCache = new LinkedHashMap<>();
    }


    /**
     * Returns the cached view for viewId, falling back to findViewById and storing a non-null
     * result. A null lookup is not stored, so a missing id is searched again on every call.
     */
    public View findCachedView(int viewId) {
        Map<Integer, View> cache = viewCache;
        View view = cache.get(Integer.valueOf(viewId));
        if (view == null) {
            view = findViewById(viewId);
            if (view != null) {
                cache.put(Integer.valueOf(viewId), view);
            }
        }
        return view;
    }
}
