package com.obrilix.properlyv2.cleaner.detailactivity

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper
import com.obrilix.properlyv2.classes.misc.MixpanelHandler
import com.obrilix.properlyv2.classes.misc.StringParserOBJ
import com.obrilix.properlyv2.classes.misc.analytics.AnalyticsHandler
import com.obrilix.properlyv2.classes.misc.analytics.EVENT_ORIGIN_OPEN_CHAT_PROPERTY_DETAILS_ENUM
import com.obrilix.properlyv2.classes.misc.datetimeselection.DateTimeFormatHandler
import com.obrilix.properlyv2.classes.misc.fre.FREDialogListener
import com.obrilix.properlyv2.classes.misc.fre.FREManager
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity
import com.obrilix.properlyv2.cleaner.work.jobReport.comments.JobCommentsActivity
import com.obrilix.properlyv2.cleaner.work.portrait.JobProgressPortraitActivity
import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.data.AddressObject
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler
import com.obrilix.properlyv2.owner.activity.verificationproblem.VerificationReportProblemActivity
import com.obrilix.properlyv2.owner.property.PropertyViewDetailsActivity
import com.obrilix.properlyv2.shared.CommunicationHandler
import com.obrilix.properlyv2.shared.work.index.ChecklistIndexAdapter
import com.calravan.api.graphql.type.JobStatus
import com.calravan.api.graphql.type.RoleType
import com.squareup.picasso.Picasso
import java.util.Calendar
import java.util.Date

class JobDetailActivity : ProperlyBaseActivity(), View.OnClickListener, FREDialogListener {

    companion object

    private var mJobRequest: JobRequest? = null
    private var mViewModel: CleanerJobDetailViewModel? = null
    private var mJobRequestStatus: JobStatus? = null

    private var isJobStart: Boolean = false
    private var mFullScreenStarted: Boolean = false

    private fun checkStartTime(showsWarning: Boolean) {
        // Cleared on every call. It ends true only on the branches below that actually open the
        // timeline.
        mFullScreenStarted = false

        if (mJobRequestStatus == JobStatus.ACCEPTED) {
            isJobStart = true
            val now = Date()
            val sDate = Date(mJobRequest!!.scheduledStartTime.time)
            // minutes between now and the scheduled start
            val upTo = (Math.abs(sDate.time - now.time) / (60 * 1000)).toInt()

            // A warning shows only while the start is still ahead by more than 15 whole minutes.
            // Integer division truncates, so a start 15m59s away gives upTo = 15 and no warning. A
            // start 30 minutes away gives 30 and the warning shows.
            if (sDate.after(now) && upTo > 15) {
                // Index 0 holds the start time and index 1 the long date, both formatted in the
                // property's time zone rather than the device's.
                val notes: Array<String?> = arrayOfNulls<String>(2)
                notes[0] =
                    DateTimeFormatHandler.getDateTimeFormater("time_short", mJobRequest!!.propertyData.timeZone).format(mJobRequest!!.scheduledStartTime)
                notes[1] =
                    DateTimeFormatHandler.getDateTimeFormater("date_long_with_week", mJobRequest!!.propertyData.timeZone).format(mJobRequest!!.scheduledStartTime)
                showWarningPrompt("timeWarning", notes)
            } else if (!showsWarning) {
                startTimeLineActivity(ChecklistIndexAdapter.MODE_STANDARD)
                mFullScreenStarted = true
            }
        } else {
            startTimeLineActivity(ChecklistIndexAdapter.MODE_STANDARD)
            mFullScreenStarted = true
        }
    }

    /*
    - funcions actions
    */

