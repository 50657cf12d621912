/*
 * Shows a property's photos and a set of text-only templates in two grids and turns the items the
 * user picks in either grid into an ordered list of job steps. Arguments are read in onCreate, the
 * property is loaded through a view model observer, and setView builds or reattaches both
 * adapters. Both adapters report selections back here, and the shared mNextNumber counter is
 * pushed to both of them, so numbering runs across the two grids. Images returned from a picker
 * are cached, uploaded on a worker thread, added to the property's picture list and saved.
 */
package com.obrilix.properlyv2.login.fre

import android.app.Activity
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.App
import com.obrilix.properlyv2.classes.imagehandling.OfflineImageHandler
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper
import com.obrilix.properlyv2.classes.misc.CrashlyticsHandler
import com.obrilix.properlyv2.classes.misc.IntentKeys
import com.obrilix.properlyv2.classes.misc.fre.FREManager
import com.obrilix.properlyv2.classes.misc.ui.MarginDecoration
import com.obrilix.properlyv2.classes.misc.ui.SelectableImage
import com.obrilix.properlyv2.model.Property
import com.obrilix.properlyv2.model.data.OfflineImage
import com.obrilix.properlyv2.model.data.TextOnlyTemplateData
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler
import com.obrilix.properlyv2.model.simpleviewmodels.PropertyViewModel
import com.obrilix.properlyv2.model.simpleviewmodels.PropertyViewModelFactory
import com.obrilix.properlyv2.model.subclasses.JobStep
import com.obrilix.properlyv2.owner.job.GridAutofitLayoutManager
import com.obrilix.properlyv2.owner.job.template.TemplatesAdapter
import com.obrilix.properlyv2.owner.job.template.TemplatesFragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Implements both adapters' listener interfaces, so every selection or deselection in either grid
 * comes back to this fragment.
 */
class PhotoSelectionFragment : Fragment(), TemplatesFragment.TemplateSelectedListener, PhotoSelectionAdapter.PhotoSelectedListener {

    /**
     * Set by the view model observer; null until the first emission, and setView skips the photo
     * grid while it is null.
     */
    internal var mProperty: Property? = null
    internal var mRecyclerAdapter: PhotoSelectionAdapter? = null

    private var mViewModel: PropertyViewModel? = null
    private var mTemplatesAdapter: TemplatesAdapter? = null
    private var mRecyclerView: RecyclerView? = null
    private var mTemplatesRecycler: RecyclerView? = null
    private var mEmptyView: View? = null
    private var mFreView: View? = null

    /**
     * Read from the arguments in initVar; newInstance never writes "isSelecting", so it stays
     * false for fragments made there.
     */
    private var selecting: Boolean = false
    private var photoNumbering: Boolean = false
    private var mLimitation: Int = 0
    private var mPropertySource: String? = null

    /**
     * Number of items currently selected across both grids; modifyNextNumber keeps it at zero or
     * above.
     */
    private var mNextNumber: Int = 0

    /**
     * Needs setView to have created mTemplatesAdapter first, or the !! throws.
     */
    private val selectedTemplates: ArrayList<TextOnlyTemplateData>
        get() = mTemplatesAdapter!!.selectedTemplates

