/*
 * Shows one job step's photo in a 16:9 area with a movable pin for each located task, and lets the
 * user drag, drop or delete pins and open a note screen for a task. newInstance stores the step
 * and ids as arguments, onCreate reads them, and onCreateView finds the views and calls setViews,
 * which sizes the image, loads the picture, attaches the drag listener and builds pins in
 * addTasks. MovablePin calls back through the PinListener methods, and each change updates
 * mJobTasks and mPins, writes the list into mStep and passes the step to the host's save. Note
 * edits come back through onActivityResult, and the host activity supplies both listeners in
 * onAttach, which onDetach clears.
 */
package com.obrilix.properlyv2.owner.work

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.DragEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.App
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper
import com.obrilix.properlyv2.classes.misc.BlurredBackgroundBuilder
import com.obrilix.properlyv2.classes.misc.CrashlyticsHandler
import com.obrilix.properlyv2.classes.misc.IntentKeys
import com.obrilix.properlyv2.classes.misc.MixpanelHandler
import com.obrilix.properlyv2.classes.misc.fre.FREManager
import com.obrilix.properlyv2.model.datalayer.DataHandler
import com.obrilix.properlyv2.model.datalayer.JobDataHandler
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler
import com.obrilix.properlyv2.model.subclasses.JobStep
import com.obrilix.properlyv2.model.subclasses.JobTask
import com.obrilix.properlyv2.pinprocessor.MovablePin
import com.squareup.picasso.Picasso

