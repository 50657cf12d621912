/*
 * Shows one sorted list of events from DataHandler, chosen by a type argument: to-do, watch,
 * calendar or history. The adapter, sticky-header decoration and view model are built in onCreate,
 * so they outlive the view. The view itself is wired up each time the view stub inflates. The
 * fragment observes DataHandler's EVENT channel only between onResume and onPause. Each reply
 * reaches update(), which hides the spinner, attaches the empty view and recounts the adapter.
 * Swipe-to-refresh and the cancel-request dialog both start reloads, and those reloads come back
 * through update().
 */
package com.obrilix.properlyv2.owner.calendar

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper
import com.obrilix.properlyv2.classes.misc.CheckNetwork
import com.obrilix.properlyv2.classes.misc.EmptyRecyclerView
import com.obrilix.properlyv2.classes.misc.EmptyViewHandler
import com.obrilix.properlyv2.classes.misc.ErrorMessageHandler
import com.obrilix.properlyv2.classes.misc.IntentKeys
import com.obrilix.properlyv2.classes.misc.MixpanelHandler
import com.obrilix.properlyv2.classes.misc.OnSingleClickListener
import com.obrilix.properlyv2.classes.misc.analytics.AnalyticsHandler
import com.obrilix.properlyv2.classes.misc.analytics.EVENT_ORIGIN_ASSIGN_ENUM
import com.obrilix.properlyv2.classes.misc.ui.BaseViewStubFragment
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity
import com.obrilix.properlyv2.model.ObserverData
import com.obrilix.properlyv2.model.datalayer.DataHandler
import com.obrilix.properlyv2.model.datalayer.EventDataHandler
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler
import com.obrilix.properlyv2.model.datalayer.Status
import com.obrilix.properlyv2.owner.activity.StickyHeaderHistoryListener
import com.obrilix.properlyv2.owner.assign.AssignJobActivity
import com.obrilix.properlyv2.owner.calendar.filter.FiltersActivity
import com.obrilix.properlyv2.owner.preview.JobDetailHostViewModel
import com.obrilix.properlyv2.owner.preview.JobDetailHostViewModelFactory
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration

import java.util.Observable
import java.util.Observer

/**
 * Observes DataHandler replies and receives cancel callbacks from the adapter rows. mFirstStartup
 * links the startup path to the observer path.
 */
class CalendarListFragment : BaseViewStubFragment(), Observer, CalendarRecyclerAdapter.CalenderClickListener {

    /**
     * Stays true until EventDataHandler sends its first successful reply. Until then, resumes load
     * history and a reinflated view keeps the spinner visible. The empty view is also only
     * attached by update().
     */
    private var mFirstStartup = true

    private var mRecyclerView: EmptyRecyclerView? = null
    private var mRecyclerAdapter: CalendarRecyclerAdapter? = null
    private var mHeadersDecor: StickyRecyclerHeadersDecoration? = null
    private var mSwipeContainer: SwipeRefreshLayout? = null
    private var mProgressBar: ProgressBar? = null
    private var mHeaderTouchListener: StickyHeaderHistoryListener? = null
    private var mEmptyView: View? = null
    private var mTextEditFilters: TextView? = null
    private var mTouchLayoutTextEditFilters: RelativeLayout? = null
    private var mConstraintLayoutFiltersActive: ConstraintLayout? = null
    private var mAdBanner: View? = null
    /**
     * Holds an EventDataHandler sort-type constant. It is 0 when the argument is missing.
     */
    private var mType = 0
    private var mPropertyId: String? = null
    private var mPropertyTitle: String? = null
    private var mViewModel: JobDetailHostViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireArguments() throws if the fragment was built without arguments; newInstance
        // always sets them. The "propertyId" and "title" keys must match the ones newInstance
        // writes. A key newInstance skipped reads back as null.
        mType = requireArguments().getInt(TYPE, 0)
        mPropertyId = requireArguments().getString("propertyId")
        mPropertyTitle = requireArguments().getString("title")

