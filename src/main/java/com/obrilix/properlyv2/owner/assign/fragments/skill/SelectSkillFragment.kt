/*
 * Lists skills for selection on top of the shared search-list fragment, adding pull-to-refresh, a
 * bottom action button and its own launch of the skill view screen. The view model is created once
 * in onViewCreated, and loadSkills(true) runs on each swipe. The bottom button forwards to
 * mPresenter. newInstance stores the two flags as arguments under "optionsMenu" and "completion".
 */
package com.obrilix.properlyv2.owner.assign.fragments.skill

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.lifecycle.ViewModelProvider

import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.misc.MySwipeLayout
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity
import com.obrilix.properlyv2.model.datalayer.SkillDataHandler
import com.obrilix.properlyv2.owner.search.ListSearchFragment
import com.obrilix.properlyv2.shared.skills.list.SkillViewModel
import com.obrilix.properlyv2.shared.skills.list.SkillViewModelFactory
import com.obrilix.properlyv2.shared.skills.view.SkillViewActivity

class SelectSkillFragment : ListSearchFragment() {
    private var mViewModel: SkillViewModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Set before super.onCreateView so the base class has it when it inflates the view.
        layoutResourceId = R.layout.fragment_search_button
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // skill view model
        if (mViewModel == null) {
            // The null check keeps an existing view model when the view is created again on the
            // same fragment instance; the provider is scoped to getLifeCycleOwner().
            mViewModel = ViewModelProvider(getLifeCycleOwner(), SkillViewModelFactory(SkillDataHandler.getInstance())).get(SkillViewModel::class.java)
        }

        // on swipe refresh
        val swipeRefreshLayout = requireView().findViewById<MySwipeLayout>(R.id.swipeContainer_OwnerProperty)
        // The progress dialog covers the wait, not the swipe spinner. dismissSwipeContainer runs
        // right after subscribing, and the dialog closes only when a resource with non-null data
        // arrives, so updates without data leave it showing.
        swipeRefreshLayout.setOnRefreshListener {

            // show progress
            if (requireActivity() is ProperlyBaseActivity) (requireActivity() as ProperlyBaseActivity).initProgressDialog()

            // load skills
            mViewModel!!.loadSkills(true).observe(viewLifecycleOwner) { resource ->
                if (resource.data == null) return@observe

                // hide progress
                if (requireActivity() is ProperlyBaseActivity) (requireActivity() as ProperlyBaseActivity).dismissProgressDialog()

                // scroll results to the top
                if (mRecyclerView != null && mRecyclerView.adapter != null) {
                    // Skipped on an empty list, which has no position 0.
                    if (mRecyclerView.adapter!!.itemCount > 0) {
                        mRecyclerView.scrollToPosition(0)
                    }
                }
            }

            // disable swipe refresh
            dismissSwipeContainer()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // bottom action button
        val actionButton = requireView().findViewById<Button>(R.id.btnAction)
        // Taps do nothing until mPresenter is set.
        actionButton.setOnClickListener { if (mPresenter != null) mPresenter.bottomAction() }
    }

    override fun startActivity(activity: Class<*>, bundle: Bundle?) {
        when(activity) {
            SkillViewActivity::class.java -> {
                val intent = Intent(context, activity)
                bundle?.let { intent.putExtras(it) }
                // CLEAR_TOP reuses a SkillViewActivity already in the back stack and finishes the
                // activities above it instead of stacking another copy; extras are added only when
                // a bundle was given.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
            }
            else -> super.startActivity(activity, bundle)
        }
    }

    companion object {
        fun newInstance(): SelectSkillFragment {
            return newInstance(false, false)
        }

        fun newInstance(options: Boolean, showCompletion: Boolean): SelectSkillFragment {
            val bundle = Bundle()
            // Both booleans are stored with putSerializable, so readers must fetch them by these
            // exact keys.
            bundle.putSerializable("optionsMenu", options)
            bundle.putSerializable("completion", showCompletion)
            val fragment = SelectSkillFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
