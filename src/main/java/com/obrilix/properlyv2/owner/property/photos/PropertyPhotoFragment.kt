/*
 * Shows a property's photos in a grid and lets the host screen add photos, edit the list, or pick
 * photos to return. onCreate reads the arguments and observes the property by id. Each emitted
 * property goes through the mProperty setter to setView, which builds the adapter only once both
 * the property and the recycler view exist. For that reason onCreateView also calls setView, which
 * covers whichever of the two arrives second. Picked images come back through onActivityResult and
 * processImageURI, while enableEdit, disableEdit, deletePhotos and saveSelection are called from
 * outside to change or return the list.
 */
package com.obrilix.properlyv2.owner.property.photos

import android.app.Activity
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.App
import com.obrilix.properlyv2.classes.imagehandling.OfflineImageHandler
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper
import com.obrilix.properlyv2.classes.misc.EmptyViewHandler
import com.obrilix.properlyv2.classes.misc.PhotoPicker
import com.obrilix.properlyv2.classes.misc.fre.FREManager
import com.obrilix.properlyv2.classes.misc.ui.MarginDecoration
import com.obrilix.properlyv2.classes.misc.ui.SelectableImage
import com.obrilix.properlyv2.model.Property
import com.obrilix.properlyv2.model.data.OfflineImage
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler
import com.obrilix.properlyv2.model.simpleviewmodels.PropertyViewModel
import com.obrilix.properlyv2.model.simpleviewmodels.PropertyViewModelFactory
import java.io.Serializable
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PropertyPhotoFragment : DialogFragment() {
    internal var isEditing = false
    internal var isSelecting = false
    internal var mRecyclerAdapter: PropertyPhotoGridRecyclerAdapter? = null

    private var mRecyclerView: RecyclerView? = null
    private var isLimited = false
    private var photoNumbering = false
    private var mViewModel: PropertyViewModel? = null

    /**
     * Every assignment rebuilds the grid, including each new value the view model emits, so the
     * adapter and its selection state are replaced each time.
     */
    internal var mProperty: Property? = null
        set(property) {
            field = property
            setView()
        }

    /**
     * Reads straight from the adapter, so it can only be used after setView has built one.
     */
    private val selectedPhotos: java.util.ArrayList<String>
        get() = mRecyclerAdapter!!.selectedPhotos
    private var emptyView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initVar()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A dialog exists only when the fragment is shown as a dialog, and the title feature must
        // be requested before the content is set.
        if (dialog != null) {
            dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        }
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.property_photo_gridview_fragment, container, false)

        emptyView = view.findViewById(R.id.empty)
        EmptyViewHandler.setEmptyView(
            emptyView,
            -1,
            getString(R.string.h_property_photos_no_photos),
            getString(R.string.h_property_photos_emptyphotos)
        )

        mRecyclerView = view.findViewById(R.id.recycler_view)
        mRecyclerView!!.scrollToPosition(0)

        // Covers the case where the property was loaded before the view existed, when the setter's
        // own setView call returned early.
        setView()

        return view
    }


    override fun onPause() {
        super.onPause()

        FREManager.getInstance().cleanUpAll()
    }

    private fun initVar() {
        isEditing = false
        // These keys must match the ones newInstance writes. A missing objectId fails at the `!!`
        // below.
        isSelecting = requireArguments().getBoolean("isSelecting", false)
        isLimited = requireArguments().getBoolean("isLimited", false)
        photoNumbering = requireArguments().getBoolean("photo_numbers", false)
        val objectId = requireArguments().getString("objectId")

        val factory = PropertyViewModelFactory(PropertyDataHandler.getInstance())
        mViewModel = ViewModelProvider(this, factory).get(
            PropertyViewModel::class.java
        )

        // The fragment is the lifecycle owner here, so emissions continue as long as the fragment
        // is alive, not only while its view is.
        mViewModel!!.getPropertyById(objectId!!).observe(this) { property -> mProperty = property }
    }

    private fun setView() {
        if (mProperty != null && mRecyclerView != null) {
            // Each URL is wrapped with the fragment-wide selecting flag, so every cell starts with
            // the same selection mode.
            val selectableImages = ArrayList<SelectableImage>()
            for (pic in mProperty!!.associatedPictureUrls) {
                val image = SelectableImage(pic)
                image.isShouldSelect = isSelecting
                selectableImages.add(image)
            }
            mRecyclerAdapter = PropertyPhotoGridRecyclerAdapter(
                activity, R.layout.property_picture_gridviewitem, selectableImages, mProperty,
                isSelecting, isLimited, photoNumbering
            )

            mRecyclerView!!.setHasFixedSize(true)
            mRecyclerView!!.isNestedScrollingEnabled = false
            // setView runs again on every property emission, and this check stops a new margin
            // decoration being stacked each time.
            if (mRecyclerView!!.itemDecorationCount == 0) {
                mRecyclerView!!.addItemDecoration(MarginDecoration(context))
            }
            // One grid column per 120dp of screen width
            val minimumCellWidth = 120 * resources.displayMetrics.density
            val point = Point()
            (context as AppCompatActivity?)!!.windowManager.defaultDisplay.getSize(point)
            // For example, a screen 1080 px wide with density 3 gives a minimum cell of 360 px and
            // 1080 / 360 = 3 columns, and `toInt` truncates any remainder.
            val calculatedSpanCount = (point.x / minimumCellWidth).toInt()
            mRecyclerView!!.layoutManager = GridLayoutManager(context, calculatedSpanCount)
            mRecyclerView!!.adapter = mRecyclerAdapter

            checkLayoutEmpty()
        }
    }

    /**
     * Both branches pass 10 and the same request code. The landscape branch only adds the trailing
     * true argument.
     */
    fun addFrame(landscape: Boolean) {
        if (!landscape) PhotoPicker.startImagePickerActivityFromFrag(
            this,
            10,
            REQUEST_CODE_IMAGE
        ) else PhotoPicker.startImagePickerActivityFromFrag(
            this,
            10,
            REQUEST_CODE_IMAGE,
            true
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled or empty result is ignored, and only the image request code is handled.
        if (data != null) {
            if (resultCode == Activity.RESULT_OK) {
                when (requestCode) {
                    REQUEST_CODE_IMAGE -> if (data.getStringArrayExtra("pickedImagesKey") != null) {
                        val currentPhotoUri =
                            data.getStringArrayExtra("pickedImagesKey")!!
                        processImageURI(currentPhotoUri)
                    }
                }
            }
        }
    }

    /**
     * Images are handled one at a time on the IO dispatcher. A failure on one image is caught,
     * logged and toasted, and the loop moves on to the next.
     */
    private fun processImageURI(selectedImageUriList: Array<String>?) {
        @Suppress("DeferredResultUnused")
        GlobalScope.launch(Dispatchers.IO) {
            for (imageIndex in selectedImageUriList!!.indices) {
                try {
                    val offlineImage = OfflineImage()
                    offlineImage.localPath = selectedImageUriList[imageIndex]
                    offlineImage.type = OfflineImageHandler.Type.PROPERTY
                    // The thumbnail is cached and added to the grid before the upload starts, so
                    // it shows up at once, and before the path joins the property, whose saved
                    // copy then rebuilds the grid with it in place of the added one.
                    val thumbnailAdded = CompletableDeferred<Unit>()
                    launch(Dispatchers.Main) {
                        ProperlyHelper.cacheOriginalImage(
                            App.mainContext,
                            offlineImage.parsePath,
                            selectedImageUriList[imageIndex]
                        ) { _, _ ->
                            mRecyclerAdapter!!.addImage(
                                offlineImage.parsePath,
                                isSelecting || isEditing
                            )
                            checkLayoutEmpty()
                            thumbnailAdded.complete(Unit)
                        }
                    }
                    // Suspends the IO coroutine until the main-thread cache callback has added the
                    // thumbnail, so the upload and the list change wait for the grid update.
                    thumbnailAdded.await()
                    // The path is added to the property and saved once the upload is handed over.
                    if (OfflineImageHandler.getInstance().uploadImage(
                            App.mainContext,
                            offlineImage,
                            null
                        )
                    ) {
                        // The new path is appended to the property's list, and the list is set
                        // back on the property before the background save. Each step then rechecks
                        // the empty view on the main thread.
                        val pictureUrls = mProperty!!.associatedPictureUrls
                        pictureUrls.add(offlineImage.parsePath)
                        launch(Dispatchers.Main) { checkLayoutEmpty() }

                        mProperty!!.associatedPictureUrls = pictureUrls
                        mProperty!!.saveInBackground {
                            launch(Dispatchers.Main) { checkLayoutEmpty() }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    postImageError(e.message)
                }

            }
        }
    }

    /**
     * The exception message only goes to the log. The user always sees the same generic string,
     * posted on the main thread.
     */
    internal fun postImageError(message: String?) {
        Log.e("IMAGE-ERROR", message.toString())
        GlobalScope.launch(Dispatchers.Main) {
            Toast.makeText(
                    App.currentContext,
                    R.string.oops_sorry,
                    Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Does nothing while detached. Otherwise the empty view follows the property's URL count, and
     * the options menu is invalidated in both branches so the host menu can react to the count.
     */
    internal fun checkLayoutEmpty() {
        if (activity != null) {
            if (mProperty!!.associatedPictureUrls!!.size > 0) {
                emptyView!!.visibility = View.GONE
                requireActivity().invalidateOptionsMenu()
            } else {
                emptyView!!.visibility = View.VISIBLE
                requireActivity().invalidateOptionsMenu()
            }
            if (mRecyclerView != null) {
                ProperlyHelper.checkScrollability(mRecyclerView!!, activity)
            }
        }
    }

    fun enableEdit() {
        mRecyclerAdapter!!.setItemSelectable(true)
    }

    /**
     * The adapter's current items, in their current order, become the property's picture list, and
     * that list is saved before selection mode is switched off.
     */
    fun disableEdit() {
        val pictureUrls = ArrayList<String>()
        for (item in mRecyclerAdapter!!.propertyPhotos) {
            pictureUrls.add(item.url)
        }
        mProperty!!.associatedPictureUrls = pictureUrls
        mProperty!!.saveInBackground()

        mRecyclerAdapter!!.setItemSelectable(false)
        mRecyclerAdapter!!.deselectAllSteps()

        checkLayoutEmpty()
    }

    /**
     * Selected URLs are returned under "selectedPhotos" with RESULT_OK only if at least one is
     * selected. With none selected the activity still finishes, without setting a result here.
     */
    fun saveSelection() {
        if (activity != null) {
            val data = selectedPhotos
            if (data.size > 0) {
                val dataIntent = Intent()
                dataIntent.putExtra("selectedPhotos", data as Serializable)
                requireActivity().setResult(Activity.RESULT_OK, dataIntent)
            }
            requireActivity().finish()
        }
    }

    fun deletePhotos() {
        // Changes only the adapter here. The property's list is rewritten from the adapter when
        // disableEdit runs.
        mRecyclerAdapter!!.deleteItems()
    }


    companion object {
        /**
         * Ties the picker launched in addFrame to the branch in onActivityResult.
         */
        private const val REQUEST_CODE_IMAGE = 203

        /**
         * Writes the argument keys that initVar reads back in onCreate.
         */
        fun newInstance(
            propertyId: String,
            selecting: Boolean,
            limited: Boolean,
            photoNumbering: Boolean
        ): PropertyPhotoFragment {
            val fragment = PropertyPhotoFragment()
            val bundle = Bundle()
            bundle.putString("objectId", propertyId)
            bundle.putBoolean("isSelecting", selecting)
            bundle.putBoolean("isLimited", limited)
            bundle.putBoolean("photo_numbers", photoNumbering)
            fragment.arguments = bundle
            return fragment
        }
    }
}