        // The adapter is created once per fragment instance, not per view. After the view is
        // recreated, the same adapter and its counts are attached to the new RecyclerView.
        mRecyclerAdapter = CalendarRecyclerAdapter(context, mPropertyId, mPropertyTitle, mType, this)
        mRecyclerAdapter!!.updateListener(this)
        // The decoration reads header ids from the adapter to draw sticky section headers. It must
        // be invalidated whenever the counts change; see refreshAdapter.
        mHeadersDecor = StickyRecyclerHeadersDecoration(mRecyclerAdapter)
        // Scoped to this fragment and given the shared RequestsDataHandler. It is used only by
        // cancelJobRequest.
        mViewModel = ViewModelProvider(this,
            JobDetailHostViewModelFactory(RequestsDataHandler.getInstance()))
            .get(JobDetailHostViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        // Registering here and removing in onPause means replies arriving while the fragment is
        // paused are not delivered. The refreshAdapter call below picks up anything that changed
        // meanwhile.
        DataHandler.getInstance().addObserver(DataHandler.EVENT, this)

        // type 3 shows the history list
        if (mFirstStartup && mType == EventDataHandler.SORT_TYPE_HISTORY) {
            DataHandler.getInstance().loadHistoryEventList()
        }
        refreshAdapter()
        checkFilterBanner()
        // Still null if the view stub has not been inflated yet.
        if (mAdBanner != null) {
            ProperlyHelper
                .setAdBannerView(context, "calendarPage", mAdBanner)
        }
    }

    override fun onPause() {
        super.onPause()
        DataHandler.getInstance().deleteObserver(DataHandler.EVENT, this)
    }

    override fun onCreateViewAfterViewStubInflated(inflatedView: View, savedInstanceState: Bundle?) {
        mEmptyView = inflatedView.findViewById(R.id.h_calendar_empty)
        mRecyclerView = inflatedView.findViewById(R.id.h_activity_recycler_card)
        mSwipeContainer = inflatedView.findViewById(R.id.swipeContainer_OwnerRequest)
        mProgressBar = inflatedView.findViewById(R.id.h_activity_progress_bar)
        mTextEditFilters = inflatedView.findViewById(R.id.txtFilterEdit)
        mTouchLayoutTextEditFilters = inflatedView.findViewById(R.id.rlTxtFilterEdit)
        mConstraintLayoutFiltersActive = inflatedView.findViewById(R.id.constraintLayoutFiltersActive)
        mAdBanner = inflatedView.findViewById(R.id.adBannerLayout)
        // Data already arrived in an earlier view, so the new spinner is hidden immediately
        // instead of waiting for a reply.
        if (!mFirstStartup) {
            mProgressBar!!.visibility = View.GONE
        }
        // A newly inflated RecyclerView has no adapter, so this block runs once per inflation. The
        // guard stops the decoration and touch listener being added twice to the same view. Adding
        // them twice would draw headers twice.
        if (mRecyclerView!!.adapter == null) {
            mRecyclerView!!.layoutManager = LinearLayoutManager(context)
            mRecyclerView!!.adapter = mRecyclerAdapter
            mRecyclerView!!.addItemDecoration(mHeadersDecor!!)

            // setup refresh listener which triggers new data loading
            mSwipeContainer!!.setOnRefreshListener(onRefreshListener)
            // configure the refreshing colors
            mSwipeContainer!!.setColorSchemeResources(R.color.colorPrimary,
                R.color.white)

            // Routes taps on the sticky headers through the shared decoration. The registered
            // click handler ignores its arguments.
            mHeaderTouchListener = StickyHeaderHistoryListener(mRecyclerView!!,
                mHeadersDecor)
            mHeaderTouchListener!!.setOnHeaderClickListener(StickyHeaderHistoryListener.OnHeaderClickListener { header, position, headerId -> })
            mRecyclerView!!.addOnItemTouchListener(mHeaderTouchListener!!)
        }
        // On recreation the data is already loaded. The counts and empty view are set up now
        // rather than waiting for the next update() call.
        if (!mFirstStartup) {
            refreshAdapter()
            mRecyclerView!!.setEmptyView(mEmptyView)
            checkEmptyView(true)
        }


        // filters
        mTextEditFilters!!.paintFlags = mTextEditFilters!!.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        // Opens the filter screen for this property. When the user comes back, onResume calls
        // checkFilterBanner again, which shows any filter change.
        mTouchLayoutTextEditFilters!!.setOnClickListener {
            val intent: Intent =
                Intent(context, FiltersActivity::class.java)
            intent.putExtra("propertyId", mPropertyId)
            startActivityForResult(intent, IntentKeys.REQUEST_CODE_FILTER)
        }

        checkFilterBanner()

        ProperlyHelper.setAdBannerView(context, "calendarPage", mAdBanner)
    }

    override fun getViewStubLayoutResource(): Int = R.layout.activities_fragment

