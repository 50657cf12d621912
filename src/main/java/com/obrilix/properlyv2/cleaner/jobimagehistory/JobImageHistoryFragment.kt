/*
 * Shows a property's earlier job images of one type as a list with an empty state and
 * swipe-to-refresh. onCreate reads the property id and type from the arguments set by newInstance.
 * onCreateView then builds the view model through the factory with those values, observes its data
 * to rebuild the adapter, and picks the empty-view text by type. onViewCreated wires the swipe
 * gesture to model.refresh(), so it relies on model having been set in onCreateView.
 */
package com.obrilix.properlyv2.cleaner.jobimagehistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.misc.EmptyRecyclerView
import com.obrilix.properlyv2.classes.misc.EmptyViewHandler
import com.obrilix.properlyv2.classes.misc.MySwipeLayout
import com.obrilix.properlyv2.domain.request.helper.ADDITIONAL_TYPE
import com.obrilix.properlyv2.domain.request.helper.PROBLEM_TYPE
import com.obrilix.properlyv2.domain.request.helper.VERIFICATION_TYPE
import com.obrilix.properlyv2.model.data.JobHistoryModel

class JobImageHistoryFragment : Fragment() {

    /**
     * Set in onCreateView and used later by the refresh listener, so it must not be read before
     * the view is created.
     */
    private lateinit var model: JobImageHistoryViewModel
    private lateinit var mType: String
    private lateinit var mPropertyId: String
    private lateinit var mAdapter: JobImageHistoryAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_job_image_history, container, false)

        // The provider is scoped to this fragment, so an existing view model is reused across
        // configuration changes and the factory's values only count on first creation.
        model = ViewModelProvider(
            this,
            JobImageHistoryViewModelFactory(this.mPropertyId!!, this.mType)
        ).get(JobImageHistoryViewModel::class.java)

        // Each emission hides the progress bar, stops the swipe spinner and swaps in a brand-new
        // adapter built from the result.
        model.data.observe(viewLifecycleOwner) {
            requireView().findViewById<ProgressBar>(R.id.progressBar3).visibility = View.GONE
            requireView().findViewById<MySwipeLayout>(R.id.swipeContainer).isRefreshing = false

            // A null data list becomes an empty adapter, so the list shows no rows instead of
            // throwing.
            mAdapter = if (it.data != null) {
                JobImageHistoryAdapter(this@JobImageHistoryFragment.requireContext(), it.data!!)
            } else {
                JobImageHistoryAdapter(this@JobImageHistoryFragment.requireContext(), ArrayList<JobHistoryModel>())
            }

            view.findViewById<EmptyRecyclerView>(R.id.recycler_view)
                .setAdapter(mAdapter)
        }

        view.findViewById<EmptyRecyclerView>(R.id.recycler_view)
            .setLayoutManager(LinearLayoutManager(context))
        view.findViewById<EmptyRecyclerView>(R.id.recycler_view).emptyView =
            view.findViewById(R.id.empty_view)

        // Only the three known types get their own empty title and description; any other type
        // leaves the empty view as the layout defines it.
        if (mType == VERIFICATION_TYPE) {
            EmptyViewHandler.setEmptyView(
                view.findViewById(R.id.empty_view), -1,
                getString(R.string.c_cleaner_job_image_history_verification_empty_title),
                getString(R.string.c_cleaner_job_image_history_verification_empty_desc)
            )
        } else if (mType == PROBLEM_TYPE) {
            EmptyViewHandler.setEmptyView(
                view.findViewById(R.id.empty_view), -1,
                getString(R.string.c_cleaner_job_image_history_problem_empty_title),
                getString(R.string.c_cleaner_job_image_history_problem_empty_desc)
            )
        } else if (mType == ADDITIONAL_TYPE) {
            EmptyViewHandler.setEmptyView(
                view.findViewById(R.id.empty_view), -1,
                getString(R.string.c_cleaner_job_image_history_other_empty_title),
                getString(R.string.c_cleaner_job_image_history_other_empty_desc)
            )
        }

        return view
    }


    companion object {
        /**
         * Argument keys shared by newInstance, which writes them, and onCreate, which reads them.
         */
        private const val ARGS_TYPE: String = "type"
        private const val ARGS_PROPERTY_ID: String = "propertyId"

        /**
         * Passing values through arguments rather than fields lets them survive when the framework
         * recreates the fragment.
         */
        fun newInstance(propertyId: String, type: String) =
            JobImageHistoryFragment()
                .apply {
                    arguments = Bundle().apply {
                        putString(ARGS_TYPE, type)
                        putString(ARGS_PROPERTY_ID, propertyId)
                    }
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The not-null assertions throw if the fragment was created without both arguments, for
        // example not through newInstance.
        mType = requireArguments().getString(ARGS_TYPE)!!
        mPropertyId = requireArguments().getString(ARGS_PROPERTY_ID)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<MySwipeLayout>(R.id.swipeContainer)
            .setColorSchemeResources(R.color.colorPrimary, R.color.white)
        requireView().findViewById<MySwipeLayout>(R.id.swipeContainer).setOnRefreshListener {
            model.refresh()
        }
    }
}
