/*
 * Lists the costs of one job request and opens CostEntryActivity to add or view a cost. onCreate
 * reads requestId and observes the request through JobRequestViewModel. Each emission replaces the
 * cost list, derives the country code and currency symbol once, builds the adapter on first use
 * and refreshes it. The add button opens a type-picking dialog whose choice starts a new entry,
 * while tapping a row opens that cost in view mode. A null request is logged and closes the
 * screen.
 */
package com.obrilix.properlyv2.cleaner.work.jobReport.cost

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper
import com.obrilix.properlyv2.classes.misc.CrashlyticsHandler
import com.obrilix.properlyv2.classes.misc.EmptyRecyclerView
import com.obrilix.properlyv2.classes.misc.EmptyViewHandler
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity
import com.obrilix.properlyv2.domain.progress.getRequestCosts
import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler
import com.obrilix.properlyv2.model.simpleviewmodels.JobRequestViewModel
import com.obrilix.properlyv2.model.simpleviewmodels.JobRequestViewModelFactory
import com.obrilix.properlyv2.model.subclasses.JobCost
import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.io.Serializable
import java.util.Currency
import java.util.Locale

class ReportCostsActivity : ProperlyBaseActivity(), ReportCostAdapter.CostListListener {
    /**
     * Created in initVar on the first non-null request, so it stays null until the observer first
     * fires.
     */
    var mAdapter: ReportCostAdapter? = null
    private var mViewModel: JobRequestViewModel? = null
    /**
     * Replaced on every request emission with the list from getRequestCosts.
     */
    private var mCosts: ArrayList<JobCost> = ArrayList()