    /**
     * Cleared so that late update() calls or refresh callbacks see null and skip touching views
     * that are gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mRecyclerView = null
        mSwipeContainer = null
        mProgressBar = null
        mEmptyView = null
    }

    /**
     * A refresh reply can arrive after onDestroyView has set the container to null.
     */
    private fun dismissSwipeContainer() {
        if (mSwipeContainer != null) {
            mSwipeContainer!!.isRefreshing = false
        }
    }

    /**
     * Reloads the event list on refresh, and the history list for the history type
     */
    private val onRefreshListener =
        SwipeRefreshLayout.OnRefreshListener {
            // The history type reloads both lists. The event list is reloaded for every type, and
            // both replies come back through update().
            if (mType == EventDataHandler.SORT_TYPE_HISTORY) {
                DataHandler.getInstance().loadHistoryEventList()
            }
            DataHandler.getInstance().loadEventList()
        }

    /**
     * Casts data to ObserverData, so any other payload throws ClassCastException. A successful
     * reply (bool) from EventDataHandler ends first startup, and any successful reply stops the
     * swipe spinner. The adapter is recounted when it is empty or when the reply reports changed
     * data with a positive size. For example, a 5-item adapter with dataChanged=true and size=0 is
     * left as it is.
     */
    override fun update(observable: Observable, data: Any) {
        val reply = data as ObserverData
        if (reply.bool) {
            if (observable is EventDataHandler) {
                if (mProgressBar != null) {
                    mProgressBar!!.visibility = View.GONE
                }
                if (mRecyclerView != null) {
                    mRecyclerView!!.setEmptyView(mEmptyView)
                }
                mFirstStartup = false
            }
            dismissSwipeContainer()
        }
        if (mRecyclerAdapter!!.itemCount == 0 ||
            reply.dataChanged && reply.size > 0) {
            refreshAdapter()
            // checkEmptyView calls getString and reads activity, both of which need the fragment
            // to be attached.
            if (isAdded && activity != null) {
                if (mRecyclerView != null) {
                    checkEmptyView(true)
                }
            }
        }
    }

    /**
     * The banner shows only for the calendar type when DataHandler holds non-null filters for this
     * property. Every other case hides it.
     */
    private fun checkFilterBanner() {
        if (mConstraintLayoutFiltersActive != null) {
            if (mType == EventDataHandler.SORT_TYPE_CALENDAR && DataHandler.getInstance().getFilters(mPropertyId) != null) {
                mConstraintLayoutFiltersActive!!.visibility = View.VISIBLE
            } else {
                mConstraintLayoutFiltersActive!!.visibility = View.GONE
            }
        }
    }

    /**
     * The shared click listener opens CalendarActivity in history mode for the same property and
     * title. Types that match no branch below leave the empty view untouched. With active filters,
     * the calendar type hides the history button. The history type always hides it.
     */
    private fun checkEmptyView(showHistoryButton: Boolean) {
        val clickListener: OnSingleClickListener =
            object : OnSingleClickListener() {
                override fun onSingleClick(view: View) {
                    MixpanelHandler.getInstance().TabChanged("calendar")
                    val intent1: Intent = Intent(activity,
                        CalendarActivity::class.java)
                    intent1.putExtra("isHistory", true)
                    intent1.putExtra("propertyId", mPropertyId)
                    intent1.putExtra("title", mPropertyTitle)
                    // Throws if the fragment has been detached by the time the button is tapped.
                    activity!!.startActivity(intent1)
                }
            }
        when (mType) {
            EventDataHandler.SORT_TYPE_TODO -> {
                EmptyViewHandler.setCalendarEmptyView(showHistoryButton, mEmptyView, getString(R.string.h_calendar_empty_to_do_desc),
                    getString(R.string.showHistory), getString(R.string.h_calendar_empty_to_do_title),
                    R.drawable.ic_empty_to_do, clickListener)
            }
            EventDataHandler.SORT_TYPE_WATCH -> {
                EmptyViewHandler.setCalendarEmptyView(showHistoryButton, mEmptyView, getString(R.string.h_calendar_empty_watch_desc),
                    getString(R.string.showHistory), getString(R.string.h_calendar_empty_watch_title),
                    R.drawable.ic_empty_watch, clickListener)
            }
            EventDataHandler.SORT_TYPE_CALENDAR -> {
                if (DataHandler.getInstance().getFilters(mPropertyId) != null) {
                    // This variant uses the filter-specific text, so an empty list is explained by
                    // the active filter.
                    EmptyViewHandler.setCalendarEmptyView(false, mEmptyView,
                        getString(R.string.h_calendar_empty_view_desc_with_filter),
                        getString(R.string.showHistory), getString(R.string.country_code_all),
                        R.drawable.ic_empty_calendar, clickListener)
                } else {
                    EmptyViewHandler.setCalendarEmptyView(showHistoryButton, mEmptyView,
                        getString(R.string.h_calendar_empty_view_desc),
                        getString(R.string.showHistory), getString(R.string.country_code_all),
                        R.drawable.ic_empty_calendar, clickListener)
                }
            }
            EventDataHandler.SORT_TYPE_HISTORY -> {
                EmptyViewHandler.setCalendarEmptyView(false, mEmptyView, getString(R.string.h_calendar_empty_history_desc),
                    getString(R.string.showHistory), getString(R.string.h_activity_list_title_history),
                    R.drawable.ic_empty_calendar, clickListener)
            }
        }
    }

