package com.obrilix.properlyv2.cleaner.detailactivity

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper
import com.obrilix.properlyv2.classes.misc.datetimeselection.DateTimeFormatHandler
import com.obrilix.properlyv2.classes.misc.fre.FREDialogListener
import com.obrilix.properlyv2.classes.misc.ui.onStatus
import com.obrilix.properlyv2.classes.misc.ui.setPaymentMethodStyle
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity
import com.obrilix.properlyv2.domain.marketplace.helper.reduceFromAmount
import com.obrilix.properlyv2.domain.progress.getRequestActualEndTime
import com.obrilix.properlyv2.domain.progress.getRequestActualStartTime
import com.obrilix.properlyv2.model.JobRequest
import com.calravan.api.graphql.type.JobStatus
import java.util.Currency
import java.util.Date
import java.util.Locale

class JobDetailActivity : ProperlyBaseActivity(), View.OnClickListener,
    FREDialogListener {

    private lateinit var mJobRequest: JobRequest
    private var mJobRequestStatus: JobStatus? = null

    /**
     * Shown in place of the actual start or end when that time is absent.
     */
    private val EMPTY_TIME_STRING = ""
    private val EMPTY_DATE_STRING = ""

    private var mDoneTaskCount: Int = 0
    private var mTotalTasks: Int = 0
    private var mTotalVerifications: Int = 0
    private var mVerificationPictureCount: Int = 0
    private var mTotalThumbsUp: Int = 0
    private var mTotalThumbsDown: Int = 0
    private var isProJob: Boolean = false

    private fun setPaymentViews() {
        // Payment details appear only for monetized jobs that have finished. Otherwise the whole
        // block is hidden.
        if (mJobRequest.isMonetizedJob && mJobRequest.status == JobStatus.FINISHED) {
            findViewById<LinearLayout>(R.id.llPaymentDetails).visibility = View.VISIBLE
            if (mJobRequest.paymentStatus != null) {
                findViewById<TextView>(R.id.txtPaymentStatus).onStatus(this, mJobRequest.paymentStatus)
                findViewById<TextView>(R.id.txtPaymentStatus).setPaymentMethodStyle(mJobRequest.paymentStatus)
            } else
                findViewById<TextView>(R.id.txtPaymentStatus).text = "__"

            findViewById<TextView>(R.id.txtPaymentDate).text =  if(mJobRequest.paymentDate != null){
                    // Dates are formatted in the property's time zone, not the device's.
                    val formatter = DateTimeFormatHandler.getDateTimeFormater("date_short", mJobRequest.propertyData.timeZone)
                    formatter.format(mJobRequest.paymentDate as Date)
            }else "__"

            // With no amount or a zero amount, the panel stays visible with status and date
            // already filled. The amount text keeps whatever it held before.
            if (mJobRequest.paymentAmount == null || mJobRequest.paymentAmount == 0.0)
                return

            // A null currency stops here. An empty currency instead falls back to the property's
            // country below.
            if (mJobRequest.offeredPriceCurrency == null)
                return
            // For pro jobs, the amount is passed through reduceFromAmount before display.
            val cost = if(isProJob) mJobRequest.paymentAmount?.reduceFromAmount() else
                mJobRequest.paymentAmount

            if (mJobRequest.offeredPriceCurrency!!.isNotEmpty())
                // Currency.getInstance throws for a code that is not a known ISO 4217 currency.
                // That is caught, and the amount text is left unchanged.
                try {
                    findViewById<TextView>(R.id.txtPaymentAmount).text =
                        "${Currency.getInstance(mJobRequest.offeredPriceCurrency).symbol} ${cost}"
                } catch (e:Exception){
                    e.printStackTrace()
                }
            else {
                // The currency is derived from the property's country code through an "en" locale.
                val priceCurrency = ProperlyHelper.findCCByCountryName(mJobRequest.propertyData.address.country)
                if (!TextUtils.isEmpty(priceCurrency)) {
                    val locale = Locale("en", priceCurrency)
                    val currency = Currency.getInstance(locale)
                    findViewById<TextView>(R.id.txtPaymentAmount).text = "${currency.symbol} $cost"
                }else
                    findViewById<TextView>(R.id.txtPaymentAmount).text = cost.toString()
            }
        } else
            findViewById<LinearLayout>(R.id.llPaymentDetails).visibility = View.GONE



    }

    private fun setDashboardView() {
        // Refreshes the counters read below and in the feedback block at the end, so it must run
        // before any of them are used.
        getCounts()
        // In these statuses the job has no progress to summarize, so the summary is hidden.
        // Problems, cost and payment views are only refreshed in the else branch.
        if (mJobRequestStatus == JobStatus.CANCELEDBYHOST ||
            mJobRequestStatus == JobStatus.PENDING ||
            mJobRequestStatus == JobStatus.PENDINGCHANGES ||
            mJobRequestStatus == JobStatus.VIEWED ||
            mJobRequestStatus == JobStatus.DECLINED ||
            mJobRequestStatus == JobStatus.CANCELEDBYCLEANER
        ) {
            findViewById<View>(R.id.summary_container).visibility = View.GONE

        } else {
            findViewById<View>(R.id.summary_container).visibility = View.VISIBLE
            val actualStartTime = mJobRequest.getRequestActualStartTime()
            val actualEndTime = mJobRequest.getRequestActualEndTime()
            //show the actual start and end of the job
            findViewById<TextView>(R.id.txtActualStartTime).text = if (actualStartTime != null) {
                val startTimeFormatter =
                    DateTimeFormatHandler.getDateTimeFormater("time_short", mJobRequest.propertyData.timeZone)
                startTimeFormatter.format(actualStartTime)
            } else
                EMPTY_TIME_STRING

            findViewById<TextView>(R.id.txtActualStartDate).text = if (actualStartTime != null) {
                val startDateFormatter =
                    DateTimeFormatHandler.getDateTimeFormater("date_short", mJobRequest.propertyData.timeZone)
                startDateFormatter.format(actualStartTime)
            } else
                EMPTY_DATE_STRING

            findViewById<TextView>(R.id.txtActualEndTime).text = if (actualEndTime != null) {
                val endTimeFormatter =
                    DateTimeFormatHandler.getDateTimeFormater("time_short", mJobRequest.propertyData.timeZone)
                endTimeFormatter.format(actualEndTime)
            } else
                EMPTY_TIME_STRING

            findViewById<TextView>(R.id.txtActualEndDate).text = if (actualEndTime != null) {
                val endDateFormatter =
                    DateTimeFormatHandler.getDateTimeFormater("date_short", mJobRequest.propertyData.timeZone)
                endDateFormatter.format(actualEndTime)
            } else
                EMPTY_DATE_STRING

            // INVISIBLE rather than GONE keeps the view's space in the layout when the time is
            // absent.
            findViewById<TextView>(R.id.txtActualStartDate).visibility = if (actualStartTime == null) View.INVISIBLE
            else View.VISIBLE
            findViewById<TextView>(R.id.txtActualEndDate).visibility = if (actualEndTime == null) View.INVISIBLE
            else View.VISIBLE

            setDashboardIcons(actualStartTime, actualEndTime)

            // With no done tasks, the row is black and not clickable. Otherwise it is highlighted
            // and clickable.
            if(mDoneTaskCount == 0){
                findViewById<TextView>(R.id.txtIncompleteTasks).setTextColor(ContextCompat.getColor(this,R.color.black))
                findViewById<LinearLayout>(R.id.llIncompleteTasks).isClickable = false
            } else {
                findViewById<TextView>(R.id.txtIncompleteTasks).setTextColor(ContextCompat.getColor(this,R.color.colorPrimary))
                findViewById<LinearLayout>(R.id.llIncompleteTasks).isClickable = true
            }
            findViewById<TextView>(R.id.txtIncompleteTasks).text = getString(R.string.h_host_detail_of,""+mDoneTaskCount,""+mTotalTasks)
            // The plural form follows the total task count, not the done count.
            findViewById<TextView>(R.id.txtTasksLeft).text = resources.getQuantityText(R.plurals.task_completed, mTotalTasks)

            // With no verifications at all, a grey "0 of 0" is shown.
            if(mTotalVerifications > 0) {
                if(mVerificationPictureCount > 0)
                    findViewById<TextView>(R.id.txtVerificationCounts).setTextColor(ContextCompat.getColor(this,R.color.colorPrimary))
                else
                    findViewById<TextView>(R.id.txtVerificationCounts).setTextColor(ContextCompat.getColor(this,R.color.black))

                findViewById<TextView>(R.id.txtVerificationCounts).text = getString(R.string.h_host_detail_of,""+mVerificationPictureCount,""+ mTotalVerifications)
            } else {
                findViewById<TextView>(R.id.txtVerificationCounts).setTextColor(ContextCompat.getColor(this,R.color.medium_grey))
                findViewById<TextView>(R.id.txtVerificationCounts).text = getString(R.string.h_host_detail_of,"0","0")
            }

            findViewById<TextView>(R.id.txtPhotos).text = resources.getString(R.string.h_property_photos)
            setProblemsView()
            setCostViews()
            setPaymentViews()

            if (mJobRequest.hasNewFeedback())
                findViewById<ImageView>(R.id.imgFeedbackNotViewed).visibility = View.VISIBLE
            else
                findViewById<ImageView>(R.id.imgFeedbackNotViewed).visibility = View.GONE
        }

        // Feedback counts are set for every status, including those whose summary is hidden above.
        findViewById<LinearLayout>(R.id.llFeedback).visibility = View.VISIBLE
        findViewById<TextView>(R.id.thumbsUpCount).text = "${mTotalThumbsUp  } of $mVerificationPictureCount"
        findViewById<TextView>(R.id.thumbDownCount).text =  "${mTotalThumbsDown } of $mVerificationPictureCount"
        // For example, 10 verification pictures with 6 thumbs up and 2 thumbs down gives 2
        // missing.
        val missingFeedback = mVerificationPictureCount - (mTotalThumbsUp + mTotalThumbsDown)
        findViewById<TextView>(R.id.missingFeedbackCount).text =  "$missingFeedback of $mVerificationPictureCount"
    }



}
