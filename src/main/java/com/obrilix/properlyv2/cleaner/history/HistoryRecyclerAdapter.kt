/*
 * Fills RecyclerView cards with job history items. Each card shows host, address, price, schedule,
 * status, progress and payment details. refresh replaces the backing list. getItemViewType,
 * onBindViewHolder and getItemCount all read that list, and the first two reach items through
 * getJobRequest. Each bind calls populateCard, then attaches the click listener, then calls
 * paging, which may ask the shared RequestsDataHandler singleton for more history. Both view types
 * inflate the same layout, and populateCard switches between its flexible and fixed sections by
 * setting view visibility.
 */
package com.obrilix.properlyv2.cleaner.history

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper
import com.obrilix.properlyv2.classes.misc.datetimeselection.DateTimeFormatHandler
import com.obrilix.properlyv2.classes.misc.ui.onStatus
import com.obrilix.properlyv2.classes.misc.ui.setPaymentMethodStyle
import com.obrilix.properlyv2.domain.getFormattedDurationString
import com.obrilix.properlyv2.domain.marketplace.helper.reduceFromAmount
import com.obrilix.properlyv2.domain.request.helper.isFlexible
import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler
import com.obrilix.properlyv2.model.datalayer.UserRepository
import com.calravan.api.graphql.type.JobStatus
import java.util.Currency
import java.util.Locale

/**
 * The context passed in is stored in a lateinit property that is set in init, so it is available
 * before any view holder is created or bound.
 */
open class HistoryRecyclerAdapter(context: Context, listener: OnItemClickListener) : RecyclerView.Adapter<CleanerListViewHolder>() {

    protected lateinit var context: Context
    /**
     * View type codes: getItemViewType returns one of these two values and onCreateViewHolder
     * compares against flexible to pick the holder class.
     */
    protected val fixed = 0
    protected val flexible = 1

    private var jobRequestArrayList: ArrayList<JobRequest> = arrayListOf()
    private var mListener: OnItemClickListener

    /**
     * ArrayList(list) copies the elements, so later changes to the caller's list do not affect the
     * adapter until refresh is called again; notifyDataSetChanged then rebinds every visible card.
     */
    open fun refresh(list: List<JobRequest>) {
        jobRequestArrayList = ArrayList(list)
        notifyDataSetChanged()
    }

    interface OnItemClickListener {
        fun onItemClick(item: JobRequest)
    }

    init {
        this.context = context
        this.mListener = listener
    }

    /**
     * Both branches inflate the same layout; only the holder class differs, and populateCard
     * decides which section is shown.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CleanerListViewHolder {

        return if (viewType == flexible) {
            CleanerListViewHolderFlexible(LayoutInflater.from(parent.context).inflate(R.layout.requests_owner_listview, parent, false))
        } else {
            CleanerListViewHolderFixed(LayoutInflater.from(parent.context).inflate(R.layout.requests_owner_listview, parent, false))
        }
    }

    /**
     * Indexes straight into the backing list, so a position outside 0 until size throws
     * IndexOutOfBoundsException; subclasses may override it to supply items another way.
     */
    protected open fun getJobRequest(position: Int): JobRequest {
        return jobRequestArrayList[position]
    }

    /**
     * The same isFlexible check runs again in populateCard, so the view type and the visible
     * section agree for a given item.
     */
    override fun getItemViewType(position: Int): Int {
        val isFlexible = isFlexible(getJobRequest(position))
        return if (!isFlexible) {
            fixed
        } else {
            flexible
        }
    }

    /**
     * populateCard must run before bind so the holder shows this item's data before its listener
     * is attached; paging runs last on every bind.
     */
    override fun onBindViewHolder(customViewHolder: CleanerListViewHolder, position: Int) {

        val jobRequest = getJobRequest(position)

        populateCard(jobRequest, customViewHolder)
        customViewHolder.bind(jobRequest, mListener)
        paging(position)

    }

