/*
 * Hosts a tab pager whose only page is the checklist library list, built once while the view is
 * created. A list-search fragment is created, bound to a presenter for the full library, and
 * registered with its title in a pager adapter run by the child fragment manager. Page selection
 * and the showSkills/showChecklists calls record the chosen tab index. Selecting any index other
 * than the checklist one turns the options menu on. Visibility hints this fragment receives are
 * passed on to the child list.
 */
package com.obrilix.properlyv2.owner.checklistLibrary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.misc.analytics.AnalyticsHandler
import com.obrilix.properlyv2.classes.misc.analytics.EVENT_ORIGIN_SKILLS
import com.obrilix.properlyv2.owner.search.ListSearchFragment
import com.obrilix.properlyv2.shared.skills.list.SkillListFragment

class ChecklistParentFragment : Fragment() {

    /**
     * Last tab index chosen by page selection or by showSkills/showChecklists; it stays -1 until
     * one of them runs.
     */
    private var mTabOnInit: Int = -1
    private lateinit var mViewPagerAdapter: ViewPagerAdapter
    /**
     * Tab indexes compared against pager positions; the checklist list is the first page added, so
     * it sits at index 0.
     */
    private var POSITION_SKILLS: Int = 1
    private var POSITION_CHECKLISTS: Int = 0

    private var isViewShown = false

    internal var mViewPager: ViewPager? = null
    private var skillsFragment : SkillListFragment? = null
    private var allChecklistLibraryFragment : ListSearchFragment? = null
    private var allChecklistLibraryPresenter: ChecklistLibraryPresenter? = null


    companion object {

        /**
         * The property id may be null and is stored as is under the "propertyId" key of the
         * arguments bundle.
         */
        fun newInstance(propertyId: String?): ChecklistParentFragment {
            val args = Bundle()
            args.putString("propertyId", propertyId)
            val fragment = ChecklistParentFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_checklist_lib, container, false)
        mViewPager = view.findViewById(R.id.pager)
        // Starts with the visibility hint cleared; the override below passes this on to any child
        // list already created.
        userVisibleHint = false
        // Tabs are built only while isViewShown is false.
        if (!isViewShown) {
            setUpTabsAndToolbar()
        }
        return view
    }

    private fun setUpTabsAndToolbar() {
        // The adapter uses childFragmentManager, so the page fragments are nested under this
        // fragment's lifecycle.
        mViewPagerAdapter = ViewPagerAdapter(childFragmentManager)

        allChecklistLibraryFragment = ListSearchFragment.newInstance(true)
        // Binds the list fragment to a presenter for the full library type (TYPE_ALL), and keeps
        // the reference in a field.
        allChecklistLibraryPresenter = ChecklistLibraryPresenter(allChecklistLibraryFragment!!, true, null, LibraryAdapter.TYPE_ALL)
        // activity!! throws if the fragment is not attached when the tab title is read.
        mViewPagerAdapter.addFragment(allChecklistLibraryFragment!!, activity!!.getString(R.string.checklists))
        if (mViewPager != null) {
            mViewPager!!.adapter = mViewPagerAdapter
            // Keeps one page on each side of the current page alive.
            mViewPager!!.offscreenPageLimit = 1
            mViewPager!!.addOnPageChangeListener(listener)

            // Tells the pager to re-read the adapter's page count after it is attached.
            mViewPagerAdapter.notifyDataSetChanged()
        }
    }

    val listener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        // Example: selecting position 0 sets mTabOnInit to 0 and calls refreshOptionsMenu(false),
        // so the menu is hidden. Selecting position 1 shows the menu and logs the skill-list
        // analytics event.
        override fun onPageSelected(position: Int) {
            mTabOnInit = position
            refreshOptionsMenu(mTabOnInit != POSITION_CHECKLISTS)
            if (position == POSITION_SKILLS) {
                AnalyticsHandler.getInstance().openSkillList(EVENT_ORIGIN_SKILLS.library)
            }
        }

        override fun onPageScrollStateChanged(state: Int) {

        }
    }

    fun showSkills() {
        mTabOnInit = POSITION_SKILLS
        // The safe call does nothing until onCreateView has found the pager, but mTabOnInit is
        // still updated.
        mViewPager?.currentItem = mTabOnInit
    }

    fun showChecklists() {
        mTabOnInit = POSITION_CHECKLISTS
        mViewPager?.currentItem = mTabOnInit
    }

    /**
     * Only the visible page is moved to RESUMED; the other pages stay STARTED.
     */
    private inner class ViewPagerAdapter(manager: FragmentManager) : FragmentPagerAdapter(manager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * The two lists stay index-aligned because addFragment appends to both.
         */
        private val mFragmentList = ArrayList<Fragment>()
        private val mFragmentTitleList = ArrayList<String>()

        override fun getItem(position: Int): Fragment {
            // Returns the stored instance instead of creating a new one; an out-of-range position
            // throws.
            return mFragmentList[position]
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }

        fun addFragment(fragment: Fragment, title: String) {
            mFragmentList.add(fragment)
            mFragmentTitleList.add(title)
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return mFragmentTitleList[position]
        }
    }

    private fun clearTabs() {
        mViewPager?.adapter = null
    }

    fun refreshOptionsMenu() {
        refreshOptionsMenu(true)
    }

    fun refreshOptionsMenu(show: Boolean) {
        // Changes whether this fragment adds menu items, then asks the activity to rebuild its
        // menu; nothing is rebuilt while detached.
        setHasOptionsMenu(show)
        if (activity != null) {
            activity!!.invalidateOptionsMenu()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Child fragments may not be created yet while this fragment is already visible
        if (skillsFragment != null){
            skillsFragment?.userVisibleHint = isVisibleToUser
        }
        // The safe call skips forwarding when the checklist list has not been created yet.
        allChecklistLibraryFragment?.userVisibleHint = isVisibleToUser
    }

    fun showSearch(): Boolean {
        return true
    }
}
