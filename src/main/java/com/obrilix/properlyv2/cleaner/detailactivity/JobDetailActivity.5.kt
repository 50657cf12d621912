package com.obrilix.properlyv2.cleaner.detailactivity

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper.findCCByCountryNameWithUSFallback
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper.getMileageCostUnit
import com.obrilix.properlyv2.classes.imagehandling.getBillableTimeString
import com.obrilix.properlyv2.classes.misc.fre.FREDialogListener
import com.obrilix.properlyv2.classes.misc.fre.FREManager
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity
import com.obrilix.properlyv2.domain.KEY_CHECKLIST
import com.obrilix.properlyv2.model.JobRequest
import com.calravan.api.graphql.type.JobStatus
import java.util.Currency
import java.util.Locale

class JobDetailActivity : ProperlyBaseActivity(), View.OnClickListener, FREDialogListener {
    private var mJobRequest: JobRequest? = null
    private var mJobRequestStatus: JobStatus? = null
    private var mDoneTaskCount = 0
    private var mVerificationPictureCount = 0
    private var mReportProblemCount = 0
    /**
     * Lets setupCommentsRow keep a showing comment marker through one backend reload.
     */
    private var loadingBackendJob = false

    private fun setActionView() {
        //Default Actionview
        if (mJobRequestStatus === JobStatus.PENDING || mJobRequestStatus === JobStatus.PENDINGCHANGES ||
            mJobRequestStatus === JobStatus.VIEWED || mJobRequestStatus === JobStatus.ACCEPTED
        )
            // This inner if has no braces, so the else further down pairs with the outer status
            // check and hides the preview row for every status outside the four listed.
            if (mJobRequestStatus === JobStatus.INPROGRESS || mJobRequestStatus === JobStatus.FINISHED
            ) {
                findViewById<LinearLayout>(R.id.llPreview)!!.visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.llPreview)!!.visibility = View.VISIBLE
                findViewById<Button>(R.id.txtPreview)!!.setOnClickListener(this)
            }
        else {
            findViewById<LinearLayout>(R.id.llPreview)!!.visibility = View.GONE
        }

        //Show pending state
        if (mJobRequestStatus === JobStatus.PENDINGCHANGES) {
            // Prefixes the preview label with a red dot when the checklist has pending changes.
            if (hasModifiedField(KEY_CHECKLIST))
                findViewById<Button>(R.id.txtPreview)!!.text = "\t\uD83D\uDD34 " + findViewById<Button>(R.id.txtPreview)!!.text
        }

        //Pending and Viewed state
        if (mJobRequestStatus === JobStatus.PENDING || mJobRequestStatus === JobStatus.VIEWED || mJobRequestStatus === JobStatus.PENDINGCHANGES
        ) {
            // Jobs not yet accepted get accept and decline, and their booking and property rows
            // are hidden.
            findViewById<LinearLayout>(R.id.llAcceptDeclineJob)!!.visibility = View.VISIBLE
            findViewById<Button>(R.id.txtAccept)!!.setOnClickListener(this)
            findViewById<Button>(R.id.txtDecline)!!.setOnClickListener(this)
            findViewById<LinearLayout>(R.id.llViewBooking)!!.visibility = View.GONE
            findViewById<LinearLayout>(R.id.llViewProperty)!!.visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.llAcceptDeclineJob)!!.visibility = View.GONE

