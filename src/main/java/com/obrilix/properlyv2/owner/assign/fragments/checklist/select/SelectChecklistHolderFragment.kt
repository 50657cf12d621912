/*
 * Runs the checklist-choosing step of an assign flow. It shows a pager with a property tab and,
 * when any published or independent assignable checklists exist, a library tab. Each tab is a
 * SelectChecklistFragment with its own presenter. Presenters report selection changes through the
 * AssignChecklistHolderListener callbacks, which store the list in mJobs and push it to both
 * presenters so the tabs stay in step. The action button hands mJobs to the host's AssignListener.
 * canCreateChecklists must be called before onCreateView, because presenters read the flag only
 * when they are built.
 */
package com.obrilix.properlyv2.owner.assign.fragments.checklist.select

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.misc.IntentKeys
import com.obrilix.properlyv2.classes.misc.analytics.AnalyticsHandler
import com.obrilix.properlyv2.classes.misc.analytics.EVENT_ORIGIN_CHECKLIST_OPENED_COPIED_ENUM
import com.obrilix.properlyv2.model.data.JobData
import com.obrilix.properlyv2.model.datalayer.DataHandler
import com.obrilix.properlyv2.model.datalayer.JobDataHandler
import com.obrilix.properlyv2.owner.assign.AssignListener
import com.obrilix.properlyv2.owner.job.detail.JobDetailActivity
import com.google.android.material.tabs.TabLayout

class SelectChecklistHolderFragment : Fragment(), AssignChecklistHolderListener {