    /**
     * Each selected item carries an actualPosition that becomes its index in the result, and items
     * with a negative position are skipped. Gaps are padded with empty JobStep objects, and photos
     * are written after templates, so a photo replaces a template at the same position. For
     * example, a template at 2 and a photo at 0 give [photo step, empty step, template step].
     */
    val stepsFromSelectedItems: ArrayList<JobStep>
        get() {
            val jobSteps = ArrayList<JobStep>()
            for (i in selectedTemplates) {
                val position = i.actualPosition
                if (position > -1) {
                    // A template step gets a null image and copies its title and tasks from the
                    // template.
                    val newStep = JobStep(HashMap())
                    newStep.setNewJobStep(newStep, null, "Finish")
                    newStep.title = i.title
                    newStep.tasks = i.tasks

                    // Pads the list until the index exists, so the assignment below never goes out
                    // of range.
                    while (jobSteps.size <= position) {
                        jobSteps.add(JobStep(HashMap()))
                    }
                    jobSteps[position] = newStep
                }
            }

            for (i in mRecyclerAdapter!!.selectedPhotos) {
                val position = i.actualPosition
                if (position > -1) {
                    // A photo step carries only the image url, with no title or tasks.
                    val newStep = JobStep(HashMap())
                    newStep.setNewJobStep(newStep, i.url, "Finish")
                    while (jobSteps.size <= position) {
                        jobSteps.add(JobStep(HashMap()))
                    }
                    jobSteps[position] = newStep
                }
            }

            return jobSteps
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The recreation flag is used only in the crash log when the property comes back null.
        initVar(savedInstanceState != null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_host_fre_photos, container, false)

        mEmptyView = rootView.findViewById(R.id.emptyStateLayout)
        mRecyclerView = rootView.findViewById(R.id.recyclerView)
        mTemplatesRecycler = rootView.findViewById(R.id.recycler_view_templates)
        mTemplatesRecycler!!.isNestedScrollingEnabled = false
        mRecyclerView!!.isNestedScrollingEnabled = false

        // Both grid layouts set here are replaced with GridLayoutManager by setView when an
        // adapter is first attached to that view.
        mRecyclerView!!.layoutManager = GridAutofitLayoutManager(App.getCurrentContext(), 100)

        mTemplatesRecycler!!.layoutManager = GridAutofitLayoutManager(App.getCurrentContext(), 100)

        mFreView = rootView.findViewById(R.id.txtSelectPhotoDescription)

        mRecyclerView!!.scrollToPosition(0)

        showFREInfo(inflater)

        // A LiveData observer delivers only once the fragment is started, so on first creation
        // mProperty is still null here and only the templates grid is built. When the view is
        // rebuilt and the fragment survives, the retained adapters are attached to the new views.
        setView()
        return rootView
    }

    /**
     * The tip is marked as shown even when the dialog was not displayed. If the host flow is not
     * showing on the first visit, the dialog never appears on later visits either.
     */
    private fun showFREInfo(inflater: LayoutInflater) {
        if (FREManager.getInstance().isHostFreFlowShowing() && !FREManager.getInstance().isTipAlreadyShown(FREManager.HOST_FRE_FRAME_INFO)) {
            val view = inflater.inflate(R.layout.dialog_orange_text_white, null)
            val dialog = AlertDialog.Builder(requireContext())
                .setView(view)
                .create()
            view.setOnClickListener { dialog.dismiss() }
            dialog.show()
        }
        FREManager.getInstance().setTipAlreadyShown(FREManager.HOST_FRE_FRAME_INFO)
    }

    override fun onPause() {
        super.onPause()
        FREManager.getInstance().cleanUpAll()
    }

    /**
     * Without arguments nothing is loaded, and mViewModel and mProperty stay null. The "objectId"
     * argument must be present because of id!!.
     */
    private fun initVar(recreation: Boolean) {
        if (arguments != null) {
            this.selecting = requireArguments().getBoolean("isSelecting", false)
            this.photoNumbering = requireArguments().getBoolean("photo_numbers", false)
            this.mLimitation = requireArguments().getInt("limitation", 0)
            this.mPropertySource = requireArguments().getString("origin")
            val id = requireArguments().getString("objectId")

            mViewModel = ViewModelProvider(this, PropertyViewModelFactory(PropertyDataHandler.getInstance())).get(
                PropertyViewModel::class.java
            )
            mViewModel!!.getPropertyById(id!!).observe(this,  { property ->
                    this@PhotoSelectionFragment.mProperty = property
                    // A null property means this screen cannot continue. The flow is reset if the
                    // activity supports it; otherwise the case is logged and the activity is
                    // closed.
                    if (property == null) {
                        if (activity != null) {
                            if (activity is FlowListener) {
                                (activity as FlowListener?)!!.resetFlow()
                            } else {
                                CrashlyticsHandler.logPossibleRecreationNullPointer(
                                    javaClass.name,
                                    if (recreation) 1 else 0,
                                    "property"
                                )
                                requireActivity().finish()
                            }
                        }
                    } else {
                        // setView reuses the adapter built on the first emission, so later
                        // emissions update only the empty state and the hint, not the photo list.
                        setView()
                    }
                }
            )
        }
    }