            //Show view booking only when the job has a booking
            if (mJobRequest!!.booking != null) {
                findViewById<Button>(R.id.txtViewBooking)!!.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llViewBooking)!!.visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.llViewBooking)!!.visibility = View.GONE
                findViewById<Button>(R.id.txtViewBooking)!!.visibility = View.GONE
            }

            //Show view property only when the property has details or other attributes
            if (mJobRequest!!.propertyData != null) {
                // The property row appears only when there is something to show: details or other
                // attributes.
                if (mJobRequest!!.propertyData
                        .detailsCount > 0 || mJobRequest!!.propertyData.otherAttributes.size > 0) {
                    findViewById<LinearLayout>(R.id.llViewProperty)!!.visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.llViewProperty)!!.visibility = View.GONE
                }
            } else {
                findViewById<LinearLayout>(R.id.llViewProperty)!!.visibility = View.GONE
            }
            findViewById<Button>(R.id.txtViewBooking)!!.setOnClickListener(this)
            findViewById<Button>(R.id.txtViewProperty)!!.setOnClickListener(this)
        }

        //Accepted or in progress state
        if (mJobRequestStatus === JobStatus.ACCEPTED || mJobRequestStatus === JobStatus.INPROGRESS
        ) {
            findViewById<Button>(R.id.txtStartJob)!!.visibility = View.VISIBLE
            findViewById<Button>(R.id.txtStartJob)!!.setOnClickListener(this)
            if (mJobRequestStatus === JobStatus.INPROGRESS) {
                findViewById<Button>(R.id.txtStartJob)!!.text = resources.getString(R.string.c_work_resume_job)
            } else {
                findViewById<Button>(R.id.txtStartJob)!!.text = resources.getString(R.string.c_work_start_job)
            }
            // The comment row is available once the job is accepted, in progress or finished.
            findViewById<View>(R.id.commentSeparator).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txtComment).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txtComment)!!.setOnClickListener(this)
            setupCommentsRow()
        } else {
            findViewById<Button>(R.id.txtStartJob)!!.visibility = View.GONE
        }

        //Review Job State
        if (mJobRequestStatus === JobStatus.FINISHED) {
            findViewById<TextView>(R.id.txtReviewJob)!!.visibility = View.VISIBLE
            findViewById<TextView>(R.id.txtReviewJob)!!.setOnClickListener(this)
            findViewById<View>(R.id.commentSeparator).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txtComment).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txtComment)!!.setOnClickListener(this)
            setupCommentsRow()
        } else {
            findViewById<TextView>(R.id.txtReviewJob)!!.visibility = View.GONE
        }
        // Runs after every row above has been set. The container is hidden only when all four
        // action controls ended up gone.
        if (findViewById<LinearLayout>(R.id.llPreview)!!.visibility == View.GONE && findViewById<LinearLayout>(R.id.llAcceptDeclineJob)!!.visibility == View.GONE
            && findViewById<Button>(R.id.txtStartJob)!!.visibility == View.GONE && findViewById<TextView>(R.id.txtReviewJob)!!.visibility == View.GONE) {
            findViewById<LinearLayout>(R.id.llActionContainer)!!.visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.llActionContainer)!!.visibility = View.VISIBLE
        }

        // These statuses hide the whole action container whatever the rows above decided.
        if (mJobRequestStatus === JobStatus.DECLINED ||
            mJobRequestStatus === JobStatus.CANCELEDBYCLEANER ||
            mJobRequestStatus === JobStatus.ACCEPTEDBYOTHERCLEANER ||
            mJobRequestStatus === JobStatus.CANCELEDBYHOST
        ) {
            findViewById<LinearLayout>(R.id.llActionContainer)!!.visibility = View.GONE
        }
    }

    private fun setupCommentsRow() {
        // A new comment puts a red dot marker into the chat label.
        if (mJobRequest!!.isNewComment) {
            findViewById<TextView>(R.id.txtComment).text = this.getString(R.string.chat_with_notification, "\t\uD83D\uDD34")
        } else {
            // While a backend reload is in flight, a marker that is already showing is kept once
            // even if the reloaded job has no new comment. The flag is then cleared so the next
            // refresh drops it.
            if (loadingBackendJob &&
                findViewById<TextView>(R.id.txtComment).text.toString().contains("\t\uD83D\uDD34")) {
                findViewById<TextView>(R.id.txtComment).text = this.getString(R.string.chat_with_notification, "\t\uD83D\uDD34")
                loadingBackendJob = false
            } else {
                findViewById<TextView>(R.id.txtComment).text = this.getString(R.string.chat)
            }
        }
    }

    private fun getCounts() {
        mVerificationPictureCount = mJobRequest!!.jobProgress.verificationImageUrls.size
        // Problems already recorded plus problem mutations still held on the job.
        mReportProblemCount = mJobRequest!!.jobProgress.problemCount + mJobRequest!!.problemMutations.size
        mDoneTaskCount = mJobRequest!!.taskDoneCount
        if (mVerificationPictureCount > 0) {
            // The tip is shown at most once, and only after at least one verification picture
            // exists.
            if (!FREManager.getInstance().isTipAlreadyShown(53)) {
                FREManager.getInstance().show(this, 53)
            }
        }
    }

    private fun setProblemsView() {
        // Counts are refreshed first so the problem row reflects the current job.
        getCounts()

        //Problems
        if (mReportProblemCount > 0) {
            if (findViewById<LinearLayout>(R.id.llProblems)!!.visibility == View.GONE) findViewById<LinearLayout>(R.id.llProblems)!!.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llProblems)!!.tag = resources.getString(R.string.s_notification_problems_reported)
            findViewById<LinearLayout>(R.id.llProblems)!!.setOnClickListener(this)
            findViewById<TextView>(R.id.txtProblemCount)!!.text = mReportProblemCount.toString()
            findViewById<TextView>(R.id.txtProblemCountString)!!.text =
                resources.getQuantityText(R.plurals.problem_reported, mReportProblemCount)
        } else {
            findViewById<LinearLayout>(R.id.llProblems)!!.visibility = View.GONE
        }
    }

    /**
     * Fills in the billable time, mileage and job cost rows, using the property's
     * country for the mileage unit and the currency symbol.
     */
    private fun setCostViews() {

        // Throws if the property has no address. propertyData must also be set here.
        val jobCountryName = mJobRequest!!.propertyData.address!!.country
        // Falls back to US when the country name cannot be matched, so unit and currency always
        // get a code.
        val jobCountry = findCCByCountryNameWithUSFallback(jobCountryName, mJobRequest!!.propertyId)

        // A null or zero billable time shows the "- -" placeholder instead of a duration.
        findViewById<TextView>(R.id.txtBillableTime)!!.text =
            (if (mJobRequest!!.jobProgress.bilableTime != null && mJobRequest!!.jobProgress.bilableTime.toInt() != 0) getBillableTimeString(
                mJobRequest!!.jobProgress.bilableTime.toDouble(),
                this
            ) else "- -")

        // toInt() drops any fraction, so a mileage of 12.7 shows as "12" plus the unit, and one
        // below 1 shows "- -".
        findViewById<TextView>(R.id.txtMilage)!!.text =
            (if (mJobRequest!!.jobProgress.totalMileage != null && mJobRequest!!.jobProgress.totalMileage.toInt() != 0) mJobRequest!!
                .jobProgress.totalMileage.toInt()
                .toString() + " " +
                    getMileageCostUnit(
                        jobCountry,
                        mJobRequest!!.jobProgress.totalMileage.toInt(),
                        resources
                    )
            else "- -")

        // The zero test goes through toInt(), so a cost below one, such as 0.5, shows "- -".
        findViewById<TextView>(R.id.txtJobCost)!!.text =
            if (mJobRequest!!.jobProgress.totalCost != null && mJobRequest!!.jobProgress.totalCost.toInt() != 0) {
                // Currency.getInstance throws IllegalArgumentException when the code is not an ISO
                // 3166 country with a currency. The symbol also depends on the default locale: USD
                // may show as "$" or "US$".
                val currency = Currency.getInstance(Locale("en", jobCountry))
                // The amount is appended unformatted, so 12.5 shows as "12.5" rather than "12.50".
                currency.symbol + mJobRequest!!.jobProgress.totalCost.toString()
            } else "- -"
    }

}
