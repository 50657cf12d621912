/*
 * Shows one property's detail screen. onCreate binds the views first, then initVar reads the
 * property id from the launching intent, and initViewModel uses that id, so the three calls must
 * run in that order. The view model streams the property and its jobs. Each property emission
 * stores the property, rebuilds the options menu and refills the header, photo, badge and schedule
 * button through setViews, which onResume also calls. Taps on the section rows open other screens,
 * and a RESULT_OK from the checklist, contacts or details screen closes this one too. Confirming a
 * delete marks the property and its matching jobs deleted and saves them in the background.
 */
package com.obrilix.properlyv2.owner.property.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper
import com.obrilix.properlyv2.classes.misc.CrashlyticsHandler
import com.obrilix.properlyv2.classes.misc.MixpanelHandler
import com.obrilix.properlyv2.classes.misc.analytics.AnalyticsHandler
import com.obrilix.properlyv2.classes.misc.analytics.EVENT_ORIGIN_ASSIGN_ENUM
import com.obrilix.properlyv2.classes.misc.fre.FREManager
import com.obrilix.properlyv2.classes.misc.ui.CustomCollapsingToolbarLayout
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity
import com.obrilix.properlyv2.domain.marketplace.helper.proBadgePopUp
import com.obrilix.properlyv2.domain.property.getBedConfigurationString
import com.obrilix.properlyv2.model.Job
import com.obrilix.properlyv2.model.Property
import com.obrilix.properlyv2.model.datalayer.JobDataHandler
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler
import com.obrilix.properlyv2.model.datalayer.UserRepository
import com.obrilix.properlyv2.owner.assign.AssignJobActivity
import com.obrilix.properlyv2.owner.calendar.CalendarActivity
import com.obrilix.properlyv2.owner.contact.ContactsContainerActivity
import com.obrilix.properlyv2.owner.contact.list.PropertyDetailViewModel
import com.obrilix.properlyv2.owner.job.photoselection.JobPhotoSelectionActivity
import com.obrilix.properlyv2.owner.property.PropertyEditActivity
import com.obrilix.properlyv2.owner.property.checklists.PropertyChecklistActivity
import com.obrilix.properlyv2.owner.property.details.PropertyDetailsActivity
import com.obrilix.properlyv2.owner.property.photos.PropertyPhotoActivity
import com.google.android.material.appbar.AppBarLayout
import com.squareup.picasso.Picasso
import java.text.DecimalFormat

/**
 * Implements View.OnClickListener so that all section rows share the single onClick dispatcher,
 * which picks a branch by view id.
 */
class PropertyDetailActivity : ProperlyBaseActivity(), View.OnClickListener {

    /**
     * Read from the "propertyId" intent extra. It drives both view model queries and is passed on
     * by newJob before any property has loaded.
     */
    private var mPropertyId: String? = null
    /**
     * Stays null until the view model's first emission. setViews and onCreateOptionsMenu check for
     * null, while the click and menu handlers dereference it directly.
     */
    private var mProperty: Property? = null
    /**
     * Starts empty and is replaced by each jobs emission. deleteProperty reads it to find jobs
     * that belong to this property.
     */
    private var mPropertyJobsList: List<Job> = ArrayList()

    private var mCollapsingToolbarLayout: CustomCollapsingToolbarLayout? = null
    private var mImgPropertyPhoto: ImageView? = null
    private var mAppbar: AppBarLayout? = null
    private var mScrollView: NestedScrollView? = null
    private var mToolbarTitle: TextView? = null
    private var mToolbarSubTitle: TextView? = null
    private var mToolbarSpareSubTitle: TextView? = null
    private var mToolbarDetails: TextView? = null
    private var mTxtBedConfiguration: TextView? = null
    private var mTxtSharedBy: TextView? = null
    private var mLLCalender: LinearLayout? = null
    private var mImgShared: ImageView? = null
    private var mLLChecklists: LinearLayout? = null
    private var mLLCleaners: LinearLayout? = null
    private var mLLReports: LinearLayout? = null
    private var mLLDetails: LinearLayout? = null
    private var mBtnScheduleCleaning: Button? = null

    private var proBadge: TextView? = null

    /**
     * Holds the pro badge popup so that onDestroy can dismiss it.
     */
    private var alertDialog: AlertDialog? = null