    /**
     * Holders are recycled, so each visibility that one item changes is set again by some branch
     * for other items; a null paymentStatus returns early, but only after all other fields are
     * filled.
     */
    protected fun populateCard(jobRequest: JobRequest, customViewHolder: CleanerListViewHolder) {

        if (isFlexible(jobRequest)) {
            customViewHolder.flexibleView.visibility = View.VISIBLE
            customViewHolder.fixedView.visibility = View.GONE
            // Only flexible jobs show an end date, formatted as a long date with weekday in the
            // property's time zone.
            val dtfEndDate = DateTimeFormatHandler.getDateTimeFormater("date_long_with_week", jobRequest.propertyData.timeZone)
            customViewHolder.txtEndDate.setText(dtfEndDate.format(jobRequest.scheduledEndTime))
        } else {
            customViewHolder.flexibleView.visibility = View.GONE
            customViewHolder.fixedView.visibility = View.VISIBLE
        }


        val userData = jobRequest.sentByUserData
        // For example, company C with first name F and last name L gives "C: F L"; an empty
        // company name gives "F L".
        if (userData.companyName.isNotEmpty()) {
            customViewHolder.txtHostName.text = userData.companyName + ": " +
                    userData.firstName + " " + userData.lastName
        } else {
            customViewHolder.txtHostName.text = userData.firstName + " " +
                    userData.lastName
        }

        val amount: Double
        // Prospect pro jobs show offeredPrice after reduceFromAmount; all other jobs show it
        // unchanged.
        if (jobRequest.isProspectProJob) {
            amount = jobRequest.offeredPrice.reduceFromAmount()
        } else {
            amount = jobRequest.offeredPrice
        }

        if (jobRequest.isMonetizedJob) {
            customViewHolder.imgDollar.visibility = View.VISIBLE
            customViewHolder.txtNetPrice.visibility = View.VISIBLE

            // "%.2f" uses the default locale, so 12.5 becomes "12.50", or "12,50" in locales that
            // use a decimal comma.
            customViewHolder.txtNetPrice.setText(String.format("%.2f", amount))

            customViewHolder.parentLayout.setBackgroundResource(R.drawable.job_item_border)

            // The title block below sets host name and person visibility again for non-prospect
            // jobs, so that block decides what those views finally show.
            customViewHolder.txtHostName.setVisibility(View.GONE)
            customViewHolder.imgPerson.setVisibility(View.GONE)
        } else {
            // Resource id 0 clears the border that a monetized item may have left on this recycled
            // card.
            customViewHolder.parentLayout.setBackgroundResource(0)
            customViewHolder.imgDollar.visibility = View.GONE
            customViewHolder.txtNetPrice.visibility = View.GONE
        }

        if (jobRequest.propertyData.hasUserTitle()) {
            // A title set by the user is put before the address as "title: address"; address!!
            // throws if the property has no address.
            customViewHolder.txtAddress.text = String.format("%s: %s", jobRequest.propertyData.title, jobRequest.propertyData.address!!.oneLineAddress)
        } else {
            customViewHolder.txtAddress.text = jobRequest.propertyData.address!!.oneLineAddress
        }

        // When a user is logged in but is not pro, or does not have Stripe payments enabled, the
        // card shows a generic marketplace title and hides the address and host. A pro user sees
        // the job's own title, or no title if it is empty.
        if (jobRequest.isProspectProJob) {
            // Without a logged-in user the title/address visibility is left untouched
            if (UserRepository.getInstance().getUser() != null) {
                if (!UserRepository.getInstance().getUser()!!.profile.isPro || !UserRepository.getInstance().getUser()!!.profile.isPaymentProcessorStripeEnabled) {
                    customViewHolder.txtChecklistTitle.setVisibility(View.VISIBLE)
                    customViewHolder.txtChecklistTitle.setText(context!!.getString(R.string.marketplace_job))
                    customViewHolder.txtAddress.setVisibility(View.INVISIBLE)
                    customViewHolder.imgPerson.setVisibility(View.GONE)
                    customViewHolder.txtHostName.setVisibility(View.GONE)
                } else if (jobRequest.title.isNullOrEmpty()) {
                    customViewHolder.txtChecklistTitle.setVisibility(View.GONE)
                } else {
                    customViewHolder.imgPerson.setVisibility(View.VISIBLE)
                    customViewHolder.txtHostName.setVisibility(View.VISIBLE)
                    customViewHolder.txtAddress.setVisibility(View.VISIBLE)
                    customViewHolder.txtChecklistTitle.setVisibility(View.VISIBLE)
                    customViewHolder.txtChecklistTitle.setText(jobRequest.title)
                }
            }
            // The badges and net price are shown for every prospect pro job, whether or not a user
            // is logged in.
            customViewHolder.proBadge.visibility = View.VISIBLE
            customViewHolder.proBadgeFixedView.visibility = View.VISIBLE
            customViewHolder.imgDollar.visibility = View.VISIBLE
            customViewHolder.txtNetPrice.visibility = View.VISIBLE
            customViewHolder.txtNetPrice.setText(String.format("%.2f", amount))
        } else {
            if (jobRequest.title.isNullOrEmpty()) {
                customViewHolder.txtChecklistTitle.setVisibility(View.GONE)
            } else {
                customViewHolder.txtChecklistTitle.setVisibility(View.VISIBLE)
                customViewHolder.txtChecklistTitle.setText(jobRequest.title)
            }
            customViewHolder.txtAddress.setVisibility(View.VISIBLE)
            customViewHolder.proBadge.visibility = View.GONE

            customViewHolder.proBadgeFixedView.visibility = View.GONE
            customViewHolder.imgDollar.visibility = View.GONE
            customViewHolder.txtNetPrice.visibility = View.GONE
            customViewHolder.imgPerson.setVisibility(View.VISIBLE)
            customViewHolder.txtHostName.setVisibility(View.VISIBLE)
        }

        // The duration string is built from jobRequest.duration using the app resources.
        customViewHolder.txtDuration!!.text = getFormattedDurationString(jobRequest.duration, context!!.resources)

        // Start and end times use the "time_short" pattern and the main date uses the start time,
        // all in the property's time zone, not the device's.
        val dtfTimeStart = DateTimeFormatHandler.getDateTimeFormater("time_short", jobRequest.propertyData.timeZone)
        customViewHolder.txtStartTime.setText(dtfTimeStart.format(jobRequest.scheduledStartTime))

        val dtfTimeEnd = DateTimeFormatHandler.getDateTimeFormater("time_short", jobRequest.propertyData.timeZone)
        customViewHolder.txtEndTime.setText(dtfTimeEnd.format(jobRequest.scheduledEndTime))

        val dtfDate = DateTimeFormatHandler.getDateTimeFormater("date_long_with_week", jobRequest.propertyData.timeZone)
        customViewHolder.txtDate.setText(dtfDate.format(jobRequest.scheduledStartTime))

        customViewHolder.txtStatus1.setText(getStatusString1(jobRequest))

        // getIncompleteVisibility and getProblemReportedVisibility return View constants that are
        // passed straight to setVisibility.
        customViewHolder.imgIncomplete.setVisibility(getIncompleteVisibility(jobRequest))

        customViewHolder.imgReportProblem.setVisibility(getProblemReportedVisibility(jobRequest))


        if (jobRequest.hasNewFeedback()) {
            customViewHolder.imgFeedbackNotViewed.setVisibility(View.VISIBLE)
        } else {
            customViewHolder.imgFeedbackNotViewed.setVisibility(View.GONE)
        }

        if (jobRequest.isCommentAvailable) {
            customViewHolder.imgHasComments.setVisibility(View.VISIBLE)
        } else {
            customViewHolder.imgHasComments.setVisibility(View.GONE)
        }

        // Payment details appear only for finished monetized jobs; every other case hides the
        // container in the else branch.
        if (jobRequest.status == JobStatus.FINISHED && jobRequest.isMonetizedJob) {
            customViewHolder.paymentDetailsContainer.setVisibility(View.VISIBLE)

            // A null status hides the container again and ends the bind here.
            val paymentStatus = jobRequest.paymentStatus ?: run {
                customViewHolder.paymentDetailsContainer.setVisibility(View.GONE)
                return
            }

            // Only "succeeded" shows the date and amount group. Any other status makes the group
            // INVISIBLE, so it keeps its space while only the status label is styled.
            if (paymentStatus == "succeeded") {
                customViewHolder.noSucceedGroup.setVisibility(View.VISIBLE)
                customViewHolder.paymentStatus.onStatus(context!!, paymentStatus)
                setPaymentMethodStyle(customViewHolder.paymentStatus, paymentStatus)
                // A missing payment date shows "__" in place of a "date_short" formatted date.
                customViewHolder.paymentDate.setText(if (jobRequest.paymentDate != null)
                    DateTimeFormatHandler.getDateTimeFormater("date_short", jobRequest.propertyData.timeZone).format(jobRequest.paymentDate)
                else
                    "__")
                if (jobRequest.paymentAmount != null) {
                    // Here the reduction depends on isProMarketplaceJob, whereas the card price
                    // above depends on isProspectProJob.
                    val amount: Double?
                    if (jobRequest.isProMarketplaceJob) {
                        amount = jobRequest.paymentAmount.reduceFromAmount()
                    } else {
                        amount = jobRequest.paymentAmount
                    }

                    if (!jobRequest.offeredPriceCurrency.isNullOrEmpty()) {
                        // Currency.getInstance throws IllegalArgumentException for a code it does
                        // not know; the exception is printed and the amount text keeps whatever it
                        // held before.
                        try {
                            customViewHolder.paymentAmount.text = Currency.getInstance(jobRequest.offeredPriceCurrency).symbol + " " + String.format("%.2f", amount)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    } else {
                        // Fall back to the currency of the property's country
                        val cc = ProperlyHelper.findCCByCountryName(jobRequest.propertyData.address!!.country)
                        // An empty country code gives the amount with no symbol; otherwise the
                        // symbol comes from the currency of an English locale for that country.
                        if (!TextUtils.isEmpty(cc)) {
                            val locale = Locale("en", cc)
                            val currency = Currency.getInstance(locale)
                            customViewHolder.paymentAmount.text = currency.symbol + " " + String.format("%.2f", amount)
                        } else {
                            customViewHolder.paymentAmount.text = String.format("%.2f", amount)
                        }
                    }
                }
            } else {
                customViewHolder.noSucceedGroup.setVisibility(View.INVISIBLE)
                customViewHolder.paymentStatus.onStatus(context!!, paymentStatus)
                setPaymentMethodStyle(customViewHolder.paymentStatus, paymentStatus)

            }

        } else {
            customViewHolder.paymentDetailsContainer.setVisibility(View.GONE)
        }

    }

    // Requests the next page of history once the list is within 5 items of its end
    private fun paging(position: Int) {
        // The load starts when position + 5 exceeds the list size. With 20 items, position 15
        // gives 20 > 20, which is false, and position 16 gives 21 > 20, so the last four positions
        // trigger it, once on each bind.
        if (position + 5 > jobRequestArrayList!!.size) {
            RequestsDataHandler.getInstance().loadHistoryList()
        }
    }

    /**
     * DECLINED, ACCEPTEDBYOTHERCLEANER and CANCELEDBYCLEANER are checked before the when. Any
     * status handled by neither, such as one left to else, gives an empty string.
     */
    private fun getStatusString1(request: JobRequest): String {
        var result = ""
        if (request.status == JobStatus.DECLINED)
            result = context!!.getString(R.string.declined)
        else if (request.status == JobStatus.ACCEPTEDBYOTHERCLEANER)
            result = context!!.getString(R.string.unavailable)
        else if (request.status == JobStatus.CANCELEDBYCLEANER)
            result = context!!.getString(R.string.cancelled_by_cleaner)
        else
            when (request.status) {
                JobStatus.PENDING -> result = context!!.getString(R.string.pending)
                JobStatus.INVITEPENDING -> result = context!!.getString(R.string.pending)
                JobStatus.VIEWED -> result = context!!.getString(R.string.pending)
                JobStatus.ACCEPTED -> result = context!!.getString(R.string.accepted)
                JobStatus.DECLINED -> result = context!!.getString(R.string.declined)
                JobStatus.PENDINGCHANGES -> result = context!!.getString(R.string.pending)
                JobStatus.FINISHED -> result = context!!.getString(R.string.finished)
                JobStatus.INPROGRESS -> result = context!!.getString(R.string.h_activity_requestdetail_in_progress)
                JobStatus.CANCELEDBYHOST -> result = context!!.getString(R.string.cancelled)
                JobStatus.CANCELEDBYCLEANER -> result = context!!.getString(R.string.cancelled_by_cleaner)
                else -> {}
            }
        return result

    }


    /**
     * result true means the incomplete icon is hidden. Finished jobs show it when getVisibility
     * finds tasks left undone. In-progress jobs show it when the total is positive and not all
     * tasks are done, for example 3 of 5 done gives VISIBLE. Every other status hides it.
     */
    private fun getIncompleteVisibility(jobRequest: JobRequest): Int {
        var result = true

        when (jobRequest.status) {
            JobStatus.FINISHED -> result = !getVisibility(jobRequest)
            JobStatus.INPROGRESS -> result = jobRequest.totalTaskCount <= 0 || jobRequest.taskDoneCount >= jobRequest.totalTaskCount
            else -> {}
        }

        return if (result) View.GONE else View.VISIBLE
    }

    /**
     * Compares the larger of the two done counts with the total. For example, taskDoneCount 4,
     * jobProgress.tasksDoneCount 2 and total 5 gives 4 < 5, which is true.
     */
    private fun getVisibility(jobRequest: JobRequest): Boolean {
        return if (jobRequest.taskDoneCount > jobRequest.jobProgress.tasksDoneCount) {
            jobRequest.taskDoneCount < jobRequest.totalTaskCount
        } else {
            jobRequest.jobProgress.tasksDoneCount < jobRequest.totalTaskCount
        }
    }


    /**
     * The problem icon appears only for finished or in-progress jobs that have either a positive
     * problemCount or a non-empty problemMutations list.
     */
    private fun getProblemReportedVisibility(jobRequest: JobRequest): Int {
        var result = false
        if (jobRequest.status == JobStatus.FINISHED || jobRequest.status == JobStatus.INPROGRESS) {
            if (jobRequest.jobProgress.problemCount > 0) {
                result = true
            } else if (!jobRequest.problemMutations.isNullOrEmpty()) {
                result = true
            }
        }

        return if (result) View.VISIBLE else View.GONE
    }

    override fun getItemCount(): Int {
        return jobRequestArrayList.size
    }


}
