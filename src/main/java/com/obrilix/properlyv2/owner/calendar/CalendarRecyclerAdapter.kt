/*
 * Feeds a sticky-header RecyclerView with the calendar events of one sort type, either for all
 * properties or for a single property. Each row is a booking card, a job-request card, or both. In
 * to-do mode a leading placeholder row is added when the first event starts more than seven days
 * from now. updateCounts pulls a fresh sorted list from DataHandler. The first non-empty load is
 * applied directly; later loads are diffed on a background thread and applied on the main thread,
 * and a queue collapses bursts of updates to the newest list. Binding runs through setMainViews,
 * getStatusString1 and setButtonView, which pick colours, labels and button actions from the
 * event's type and status. Headers group rows by calendar day, and the first header can carry a
 * history button.
 */
package com.obrilix.properlyv2.owner.calendar

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.misc.ErrorMessageHandler
import com.obrilix.properlyv2.classes.misc.IntentKeys
import com.obrilix.properlyv2.classes.misc.MixpanelHandler
import com.obrilix.properlyv2.classes.misc.OnSingleClickListener
import com.obrilix.properlyv2.classes.misc.analytics.AnalyticsHandler
import com.obrilix.properlyv2.classes.misc.analytics.EVENT_ORIGIN_ASSIGN_ENUM
import com.obrilix.properlyv2.classes.misc.datetimeselection.DateTimeFormatHandler
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity
import com.obrilix.properlyv2.classes.misc.ui.WarningDialogActivity
import com.obrilix.properlyv2.domain.request.helper.ifPausedIsFinished
import com.obrilix.properlyv2.model.Event
import com.obrilix.properlyv2.model.EventParse
import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.datalayer.DataHandler
import com.obrilix.properlyv2.model.datalayer.EventDataHandler
import com.obrilix.properlyv2.model.datalayer.JobDataHandler
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler
import com.obrilix.properlyv2.model.datalayer.UserRepository
import com.obrilix.properlyv2.owner.activity.RequestDetailActivity
import com.obrilix.properlyv2.owner.assign.AdditionalCleanersActivity
import com.obrilix.properlyv2.owner.assign.AssignJobActivity
import com.obrilix.properlyv2.parse.ProperlyParseConfig
import com.parse.FunctionCallback
import com.parse.ParseCloud
import com.squareup.picasso.Picasso
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter

import java.io.Serializable
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap

/**
 * mContext may be null in the signature, but most click and binding paths dereference it with !!,
 * so in practice it must be set. mCalendarListFragment hosts startActivityForResult so that the
 * edit-request dialog result returns to that fragment. mType selects the sort type passed to
 * DataHandler, and it also decides to-do row handling, history paging and history-button
 * visibility.
 */
