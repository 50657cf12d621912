/*
 * Shows a property's photo grid through a PropertyPhotoFragment and drives its select, edit and
 * add modes from one toolbar item and one floating button. onCreate reads the intent extras and
 * builds the views before the PropertyViewModel is attached; without a property id the screen
 * closes at once. Each property update refreshes the title and the menu, so the edit item is
 * enabled only while the property has photos. The toolbar item and the button both go through
 * editSave, which swaps their icons and switches the fragment in or out of edit mode.
 */
package com.obrilix.properlyv2.owner.property.photos

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.App
import com.obrilix.properlyv2.classes.misc.CrashlyticsHandler
import com.obrilix.properlyv2.classes.misc.fre.FREDialogListener
import com.obrilix.properlyv2.classes.misc.fre.FREManager
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity
import com.obrilix.properlyv2.model.Property
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler
import com.obrilix.properlyv2.model.simpleviewmodels.PropertyViewModel
import com.obrilix.properlyv2.model.simpleviewmodels.PropertyViewModelFactory
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * Acts as the click listener for the floating button; its FRE dialog callback does nothing.
 */
class PropertyPhotoActivity : ProperlyBaseActivity(), View.OnClickListener, FREDialogListener {

    // *** property variables ***
    private var mProperty: Property? = null
    private var mPhotoFragment: PropertyPhotoFragment? = null

    //region *** fab variables ***
    private var mFABAddDelete: FloatingActionButton? = null
    //endregion *** fab variables ***

    //region *** menu ***
    private var mItemEdit: MenuItem? = null
    //endregion *** menu ***

    //region *** mode variables ***
    private var editing = false
    /**
     * When true, the edit item saves the fragment's selection instead of toggling edit mode.
     */
    private var selecting = false
    private var limited = false
    //endregion *** mode variables ***

    //region *** view model ***
    private var mViewModel: PropertyViewModel? = null
    //endregion *** view model ***

    //region *** intent variables ***
    private var landscape = false
    //endregion *** intent variables ***

    private var mPropertyId: String? = null
    private var photoNumbering = false

