/*
 * Runs a full-screen editor for the instruction steps of one job, showing one step per pager page
 * while shared controls on top edit the step currently shown: title, verification checkbox, photo
 * replacement, a pin tray and swipe arrows. The job arrives from the intent or from JobViewModel,
 * whose LiveData is observed once in initVar to fill mInstructions and the pager adapter. When the
 * page changes, saveState first writes the controls back into the old step and updateState then
 * loads the new one, so mPageNumber must still name the old page between those two calls. onPause
 * saves the instructions and the job's totals in the background. Pins picked in PinSectionFragment
 * become new JobTasks placed through MovablePin, and animateUI hides or shows the arrows, tray and
 * toolbar together while FREManager tips are shown and recorded along the way.
 */
package com.obrilix.properlyv2.owner.work

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.App
import com.obrilix.properlyv2.classes.imagehandling.ImageChooser
import com.obrilix.properlyv2.classes.imagehandling.OfflineImageHandler
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper
import com.obrilix.properlyv2.classes.misc.CrashlyticsHandler
import com.obrilix.properlyv2.classes.misc.IntentKeys
import com.obrilix.properlyv2.classes.misc.analytics.AnalyticsHandler
import com.obrilix.properlyv2.classes.misc.analytics.CHECKLIST_CONTENT_TYPE_ENUM
import com.obrilix.properlyv2.classes.misc.fre.FREManager
import com.obrilix.properlyv2.classes.misc.ui.EditTextNoMime
import com.obrilix.properlyv2.classes.misc.ui.FixedSpeedScroller
import com.obrilix.properlyv2.classes.misc.ui.LockableViewPager
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity
import com.obrilix.properlyv2.model.Job
import com.obrilix.properlyv2.model.JobInstructions
import com.obrilix.properlyv2.model.data.OfflineImage
import com.obrilix.properlyv2.model.data.TextOnlyTemplateData
import com.obrilix.properlyv2.model.datalayer.JobDataHandler
import com.obrilix.properlyv2.model.simpleviewmodels.JobViewModel
import com.obrilix.properlyv2.model.simpleviewmodels.JobViewModelFactory
import com.obrilix.properlyv2.model.subclasses.JobStep
import com.obrilix.properlyv2.model.subclasses.JobTask
import com.obrilix.properlyv2.owner.job.ChecklistFragment
import com.obrilix.properlyv2.owner.work.pinselection.PinResourceHandler
import com.obrilix.properlyv2.owner.work.pinselection.PinSectionFragment
import com.obrilix.properlyv2.pinprocessor.MovablePin
import java.lang.reflect.Field

/**
 * Receives pin drops and drags from PinSectionFragment, tip requests from FREManager, step saves
 * and UI toggles from the step fragments, and photo results from ImageChooser or the property
 * photo picker. mPageNumber is the step index that the title field and checkbox currently reflect.
 */
