/*
 * Binds job history groups to an expandable RecyclerView: each group becomes a header row showing
 * its title. Each child becomes a row with an optional picture, job title, step title and note,
 * and any field that is null is hidden. Pictures are fetched at "medium" size through
 * ProperlyHelper.getPictureFile and drawn by Picasso. Tapping a picture opens a full-screen slider
 * on the URL list built from that picture URL.
 */
package com.obrilix.properlyv2.cleaner.jobimagehistory

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.corletto.fullscreenimageslider.FullScreenImageSlider
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper
import com.obrilix.properlyv2.domain.request.helper.generateCloudinaryUrlList
import com.obrilix.properlyv2.domain.request.helper.removeNoteSymbol
import com.obrilix.properlyv2.model.data.JobHistoryModel
import com.obrilix.properlyv2.model.data.JobImageHistoryModel
import com.squareup.picasso.Picasso
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup

class JobImageHistoryAdapter(val mContext: Context, val list: List<JobHistoryModel>) : ExpandableRecyclerViewAdapter<JobHistoryViewHolder, JobImageHistoryViewHolder>(list) {

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): JobHistoryViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.job_history_list_item, parent, false)
        return JobHistoryViewHolder(view)
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): JobImageHistoryViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.job_image_history_list_item, parent, false)
        return JobImageHistoryViewHolder(view)
    }

    override fun onBindChildViewHolder(holder: JobImageHistoryViewHolder?, flatPosition: Int, group: ExpandableGroup<*>?, childIndex: Int) {
        // Every child item is expected to be a JobImageHistoryModel; any other type fails this
        // cast.
        val c = group?.items?.get(childIndex) as JobImageHistoryModel

        if (c.pictureUrl != null) {
            holder?.imgView?.setBackgroundColor(Color.LTGRAY);
            // Tagging the view with this model lets the async callback check whether the row was
            // rebound before the picture arrived. The identity check then drops stale results, so
            // a recycled row does not show another item's picture.
            holder?.imgView?.tag = c
            ProperlyHelper.getPictureFile(mContext, c.pictureUrl, "medium", { success, largeFile ->
                if (holder?.imgView?.tag !== c) return@getPictureFile
                if (success) {
                    Picasso.with(mContext).load(largeFile).fit().centerCrop().into(holder?.imgView)
                    holder?.imgView?.setVisibility(View.VISIBLE)
                    holder?.imgView?.setOnClickListener {
                        FullScreenImageSlider.showFullScreenImageSlider(mContext, generateCloudinaryUrlList(c.pictureUrl!!), 0)
                    }
                } else {
                    // If the fetch fails, the image area is hidden instead of staying as a grey
                    // placeholder.
                    holder?.imgView?.setVisibility(View.GONE)
                }
            }, false)
        } else {
            // Clearing the tag makes any pending callback from an earlier bind of this row discard
            // its result.
            holder?.imgView?.tag = null
            holder?.imgView?.setVisibility(View.GONE)
        }

        if (c.jobTitle != null) {
            holder?.txtTitle?.setText(c.jobTitle)
            holder?.txtTitle?.setVisibility(View.VISIBLE)
        } else {
            holder?.txtTitle?.setVisibility(View.GONE)
        }

        if (c.stepTitle != null) {
            // The step title is shown in the view named txtDate.
            holder?.txtDate?.setText(c.stepTitle)
            holder?.txtDate?.setVisibility(View.VISIBLE)
        } else {
            holder?.txtDate?.setVisibility(View.GONE)
        }

        if (c.note != null) {
            holder?.txtNote?.setText(removeNoteSymbol(c.note!!))
            holder?.txtNote?.setVisibility(View.VISIBLE)
        } else {
            holder?.txtNote?.setVisibility(View.GONE)
        }
    }

    override fun onBindGroupViewHolder(holder: JobHistoryViewHolder?, flatPosition: Int, group: ExpandableGroup<*>?) {
        // Only the title is bound here; the arrow's turn comes from the holder's expand and
        // collapse.
        holder?.txtTitle?.setText(group?.title)
    }

}