    private lateinit var mRequestId: String
    private var mJobRequest: JobRequest? = null
    private var mCountryCode: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_report_costs)
        // A missing requestId extra throws here, so callers must supply it.
        mRequestId = intent.getStringExtra("requestId")!!

        val factory = JobRequestViewModelFactory(RequestsDataHandler.getInstance())
        mViewModel = ViewModelProvider(this, factory)[JobRequestViewModel::class.java]
        // LiveData delivers only once the activity is started, so the views looked up in initVar
        // exist by then.
        getCosts()

        // Set up the toolbar
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setTitle(R.string.cost_title)

        // Add Button
        val mFabAdd = findViewById<FloatingActionButton>(R.id.fab_add)
        mFabAdd.setOnClickListener { showDialog() }
    }

    /**
     * Runs on every emission. The adapter and empty view are set up only the first time, but the
     * listener is registered again each time.
     */
    private fun initVar() {
        checkCurrencyCode()
        if (mAdapter == null) {
            val context: Context = this
            // The non-null assertions depend on checkCurrencyCode having filled both values from
            // mJobRequest, which getCosts sets just before calling this.
            mAdapter = ReportCostAdapter(context, mCosts, mCountryCode!!, mCurrencySymbol!!)
            EmptyViewHandler.setEmptyView(
                findViewById(R.id.empty_view),
                R.drawable.ic_cost_time_empty_view,
                getString(R.string.cost_empty_list_message),
                getString(R.string.cost_empty_list_message)
            )

            findViewById<EmptyRecyclerView>(R.id.recycler_view)!!.setEmptyView(findViewById(R.id.empty_view))
            findViewById<EmptyRecyclerView>(R.id.recycler_view).layoutManager =
                LinearLayoutManager(context)
            findViewById<EmptyRecyclerView>(R.id.recycler_view).adapter = mAdapter
        }
        mAdapter!!.updateListener(this)
    }

    private fun showDialog() {
        showCostTypeDialog()
    }

    /**
     * type is either the dialog position or the adapter's type number (0 mileage, 1 time, 2 cost),
     * so both paths pass the same codes to CostEntryActivity.
     */
    private fun showCostEntryDetail(type: Int, isView: Boolean) {
        // Get request ID and go to CostEntryActivity
        val requestId: String = intent.getStringExtra("requestId")!!
        // step_number and currentChecklist are passed on unchanged, and default to 0 when absent.
        val mStepNumber = intent.getIntExtra("step_number", 0)
        val mCurrentChecklist = intent.getIntExtra("currentChecklist", 0)

        val intent = Intent(this, CostEntryActivity::class.java)
        intent.putExtra("costType", type)
        intent.putExtra("country_code", mCountryCode)
        intent.putExtra("currency_symbol", mCurrencySymbol)
        intent.putExtra("requestId", requestId)
        intent.putExtra("step_number", mStepNumber)
        intent.putExtra("currentChecklist", mCurrentChecklist)
        intent.putExtra("isView", isView)
        if (isView) {
            // Only view mode carries the cost. mCost is the row stored by indexSelected just
            // before this call.
            intent.putExtra("costObject", mCost as Serializable?)
        }
        startActivity(intent)
    }

    /**
     * Holds the last tapped row for the next showCostEntryDetail call.
     */
    private var mCost: JobCost? = null
    override fun indexSelected(index: Int, cost: JobCost) {
        mCost = cost
        showCostEntryDetail(index, true)
    }

    /**
     * Filled by checkCurrencyCode. Its null check on mCurrencyCode stops later emissions from
     * recomputing them.
     */
    private var mCurrencyCode: String? = null
    private var mCurrencySymbol: String? = null

    private fun getCosts() {
        if (mViewModel != null) {
            mRequestId = intent.getStringExtra("requestId")!!
            mViewModel!!.getJobRequest(mRequestId).observe(this, { request ->
                if (request != null) {
                    mJobRequest = request
                    mCosts = getRequestCosts(request)
                    initVar()
                    // Runs on the first emission too, even though initVar has just given the same
                    // list to the constructor.
                    mAdapter!!.refresh(mCosts)
                } else {
                    // A null request is logged under the name "request", and the screen closes.
                    CrashlyticsHandler.logPossibleRecreationNullPointer(
                        javaClass.getName(),
                        1,
                        "request"
                    )
                    finish()
                }
            })
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        val handled: Boolean
        // The toolbar up arrow behaves like the back button.
        if (id == android.R.id.home) {
            onBackPressed()
            handled = true
        } else {
            handled = super.onOptionsItemSelected(item)
        }
        return handled
    }

    private fun checkCurrencyCode() {
        if (mCurrencyCode == null && mJobRequest != null) {
            // Throws if the request has no property data or address. A null country name is handed
            // on to the helper as it is.
            val countryName: String? = mJobRequest!!.propertyData!!.address!!.country
            mCountryCode = ProperlyHelper.findCCByCountryNameWithUSFallback(countryName, mJobRequest?.propertyId)
            // The currency comes from an English locale with the derived country, so a country
            // code of "DE" gives currency code "EUR". The symbol falls back to "$" when no
            // currency code results.
            mCurrencyCode = Currency.getInstance(
                Locale("en", mCountryCode!!)
            )?.currencyCode
            mCurrencySymbol =
                if (mCurrencyCode != null) Currency.getInstance(mCurrencyCode).symbol
                else "$"
        }
    }

    /**
     * Offers the same three choices in the same order as CostTypeDialog, but the pick goes
     * straight to showCostEntryDetail in add mode, with no cancel button.
     */
    private fun showCostTypeDialog() {
        val builder = AlertDialog.Builder(this)

        builder.setTitle(R.string.add_cost_title)
        val list = arrayOf<CharSequence?>(
            getResources().getString(R.string.milage),
            getResources().getString(R.string.time),
            getResources().getString(R.string.cost)
        )
        // which is 0, 1 or 2 and is passed through unchanged as the cost type.
        builder.setItems(list) { _: DialogInterface?, which: Int -> showCostEntryDetail(which, false) }

        val dialog1 = builder.create()
        dialog1.show()
    }
}