class CalendarRecyclerAdapter(private val mContext: Context?, private val mPropertyId: String?, private val mPropertyTitle: String?, private var mType: Int, private val mCalendarListFragment: CalendarListFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyRecyclerHeadersAdapter<CalendarRecyclerAdapter.CustomHeaderViewHolder> {

    /**
     * Lists waiting to be diffed. push and pop work on the front of the deque, so the newest list
     * is first. A size above one while a diff is running means later updates are waiting; the size
     * is checked under synchronized(this) in dispatchChangesAsync.
     */
    private val mPendingUpdatesQueue: ArrayDeque<List<Event>> = ArrayDeque()
    /**
     * Set through updateListener. The cancel buttons call it with !!, so it must be set before any
     * cancel button can be tapped.
     */
    private var mCalenderClickListener: CalenderClickListener? = null

    /**
     * Day key of the event at adapter position 0, as computed by getHeaderId.
     * onBindHeaderViewHolder compares each header's key with it to find the first header, which
     * gets the history button and the yesterday/today wording.
     */
    private var mFirstHeader: Long = 0L

    /**
     * Backing list for every position lookup. After the first load it is replaced as a whole on
     * the main thread, never edited in place, while the background diff reads a copy of it.
     */
    private var mCalendarList: MutableList<Event> = ArrayList()

    /**
     * Refreshes the rows from DataHandler's sorted events for mType and mPropertyId. It is the
     * only public way to load data into the adapter.
     */
    fun updateCounts() {

        // Copied into a new ArrayList, so the diff and the backing list don't share the collection
        // that DataHandler returned.
        val newList = ArrayList<Event>(DataHandler.getInstance().getSortedEvents(mType, mPropertyId))
        // On the first load nothing is on screen, so a full notifyDataSetChanged is enough and no
        // diff is computed. An empty first result leaves the adapter untouched.
        if (mCalendarList.size == 0) {
            if (newList.size > 0) {
                synchronized(this) {
                    mCalendarList.addAll(newList)
                    notifyDataSetChanged()
                }
            }
        } else {

            synchronized(this) {
                mPendingUpdatesQueue.push(newList)
            }
            // A size of two or more means an earlier diff is still running. Its completion handler
            // will pick the newest queued list, so this call returns without starting a second
            // thread and without updating the history button.
            if (mPendingUpdatesQueue.size > 1) {
                return
            }
            // Only the first list queued while no diff is running reaches this point.
            dispatchChangesAsync(newList)
        }

        // Reapplies the history-button rule to the header button stored by the last first-header
        // bind, if there is one.
        updateHistoryButtons()
    }

    /**
     * Runs DiffUtil on a fresh background thread and applies the result on the main looper. When
     * it finishes, it starts itself again for the newest list that arrived in the meantime, so at
     * most one diff runs at a time.
     */
    private fun dispatchChangesAsync(newList: List<Event>) {

        val handler = Handler(Looper.getMainLooper())

        Thread(Runnable {
            // newList and the current backing list are copied on the worker thread, so the diff
            // compares fixed snapshots even if mCalendarList is replaced while it runs.
            val currentListCopySend = ArrayList<Event>()
            currentListCopySend.addAll(newList)
            val currentEventsCopy = ArrayList<Event>()
            currentEventsCopy.addAll(mCalendarList)

            val diffCallback = EventDiffCallback(currentEventsCopy, currentListCopySend)
            // calculateDiff can be slow for long lists, which is why it runs here off the main
            // thread. The result is only applied once it is posted back.
            val diffResult = DiffUtil.calculateDiff(diffCallback)
            // Adapter notifications and the swap of mCalendarList must happen on the main thread,
            // because RecyclerView reads the adapter from there.
            handler.post(Runnable {

                // The backing list must be swapped before dispatchUpdatesTo, so getItemCount and
                // binding already see the new data while RecyclerView applies the insert, move and
                // remove notifications. The diff counts list indexes; a leading to-do row shifts
                // each of them by one adapter position.
                val todoRows = itemCount - mCalendarList.size
                mCalendarList = currentListCopySend
                diffResult.dispatchUpdatesTo(object : ListUpdateCallback {
                    override fun onInserted(position: Int, count: Int) = notifyItemRangeInserted(position + todoRows, count)
                    override fun onRemoved(position: Int, count: Int) = notifyItemRangeRemoved(position + todoRows, count)
                    override fun onMoved(fromPosition: Int, toPosition: Int) = notifyItemMoved(fromPosition + todoRows, toPosition + todoRows)
                    override fun onChanged(position: Int, count: Int, payload: Any?) = notifyItemRangeChanged(position + todoRows, count, payload)
                })

                // The to-do row test is repeated against the new first event. For example, a first
                // event starting 8 days from now exceeds now + 604,800,000 ms and turns the row
                // on.
                val sevenDaysFromNowMs: Long = Date().time + SEVEN_DAYS_IN_MS
                val lastShow = mShowViewTypeTODO
                mShowViewTypeTODO = mCalendarList.size > 0 && mCalendarList[0].startTime.time > sevenDaysFromNowMs
                // The offset-based notifications above assume the to-do row did not appear or
                // disappear. When it did, every position shifts by one, so the whole list is
                // rebound.
                if (lastShow != mShowViewTypeTODO) {
                    notifyDataSetChanged()
                }

                // Only the most recent pending list is dispatched next
                synchronized(this) {
                    // Removes the list this run started with. Example: A was running while B and C
                    // were pushed, so the queue is [C, B, A]. After A is removed, C is popped, B
                    // is discarded, and C is pushed back alone, so the size of one marks a running
                    // diff before C is diffed.
                    mPendingUpdatesQueue.remove(newList)
                    if (mPendingUpdatesQueue.size > 0) {
                        val update: List<Event> = mPendingUpdatesQueue.pop()
                        mPendingUpdatesQueue.clear()
                        mPendingUpdatesQueue.push(update)
                        dispatchChangesAsync(update)
                    }
                }

            })

        }).start()
    }

    /**
     * Only the to-do view type gets the seven-days-empty layout; every other type uses the
     * calendar row layout with both booking and request cards.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val viewHolder: RecyclerView.ViewHolder

        if (viewType == VIEW_TYPE_TODO_EMPTY) {
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.todo_seven_days_empty_screen, viewGroup, false)
            viewHolder = TodoViewHolder(view)
        } else {
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.calendar_owner_listview, viewGroup, false)
            viewHolder = CustomViewHolderRequests(view)
        }
        return viewHolder
    }

    /**
     * Asks for confirmation and then calls the skipEvent cloud function with the event's objectId.
     * On success it asks DataHandler to reload the event list; on failure it logs and shows a
     * toast with the error.
     */
    private fun skip(event: Event) {

        val builder = AlertDialog.Builder(mContext!!)
        builder.setMessage(R.string.h_calendar_ignore_event_message).setTitle(R.string.h_calendar_ignore_event_title)


        builder.setPositiveButton(R.string.yes) { dialog, id ->

            initProgressDialog()
            MixpanelHandler.getInstance().EventSkipped(event.objectId)

            val params = HashMap<String, String>()
            params["eventId"] = event.objectId
            ParseCloud.callFunctionInBackground<EventParse>("skipEvent", params, FunctionCallback<EventParse> { eventParse, parseException ->

                if (parseException == null) {
                    DataHandler.getInstance().loadEventList()
                } else {
                    Log.e("event skip cf", parseException.message.toString())
                    ErrorMessageHandler.toastErrorMessage(parseException.message)
                }

                // Dismissed on both the success and the error branch, so the dialog does not stay
                // up after a failed call.
                dismissProgressDialog()
            })
        }

                .setNegativeButton(R.string.no, null)

        builder.show()
    }

    /**
     * Same confirm, cloud-call and reload pattern as skip, but it calls cancelJobRequest with the
     * key jobRequestId instead of an event id.
     */
    private fun cancelJobRequest(requestId: String) {

        val builder = AlertDialog.Builder(mContext!!)
        builder.setMessage(R.string.cancel_request_confirmation)
                .setTitle(R.string.warning)
        // Add the buttons
        builder.setPositiveButton(R.string.yes) { dialog, id ->

            initProgressDialog()
            val params = HashMap<String, String>()
            params.put("jobRequestId", requestId)
            ParseCloud.callFunctionInBackground<HashMap<String, Any>>("cancelJobRequest", params, FunctionCallback<HashMap<String, Any>> { hashMap, parseException ->
                if (parseException == null) {
                    DataHandler.getInstance().loadEventList()
                } else {
                    Log.e("cancelJobRequest", parseException.message.toString())
                    ErrorMessageHandler.toastErrorMessage(parseException.message)
                }

                dismissProgressDialog()
            })
        }
        builder.setNegativeButton(R.string.no, null)

        builder.show()
    }

    /**
     * Opens AssignJobActivity to create a job from this event. The analytics origin is the general
     * calendar when the adapter is not scoped to a property, and the property calendar otherwise.
     */
    private fun sendNew(event: Event) {

        if (mPropertyId == null) {
            AnalyticsHandler.getInstance().assignJobEvent(EVENT_ORIGIN_ASSIGN_ENUM.calendar, null, null)
        } else {
            AnalyticsHandler.getInstance().assignJobEvent(EVENT_ORIGIN_ASSIGN_ENUM.property_calendar, null, null)
        }

        val intent = Intent(mContext, AssignJobActivity::class.java)
        intent.putExtra("propertyId", event.propertyId)

        // Events of type 4 are request-only rows in setMainViews, so no eventId is passed for
        // them.
        if (event.type != 4) {
            intent.putExtra("eventId", event.objectId)
        }

        if (!event.eventPayload.triggerJobs.isEmpty()) {
            // The cast picks the Serializable overload of putExtra for the trigger job list.
            intent.putExtra("jobIds", event.eventPayload.triggerJobs as Serializable)
        }
        // The existing request id is passed only when the event still needs a call to action and
        // already has a request.
        if (event.needsCTA() && event.jobRequestId != null) {
            intent.putExtra("requestId", event.jobRequestId)
        }

        // startTime is passed as a Date extra and is used as the default date for the new job.
        intent.putExtra("date", event.startTime)

        mContext!!.startActivity(intent)
    }

    /**
     * Loads the job request behind the event and opens the edit dialog for it. jobRequestId and
     * objectId are dereferenced with !!, so the edit buttons must only appear on events that have
     * both. If no request is found, only the progress dialog is closed.
     */
    private fun editJob(event: Event) {

        initProgressDialog()
        RequestsDataHandler.getInstance().getRequestByID(event.jobRequestId!!) { jobRequest: JobRequest? ->
            if (jobRequest != null) {
                showFullscreenDialog(jobRequest, event.objectId!!)
            }

            dismissProgressDialog()
        }

    }

    /**
     * Checks that the request can still be edited, then opens WarningDialogActivity in edit mode
     * through the fragment.
     */
    private fun showFullscreenDialog(jobRequest: JobRequest, eventId: String) {

        val properyExists = PropertyDataHandler.getInstance().getPropertyById(jobRequest.propertyId)
        // The test is true when the property is unknown (null), deleted, or merged; any of these
        // blocks editing with a toast.
        if (properyExists?.isDeleted != false || properyExists.isMerged) {
            Toast.makeText(mContext, R.string.h_activity_request_edit_warning_property, Toast.LENGTH_SHORT).show()
            return
        }
        val jobExists = JobDataHandler.getInstance().getJobByID(jobRequest.jobId)
        // A missing job (null) does not block editing. Only a job known to be deleted, locally or
        // remotely, stops here.
        if (jobExists != null && (jobExists.isDeletedLocally || jobExists.isDeleted)) {
            Toast.makeText(mContext, R.string.h_activity_request_edit_warning_checklist, Toast.LENGTH_SHORT).show()
            return
        }


        val start = Intent(mContext, WarningDialogActivity::class.java)
        start.putExtra("type", "editRequestDialog")
        start.putExtra("requestId", jobRequest.objectId)
        start.putExtra("eventId", eventId)

        // Started from the fragment, so the result arrives in CalendarListFragment with
        // REQUEST_CODE_WARNING and not in the activity.
        mCalendarListFragment.startActivityForResult(start, IntentKeys.REQUEST_CODE_WARNING)

    }


    /**
     * Opens AdditionalCleanersActivity for the event's request. In the shown code it is reached
     * only from the declined state with eventStatus 1.
     */
    private fun sendToMore(event: Event) {

        val intent = Intent(mContext, AdditionalCleanersActivity::class.java)

        intent.putExtra("requestId", event.jobRequestId)
        intent.putExtra("eventId", event.objectId)

        MixpanelHandler.getInstance().assignJobFlowStarted("event", "addmore")

        mContext!!.startActivity(intent)
    }


    /**
     * Sets labels, tints and click actions of a card's two buttons for one BUTTONVIEW_TYPE. Rows
     * are recycled, so text and listeners are set on every bind. The right button is "ignore" with
     * skip in all eight cases.
     */
    private fun setButtonView(leftButton: Button?, rightButton: Button?, type: Int, event: Event) {

        // Events that need no call to action hide both buttons and keep no click listeners active
        // on visible controls.
        if (!event.needsCTA()) {
            rightButton!!.visibility = View.GONE
            leftButton!!.visibility = View.GONE
            return
        }

        rightButton!!.visibility = View.VISIBLE
        leftButton!!.visibility = View.VISIBLE

        when (type) {

            // Plain event with no request: the left button creates a job through sendNew and gets
            // no tint.
            BUTTONVIEW_TYPE_EVENT -> {
                leftButton.text = mContext!!.getString(R.string.property_create_job)
                rightButton.text = mContext.getString(R.string.ignore)

                leftButton.setOnClickListener { _ -> sendNew(event) }
            }

            // eventStatus 2 turns the left button into Edit through editJob. Any other eventStatus
            // gives Cancel, which is handed to the host listener with the request id.
            BUTTONVIEW_TYPE_JOB_REQUEST_ACCEPTED -> {
                val acceptedColor = AppCompatResources.getColorStateList(mContext!!, R.color.blue)
                ViewCompat.setBackgroundTintList(leftButton, acceptedColor)
                rightButton.text = mContext.getString(R.string.ignore)
                if (event.eventStatus == 2) {
                    leftButton.text = mContext.getString(R.string.edit)
                    leftButton.setOnClickListener { _ -> editJob(event) }
                } else {
                    leftButton.text = mContext.getString(R.string.cancel)
                    leftButton.setOnClickListener { _ -> mCalenderClickListener!!.cancelJobRequest(event.jobRequestId!!) }
                }
            }
            // Same Edit or Cancel choice as the accepted state, tinted cyan instead of blue.
            BUTTONVIEW_TYPE_JOB_REQUEST_PENDING -> {
                rightButton.text = mContext!!.getString(R.string.ignore)
                val pendingColor = AppCompatResources.getColorStateList(mContext, R.color.cyan)
                ViewCompat.setBackgroundTintList(leftButton, pendingColor)
                if (event.eventStatus == 2) {
                    leftButton.text = mContext.getString(R.string.edit)
                    leftButton.setOnClickListener { _ -> editJob(event) }
                } else {
                    leftButton.text = mContext.getString(R.string.cancel)
                    leftButton.setOnClickListener { _ -> mCalenderClickListener!!.cancelJobRequest(event.jobRequestId!!) }
                }
            }

            // A cancelled request offers Send New, which starts a fresh assignment through
            // sendNew.
            BUTTONVIEW_TYPE_JOB_REQUEST_CANCELLED -> {
                leftButton.text = mContext!!.getString(R.string.send_new)
                rightButton.text = mContext.getString(R.string.ignore)
                val declinedColor = AppCompatResources.getColorStateList(mContext, R.color.red)
                ViewCompat.setBackgroundTintList(leftButton, declinedColor)
                leftButton.setOnClickListener { _ -> sendNew(event) }
            }

            // A delayed request can only be cancelled from the row, through the host listener.
            BUTTONVIEW_TYPE_JOB_REQUEST_DELAYED -> {
                leftButton.text = mContext!!.getString(R.string.cancel)
                rightButton.text = mContext.getString(R.string.ignore)
                val delayedColor = AppCompatResources.getColorStateList(mContext, R.color.orange)
                ViewCompat.setBackgroundTintList(leftButton, delayedColor)
                leftButton.setOnClickListener { _ -> mCalenderClickListener!!.cancelJobRequest(event.jobRequestId!!) }
            }

            // While a request is in progress, the left button offers Send New through sendNew,
            // tinted purple.
            BUTTONVIEW_TYPE_JOB_REQUEST_IN_PROGRESS -> {
                leftButton.text = mContext!!.getString(R.string.send_new)
                rightButton.text = mContext.getString(R.string.ignore)
                val sendNewColor = AppCompatResources.getColorStateList(mContext, R.color.purple)
                ViewCompat.setBackgroundTintList(leftButton, sendNewColor)
                leftButton.setOnClickListener { _ -> sendNew(event) }
            }


            // A finished request offers Send New, tinted green.
            BUTTONVIEW_TYPE_JOB_REQUEST_FINISHED -> {
                leftButton.text = mContext!!.getString(R.string.send_new)
                rightButton.text = mContext.getString(R.string.ignore)
                val backgroundTintList = AppCompatResources.getColorStateList(mContext, R.color.green)
                ViewCompat.setBackgroundTintList(leftButton, backgroundTintList)

                leftButton.setOnClickListener { _ -> sendNew(event) }
            }
            // The left action depends on eventStatus: 1 sends to more cleaners, 2 is labelled Edit
            // but opens sendNew, and 3 cancels through the listener. Other values leave the left
            // text and listener as they were.
            BUTTONVIEW_TYPE_JOB_REQUEST_DECLINED -> {
                rightButton.text = mContext!!.getString(R.string.ignore)

                val backgroundTintList = AppCompatResources.getColorStateList(mContext, R.color.red)
                ViewCompat.setBackgroundTintList(leftButton, backgroundTintList)
                if (event.eventStatus == 1) {
                    leftButton.text = mContext.getString(R.string.send_to_more)
                    leftButton.setOnClickListener { _ -> sendToMore(event) }
                } else if (event.eventStatus == 2) {
                    leftButton.text = mContext.getString(R.string.edit)
                    leftButton.setOnClickListener { _ -> sendNew(event) }
                } else if (event.eventStatus == 3) {
                    leftButton.text = mContext.getString(R.string.cancel)
                    leftButton.setOnClickListener { _ -> mCalenderClickListener!!.cancelJobRequest(event.jobRequestId!!) }
                }
            }

        }
        // Attached in every visible case, so Ignore always asks to skip the event.
        rightButton.setOnClickListener { viewClick -> skip(event) }
    }

    /**
     * Chooses which cards a row shows from event.type. Types 1 and 2 are booking-only, 4 is
     * request-only, and 3 shows a booking alone or a booking plus its request depending on
     * jobRequestId. Other types change nothing on the row.
     */
    private fun setMainViews(event: Event, customViewHolderRequests: CustomViewHolderRequests) {
        when (event.type) {
            1 -> {
                customViewHolderRequests.rlJobRequest.visibility = View.GONE
                customViewHolderRequests.sideBar.visibility = View.INVISIBLE
                customViewHolderRequests.rlEvent.visibility = View.VISIBLE

                setBookingsView(event, customViewHolderRequests)

                // true makes setType label the row as a booking.
                customViewHolderRequests.setType(event, true)
            }

            2 -> {
                customViewHolderRequests.rlJobRequest.visibility = View.GONE
                customViewHolderRequests.sideBar.visibility = View.INVISIBLE
                customViewHolderRequests.rlEvent.visibility = View.VISIBLE

                setBookingsView(event, customViewHolderRequests)

                customViewHolderRequests.setType(event, true)

            }

            4 -> {

                customViewHolderRequests.rlJobRequest.visibility = View.VISIBLE

                customViewHolderRequests.sideBar.visibility = View.INVISIBLE
                customViewHolderRequests.rlEvent.visibility = View.GONE
                setRequestView(event, customViewHolderRequests)

                customViewHolderRequests.txtType.setText(R.string.job)
                customViewHolderRequests.setType(event, false)
            }

            3 -> {
                // A null id and an empty id are treated the same: no linked request, so only the
                // booking card is shown.
                if (event.jobRequestId == null || event.jobRequestId!!.length == 0) {
                    customViewHolderRequests.sideBar.visibility = View.INVISIBLE
                    customViewHolderRequests.rlEvent.visibility = View.VISIBLE
                    customViewHolderRequests.rlJobRequest.visibility = View.GONE
                    setBookingsView(event, customViewHolderRequests)
                    customViewHolderRequests.setType(event, false)
                } else {
                    // Both cards are shown here. The side bar is visible, and setRequestView and
                    // getStatusString1 colour it by request status; setBookingsView may then
                    // override it with red for a changed or cancelled booking.
                    customViewHolderRequests.sideBar.visibility = View.VISIBLE
                    customViewHolderRequests.rlJobRequest.visibility = View.VISIBLE
                    customViewHolderRequests.rlEvent.visibility = View.VISIBLE
                    setRequestView(event, customViewHolderRequests)
                    setBookingsView(event, customViewHolderRequests)
                    customViewHolderRequests.setType(event, false)
                }
            }
        }
    }

    /**
     * Fills the job-request card: a click opens the request details, and status styling, icons,
     * cleaner names, time range, address, title and pro badge are set from the event and its
     * payload.
     */
    private fun setRequestView(event: Event, customViewHolderRequests: CustomViewHolderRequests) {

        val payload = event.eventPayload
        val txtStatus1 = customViewHolderRequests.txtStatus1
        val txtAddress = customViewHolderRequests.txtAddress
        val txtCleaners = customViewHolderRequests.txtCleaners
        val txtStartTime = customViewHolderRequests.txtStartTime
        val requestTitle = customViewHolderRequests.txtRequestTitle

        val clBackground = customViewHolderRequests.clBackground
        val imgProblem = customViewHolderRequests.imgProblem
        val imgCompleted = customViewHolderRequests.imgCompleted
        val imgProTag = customViewHolderRequests.proPropertyBadge

        clBackground.setOnClickListener {
            val intent = Intent(mContext, RequestDetailActivity::class.java)
            intent.putExtra("requestId", event.jobRequestId)
            intent.putExtra("eventId", event.objectId)
            mContext!!.startActivity(intent)
        }

        // getStatusString1 returns the label and also styles the text, background and side bar and
        // configures the card's buttons, so it must run for every bind.
        txtStatus1.text = getStatusString1(event, clBackground, txtStatus1, imgCompleted, txtStartTime, customViewHolderRequests.sideBarColor)

        // Only "complete" gets the check icon; any other non-empty marker from getStatusString2
        // gets the remove-circle icon, and an empty result hides it.
        var statusString = getStatusString2(event)
        if (statusString.length > 0) {
            if (statusString == "complete") {
                imgCompleted.setImageResource(R.drawable.ic_check_dark_green)
            } else {
                imgCompleted.setImageResource(R.drawable.ic_remove_circle_outline_dark_green)
            }
            imgCompleted.visibility = View.VISIBLE
        } else {
            imgCompleted.visibility = View.GONE
        }

        // Only whether the result is empty matters here; the text itself is not shown.
        statusString = getStatusString3(event)
        if (statusString.length > 0) {
            imgProblem.visibility = View.VISIBLE
        } else {
            imgProblem.visibility = View.GONE
        }

        val user = UserRepository.getInstance().getUser()

        // Cleaner names are shown only when the current user's team rights for the event's owner
        // role allow it. getUser() is dereferenced with !!, so a user must be loaded.
        if (user!!.getTeamUserObject(event.ownerRole).rights.isSeeCleanerNames) {

            var nameString = "" + payload.cleanerName

            // Example: 3 cleaners on a request with status 1 gives "Name, +2". From status 2 on,
            // only the first name is shown.
            if (payload.numberOfCleaners > 1) {
                if (event.status < 2) {
                    nameString += ", +" + (payload.numberOfCleaners.toInt() - 1)
                }
            }

            txtCleaners.text = nameString

            txtCleaners.visibility = View.VISIBLE
        } else {
            txtCleaners.visibility = View.GONE
        }

        if (event.startTime != null && event.endTime != null) {
            val str = DateTimeFormatHandler.getDateTimeFormater("time_short", event.timeZone).format(event.startTime) + " - " + DateTimeFormatHandler.getDateTimeFormater("time_short", event.timeZone).format(event.endTime)
            txtStartTime.text = str
        }
        // With no end time, the end half is replaced by a fixed placeholder after the formatted
        // start.
        if (event.startTime != null && event.endTime == null) {
            val str = String.format("%s   -   - - : - -", DateTimeFormatHandler.getDateTimeFormater("time_short", event.timeZone).format(event.startTime))
            txtStartTime.text = str
        }

        // Flexible requests replace the range with "finish before" and the end time, overriding
        // the text set above.
        if (event.eventPayload.isFlexible) {
            Log.d("EndTime", "Title: " + event.propertyTitle + ": End time: " + event.endTime)
            txtStartTime.text = mContext!!.getString(R.string.finish_before) + " " + DateTimeFormatHandler.getDateTimeFormater("time_short", event.timeZone).format(event.endTime)

        }

        if (!TextUtils.isEmpty(event.propertyTitle)) {
            txtAddress.text = String.format("%s: %s", event.propertyTitle, event.propertyAddress)

        } else {
            txtAddress.text = event.propertyAddress
        }

        if (event.eventPayload.title != null && event.eventPayload.title!!.length > 0) {
            requestTitle.visibility = View.VISIBLE
            requestTitle.text = event.eventPayload.title
        } else {
            // Pro marketplace jobs keep the title's space as INVISIBLE so the layout stays aligned
            // with the badge. Other rows drop the title with GONE.
            if (event.isProMarketPlaceJob) {
                requestTitle.text = ""
                requestTitle.visibility = View.INVISIBLE
            } else {
                requestTitle.visibility = View.GONE
            }
        }
        if (event.isProMarketPlaceJob) {
            imgProTag.visibility = View.VISIBLE
        } else {
            imgProTag.visibility = View.GONE
        }
    }

    /**
     * The to-do row adds one item when the first event starts more than seven days from now.
     * Example: 5 events, the first 8 days out, gives 6. The test uses the current time, so the
     * count can change without new data. getHeaderId, onBindViewHolder, onBindHeaderViewHolder and
     * getItemViewType repeat the same test and must stay in step with it.
     */
    override fun getItemCount(): Int {

        var returnValue: Int
        val sevenDaysFromNowMs: Long = Date().time + SEVEN_DAYS_IN_MS
        if (mType == EventDataHandler.SORT_TYPE_TODO && mCalendarList.size > 0 && mCalendarList[0].startTime.time > sevenDaysFromNowMs) {
            returnValue = mCalendarList.size + 1
        } else {
            returnValue = mCalendarList.size
        }

        return returnValue
    }

    /**
     * Groups rows by calendar day in the event's own time zone. Flexible events are grouped by
     * their end time, all others by their start time.
     */
    override fun getHeaderId(position: Int): Long {

        val sevenDaysFromNowMs: Long = Date().time + SEVEN_DAYS_IN_MS
        val event: Event

        if (mType == EventDataHandler.SORT_TYPE_TODO && mCalendarList.size > 0 && mCalendarList[0].startTime.time > sevenDaysFromNowMs) {
            // The to-do placeholder row gets its own header id, -1, so it never shares a header
            // with the first real day.
            if (position == 0) {
                return -1
            } else {
                event = mCalendarList[position - 1]
            }
        } else {
            event = mCalendarList[position]
        }

        val calendar = Calendar.getInstance(event.timeZone)
        if (event.eventPayload.isFlexible) {
            calendar.time = event.endTime
        } else {
            calendar.time = event.startTime
        }


        if (position == 0) {
            // Example: day 45 of 2024 gives 45 + 2024 × 365 = 738,805. The same key is recomputed
            // in onBindHeaderViewHolder to recognise the first header.
            mFirstHeader = calendar.get(Calendar.DAY_OF_YEAR).toLong() + calendar.get(Calendar.YEAR) * 365
        }

        return calendar.get(Calendar.DAY_OF_YEAR).toLong() + calendar.get(Calendar.YEAR) * 365
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): CustomHeaderViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.header_jobrequests, parent, false)
        return CustomHeaderViewHolder(view)
    }

    /**
     * Only normal rows need binding; the to-do placeholder has no dynamic content.
     */
    override fun onBindViewHolder(customViewHolder: RecyclerView.ViewHolder, position: Int) {

        if (customViewHolder.itemViewType == VIEW_TYPE_NORMAL) {

            val sevenDaysFromNowMs: Long = Date().time + SEVEN_DAYS_IN_MS

            if (mType == EventDataHandler.SORT_TYPE_TODO && mCalendarList.size > 0 && mCalendarList[0].startTime.time > sevenDaysFromNowMs) {
                // The placeholder occupies position 0, so event indexes are shifted back by one.
                setMainViews(mCalendarList[position - 1], customViewHolder as CustomViewHolderRequests)
            } else {
                setMainViews(mCalendarList[position], customViewHolder as CustomViewHolderRequests)
            }

            // History paging: binding one of the last five positions requests more history.
            // Example: 20 events, position 16, gives 21 > 20, so a load is triggered.
            if (position + 5 > mCalendarList.size && mType == EventDataHandler.SORT_TYPE_HISTORY) {
                DataHandler.getInstance().loadHistoryEventList()
            }
        }
    }

    /**
     * Shows the day title for a header. The first day's header uses yesterday or today wording and
     * may show the history button.
     */
    override fun onBindHeaderViewHolder(customHeaderViewHolder: CustomHeaderViewHolder, position: Int) {

        val sevenDaysFromNowMs: Long = Date().time + SEVEN_DAYS_IN_MS
        val event: Event

        if (mType == EventDataHandler.SORT_TYPE_TODO && mCalendarList.size > 0 && mCalendarList[0].startTime.time > sevenDaysFromNowMs) {
            if (position == 0) {
                // The placeholder's header only hides its title; the history button visibility is
                // left as it was.
                customHeaderViewHolder.txtHeader.visibility = View.GONE
                return
            } else {
                event = mCalendarList[position - 1]
            }
        } else {
            event = mCalendarList[position]
        }

        val date: Date
        // Uses the same date choice as getHeaderId, so the text matches the grouping key.
        if (event.eventPayload.isFlexible) {
            date = event.endTime
        } else {
            date = event.startTime
        }

        val timeZone = event.timeZone
        val dateString = DateTimeFormatHandler.getDateTimeFormater("date_long_with_week", timeZone).format(date)

        val calendarEventTime = Calendar.getInstance(timeZone)
        calendarEventTime.time = date

        val calendarEventTimeDoy = calendarEventTime.get(Calendar.DAY_OF_YEAR).toLong() + calendarEventTime.get(Calendar.YEAR) * 365

        if (calendarEventTimeDoy == mFirstHeader) {

            // Yesterday is computed in the device's default time zone, while the event fields come
            // from a calendar in the event's time zone.
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_YEAR, -1)

            customHeaderViewHolder.btnHistory.visibility = View.VISIBLE

            val calendar2 = Calendar.getInstance(timeZone)
            calendar2.time = date

            if (calendar.get(Calendar.YEAR) == calendarEventTime.get(Calendar.YEAR) && calendar.get(Calendar.DAY_OF_YEAR) == calendarEventTime.get(Calendar.DAY_OF_YEAR)) {
                customHeaderViewHolder.txtHeader.text = mContext!!.resources.getString(R.string.yesterday)
            } else if (DateUtils.isToday(calendar2.time.time)) {
                customHeaderViewHolder.txtHeader.text = mContext!!.resources.getString(R.string.c_schedule_list_scroll_to_today)
            } else {
                customHeaderViewHolder.txtHeader.text = dateString
            }

            // Kept so that updateHistoryButtons can change this button later without a rebind.
            mHeaderButton = customHeaderViewHolder.btnHistory

        } else {
            customHeaderViewHolder.txtHeader.text = dateString
            customHeaderViewHolder.btnHistory.visibility = View.GONE
        }
        // Runs after the branches above, so the sort type decides the button's final visibility
        // even after it was made VISIBLE.
        updateHistoryButtons()
    }

    /**
     * Returns the placeholder type only in to-do mode and only at position 0, under the same
     * seven-day test as getItemCount.
     */
    override fun getItemViewType(position: Int): Int {

        if (mType == EventDataHandler.SORT_TYPE_TODO) {
            val sevenDaysFromNowMs: Long = Date().time + SEVEN_DAYS_IN_MS

            if (mCalendarList.size > 0 && mCalendarList[0].startTime.time > sevenDaysFromNowMs && position == 0) {
                return VIEW_TYPE_TODO_EMPTY
            }
        }
        return VIEW_TYPE_NORMAL
    }

    /**
     * Fills the booking card: address, partner icon, check-in or check-out label, action buttons,
     * click target, status tag and the guest and date line. Views are recycled, so each visible
     * state is reset here.
     */
    private fun setBookingsView(event: Event, customViewHolderRequests: CustomViewHolderRequests) {

        val txtAddressEvent = customViewHolderRequests.txtAddressEvent
        val txtUntilCheckin = customViewHolderRequests.txtUntilCheckin
        val txtBookingInfo = customViewHolderRequests.txtBookingInfo
        val txtCheckout = customViewHolderRequests.txtCheckout
        val cancelledBookingTag = customViewHolderRequests.cancelledBookingTag
        val imgPartner = customViewHolderRequests.imgPartner
        val clBackgroundEvent = customViewHolderRequests.clBackgroundBookings

        if (!TextUtils.isEmpty(event.propertyTitle)) {
            txtAddressEvent.text = String.format("%s: %s", event.propertyTitle, event.propertyAddress)
        } else {
            txtAddressEvent.text = event.propertyAddress
        }
        // White is the default; types 1 and 2 switch to light grey below. mContext!! also
        // smart-casts the val for the rest of the method, so later uses need no !!.
        clBackgroundEvent.setBackgroundColor(ContextCompat.getColor(mContext!!, R.color.white))

        when (event.type) {
            1 -> {
                txtCheckout.setText(R.string.h_calendar_booking_checkin)
                clBackgroundEvent.findViewById<View>(R.id.leftButtonEvent).visibility = View.GONE
                clBackgroundEvent.findViewById<View>(R.id.rightButtonEvent).visibility = View.GONE
                txtUntilCheckin.visibility = View.GONE
                // The partner icon is loaded with Picasso only when the config has a non-empty
                // icon for the booking partner; otherwise the image is hidden.
                val partner = ProperlyParseConfig.getInstance().getPartner(event.eventPayload.bookingPartner)

                if (partner == null || partner.icon == null || partner.icon!!.length <= 0) {
                    imgPartner.visibility = View.GONE
                } else {
                    Picasso.with(mContext).load(partner.icon).into(imgPartner)
                    imgPartner.visibility = View.VISIBLE
                }


                if (event.type == 2) {
                    txtCheckout.setText(R.string.h_calendar_booking_checkout)
                }


                // Tapping a check-in booking opens AssignJobActivity with the event's property,
                // trigger jobs, id and start date.
                clBackgroundEvent.setOnClickListener {

                    if (mPropertyId == null) {
                        AnalyticsHandler.getInstance().assignJobEvent(EVENT_ORIGIN_ASSIGN_ENUM.calendar, null, null)
                    } else {
                        AnalyticsHandler.getInstance().assignJobEvent(EVENT_ORIGIN_ASSIGN_ENUM.property_calendar, null, null)
                    }

                    val intent = Intent(mContext, AssignJobActivity::class.java)
                    intent.putExtra("propertyId", event.propertyId)
                    if (!event.eventPayload.triggerJobs.isEmpty()) {
                        intent.putExtra("jobIds", event.eventPayload.triggerJobs as Serializable)
                    }
                    intent.putExtra("eventId", event.objectId)
                    intent.putExtra("date", event.startTime)
                    mContext.startActivity(intent)
                }
                clBackgroundEvent.setBackgroundColor(ContextCompat.getColor(mContext, R.color.light_grey))
            }

            2 -> {


                clBackgroundEvent.findViewById<View>(R.id.leftButtonEvent).visibility = View.GONE
                clBackgroundEvent.findViewById<View>(R.id.rightButtonEvent).visibility = View.GONE
                txtUntilCheckin.visibility = View.GONE
                val partner = ProperlyParseConfig.getInstance().getPartner(event.eventPayload.bookingPartner)

                if (partner == null || partner.icon == null || partner.icon!!.length <= 0) {
                    imgPartner.visibility = View.GONE
                } else {
                    Picasso.with(mContext).load(partner.icon).into(imgPartner)
                    imgPartner.visibility = View.VISIBLE
                }


                // Inside this branch the check is always true, so type 2 rows show the check-out
                // label.
                if (event.type == 2) {
                    txtCheckout.setText(R.string.h_calendar_booking_checkout)
                }


                clBackgroundEvent.setOnClickListener {

                    if (mPropertyId == null) {
                        AnalyticsHandler.getInstance().assignJobEvent(EVENT_ORIGIN_ASSIGN_ENUM.calendar, null, null)
                    } else {
                        AnalyticsHandler.getInstance().assignJobEvent(EVENT_ORIGIN_ASSIGN_ENUM.property_calendar, null, null)
                    }

                    val intent = Intent(mContext, AssignJobActivity::class.java)
                    intent.putExtra("propertyId", event.propertyId)
                    if (!event.eventPayload.triggerJobs.isEmpty()) {
                        intent.putExtra("jobIds", event.eventPayload.triggerJobs as Serializable)
                    }
                    intent.putExtra("eventId", event.objectId)
                    intent.putExtra("date", event.startTime)
                    mContext.startActivity(intent)
                }
                clBackgroundEvent.setBackgroundColor(ContextCompat.getColor(mContext, R.color.light_grey))
            }


            3 -> {
                // The raw trigger titles "Check In" and "Check Out" are swapped for localized
                // strings; any other trigger title is shown as it is.
                txtCheckout.text = when (event.eventPayload.triggerTitle) {
                    "Check In" -> mContext.getString(R.string.h_calendar_booking_checkin)
                    "Check Out" -> mContext.getString(R.string.h_calendar_booking_checkout)
                    else -> event.eventPayload.triggerTitle
                }
                txtUntilCheckin.visibility = View.GONE
                imgPartner.visibility = View.GONE

                // Events already linked to a request get no action buttons
                if (event.needsCTA() && (event.jobRequestId == null || event.jobRequestId!!.length == 0)) {
                    setButtonView(clBackgroundEvent.findViewById(R.id.leftButtonEvent), clBackgroundEvent.findViewById(R.id.rightButtonEvent), BUTTONVIEW_TYPE_EVENT, event)
                } else {
                    clBackgroundEvent.findViewById<View>(R.id.leftButtonEvent).visibility = View.GONE
                    clBackgroundEvent.findViewById<View>(R.id.rightButtonEvent).visibility = View.GONE
                }

                // A linked request opens its detail screen. Without one, the tap starts job
                // assignment just like the booking clicks above.
                clBackgroundEvent.setOnClickListener {

                    if (event.jobRequestId != null && event.jobRequestId!!.length > 0) {
                        val intent = Intent(mContext, RequestDetailActivity::class.java)
                        intent.putExtra("requestId", event.jobRequestId)
                        intent.putExtra("eventId", event.objectId)
                        mContext.startActivity(intent)
                    } else {
                        if (mPropertyId == null) {
                            AnalyticsHandler.getInstance().assignJobEvent(EVENT_ORIGIN_ASSIGN_ENUM.calendar, null, null)
                        } else {
                            AnalyticsHandler.getInstance().assignJobEvent(EVENT_ORIGIN_ASSIGN_ENUM.property_calendar, null, null)
                        }

                        val intent = Intent(mContext, AssignJobActivity::class.java)
                        intent.putExtra("propertyId", event.propertyId)
                        if (!event.eventPayload.triggerJobs.isEmpty()) {
                            intent.putExtra("jobIds", event.eventPayload.triggerJobs as Serializable)
                        }
                        intent.putExtra("date", event.startTime)
                        intent.putExtra("eventId", event.objectId)
                        mContext.startActivity(intent)
                    }
                }
            }
        }

        // Reset first because of row recycling, then shown again for cancelled (3) or changed (2)
        // bookings, which also turn the side bar red and hide the partner icon.
        cancelledBookingTag.visibility = View.GONE

        if (event.eventStatus == 3) {
            customViewHolderRequests.sideBarColor.setBackgroundResource(R.color.red)
            cancelledBookingTag.visibility = View.VISIBLE
            cancelledBookingTag.setText(R.string.cancelled)
            imgPartner.visibility = View.GONE
        }

        if (event.eventStatus == 2) {
            customViewHolderRequests.sideBarColor.setBackgroundResource(R.color.red)
            cancelledBookingTag.visibility = View.VISIBLE
            cancelledBookingTag.setText(R.string.changed)
            imgPartner.visibility = View.GONE
        }


        val dateFormat = DateTimeFormatHandler.getDateTimeFormater("date_short", event.timeZone)
        val bookingInfoString: String
        // A null formatter for "date_short" makes the whole line show the unavailable string.
        if (dateFormat != null) {
            val arrivalDate: Date? = event.eventPayload.getBookingArrivalDate()
            val departureDate: Date? = event.eventPayload.getBookingDepartureDate()

            val arrivalDateString = arrivalDate?.let { date -> dateFormat.format(date) } ?: ""
            val departureDateString = departureDate?.let { date -> dateFormat.format(date) } ?: ""

            val plurals: String

            // The guest suffix is added only for a positive guest count; the count is truncated to
            // an Int for both the number and the plural choice.
            if (event.eventPayload.bookingNumberOfGuests > 0.0) {
                plurals = " \u00B7 " + event.eventPayload.bookingNumberOfGuests.toInt() +
                        " " + mContext.resources.getQuantityString(R.plurals.guest,
                        event.eventPayload.bookingNumberOfGuests.toInt())
            } else plurals = ""

            // Example: arrival and departure dates, the guest name or booking title, and " 2
            // guests", joined by separators. guestNameOrBookingTitle is dereferenced with !!, so
            // it must be set whenever a formatter exists.
            bookingInfoString = ("$arrivalDateString - $departureDateString \u00B7 ${event.eventPayload.guestNameOrBookingTitle!!}$plurals")
        } else {
            bookingInfoString = mContext.getString(R.string.unavailable)
        }


        txtBookingInfo.text = bookingInfoString
    }

    /**
     * Styles the request card for event.status and returns the status label. As side effects it
     * sets text appearances, the background drawable, the side bar colour and, for most statuses,
     * the action buttons. Unknown statuses return an empty string and leave the styling as it was.
     */
    private fun getStatusString1(event: Event, clBackground: ConstraintLayout, txtStatus1: TextView, imgCompleted: ImageView, txtStartTime: TextView, sideBarColor: View): String {

        var statusString: String


        when (event.status) {
            1 -> {

                TextViewCompat.setTextAppearance(txtStatus1, R.style.calendarDarkCyan)
                TextViewCompat.setTextAppearance(txtStartTime, R.style.calendarDarkCyanMedium)
                clBackground.setBackgroundResource(R.drawable.rounded_corner_pending)

                sideBarColor.setBackgroundResource(R.color.cyan)

                // The request card's buttons are found inside clBackground, while the booking
                // card's buttons are found inside its own layout in setBookingsView.
                val leftButton = clBackground.findViewById<Button>(R.id.leftButton)
                val rightButton = clBackground.findViewById<Button>(R.id.rightButton)

                setButtonView(leftButton, rightButton, BUTTONVIEW_TYPE_JOB_REQUEST_PENDING, event)


                // Pending requests read Viewed once the payload marks them as seen, and Pending
                // before that.
                if (event.eventPayload.isSeen) {
                    statusString = mContext!!.getString(R.string.viewed)
                } else {
                    statusString = mContext!!.getString(R.string.pending)
                }
            }
            2 -> {

                // Status 2 splits on isDelayed: delayed requests get the orange style and cancel
                // button, accepted ones get the blue style with edit or cancel.
                if (event.isDelayed) {
                    TextViewCompat.setTextAppearance(txtStatus1, R.style.calendarDarkOrange)
                    TextViewCompat.setTextAppearance(txtStartTime, R.style.calendarDarkOrangeMedium)
                    clBackground.setBackgroundResource(R.drawable.rounded_corner_delayed)
                    sideBarColor.setBackgroundResource(R.color.orange)


                    val leftButton = clBackground.findViewById<Button>(R.id.leftButton)
                    val rightButton = clBackground.findViewById<Button>(R.id.rightButton)

                    setButtonView(leftButton, rightButton, BUTTONVIEW_TYPE_JOB_REQUEST_DELAYED, event)
                    statusString = mContext!!.getString(R.string.delayed)
                } else {
                    TextViewCompat.setTextAppearance(txtStatus1, R.style.calendarDarkBlue)
                    TextViewCompat.setTextAppearance(txtStartTime, R.style.calendarDarkBlueMedium)
                    clBackground.setBackgroundResource(R.drawable.rounded_corner_accepted)
                    sideBarColor.setBackgroundResource(R.color.blue)

                    val leftButton = clBackground.findViewById<Button>(R.id.leftButton)
                    val rightButton = clBackground.findViewById<Button>(R.id.rightButton)

                    setButtonView(leftButton, rightButton, BUTTONVIEW_TYPE_JOB_REQUEST_ACCEPTED, event)
                    statusString = mContext!!.getString(R.string.accepted)
                }
            }
            4 -> {

                TextViewCompat.setTextAppearance(txtStatus1, R.style.calendarDarkRed)
                TextViewCompat.setTextAppearance(txtStartTime, R.style.calendarDarkRedMedium)
                clBackground.setBackgroundResource(R.drawable.rounded_corner_declined)
                sideBarColor.setBackgroundResource(R.color.red)

                val leftButton = clBackground.findViewById<Button>(R.id.leftButton)
                val rightButton = clBackground.findViewById<Button>(R.id.rightButton)

                setButtonView(leftButton, rightButton, BUTTONVIEW_TYPE_JOB_REQUEST_DECLINED, event)
                statusString = mContext!!.getString(R.string.declined)
            }
            3 -> {

                TextViewCompat.setTextAppearance(txtStatus1, R.style.calendarDarkRed)
                TextViewCompat.setTextAppearance(txtStartTime, R.style.calendarDarkRedMedium)
                sideBarColor.setBackgroundResource(R.color.red)
                clBackground.setBackgroundResource(R.drawable.rounded_corner_declined)


                val leftButton = clBackground.findViewById<Button>(R.id.leftButton)
                val rightButton = clBackground.findViewById<Button>(R.id.rightButton)

                setButtonView(leftButton, rightButton, BUTTONVIEW_TYPE_JOB_REQUEST_CANCELLED, event)
                statusString = mContext!!.getString(R.string.cancelled)
            }

            5 -> {

                TextViewCompat.setTextAppearance(txtStatus1, R.style.calendarDarkPurple)
                TextViewCompat.setTextAppearance(txtStartTime, R.style.calendarDarkPurpleMedium)
                clBackground.setBackgroundResource(R.drawable.rounded_corner_in_progress)

                sideBarColor.setBackgroundResource(R.color.purple)
                val leftButton = clBackground.findViewById<Button>(R.id.leftButton)
                val rightButton = clBackground.findViewById<Button>(R.id.rightButton)

                setButtonView(leftButton, rightButton, BUTTONVIEW_TYPE_JOB_REQUEST_IN_PROGRESS, event)
                statusString = mContext!!.getString(R.string.h_activity_requestdetail_in_progress)
            }

            // Status 6 shows finished or in-progress styling depending on ifPausedIsFinished for
            // the request's flexibility and times. This branch does not call setButtonView.
            6 -> {

                if (ifPausedIsFinished(event.isFlexibleRequest, event.startTime, event.endTime)) {
                    TextViewCompat.setTextAppearance(txtStatus1, R.style.calendarDarkGreen)
                    TextViewCompat.setTextAppearance(txtStartTime, R.style.calendarDarkGreenMedium)
                    sideBarColor.setBackgroundResource(R.color.green)
                    clBackground.setBackgroundResource(R.drawable.rounded_corner_finished)

                    imgCompleted.visibility = View.VISIBLE
                    imgCompleted.setImageResource(R.drawable.ic_remove_circle_outline_dark_green)

                    statusString = mContext!!.getString(R.string.finished)
                } else {
                    TextViewCompat.setTextAppearance(txtStatus1, R.style.calendarDarkPurple)
                    TextViewCompat.setTextAppearance(txtStartTime, R.style.calendarDarkPurpleMedium)
                    sideBarColor.setBackgroundResource(R.color.purple)
                    clBackground.setBackgroundResource(R.drawable.rounded_corner_in_progress)

                    imgCompleted.visibility = View.GONE

                    statusString = mContext!!.getString(R.string.h_activity_requestdetail_in_progress)
                }
            }
            7 -> {

                TextViewCompat.setTextAppearance(txtStatus1, R.style.calendarDarkGreen)
                TextViewCompat.setTextAppearance(txtStartTime, R.style.calendarDarkGreenMedium)
                sideBarColor.setBackgroundResource(R.color.green)

                val leftButton = clBackground.findViewById<Button>(R.id.leftButton)
                val rightButton = clBackground.findViewById<Button>(R.id.rightButton)

                setButtonView(leftButton, rightButton, BUTTONVIEW_TYPE_JOB_REQUEST_FINISHED, event)
                clBackground.setBackgroundResource(R.drawable.rounded_corner_finished)
                statusString = mContext!!.getString(R.string.finished)
            }
            8 -> {

                TextViewCompat.setTextAppearance(txtStatus1, R.style.calendarDarkRed)
                TextViewCompat.setTextAppearance(txtStartTime, R.style.calendarDarkRedMedium)
                sideBarColor.setBackgroundResource(R.color.red)
                clBackground.setBackgroundResource(R.drawable.rounded_corner_declined)

                val leftButton = clBackground.findViewById<Button>(R.id.leftButton)
                val rightButton = clBackground.findViewById<Button>(R.id.rightButton)

                // Cancelled by the cleaner reuses the cancelled button set, Send New plus Ignore,
                // with its own label.
                setButtonView(leftButton, rightButton, BUTTONVIEW_TYPE_JOB_REQUEST_CANCELLED, event)
                statusString = mContext!!.getString(R.string.cancelled_by_cleaner)
            }
            else -> statusString = ""
        }
        return statusString
    }

    /**
     * Returns an internal marker, not shown text: only status 7 yields "complete" or "incomplete"
     * from the payload, and every other status yields an empty string.
     */
    private fun getStatusString2(event: Event): String {

        var statusString: String

        when (event.status) {
            5, 6 -> statusString = ""
            7 -> statusString = if (event.eventPayload.isIncomplete) {
                "incomplete"
            } else {
                "complete"
            }


            else -> statusString = ""
        }

        return statusString
    }

    /**
     * Statuses 5, 6 and 7 report a problem when the payload has one. The caller only checks
     * whether the result is empty.
     */
    private fun getStatusString3(event: Event): String {

        var statusString: String

        when (event.status) {
            5, 6, 7 -> statusString = if (event.eventPayload.hasProblem()) mContext!!.getString(R.string.problem) else ""
            else -> statusString = ""
        }

        return statusString
    }

    /**
     * Shows the stored first-header button only for the calendar sort type and hides it for the
     * others. Does nothing until a first header has been bound.
     */
    private fun updateHistoryButtons() {
        if (mHeaderButton != null) {
            if (mType == EventDataHandler.SORT_TYPE_CALENDAR) {
                mHeaderButton!!.visibility = View.VISIBLE
            } else {
                mHeaderButton!!.visibility = View.GONE
            }
        }
    }


    /**
     * Opens CalendarActivity in history mode for the same property and title. It is shared by
     * every header view holder.
     */
    private val historyBtnListener = object : OnSingleClickListener() {

        override fun onSingleClick(v: View) {
            MixpanelHandler.getInstance().TabChanged("calendar")
            val historyIntent = Intent(mContext, CalendarActivity::class.java)
            historyIntent.putExtra("isHistory", true)
            historyIntent.putExtra("propertyId", mPropertyId)
            historyIntent.putExtra("title", mPropertyTitle)
            mContext!!.startActivity(historyIntent)
        }
    }

    /**
     * Button of the most recently bound first header. updateCounts and onBindHeaderViewHolder use
     * it through updateHistoryButtons.
     */
    private var mHeaderButton: Button? = null
    /**
     * Last computed to-do row state. It is compared only in dispatchChangesAsync to decide whether
     * a full rebind is needed.
     */
    private var mShowViewTypeTODO: Boolean = false

    /**
     * No-op when the context is missing or is not a ProperlyBaseActivity, so no progress dialog is
     * shown or dismissed in those cases.
     */
    private fun dismissProgressDialog() {
        if (mContext == null) {
            return
        }

        if (mContext is ProperlyBaseActivity) {
            mContext.dismissProgressDialog()
        }
    }

    private fun initProgressDialog() {
        if (mContext == null) {
            return
        }

        if (mContext is ProperlyBaseActivity) {
            mContext.initProgressDialog()
        }
    }

    /**
     * Must be called before the user can tap a cancel button, since those clicks use the listener
     * with !!.
     */
    fun updateListener(calenderClickListener: CalenderClickListener) {
        mCalenderClickListener = calenderClickListener
    }

    /**
     * Implemented by the host, which performs the cancellation of the job request identified by
     * the given id.
     */
    interface CalenderClickListener {
        fun cancelJobRequest(jobRequestId: String)
    }

    /**
     * Holds the views of both the request card and the booking card in one row layout. Each view
     * is looked up once when the holder is created.
     */
    private inner class CustomViewHolderRequests(view: View) : RecyclerView.ViewHolder(view) {

        internal var txtCleaners: TextView = view.findViewById(R.id.txtCleaners)
        internal var txtAddress: TextView = view.findViewById(R.id.txtAddress)
        var txtStartTime: TextView = view.findViewById(R.id.txtStartTime)
        internal var txtStatus1: TextView = view.findViewById(R.id.txtRequestStatus)
        internal var txtCheckout: TextView = view.findViewById(R.id.txtCheckOut)
        internal var txtAddressEvent: TextView = view.findViewById(R.id.txtEventAddress)
        internal var txtBookingInfo: TextView = view.findViewById(R.id.txtBookingInfo)
        internal var txtUntilCheckin: TextView = view.findViewById(R.id.txtUntilCheckin)
        internal var cancelledBookingTag: TextView = view.findViewById(R.id.cancelledBookingTag)
        internal var txtType: TextView = view.findViewById(R.id.txtType)
        internal var txtTypeJobRequest: TextView = view.findViewById(R.id.txtTypeJobRequest)
        internal var txtRequestTitle: TextView = view.findViewById(R.id.txtRequestTitle)
        internal var proPropertyBadge: TextView = view.findViewById(R.id.proPropertyBadge)
        internal var imgProblem: ImageView = view.findViewById(R.id.imgReportProblem)
        internal var imgCompleted: ImageView = view.findViewById(R.id.imgComplete)
        internal var imgPartner: ImageView = view.findViewById(R.id.imgPartner)
        internal var clBackground: ConstraintLayout = view.findViewById(R.id.clBackground)
        internal var clBackgroundBookings: ConstraintLayout = view.findViewById(R.id.clBackgroundEvent)
        internal var rlJobRequest: CardView = view.findViewById(R.id.rlJobRequest)
        internal var rlEvent: CardView = view.findViewById(R.id.rlEvent)
        internal var sideBar: View = view.findViewById(R.id.sideBar)
        internal var sideBarColor: View = view.findViewById(R.id.sideBarColor)

        /**
         * Chooses the row label: booking rows say booking; otherwise to-do when a call to action
         * is needed, then flexible start time, then job. Type 3 rows hide the label except in the
         * to-do case. The same label goes to both cards.
         */
        fun setType(event: Event, booking: Boolean) {
            // 0 is only a placeholder; every branch below replaces it with a string resource
            // before setText.
            var str = 0

            if (!booking) {
                if (event.needsCTA()) {
                    str = R.string.to_do
                    txtType.visibility = View.VISIBLE
                } else if (event.eventPayload.isFlexible) {
                    str = R.string.flexible_start_time

                    if (event.type == 3) {
                        txtType.visibility = View.GONE
                    } else {
                        txtType.visibility = View.VISIBLE
                    }
                } else {
                    str = R.string.job

                    if (event.type == 3) {
                        txtType.visibility = View.GONE
                    } else {
                        txtType.visibility = View.VISIBLE
                    }
                }
            } else {
                str = R.string.booking
                txtType.visibility = View.VISIBLE
            }

            txtType.setText(str)
            txtTypeJobRequest.setText(str)

            if (event.isProMarketPlaceJob) {
                proPropertyBadge.visibility = View.VISIBLE
            } else {
                proPropertyBadge.visibility = View.GONE
            }
        }
    }

    /**
     * The history click listener is attached once when the holder is created; binding only changes
     * the button's text and visibility.
     */
    inner class CustomHeaderViewHolder(var llBackground: View) : RecyclerView.ViewHolder(llBackground) {
        var txtHeader: TextView = llBackground.findViewById(R.id.txtHeaderTitle)
        var btnHistory: Button
        init {
            this.btnHistory = llBackground.findViewById(R.id.btnHeader)
            btnHistory.setOnClickListener(historyBtnListener)
        }
    }

    /**
     * Holds no view references because the placeholder layout is never bound.
     */
    private inner class TodoViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * The BUTTONVIEW_TYPE values select a branch in setButtonView and are not event.status codes.
     * For example, status 4 maps to DECLINED (7), and statuses 3 and 8 both map to CANCELLED (3).
     */
    companion object {
        private const val VIEW_TYPE_NORMAL = 1
        private const val VIEW_TYPE_TODO_EMPTY = 2

        private const val BUTTONVIEW_TYPE_EVENT = 0
        private const val BUTTONVIEW_TYPE_JOB_REQUEST_ACCEPTED = 1
        private const val BUTTONVIEW_TYPE_JOB_REQUEST_PENDING = 2
        private const val BUTTONVIEW_TYPE_JOB_REQUEST_CANCELLED = 3
        private const val BUTTONVIEW_TYPE_JOB_REQUEST_DELAYED = 4
        private const val BUTTONVIEW_TYPE_JOB_REQUEST_IN_PROGRESS = 5
        private const val BUTTONVIEW_TYPE_JOB_REQUEST_FINISHED = 6
        private const val BUTTONVIEW_TYPE_JOB_REQUEST_DECLINED = 7

        /**
         * 7 × 24 × 60 × 60 × 1000 = 604,800,000.
         */
        private const val SEVEN_DAYS_IN_MS = 7L * 24 * 60 * 60 * 1000

        /**
         * Public id of the same layout that onCreateViewHolder inflates for normal rows.
         */
        val CALENDAR_RECYCLER_VIEW = R.layout.calendar_owner_listview
    }
}