    /**
     * Both fields are checked for null because onResume and update() can run before or after the
     * view exists. Counts are updated first so the headers are rebuilt from fresh data.
     */
    private fun refreshAdapter() {
        if (mRecyclerAdapter != null) {
            mRecyclerAdapter!!.updateCounts()
        }
        if (mHeadersDecor != null) {
            mHeadersDecor!!.invalidateHeaders()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the warning request code is handled here. A RESULT_OK without a data intent makes
        // data!! throw.
        if (resultCode == Activity.RESULT_OK && requestCode == IntentKeys.REQUEST_CODE_WARNING) {
            AnalyticsHandler.getInstance().assignJobEvent(EVENT_ORIGIN_ASSIGN_ENUM.calendar, null, null)
            // Passes the requestId and eventId returned by the warning screen on to
            // AssignJobActivity.
            val jobIntent: Intent = Intent(activity, AssignJobActivity::class.java)
                .putExtra("requestId", data!!.getStringExtra("requestId"))
            jobIntent.putExtra("eventId", data.getStringExtra("eventId"))
            startActivity(jobIntent)
        }
    }

    /**
     * Asks for confirmation, then calls backend to cancel the request
     */
    override fun cancelJobRequest(jobRequestId: String) {
        // Nothing is sent unless the user confirms. Choosing No just closes the dialog.
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        builder.setMessage(R.string.cancel_request_confirmation)
            .setTitle(R.string.warning)
            .setPositiveButton(R.string.yes
            ) { dialog, id ->
                val context: Context? = context
                // When the context is null or there is no network, no request is sent and only a
                // toast is shown.
                if (context != null && CheckNetwork.checkInternet(context)) {
                    initProgressDialog()
                    // The LiveData is observed with the fragment as lifecycle owner. On SUCCESS
                    // the event list is reloaded so the cancelled request disappears through
                    // update(). On ERROR the message is logged and shown. Both outcomes close the
                    // progress dialog.
                    mViewModel!!.cancelRequest(jobRequestId)
                        .observe(this,
                            { resource ->
                                if (resource.status == Status.SUCCESS) {
                                    DataHandler.getInstance().loadEventList()
                                    dismissProgressDialog()
                                }
                                if (resource.status == Status.ERROR) {
                                    Log.e("cancelJobRequest",
                                        resource.message.toString())
                                    ErrorMessageHandler.handleAWSerror(resource.message)
                                    dismissProgressDialog()
                                }
                            })
                } else {
                    Toast.makeText(context,
                        R.string.no_internet_connection,
                        Toast.LENGTH_SHORT)
                        .show()
                }
            }
            .setNegativeButton(R.string.no, null)
        builder.show()
    }


    /**
     * Does something only when the host is a ProperlyBaseActivity; with any other host the call
     * has no effect.
     */
    fun initProgressDialog() {
        val context: Context? = context
        if (context is ProperlyBaseActivity) {
            context.initProgressDialog()
        }
    }

    fun dismissProgressDialog() {
        val context: Context? = context
        if (context is ProperlyBaseActivity) {
            context.dismissProgressDialog()
        }
    }

    companion object {
        private const val TYPE = "type"
        /**
         * Generates Java overloads with one, two or three parameters.
         */
        @JvmOverloads
        fun newInstance(type: Int, propertyId: String? = null,
                        propertyTitle: String? = null): CalendarListFragment {
            val fragment = CalendarListFragment()
            val args = Bundle()
            // A null propertyId and an empty title are left out of the bundle, so onCreate reads
            // them as null.
            if (propertyId != null) {
                args.putString("propertyId", propertyId)
            }
            if (!TextUtils.isEmpty(propertyTitle)) {
                args.putString("title", propertyTitle)
            }
            args.putInt(TYPE, type)
            fragment.arguments = args
            return fragment
        }
    }
}
