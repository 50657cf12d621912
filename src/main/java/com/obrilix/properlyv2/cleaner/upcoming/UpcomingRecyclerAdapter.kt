/*
 * Shows three request lists (current, then new, then accepted) as one flat RecyclerView list with
 * a sticky header over each section. Row positions, header ids and header titles all come from the
 * same running sums of the three list sizes. Binding a header stores its button in a slot for that
 * section. Of the stored buttons, only the first non-empty section's button is left visible. That
 * button opens history through the context when the context implements HistorySelectedListener.
 */
package com.obrilix.properlyv2.cleaner.upcoming

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.cleaner.history.CleanerListViewHolder
import com.obrilix.properlyv2.cleaner.history.CleanerListViewHolderFixed
import com.obrilix.properlyv2.cleaner.history.CleanerListViewHolderFlexible
import com.obrilix.properlyv2.cleaner.history.HistoryFragment
import com.obrilix.properlyv2.cleaner.history.HistoryRecyclerAdapter
import com.obrilix.properlyv2.domain.request.helper.isFlexible
import com.obrilix.properlyv2.model.JobRequest
import com.calravan.api.graphql.type.JobStatus
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter

class UpcomingRecyclerAdapter(context: Context, private val listener: HistoryRecyclerAdapter.OnItemClickListener) :
    HistoryRecyclerAdapter(context, listener),
    StickyRecyclerHeadersAdapter<UpcomingRecyclerAdapter.CustomHeaderViewHolder> {

    /**
     * Every header button shares one click listener. Whether a button is visible is decided later,
     * in onBindHeaderViewHolder.
     */
    inner class CustomHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var txtHeader: TextView = view.findViewById(R.id.txtStatus)
        var btnHistory: Button = view.findViewById(R.id.btnHeader)

        init {
            btnHistory.setOnClickListener(historyBtnListener)
        }
    }

    /**
     * These three values are both the sticky header ids and the slot indexes into headerBtns. They
     * must stay distinct and below DIF_HEADER_COUNT.
     */
    private var CURRENT_REQUEST = 0
    private val NEW_REQUEST = 1
    private val ACCEPTED_REQUEST = 2
    private val DIF_HEADER_COUNT = 3

    private val currentRequests = ArrayList<JobRequest>()
    private val newRequests = ArrayList<JobRequest>()
    private val acceptedRequests = ArrayList<JobRequest>()
    private val historyBtnListener = View.OnClickListener {
        historySelectedListener?.openHistory("history")
    }

    // The array is used to hold the header buttons.
    private val headerBtns = arrayOfNulls<Button>(DIF_HEADER_COUNT)
    /**
     * Stays null unless the constructing context implements the interface. While it is null,
     * header button clicks do nothing.
     */
    private var historySelectedListener: HistoryFragment.HistorySelectedListener? = null

    init {
        if (context is HistoryFragment.HistorySelectedListener) {
            historySelectedListener = context
        }
    }

    override fun onBindViewHolder(customViewHolder: CleanerListViewHolder, position: Int) {
        val jobRequest = getJobRequest(position)

        customViewHolder.imgStatus.visibility = getStatusDotVisibility(jobRequest)
        customViewHolder.txtEdited.visibility = getEditedVisibility(jobRequest)
        customViewHolder.bind(jobRequest,listener)
        populateCard(jobRequest, customViewHolder)
    }

    /**
     * Each refresh replaces one section and redraws the whole list, because changing one section's
     * size shifts the positions of every section after it.
     */
    fun refreshCurrentList(currentList:List<JobRequest>){
        currentRequests.clear()
        currentRequests.addAll(currentList)
        notifyDataSetChanged()
    }

    fun refreshNewList(newList:List<JobRequest>){
        newRequests.clear()
        newRequests.addAll(newList)
        notifyDataSetChanged()
    }

    fun refreshAcceptedList(acceptedList:List<JobRequest>){
        acceptedRequests.clear()
        acceptedRequests.addAll(acceptedList)
        notifyDataSetChanged()

    }

    /**
     * Both holder types inflate the same layout. Only the holder class differs, chosen by whether
     * viewType equals the inherited flexible value.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CleanerListViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.requests_owner_listview, parent, false)
        return if (viewType == flexible) {
            CleanerListViewHolderFlexible(v)
        } else {
            CleanerListViewHolderFixed(v)
        }
    }

    /**
     * Positions run through current, then new, then accepted. With 2 current and 3 new, position 4
     * falls below 5 and gives newRequests[2], and position 5 gives acceptedRequests[0].
     */
    override fun getJobRequest(position: Int): JobRequest = when {
        position < currentRequests.size -> currentRequests[position]
        position < currentRequests.size + newRequests.size -> newRequests[position - currentRequests.size]
        else -> acceptedRequests[position - currentRequests.size - newRequests.size]
    }

    override fun getItemCount(): Int {
        return currentRequests.size + acceptedRequests.size + newRequests.size
    }


    override fun onCreateHeaderViewHolder(parent: ViewGroup): CustomHeaderViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.cleaner_upcoming_stickyheader, parent, false)
        return CustomHeaderViewHolder(v)
    }

    /**
     * Stores this header's button in its section's slot, then recomputes which single button
     * shows. A position past all three lists sets no text and stores nothing, but the recompute
     * still runs.
     */
    override fun onBindHeaderViewHolder(customHeaderViewHolder: CustomHeaderViewHolder, position: Int) {
        if (position < currentRequests.size) {
            customHeaderViewHolder.txtHeader.text = context.resources.getString(R.string.c_now)
            headerBtns[CURRENT_REQUEST] = customHeaderViewHolder.btnHistory
        } else if (position < currentRequests.size + newRequests.size) {
            customHeaderViewHolder.txtHeader.text = context.resources.getString(R.string.c_new_requests)
            headerBtns[NEW_REQUEST] = customHeaderViewHolder.btnHistory
        } else if (position < currentRequests.size + newRequests.size + acceptedRequests.size) {
            customHeaderViewHolder.txtHeader.text = context.resources.getString(R.string.c_accepted_jobs)
            headerBtns[ACCEPTED_REQUEST] = customHeaderViewHolder.btnHistory
        }
        toggleHeaderButtons()
    }

    /**
     * Any position at or past the end of the current and new sections maps to the accepted id.
     * This way the rows of each section share one header.
     */
    override fun getHeaderId(position: Int): Long {
        return when {
            position < currentRequests.size -> CURRENT_REQUEST.toLong()
            position < currentRequests.size + newRequests.size -> NEW_REQUEST.toLong()
            else -> ACCEPTED_REQUEST.toLong()
        }
    }

    //This controls the visibility of the history buttons. We don't want to show buttons for
    //each header. We decide which button to show based on the remaining requests.
    private fun toggleHeaderButtons() {
        // The first non-empty section in display order wins. When all three are empty, -1 matches
        // no slot, so every stored button is hidden.
        if ((currentRequests.size) > 0) {
            showButton(CURRENT_REQUEST)
        } else if ((newRequests.size) > 0) {
            showButton(NEW_REQUEST)
        } else if (acceptedRequests.size > 0) {
            showButton(ACCEPTED_REQUEST)
        } else {
            showButton(-1)
        }
    }

    private fun getEditedVisibility(jobRequest: JobRequest): Int {
        return if (jobRequest.status == JobStatus.PENDINGCHANGES) View.VISIBLE else View.GONE
    }

    /**
     * An unseen request always shows the dot. A seen, non-flexible request with a null or empty
     * title gets INVISIBLE, which keeps the dot's space in the layout. Every other case gets GONE.
     */
    private fun getStatusDotVisibility(jobRequest: JobRequest):Int{
        if(!jobRequest.cleaner.isSeen){
            return View.VISIBLE
        }else{
            if(!isFlexible(jobRequest)){
                val title = jobRequest.title
                if ((title == null || title.isEmpty())) {
                    return View.INVISIBLE
                }
            }
        }

        return  View.GONE
    }

    /**
     * A slot whose header has never been bound is null and is skipped. Its button's visibility is
     * set only once that header binds.
     */
    private fun showButton(position: Int) {
        for (i in headerBtns.indices) {
            if (headerBtns[i] != null) {
                if (i == position) headerBtns[i]!!.visibility = View.VISIBLE else headerBtns[i]!!.visibility = View.GONE
            }
        }
    }


}
