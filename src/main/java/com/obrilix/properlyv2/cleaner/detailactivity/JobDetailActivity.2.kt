package com.obrilix.properlyv2.cleaner.detailactivity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.apollographql.apollo.ApolloSubscriptionCall
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper
import com.obrilix.properlyv2.classes.misc.fre.FREDialogListener
import com.obrilix.properlyv2.classes.misc.fre.FREManager
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity
import com.obrilix.properlyv2.cleaner.work.jobReport.cost.ReportCostsActivity
import com.obrilix.properlyv2.cleaner.work.portrait.JobProgressPortraitActivity
import com.obrilix.properlyv2.cloud.graphql.GraphQLHandler
import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.owner.activity.verificationproblem.VerificationReportProblemActivity
import com.obrilix.properlyv2.shared.maps.MapHandler
import com.obrilix.properlyv2.shared.work.index.ChecklistIndexAdapter
import com.calravan.api.graphql.LiveCommentsSubscription
import com.calravan.api.graphql.type.JobStatus
import com.calravan.api.graphql.type.RoleType
import com.squareup.picasso.Picasso
import de.hdodenhof.circleimageview.CircleImageView
import java.io.Serializable
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class JobDetailActivity : ProperlyBaseActivity(), View.OnClickListener,
        FREDialogListener {

    companion object

    private var mDoneTaskCount = 0
    private var mFullScreenStarted = false
    private var mJobRequest: JobRequest? = null
    private var mMapHandler: MapHandler? = null
    private var mTotalVerifications: Int = 0
    private var mVerificationPictureCount = 0

    private var subscription: ApolloSubscriptionCall<LiveCommentsSubscription.Data>? = null

    private lateinit var mJobRequestStatus: JobStatus

    /**
     * Cancels any current live-comment call before opening a new one, so at most one subscription
     * is held and the old one does not keep delivering.
     */
    private fun reSubscribeForLiveComments() {
        releaseSubscription()
        subscribeForLiveComments()
    }

    /**
     * Does nothing when no call is held; clearing the field after cancel makes repeated calls
     * no-ops.
     */
    private fun releaseSubscription() {
        subscription?.cancel()
        subscription = null
        Log.d("Subscription released", "Job Detail")
    }

    private fun testSubscribe() {
        GlobalScope.launch {
            GraphQLHandler.getInstance().apolloClient
                    .subscribe(LiveCommentsSubscription(mJobRequest!!.objectId, RoleType.CLEANER))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * The live-comment call is cancelled before the activity is torn down, so it cannot outlive
     * the screen.
     */
    override fun onDestroy() {
        releaseSubscription()
        super.onDestroy()
        dismissProgressDialog()
    }

    /**
     * Resets the full-screen flag and reloads the job on every resume, so changes made in screens
     * opened from here show up on return.
     */
    override fun onResume() {
        super.onResume()
        mFullScreenStarted = false

        // statusBarColor exists from API 21, and it only takes effect while
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = ContextCompat.getColor(this, R.color.transparent)
        }

        loadJobRequest()
    }

    override fun onPause() {
        super.onPause()
        FREManager.getInstance().cleanUpAll()
    }

    /**
     * Needs mMapHandler and mJobRequest already set, or the !! throws. setVar runs before the view
     * setters so the lateinit mJobRequestStatus and the counts are filled in first.
     */
    private fun setViews() {
        if (mMapHandler!!.isMapServiceAvailable) {
            setupCameraFragment()
            findViewById<View>(R.id.rlMap).setOnClickListener(this)
        } else {
            findViewById<View>(R.id.rlMap).visibility = View.GONE
        }

        // The seen mark is sent only while the cleaner has not yet seen the job.
        if (!mJobRequest!!.cleaner.isSeen) {
            markCleanerAsSeen()
        }
        setVar()
        setHeaderView()
        setTimeView()
        setSkillsView()
        setActionView()
        setDashboardView()
        setAddressView()
        setJobDetailView()
        setAddressMapView(0)
    }

    private fun setVar() {
        mJobRequestStatus = mJobRequest!!.status
        getCounts()
    }

    private fun initViews() {
        // Date/time
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflating with a null parent means the root's layout_* attributes are not applied when
        // the view is added to its container.
        var stubView = inflater.inflate(R.layout.cleaner_jobdetail_date_time, null) as LinearLayout
        (findViewById<View>(R.id.date_time_container) as FrameLayout).addView(stubView)

        // Start Job
        stubView = inflater.inflate(R.layout.cleaner_jobdetail_preview_start_job, null) as LinearLayout
        (findViewById<View>(R.id.preview_start_job_container) as FrameLayout).addView(stubView)

        // Address
        stubView = inflater.inflate(R.layout.cleaner_jobdetail_address, null) as LinearLayout
        (findViewById<View>(R.id.address_container) as FrameLayout).addView(stubView)

        // Job detail
        stubView = inflater.inflate(R.layout.cleaner_jobdetail_jobdetail, null) as LinearLayout
        (findViewById<View>(R.id.jobdetail_container) as FrameLayout).addView(stubView)

        // With zero verifications the count is shown grey and taps on it are disabled.
        if (mTotalVerifications == 0) {
            (findViewById<View>(R.id.txtVerificationCounts) as TextView)
                    .setTextColor(ContextCompat.getColor(this, R.color.medium_grey))
            findViewById<TextView>(R.id.txtVerificationCounts).isClickable = false
        } else {
            findViewById<TextView>(R.id.txtVerificationCounts)
                    .setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
        }

        // Counts are recomputed on each tap so the check uses current values; with zero done tasks
        // the tap does nothing.
        findViewById<LinearLayout>(R.id.llIncompleteTasks)!!.setOnClickListener {
            getCounts()
            if (mDoneTaskCount > 0) {
                startIncompleteTaskActivity()
            }
        }

        // With no verification pictures the tap does nothing.
        findViewById<LinearLayout>(R.id.llVerificationPhotos)!!.setOnClickListener {
            getCounts()
            if (mVerificationPictureCount > 0) {
                val i = Intent(this, VerificationReportProblemActivity::class.java)
                i.putExtra("isVerification", true)
                i.putExtra("requestId", mJobRequest!!.objectId)
                i.putExtra("mode", ChecklistIndexAdapter.MODE_VERIFICATION_CLEANER)
                startActivity(i)
            }
        }

        findViewById<LinearLayout>(R.id.llCost).setOnClickListener {
            val i = Intent(this, ReportCostsActivity::class.java)
            i.putExtra("requestId", mJobRequest!!.objectId)
            // The cast throws ClassCastException if costs is not Serializable.
            i.putExtra("costObject", mJobRequest!!.costs as Serializable)
            i.putExtra("propertyId", mJobRequest!!.propertyId)
            startActivity(i)
        }
    }

    private fun startIncompleteTaskActivity() {
        val intent = Intent(this, JobProgressPortraitActivity::class.java)
        intent.putExtra("step_number", 0)
        intent.putExtra("requestId", mJobRequest!!.objectId)
        intent.putExtra("mode", ChecklistIndexAdapter.MODE_REVIEW)
        // "index" is true only when the request holds more than one job, e.g. 2 jobs gives true
        // and 1 gives false.
        intent.putExtra("index", mJobRequest!!.jobs.size > 1)
        intent.putExtra("currentChecklist", 0)
        this.startActivity(intent)
    }

    private fun setHeaderView() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // Not null here because setSupportActionBar was called just above.
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        val owner = mJobRequest!!.sentByUserData

        findViewById<TextView>(R.id.txtHostName).text = owner.firstName + " " + owner.lastName

        // An empty company name hides the label instead of showing a blank line.
        if (owner.companyName.isNotEmpty()) {
            findViewById<TextView>(R.id.txtCompanyName).text = owner.companyName
        } else {
            findViewById<TextView>(R.id.txtCompanyName).visibility = View.GONE
        }


        // When the file fetch fails the photo view keeps what it already shows; the grey profile
        // icon is only the placeholder while Picasso loads.
        if (owner.pictureUrl.isNotEmpty()) {
            ProperlyHelper.getPictureFile(
                this,
                owner.pictureUrl,
                "profile",
                { success, file ->
                    if (success) {
                        val unknownIcon = VectorDrawableCompat.create(resources, R.drawable.ic_profile_sm_grey, null)
                        Picasso.with(this).load(file)
                            .fit().centerCrop()
                            .placeholder(unknownIcon!!)
                            .into(findViewById<CircleImageView>(R.id.imgHostPhoto))
                    }
                },
                false
            )

        } else {
            findViewById<CircleImageView>(R.id.imgHostPhoto)?.setImageDrawable(
                VectorDrawableCompat.create(
                    resources,
                    R.drawable.ic_profile_sm_grey,
                    null
                )
            )
        }

        findViewById<TextView>(R.id.txtTitle).text = getStatusUIString()

        // A null or empty property picture leaves the backdrop untouched.
        if (mJobRequest!!.propertyData.pictureUrl != null && mJobRequest!!.propertyData.pictureUrl!!.isNotEmpty()) {
            ProperlyHelper.getPictureFile(
                this,
                mJobRequest!!.propertyData.pictureUrl,
                "medium",
                { success, tempFile ->
                    if (success) {
                        Picasso.with(this).load(tempFile)
                            .fit().centerCrop().into(findViewById<ImageView>(R.id.imgBackdrop))
                    }
                },
                false
            )
        }

        // A failure here is swallowed so the backdrop click listener and the rest of the header
        // setup still run.
        try {
            fetchBackgroundImage()
        } catch (e: Exception) {
        }
        findViewById<ImageView>(R.id.imgBackdrop).setOnClickListener(this)

        val scrollView = findViewById<NestedScrollView>(R.id.scrollView)
        scrollView.requestDisallowInterceptTouchEvent(true)

        // Monetized jobs hide the contact section.
        if (mJobRequest!!.isMonetizedJob) {
            (findViewById<RelativeLayout>(R.id.contactLayout))!!.visibility = View.GONE
        }
    }

    private fun hasModifiedField(field: String): Boolean {
        // Returns false when the job or its modified-field list is null.
        return mJobRequest?.modifiedFields?.contains(field) ?: false
    }

}
