/*
 * Shows a cleaner's job history in a swipe-to-refresh list. The fragment gets a HistoryViewModel,
 * observes its history list to refresh the adapter, and starts a load whose status stream stops
 * the spinner and progress bar or reports an error. The adapter, empty-view texts and click
 * handling are built in onActivityCreated, which runs after onViewCreated, so the history observer
 * only refreshes once mRecyclerAdapter has been set. Tapping an item either shows a notice for
 * jobs that are no longer available or opens JobDetailActivity, and a swipe reruns the same load.
 */
package com.obrilix.properlyv2.cleaner.history

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper
import com.obrilix.properlyv2.classes.misc.EmptyRecyclerView
import com.obrilix.properlyv2.classes.misc.ErrorMessageHandler
import com.obrilix.properlyv2.classes.misc.MixpanelHandler
import com.obrilix.properlyv2.classes.misc.MySwipeLayout
import com.obrilix.properlyv2.cleaner.detailactivity.JobDetailActivity
import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler
import com.obrilix.properlyv2.model.datalayer.Status
import com.obrilix.properlyv2.shared.CommunicationHandler
import com.calravan.api.graphql.type.JobStatus

class HistoryFragment : Fragment() {
    /**
     * Kept as a field, so a recreated view reuses the view model this fragment already has.
     */
    private var mViewModel: HistoryViewModel? = null
    /**
     * Null until onActivityCreated runs; both observers have to tolerate that.
     */
    private var mRecyclerAdapter: HistoryRecyclerAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.requests_cleaner_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The ViewModel is fetched only when this fragment instance has none yet; historyList is
        // observed for each new view, as the observer ends with the view it was registered on.
        if (mViewModel == null) {
            val factory = HistoryViewModelFactory(RequestsDataHandler.getInstance())
            mViewModel = ViewModelProvider(this, factory).get(HistoryViewModel::class.java)
        }

        // Bound to the view lifecycle; a null list, or an emission that arrives while the adapter
        // is still missing, leaves the shown rows unchanged.
        mViewModel!!.getHistoryList().observe(viewLifecycleOwner) { jobRequests ->
            if (jobRequests != null) {
                if (mRecyclerAdapter != null) {
                    mRecyclerAdapter!!.refresh(jobRequests)
                }
            }
        }
        loadRequests()
    }

    /**
     * Each call asks the view model for a new load and watches its status. It returns without
     * doing anything if there is no view model or the view model returns no LiveData. It runs once
     * per new view and again on every swipe refresh.
     */
    private fun loadRequests() {
        if (mViewModel == null) {
            return
        }
        val liveData = mViewModel!!.loadRequests()
            ?: return
        // Each call registers another observer, tied to the current view, so these observers end
        // with that view.
        liveData.observe(viewLifecycleOwner) { resource ->
            if (resource.status == Status.SUCCESS) {
                val recyclerView = requireView().findViewById<EmptyRecyclerView>(R.id.recycler_view)
                // The empty view is attached only after a successful load, so it does not flash
                // before any data has arrived.
                recyclerView.setEmptyView(requireView().findViewById(R.id.empty_view))
                requireView().findViewById<MySwipeLayout>(R.id.swipeContainer).isRefreshing = false
                requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                // The activity reference can already be gone when a late result arrives, so the
                // scroll check is skipped in that case.
                if (isAdded && activity != null) {
                    ProperlyHelper.checkScrollability(requireView().findViewById<RecyclerView>(R.id.recycler_view), activity)
                }
            } else if (resource.status == Status.ERROR) {
                requireView().findViewById<MySwipeLayout>(R.id.swipeContainer).isRefreshing = false
                requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                // Only the message text goes to the shared error handler; the list keeps whatever
                // rows it had.
                ErrorMessageHandler.handleAWSerror(resource.message)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The empty-view layout is shared, so its title and description are set here to
        // history-specific strings.
        requireView().findViewById<TextView>(R.id.txtEmptyViewTitle).text = requireActivity().getString(R.string.c_job_history)
        requireView().findViewById<TextView>(R.id.txtEmptyViewDescription).text = requireActivity().getString(R.string.c_job_history_desc)
        // The fix button inside the shared empty view does not apply to history, so it is hidden.
        requireView().findViewById<View>(R.id.empty_view).findViewById<View>(R.id.btnFix).visibility = View.GONE

        requireView().findViewById<EmptyRecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(activity)
        mRecyclerAdapter = HistoryRecyclerAdapter(requireActivity(), object : HistoryRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(item: JobRequest) {
                // Jobs that are no longer available only show a notice instead of opening the details
                if (item.getStatus() == JobStatus.ACCEPTEDBYOTHERCLEANER) {
                    AlertDialog.Builder(requireContext())
                        .setTitle(R.string.request_unavailable)
                        .setMessage(R.string.request_unavailable_accepted_by_others)
                        .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                        .show()
                } else if (item.getStatus() == JobStatus.CANCELEDBYHOST) {
                    AlertDialog.Builder(
                            requireContext())
                        .setTitle(R.string.request_unavailable)
                        .setMessage(R.string.request_unavailable_canceled)
                        .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                        .show()
                } else if (item.getStatus() == JobStatus.CANCELEDBYCLEANER) {
                    AlertDialog.Builder(requireContext())
                        .setTitle(R.string.request_unavailable)
                        .setMessage(R.string.error_parse_JobRequestCancelled)
                        .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                        .show()
                } else {
                    // Any status other than the three unavailable ones opens the job details and
                    // logs the open with the "history" source.
                    MixpanelHandler.getInstance().CleanerOpenJob("history", item.getObjectId())
                    val intent = Intent(activity, JobDetailActivity::class.java)
                    // JobDetailActivity reads the job by the "requestId" extra and the pro flag by
                    // "isPro"; these keys have to match what it expects.
                    intent.putExtra("requestId", item.getObjectId())
                    intent.putExtra("isPro", item.isProspectProJob())
                    // CLEAR_TOP finishes any activities above an existing JobDetailActivity
                    // instead of stacking a second copy on top of them.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(intent)
                }
            }
        })
        requireView().findViewById<EmptyRecyclerView>(R.id.recycler_view).adapter = mRecyclerAdapter
        requireView().findViewById<MySwipeLayout>(R.id.swipeContainer)
            .setColorSchemeResources(R.color.colorPrimary, R.color.white)
        // A swipe only reruns loadRequests; the spinner is turned off again by that load's SUCCESS
        // or ERROR result.
        requireView().findViewById<MySwipeLayout>(R.id.swipeContainer).setOnRefreshListener { loadRequests() }
        // This runs on the still-empty list; it runs again after each successful load.
        ProperlyHelper.checkScrollability(requireView().findViewById<RecyclerView>(R.id.recycler_view), activity)
        requireView().findViewById<Button>(R.id.btnInviteClients).setOnClickListener {
            // Logs the share action with the "history" source and the number 2 before opening the
            // platform share flow.
            MixpanelHandler.getInstance().shareApp("history", 2)
            CommunicationHandler.shareApp(activity)
        }
    }

    companion object {
        /**
         * Takes no arguments, so the fragment needs no Bundle to start.
         */
        fun newInstance(): HistoryFragment {
            return HistoryFragment()
        }
    }

    interface HistorySelectedListener {
        fun openHistory(viewName: String?)
    }
}
