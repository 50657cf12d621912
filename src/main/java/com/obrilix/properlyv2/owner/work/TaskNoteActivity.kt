/*
 * Lets the user edit the note and one optional photo of a task step, then hands the edits back to
 * the caller as a result Intent. onCreate reads the incoming extras, binds the views and
 * listeners, and fills the screen in that order. Photo state lives in mImgPhotoURL (the current
 * key), mImgPhotoLocalURL (a freshly picked local file), and mLastUploadURL and mInitialImageURL
 * (the keys to fall back to). The save, toolbar home and delete paths call save() and then back(),
 * which packs the note, image key, type, delete flag and task id into RESULT_OK and finishes. The
 * system back button restores the initial image key and skips save(), so the edited text is not
 * returned.
 */
package com.obrilix.properlyv2.owner.work

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider

import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.App
import com.obrilix.properlyv2.classes.imagehandling.ImageChooser
import com.obrilix.properlyv2.classes.imagehandling.OfflineImageHandler
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper
import com.obrilix.properlyv2.classes.misc.BlurredBackgroundBuilder
import com.obrilix.properlyv2.classes.misc.IntentKeys
import com.obrilix.properlyv2.classes.misc.standarddialogs.DialogButton
import com.obrilix.properlyv2.classes.misc.standarddialogs.StandardDialogListener
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity
import com.obrilix.properlyv2.model.Property
import com.obrilix.properlyv2.model.data.OfflineImage
import com.obrilix.properlyv2.model.datalayer.DataHandler
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler
import com.obrilix.properlyv2.model.simpleviewmodels.PropertyViewModel
import com.obrilix.properlyv2.model.simpleviewmodels.PropertyViewModelFactory
import com.obrilix.properlyv2.pinprocessor.PinIconHelper
import com.obrilix.properlyv2.shared.FullScreenImageActivity
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import java.util.ArrayList

class TaskNoteActivity : ProperlyBaseActivity(), StandardDialogListener {
    //Variables
    private var mStepNumber: Int = 0
    /**
     * The note returned to the caller. save() overwrites it from the editor; until then it holds
     * the incoming note with U+FFFC removed.
     */
    private var mMessage: String? = null
    private var mInitialMessage: String? = null
    private var mImgPhotoLocalURL: String? = null
    /**
     * The key of the image currently attached; an empty string means no image.
     */
    var mImgPhotoURL: String? = null
    /**
     * The key that was current before the latest pick. processImage restores it when caching the
     * new file fails.
     */
    private var mLastUploadURL: String? = null
    /**
     * The key received in the intent. onBackPressed restores it, and save() skips uploading while
     * the current key still equals it.
     */
    private var mInitialImageURL: String? = null
    /**
     * Set only by the delete button and returned as the "delete" extra.
     */
    private var delete: Boolean = false
    private var mTaskTitle: String? = null

    private var mPropertyId: String? = null
    private var mProperty: Property? = null
    private var mPropertyViewModel: PropertyViewModel? = null
    private var mTaskId :String? = null

    //UI Element
    private lateinit var mEdtNote: EditText
    private lateinit var mTxtTask: TextView
    private lateinit var mImgTask: ImageView
    private lateinit var mRemoveImageImageButton: ImageView
    private lateinit var mTxtCancel: TextView
    private lateinit var mTxtSave: TextView
    private lateinit var mBtnDelete: Button

    lateinit var mProblemImageView: ImageView
    lateinit var mRLRemoveImage  : RelativeLayout
    lateinit var mAddImageIcon   : RelativeLayout
    lateinit var mLLAddImageIcon : LinearLayout