    override fun onClick(v: View) {
        when (v.id) {
            // The host contact dialog opens only for non-monetized jobs. For monetized jobs the
            // tap does nothing.
            R.id.imgContact -> if (!mJobRequest!!.isMonetizedJob) {
                val mContactDialog = Dialog(this)
                mContactDialog.setContentView(R.layout.cleaner_contact_overlay)

                val mHostImg = mContactDialog.findViewById<ImageView>(R.id.imgProfile)
                val mHostName = mContactDialog.findViewById<TextView>(R.id.txtHostName)
                val mHostEmail = mContactDialog.findViewById<TextView>(R.id.txtHostEmail)
                val mHostPhone = mContactDialog.findViewById<TextView>(R.id.txtHostNumber)
                val mtxtMessage = mContactDialog.findViewById<ImageView>(R.id.imgContactMail)
                val imgCall = mContactDialog.findViewById<ImageView>(R.id.imgCall)
                val imgMessage = mContactDialog.findViewById<ImageView>(R.id.imgContactMsg)
                val mTag = mJobRequest!!.sentByUserData

                mHostName.setText(mTag.firstName + " " + mTag.lastName)
                // A missing or empty email hides the mail action, since it would have no address
                // to send to.
                if (mTag.email != null && mTag.email!!.length > 0) {
                    mHostEmail.setText(mTag.email)
                } else {
                    mHostEmail.visibility = View.GONE
                    imgMessage.visibility = View.GONE
                }
                // Both the SMS and call actions use the phone number, so a missing or empty phone
                // hides both icons along with the number text.
                if (mTag.phone != null && mTag.phone!!.length > 0) {
                    mHostPhone.setText(mTag.phone)
                } else {
                    mHostPhone.visibility = View.GONE
                    mtxtMessage.visibility = View.GONE
                    imgCall.visibility = View.GONE
                }
                // The picture is fetched only for a non-empty URL. Until Picasso loads the file,
                // the grey profile vector is shown as the placeholder.
                if (mTag.pictureUrl.length > 0) {
                    ProperlyHelper.getPictureFile(
                        this,
                        mTag.pictureUrl,
                        "profile",
                        { loaded, file ->
                            if (loaded) {
                                val d = VectorDrawableCompat.create(
                                    resources,
                                    R.drawable.ic_profile_sm_grey,
                                    null
                                )
                                val m = Picasso.with(this).load(file)
                                m.fit().centerCrop().placeholder(d!!).into(mHostImg)
                            }
                        },
                        false
                    )
                }

                // Each action dismisses the dialog before handing off, so the dialog is gone when
                // the user returns.
                mtxtMessage.setOnClickListener {
                    MixpanelHandler.getInstance().CleanerJobContactHost(mJobRequest!!.objectId, "sms")
                    mContactDialog.dismiss()
                    CommunicationHandler.sendText(this, mTag.phone)
                }
                imgCall.setOnClickListener {
                    MixpanelHandler.getInstance().CleanerJobContactHost(mJobRequest!!.objectId, "phone")
                    mContactDialog.dismiss()
                    CommunicationHandler.callPhone(this, mTag.phone)
                }
                imgMessage.setOnClickListener {
                    MixpanelHandler.getInstance().CleanerJobContactHost(mJobRequest!!.objectId, "mail")
                    mContactDialog.dismiss()
                    CommunicationHandler.sendEmail(this, mTag.email)
                }
                mContactDialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
                mContactDialog.show()
            }
            R.id.imgAddress -> {
                MixpanelHandler.getInstance().CleanerOpenMap(mJobRequest!!.objectId)
                val mPropertyAddress: AddressObject = mJobRequest!!.propertyData.address!!
                val destinationUri =
                    "http://maps.google.co.in/maps?q=" + mPropertyAddress.getOneLineAddress()
                val geoIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(destinationUri)
                )
                startActivity(geoIntent)
            }
            R.id.btnStart_frexperience -> {
                FREManager.getInstance().cleanUp()
                showResponseDialog(true)
            }
            R.id.btnDecline_frexperience -> {
                FREManager.getInstance().cleanUp()
                showResponseDialog(false)
            }
            R.id.btnStart -> {
                // JobStatus constants are single instances, so this identity check behaves like
                // !=. Any status other than INPROGRESS counts as a start rather than a resume.
                if (mJobRequestStatus !== JobStatus.INPROGRESS) {
                    MixpanelHandler.getInstance().CleanerJobStart(mJobRequest!!.objectId)
                } else {
                    MixpanelHandler.getInstance().CleanerJobResume(mJobRequest!!.objectId)
                }
                // A missing required skill blocks the start entirely. The location check runs only
                // when skills are not required or are all completed.
                if (mJobRequest!!.skillsRequired() && !requiredSkillsCompleted()) {
                    showRequiredSkillWarning()
                } else {

                    FREManager.getInstance().cleanUp()

                    checkStartLocation()
                }
            }
            R.id.btnReview -> {
                MixpanelHandler.getInstance().CleanerReviewJob(mJobRequest!!.objectId)
                FREManager.getInstance().cleanUp()
                // Review mode opens the timeline directly, with no start-time or location check.
                startTimeLineActivity(ChecklistIndexAdapter.MODE_REVIEW)
            }
            R.id.btnPreview -> {
                MixpanelHandler.getInstance().CleanerJobPreview(mJobRequest!!.objectId)
                startTimeLineActivity(ChecklistIndexAdapter.MODE_PREVIEW)
            }
            R.id.imgChat -> {
                startCommentsActivity()
            }
            R.id.lytProperty -> {
                startPropertyDetails()
            }
            R.id.lytRequestInfo -> {
                startBookingDetails()
            }
            else -> {
                // Views without a matching id are routed by their tag text, compared against
                // localized string resources. A tag must be set from the same resource to match,
                // and untagged views are ignored.
                if (v.tag != null) {
                    if (v.tag.toString() == resources.getString(R.string.s_notification_problems_reported)) {
                        showVerificationProblemActivity(false)
                    } else if (v.tag.toString() ==
                        resources.getString(R.string.h_activity_requestdetail_verification_pictures)
                    ) {
                        showVerificationProblemActivity(true)
                    } else if (v.tag.toString() ==
                        resources.getString(R.string.h_activity_requestdetail_incomplete_tasks)
                    ) {
                        showIncompleteTaskActivity()
                    }
                }
            }
        }
    }

    private fun fetchPropertyDetails() {
        // The fetched property data replaces the job request in the view model. A null result is
        // ignored, and a failure inside the replace is only printed.
        PropertyDataHandler.instance.fetchPropertyDetails(RoleType.CLEANER, mJobRequest!!.objectId) { data, _ ->
            if (data != null) {
                try {
                    if (mViewModel != null) {
                        mViewModel!!.replaceJobRequest(mJobRequest!!, data)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Refresh only for jobs whose start is less than 24 hours (86400000 ms) in the past, or still
     * in the future. A job that started 25 hours ago returns false, and a missing job request also
     * returns false.
     */
    private fun shouldRefreshProperty(): Boolean {
        return if (mJobRequest == null) {
            false
        } else mJobRequest!!.scheduledStartTime.time > System.currentTimeMillis() - 86400000L
    }

    /*
    - about job task required by a skill
    */

    private fun showRequiredSkillWarning() {
        AnalyticsHandler.getInstance().jobStartNotCompletedSkills()

        val mBuilder = AlertDialog.Builder(this)

        with(mBuilder) {

            setTitle(R.string.skill_step_missed_title)
                .setMessage(R.string.skill_step_missed_desc)
                .setPositiveButton(
                    resources.getString(R.string.ok)
                ) { di, i -> }
                .setCancelable(true)
        }
        val dialog: AlertDialog = mBuilder.create()
        dialog.show()
    }


    /*
    - pages navigation
    * */

    private fun startCommentsActivity() {
        AnalyticsHandler.getInstance()
            .chatOpened(EVENT_ORIGIN_OPEN_CHAT_PROPERTY_DETAILS_ENUM.job_detail, mJobRequest!!.status)
        val mHostComments = Intent(this, JobCommentsActivity::class.java)
        mHostComments.putExtra("requestId", mJobRequest!!.objectId)
        mHostComments.putExtra("isHost", false)
        startActivity(mHostComments)

        // The tab-plus-red-dot suffix marks unread comments. It is stripped once the comments
        // screen is opened.
        if (findViewById<TextView>(R.id.txtComment).text.endsWith("\t🔴")) {
            findViewById<TextView>(R.id.txtComment)
                .setText(findViewById<TextView>(R.id.txtComment).text.toString().removeSuffix("\t🔴"))
        }
        // Stamping the fetch time and clearing newComment keeps the job from being shown as having
        // unread comments again.
        mJobRequest!!.lastCommentFetchDate = Calendar.getInstance().time
        mJobRequest!!.newComment = false
    }

    private fun startPropertyDetails() {
        AnalyticsHandler.getInstance().propertyDetailsOpened(EVENT_ORIGIN_OPEN_CHAT_PROPERTY_DETAILS_ENUM.job_detail)
        val intentProperty = Intent(this, PropertyViewDetailsActivity::class.java)
        intentProperty.putExtra(
            "propertyId",
            StringParserOBJ.serializePropertyDataToJson(mJobRequest!!.propertyData)
        )
        intentProperty.putExtra("id", mJobRequest!!.objectId)
        intentProperty.putExtra("hide", true)
        startActivity(intentProperty)
    }

    private fun startBookingDetails() {
        val intentRequest = Intent(this, EventCleanerDetailActivity::class.java)
        intentRequest.putExtra("requestId", mJobRequest!!.objectId)
        startActivity(intentRequest)
    }

    private fun showIncompleteTaskActivity() {
        val mIncompleteTaskActivity = Intent(this, JobProgressPortraitActivity::class.java)
        mIncompleteTaskActivity.putExtra("requestId", mJobRequest!!.objectId)
        // Incomplete tasks are shown in review mode, not standard mode.
        mIncompleteTaskActivity.putExtra("mode", ChecklistIndexAdapter.MODE_REVIEW)
        startActivity(mIncompleteTaskActivity)
    }

    private fun showVerificationProblemActivity(isVerification: Boolean) {
        val mVerification = Intent(this, VerificationReportProblemActivity::class.java)
        mVerification.putExtra("isVerification", isVerification)
        mVerification.putExtra("requestId", mJobRequest!!.objectId)
        startActivity(mVerification)
    }


}
