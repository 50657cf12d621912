/*
 * Shows a property's job image history in three tabs: verification, problem and other. Each tab is
 * a JobImageHistoryFragment built for the same property id with a different image type. onCreate
 * reads the property id from the launching intent, adds the fragments in tab order, links the
 * TabLayout to the ViewPager and logs a Mixpanel visit for tab 0. Each later tab selection logs
 * the same event using that tab's position. getJobImageHistoryType maps that position to a type
 * name, so the event type depends on the order in which fragments are added here.
 */
package com.obrilix.properlyv2.cleaner.jobimagehistory

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.misc.MixpanelHandler
import com.obrilix.properlyv2.domain.request.helper.ADDITIONAL_TYPE
import com.obrilix.properlyv2.domain.request.helper.PROBLEM_TYPE
import com.obrilix.properlyv2.domain.request.helper.VERIFICATION_TYPE
import com.obrilix.properlyv2.domain.request.helper.getJobImageHistoryType
import com.google.android.material.tabs.TabLayout

class JobImageHistoryActivity : AppCompatActivity() {
    /**
     * The adapter that provides the fragments for each of the tabs.
     */
    private lateinit var mSectionsPagerAdapter: ViewPagerAdapter

    /**
     * Set in onCreate from the intent extra and read by createMixpanelMap for every tracked event.
     */
    lateinit var propertyId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_job_image_history)

        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        supportActionBar?.title = resources.getString(R.string.job_history)

        mSectionsPagerAdapter = ViewPagerAdapter(getSupportFragmentManager())

        // Launching without the "propertyId" extra makes the !! throw here; newIntent is what
        // supplies the extra.
        propertyId = getIntent().getStringExtra("propertyId")!!

        // The add order fixes the tab positions: 0 is verification, 1 is problem and 2 is other.
        val verificationFragment = JobImageHistoryFragment.newInstance(propertyId, VERIFICATION_TYPE)
        mSectionsPagerAdapter.addFragment(verificationFragment, getString(R.string.verification))
        val issueFragment = JobImageHistoryFragment.newInstance(propertyId, PROBLEM_TYPE)
        mSectionsPagerAdapter.addFragment(issueFragment, getString(R.string.problem))
        val otherFragment = JobImageHistoryFragment.newInstance(propertyId, ADDITIONAL_TYPE)
        mSectionsPagerAdapter.addFragment(otherFragment, getString(R.string.other))

        // Set up the ViewPager with the sections adapter.
        findViewById<ViewPager>(R.id.container).adapter = mSectionsPagerAdapter
        // A limit of 2 keeps both neighbours of any tab alive, so with three tabs every fragment
        // stays created while swiping.
        findViewById<ViewPager>(R.id.container).setOffscreenPageLimit(2)

        val tabLayout = findViewById<View>(R.id.tabs) as TabLayout
        (tabLayout).setupWithViewPager(findViewById<ViewPager>(R.id.container))
        (tabLayout).setSelectedTabIndicatorColor(
                ContextCompat.getColor(this, R.color.white))
        (tabLayout).addOnTabSelectedListener(tabSelectedListener)

        var map = HashMap<String, String>()
        map["type"] = getJobImageHistoryType(0)
        map["propertyId"] = propertyId
        // Tab 0 is shown first without the user picking it, so its visit is logged directly here.
        MixpanelHandler.getInstance().track(
                "feature_job_history_tab_visited",
                createMixpanelMap(0))
    }

    /**
     * Logs one visit event each time a tab is selected; unselecting or reselecting a tab logs
     * nothing.
     */
    val tabSelectedListener: TabLayout.OnTabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            MixpanelHandler.getInstance().track(
                    "feature_job_history_tab_visited",
                    createMixpanelMap(tab.getPosition()))
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {

        }

        override fun onTabReselected(tab: TabLayout.Tab?) {

        }
    }

    /**
     * Builds the event properties. For example, position 2 gives type getJobImageHistoryType(2)
     * along with the current propertyId.
     */
    private fun createMixpanelMap(pos: Int): HashMap<String, String> {
        var map = HashMap<String, String>()
        map["type"] = getJobImageHistoryType(pos)
        map["propertyId"] = propertyId
        return map
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The toolbar's up arrow just finishes this activity instead of opening a parent screen.
        if (id == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Builds the launch intent carrying the "propertyId" extra that onCreate requires.
         */
        fun newIntent(context: Context, propertyId: String): Intent {
            val intent = Intent(context, JobImageHistoryActivity::class.java)
            intent.putExtra("propertyId", propertyId)
            return intent
        }
    }

    /**
     * Keeps fragments and titles in two parallel lists that addFragment appends to together, so
     * index i in both lists refers to the same tab. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
     * only the visible page's fragment is resumed.
     */
    private inner class ViewPagerAdapter(manager: FragmentManager) : FragmentPagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        private val mFragmentList = ArrayList<Fragment>()
        private val mFragmentTitleList = ArrayList<String>()

        override fun getItem(position: Int): Fragment {
            return mFragmentList[position]
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }

        internal fun addFragment(fragment: Fragment, title: String) {
            mFragmentList.add(fragment)
            mFragmentTitleList.add(title)
        }

        override fun getPageTitle(position: Int): CharSequence {
            return mFragmentTitleList[position]
        }
    }
}
