/*
 * Builds the parent's home screen: a header showing the display name, a three-page swipeable pager
 * of usage views with matching tabs, and a button that opens daily reports. onAttach takes the
 * host as a ToggleListener. onViewCreated fills the pager, links the tab layout to it and then
 * swaps each tab for a custom text view. onResume notifies the host each time the screen returns.
 * The pager adapter holds page fragments and titles in two lists that addFragment keeps in step.
 */
package sydazo.welmeza.Fragments

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import app.icons.ToggleListener
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.welmeza.parentalvaluesparent.R
import sydazo.welmeza.Activities.DailyReportsActivity
import sydazo.welmeza.MainActivity
import sydazo.welmeza.Utils.AppUtils
import sydazo.welmeza.Utils.DataManager
import sydazo.welmeza.alarmManager.PrefsHelper

class HomeTabsFragment : Fragment() {

    private var firstLoad = true
    private lateinit var userPrefs: DataManager
    private lateinit var homeListener: ToggleListener
    private var overlayLayout: RelativeLayout? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement ToggleListener; any other host fails here with a
        // ClassCastException, before onResume can use it.
        homeListener = context as ToggleListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
        // Records in PrefsHelper that this screen has been created, under the "app_screen_status"
        // key.
        PrefsHelper.putBoolean(requireContext(), "app_screen_status", true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_home_withtabs, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        retainInstance = true
        userPrefs = DataManager(requireActivity())

        AppUtils.setTransparentStatusBar(requireActivity())

        val titleView = MainActivity.titleView
        // MainActivity.titleView must already be set, or the !! throws; it is hidden here.
        titleView!!.visibility = View.GONE

        view.findViewById<TextView>(R.id.headerText).text = userPrefs.getDisplayName()

        val viewPager = view.findViewById<ViewPager>(R.id.usageViewPager)
        // With three pages, a limit of 3 keeps all of them alive while swiping instead of
        // destroying and recreating them.
        viewPager.offscreenPageLimit = 3
        setupViewPager(viewPager)

        val tabLayout = view.findViewById<TabLayout>(R.id.usageTabLayout)
        // This must come after setupViewPager, because the tabs are created from the adapter's
        // pages and titles. Only then can setupTabIcons find tabs 0 to 2.
        tabLayout.setupWithViewPager(viewPager)

        // The tab layout's first child is the strip that holds the tab views. Giving it a 1 by 1
        // white drawable draws a thin white divider between neighbouring tabs, inset 10 pixels at
        // each end.
        val slidingTabStrip = tabLayout.getChildAt(0) as LinearLayout
        slidingTabStrip.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        val shape = GradientDrawable().apply {
            setColor(Color.WHITE)
            setSize(1, 1)
        }
        slidingTabStrip.dividerPadding = 10
        slidingTabStrip.dividerDrawable = shape

        setupTabIcons()

        view.findViewById<MaterialButton>(R.id.dailyReportsButton).setOnClickListener { openDailyReports() }
    }

    /**
     * Replaces each tab's content with a custom_tab_layout text view that carries the same title
     * as its pager page. getTabAt with !! assumes exactly these three tabs exist.
     */
    private fun setupTabIcons() {
        val tabOne = LayoutInflater.from(activity).inflate(R.layout.custom_tab_layout, null) as TextView
        tabOne.text = getString(R.string.app_usage_1)
        requireView().findViewById<TabLayout>(R.id.usageTabLayout).getTabAt(0)!!.customView = tabOne


        val tabTwo = LayoutInflater.from(activity).inflate(R.layout.custom_tab_layout, null) as TextView
        tabTwo.text = getString(R.string.bar_chart_1)
        requireView().findViewById<TabLayout>(R.id.usageTabLayout).getTabAt(1)!!.customView = tabTwo

        val tabThree = LayoutInflater.from(activity).inflate(R.layout.custom_tab_layout, null) as TextView
        tabThree.text = getString(R.string.timeline_1)
        requireView().findViewById<TabLayout>(R.id.usageTabLayout).getTabAt(2)!!.customView = tabThree
    }

    private fun setupViewPager(viewPager: ViewPager) {
        val adapter = TabPagerAdapter(childFragmentManager)

        // App Usage Fragment
        val appUsageFragment = AppUsageFragment()

        // Bar Chart Fragment
        val barChartFragment = UsageBarChartFragment()
        // The App Usage page keeps a reference to the bar chart page as its loadingIndicator, so
        // that same instance must be the one added to the adapter.
        appUsageFragment.loadingIndicator = barChartFragment

        val title1 = getString(R.string.app_usage_1)
        adapter.addFragment(appUsageFragment, title1)
        val title2 = getString(R.string.bar_chart_1)
        adapter.addFragment(barChartFragment, title2)
        val title3 = getString(R.string.timeline_1)
        adapter.addFragment(UsageTimelineFragment(), title3) // Use a separate instance for timeline
        // All pages are added before the adapter is attached, since addFragment does not notify
        // the pager of later additions.
        viewPager.adapter = adapter
    }


    /**
     * Pages and titles live in two lists that must stay the same length, because a position
     * indexes both. A null FragmentManager throws at construction.
     */
    class TabPagerAdapter(fm: FragmentManager?) : FragmentStatePagerAdapter(fm!!) {
        private val fragments = mutableListOf<Fragment>()
        private val titles = mutableListOf<String>()

        override fun getItem(position: Int): Fragment = fragments[position]
        override fun getCount(): Int = fragments.size
        override fun getPageTitle(position: Int): CharSequence = titles[position]

        fun addFragment(fragment: Fragment, title: String) {
            fragments.add(fragment)
            titles.add(title)
        }
    }

    fun openDailyReports() {
        startActivity(Intent(activity, DailyReportsActivity::class.java))
        // The transition override must come right after startActivity so that it replaces the
        // animation for that launch.
        requireActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
    }

    override fun onResume() {
        super.onResume()
                // Sent on every resume, with fixed arguments that include the "AppUsage" tag.
                homeListener.onToggle(false, false, true, 0, 0, "AppUsage", 0, 0, true)
    }

    override fun onDestroy() {
        super.onDestroy()
        overlayLayout?.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