    /**
     * The order matters: setViews reads both the views found by initViews and the fields filled by
     * initVar, and initListeners needs the views bound.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_owner_tasknote)
        initViews()
        initVar()
        initListeners()
        setViews()
    }

    private fun setViews() {

        // The blurred background is applied only when the library is supported and a background
        // has been prepared. The blur container is shown only after a non-null bitmap was set.
        if (DataHandler.getInstance().isRsslibrarySupported() && BlurredBackgroundBuilder.getInstance().hasBackground()) {
            val blur = findViewById<RelativeLayout>(R.id.main_content_blurred)
            val main = findViewById<CoordinatorLayout>(net.yazeed44.imagepicker.library.R.id.main_content)
            var background: Bitmap? = null
            if (DataHandler.getInstance().isRsslibrarySupported()) {
                background = BlurredBackgroundBuilder.getInstance().tripleBlur()
            }
            if (background != null) {
                // On newer platforms this uses the background property; older ones fall back to
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    main.background = BitmapDrawable(resources, background)
                } else {
                    main.setBackgroundDrawable((BitmapDrawable(resources, background)))
                }
                blur.visibility = View.VISIBLE
            }
        }
        mEdtNote.hint = getString(R.string.h_job_fullscreen_tasknote_hint)

        // Trimming with it <= ' ' strips spaces and control characters, so a key made only of
        // whitespace counts as no image and shows the add-image icons instead.
        if (mImgPhotoURL != null && mImgPhotoURL!!.trim({ it <= ' ' }).isNotEmpty()) {
            loadImage(mImgPhotoURL as String)
        }
        else  {
            mProblemImageView.visibility = View.GONE
            mRLRemoveImage.visibility = View.GONE
            mLLAddImageIcon .visibility = View.VISIBLE
            mAddImageIcon.visibility = View.VISIBLE
        }
        if (mMessage != null && mMessage!!.trim({ it <= ' ' }).isNotEmpty()) {
            mEdtNote.setText(mMessage)
        }
        // The "type" extra serves as the pin icon id for both the icon and its label.
        if (mTaskTitle != null && mTaskTitle!!.isNotEmpty()) {
            mImgTask.setImageResource(PinIconHelper.fetchIconResourceId(mTaskTitle!!, this, false))
            mTxtTask.text = PinIconHelper.iconIdToName(mTaskTitle!!, this)
        }
    }

    private fun initViews() {
        // Cancel is hidden, so the screen closes only through save, home, delete or back.
        mTxtCancel = findViewById<View>(R.id.txtCancel) as TextView
        mTxtCancel.visibility = View.GONE
        mTxtSave = findViewById<View>(R.id.txtSave) as TextView
        mTxtTask = findViewById<View>(R.id.txtTask) as TextView
        mImgTask = findViewById<View>(R.id.imgTask) as ImageView
        mEdtNote = findViewById<View>(R.id.edtNote) as EditText
        mProblemImageView = findViewById(R.id.problemImageView) as ImageView
        mRemoveImageImageButton = findViewById(R.id.removeImageImageButton) as ImageView
        mRLRemoveImage = findViewById(R.id.rlRemoveImage) as RelativeLayout
        mAddImageIcon = findViewById(R.id.addImageIcon) as RelativeLayout
        mLLAddImageIcon = findViewById(R.id.llAddImage) as LinearLayout
        mBtnDelete = findViewById(R.id.btnDelete) as Button
        // save() still runs before back(), so the current editor text and image go back along with
        // delete=true.
        mBtnDelete.setOnClickListener {
            delete= true
            save()
            back()
        }

        mEdtNote.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            // The menu is refreshed only when the trimmed length is 0 or 1, which is when the text
            // crosses between empty and non-empty. For example, typing "a" into an empty field
            // invalidates the menu, and typing "ab" does not.
            override fun afterTextChanged(editable: Editable) {
                if (mEdtNote.text.toString().trim { it <= ' ' }.isEmpty()
                        || mEdtNote.text.toString().trim { it <= ' ' }.length == 1) {
                    invalidateOptionsMenu()
                }
            }
        })

        mTxtSave.setOnClickListener {
            save()
            back()
        }

        // Full screen opens only while a drawable is shown. The "image" extra carries the current
        // key, not a file path.
        mProblemImageView.setOnClickListener {
            if(mProblemImageView.drawable != null){
                val fullScreenIntent = Intent(this, FullScreenImageActivity::class.java )
                fullScreenIntent.putExtra("image", mImgPhotoURL)
                startActivity(fullScreenIntent)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // loadImage's deferred callback loads through App.getCurrentContext(), which this keeps
        // pointed at the visible activity.
        App.setCurrentContext(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar home button behaves like save, unlike the system back button.
            android.R.id.home -> {
                save()
                back()
                return true
            }

            R.id.action_save -> {
                save()
                back()
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    private fun initVar() {
        val intent = intent
        mTaskId= intent.getStringExtra("taskId")
        mPropertyId = intent.getStringExtra("propertyId")
        // The property is fetched only when propertyId is non-empty. The observer fills mProperty
        // asynchronously, and until it arrives the image chooser runs in demo mode.
        if(!TextUtils.isEmpty(mPropertyId)) {
            mPropertyViewModel = ViewModelProvider(this, PropertyViewModelFactory(PropertyDataHandler.getInstance())).get(PropertyViewModel::class.java)
            mPropertyViewModel!!.getPropertyById(mPropertyId!!).observe(this, { it ->
                mProperty = it
            })
        }

        mMessage = intent.getStringExtra("note")
        mInitialMessage = ""

        // Strip object replacement characters left by embedded spans
        if (mMessage != null && mMessage!!.trim { it <= ' ' }.isNotEmpty()) {
            val temp = mMessage
            mMessage = ""
            for (i in 0 until temp!!.length)
                if (temp[i] != '\uFFFC')
                    mMessage += temp[i]
        } else {
            mMessage = ""
        }
        // The baseline is captured after stripping, so it matches what the editor will show.
        mInitialMessage = mMessage

        mStepNumber = intent.getIntExtra("step_number", 0)
        mTaskTitle = intent.getStringExtra("type")

        // A missing image becomes "" so later checks need only test for emptiness. The last-upload
        // and initial keys both start equal to it.
        mImgPhotoURL = intent.getStringExtra("image")
        if (mImgPhotoURL == null) {
            mImgPhotoURL = ""
        }
        mLastUploadURL = mImgPhotoURL
        mImgPhotoLocalURL = ""
        mInitialImageURL = mLastUploadURL
    }

    private fun initListeners() {
        mAddImageIcon.setOnClickListener(mTakePhotoClickListener)
        mRemoveImageImageButton.setOnClickListener(deletePhoto)
    }

    private val mTakePhotoClickListener = View.OnClickListener {
        // isDemo is true when there is no propertyId or the property has not been delivered yet.
        val isDemo : Boolean = if(mProperty!=null)false else true
        ImageChooser(this,mProperty).openChooser(true, 1, false, true, false,isDemo)
    }

    /**
     * Only the current and local keys are cleared; the initial key is kept, so the back button
     * still restores the original photo.
     */
    private val deletePhoto = View.OnClickListener {
        mProblemImageView.setImageDrawable(null)
        mImgPhotoURL = ""
        mImgPhotoLocalURL = ""
        mRLRemoveImage.visibility = View.GONE
        mProblemImageView.visibility = View.GONE
        mLLAddImageIcon.visibility = View.VISIBLE
        mAddImageIcon.visibility = View.VISIBLE
    }

