/*
 * Lists the iCal calendar settings of one property and lets the user add, edit or disconnect them.
 * onCreate builds the toolbar and the add button, then initVar registers the result launcher,
 * checks the property id from the Intent, binds the adapter and starts the first load. Adding and
 * editing both open ICalConnectActivity through the same launcher, and a returned iCal=true
 * reloads the list from PropertyDataHandler. Disconnect requests come back from the adapter
 * through ICalSettingListener.
 */
package com.obrilix.properlyv2.owner.property.detail

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.misc.CheckNetwork
import com.obrilix.properlyv2.classes.misc.SelfAwareFloatingActionButton
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler
import com.obrilix.properlyv2.model.subclasses.ICalSetting
import java.util.TimeZone

class ICalActivity: ProperlyBaseActivity(), ICalAdapter.ICalSettingListener {
private var iCalSettingList: ArrayList<ICalSetting>? = null
private var mAdapter: ICalAdapter? = null
private var propertyId = ""
/**
 * Starts as the device zone's display name, but initVar overwrites it with the "timeZone" extra,
 * which is null if that extra is missing.
 */
private var timeZoneId: String? = TimeZone.getDefault().displayName

/**
 * Assigned in initVar during onCreate, so it is set before any click can launch it.
 */
private lateinit var startResultActivity: ActivityResultLauncher<Intent>

override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_ical)
    initViews()
    initVar()
}

fun initViews() {
    // toolbar
    this.findViewById<androidx.appcompat.widget.Toolbar>(io.intercom.android.R.id.toolbar).apply {
        setTitle(R.string.ical)
        this.setNavigationIcon(R.drawable.ic_arrow_back_24)
        this.setNavigationOnClickListener { onBackPressed() }
    }

    this.findViewById<SelfAwareFloatingActionButton>(R.id.fab_add).setOnClickListener {
        startResultActivity.launch(Intent(this, ICalConnectActivity::class.java).apply {
            this.putExtra("objectId", propertyId)
            this.putExtra("timeZone", timeZoneId)
            // Sends the currently loaded settings along under the "listSuggestedCleaner" key.
            this.putParcelableArrayListExtra("listSuggestedCleaner", iCalSettingList)
        })
    }
}

private fun initVar() {
    // Registered before the objectId check, so registration happens during onCreate even when the
    // Activity then finishes. Only an OK result whose data carries iCal=true reloads the list.
    startResultActivity = this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val intent = it.data
        if (it.resultCode == RESULT_OK && intent != null) {
            if (intent.getBooleanExtra("iCal", false)) {
                loadiCalSettings()
                return@registerForActivityResult
            }
        }
    }

    // With no non-empty objectId there is nothing to load, so the screen closes. The !! further
    // down relies on this check.
    if (TextUtils.isEmpty(this.intent.getStringExtra("objectId"))) {
        this.finish()
        return
    }

    iCalSettingList = ArrayList()
    // Dismissed in the callback of loadiCalSettings.
    initProgressDialog()

    propertyId = this.intent.getStringExtra("objectId")!!
    timeZoneId = this.intent.getStringExtra("timeZone")

    mAdapter = ICalAdapter(this, iCalSettingList!!)
    mAdapter!!.updateListener(this)
    this.findViewById<RecyclerView>(R.id.iCalRecyclerView).layoutManager = LinearLayoutManager(this)
    this.findViewById<RecyclerView>(R.id.iCalRecyclerView).adapter = mAdapter
    mAdapter!!.onItemClick = {
        startResultActivity.launch(Intent(this, ICalConnectActivity::class.java).apply {
            this.putExtra("iCalSetting", it)
            this.putExtra("timeZone", timeZoneId)
        })
    }

    // Adds the divider only if the RecyclerView has no decoration yet, so a second divider is
    // never stacked.
    if (this.findViewById<RecyclerView>(R.id.iCalRecyclerView).itemDecorationCount == 0) {
        this.findViewById<RecyclerView>(R.id.iCalRecyclerView)
            .addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
    }

    loadiCalSettings()
}

/**
 * On success, the loaded list replaces iCalSettingList and goes to the adapter. On error, a toast
 * is shown on the UI thread. The progress dialog is dismissed in both cases.
 */
private fun loadiCalSettings() {
    PropertyDataHandler.getInstance().loadiCalSettings(propertyId) { data, err ->
        if (err == null) {
            iCalSettingList = data as ArrayList<ICalSetting>?
            mAdapter!!.refresh(iCalSettingList!!)
        } else {
            this@ICalActivity.runOnUiThread {
                Toast.makeText(
                    this@ICalActivity,
                    getString(R.string.sorry_something_went_wrong_please_try_again_later),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        dismissProgressDialog()
    }
}

override fun disconnect(settingID: String) {
    // When offline, only a toast is shown and no request is sent. On success the progress dialog
    // stays up until the reload dismisses it. On failure it is dismissed here after the toast.
    if (CheckNetwork.checkInternet(this)) {
        initProgressDialog()
        PropertyDataHandler.getInstance().disconnectiCal(settingID) { data, err ->
            if (err == null) {
                loadiCalSettings()
            } else {
                this@ICalActivity.runOnUiThread {
                    Toast.makeText(
                        this@ICalActivity,
                        getString(R.string.sorry_something_went_wrong_please_try_again_later),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                dismissProgressDialog()
            }
        }
    } else {
        Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show()
    }
}
}
