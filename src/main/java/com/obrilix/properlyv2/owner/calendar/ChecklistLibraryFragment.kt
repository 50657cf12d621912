/*
 * Shows a checklist library screen as a ViewPager of ListSearchFragment pages, each paired with a
 * ChecklistLibraryPresenter built with its own flags. If the published-library feature is on, the
 * pager gets three pages (All, My, Branded) and a visible TabLayout; otherwise it gets only the My
 * page and the tab strip is hidden. The views must be found before the pages are built, because
 * pageAt uses the pager's id to look up restored pages. A page change listener stores the selected
 * position in mTabOnInit, and setup applies that position whenever it runs again.
 */
package com.obrilix.properlyv2.owner.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.model.datalayer.DataHandler
import com.obrilix.properlyv2.owner.checklistLibrary.ChecklistLibraryPresenter
import com.obrilix.properlyv2.owner.search.ListSearchFragment
import com.obrilix.properlyv2.parse.ProperlyParseConfig
import com.google.android.material.tabs.TabLayout

/**
 * Suppresses warnings for deprecated APIs used here, such as userVisibleHint and
 * FragmentPagerAdapter.
 */
@Suppress("DEPRECATION")
class ChecklistLibraryFragment : Fragment() {
    private lateinit var mViewPagerAdapter: ViewPagerAdapter
    internal var mViewPager: ViewPager? = null
    /**
     * -1 means no tab has been selected yet; any value above -1 becomes the pager's current item
     * during setup.
     */
    private var mTabOnInit = -1
    private var mTabLayout: TabLayout? = null
    private var checklistLibraryFragment: ListSearchFragment? = null
    private var allChecklistLibraryFragment: ListSearchFragment? = null
    private var myChecklistLibraryFragment: ListSearchFragment? = null
    private var checklistLibraryPresenter: ChecklistLibraryPresenter? = null
    private var allChecklistLibraryPresenter: ChecklistLibraryPresenter? = null
    private var myChecklistLibraryPresenter: ChecklistLibraryPresenter? = null
    private var isViewShown = false

    companion object {
        /**
         * The propertyId goes into the arguments bundle under "propertyId", so the framework keeps
         * it when it recreates the fragment.
         */
        fun newInstance(propertyId: String?): ChecklistLibraryFragment {
            val checklistHomeFragment = ChecklistLibraryFragment()
            val args = Bundle()
            args.putString("propertyId", propertyId)
            checklistHomeFragment.arguments = args
            return checklistHomeFragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_checklist_lib, container, false)
        // These lookups must come before setup, because pageAt builds its tag from mViewPager's
        // id.
        mViewPager = v.findViewById(R.id.pager)
        mTabLayout = v.findViewById(R.id.tabs)
        userVisibleHint = false
        if (!isViewShown) {
            setUpTabsAndToolbar()
        }
        return v
    }

    private fun setUpTabsAndToolbar() {
        val fm = childFragmentManager
        mViewPagerAdapter = ViewPagerAdapter(fm)
        // This flag decides whether the pager has three pages or one.
        val isPublishedLibraryEnabled = ProperlyParseConfig.getInstance().isFeatureEnabled(ProperlyParseConfig.FEATURE_PUBLISHED_CHECKLIST_LIBRARY)
        if (isPublishedLibraryEnabled) {
            //All:
            allChecklistLibraryFragment = pageAt(0)
            // Each presenter gets the page it drives: All passes true and 2, My passes false and
            // 0, and Branded passes false and 1.
            allChecklistLibraryPresenter = ChecklistLibraryPresenter(allChecklistLibraryFragment, true, null, 2)
            // The !! on activity relies on setup running from onCreateView, while the fragment is
            // attached.
            mViewPagerAdapter.addFragment(allChecklistLibraryFragment!!, activity!!.getString(R.string.country_code_all))
            //My:
            myChecklistLibraryFragment = pageAt(1)
            myChecklistLibraryPresenter = ChecklistLibraryPresenter(myChecklistLibraryFragment, false, null, 0)
            mViewPagerAdapter.addFragment(myChecklistLibraryFragment!!, activity!!.getString(R.string.my))
            //Branded:
            checklistLibraryFragment = pageAt(2)
            checklistLibraryPresenter = ChecklistLibraryPresenter(checklistLibraryFragment, false, null, 1)
            mViewPagerAdapter.addFragment(checklistLibraryFragment!!, activity!!.getString(R.string.branded))
            mTabLayout!!.visibility = View.VISIBLE
        } else {
            myChecklistLibraryFragment = pageAt(0)
            myChecklistLibraryPresenter = ChecklistLibraryPresenter(myChecklistLibraryFragment, false, null, 0)
            mViewPagerAdapter.addFragment(myChecklistLibraryFragment!!, activity!!.getString(R.string.my))
            mTabLayout!!.visibility = View.GONE
        }

        // Pages and presenters are built before this check, so if either view is missing they
        // exist but the pager never gets an adapter.
        if (mViewPager != null && mTabLayout != null) {
            mViewPager!!.adapter = mViewPagerAdapter
            // A limit of 3 covers every page, so none is destroyed when swiping; with
            // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed.
            mViewPager!!.offscreenPageLimit = 3
            // The stored tab is applied before setupWithViewPager, so the tabs are built already
            // matching the current item.
            if (mTabOnInit > -1) mViewPager!!.currentItem = mTabOnInit
            mTabLayout!!.setupWithViewPager(mViewPager)
            mTabLayout!!.setSelectedTabIndicatorColor(ContextCompat.getColor(activity!!, R.color.white))
            mViewPagerAdapter.notifyDataSetChanged()
            // The listener is added after currentItem is set, so that first selection does not
            // call onPageSelected.
            mViewPager!!.addOnPageChangeListener(listener)
        }
    }

    // Reuses a page the child manager restored under the pager's tag, else creates a new one.
    private fun pageAt(position: Int): ListSearchFragment =
        childFragmentManager.findFragmentByTag("android:switcher:${mViewPager?.id}:$position") as? ListSearchFragment
            ?: ListSearchFragment.newInstance()

    private fun clearTabs() {
        if (mViewPager != null) {
            mViewPager!!.adapter = null
        }
    }

    override fun onResume() {
        super.onResume()
        DataHandler.getInstance().loadEventList() // load EventList when re enter view

    }

    /**
     * getItem returns the instances built in setup; FragmentPagerAdapter calls it only when no
     * fragment exists under the page's tag.
     */
    private inner class ViewPagerAdapter(manager: FragmentManager) : FragmentPagerAdapter(manager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * The two lists stay index-aligned because addFragment is the only method that adds to
         * them and always appends to both.
         */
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

        override fun getPageTitle(position: Int): CharSequence? {
            return mFragmentTitleList[position]
        }
    }

    val listener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        override fun onPageSelected(position: Int) {
            // Keeping the position here lets a later setup reopen the same tab; for example, after
            // choosing Branded (2), the next setup sets currentItem to 2.
            mTabOnInit = position
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }
}