    override fun onBackPressed() {
        // Restoring the initial key discards any photo change. Because save() is not called,
        // mMessage keeps the incoming note rather than the editor text.
        mImgPhotoURL = mInitialImageURL
        back()
    }

    /**
     * The "image" extra is added only for a non-empty key, so after the photo is removed the
     * caller receives no "image" extra. The result is always RESULT_OK, and the blurred bitmap is
     * recycled after finish().
     */
    fun back() {
        val returnIntent = Intent()
        if (mImgPhotoURL != null && mImgPhotoURL!!.isNotEmpty())
            returnIntent.putExtra("image", mImgPhotoURL)
        returnIntent.putExtra("note", mMessage)
        returnIntent.putExtra("type", mTaskTitle)
        returnIntent.putExtra("delete", delete)
        returnIntent.putExtra("taskId", mTaskId)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
        if(DataHandler.getInstance().isRsslibrarySupported())BlurredBackgroundBuilder.getInstance().recycleBitmap()
    }

    /**
     * Any button other than POSITIVE finishes without calling setResult, so the caller gets the
     * default cancelled result. POSITIVE does nothing here.
     */
    override fun done(btnType: Int) {
        if (btnType != DialogButton.POSITIVE) {
            finish()
            if(DataHandler.getInstance().isRsslibrarySupported())BlurredBackgroundBuilder.getInstance().recycleBitmap()
            return
        }
    }

    private fun save() {
        // The editor text is read on every path that calls save(), including delete.
        mMessage = mEdtNote.text.toString()
        val deletedUrl = ArrayList<String>()
        if (mImgPhotoURL != null && mImgPhotoURL!!.trim({ it <= ' ' }).isNotEmpty()) {
            deletedUrl.add(mImgPhotoURL!!)

            // An upload happens only for a newly picked file: the local path must be non-empty and
            // the key must differ from both fallback keys. For example, with no initial image,
            // picking a photo sets the last key to "" and the current key to the new parse path,
            // so save() uploads it. Removing the photo afterwards empties the key, and nothing is
            // uploaded.
            if ( mImgPhotoLocalURL != null && mImgPhotoLocalURL!!.trim({ it <= ' ' }).isNotEmpty() && mImgPhotoURL != mLastUploadURL && mImgPhotoURL != mInitialImageURL) {
                val image = OfflineImage()
                image.localPath = mImgPhotoLocalURL
                image.parsePath = mImgPhotoURL
                image.type = OfflineImageHandler.Type.OTHER
                // The local file is cached under the new key before the upload is queued; the
                // cache result is ignored.
                ProperlyHelper.cacheOriginalImage(this, mImgPhotoURL, mImgPhotoLocalURL) { success, file ->
                    //Nothing to do here
                }
                OfflineImageHandler.getInstance().uploadImage(this, image, null)
            }
        }

        Log.i("MESSAGE IN SAVE", mMessage.toString())
    }