    private fun setView() {
        // Pixel width of one grid column. With density 2.0 this is 240 px, and a 1080 px wide
        // screen gives 1080 / 240 = 4.5, truncated to 4 columns.
        val dpWidth = resources.displayMetrics.density * 120//height and width of the item in template view
        val display = Point()
        (context as AppCompatActivity).windowManager.defaultDisplay.getSize(display)
        val columns = (display.x / dpWidth).toInt()

        if (mProperty != null && mRecyclerView != null) {
            //recycler view
            val images = ArrayList<SelectableImage>()
            for (str in mProperty!!.associatedPictureUrls) {
                val image = SelectableImage(str)
                // Whether each image shows as selectable follows the "isSelecting" argument.
                image.setShouldSelect(selecting)
                images.add(image)
            }

            // The adapter is built only once. Later calls attach it to a new view if needed and
            // refresh the empty state and the first-run hint.
            if (mRecyclerAdapter == null) {
                mRecyclerAdapter = PhotoSelectionAdapter(this, R.layout.fragment_host_fre_photo_item, images, mProperty, true
                    ,mLimitation,photoNumbering)
                mRecyclerAdapter!!.setPropertySource(mPropertySource)
                // Hands over the current count, so numbering continues when templates were
                // selected before this adapter existed.
                mRecyclerAdapter!!.nextInt(mNextNumber)
            }
            // Attaches only when this view has no adapter yet, so decorations are not added twice
            // to the same RecyclerView.
            if (mRecyclerView!!.adapter == null) {
                mRecyclerView!!.adapter = mRecyclerAdapter
                mRecyclerView!!.setHasFixedSize(true)
                mRecyclerView!!.addItemDecoration(MarginDecoration(context))
                mRecyclerView!!.layoutManager = GridLayoutManager(context, columns)
                mRecyclerAdapter!!.setItemSelectable(true)
            }

            checkLayoutEmpty()
            if (FREManager.getInstance().isHostFreFlowShowing()) {
                if (mFreView != null) {
                    // The hint is only ever made visible here and is never hidden again.
                    mFreView!!.visibility = View.VISIBLE
                }
            }
        }

        //templates recycler
        if (mTemplatesRecycler != null) {
            if (mTemplatesAdapter == null) {
                mTemplatesAdapter = TemplatesAdapter(context, this)
            }
            if (mTemplatesRecycler!!.adapter == null) {
                mTemplatesRecycler!!.setHasFixedSize(true)
                mTemplatesRecycler!!.addItemDecoration(MarginDecoration(context))
                mTemplatesRecycler!!.layoutManager = GridLayoutManager(context, columns)
                mTemplatesRecycler!!.adapter = mTemplatesAdapter
                // Gets the shared count only on first attachment; after that modifyNextNumber
                // keeps it current.
                mTemplatesAdapter?.nextInt(mNextNumber)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // data is only dereferenced for a successful result of REQUEST_CODE_IMAGE.
        if (resultCode == Activity.RESULT_OK && requestCode == IntentKeys.REQUEST_CODE_IMAGE) {
            // Get the url from data
            if (data!!.getStringArrayExtra("pickedImagesKey") != null) {
                val selectedImageUriList = data.getStringArrayExtra("pickedImagesKey")
                processImageURI(selectedImageUriList!!)
            }
        }
    }

    /**
     * Runs on a new thread, one picked path at a time. Caching is posted to the main thread, and
     * its callback adds the image to the grid whether or not the upload succeeds. When uploadImage
     * returns true, the path is added to the property's list unless it is already there, and the
     * property is saved. An exception for one image shows an error and the loop goes on to the
     * next image.
     */
    private fun processImageURI(selectedImageUriList: Array<String>) {
        val uiHandler = Handler(Looper.getMainLooper())
        object : Thread() {
            override fun run() {
                for (i in selectedImageUriList.indices) {
                    try {
                        val img = OfflineImage()
                        img.localPath = selectedImageUriList[i]
                        img.type = OfflineImageHandler.Type.PROPERTY

                        uiHandler.post {
                            ProperlyHelper.cacheOriginalImage(App.getMainContext(), img.parsePath, selectedImageUriList[i]) { _, _ ->
                                mRecyclerAdapter!!.addImage(img.parsePath, true)
                                checkLayoutEmpty()
                            }
                        }

                        if (OfflineImageHandler.getInstance().uploadImage(App.getMainContext(), img, null)) {
                            val images = mProperty!!.associatedPictureUrls
                            if (!images.contains(img.parsePath))
                                images.add(img.parsePath)
                            uiHandler.post { checkLayoutEmpty() }
                            mProperty!!.associatedPictureUrls = images
                            mProperty!!.saveInBackground { _ ->
                                uiHandler.post { checkLayoutEmpty() }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        postImageError(e.message)
                    }
                }
            }
        }.start()
    }

    /**
     * Can be called from the worker thread because the toast is launched on the main dispatcher.
     * The user sees a generic message, while the exception text goes only to the log.
     */
    internal fun postImageError(errorMessage: String?) {
        Log.e("IMAGE-ERROR", errorMessage.toString())

        GlobalScope.launch(Dispatchers.Main) {
            val appContext = App.getCurrentContext()
            Toast.makeText(appContext, appContext.getString(R.string.oops_sorry), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Counts the property's stored picture urls rather than the adapter's items, so a cached image
     * whose upload failed does not clear the empty state. Needs mProperty and mEmptyView set
     * whenever an activity is attached.
     */
    internal fun checkLayoutEmpty() {
        if (activity != null) {
            val count = this.mProperty!!.associatedPictureUrls.size
            if (count > 0) {
                mEmptyView!!.visibility = View.GONE
                requireActivity().invalidateOptionsMenu()
            } else {
                mEmptyView!!.visibility = View.VISIBLE
                requireActivity().invalidateOptionsMenu()
            }

            if (mRecyclerView != null) {
                ProperlyHelper.checkScrollability(mRecyclerView!!, activity)
            }
        }
    }

    /**
     * A deselected template also passes previousSelected to the photo adapter's
     * updateSelectedCounters.
     */
    override fun templateSelected(selected: Boolean, previousSelected: Int) {
        modifyNextNumber(selected)
        if (!selected)
            mRecyclerAdapter?.updateSelectedCounters(previousSelected)
    }

    /**
     * A deselected photo also passes previousSelected to the template adapter's
     * updateSelectedCounters.
     */
    override fun photoSelected(selected: Boolean, previousSelected: Int) {
        modifyNextNumber(selected)
        if (!selected)
            mTemplatesAdapter?.updateSelectedCounters(previousSelected)
    }
    /**
     * Counts up on select and down on deselect, but never below zero: 2 selections give 2, one
     * deselection gives 1, and a deselection at 0 stays 0. Both adapters receive the new value.
     */
    private fun modifyNextNumber(selected: Boolean){
        if (selected)
            mNextNumber += 1
        else{
            if (mNextNumber>0)
                mNextNumber -= 1
        }
        mRecyclerAdapter?.nextInt(mNextNumber)
        mTemplatesAdapter?.nextInt(mNextNumber)
    }

    override fun templatesSelected(data: ArrayList<TextOnlyTemplateData>) {

    }

    companion object {

        /**
         * Writes the keys that initVar reads, except "isSelecting". propertySource may be null and
         * is passed on to the photo adapter.
         */
        fun newInstance(propertyId: String, limitation: Int, photoNumbering: Boolean, propertySource: String?): PhotoSelectionFragment {
            val fragment = PhotoSelectionFragment()
            val args = Bundle()
            args.putString("objectId", propertyId)
            args.putInt("limitation", limitation)
            args.putBoolean("photo_numbers", photoNumbering)
            args.putString("origin", propertySource)
            fragment.arguments = args
            return fragment
        }
    }
}
