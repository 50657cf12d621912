/*
 * Shows a job's comments as a chat-style list of cards, each with the message, sender name,
 * formatted time and an optional picture. onCreateViewHolder inflates a row and CustomViewHolder
 * looks up its views once; onBindViewHolder fills them from the comment at that position and
 * styles the card by whether the current user sent it. refresh replaces the backing list and
 * redraws every row. Tapping a comment's picture opens FullScreenCommentImageActivity with that
 * comment's picture identifiers.
 */
package com.obrilix.properlyv2.cleaner.work.jobReport.comments

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper
import com.obrilix.properlyv2.model.datalayer.UserRepository
import com.obrilix.properlyv2.model.subclasses.JobComments
import com.squareup.picasso.Picasso
import java.text.SimpleDateFormat

class JobCommentsAdapter(context: Context, data: ArrayList<JobComments>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var context: Context
    private var data: ArrayList<JobComments> = arrayListOf()
    private var mListener: CommentListListener? = null

    init {
        this.context = context
        this.data = data
    }

    interface CommentListListener {
        fun indexSelected(index: Int, comment: JobComments)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflating with a null parent drops the root's XML layout params, so the next line sets
        // full width and wrap-content height.
        val v: View = LayoutInflater.from(parent.context).inflate(R.layout.comment_row, null)
        v.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return CustomViewHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val comments = data[position]
        if (holder is CustomViewHolder) {


            holder.commentText.text = comments.message.toString()
            holder.commentOwner.text = comments.senderData.fullName
            // hh is a 12-hour hour, and "a" adds the AM/PM marker, in the device's default locale.
            val sdf = SimpleDateFormat("EEE, MMM d, hh:mm a")
            holder.commentDateTime.text = sdf.format(comments.date)


            // On failure the image is cleared, so a recycled row does not keep the previous
            // comment's picture.
            ProperlyHelper.getPictureFile(context, comments.pictureIdentifiers, "large", { success, picTaskFile ->
                if (success) {
                    Picasso.with(context).load(picTaskFile).placeholder(R.drawable.background_grey_fill).into(holder.commentImg)
                } else {
                    holder.commentImg.setImageDrawable(null)
                }
            }, false)

            // The picture shows only when the identifiers are non-null and non-empty. Otherwise
            // GONE removes the image from the layout, so it takes no space.
            if (comments.pictureIdentifiers != null){
                if (comments.pictureIdentifiers.length > 0){
                    holder.commentImg.visibility = View.VISIBLE
                } else {
                    holder.commentImg.visibility = View.GONE
                }
            } else {
                holder.commentImg.visibility = View.GONE
            }

            // The current user's comments are shifted right on a white card; others' shifted left on a tinted card
            if (UserRepository.getInstance().getUser()!!.objectId == comments.senderData.userId) {
                // The cast only works while parentLayout is the row's root view, which gets
                // RecyclerView.LayoutParams in onCreateViewHolder. Margins are in pixels: a 150
                // left margin and a 20 right margin push the card right.
                val params = holder.parentLayout.layoutParams as RecyclerView.LayoutParams
                params.setMargins(150, 10, 20, 10)
                // Both branches set margins, colour and owner visibility, because rows are
                // recycled and would otherwise keep another comment's styling.
                holder.parentLayout.layoutParams = params
                holder.parentLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white))

                // INVISIBLE hides the sender's own name but keeps its space, so card height
                // matches other rows.
                holder.commentOwner.visibility = View.INVISIBLE
            } else {
                val params = holder.parentLayout.layoutParams as RecyclerView.LayoutParams
                params.setMargins(20, 10, 150, 10)
                holder.parentLayout.layoutParams = params
                holder.parentLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_comment_blue_tint))

                holder.commentOwner.visibility = View.VISIBLE
            }

            // The click listener is set again on every bind, so it always uses the comment now
            // bound to this row.
            holder.commentImg.setOnClickListener{
                val intent = Intent(
                        context,
                        FullScreenCommentImageActivity::class.java
                )
                intent.putExtra("image", comments.pictureIdentifiers);

                context.startActivity(intent)
            }

        }
    }

    override fun getItemCount(): Int {
        // The count follows whatever list refresh last set.
        return data.size
    }

    fun updateListener(listener: CommentListListener) {
        mListener = listener
    }

    fun refresh(data: ArrayList<JobComments>) {
        // The passed list is kept by reference, and notifyDataSetChanged rebinds every visible
        // row.
        this.data = data
        notifyDataSetChanged()
    }

    private inner class CustomViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {

        internal var commentImg: ImageView
        internal var commentText: TextView
        internal var commentOwner: TextView
        internal var commentDateTime: TextView
        internal var parentLayout: CardView

        init {
            // Each id must exist in comment_row with the matching view type, or the cast throws
            // when the holder is created.
            commentImg = itemView.findViewById<View>(R.id.commentImg) as ImageView
            commentText = itemView.findViewById<View>(R.id.commentText) as TextView
            commentOwner = itemView.findViewById<View>(R.id.commentOwner) as TextView
            commentDateTime = itemView.findViewById<View>(R.id.commentDateTime) as TextView
            parentLayout = itemView.findViewById<View>(R.id.parentLayout) as CardView
        }

    }

}