    private var mListener: AssignListener? = null
    private var mViewPager: ViewPager? = null
    private var mBtnAction: Button? = null
    private var mViewPagerAdapter: ViewPagerAdapter? = null
    private var mTabLayout: TabLayout? = null
    /**
     * Current selection shared by both tabs. checkListUpdate replaces it, and the action button
     * sends it.
     */
    private var mJobs: ArrayList<JobData>? = null
    private var mPropertyId: String? = null
    private var presenterProperty: SelectChecklistPresenter? = null
    private var presenterPublished: SelectChecklistPresenter? = null
    /**
     * Read from the "do_job" argument. It only changes the property tab's no-checklist text.
     */
    private var doJobMode = false
    private var createChecklistPermission = true
    /**
     * Job last opened in JobDetailActivity, kept until onActivityResult consumes it.
     */
    private var mDetailJob: JobData? = null

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_select_checklist_holder, container, false)
        mViewPager = view.findViewById(R.id.view_pager)
        mTabLayout = view.findViewById(R.id.tab_layout)
        mBtnAction = view.findViewById(R.id.btn_action)
        // A missing or non-list "jobIds" value, including a null list passed to newInstance, falls
        // back to an empty list. Elements are cast unchecked.
        mJobs = if (arguments?.getSerializable("jobIds") is ArrayList<*>) {
            arguments?.getSerializable("jobIds") as ArrayList<JobData>
        } else {
            ArrayList()
        }
        mPropertyId = arguments?.getString("propertyId")
        // Sends mJobs as it stands at click time, so an empty selection goes out as an empty list,
        // not null.
        mBtnAction?.setOnClickListener {
            mListener?.checklistsSelected(mJobs)
        }
        // The `!!` throws if the fragment was built without arguments; newInstance always sets
        // them.
        doJobMode = arguments!!.getBoolean("do_job", false)
        // Must come after the arguments are read, because the presenters are built from
        // mPropertyId, mJobs and doJobMode.
        setUpTabsAndToolbar()
        return view
    }

    /**
     * A no-checklist choice reaches the AssignListener as null, unlike the empty list the button
     * would send.
     */
    override fun nullChecklistSelected() {
        mListener?.checklistsSelected(null)
    }

    /**
     * Both presenters get the same list, so a selection made on one tab shows up on the other.
     */
    override fun checkListUpdate(jobs: ArrayList<JobData>?) {
        mJobs = jobs
        presenterProperty?.updateJobs(jobs)
        presenterPublished?.updateJobs(jobs)
    }

    override fun showDetailView(jobData: JobData) {
        // Only checklists with publisher data pass their jobId to analytics; others pass null.
        val chkType = jobData.getPublisherData() != null
        AnalyticsHandler.getInstance()
                .checklistOpened(EVENT_ORIGIN_CHECKLIST_OPENED_COPIED_ENUM.checklist_selection,
                        if (chkType) jobData.jobId else null,
                        AnalyticsHandler.getChecklistTypeFromJobData(jobData))
        mDetailJob = jobData
        val intent = Intent(activity, JobDetailActivity::class.java)
        intent.putExtra("jobId", jobData.jobId)
        intent.putExtra("title", jobData.title)
        intent.putExtra("assignable", true)
        startActivityForResult(intent, IntentKeys.REQUEST_CODE_ASSIGN_FLOW)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // An OK for REQUEST_CODE_ASSIGN_FLOW hands the checklist opened in showDetailView to the tab
        // on screen, which selects it when it resumes, as it does for its own detail view.
        val job = mDetailJob
        // Cleared before the checks, so a cancelled or unrelated result cannot leave a stale job
        // for a later result.
        mDetailJob = null
        if (resultCode == Activity.RESULT_OK && requestCode == IntentKeys.REQUEST_CODE_ASSIGN_FLOW && job != null) {
            (mViewPagerAdapter?.getItem(mViewPager!!.currentItem) as? SelectChecklistFragment)?.checklistSelectedInDetailView(job)
        }
    }

    private fun setUpTabsAndToolbar() {
        mViewPagerAdapter = ViewPagerAdapter(childFragmentManager)
        val property = SelectChecklistFragment.newInstance()
        property.setHasOptionsMenu(true)
        // The property tab's presenter gets canEdit true, while the library tab's gets false.
        presenterProperty = SelectChecklistPropertyPresenter(property, mPropertyId, mJobs, this, true)
        presenterProperty!!.canCreateChecklists(createChecklistPermission)
        if (doJobMode) {
            presenterProperty!!.overrideNoChecklistString(R.string.h_assign_start_without_checklist)
        }
        val propertyTitle = getString(R.string.property)
        mViewPagerAdapter!!.addFragment(property, propertyTitle)
        // Copies the published list into a new ArrayList, so appending the independent checklists
        // does not change the handler's list.
        val publishedChecklists = ArrayList(JobDataHandler.getInstance().publishedAssignableDataList)
        publishedChecklists.addAll(JobDataHandler.getInstance().independentAssignableDataList)
        // The library tab is added only when the combined list is non-empty, so the pager has one
        // or two pages.
        if (publishedChecklists.size > 0) {
            val published = SelectChecklistFragment.newInstance()
            published.setHasOptionsMenu(true)
            // The `!!` throws if no "propertyId" argument was given, but only when a library tab
            // is built.
            presenterPublished = SelectChecklistPresenter(published, publishedChecklists, mJobs, this, false, mPropertyId!!)
            presenterPublished!!.canCreateChecklists(createChecklistPermission)
            val publishedTitle = getString(R.string.checklist_library)
            mViewPagerAdapter!!.addFragment(published, publishedTitle)
        }
        if (mViewPager != null && mTabLayout != null) {
            mViewPager!!.adapter = mViewPagerAdapter
            // A limit of 2 covers both pages, so neither tab's fragment is destroyed while it is
            // off screen.
            mViewPager!!.offscreenPageLimit = 2
            mTabLayout!!.setupWithViewPager(mViewPager)
            mTabLayout!!.setSelectedTabIndicatorColor(ContextCompat.getColor(requireActivity(), R.color.white))
            mViewPagerAdapter!!.notifyDataSetChanged()
        }
    }

    override fun onResume() {
        super.onResume()
        if (activity != null && (activity as AppCompatActivity).supportActionBar != null) {
            (activity as AppCompatActivity).supportActionBar!!.setTitle(R.string.h_assign_choose_checklist)
        }
        // Reloads the event list on every resume, including returns from JobDetailActivity.
        DataHandler.getInstance().loadEventList()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement AssignListener; otherwise this cast throws.
        mListener = context as AssignListener?
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    /**
     * Holds the page fragments itself, so getItem returns the same instances the presenters were
     * built with, which onActivityResult relies on. Only the visible page is resumed.
     */
    private class ViewPagerAdapter internal constructor(manager: FragmentManager) : FragmentPagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        private val mFragmentList = ArrayList<Fragment>()
        private val mFragmentTitleList = ArrayList<String>()

        override fun getItem(position: Int): Fragment {
            return mFragmentList[position]
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }

        /**
         * Fragments and titles are kept in parallel lists and matched by index.
         */
        fun addFragment(fragment: Fragment, title: String) {
            mFragmentList.add(fragment)
            mFragmentTitleList.add(title)
        }

        override fun getPageTitle(position: Int): CharSequence {
            return mFragmentTitleList[position]
        }
    }

    /**
     * Only affects presenters built afterwards, so it must be called before the view is created.
     */
    fun canCreateChecklists(createChecklistPermission: Boolean) {
        this.createChecklistPermission = createChecklistPermission
    }

    companion object {

        /**
         * The list is stored as a Serializable under "jobIds" and read back in onCreateView.
         */
        fun newInstance(propertyId: String?, mJobData: ArrayList<JobData>?, doJobMode: Boolean): SelectChecklistHolderFragment {
            val fragment = SelectChecklistHolderFragment()
            val bundle = Bundle()
            bundle.putString("propertyId", propertyId)
            bundle.putSerializable("jobIds", mJobData)
            bundle.putBoolean("do_job", doJobMode)
            fragment.arguments = bundle
            return fragment
        }
    }
}
