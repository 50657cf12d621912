/*
 * Binds each path in urls to a row with an image and a delete icon. ProperlyHelper.getPictureFile
 * resolves the file asynchronously, and Picasso then fills the view with fit and centerCrop. A tap
 * on the delete icon is passed with its position to problemClickListener, which is expected to
 * change the list and call refresh. Only removeImageClick is called from this class.
 */
package com.obrilix.properlyv2.cleaner.work.jobReport

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper
import com.squareup.picasso.Picasso

class ReportProblemImageAdapter(var context: Context, var urls: ArrayList<String>, var problemClickListener: ProblemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.deletable_problem_image_item, parent, false)
        return ReportProblemViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return urls.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val mHolder = holder as ReportProblemViewHolder
        val path = urls[position]

        mHolder.removeImage.visibility = View.VISIBLE

        // Asks for the "list" variant of the picture; if the lookup fails, nothing is loaded into
        // the image view.
        ProperlyHelper.getPictureFile(context, path, "list", { success, file ->
            if (success) {
                Picasso.with(context).load(file).fit().centerCrop().into(mHolder.imageView)
            }
        }, false)

        mHolder.removeImage.setOnClickListener {
            // The position is captured at bind time, so after the list changes, refresh must
            // rebind the rows to keep these indexes matching urls.
            problemClickListener.removeImageClick(position)
        }
    }

    private inner class ReportProblemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var imageView: ImageView = itemView.findViewById(R.id.imgProblem)
        internal var removeImage: ImageView = itemView.findViewById(R.id.imgDelete)
    }

    /**
     * Replaces the list reference rather than copying it, then rebinds every row.
     */
    fun refresh(urls: ArrayList<String>) {
        this.urls = urls
        notifyDataSetChanged()
    }

    interface ProblemClickListener {
        fun removeImageClick(position: Int)
        fun addImagesClicked()
    }
}
