package com.obrilix.properlyv2.cleaner.detailactivity

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity
import com.obrilix.properlyv2.domain.request.BOOKING_KEY
import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.data.EventPayload
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler
import com.obrilix.properlyv2.model.datalayer.sqllite.HelperCallback
import com.obrilix.properlyv2.owner.assign.fragments.event.EventDetailFragment
import com.obrilix.properlyv2.owner.assign.fragments.event.EventDetailPresenter
import java.util.TimeZone

/**
 * Booking details of the job request named by "requestId", shown to the cleaner in the owner's
 * EventDetailFragment. A request without a booking closes the screen.
 */
class EventCleanerDetailActivity : ProperlyBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setTitle(R.string.booking)

        val requestId = intent.getStringExtra("requestId")
        if (requestId == null) {
            finish()
            return
        }
        // Room first, then the network; the answer may come on a background thread.
        RequestsDataHandler.getInstance().getRequestByID(requestId, HelperCallback<JobRequest> { jobRequest ->
            runOnUiThread {
                if (jobRequest?.booking == null) {
                    finish()
                } else if (!isFinishing) {
                    showBooking(jobRequest)
                }
            }
        })
    }

    private fun showBooking(jobRequest: JobRequest) {
        val propertyData = jobRequest.propertyData
        supportActionBar!!.subtitle = propertyData?.title
        val fragment = EventDetailFragment.newInstance()
        // The presenter must be set before the fragment resumes, which fills the views.
        fragment.setPresenter(EventDetailPresenter(EventPayload(hashMapOf(BOOKING_KEY to jobRequest.booking)),
            propertyData?.address?.getOneLineAddress(), propertyData?.timeZone ?: TimeZone.getDefault()))
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commitAllowingStateLoss()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