import java.io.Serializable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class StepFragment : Fragment(), MovablePin.PinListener {
    private var mStepNumber: Int = 0
    private var mStep: JobStep? = null
    private var mJobTasks: ArrayList<JobTask>? = null
    private var mBackground: ImageView? = null
    /**
     * Kept in the same order as mJobTasks once addTasks has removed the unlocated tasks, because
     * updatePinToDatabase uses a pin's index here as the index of its task.
     */
    private var mPins: ArrayList<MovablePin>? = null
    private var mRLPinOverlay: RelativeLayout? = null
    private var mRLImageContainer: ConstraintLayout? = null
    private var mLLDelete: LinearLayout? = null
    /**
     * Hit rectangle of the delete area in its parent's coordinates; it is captured at each drag
     * start, or lazily by getDeleteRect.
     */
    private var mRectDelete: Rect? = null
    /**
     * True only after the drag has left the overlay, so that ACTION_DRAG_ENDED knows it still has
     * to drop the pin; every other handled event resets it.
     */
    private var dragExited: Boolean = false
    private var mFreListener: FREManager.FREListener? = null
    private var mJobInstructionsListener: JobInstructionsListener? = null
    private var mPropertyId: String? = null
    private var mJobId: String? = null
    /**
     * Mirrors setMenuVisibility; while it is false the drag listener ignores events but still
     * returns true.
     */
    private var visible = true
    /**
     * Pixel distances inside which a new pin counts as overlapping an existing one; both are set
     * in setViews from the image size.
     */
    private var mVerticalPinPlacementTolerance: Int = 0
    private var mHorizontalPinPlacementTolerance: Int = 0

    /**
     * Tapping the photo asks the host to toggle its UI; nothing happens while no host listener is
     * attached.
     */
    private val mBackgroundClick = View.OnClickListener {
        mJobInstructionsListener?.toggleUI()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPropertyId = requireArguments().getString("propertyId")
        mJobId = requireArguments().getString("jobId")
        mStepNumber = requireArguments().getInt("step_number")
        mStep = requireArguments().getSerializable("job_step") as JobStep
        if (mStep != null) {
            mJobTasks = mStep!!.tasks
        } else {
            // When no step is available, reloads the job list, logs whether this was a recreation
            // (1 if saved state exists, else 0) and finishes the host activity.
            JobDataHandler.getInstance().loadJobList()
            CrashlyticsHandler.logPossibleRecreationNullPointer(javaClass.name, if (savedInstanceState == null) 0 else 1, "job")
            if (activity != null) {
                requireActivity().finish()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.owneractivity_fullscreen_skin, container, false)

        mRLPinOverlay = v.findViewById<View>(R.id.rlOwner_FullScreen_Skin_PinOverlay) as RelativeLayout
        mBackground = v.findViewById<View>(R.id.imgOwner_SettingJob_Skin_BackgroundImage) as ImageView
        mLLDelete = v.findViewById<View>(R.id.llDelete) as LinearLayout
        mRLImageContainer = v.findViewById<View>(R.id.rlImageContainer) as ConstraintLayout

        setViews()
        return v
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // Stored so that the drag listener can tell whether this page is the one currently shown.
        visible = menuVisible
    }

    private fun setViews() {
        val imageHeight: Int
        val imageWidth: Int

        // Landscape 1920x1080 gives height 1080 and width 1080*1.777... = 1920; portrait 1080x1920
        // gives width 1080 and height 607. Equal sides take the portrait branch.
        Log.i("TEST_X_DIMENSIONS", ProperlyHelper.getCurrentWidth().toString() + " and " + ProperlyHelper.getCurrentHeight())
        // Fit a 16:9 image area to the screen
        if (ProperlyHelper.getCurrentWidth() > ProperlyHelper.getCurrentHeight()) {
            imageHeight = ProperlyHelper.getCurrentHeight()
            imageWidth = (imageHeight * 1.7777777777777777).toInt()
        } else {
            imageWidth = ProperlyHelper.getCurrentWidth()
            imageHeight = (imageWidth * 0.5625).toInt()
        }

        Log.i("TEST_X_DIMENSIONS_CALC", "$imageWidth and $imageHeight")

        // The image and its container get the same size, so pin coordinates on the overlay line up
        // with the picture.
        mBackground!!.layoutParams.height = imageHeight
        mBackground!!.layoutParams.width = imageWidth
        mRLImageContainer!!.layoutParams.height = imageHeight
        mRLImageContainer!!.layoutParams.width = imageWidth

        mBackground!!.requestLayout()
        mRLImageContainer!!.requestLayout()

        mBackground!!.setOnClickListener(mBackgroundClick)

        // For a 1920x1080 area these are 1920*0.005 = 9 px and 1080*0.005 = 5 px after truncation.
        mHorizontalPinPlacementTolerance = (imageWidth * PLACEMENT_TOLERANCE_FACTOR).toInt()
        mVerticalPinPlacementTolerance = (imageHeight * PLACEMENT_TOLERANCE_FACTOR).toInt()

        // The picture is loaded only if the fragment is still attached when the callback runs; fit
        // and centerCrop fill the fixed-size view.
        ProperlyHelper.getPictureFile(activity, mStep!!.pictureUrl, "large", { done, output ->
            if (done && getActivity() != null) {
                Picasso.with(requireActivity()).load(output).fit().centerCrop().into(mBackground)
            }
        }, false)

        mRLPinOverlay!!.setOnDragListener(object : View.OnDragListener {
            override fun onDrag(v: View, event: DragEvent): Boolean {
                if (visible) {
                    val pin = event.localState as MovablePin?
                    if (pin != null) {
                        val touchX = event.x
                        val touchY = event.y
                        Log.e("DRAGX", event.action.toString() + "")
                        when (event.action) {
                            // A drag start hides the host UI, shows the delete area and records
                            // its bounds; returning true keeps this listener receiving the rest of
                            // the drag's events.
                            DragEvent.ACTION_DRAG_STARTED -> {
                                animateUI(false)
                                mRectDelete = Rect()
                                mLLDelete!!.getHitRect(mRectDelete)

                                pin.setPosition(touchX, touchY, false)

                                //Important to set this
                                dragExited = false

                                return true
                            }
                            DragEvent.ACTION_DRAG_ENTERED -> {
                                pin.setPosition(touchX, touchY, false)

                                //Important to set this
                                dragExited = false
                            }
                            DragEvent.ACTION_DRAG_LOCATION ->
                                pin.setPosition(touchX, touchY, false)
                            // Leaving the overlay drops the pin at the last point and sets the
                            // flag that ACTION_DRAG_ENDED checks.
                            DragEvent.ACTION_DRAG_EXITED -> {
                                pin.dropPin(touchX, touchY)

                                //Important to set this
                                dragExited = true
                            }
                            DragEvent.ACTION_DRAG_ENDED ->
                                if (dragExited) {
                                    pin.dropPin(touchX, touchY)

                                    //Important to set this
                                    dragExited = false
                                }

                            // Returning true reports the drop as accepted.
                            DragEvent.ACTION_DROP -> {
                                pin.dropPin(touchX, touchY)

                                //Important to set this
                                dragExited = false

                                return true
                            }
                        }
                    } else {
                        CrashlyticsHandler.logPossibleRecreationNullPointer(javaClass.name, -1, "Pin in DragListener")
                    }
                }
                return true
            }

        })
        // The delete area starts fully transparent and only appears while a pin is being dragged.
        mLLDelete!!.alpha = 0f
        addTasks()
    }

    /**
     * show=true fades the delete area out and marks it GONE at the end; show=false makes it
     * VISIBLE at the start, fades it in and brings it in front of the pins.
     */
    private fun animateUI(show: Boolean) {
        if (mJobInstructionsListener != null) {
            mJobInstructionsListener!!.toggleUI(show)
        }
        if (show) {
            mLLDelete!!.animate().alpha(0f)
                    .setListener(DeleteAnimatorListener(!show, mLLDelete)).start()
        } else {
            mLLDelete!!.animate().alpha(1f)
                    .setListener(DeleteAnimatorListener(!show, mLLDelete)).start()
            mLLDelete!!.bringToFront()
        }
    }

    /**
     * Tasks are gathered and removed only after the loop, because removing them from mJobTasks
     * while iterating over it would break the loop; a blank icon becomes "custom".
     */
    private fun addTasks() {
        val tempRemoveTask = ArrayList<JobTask>()
        mPins = ArrayList()
        for (task in mJobTasks!!) {
            if (task.hasValidLocation()) {
                if (TextUtils.isEmpty(task.icon)) {
                    task.icon = "custom"
                }
                val pin = MovablePin(this, task, mRLPinOverlay!!)
                pin.setImageViewDimensions(mBackground)
                pin.init()
                mPins!!.add(pin)
            } else {
                tempRemoveTask.add(task)
            }
        }
        // Tasks without a valid location are dropped from the step
        if (tempRemoveTask.size > 0) {
            for (task in tempRemoveTask) {
                mJobTasks!!.remove(task)
            }
            mStep!!.tasks = mJobTasks!!
            saveStep(mStep!!)
            tempRemoveTask.clear()
        }
    }

    private fun saveStep(step: JobStep) {
        // Does nothing while the fragment has no attached host listener.
        if (mJobInstructionsListener != null) {
            mJobInstructionsListener!!.save(step)
        }
    }

    private fun updatePinToDatabase(pin: MovablePin) {
        val index = mPins!!.indexOf(pin)
        // The task's position is updated before pin.task is written into the list.
        pin.updateTaskPosition()

        // A known pin replaces the task at the same index; an unknown pin is appended to both
        // lists.
        if (index > -1) {
            mJobTasks!!.set(index, pin.task)
        } else {
            mJobTasks!!.add(pin.task)
            mPins!!.add(pin)
        }

        mStep!!.tasks = mJobTasks!!
        saveStep(mStep!!)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.i("StepFragment", "onActivityResult")
        // Only an OK result from the task note screen is handled; other results are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == IntentKeys.REQUEST_CODE_TASK_NOTE) {
            if (!TextUtils.isEmpty(data!!.getStringExtra("taskId"))) {
                val taskId = data.getStringExtra("taskId")
                val task = mStep!!.getTaskById(taskId!!)
                if (task != null) {
                    task.note = data.getStringExtra("note")
                    // The task's pictures are replaced by at most one URL, or by an empty list
                    // when no image came back.
                    val pictureUrls = ArrayList<String>()
                    if (!TextUtils.isEmpty(data.getStringExtra("image"))) {
                        val imageUrl = data.getStringExtra("image")
                        pictureUrls.add(imageUrl!!)
                    }
                    if (data.getBooleanExtra("delete", false)) {
                        task.delete()
                    }
                    task.pictureUrls = pictureUrls
                    mStep!!.updateJobTask(task)

                    // An iterator is used so that pins flagged for deletion can be removed during
                    // the loop; every pin, including a removed one, is then refreshed.
                    val iterator = mPins!!.iterator()
                    while (iterator.hasNext()) {
                        val pin = iterator.next()
                        if (pin.toDelete()) {
                            iterator.remove()
                        }
                        pin.refresh()
                    }

                }

                // The "image" extra may be present but empty; addImageToPropertyPhoto skips null
                // or empty URLs.
                if (data.hasExtra("image") && mPropertyId != null) {
                    addImageToPropertyPhoto(data.getStringExtra("image"))
                }

                MixpanelHandler.getInstance().ChecklistAddPinNote(mJobId)
            }
        }

    }

    private fun addImageToPropertyPhoto(url: String?) {
        if (url != null && url.isNotEmpty()) {
            // Runs on the IO dispatcher and adds the URL to the property's photos unless it is
            // already listed.
            GlobalScope.launch(Dispatchers.IO) {
                val property = PropertyDataHandler.getInstance().getPropertyByIdRoom(mPropertyId!!)!!

                val list = property.associatedPictureUrls
                if (!list.contains(url)) {
                    list.add(url)
                }

                property.associatedPictureUrls = list

                property.saveInBackground()
            }
        }
    }


    /**
     * Removes the task and the pin, saves the step and then restores the host UI while hiding the
     * delete area.
     */
    override fun removePin(pin: MovablePin) {
        mJobTasks!!.remove(pin.task)
        mPins!!.remove(pin)
        mStep!!.tasks = mJobTasks!!
        saveStep(mStep!!)
        animateUI(true)
    }

    override fun dropPin(pin: MovablePin) {
        animateUI(true)
        // A new pin is moved onto the overlay and reported once, and the flag is cleared so that
        // later drops are treated as moves.
        if (pin.isNewPin) {
            pin.newParent(mRLPinOverlay)
            MixpanelHandler.getInstance().ChecklistAddPin(mJobId)
            pin.isNewPin = false
        }
        updatePinToDatabase(pin)

        // The tip is offered only once the step has at least two tasks and only if it has not been
        // shown before.
        if (!FREManager.getInstance().isTipAlreadyShown(FREManager.HOST_WORK_PHOTO)) {
            if (mJobTasks!!.size >= 2) {
                mFreListener!!.showFre(FREManager.HOST_WORK_PHOTO, null)
            }
        }

    }

    override fun showTaskNote(task: JobTask) {
        FREManager.getInstance().cleanUp()

        // When supported, the current root view is handed to the blur builder before the note
        // screen opens.
        if (DataHandler.getInstance().isRsslibrarySupported) {
            if (activity != null) {
                BlurredBackgroundBuilder.getInstance().preSetBackground(activity!!.findViewById<View>(android.R.id.content).rootView)
            }
        }

        val intent = Intent(App.getMainContext(), TaskNoteActivity::class.java)
        intent.putExtra("propertyId", mPropertyId)
        intent.putExtra("step_number", mStepNumber)
        intent.putExtra("taskId", task.objectId)
        // Only the first picture URL is passed; the result comes back to onActivityResult under
        // REQUEST_CODE_TASK_NOTE.
        if (task.pictureUrls != null && !task.pictureUrls!!.isEmpty()) {
            intent.putExtra("image", task.pictureUrls!![0])
        }
        intent.putExtra("note", task.note)
        intent.putExtra("type", task.icon)
        intent.putExtra("job_step", mStep as Serializable?)
        startActivityForResult(intent, IntentKeys.REQUEST_CODE_TASK_NOTE)
    }

    override fun getDeleteRect(): Rect {
        // Fills the rectangle lazily if no drag has started yet; if the delete view is missing,
        // the rectangle stays empty.
        if (mRectDelete == null) {
            mRectDelete = Rect()
            mLLDelete?.getHitRect(mRectDelete)
        }
        return mRectDelete!!
    }

    val background: ImageView?
        get() = mBackground

    /**
     * Bounds are inclusive: with tolerances of 9 and 5, a pin at (100, 200) blocks x=105, y=203
     * but not x=110.
     */
    fun isPinPlaceable(x: Float, y: Float): Boolean {
        for (pin in mPins!!) {
            val posX = pin.layoutX
            val posY = pin.layoutY
            if (posX <= x + mHorizontalPinPlacementTolerance && posX >= x - mHorizontalPinPlacementTolerance) {
                if (posY <= y + mVerticalPinPlacementTolerance && posY >= y - mVerticalPinPlacementTolerance) {
                    return false
                }
            }
        }
        return true
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Each listener is taken from the host only if it implements that interface; otherwise it
        // stays null and the calls that use it are skipped.
        if (context is FREManager.FREListener) {
            mFreListener = context
        }

        if (context is JobInstructionsListener) {
            mJobInstructionsListener = context
        }

    }

    override fun onDetach() {
        super.onDetach()
        mFreListener = null
        mJobInstructionsListener = null
    }

    /**
     * A listener with show=true makes the view visible when the fade starts; one with show=false
     * sets it GONE when the fade ends, so the hidden area no longer takes part in layout.
     */
    private inner class DeleteAnimatorListener(private val show: Boolean, private val view: View?) : Animator.AnimatorListener {

        override fun onAnimationCancel(animator: Animator) {}

        override fun onAnimationEnd(animator: Animator) {
            if (!show) {
                view?.visibility = View.GONE
            }
        }

        override fun onAnimationRepeat(animator: Animator) {}

        override fun onAnimationStart(animator: Animator) {
            if (show) {
                view?.visibility = View.VISIBLE
            }
        }
    }

    companion object {

        private const val PLACEMENT_TOLERANCE_FACTOR = 0.005f

        /**
         * The argument keys must match the ones onCreate reads.
         */
        fun newInstance(position: Int, step: JobStep, jobId: String?, propertyId: String?): StepFragment {
            val fragment = StepFragment()
            val args = Bundle()
            args.putInt("step_number", position)
            args.putSerializable("job_step", step as Serializable?)
            args.putString("jobId", jobId)
            args.putString("propertyId", propertyId)
            fragment.arguments = args
            return fragment
        }
    }

}