    private var mViewModel: PropertyDetailViewModel? = null

    /**
     * Set to true by initVar and cleared after the first non-null property arrives, so
     * initListeners runs once per activity instance.
     */
    private var firstStartup: Boolean = false
    private var propertyDetailsContainer: LinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_owner_property_detail)
        initViews()
        // The recreation flag is true whenever a saved state exists. initVar uses it to skip
        // launching a new job again, and the view model uses it only for crash logging.
        initVar(savedInstanceState != null)
        initViewModel(savedInstanceState != null)
    }

    override fun onPause() {
        super.onPause()

        // Clean up all FRE messages
        FREManager.getInstance().cleanUpAll()
    }

    /**
     * The menu is inflated only once the property has loaded and the user's team rights for the
     * property's owner role allow creating properties. Inside that case, the iCal item is shown
     * only to stand-alone users. Each property emission calls invalidateOptionsMenu, which
     * rebuilds this menu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (mProperty != null) {
            if (UserRepository.getInstance().getUser()!!.getTeamUserObject(mProperty!!.ownerRole).rights.isCreateProperties) {
                val inflater = menuInflater
                inflater.inflate(R.menu.menu_property_delete, menu)
                menu.findItem(R.id.iCal).isVisible = UserRepository.getInstance().getUser()!!.isStandAloneUser
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the views from the already loaded property when the screen comes back to the
        // foreground. Before the first emission, setViews does nothing.
        setViews()

        // On Lollipop and later, FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for statusBarColor
        // to take effect. The colour set here is transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = ContextCompat.getColor(this, R.color.transparent)
        }

    }

    /**
     * The null guard ensures the view model and its two observers are created only once. The
     * observers are bound to this activity's lifecycle, so they stop delivering when it is
     * destroyed.
     */
    private fun initViewModel(recreation: Boolean) {
        if (mViewModel == null) {
            val dataHandler = PropertyDataHandler.getInstance()
            val factory = PropertyDetailViewModelFactory(dataHandler, JobDataHandler.getInstance())
            mViewModel = ViewModelProvider(this, factory)[PropertyDetailViewModel::class.java]

            // The jobs observer only caches the list. Nothing on screen depends on it.
            mViewModel!!.getJobsByPropertyId(mPropertyId!!).observe(this, Observer {
                this.mPropertyJobsList = it
            })

            // A null property logs a possible recreation null pointer, asks the view model to
            // reload properties and closes the screen. A non-null property first installs the app
            // bar listener once and shows the sample-property intro for sample properties. It then
            // rebuilds the menu and redraws the screen.
            mViewModel!!.getPropertyById(mPropertyId!!).observe(this, Observer { propertyState ->
                this.mProperty = propertyState
                if (this.mProperty == null) {
                    CrashlyticsHandler.logPossibleRecreationNullPointer(this.javaClass.name, recreation, "property")
                    mViewModel!!.loadProperties()
                    finish()
                } else {
                    if (firstStartup) {
                        initListeners()
                        firstStartup = false
                    }

                    if (this.mProperty!!.isSample) FREManager.getInstance().show(this, FREManager.HOST_FRE_FULL_SCREEN_SAMPLE_PROPERTY)

                    invalidateOptionsMenu()
                    // Scrolls back to the top before the content is redrawn for the new property
                    // state.
                    this.mScrollView!!.scrollTo(0, 0)
                    setViews()
                    // The content is made visible only after a property is available, and only if
                    // it was invisible.
                    if (this.mScrollView!!.visibility == View.INVISIBLE)
                        this.mScrollView!!.visibility = View.VISIBLE
                }
            })
        }
    }

    private fun initViews() {
        val toolbar = findViewById<androidx.appcompat.widget.Toolbar>(io.intercom.android.R.id.toolbar)
        toolbar.setTitleTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle)
        toolbar.setTitleTextColor(ActivityCompat.getColor(this, R.color.white))
        setSupportActionBar(toolbar)

        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        mCollapsingToolbarLayout = findViewById(R.id.collapsing_toolbar)
        // Below KitKat the expanded title uses transparent text. On every version the collapsed
        // title uses the window-title appearance and white text, which the following line sets
        // again.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            mCollapsingToolbarLayout!!.setExpandedTitleTextAppearance(R.style.transparentText)
            mCollapsingToolbarLayout!!.setCollapsedTitleTextAppearance(android.R.style.TextAppearance_DeviceDefault_WindowTitle)
        } else {
            mCollapsingToolbarLayout!!.setCollapsedTitleTextAppearance(android.R.style.TextAppearance_DeviceDefault_WindowTitle)

            mCollapsingToolbarLayout!!.setCollapsedTitleTextColor(ActivityCompat.getColor(this, R.color.white))
        }

        mCollapsingToolbarLayout!!.setCollapsedTitleTextColor(ActivityCompat.getColor(this, R.color.white))

        mImgPropertyPhoto = findViewById(R.id.backdrop)
        mAppbar = findViewById(R.id.appBar)
        mScrollView = findViewById(R.id.scrollView)
        mToolbarTitle = findViewById(R.id.txtTitle)
        mToolbarSubTitle = findViewById(R.id.txtSubtitle)
        mToolbarSpareSubTitle = findViewById(R.id.txtSpareSubtitle)
        mToolbarDetails = findViewById(R.id.txtDetails)
        mTxtBedConfiguration = findViewById(R.id.txtBedConfiguration)
        mTxtSharedBy = findViewById(R.id.txtSharedBy)
        mLLCalender = findViewById(R.id.llCalender)
        mLLChecklists = findViewById(R.id.llChecklist)
        mLLCleaners = findViewById(R.id.llCleaners)
        mLLReports = findViewById(R.id.llReports)
        mLLDetails = findViewById(R.id.llPropertyDetails)
        mImgShared = findViewById(R.id.imgShared)
        mBtnScheduleCleaning = findViewById(R.id.btnScheduleCleaning)

        proBadge = findViewById(R.id.proBadge)

        propertyDetailsContainer = findViewById(R.id.propertyDetailsContainer)

        // Logs an assign-job analytics event with the property-details origin, then opens
        // AssignJobActivity for the loaded property's objectId.
        mBtnScheduleCleaning!!.setOnClickListener {

            AnalyticsHandler.getInstance().assignJobEvent(EVENT_ORIGIN_ASSIGN_ENUM.property_details, null, null)

            val intent = Intent(this@PropertyDetailActivity, AssignJobActivity::class.java)
            intent.putExtra("propertyId", mProperty!!.objectId)
            startActivity(intent)
        }

        // A tap on the details container builds the pro badge popup and shows it. The popup is
        // kept in a field so it can be dismissed later.
        propertyDetailsContainer?.setOnClickListener {
            alertDialog = proBadgePopUp(this)
            alertDialog?.show()
        }

        // Routes taps on these rows to onClick.
        mLLCalender!!.setOnClickListener(this)
        mLLChecklists!!.setOnClickListener(this)
        mLLCleaners!!.setOnClickListener(this)
        mLLReports!!.setOnClickListener(this)
        mLLDetails!!.setOnClickListener(this)
    }

    private fun initVar(recreation: Boolean) {
        firstStartup = true
        mPropertyId = intent.getStringExtra("propertyId")

        // The "isNewJob" extra opens job photo selection straight away. It is skipped on
        // recreation, so a restored activity does not open it a second time.
        if (intent.getBooleanExtra("isNewJob", false) && !recreation) {
            newJob()
        }
    }

    /**
     * Shows the property title in the collapsing toolbar only when the app bar is almost fully
     * collapsed. Otherwise the title is cleared so it does not overlap the expanded header.
     */
    private fun initListeners() {
        mAppbar!!.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            // A value of -1 means the scroll range has not been read yet. The range is read lazily
            // on the first callback, when the app bar has been laid out.
            internal var scrollRange = -1f

            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                if (scrollRange == -1f) {
                    scrollRange = appBarLayout.totalScrollRange.toFloat()
                }
                // verticalOffset runs from 0 (expanded) to minus the scroll range (collapsed).
                // With a range of 500 the test is 500 + offset <= 50, so the title appears once
                // the offset reaches -450, which is the last 10% of the collapse.
                if (scrollRange + verticalOffset <= scrollRange * 0.1) {
                    // The title is reassigned only when it differs, which avoids resetting it on
                    // every scroll step.
                    if (mCollapsingToolbarLayout!!.title != mProperty!!.title) {
                        mCollapsingToolbarLayout!!.title = mProperty!!.title
                    }
                } else {
                    mCollapsingToolbarLayout!!.title = ""
                }
            }
        })
    }

    /**
     * Any exception thrown while dispatching a touch is swallowed, and the event is then reported
     * as not consumed.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return try {
            super.dispatchTouchEvent(ev)
        } catch (i: Exception) {
            false
        }

    }

    /**
     * Fills every header view from mProperty. It does nothing while the property is null, and it
     * can run several times: from onResume and from each emission.
     */
    private fun setViews() {
        if (mProperty != null) {
            // Whole numbers are shown without a decimal part
            var numOfBath = if (mProperty!!.numOfBathrooms % 1 == 0.0)
                // For example, 2.0 bathrooms gives "2", while 1.5 fails the whole-number test and
                // is shown as "1.5" through toString.
                DecimalFormat("#").format(mProperty!!.numOfBathrooms)
            else
                mProperty!!.numOfBathrooms.toString()
            numOfBath = numOfBath.toString()

            // A null or blank type becomes empty. "house" and "apartment", in any case, are
            // replaced by localized strings, and any other value is shown as stored.
            var type = if (mProperty!!.type != null && mProperty!!.type!!.trim { it <= ' ' }.isNotEmpty()) mProperty!!.type!! else ""
            if (type.compareTo("house", ignoreCase = true) == 0) {
                type = resources.getString(R.string.house)
            } else if (type.compareTo("apartment", ignoreCase = true) == 0) {
                type = resources.getString(R.string.apartment)
            }

            mToolbarTitle!!.text = mProperty!!.title
            // When the property has a user-given title, the main line shows the address's
            // displayed name and the user title moves to the spare subtitle.
            if (mProperty!!.hasUserTitle()) {
                mToolbarTitle!!.text = mProperty!!.address.buildDisplayedName()
                mToolbarSpareSubTitle!!.text = mProperty!!.title
                mToolbarSpareSubTitle!!.visibility = View.VISIBLE
            } else {
                mToolbarSpareSubTitle!!.visibility = View.GONE
            }

            mToolbarSubTitle!!.text = mProperty!!.address.address2

            // Builds the attribute line from the non-zero counts plus the type, joined by " • ".
            // For example, 2 bedrooms, 0 beds, 1.5 bathrooms and a house give the bedroom part,
            // then the bathroom part, then the localized house string, and no beds part.
            var attributes: String = if (mProperty!!.numOfBedrooms != 0) "${mProperty!!.numOfBedrooms} ${resources.getQuantityString(R.plurals.bedroom, mProperty!!.numOfBedrooms)}" else ""
            if (mProperty!!.numOfBeds != 0) {
                attributes += if (attributes.isNotEmpty()) " • " else ""
                attributes += "${mProperty!!.numOfBeds} ${resources.getQuantityString(R.plurals.bed, mProperty!!.numOfBeds)}"
            }

            if (mProperty!!.numOfBathrooms != 0.0) {
                attributes += if (attributes.isNotEmpty()) " • " else ""
                // The bathroom plural form uses the truncated count, so 1.5 selects the quantity
                // form for 1.
                attributes += "$numOfBath ${resources.getQuantityString(R.plurals.bathroom, mProperty!!.numOfBathrooms.toInt())}"
            }

            if (type.isNotEmpty()) {
                attributes += if (attributes.isNotEmpty()) " • " else ""
                attributes += type
            }

            mToolbarDetails!!.text = attributes
            // The attribute line is hidden when every part is zero or empty.
            if (attributes.isEmpty()) mToolbarDetails!!.visibility = View.GONE
            else mToolbarDetails!!.visibility = View.VISIBLE

            val bedConfiguration = getBedConfigurationString(mProperty!!)
            if (bedConfiguration.isEmpty()) {
                mTxtBedConfiguration!!.visibility = View.GONE
            } else {
                mTxtBedConfiguration!!.visibility = View.VISIBLE
                mTxtBedConfiguration!!.text = bedConfiguration
            }

            // The badge is shown for properties with a non-empty marketId. The same test sets the
            // isPro extra in onClick.
            if (mProperty?.marketId != null && mProperty?.marketId!!.isNotEmpty()) {
                proBadge?.visibility = View.VISIBLE
            }

            // The old image is cleared first, and the medium-size picture file is then fetched
            // asynchronously. Picasso loads it into the backdrop only when the fetch reports
            // success.
            if (mProperty!!.propertyPictureUrl != null && mProperty!!.propertyPictureUrl!!.isNotEmpty()) {
                mImgPropertyPhoto!!.setImageBitmap(null)

                ProperlyHelper.getPictureFile(this, mProperty!!.propertyPictureUrl!!, "medium", { success, propPicFile -> if (success) Picasso.with(this@PropertyDetailActivity).load(propPicFile).into(mImgPropertyPhoto) }, false)
            }

            // These rights come from the user's team object for the property's owner role. Users
            // without the create-job right lose the schedule button, and users who can only do
            // jobs see the start-job label.
            if (!UserRepository.getInstance().getUser()!!.getTeamUserObject(mProperty!!.ownerRole).rights.canCreateJob()) {
                mBtnScheduleCleaning!!.visibility = View.GONE
            }

            if (UserRepository.getInstance().getUser()!!.getTeamUserObject(mProperty!!.ownerRole).rights.canOnlyDoJob()) {
                mBtnScheduleCleaning!!.text = getString(R.string.start_job)
            } else {
                mBtnScheduleCleaning!!.text = getString(R.string.property_create_job)
            }

            // When the current user does not own the property, shows "shared by" followed by the
            // owner's first and last name.
            if (!UserRepository.getInstance().getUser()!!.isOwnerProperty(mProperty!!.ownerRole)) {
                var str = getString(R.string.shared_by)
                str = "$str ${mProperty!!.userData.firstName} ${mProperty!!.userData.lastName}"

                mTxtSharedBy!!.text = str
                mTxtSharedBy!!.visibility = View.VISIBLE
            } else
                mTxtSharedBy!!.visibility = View.GONE
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.delete_property -> {
                deleteProperty()
                return true
            }
            R.id.edit_property -> {
                edit()
                return true
            }
            R.id.iCal -> {
                openiCalActivity()
                return true
            }
            R.id.property_photos -> {
                propertyPhotoActivity()
                return true
            }
            // The home button uses finishAfterTransition, so any shared element transition plays
            // in reverse on exit.
            android.R.id.home -> {
                ActivityCompat.finishAfterTransition(this)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Passes the property's objectId and time zone to ICalActivity.
     */
    private fun openiCalActivity() {
        val intent = Intent(this, ICalActivity::class.java)
        intent.putExtra("objectId", mProperty!!.objectId)
        intent.putExtra("timeZone", mProperty!!.timeZone)
        Log.d("TimeZone", "Call: " + mProperty!!.timeZone)
        startActivity(intent)
    }

    private fun propertyPhotoActivity() {
        val intent = Intent(this, PropertyPhotoActivity::class.java)
        intent.putExtra("objectId", mProperty!!.objectId)
        startActivity(intent)
    }

    private fun edit() {
        val intent = Intent(this, PropertyEditActivity::class.java)
        // newAddress is false, so the edit screen receives an existing property id rather than a
        // new address.
        intent.putExtra("newAddress", false)
        intent.putExtra("propertyId", mProperty!!.objectId)
        startActivity(intent)
    }

    /**
     * Asks for confirmation first; "no" does nothing beyond closing the dialog. "Yes" marks the
     * property deleted, marks its jobs deleted, records analytics, shows a toast, decrements the
     * property count and closes the screen.
     */
    private fun deleteProperty() {
        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setMessage(R.string.h_property_deleteproperty_warning)
        alertDialog.setPositiveButton(R.string.yes) { dialog, which ->
            mProperty!!.isDeleted = true
            // Delete all jobs linked to this property.
            val allJobs = ArrayList<Job>()
            // Iterates over a copy of the cached jobs list taken when the user confirms.
            allJobs.addAll(this.mPropertyJobsList)
            for (job in allJobs) {
                // Only jobs whose defaultPropertyId equals this property's objectId are deleted.
                // Jobs with a null id are skipped.
                if (job.defaultPropertyId != null && job.defaultPropertyId == mProperty!!.objectId) {
                    job.isDeleted = true
                    job.saveInBackground()
                }
            }
            // All saves run in the background, so finish() does not wait for them to complete.
            mProperty!!.saveInBackground()

            MixpanelHandler.getInstance().PropertyDelete(mProperty!!.objectId)

            Toast.makeText(this@PropertyDetailActivity, R.string.property_deleted, Toast.LENGTH_SHORT).show()

            // Decrements the user's numOfProperties counter by one.
            MixpanelHandler.getInstance().mixpanelIncrement("numOfProperties", -1.0)
            finish()
        }
        alertDialog.setNegativeButton(R.string.no) { dialog, which -> }
        val mDialog = alertDialog.create()
        mDialog.show()
    }

    /**
     * Dispatches row taps and shows the matching full-screen intro after each screen is started.
     * The checklist, contacts and details screens are started for result with EXIT_CODE, so
     * onActivityResult can close this screen when they return OK.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.llCalender -> {
                startActivity(Intent(this, CalendarActivity::class.java).apply {
                    putExtra("title", mProperty!!.title)
                    putExtra("propertyId", mProperty!!.objectId)
                })
                FREManager.getInstance().show(this, FREManager.HOST_FRE_FULL_SCREEN_CALENDAR)
            }
            R.id.llChecklist -> {
                startActivityForResult(Intent(this, PropertyChecklistActivity::class.java).apply {
                    putExtra("propertyId", mProperty!!.objectId)
                    putExtra("owner_role", mProperty!!.ownerRole)
                    // do_job tells the checklist screen whether the user's rights for this owner
                    // role allow only doing jobs.
                    putExtra("do_job", UserRepository.getInstance().getUser()!!.getTeamUserObject(mProperty!!.ownerRole).rights.canOnlyDoJob())
                }, EXIT_CODE)
                FREManager.getInstance().show(this, FREManager.HOST_FRE_FULL_SCREEN_CHECKLIST)
            }
            R.id.llCleaners -> {
                startActivityForResult(Intent(this, ContactsContainerActivity::class.java).apply {
                    putExtra("propertyId", mProperty!!.objectId)
                    putExtra("isPro", mProperty!!.marketId != null && mProperty!!.marketId!!.isNotEmpty())
                }, EXIT_CODE)
                FREManager.getInstance().show(this, FREManager.HOST_FRE_FULL_SCREEN_SERVICE_PRO)
            }
            R.id.llPropertyDetails -> {
                startActivityForResult(Intent(this, PropertyDetailsActivity::class.java).apply {
                    putExtra("propertyId", mProperty!!.objectId)
                }, EXIT_CODE)
                FREManager.getInstance().show(this, FREManager.HOST_FRE_FULL_SCREEN_PROPERTIES)
            }
        }


        // Reassigns this activity as the click listener of these rows after each tap.
        mLLCalender!!.setOnClickListener(this)
        mLLChecklists!!.setOnClickListener(this)
        mLLCleaners!!.setOnClickListener(this)
        mLLReports!!.setOnClickListener(this)
    }

    /**
     * Called only from initVar, when the launch intent requests a new job.
     */
    private fun newJob() {
        val intent = Intent(this, JobPhotoSelectionActivity::class.java)
        // The property is not loaded yet when this runs from initVar
        intent.putExtra("propertyId", mPropertyId)
        startActivity(intent)
    }

    /**
     * Only results for EXIT_CODE with RESULT_OK close this screen. Other request codes, cancelled
     * results and the returned intent are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, returnedIntent: Intent?) {
        super.onActivityResult(requestCode, resultCode, returnedIntent)
        if (requestCode == EXIT_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                finish()
            }
        }
    }

    inner class JS {
        @JavascriptInterface
        fun getAddress(): String {
            return mProperty!!.address.toLongString()
        }
    }

    companion object {
        /**
         * The single request code, 200, shared by the checklist, contacts and details screens.
         */
        private val EXIT_CODE = 200
    }

    /**
     * Dismisses the pro badge popup before the activity is destroyed so that its window does not
     * outlive the activity.
     */
    override fun onDestroy() {
        if (alertDialog != null) {
            alertDialog?.dismiss()
        }

        super.onDestroy()
    }
}
