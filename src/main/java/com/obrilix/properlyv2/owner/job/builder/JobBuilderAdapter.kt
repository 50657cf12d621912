/*
 * Shows a list of Job items as grid cards in a RecyclerView, with each job wrapped in a
 * SelectableJob that remembers the holder it was last bound to. Items come in through the
 * constructor, setItems and addItem, are reordered by onItemMove during drags, are dropped by
 * removeItem, and are read back in display order through ownerItems. The count the RecyclerView
 * sees is cached in itemCount and refreshed only in mNotifyDataSetChanged, so every change in size
 * must go through that method. Short clicks, long clicks and preview taps are passed to the
 * optional dragListener.
 */
package com.obrilix.properlyv2.owner.job.builder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.App
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper
import com.obrilix.properlyv2.classes.misc.ui.drag.RecyclerItemTouchHelper
import com.obrilix.properlyv2.model.Job
import com.squareup.picasso.Picasso
import java.io.File
import java.util.ArrayList
import java.util.Collections

class JobBuilderAdapter(
        private val context: Context,
        steps: List<Job>,
        private val dragListener: JobBuilderGridListener?
) : RecyclerView.Adapter<JobBuilderAdapter.CheckableHolder>(), RecyclerItemTouchHelper, JobBuilderGridInterface {

    /**
     * The cached size returned by getItemCount. It lags behind data until mNotifyDataSetChanged
     * copies data.size into it.
     */
    private var itemCount: Int = 0
    private var data: ArrayList<SelectableJob> = ArrayList()

    init {
        // Wraps the constructor's steps and sets itemCount, so the adapter reports the right size
        // from the start.
        setItems(steps)
    }

    private inner class SelectableJob constructor(
            var step: Job,
            @Transient var holder: CheckableHolder? = null)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckableHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_gridview_template_ratio, parent, false)

        return CheckableHolder(view)
    }

    fun removeItem(position: Int) {
        // Out-of-range positions such as -1 are ignored, so nothing is removed and no refresh
        // happens.
        if (position in 0 until data.size) {
            data.removeAt(position)
            mNotifyDataSetChanged()
        }
    }

    /**
     * Decides in onBindViewHolder whether the preview container is shown and forwards taps to
     * viewDetail.
     */
    private var viewDetails = true

    override fun onBindViewHolder(holder: CheckableHolder, position: Int) {
        val job = data[position]
        holder.txtTitle.text = job.step.title

        if (viewDetails) {
            holder.cLPreviewContainer.visibility = View.VISIBLE
            holder.cLPreviewContainer.setOnClickListener {
                dragListener?.viewDetail(job.step.objectId)
            }
        } else {
            holder.cLPreviewContainer.visibility = View.GONE
        }


        // The logo is loaded only when publisherData has a "publisherLogo" entry. Its visibility
        // is set inside the getPictureFile callback once the file lookup reports success or
        // failure.
        if (job.step.publisherData != null && job.step.publisherData!!["publisherLogo"] != null) {
            ProperlyHelper.getPictureFile(App.getCurrentContext(), job.step.publisherData!!["publisherLogo"]!!, "original", { successfulAcquisition: Boolean, photoFile: File? ->
                if (successfulAcquisition) {
                    holder.imgPublisherLogo.visibility = View.VISIBLE
                    val picasso = Picasso.with(App.getCurrentContext())
                    picasso.load(photoFile!!).fit().centerInside().into(holder.imgPublisherLogo)
                } else {
                    holder.imgPublisherLogo.visibility = View.GONE
                }
            }, false)
        } else {
            holder.imgPublisherLogo.visibility = View.GONE
        }

        // For example, a totalStepCount of 3 gives "3 " followed by the plural form of
        // R.plurals.photo chosen for 3.
        holder.txtFooter.text = "${job.step.totalStepCount} ${context.resources.getQuantityString(R.plurals.photo, job.step.totalStepCount)}"
        holder.rlClick.setOnClickListener {
            // adapterPosition is read at click time, so it reflects any moves made after this
            // bind.
            dragListener?.shortClick(holder.adapterPosition)
        }
        holder.rlClick.setOnLongClickListener {
            // The long press is consumed only when a listener exists to start the drag.
            return@setOnLongClickListener if (dragListener != null) {
                dragListener.longClick(holder)
                true
            } else {
                false
            }
        }

        job.holder = holder
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    open class CheckableHolder(view: View) : RecyclerView.ViewHolder(view) {
        var txtTitle: TextView = view.findViewById(R.id.txtFrameTitle)
        var txtFooter: TextView = view.findViewById(R.id.txtFrameFooter)
        var cLPreviewContainer: ConstraintLayout = view.findViewById(R.id.cLPreviewContainer)
        var imgStep: ImageView = view.findViewById(R.id.imgStep)
        var imgPublisherLogo: ImageView = view.findViewById(R.id.imgPublisherLogo)
        var rlClick: ConstraintLayout = view.findViewById(R.id.rlClickableArea)
    }

    inner class ViewHolder(view: View) : CheckableHolder(view) {
        var imgFrameBackground: ImageView? = null
    }

    fun canViewDetails() {
        viewDetails = true
    }

    /**
     * Builds a new list on each call, in the current display order after any drag moves.
     */
    override val ownerItems: ArrayList<Job>
        get() {
            val itemBlockArrayList = ArrayList<Job>()
            for (item in data) {
                itemBlockArrayList.add(item.step)
            }
            return itemBlockArrayList
        }

    override fun onItemDismiss(position: Int) {
    }

    /**
     * Returns the new count. For example, adding to 3 items returns 4, so the added job sits at
     * index 3.
     */
    override fun addItem(addedStep: Job): Int {
        data.add(SelectableJob(addedStep))
        mNotifyDataSetChanged()
        return itemCount
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        // Swap neighbour by neighbour so every item in between shifts by one
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(data, i, i + 1)
            }
        } else if (toPosition + 1 <= fromPosition) {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(data, i, i - 1)
            }
        }
        // A move leaves the size unchanged, so itemCount stays correct without
        // mNotifyDataSetChanged.
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun setItems(steps: List<Job>) {
        val selectableSteps = ArrayList<SelectableJob>()
        for (step in steps) {
            selectableSteps.add(SelectableJob(step))
        }
        data = selectableSteps

        mNotifyDataSetChanged()
    }

    override fun mNotifyDataSetChanged() {
        // itemCount is updated before the notify call because the RecyclerView reads getItemCount
        // while it relays out.
        itemCount = data.size
        notifyDataSetChanged()
    }


}
