/*
 * Builds step-style task rows for a RecyclerView. The adapter inflates
 * item_progress_step_task_list and gives each row a StepTaskViewHolder that shares the adapter's
 * listener. On each bind, the holder stores the task, and refreshUI picks one of two renderings. A
 * verification task gets a fixed title and prompt, a thumbs badge, and the first picture URL
 * loaded as its photo. Any other task gets a done or not-done background, its icon, title and
 * optional note, plus a thumbnail of its first picture with a count of the rest. Holders are
 * recycled, so each path resets the visibility, drawables and click state of views the other path
 * may have changed.
 */
package com.obrilix.properlyv2.cleaner.work.portrait

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.corletto.fullscreenimageslider.FullScreenImageSlider
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.imagehandling.CallbackInterface
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper
import com.obrilix.properlyv2.classes.imagehandling.cleanString
import com.obrilix.properlyv2.model.subclasses.JobTask
import com.obrilix.properlyv2.pinprocessor.PinHelper
import com.squareup.picasso.Picasso

import java.util.ArrayList
import java.util.Date

/**
 * The arguments are reordered for TaskAdapter, and no verificationThumb is passed, so the adapter
 * starts with its "noThumbs" default until refresh supplies another value.
 */
class StepTaskAdapter internal constructor(context: Context, tasks: ArrayList<JobTask>?, startDate: Date?,
                                           taskListener: TaskListener?) :
        TaskAdapter(context, tasks, taskListener, startDate) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StepTaskViewHolder {
        val inflater = LayoutInflater.from(mContext)
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        val view = inflater.inflate(R.layout.item_progress_step_task_list, parent, false)
        // The adapter's listener is handed to every holder, so a click on any row reaches the same
        // taskClicked callback.
        return StepTaskViewHolder(view, mListener)
    }

    class StepTaskViewHolder(view: View, listener: TaskListener?) : TaskViewHolder(view, listener) {
        private var imgTaskIcon: ImageView
        private var imgTaskImage: ImageView
        private var imgTaskOverlay: ImageView
        private var txtTaskTitle: TextView
        private var rlTaskImageContainer: RelativeLayout
        private var imageCount: TextView
        private var thumbIcon: ImageView

        /**
         * This is copied on every refreshUI so the private render helpers read the value of the
         * current bind rather than a stale one.
         */
        private var ignoreDone = false

        init {
            imgTaskIcon = view.findViewById(R.id.imgTaskIcon)
            txtTaskTitle = view.findViewById(R.id.txtTaskTitle)
            imgTaskImage = view.findViewById(R.id.imgTaskImage)
            imgTaskOverlay = view.findViewById(R.id.imgTaskOverlay)
            rlTaskImageContainer = view.findViewById(R.id.rlTaskImageContainer)
            imageCount = view.findViewById(R.id.imageCount)
            thumbIcon = view.findViewById(R.id.thumbIcon)
        }

        /**
         * If either the context or the task is null, nothing is redrawn, and the row keeps
         * whatever the previous bind drew.
         */
        override fun refreshUI(context: Context?, verificationThumb: String, ignoreDone: Boolean, startDate: Date?) {
            this.ignoreDone = ignoreDone
            if (context != null && task != null) {
                if((task as JobTask).isVerification)
                    refreshVerificationUI(context, verificationThumb, startDate)
                else
                    refreshNormalUI(context)
            }
        }

        private fun refreshNormalUI(context: Context) {
            val iconColor: Int
            val showIcon: Boolean
            // with ignoreDone set, done tasks are shown as not done
            val done = (task as JobTask).isDone && !ignoreDone
            // A done task gets a checked background with its icon hidden; an open one gets an
            // orange circle with the icon shown on top.
            if (done) {
                iconColor = R.drawable.ic_sm_item_checked
                showIcon = false
            } else {
                iconColor = R.drawable.ic_task_circle_orange
                showIcon = true
            }

            imgTaskBackground.setImageDrawable(ActivityCompat.getDrawable(context, iconColor))

            // only show the icon if the task isn't done
            var taskIcon = task!!.icon
            // PinHelper receives the effective done flag and the task's icon, and its return value
            // is used directly as a drawable resource id.
            val pinId: Int = PinHelper.fetchPinIcon(context, done, taskIcon)

            imgTaskIcon.setImageDrawable(ActivityCompat.getDrawable(context, pinId))
            imgTaskIcon.visibility = if(showIcon) View.VISIBLE else View.GONE

            txtTaskTitle.text = PinHelper.fetchTaskTitle(context, task!!)

            // The overlay and thumb views are only set up by the verification path; they are
            // hidden here in case a recycled holder last showed a verification task.
            imgTaskOverlay.visibility = View.GONE
            thumbIcon.visibility = View.GONE

            //show task description if it has a note
            val taskDescription = task!!.note
            // A null or empty note clears and hides the description, so a recycled row never shows
            // another task's note.
            if (taskDescription == null || taskDescription.isEmpty()) {
                txtTaskDescription.text = ""
                txtTaskDescription.visibility = View.GONE
            } else {
                txtTaskDescription.text = cleanString(taskDescription)
                txtTaskDescription.visibility = View.VISIBLE
            }

            //fetch task photo/pictures
            //the first photo is shown as thumbnail, clicking it opens a fullscreen slider of all photos
            if (task!!.pictureUrls != null && task!!.pictureUrls!!.size > 0) {
                // Only the first URL is fetched, at "small" size; the trailing false is the
                // argument the verification path uses for its archival-fetch decision.
                val picUrl = task!!.pictureUrls!![0]
                ProperlyHelper.getPictureFile(context, picUrl, "small",
                        { isSuccessful, file ->
                            if (isSuccessful) {
                                //show photo in thumbnail
                                imgTaskImage.visibility = View.VISIBLE
                                rlTaskImageContainer.visibility = View.VISIBLE
                                imgTaskImage.background = ActivityCompat.getDrawable(context, R.drawable.outline_plain)
                                Picasso.with(context).load(file).fit().centerCrop().into(imgTaskImage)
                                imgTaskImage.cropToPadding = true
                                // The listener reads pictureUrls when it is clicked, so the slider
                                // shows the list held by the task bound at that moment.
                                imgTaskImage.setOnClickListener { addTaskImageListener(context, task!!.pictureUrls) }
                                // For example, three URLs show the first as the thumbnail and "+
                                // 2" as the count; a single URL hides the count.
                                if (task!!.pictureUrls!!.size > 1) { //more than one photo
                                    imageCount.visibility = View.VISIBLE
                                    imageCount.text = "+ " + (task!!.pictureUrls!!.size - 1)
                                } else {// only one photo
                                    imageCount.visibility = View.GONE
                                }
                            } else {
                                // If the fetch fails, the thumbnail and its container are cleared
                                // and hidden, so nothing from an earlier bind remains visible.
                                imgTaskImage.setImageDrawable(null)
                                imgTaskImage.background = null
                                imgTaskImage.visibility = View.GONE
                                rlTaskImageContainer.visibility = View.GONE
                                imgTaskImage.isClickable = false
                                imgTaskImage.isFocusable = false
                            }
                        }, false)
            } else {
                imgTaskImage.isClickable = false
                imgTaskImage.isFocusable = false
                imgTaskImage.background = null
                imgTaskImage.visibility = View.GONE
                rlTaskImageContainer.visibility = View.GONE
                imgTaskImage.setOnClickListener(null) // image may have been clicked already if this view
                // is reused, we want to clear the listener
            }
        }

        private fun refreshVerificationUI(context: Context, verificationThumb: String, startDate: Date?) {
            var imgBackground: Int
            // A done verification, unless ignoreDone is set, starts from the grey photo icon and
            // hides the task icon; otherwise it uses the teal one. verificationPositive may
            // replace this background.
            if ((task as JobTask).isDone && !ignoreDone) {
                imgBackground = R.drawable.ic_verification_photo_icon_grey
                imgTaskIcon.visibility = View.GONE
            } else {
                imgBackground = R.drawable.ic_verification_photo_icon_teal
            }
            // The extra-photo count is never shown for verification rows, even when pictureUrls
            // holds several entries.
            imageCount.visibility = View.GONE
            rlTaskImageContainer.visibility = View.VISIBLE
            imgTaskBackground.setImageDrawable(ActivityCompat.getDrawable(context, imgBackground))

            txtTaskTitle.text = context.getString(R.string.verification)
            txtTaskDescription.text = context.getString(R.string.c_work_verificationphoto_takeaphoto)
            txtTaskDescription.visibility = View.VISIBLE

            imgTaskImage.visibility = View.VISIBLE
            imgTaskImage.isClickable = false
            imgTaskImage.isFocusable = false
            imgTaskIcon.visibility = View.GONE
            // A photo is shown only when ignoreDone is false and at least one URL exists. With
            // ignoreDone set, a verification that has photos still renders the camera placeholder
            // from verificationNegative.
            if (!ignoreDone && (task as JobTask).pictureUrls != null && (task as JobTask).pictureUrls!!.size > 0) {
                verificationPositive(context, verificationThumb)
                // The image is cleared before the fetch, and the callback does nothing on failure,
                // so a recycled row never keeps the previous task's photo.
                imgTaskImage.setImageDrawable(null)
                //verification photo - first entry of pictureUrls
                val verificationPhotoUrl = (task as JobTask).pictureUrls!![0]
                val ci = CallbackInterface { isSuccessful, file ->
                    if (isSuccessful) {
                        Picasso.with(context).load(file).fit().centerCrop().into(imgTaskImage)
                    }
                }

                // Does this verification photo need an archival fetch?
                val verificationFetchNeeded: Boolean = ProperlyHelper.isArchivalImageFetchNeededForVerificationPicture(startDate)

                ProperlyHelper.getPictureFile(context, verificationPhotoUrl, "small", ci, verificationFetchNeeded)
            } else { //no verification photo to show
                verificationNegative(context)
            }
        }

        /**
         * "up" shows a teal thumb on a grey background, and "down" shows an orange thumb on the
         * retake background. "noThumbs" hides the thumb, and any other string leaves thumbIcon as
         * the previous bind left it.
         */
        private fun verificationPositive(context: Context, verificationThumb: String) {
            imgTaskOverlay.visibility = View.GONE
            when (verificationThumb) {
                "up" -> {
                    thumbIcon.visibility = View.VISIBLE
                    thumbIcon.setImageResource(R.drawable.ic_thumbs_up_teal) // teal thumbs up
                    imgTaskBackground.setImageDrawable(ActivityCompat.getDrawable(context, R.drawable.ic_verification_photo_icon_grey))
                }
                "down" -> {
                    thumbIcon.visibility = View.VISIBLE
                    thumbIcon.setImageResource(R.drawable.ic_thumbs_down_orange) // orange thumbs down
                    imgTaskBackground.setImageDrawable(ActivityCompat.getDrawable(context, R.drawable.ic_verification_photo_retake_icon_teal_orange))
                }
                "noThumbs" -> thumbIcon.visibility = View.GONE
            }
            // The outline is set as the background, and cropToPadding keeps the photo inside the
            // padding so the outline stays visible around it.
            imgTaskImage.background = ContextCompat.getDrawable(context, R.drawable.outline_plain)
            imgTaskImage.cropToPadding = true
        }

        private fun verificationNegative(context: Context) {
            // The placeholder is a grey camera overlay on a rectangular outline, with the thumb
            // hidden and the photo outline background removed.
            imgTaskOverlay.setImageDrawable(ActivityCompat.getDrawable(context, R.drawable.ic_camera_small_grey))
            imgTaskOverlay.visibility = View.VISIBLE
            thumbIcon.visibility = View.GONE
            imgTaskImage.setImageDrawable(ActivityCompat.getDrawable(context, R.drawable.rectangular_outline))
            imgTaskImage.background = null
        }

        /**
         * Each stored picture id is put into a fixed upload path with ".jpg" appended, so an id
         * "abc" becomes ".../image/upload/app/abc.jpg". The slider then opens on the first entry,
         * which is the same one used as the thumbnail.
         */
        private fun addTaskImageListener(context: Context, pictureUrls: ArrayList<String>?) {
            val imageUrls: ArrayList<String> = ArrayList()
            for (url in pictureUrls!!) {
                imageUrls.add("https://res.cloudinary.com/CLOUD_NAME/image/upload/app/$url.jpg")
            }
            FullScreenImageSlider.showFullScreenImageSlider(context, imageUrls, 0)
        }
    }
}