class JobInstructionsActivity : ProperlyBaseActivity(), View.OnClickListener, PinSectionFragment.ScrollViewLongClickListener, FREManager.FREListener,
    JobInstructionsListener, ChecklistFragment.CheckListListener {
    //Variables
    internal var animation = false
    /**
     * Set to true once the job observer has bound the pager.
     */
    private var saveCallBack = false //completed async call!
    /**
     * Whether the last pinSelected call was a quick tap rather than a drag.
     */
    private var tapped = false //no drag, just a quick tap
    /**
     * True while the pin tray is up; animateScrollBar sets it at the start of each slide, and the
     * no-argument animateUI and animateScrollBar toggle against it.
     */
    private var pinsShowing = false
    /**
     * Latest drag coordinates reported through tempDragPositions.
     */
    private var mDragPinTempX = 0
    private var mDragPinTempY = 0
    /**
     * Comes from the intent "position" extra on first creation or the "page" key on recreation,
     * and defaults to 0.
     */
    private var mPageNumber = 0
    /**
     * Set once an arrow tip has been shown; cleanUpArrowFRE then records both arrow tips as shown.
     */
    private var freShown = false
    /**
     * Taken from the serialized "job_" extra; when that is missing, the observer in initVar fills
     * it from the view model or JobDataHandler.
     */
    private var mJob: Job? = null

    //View Pager
    private var mViewPagerAdapter: StepFragmentPagerAdapter? = null
    /**
     * Paging is disabled in initViews, so steps change only when code sets currentItem, as the
     * arrow click areas do.
     */
    private var mViewPager: LockableViewPager? = null

    // Views
    private var mRLBackground: RelativeLayout? = null
    /**
     * Container of the pin tray; animateScrollBar slides it down by its own height to hide it.
     */
    private var mRLScrollView: RelativeLayout? = null
    private var mPinScrollView: NestedScrollView? = null
    private var mNavBar: RelativeLayout? = null

    // Edittexts
    private var mEdtTitle: EditTextNoMime? = null

    // CheckBoxes
    private var mCBVerify: CheckBox? = null

    // Layouts
    private var mLLReplacePhoto: LinearLayout? = null
    private var mLLPins: LinearLayout? = null

    // Verification
    private var mRLVerification: LinearLayout? = null

    // TextViews
    private var mTxtSave: TextView? = null
    private var mTxtVerify: TextView? = null

    // Model
    private var mInstructions: JobInstructions? = null

    // Other
    private var mNewTask: JobTask? = null
    /**
     * Created in initVar; the isInitialized check there lets a later call reuse it.
     */
    private lateinit var mJobViewModel: JobViewModel
    /**
     * Edit toggle that appears only on text-only steps; it shows a check while the step is in edit
     * mode and a pencil otherwise.
     */
    private var mImgEditTextOnly: ImageView? = null

    // Swipe Hints
    private var mSwipeHintRight: RelativeLayout? = null
    private var mSwipeHintLeft: RelativeLayout? = null
    private var mSwipeClickRight: RelativeLayout? = null
    private var mSwipeClickLeft: RelativeLayout? = null
    /**
     * Order matters: views and listeners must be bound before initVar, because the job observer
     * immediately writes into them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("JobInstructionsActivity", "onCreate")
        PinResourceHandler.newInstance(this)
        if (savedInstanceState == null) {
            mPageNumber = intent.getIntExtra("position", 0)
        } else if (savedInstanceState.containsKey("page")) {
            mPageNumber = savedInstanceState.getInt("page")
        }
        setContentView(R.layout.owneractivity_fullscreen)
        // May be null, for example when no job was put in the intent; initVar then looks it up by
        // the "jobId" extra.
        mJob = intent.getSerializableExtra("job_") as Job?
        initProgressDialog()
        initViews()
        initListeners()
        // The recreation flag tells the observer that the system restores fragments on its own, so
        // the pin section is not added again.
        initVar(savedInstanceState != null)
    }

    override fun onResume() {
        super.onResume()
        Log.d("JobInstructionsActivity", "onResume")
        App.setCurrentContext(this)
    }

    /**
     * Saving on every pause means edits persist even when the user leaves without tapping save or
     * back.
     */
    override fun onPause() {
        super.onPause()
        saveInstructions()
        FREManager.getInstance().tempCleanUp()
    }

    /**
     * Clears every tip before the activity is torn down.
     */
    override fun onDestroy() {
        FREManager.getInstance().cleanUpAll()
        super.onDestroy()
    }

    override fun onActivityReenter(resultCode: Int, data: Intent) {
        super.onActivityReenter(resultCode, data)
        Log.i("JobInstructionsActivity", "onActivityResult")
    }

    /**
     * Loads the job once and binds the pager. Without a "jobId" extra, or when no job can be
     * found, it reloads the job list, logs a possible recreation null case and finishes.
     */
    private fun initVar(recreation: Boolean) {
        pinsShowing = true
        if (!::mJobViewModel.isInitialized) {
            val factory = JobViewModelFactory(JobDataHandler.getInstance())
            mJobViewModel = ViewModelProvider(this, factory).get(JobViewModel::class.java)
        }
        val jobId = intent.getStringExtra("jobId")
        if (TextUtils.isEmpty(jobId)) {
            mJobViewModel.loadJobs()
            CrashlyticsHandler.logPossibleRecreationNullPointer(this.javaClass.name, recreation, "job")
            finish()
            return
        }
        // The observer removes itself after its first delivery, so later changes to this job in
        // the view model do not rebind the screen or reset the pager.
        mJobViewModel.getJob(jobId!!).observe(this, object : Observer<Job?> {
            override fun onChanged(job: Job?) {
                var trueFirstRun = false
                // Counts as a true first run only when no job came through the intent and the
                // activity was not recreated; only then is the analytics event sent.
                if (mJob == null && !recreation) {
                    trueFirstRun = true
                }
                // Fallback order: the intent's job, then the LiveData value, then a direct lookup
                // by id in JobDataHandler.
                if (mJob == null) {
                    mJob = job
                }
                if (mJob == null) {
                    mJob = JobDataHandler.getInstance().getJobByID(intent.getStringExtra("jobId"))
                }
                if (mJob != null) {
                    if (trueFirstRun) {
                        AnalyticsHandler.getInstance().checklistEditContent(AnalyticsHandler.getChecklistTypeFromJob(mJob), CHECKLIST_CONTENT_TYPE_ENUM.tasks)
                    }
                    mInstructions = mJob!!.jobInstructions
                    Log.d("JobInstructions", mInstructions!!.getSteps().size.toString())
                    // The adapter is created only once; update feeds it the current job on every
                    // pass.
                    if (mViewPagerAdapter == null) {
                        mViewPagerAdapter = StepFragmentPagerAdapter(supportFragmentManager, mJob!!)
                    }
                    mViewPagerAdapter!!.update(mJob!!)
                    setViews(!recreation)
                    setViewpagerAdapter()
                    // Copies the page back from the pager after setViewpagerAdapter has moved it
                    // to mPageNumber.
                    if (mViewPager!!.currentItem > -1) {
                        mPageNumber = mViewPager!!.currentItem
                    }
                    saveCallBack = true
                } else {
                    mJobViewModel.loadJobs()
                    CrashlyticsHandler.logPossibleRecreationNullPointer(this.javaClass.name, recreation, "job")
                    finish()
                }
                mJobViewModel.getJob(jobId).removeObserver(this)
            }
        })
    }

    /**
     * Binds the views and attaches their listeners; most step-specific listeners do nothing on
     * text-only steps.
     */
    private fun initViews() {
        // TextViews
        mTxtSave = findViewById<View>(R.id.txtOwner_NewJob_Save) as TextView

        // Viewpager set up
        mViewPager = findViewById<View>(R.id.vpOwner_NewJob_ViewPager) as LockableViewPager
        mViewPager!!.setPagingEnabled(false)

        // Replace the pager's scroller so page changes run at a fixed speed
        try {
            // If the private field is missing or cannot be written, the exception is swallowed and
            // the pager keeps its default scroller.
            val mScroller: Field = ViewPager::class.java.getDeclaredField("mScroller")
            mScroller.setAccessible(true)
            val interpolator: Interpolator = DecelerateInterpolator()
            val scroller: FixedSpeedScroller = FixedSpeedScroller(
                    mViewPager!!.getContext(), interpolator)
            mScroller.set(mViewPager, scroller)
        } catch (e: NoSuchFieldException) {
        } catch (e: IllegalArgumentException) {
        } catch (e: IllegalAccessException) {
        }

        // RelativeLayouts
        mRLScrollView = findViewById<View>(R.id.rlvOwner_NewJob_ScrollView) as RelativeLayout
        mRLBackground = findViewById<View>(R.id.rlvOwner_NewJob_Background) as RelativeLayout

        // EditTexts
        mEdtTitle = findViewById<View>(R.id.edtTitle) as EditTextNoMime

        // CheckBoxes
        mCBVerify = findViewById<View>(R.id.ckbVerify) as CheckBox

        // LinearLayout
        mLLPins = findViewById<View>(R.id.llPins) as LinearLayout
        mPinScrollView = findViewById<View>(R.id.pinScroller) as NestedScrollView
        mPinScrollView!!.isHorizontalScrollBarEnabled = false

        // LinearLayouts
        mRLVerification = findViewById<View>(R.id.rlVerification) as LinearLayout
        mLLReplacePhoto = findViewById<View>(R.id.llReplaceImage) as LinearLayout

        // TextViews
        mTxtVerify = findViewById<View>(R.id.txtVerify) as TextView

        //navbar
        mNavBar = findViewById<View>(R.id.navbar) as RelativeLayout

        //ImageViews
        mImgEditTextOnly = findViewById<View>(R.id.imgEdit) as ImageView

        //swipe hints
        mSwipeHintRight = findViewById<View>(R.id.rlSwipeHintRight) as RelativeLayout
        mSwipeHintLeft = findViewById<View>(R.id.rlSwipeHintLeft) as RelativeLayout
        mSwipeClickRight = findViewById<View>(R.id.rlRightArrowClick) as RelativeLayout
        mSwipeClickLeft = findViewById<View>(R.id.rlLeftArrowClick) as RelativeLayout
        // Moves forward only when not on the last page; with 3 steps, getCount() - 1 is 2, so page
        // 1 advances to 2 and page 2 stays put. Arrow tips are cleaned up either way.
        mSwipeClickRight!!.setOnClickListener(View.OnClickListener
        { view ->
            if (mViewPager != null && mPageNumber < mViewPagerAdapter!!.getCount() - 1) {
                mViewPager!!.currentItem = mViewPager!!.currentItem + 1
            }
            cleanUpArrowFRE()
        })
        // Moves back only when not on the first page; arrow tips are cleaned up either way.
        mSwipeClickLeft!!.setOnClickListener(View.OnClickListener
        { view ->
            if (mViewPager != null && mPageNumber > 0) {
                mViewPager!!.currentItem = mViewPager!!.currentItem - 1
            }
            cleanUpArrowFRE()
        })
        // The checkbox has already flipped itself when this runs, so only the hint and the tip
        // sequence need updating.
        mCBVerify!!.setOnClickListener {
            if (!mInstructions!!.getSteps().get(mViewPager!!.currentItem).isTextOnly) {
                toggleVerificationTextView()
                FREManager.getInstance().next()
            }
        }
        // Tapping the surrounding row flips the checkbox by hand and then re-checks the verify
        // hint.
        mRLVerification!!.setOnClickListener {
            if (!mInstructions!!.getSteps().get(mViewPager!!.currentItem).isTextOnly) {
                FREManager.getInstance().next()
                mCBVerify!!.isChecked = !mCBVerify!!.isChecked
                toggleVerificationTextView()
            }
        }
        // Opens the image chooser for the job's default property; the picked images come back
        // through onActivityResult.
        mLLReplacePhoto!!.setOnClickListener {
            if (!mInstructions!!.getSteps().get(mViewPager!!.currentItem).isTextOnly) {
                ImageChooser(this, mJob!!.defaultPropertyId, !mJob!!.isPropertyIndependent).openChooser(true, 1, false, true, false, false)
            }
        }
        // Enter or Done only clears focus; returning false leaves the event unconsumed, so the
        // default editor handling still runs.
        mEdtTitle!!.setOnEditorActionListener(OnEditorActionListener { v, actionId, event ->
            if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                mEdtTitle!!.clearFocus()
            }
            false
        })
        mEdtTitle!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // The verify hint depends only on whether the title is empty. Pasted or deleted
                // text can change the length by more than one, so every change re-checks it.
                toggleVerificationTextView()
            }
        })
        // Checks the step at mPageNumber but fetches the fragment at the pager's current item. For
        // a TextStepFragment it flips edit mode; while editing, the icon becomes a check and the
        // arrows hide, and leaving edit mode shows them again.
        findViewById<View>(R.id.rlImgEdit).setOnClickListener { v: View? ->
            if (mInstructions!!.getSteps().get(mPageNumber).isTextOnly) {
                val fragment: Fragment? = mViewPagerAdapter!!.instantiateItem(mViewPager!!, mViewPager!!.currentItem) as Fragment?
                if (fragment is TextStepFragment) {
                    fragment.isEditMode = !fragment.isEditMode
                    if (fragment.isEditMode) {
                        mImgEditTextOnly!!.setImageResource(R.drawable.ic_check_teal)
                        forceAnimateArrows(false)
                    } else {
                        mImgEditTextOnly!!.setImageResource(R.drawable.ic_edit_teal)
                        forceAnimateArrows(true)
                    }
                }
            }
        }
    }

    /**
     * Sizes the background to 16:9 from the screen's shorter side. In portrait with width 1080,
     * the height is 1080 × 0.5625 = 607.5, truncated to 607; in landscape, the width is the height
     * × 16/9, truncated.
     */
    private fun setViews(freshStart: Boolean) {
        // Add pins only on fresh start -> if recreate ->fragments are recreated automatically
        if (freshStart) {
            mLLPins!!.removeAllViews()
            supportFragmentManager.beginTransaction().add(R.id.llPins, PinSectionFragment.newInstance()).commit()
            var newHeight = 0
            var newWidth = 0
            if (ProperlyHelper.getCurrentWidth() > ProperlyHelper.getCurrentHeight()) {
                newHeight = ProperlyHelper.getCurrentHeight()
                newWidth = (newHeight * 1.7777777777777777).toInt()
            } else {
                newWidth = ProperlyHelper.getCurrentWidth()
                newHeight = (newWidth * 0.5625).toInt()
            }
            mRLBackground!!.layoutParams.height = newHeight
            mRLBackground!!.layoutParams.width = newWidth
            mRLBackground!!.requestLayout()
        }
        // Arrows are set without animation here because the screen is only just being shown.
        toggleArrowBtns(false)
    }

    private fun initListeners() {
        mTxtSave!!.setOnClickListener(this)
    }

    /**
     * Stores the pager's current item, or mPageNumber clamped to 0 when there is no pager;
     * onCreate reads it back under "page".
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (mViewPager != null) {
            if (mViewPager!!.currentItem >= 0) {
                mPageNumber = mViewPager!!.currentItem
            }
        } else {
            if (mPageNumber < 0) {
                mPageNumber = 0
            }
        }
        outState.putInt("page", mPageNumber)
    }

    /**
     * Acts only while the pin tray is showing. It creates a new task on the current StepFragment
     * and drives a MovablePin over the background. A tap drops the pin at once; a drag leaves the
     * pin following the finger and hides the UI.
     */
    override fun pinSelected(x: Int, y: Int, pin: String, tapped: Boolean) {
        var x = x.toFloat()
        var y = y.toFloat()
        this.tapped = tapped
        if (pinsShowing) {
            FREManager.getInstance().next()
            val fragment: StepFragment = mViewPagerAdapter!!.instantiateItem(mViewPager!!, mViewPager!!.currentItem) as StepFragment
            mNewTask = JobTask.newTask()
            val pinProcessor = MovablePin(fragment, mNewTask!!, mRLBackground!!)
            pinProcessor.setImageViewDimensions(fragment.background)
            if (tapped) {
                x = pinProcessor.pinProcessor.limitX(x)
                // A tapped pin is centred vertically; with a 600 px background, y becomes 300. If
                // the fragment reports that spot as taken, no task is added.
                y = mRLBackground!!.height / 2.0f
                if (!fragment.isPinPlaceable(x, y)) {
                    Log.e("PIN_PLACEMENT", "Pin already present")
                    return
                }
            }
            mNewTask!!.icon = pin
            // Icon and object id are set before setNewPin, setPosition, init and initDrag run on
            // the processor, in that order.
            mNewTask!!.objectId = ProperlyHelper.generateUniqueObjectId()
            pinProcessor.setNewPin(true)
            pinProcessor.setPosition(x, y, true)
            pinProcessor.init()
            pinProcessor.initDrag()
            if (tapped) {
                pinProcessor.dropPin(x, y)
            } else {
                animateUI(false)
                pinsShowing = !pinsShowing
            }
            animation = true
        }
    }

    /**
     * Only records the coordinates; nothing in this activity reads them back.
     */
    override fun tempDragPositions(x: Int, y: Int) {
        mDragPinTempX = x
        mDragPinTempY = y
    }

    /**
     * The adapter and the page listener are attached only when the adapter changes, so repeat
     * calls do not stack listeners. The fields for mPageNumber are always refreshed, and the
     * progress dialog is dismissed.
     */
    private fun setViewpagerAdapter() {
        if (mViewPager!!.adapter == null || mViewPager!!.adapter != mViewPagerAdapter) {
            mViewPager!!.adapter = mViewPagerAdapter
            mViewPager!!.currentItem = mPageNumber
            mViewPager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    Log.i("POS", position.toString())
                    Log.i("POS_OFFSET", positionOffset.toString())
                    Log.i("POS_OFFSET_PIX", positionOffsetPixels.toString())
                }

                // saveState runs before updateState, because it writes into the step at the old
                // mPageNumber. When moving from page 0 to 1, the typed title goes into step 0 and
                // step 1's title is then loaded; reversing the calls would copy step 0's text into
                // step 1.
                override fun onPageSelected(position: Int) {
                    saveState()
                    if (mInstructions != null && mInstructions!!.getSteps().size > 0) {
                        updateState(position)
                    }
                    toggleArrowBtns(true)
                }

                override fun onPageScrollStateChanged(state: Int) {
                    // Hides the keyboard as soon as a drag begins.
                    if (state == ViewPager.SCROLL_STATE_DRAGGING) { // scroll starts
                        val currentView = findViewById<View>(android.R.id.content)
                        if (currentView != null) {
                            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(currentView.windowToken, 0)
                        }
                    }
                }
            })
        }
        if (mInstructions != null && mInstructions!!.getSteps().size > 0) {
            updateState(mPageNumber)
        }
        dismissProgressDialog()
    }

    /**
     * Writes the title, or an empty string when the field is empty, and the checkbox state into
     * the step at mPageNumber. It needs mInstructions set and mPageNumber inside the step list.
     */
    private fun saveState() {
        val step = mInstructions!!.getSteps().get(mPageNumber)
        val title = if (mEdtTitle!!.text.toString().length > 0) mEdtTitle!!.text.toString() else ""
        step.title = title
        mInstructions!!.getSteps()[mPageNumber].isVerificationNeeded = mCBVerify!!.isChecked
    }

    /**
     * Moves mPageNumber to the new position, loads that step into the controls, and then styles
     * the screen for a text-only step or a photo step.
     */
    private fun updateState(position: Int) {
        mPageNumber = position
        mEdtTitle!!.setText(mInstructions!!.getSteps().get(mPageNumber).title)
        mCBVerify!!.isChecked = mInstructions!!.getSteps().get(mPageNumber).isVerificationNeeded
        mEdtTitle!!.clearFocus()
        // Text-only steps hide the photo controls and the pin tray and use dark text. The
        // verification row is made INVISIBLE rather than GONE, and the photo branch checks for
        // exactly that value when restoring it.
        if (mInstructions!!.getSteps().get(mPageNumber).isTextOnly) {
            mTxtVerify!!.visibility = View.GONE
            mRLVerification!!.visibility = View.INVISIBLE
            mLLReplacePhoto!!.visibility = View.GONE
            mPinScrollView!!.visibility = View.GONE
            mNavBar!!.setBackgroundColor(Color.TRANSPARENT)
            mImgEditTextOnly!!.visibility = View.VISIBLE
            // The single-argument setTextAppearance exists only from API 23; older devices use the
            // overload that takes a Context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mEdtTitle!!.setTextAppearance(R.style.largeBlack)
            } else {
                mEdtTitle!!.setTextAppearance(this, R.style.largeBlack)
            }
            mEdtTitle!!.setHintTextColor(ActivityCompat.getColor(this, R.color.transparentGrey))
        } else {
            mImgEditTextOnly!!.visibility = View.GONE
            // The pins tip is shown only if it was never shown, the step has no tasks yet and the
            // tip is not already queued; otherwise it is recorded as shown again.
            if (!FREManager.getInstance().isTipAlreadyShown(FREManager.HOST_FRE_FULLSCREEN_PINS)) {
                if (mInstructions!!.getSteps().get(mPageNumber).tasks.size == 0) {
                    if (!FREManager.getInstance().isTipInQue(FREManager.HOST_FRE_FULLSCREEN_PINS)) {
                        FREManager.getInstance().show(this, FREManager.HOST_FRE_FULLSCREEN_PINS, mRLScrollView)
                    }
                }
            } else {
                FREManager.getInstance().setTipAlreadyShown(FREManager.HOST_FRE_FULLSCREEN_PINS)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mEdtTitle!!.setTextAppearance(R.style.largeWhite)
            } else {
                mEdtTitle!!.setTextAppearance(this, R.style.largeWhite)
            }
            mEdtTitle!!.setHintTextColor(ActivityCompat.getColor(this, R.color.white))
            if (mRLVerification!!.visibility == View.INVISIBLE) {
                mRLVerification!!.visibility = View.VISIBLE
            }
            mLLReplacePhoto!!.visibility = View.VISIBLE
            mNavBar!!.setBackgroundResource(R.drawable.bggradient)
            // A tray that was GONE, after a text-only step, is slid down and then back up, which
            // leaves pinsShowing true.
            if (mPinScrollView!!.visibility == View.GONE) {
                animateScrollBar(false)
                mPinScrollView!!.visibility = View.VISIBLE
                animateScrollBar(true)
            }
            toggleVerificationTextView()
        }
    }

    /**
     * The hint shows only when the title is empty and the checkbox is unchecked; for example, an
     * empty title with the box unchecked shows it, while the title "Sink" hides it.
     */
    private fun toggleVerificationTextView() {
        mTxtVerify!!.visibility = if (mEdtTitle!!.text != null && mEdtTitle!!.text.length > 0) View.GONE else if (mCBVerify!!.isChecked) View.GONE else View.VISIBLE
    }

    // Saves all the fields in the database
    private fun saveInstructions() {
        // Does nothing when there are no steps. Otherwise it stores the current page's fields,
        // saves the instructions and the job in the background with recomputed totals, and, for a
        // property-independent job that is not yet published, also updates the view model's list.
        if (mInstructions != null && mInstructions!!.getSteps().size > 0) {
            saveState()
            // Synced only after saveState, which still needs the page whose fields are on screen.
            mPageNumber = mViewPager!!.currentItem
            mInstructions!!.saveInBackground()
            mJob!!.jobInstructions = mInstructions
            // The totals are recomputed on every save; with 3 steps, totalStepCount becomes 3.
            mJob!!.totalStepCount = mInstructions!!.getSteps().size
            mJob!!.totalTaskCount = mInstructions!!.getTotalTaskCount()
            mJob!!.totalVerificationCount = mInstructions!!.getTotalVerificationCount()
            mJob!!.saveInBackground()
            if (mJob!!.isPropertyIndependent && !mJob!!.isPublished) {
                mJobViewModel.updateIndependentInList(mJob!!)
            }
        }
    }

    /**
     * Hiding slides the tray down by its own height and makes it GONE at the end; showing slides
     * it back to 0, makes it VISIBLE at the start and brings it to the front. pinsShowing changes
     * when the slide starts, not when it ends, and stays unchanged when the tray view is missing.
     */
    fun animateScrollBar(show: Boolean = !pinsShowing) {
        if (mRLScrollView != null) {
            if (!show) {
                mRLScrollView!!.animate()
                        .setListener(PinTrayAnimationListener(false, mRLScrollView!!))
                        .translationY(mRLScrollView!!.height.toFloat())
                pinsShowing = false
            } else {
                mRLScrollView!!.animate()
                        .setListener(PinTrayAnimationListener(true, mRLScrollView!!))
                        .translationY(0f)
                mRLScrollView!!.bringToFront()
                pinsShowing = true
            }
        }
    }

    /**
     * Changes only alpha, never visibility. The replace-photo control fades in only if it is
     * currently visible, but it always fades out.
     */
    private fun animateToolBar(show: Boolean) {
        if (show) {
            mNavBar!!.animate().alpha(1f)
            if (findViewById<View>(R.id.llReplaceImage).visibility == View.VISIBLE) {
                findViewById<View>(R.id.llReplaceImage).animate().alpha(1f)
            }
        } else {
            mNavBar!!.animate().alpha(0f)
            findViewById<View>(R.id.llReplaceImage).animate().alpha(0f)
        }
    }

    /**
     * Does not call super. Like the save button, it returns RESULT_OK with the current page as
     * "step_number", unless there is no pager.
     */
    override fun onBackPressed() {
        val intent = Intent()
        if (mViewPager != null) {
            intent.putExtra("step_number", mViewPager!!.currentItem)
        }
        setResult(RESULT_OK, intent)
        if (!isFinishing) finish()
    }

    /**
     * The save button returns the same result as back; saving itself happens in onPause.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.txtOwner_NewJob_Save) {
            val intent = Intent()
            if (mViewPager != null) {
                intent.putExtra("step_number", mViewPager!!.currentItem)
            }
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    /**
     * rightArrowHidden stays true when the right arrow is hidden, and leftArrowHidden stays true
     * when the left arrow is hidden. Showing the tip for one arrow marks the other arrow's tip as
     * shown, so at most one arrow tip is ever shown.
     */
    private fun toggleArrowBtns(animate: Boolean) { //show arrow fres
        var rightArrowHidden = true
        // The right arrow shows on any page but the last; with 4 steps, page 3 fails 3 < 3, so the
        // arrow stays hidden.
        if (mViewPagerAdapter != null && mPageNumber < mViewPagerAdapter!!.getCount() - 1) {
            if (!animate) {
                mSwipeHintRight!!.alpha = 1f
            } else {
                mSwipeHintRight!!.animate().alpha(1f)
            }
            mSwipeClickRight!!.visibility = View.VISIBLE
            rightArrowHidden = false
        } else {
            if (!animate) {
                mSwipeHintRight!!.alpha = 0f
            } else {
                mSwipeHintRight!!.animate().alpha(0f)
            }
            mSwipeClickRight!!.visibility = View.GONE
        }
        var leftArrowHidden = true
        // The left arrow shows on any page but the first.
        if (mViewPagerAdapter != null && mPageNumber > 0) {
            if (!animate) {
                mSwipeHintLeft!!.alpha = 1f
            } else {
                mSwipeHintLeft!!.animate().alpha(1f)
            }
            mSwipeClickLeft!!.visibility = View.VISIBLE
            leftArrowHidden = false
        } else {
            if (!animate) {
                mSwipeHintLeft!!.alpha = 0f
            } else {
                mSwipeHintLeft!!.animate().alpha(0f)
            }
            mSwipeClickLeft!!.visibility = View.GONE
        }

        // Show the tip for one arrow and mark the other one as already shown
        if (!rightArrowHidden) {
            FREManager.getInstance().show(this, FREManager.HOST_FRE_FULLSCREEN_ARROW_RIGHT, mSwipeHintRight)
            if (!FREManager.getInstance().isTipAlreadyShown(FREManager.HOST_FRE_FULLSCREEN_ARROW_LEFT)) {
                FREManager.getInstance().setTipAlreadyShown(FREManager.HOST_FRE_FULLSCREEN_ARROW_LEFT)
            }
            freShown = true
        } else if (!leftArrowHidden) {
            FREManager.getInstance().show(this, FREManager.HOST_FRE_FULLSCREEN_ARROW_LEFT, mSwipeHintLeft)
            if (!FREManager.getInstance().isTipAlreadyShown(FREManager.HOST_FRE_FULLSCREEN_ARROW_RIGHT)) {
                FREManager.getInstance().setTipAlreadyShown(FREManager.HOST_FRE_FULLSCREEN_ARROW_RIGHT)
            }
            freShown = true
        }
        if (animate) {
            // With both arrows hidden, as on a single-step job, it runs again without animation so
            // the alphas are set directly; that second call passes false, so it cannot recurse
            // again.
            if (rightArrowHidden && leftArrowHidden) { //both arrows hidden
                toggleArrowBtns(false)
            }
        }
    }

    /**
     * Text-only steps never hide the UI: a request to hide on such a step is turned into a request
     * to show.
     */
    fun animateUI(show: Boolean = !pinsShowing) {
        var show = show
        if (!show && mJob != null && mJob!!.getJobInstructions().steps.get(mViewPager!!.currentItem).isTextOnly) {
            show = true
        }
        forceAnimateArrows(show)
        animateScrollBar(show)
        animateToolBar(show)
    }

    /**
     * Fragments use this to show or hide the UI explicitly.
     */
    override fun toggleUI(visible: Boolean) {
        animateUI(visible)
    }

    /**
     * The no-argument form flips the UI relative to pinsShowing.
     */
    override fun toggleUI() {
        animateUI()
    }

    /**
     * Hiding fades out both arrows and removes their click areas. Showing brings back only the
     * arrows whose page bounds allow them, but unlike toggleArrowBtns it neither hides the edge
     * arrows nor shows tips.
     */
    private fun forceAnimateArrows(show: Boolean) { //show arrow fres
        if (!show) {
            mSwipeHintRight!!.animate().alpha(0f)
            mSwipeClickRight!!.visibility = View.GONE
            mSwipeHintLeft!!.animate().alpha(0f)
            mSwipeClickLeft!!.visibility = View.GONE
            return
        }
        if (mViewPagerAdapter != null && mPageNumber < mViewPagerAdapter!!.getCount() - 1) {
            mSwipeHintRight!!.animate().alpha(1f)
            mSwipeClickRight!!.visibility = View.VISIBLE
        }
        if (mViewPagerAdapter != null && mPageNumber > 0) {
            mSwipeHintLeft!!.animate().alpha(1f)
            mSwipeClickLeft!!.visibility = View.VISIBLE
        }
    }

    /**
     * Sets visibility at the ends of the tray slide: VISIBLE when a show starts, GONE when a hide
     * ends. A cancelled animation leaves visibility as it was.
     */
    private inner class PinTrayAnimationListener(private var show: Boolean, private val view: View) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            if (show) {
                view.visibility = View.VISIBLE
            }
        }

        override fun onAnimationEnd(animation: Animator) {
            if (!show) {
                view.visibility = View.GONE
            }
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }

    /**
     * The photo tip is anchored to the verification row and shown only on photo steps; any other
     * tip code needs a non-null view.
     */
    override fun showFre(code: Int, view: View?) {
        if (code == FREManager.HOST_WORK_PHOTO) {
            if (mInstructions!!.getSteps().get(mPageNumber) != null && !mInstructions!!.getSteps().get(mPageNumber).isTextOnly) {
                FREManager.getInstance().show(this, FREManager.HOST_WORK_PHOTO, mRLVerification)
            }
        } else if (view != null) {
            FREManager.getInstance().show(this, code, view)
        }
    }

    /**
     * Step fragments push their edited step back here; a null step, or instructions that have not
     * loaded yet, are ignored.
     */
    override fun save(step: JobStep?) {
        if (mInstructions != null && step != null) {
            mInstructions!!.updateStep(step)
        }
    }

    /**
     * Called after each arrow tap. Once any arrow tip has been shown, both arrow tips are recorded
     * as shown so that neither comes back.
     */
    private fun cleanUpArrowFRE() {
        FREManager.getInstance().cleanUp()
        if (freShown) {
            if (!FREManager.getInstance().isTipAlreadyShown(FREManager.HOST_FRE_FULLSCREEN_ARROW_LEFT)) {
                FREManager.getInstance().setTipAlreadyShown(FREManager.HOST_FRE_FULLSCREEN_ARROW_LEFT)
            }
            if (!FREManager.getInstance().isTipAlreadyShown(FREManager.HOST_FRE_FULLSCREEN_ARROW_RIGHT)) {
                FREManager.getInstance().setTipAlreadyShown(FREManager.HOST_FRE_FULLSCREEN_ARROW_RIGHT)
            }
        }
    }

    /**
     * Interface callbacks that this screen does not use.
     */
    override fun fromChecklist() { //not needed
    }

    override fun templatesSelected(templates: ArrayList<TextOnlyTemplateData>) {
    }

    override fun textFrame() { //not needed
    }

    /**
     * Each path is passed to replacePhoto, which sets the current step's picture, so with paths
     * ["a", "b"] the step ends with "b". replacePhoto also dismisses the loading dialog.
     */
    override fun photoFromPropertyPhotos(selectedPhotos: ArrayList<String>, section: String) {
        initProgressDialog(R.string.loading)
        for (photoPath in selectedPhotos) {
            val step = JobStep(HashMap())
            step.setNewJobStep(step, photoPath, section)
            replacePhoto(photoPath)
        }
    }

    /**
     * Only photo steps take a new picture. The adapter is updated and set again so the pages
     * rebuild, and the pager returns to mPageNumber. The progress dialog is dismissed on every
     * path.
     */
    fun replacePhoto(path: String) {
        if (mViewPagerAdapter != null) {
            if (mJob != null && mJob!!.getJobInstructions() != null) {
                if (!mJob!!.getJobInstructions().getSteps().get(mPageNumber).isTextOnly) {
                    mJob!!.getJobInstructions().getSteps().get(mPageNumber).pictureUrl = path
                    mViewPagerAdapter!!.update(mJob!!)
                    mViewPager!!.adapter = mViewPagerAdapter
                    mViewPager!!.currentItem = mPageNumber
                }
            }
        }
        dismissProgressDialog()
    }

    /**
     * No dialog is shown for an empty array. Each path becomes a JOB OfflineImage handed to
     * OfflineImageHandler. On success the original is cached and its callback swaps in the image's
     * parse path; a failed upload or an exception dismisses the dialog, and an exception also
     * shows its message in a toast.
     */
    override fun photoFromGallery(paths: Array<String>, section: String) {
        if (paths.size > 0) {
            initProgressDialog(R.string.loading)
        }
        for (i in paths.indices) {
            try {
                val taskImage = OfflineImage()
                taskImage.setLocalPath(paths[i])
                taskImage.setType(OfflineImageHandler.Type.JOB)
                val imageUploaded: Boolean = OfflineImageHandler.getInstance().uploadImage(this, taskImage, null)
                if (imageUploaded) {
                    ProperlyHelper.cacheOriginalImage(this, taskImage.getParsePath(), paths[i]) { success, file -> replacePhoto(taskImage.getParsePath()) }
                } else {
                    dismissProgressDialog()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                dismissProgressDialog()
                Toast.makeText(this, e.message ?: e.toString(), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Only RESULT_OK with data is handled. Gallery picks come under "pickedImagesKey" with
     * REQUEST_CODE_IMAGE, property photos under "selectedPhotos" with REQUEST_CODE_PROPERTY_PHOTO,
     * and both are routed with the section "Finish".
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (data != null) {
                if (requestCode == IntentKeys.REQUEST_CODE_IMAGE && data.getStringArrayExtra("pickedImagesKey") != null) {
                    val pathArray = data.getStringArrayExtra("pickedImagesKey")
                    photoFromGallery(pathArray!!, "Finish")
                } else if (requestCode == IntentKeys.REQUEST_CODE_PROPERTY_PHOTO && data.getStringArrayListExtra("selectedPhotos") != null) {
                    val selectedPhotos = data.getStringArrayListExtra("selectedPhotos")
                    photoFromPropertyPhotos(selectedPhotos!!, "Finish")
                }
            }
        }
    }

    /**
     * Kotlin picks this overload for a call with no arguments, because it needs no default values;
     * it flips the tray relative to pinsShowing.
     */
    fun animateScrollBar() {
        animateScrollBar(!pinsShowing)
    }

    /**
     * Likewise flips the whole UI relative to pinsShowing when called with no arguments.
     */
    fun animateUI() {
        animateUI(!pinsShowing)
    }
}