    /**
     * Only RESULT_OK results are handled, and data is assumed non-null for both request codes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == IntentKeys.REQUEST_CODE_IMAGE) {
                val paths = data!!.getStringArrayExtra("pickedImagesKey")
                if (paths != null && paths.size > 0) {
                    mAddImageIcon.visibility = View.GONE
                    // Only the first picked path is processed, because the loop breaks after one
                    // pass.
                    for (url in paths) {
                        processImage(url)
                        break
                    }
                }
            }
            if (requestCode == IntentKeys.REQUEST_CODE_PROPERTY_PHOTO) {
                val selectedAdded = data!!.getStringArrayListExtra("selectedPhotos")
                if (null != selectedAdded && selectedAdded.size > 0) {
                    // A property photo is already stored under a key, so it goes through loadImage
                    // rather than processImage and is never re-uploaded.
                    loadImage(selectedAdded[0])
                }
            }
        }
    }


    /**
     * The previous key is saved so it can be restored on failure. The new key comes from the
     * OfflineImage's parsePath, and the local file is cached under it.
     */
    private fun processImage(url: String) {
        mLastUploadURL = mImgPhotoURL
        mImgPhotoLocalURL = url
        val image = OfflineImage()
        image.localPath = mImgPhotoLocalURL
        image.type = OfflineImageHandler.Type.PROBLEM
        mImgPhotoURL = image.parsePath
        ProperlyHelper.cacheOriginalImage(this, mImgPhotoURL, mImgPhotoLocalURL) { success, file ->
            if (success) {
                Picasso
                    .with(this)
                    .load(file)
                    .into(mProblemImageView)
                mRLRemoveImage.visibility = View.VISIBLE
                mProblemImageView.visibility = View.VISIBLE
                mAddImageIcon.visibility = View.GONE
                mLLAddImageIcon.visibility = View.GONE
            } else {
                mRLRemoveImage.visibility = View.GONE
                mProblemImageView.visibility = View.GONE
                mAddImageIcon.visibility = View.VISIBLE
                mLLAddImageIcon.visibility = View.VISIBLE
                Toast.makeText(this, getString(R.string.image_load_error), Toast.LENGTH_LONG).show()
                mImgPhotoURL = mLastUploadURL
                mImgPhotoLocalURL = ""
            }
        }
    }

    /**
     * The image area is shown and the add icons hidden up front. The key is committed only in
     * onSuccess, and the local path is cleared there so save() never re-uploads an image that
     * already has a key. On error the key is left unchanged and the add icons return.
     */
    private fun loadImage(parseKey: String) {
        mProblemImageView.visibility = View.VISIBLE
        mAddImageIcon.visibility = View.GONE
        mLLAddImageIcon.visibility = View.GONE

        val context = this
        // getPictureFile may return a file at once, load it later through this callback, or both;
        // either path records parseKey as the current image key once the image is shown.
        val file = ProperlyHelper.getPictureFile(context,parseKey,"original", { success, file1 ->
            if(success) {
                Picasso
                    .with(App.getCurrentContext())
                    .load(file1).into(mProblemImageView, object : Callback {
                        override fun onSuccess() {
                            mRLRemoveImage.visibility = View.VISIBLE
                            mProblemImageView.visibility = View.VISIBLE
                            mAddImageIcon.visibility = View.GONE
                            mLLAddImageIcon.visibility = View.GONE
                            mImgPhotoURL = parseKey
                            mImgPhotoLocalURL = ""
                        }

                        override fun onError() {
                            mRLRemoveImage.visibility = View.GONE
                            mProblemImageView.visibility = View.GONE
                            mAddImageIcon.visibility = View.VISIBLE
                            mLLAddImageIcon.visibility = View.VISIBLE
                            Toast.makeText(context, getString(R.string.image_load_error), Toast.LENGTH_LONG).show()
                        }
                    })
            }
        },false)

        // With no immediate file, only the deferred callback can show the image.
        if(file == null){
            return
        }
        Picasso
            .with(context)
            .load(file).into(mProblemImageView, object : Callback {
                override fun onSuccess() {
                    mRLRemoveImage.visibility = View.VISIBLE
                    mProblemImageView.visibility = View.VISIBLE
                    mAddImageIcon.visibility = View.GONE
                    mLLAddImageIcon.visibility = View.GONE
                    mImgPhotoURL = parseKey
                    mImgPhotoLocalURL = ""
                }

                override fun onError() {
                    mRLRemoveImage.visibility = View.GONE
                    mProblemImageView.visibility = View.GONE
                    mAddImageIcon.visibility = View.VISIBLE
                    mLLAddImageIcon.visibility = View.VISIBLE
                    Toast.makeText(context, getString(R.string.image_load_error), Toast.LENGTH_LONG).show()
                }
            })

    }

    /**
     * This always returns true, so the menu stays visible; no items are changed here.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        return true
    }
}
