/*
 * Hosts two fragment pages, the safe-drive call exceptions and the call rules, in a ViewPager tied
 * to a TabLayout. setupViewPager must run before setupWithViewPager so that the tabs are built
 * from the adapter's two pages. setupTabs runs last because it replaces tab 0 and tab 1 with
 * inflated custom_tab views, which needs both tabs to exist. In between, the tab strip gets thin
 * white dividers.
 */
package sydazo.welmeza.Activities

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.welmeza.parentalvaluesparent.R
import sydazo.welmeza.Fragments.CallRulesFragment
import sydazo.welmeza.Fragments.SafeDriveNumbersFragment
import sydazo.welmeza.Utils.AppUtils
import java.util.ArrayList
import java.util.LinkedHashMap

class DriveCallsLimitActivity : AppCompatActivity() {

    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    fun getCachedView(i: Int): View? {
        return viewCache[i] ?: findViewById<View?>(i)?.also {
            viewCache[i] = it
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_drive_calls_limit)
        AppUtils.setWhiteStatusBar( this)

        (getCachedView(R.id.backImage) as ImageView).setOnClickListener {
            finish()
        }

        setupViewPager(getCachedView(R.id.viewPager) as ViewPager?)
        (getCachedView(R.id.tabLayout) as TabLayout).setupWithViewPager(getCachedView(R.id.viewPager) as ViewPager?)

        // The TabLayout's first child is the strip holding the tab views, so divider settings on
        // it apply between the tabs.
        val tabLayout = (getCachedView(R.id.tabLayout) as TabLayout).getChildAt(0)

        val tabInTab = tabLayout as LinearLayout
        tabInTab.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        val drawableDivider = GradientDrawable()

        drawableDivider.setColor(Color.WHITE)
        // A 1x1 size makes each divider one pixel wide; the padding below insets it 10 pixels at
        // the top and bottom.
        drawableDivider.setSize(1, 1)

        tabInTab.setDividerPadding(10.toInt())
        tabInTab.dividerDrawable = drawableDivider

        setupTabs();

    }

    private fun setupTabs() {
        val callExceptionsTab = LayoutInflater.from(this).inflate(R.layout.custom_tab, null) as TextView
        callExceptionsTab.text = getString(R.string.call_exceptions)
        (getCachedView(R.id.tabLayout) as TabLayout).getTabAt(0)!!.setCustomView(callExceptionsTab)

        val rulesTab = LayoutInflater.from(this).inflate(R.layout.custom_tab, null) as TextView
        rulesTab.text = getString(R.string.rules)
        (getCachedView(R.id.tabLayout) as TabLayout).getTabAt(1)!!.customView = rulesTab
    }

    private fun setupViewPager(viewPager: ViewPager?) {
        val adapter = TabPagerAdapter(supportFragmentManager)
        // These titles feed getPageTitle, but setupTabs then swaps each tab's view for one showing
        // the string resources instead.
        adapter.addFragment(SafeDriveNumbersFragment(), "Call Exceptions")
        adapter.addFragment(CallRulesFragment(), "Rules")
        viewPager?.adapter = adapter
    }

    /**
     * Fragments and titles sit in two parallel lists filled together by addFragment, so index i of
     * each belongs to page i.
     */
    class TabPagerAdapter(manager: FragmentManager) : FragmentPagerAdapter(manager) {
        private val fragments = ArrayList<Fragment>()
        private val titles = ArrayList<String>()
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }


        override fun getCount(): Int {
            return fragments.size
        }

        fun addFragment(fragment: Fragment, title: String) {
            fragments.add(fragment)
            titles.add(title)
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }
    }


}