    //region *** ProperlyBaseActivity lifecycle methods ***
    override fun onCreate(savedInstanceState: Bundle?) {
        // A true "orientation" extra gives a theme without a status bar here and forces landscape
        // in initVar.
        landscape = intent.getBooleanExtra("orientation", false)
        if (landscape) {
            // The theme has to be set before super.onCreate and setContentView, or the layout
            // inflates with the default theme.
            super.setTheme(R.style.Theme_NoStatusBar)
        } else {
            super.setTheme(R.style.AppTheme)
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.property_photo_gridview_activity)

        // on android 5.0+ color the status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // let the app draw the system bar backgrounds
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimaryDark)
        }

        initVar()
        initView(savedInstanceState != null)
        // initView finishes the activity when no property id was passed
        if (isFinishing) return

        // view model
        val factory = PropertyViewModelFactory(PropertyDataHandler.getInstance())
        mViewModel = ViewModelProvider(this, factory).get(PropertyViewModel::class.java)

        // Each emitted property is stored for the menu checks, and setView then invalidates the
        // menu so the edit item's enabled state is worked out again.
        mViewModel!!.getPropertyById(mPropertyId!!).observe(this, Observer<Property> {
            mProperty = it
            setView()
        })
    }

    override fun onResume() {
        super.onResume()
        // Registers this screen as the app's current context each time it comes to the front.
        App.setCurrentContext(this)
    }

    override fun onPause() {
        super.onPause()
        // Clears every FRE hint when the screen leaves the foreground, so none stays attached to a
        // view that is going away.
        FREManager.getInstance().cleanUpAll()
    }
    //endregion *** ProperlyBaseActivity lifecycle methods ***

    //region *** init methods ***
    private fun initVar() {
        editing = false
        selecting = intent.getBooleanExtra("isSelecting", false)
        limited = intent.getBooleanExtra("isLimited", false)
        photoNumbering = intent.getBooleanExtra("photo_numbers", false)
        mPropertyId = intent.getStringExtra("objectId")

        if (landscape) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    /**
     * The recreation flag is only used for the log entry written when no property id is present.
     */
    private fun initView(recreation: Boolean) {
        // set toolbar
        val toolbar = findViewById<Toolbar>(io.intercom.android.R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // set fabs
        mFABAddDelete = findViewById(R.id.fab_add)
        mFABAddDelete!!.setOnClickListener(this)
        if (!TextUtils.isEmpty(mPropertyId)) {
            // Points the first-run hint at the add button, which is only shown when a property is
            // loaded.
            FREManager.getInstance().show(this, FREManager.HOST_PHOTO_LIBRARY_ADD_PHOTO, mFABAddDelete!!)

            mPhotoFragment = PropertyPhotoFragment.newInstance(mPropertyId!!, selecting, limited, photoNumbering)

            // replace swaps out whatever fragment is in the container, including one restored by
            // the system, for this new instance.
            supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, mPhotoFragment!!, "photo_fragment")
                    .commit()
        } else {
            mViewModel?.loadProperties()
            // Logs 1 when the activity was restored from saved state and 0 on a fresh start.
            CrashlyticsHandler.logPossibleRecreationNullPointer(this.javaClass.name, if (recreation) 1 else 0, "property")
            finish()
        }
    }

    private fun setView() {
        supportActionBar!!.title = getString(R.string.h_property_propertyphotos_title)
        invalidateOptionsMenu()
    }
    //endregion *** init methods ***

    //region *** menu method overrides ***
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_edit, menu)
        // Takes the first item of menu_edit as the edit item; onPrepareOptionsMenu relies on this
        // field being set here first.
        mItemEdit = menu.getItem(0)
        // Example: a property with 0 picture urls, or none loaded yet, disables the item; 1 or
        // more enables it.
        mItemEdit!!.isEnabled = mProperty != null && mProperty!!.associatedPictureUrls.size > 0
        if (selecting) {
            mItemEdit!!.icon = ContextCompat.getDrawable(this, R.drawable.ic_check_white)
        } else {
            mItemEdit!!.icon = ContextCompat.getDrawable(this, R.drawable.ic_edit_white)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            R.id.edit_frame -> {
                editSave()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Runs after each invalidateOptionsMenu from setView, so the enabled state follows the latest
     * property.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        mItemEdit!!.isEnabled = mProperty != null && mProperty!!.associatedPictureUrls.size > 0
        return super.onPrepareOptionsMenu(menu)
    }
    //endregion *** menu method overrides ***

    //region *** private methods ***
    private fun editSave() {
        // Select mode never toggles editing, so the icons keep the check and add images.
        if (selecting) {
            mPhotoFragment!!.saveSelection()
        } else {
            // Entering edit mode turns the edit icon into a check and the add button into a trash
            // button; leaving reverses both.
            if (!editing) {
                mItemEdit!!.icon = ContextCompat.getDrawable(this, R.drawable.ic_check_white)
                mFABAddDelete!!.setImageResource(R.drawable.ic_trash_white)

                mPhotoFragment!!.enableEdit()
            } else {
                mItemEdit!!.icon = ContextCompat.getDrawable(this, R.drawable.ic_edit_white)
                mFABAddDelete!!.setImageResource(R.drawable.ic_add_white)
                mPhotoFragment!!.disableEdit()
            }
            editing = !editing
        }
    }
    //endregion *** private methods ***

    //region *** onClick methods ***
    override fun onClick(view: View) {
        when (view.id) {
            R.id.fab_add -> {
                // In edit mode the button deletes the chosen photos, then editSave leaves edit
                // mode and restores the add icon.
                if (editing) {
                    mPhotoFragment!!.deletePhotos()
                    editSave()
                } else {
                    addFrame()
                    // Removes the add-photo hint once the user has pressed the button.
                    FREManager.getInstance().cleanUp()
                }
            }
        }
    }

    private fun addFrame() {
        mPhotoFragment!!.addFrame(landscape)
    }
    //endregion *** onClick methods ***

    override fun done(type: Int, button: Int) {}
}
