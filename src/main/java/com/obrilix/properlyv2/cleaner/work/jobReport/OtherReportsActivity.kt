/*
 * Shows the job report data sets passed in under the "data" extra and returns the URLs that the
 * adapter collected for removal as the activity result. onCreate runs initVar before setView,
 * because setView attaches mRecyclerAdapter, which initVar builds. The adapter calls itemRemoved
 * after each removal, which either updates the photo count label or closes the screen once the
 * list is empty. The back button, the toolbar home button and the empty-list case all finish with
 * RESULT_OK and the same "data" extra.
 */
package com.obrilix.properlyv2.cleaner.work.jobReport

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler
import com.obrilix.properlyv2.model.subclasses.JobReportDataSet

import java.io.Serializable

class OtherReportsActivity : AppCompatActivity(), OtherReportsListRecyclerAdapter.RemoveListener {
    var reports: ArrayList<JobReportDataSet> = ArrayList()
    var mRecyclerAdapter: OtherReportsListRecyclerAdapter? = null
    var mRequest: JobRequest? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_other_reports)
        initVar()
        setView()
    }

    fun initVar() {
        // The cast is unchecked, and the adapter is given this same list object.
        reports = intent.getSerializableExtra("data") as ArrayList<JobReportDataSet>
        mRecyclerAdapter = OtherReportsListRecyclerAdapter(this, R.layout.item_other_reports_element, reports, this)
        // Looked up through the RequestsDataHandler singleton by the "requestId" string extra.
        mRequest = RequestsDataHandler.getInstance().getRequestByID(intent.getStringExtra("requestId"))
    }

    fun setView() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.other_report)
        findViewById<RecyclerView>(R.id.recycler_view).scrollToPosition(0)
        findViewById<RecyclerView>(R.id.recycler_view).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.recycler_view).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = mRecyclerAdapter
        // Asks the adapter to rebind every row.
        mRecyclerAdapter?.notifyDataSetChanged()
        setPhotoCount()
    }

    fun setPhotoCount() {
        if (mRecyclerAdapter != null) {
            // The label is the photos_added string, then ": ", then the adapter's current
            // itemCount, so three remaining items give that label followed by ": 3".
            findViewById<TextView>(R.id.txtPhotoCount).text = getString(R.string.photos_added) + ": " + mRecyclerAdapter!!.itemCount
        }
    }

    /**
     * When the count reaches 0 (or less), the screen closes through onBackPressed so that the
     * collected removal URLs are still returned.
     */
    override fun itemRemoved() {
        if (mRecyclerAdapter != null) {
            if (mRecyclerAdapter!!.itemCount <= 0) {
                onBackPressed()
            } else {
                setPhotoCount()
            }
        }
    }

    override fun onBackPressed() {
        val intent = Intent()
        // getToRemoveUrls is cast to Serializable so that Intent.putExtra accepts it, and it goes
        // back under the same "data" key used for input.
        intent.putExtra("data", mRecyclerAdapter!!.getToRemoveUrls() as Serializable)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Does the same as onBackPressed rather than calling super, so navigating up also
            // delivers the removal list.
            android.R.id.home -> {
                val intent = Intent()
                intent.putExtra("data", mRecyclerAdapter!!.getToRemoveUrls() as Serializable)
                setResult(Activity.RESULT_OK, intent)
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
