/*
 * Binds one task of a skill step into a list row, showing its note, title, status icon and first
 * picture. The constructor wires a click on the whole row to the listener, passing the step id and
 * the task's object id. refresh hands the task to the parent's refresh along with fixed arguments.
 * The overridden refreshUI then runs the text, icon and image passes in that order, and all three
 * read the inherited task field. The done check comes from the listener, and a task is drawn as
 * checked only when the holder is editable.
 */
package com.obrilix.properlyv2.shared.skills.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import com.corletto.fullscreenimageslider.FullScreenImageSlider
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper
import com.obrilix.properlyv2.classes.imagehandling.cleanString
import com.obrilix.properlyv2.cleaner.work.portrait.TaskViewHolder
import com.obrilix.properlyv2.model.subclasses.JobTask
import com.obrilix.properlyv2.pinprocessor.PinHelper
import com.squareup.picasso.Picasso
import java.io.File
import java.util.Date

/**
 * The parent receives null as its second argument. The listener is optional: without it, row
 * clicks do nothing and the icon pass changes nothing.
 */
class SkillTaskViewHolder(
    view: View,
    private val stepId: String?,
    listener: SkillViewListener?,
    private val editable: Boolean
) : TaskViewHolder(view, null) {

    private val imgTaskIcon: ImageView = view.findViewById(R.id.imgTaskIcon)
    private val txtTaskTitle: TextView = view.findViewById(R.id.txtTaskTitle)
    private val imgTaskImage: ImageView = view.findViewById(R.id.imgTaskImage)
    private val imgTaskOverlay: ImageView = view.findViewById(R.id.imgTaskOverlay)
    private val rlTaskImageContainer: RelativeLayout = view.findViewById(R.id.rlTaskImageContainer)
    private val imageCount: TextView = view.findViewById(R.id.imageCount)

    private val skillViewListener: SkillViewListener? = listener

    init {
        view.setOnClickListener {
            // By the time the row is clicked, stepId and a task with an object id must be set,
            // because all three are unwrapped with !!.
            skillViewListener?.taskClicked(stepId!!, task!!.objectId!!)
        }
    }

    fun refresh(context: Context, task: JobTask) {
        // The fixed arguments fill the parent's thumbnail, done and date slots. The refreshUI
        // override below uses only the context.
        this.refresh(context, task, "noThumbs", false, null)
    }

    /**
     * An empty or null note hides the description. An empty title falls back to a title derived
     * from the task's pin icon, and is hidden when there is no valid icon.
     */
    private fun refreshTaskText(context: Context) {
        // Body text
        if (task!!.note.isNullOrEmpty()) {
            txtTaskDescription.text = ""
            txtTaskDescription.visibility = View.GONE
        } else {
            txtTaskDescription.text = cleanString(task!!.note)
            txtTaskDescription.visibility = View.VISIBLE
        }
        // Title text
        if (task!!.taskTitle.isNullOrEmpty()) {
            // For example, an empty taskTitle with a valid icon shows PinHelper's title for that
            // task.
            if (task!!.hasValidIcon()) {
                txtTaskTitle.text = PinHelper.fetchTaskTitle(context, task!!)
                txtTaskTitle.visibility = View.VISIBLE
            } else {
                txtTaskTitle.visibility = View.GONE
            }
        } else {
            txtTaskTitle.text = task!!.taskTitle
            txtTaskTitle.visibility = View.VISIBLE
        }
    }


    private fun refreshTaskIcon(context: Context) {
        // This whole block is skipped when either the listener or the task is null, so whatever
        // icons the row showed before are left as they were.
        if (task != null && skillViewListener != null) {
            // A done task in a holder that is not editable does not get the check. It falls
            // through to the icon or plain-check branch instead.
            if (skillViewListener.isTaskDone(stepId!!, task!!.objectId!!) && editable) {
                this.imgTaskBackground.setImageDrawable(
                    ActivityCompat.getDrawable(
                        context,
                        R.drawable.ic_sm_item_checked_teal
                    )
                )
                this.imgTaskIcon.visibility = View.GONE
            } else if (task!!.hasValidIcon()) {
                this.imgTaskBackground.setImageDrawable(
                    ActivityCompat.getDrawable(
                        context,
                        R.drawable.ic_task_circle_orange
                    )
                )
                val drawable = ActivityCompat.getDrawable(
                    context,
                    PinHelper.fetchPinIcon(context, false, task!!.icon)
                )

                imgTaskIcon.setImageDrawable(drawable)
                imgTaskIcon.visibility = View.VISIBLE
                // The overlay is hidden only in this branch; the other two branches leave it
                // untouched.
                imgTaskOverlay.visibility = View.GONE
            } else {
                this.imgTaskBackground
                    .setImageDrawable(
                        ActivityCompat.getDrawable(
                            context, R.drawable.ic_sm_item_check_teal
                        )
                    )
                imgTaskIcon.visibility = View.GONE
            }
        }
    }

    private fun refreshTaskImageUI(context: Context) {
        // Only the first picture id is looked up, at "small" size. The remaining ids only feed the
        // count badge and the slider.
        if (task!!.pictureUrls != null && task!!.pictureUrls!!.size > 0) { // task has images
            ProperlyHelper.getPictureFile(
                context,
                task!!.pictureUrls!![0],
                "small",
                { imageFound: Boolean, file: File? ->
                    if (imageFound) { // we found a file, set it
                        imgTaskImage.visibility = View.VISIBLE
                        rlTaskImageContainer.visibility = View.VISIBLE
                        imgTaskImage.background = ActivityCompat.getDrawable(
                            context,
                            R.drawable.outline_plain
                        )
                        Picasso.with(context).load(file).fit().centerCrop().into(
                            imgTaskImage
                        )
                        imgTaskImage.cropToPadding = true
                        // Tapping the image opens the full picture list, not just the first
                        // picture.
                        imgTaskImage.setOnClickListener {
                            addTaskImageListener(
                                context,
                                task!!.pictureUrls!!
                            )
                        }
                        // set count if more than one picture
                        if (task!!.pictureUrls!!.size > 1) {
                            imageCount.visibility = View.VISIBLE
                            // For example, three pictures show "+ 2" over the first one.
                            imageCount.text = "+ " + (task!!.pictureUrls!!.size - 1)
                        } else {
                            imageCount.visibility = View.GONE
                        }
                    } else { // we didn't find a file, hide the image
                        // The drawable and background are cleared as well as hidden, so a reused
                        // row does not keep showing another task's picture.
                        imgTaskImage.setImageDrawable(null)
                        imgTaskImage.background = null
                        imgTaskImage.visibility = View.GONE
                        rlTaskImageContainer.visibility = View.GONE
                        imgTaskImage.isClickable = false
                        imgTaskImage.isFocusable = false
                    }

                },
                false
            )
        } else { // no images attached to task, hide
            imgTaskImage.isClickable = false
            imgTaskImage.isFocusable = false
            imgTaskImage.background = null
            imgTaskImage.visibility = View.GONE
            rlTaskImageContainer.visibility = View.GONE
            // Only this branch detaches the click listener. The not-found branch above marks the
            // image non-clickable instead.
            imgTaskImage.setOnClickListener(null)
        }
    }

    private fun addTaskImageListener(context: Context, pictureUrls: ArrayList<String>) {
        val imageUrls = ArrayList<String>()
        for (url in pictureUrls) {
            // Each stored picture id is put into the URL template to make a full jpg address.
            imageUrls.add(String.format("https://res.cloudinary.com/YOUR_CLOUD_NAME/image/upload/app/%s.jpg", url))
        }

        // The slider always opens at index 0, which is the same picture the thumbnail shows.
        FullScreenImageSlider.showFullScreenImageSlider(context, imageUrls,0)
    }

    override fun refreshUI(
        context: Context?,
        verificationThumb: String,
        ignoreDone: Boolean,
        startDate: Date?
    ) {
        // When context is null, none of the three passes runs and the row keeps its previous
        // content.
        if (context != null) {
            this.refreshTaskText(context)
            this.refreshTaskIcon(context)
            this.refreshTaskImageUI(context)
        }
    }
}
