/*
 * Lets a cleaner accept or decline a job request and attach a message. onCreate calls initVar,
 * which takes the request id from the intent, gets CleanerJobDetailViewModel and observes the job
 * request. When the job arrives, initVar stores it with the accept flag and fills the views; a
 * null job closes the screen. Tapping the send menu item picks a mutation from the flag and the
 * job's status, sends it through the view model, and observes the reply. On success it reloads the
 * request list and finishes; on error it shows the message. Send depends on jobRequest already
 * being loaded, since it dereferences it with !!.
 */
package com.obrilix.properlyv2.cleaner.requests

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper
import com.obrilix.properlyv2.classes.misc.CheckNetwork
import com.obrilix.properlyv2.classes.misc.CrashlyticsHandler
import com.obrilix.properlyv2.classes.misc.ErrorMessageHandler
import com.obrilix.properlyv2.classes.misc.MixpanelHandler
import com.obrilix.properlyv2.classes.misc.datetimeselection.DateTimeFormatHandler
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity
import com.obrilix.properlyv2.cleaner.detailactivity.CleanerJobDetailViewModel
import com.obrilix.properlyv2.cleaner.detailactivity.CleanerJobDetailViewModelFactory
import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler
import com.obrilix.properlyv2.model.datalayer.Status
import com.calravan.api.graphql.type.JobMutationType
import com.calravan.api.graphql.type.JobStatus

class JobRequestResponseActivity : ProperlyBaseActivity() {
    /**
     * Comes from the "requestId" extra in initVar; it is lateinit, so it must not be read before
     * initVar runs.
     */
    private lateinit var requestId: String
    private var isAccept: Boolean = false
    /**
     * Stays null until the view model's observer delivers the job; setViews and send both assume
     * it is set.
     */
    private var jobRequest: JobRequest? = null
    private var mViewModel: CleanerJobDetailViewModel? = null

    /**
     * Held as a property so onCreateOptionsMenu can attach it to the inflated send item.
     */
    private val sendRequest = MenuItem.OnMenuItemClickListener { item -> onSendRequestClicked(item) }

    private fun onSendRequestClicked(item: MenuItem): Boolean {
        if (CheckNetwork.checkInternet(this)) {
            initProgressDialog()
            val message = findViewById<EditText>(R.id.edtMessage)!!.text.toString()
            val mutationType: JobMutationType

            // Four mutation types, picked by the accept flag and whether the job has pending
            // changes. For example, declining a request whose status is PENDINGCHANGES sends
            // DECLINE_CHANGES, and accepting a plain request sends JOB_ACCEPT.
            if (isAccept) {
                mutationType = if (jobRequest!!.status === JobStatus.PENDINGCHANGES) {
                    JobMutationType.ACCEPT_CHANGES
                } else {
                    JobMutationType.JOB_ACCEPT
                }
            } else {
                mutationType = if (jobRequest!!.status === JobStatus.PENDINGCHANGES) {
                    JobMutationType.DECLINE_CHANGES
                } else {
                    JobMutationType.JOB_DECLINE
                }
            }

            if (mViewModel != null) {
                val jobRequestId = jobRequest!!.objectId
                val resp = mViewModel!!.respondRequest(mutationType, jobRequestId, message)

                if (resp != null) {
                    // The observer may fire for several statuses. It acts only on SUCCESS and
                    // ERROR, so for any other status the progress dialog stays up.
                    resp.observe(this, Observer { cleaningRequestResource ->
                        if (cleaningRequestResource.status === Status.SUCCESS) {
                            // Refreshes the shared request list so the requests screen shows this
                            // reply after finish.
                            RequestsDataHandler.getInstance().loadRequestList()
                            MixpanelHandler.getInstance().CleanerReplyJobRequest(isAccept, jobRequest!!.objectId)
                            this.dismissProgressDialog()
                            finish()
                        }

                        if (cleaningRequestResource.status === Status.ERROR) {
                            ErrorMessageHandler.handleAWSerror(cleaningRequestResource.message)
                            this.dismissProgressDialog()
                        }
                    })
                }
            }
        } else {
            Toast.makeText(this, this.getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show()
        }
        // Returning false does not consume the click, so normal menu handling still runs
        // afterward.
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cleaner_jobrequest_response)
        initVar()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home item is the up arrow enabled in setViews; it closes the screen without sending
        // a reply.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
    }

    private fun initVar() {
        // A new activity instance starts with mViewModel null. ViewModelProvider hands back the
        // same view model across configuration changes.
        if (mViewModel == null) {

            // The !! throws if the activity is started without this extra.
            requestId = intent.getStringExtra("requestId")!!

            val factory = CleanerJobDetailViewModelFactory(
                    RequestsDataHandler.getInstance())

            mViewModel = ViewModelProvider(this, factory).get(CleanerJobDetailViewModel::class.java)

            mViewModel!!.getJobRequest(requestId).observe(this, Observer { job ->
                if (job != null) {
                    jobRequest = job
                    // The flag defaults to false, which means decline.
                    isAccept = intent.getBooleanExtra("isAccept", false)
                    setViews()
                } else {
                    // No job for this id, so the failure is logged and the screen closes.
                    CrashlyticsHandler.logPossibleRecreationNullPointer(this::class.java.name, 1, "request")
                    this.finish()
                }
            })

        }
    }

    private fun setViews() {
        val tb = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(tb)
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setTitle(resources.getString(R.string.reply))

        // Math.abs makes the order of the two times irrelevant. For example, 9:00 to 11:30 gives
        // 9,000,000 ms, which is hr 2 and min 30.
        val ms = Math.abs(jobRequest!!.scheduledEndTime.time - jobRequest!!.scheduledStartTime.time)
        val hr = ms / (1000 * 60 * 60)
        val min = (ms / (1000 * 60)) % 60

        var durationString = ""
        // Zero parts are left out, so a job shorter than one minute shows an empty duration. The
        // number and the plural label are joined with no separator added here.
        if (hr > 0) {
            var hrString = hr.toString()
            hrString += resources.getQuantityString(R.plurals.hr, ProperlyHelper.safeLongToInt(hr))
            durationString += hrString
        }

        if (min > 0) {
            var minString = min.toString()
            minString += resources.getQuantityString(R.plurals.min, ProperlyHelper.safeLongToInt(min))
            durationString += minString
        }

        findViewById<TextView>(R.id.txtJobTitle)!!.text = (if (isAccept) resources.getString(R.string.accept) else resources.getString(R.string.decline)) + ": " + jobRequest!!.title
        findViewById<TextView>(R.id.txtHostName).text = jobRequest!!.sentByUserData.firstName + " " + jobRequest!!.sentByUserData.lastName

        // Dates and times are formatted in the property's time zone, not the device's.
        findViewById<TextView>(R.id.txtStartDate)!!.text = DateTimeFormatHandler.getDateTimeFormater("date_medium", jobRequest!!.propertyData.timeZone).format(jobRequest!!.scheduledStartTime)
        findViewById<TextView>(R.id.txtStartTime)!!.text = DateTimeFormatHandler.getDateTimeFormater("time_short", jobRequest!!.propertyData.timeZone).format(jobRequest!!.scheduledStartTime)
        findViewById<TextView>(R.id.txtDuration)!!.text = durationString
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_send_request, menu)
        // Assumes the send item is the first item in menu_send_request.
        menu.getItem(0).setOnMenuItemClickListener(sendRequest)
        return super.onCreateOptionsMenu(menu)
    }
}
