/*
 * Lets an owner attach an iCal calendar link to a property or, when an existing setting is passed
 * in, edit only its default check-in and check-out times. onCreate reads the intent extras, then
 * initView pre-fills the form and wires up the two time pickers and the connect button. Chosen
 * times are kept as minute counts in checkInTimeInt and checkOutTimeInt, where -1 means not yet
 * chosen. The connect button validates the form before calling PropertyDataHandler to create or
 * update the setting. On success the activity finishes with RESULT_OK and an "iCal" flag for the
 * caller.
 */
package com.obrilix.properlyv2.owner.property.detail

import android.app.Activity
import android.app.TimePickerDialog
import android.app.TimePickerDialog.OnTimeSetListener
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.widget.TimePicker
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.misc.CheckNetwork
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler
import com.obrilix.properlyv2.model.subclasses.ICalSetting
import kotlinx.android.synthetic.main.activity_i_cal_connect.*
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class ICalConnectActivity : ProperlyBaseActivity() {

    /**
     * Property the new calendar is attached to; when it is null and no setting is being edited,
     * the connect button does nothing after validation.
     */
    private var propertyId: String? = null

    private var iCalSetting: ICalSetting? = null
    /**
     * Settings supplied by the caller; the entered link is compared with each of their links to
     * reject duplicates.
     */
    private var iCalSettingList: ArrayList<ICalSetting>? = null
    /**
     * Set by calculateCheckInOutTime as a side effect, then read right after that call in initView
     * to build the picker presets.
     */
    private var calendar: Calendar? = null
    /**
     * True only when an existing setting arrived in the intent; it locks title and link and
     * switches the button from connect to update.
     */
    private var isUpdating = false

    private var checkInTimePickerDialog: TimePickerDialog? = null
    private var checkOutTimePickerDialog: TimePickerDialog? = null
    /**
     * Picker presets, read as hour at index 0 and minute at index 1; while null or empty, the
     * picker is not reset before showing.
     */
    private var checkInTimeArray: Array<Int>? = null
    private var checkOutTimeArray: Array<Int>? = null
    /**
     * Minutes chosen for check-in; -1 is the "not chosen" value the connect button checks for.
     */
    private var checkInTimeInt: Int = -1
    private var checkOutTimeInt: Int = -1

    private var warningDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_i_cal_connect)

        propertyId = intent.getStringExtra("objectId")
        iCalSetting = intent.getParcelableExtra("iCalSetting")
        isUpdating = iCalSetting != null
        iCalSettingList = intent.getParcelableArrayListExtra("listSuggestedCleaner")

        initView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun initView() {
        setSupportActionBar(findViewById<Toolbar>(io.intercom.android.R.id.toolbar))
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setTitle(R.string.ical)

        // In edit mode, title and link are shown but locked, so only the times can change; each
        // stored time becomes both display text and a picker preset.
        if (isUpdating) {
            iCalTitleEditTxt.setText(iCalSetting!!.getTitle())
            iCalLinkEditTxt.setText(iCalSetting!!.getLink())
            iCalLinkEditTxt.isEnabled = false
            iCalTitleEditTxt.isEnabled = false

            if (iCalSetting!!.getDefaultCheckInTime() != null) {
                val timeInMin = iCalSetting!!.getDefaultCheckInTime()!!
                val dateString = calculateCheckInOutTime(timeInMin)

                // calculateCheckInOutTime has just assigned calendar, so this branch runs whenever
                // the stored time is present.
                if (calendar != null) {
                    checkInTimeArray = checkInOutTime(calendar!!)
                }
                checkInTime.text = dateString
            }
            if (iCalSetting!!.getDefaultCheckOutTime() != null) {
                val timeInMin = iCalSetting!!.getDefaultCheckOutTime()!!
                val dateString = calculateCheckInOutTime(timeInMin)

                if (calendar != null) {
                    checkOutTimeArray = checkInOutTime(calendar!!)
                }
                checkOutTime.text = dateString
            }

            // Copying the stored minutes means an edit can be saved without reopening either
            // picker.
            if (iCalSetting!!.getDefaultCheckOutTime() != null) {
                checkOutTimeInt  = iCalSetting!!.getDefaultCheckOutTime()!!
            }

            if (iCalSetting!!.getDefaultCheckInTime() != null) {
                checkInTimeInt  = iCalSetting!!.getDefaultCheckInTime()!!
            }
        }

        checkInDateContainer.setOnClickListener {
            if (checkInTimePickerDialog != null) {
                // The empty branch leaves the dialog at whatever time it currently holds, which is
                // the creation time or the last pick.
                if (checkInTimeArray == null || checkInTimeArray!!.isEmpty()) {
                } else {
                    checkInTimePickerDialog!!.updateTime(checkInTimeArray!![0], checkInTimeArray!![1])
                }

                checkInTimePickerDialog!!.show()
            }
        }

        checkoutDateContainer.setOnClickListener {
            if (checkOutTimePickerDialog != null) {
                if (checkOutTimeArray == null || checkOutTimeArray!!.isEmpty()) {
                } else {
                    checkOutTimePickerDialog!!.updateTime(checkOutTimeArray!![0], checkOutTimeArray!![1])
                }

                checkOutTimePickerDialog!!.show()
            }
        }

        connectButton.setOnClickListener {
            if (iCalTitleEditTxt.text.isNullOrEmpty()) {
                initWarningDialog("You need to enter a title")
            } else if (iCalLinkEditTxt.text.toString().isEmpty()) {
                initWarningDialog("You need to enter a link")
            } else if (!iCalLinkEditTxt.text.toString().startsWith("https://") && !iCalLinkEditTxt.text.toString().startsWith("http://")) {
                initWarningDialog("You need to enter a valid link")
            } else {
                if (checkInTimeInt == -1) {
                    initWarningDialog("Enter default check in time")
                } else if (checkOutTimeInt == -1) {
                    initWarningDialog("Enter default check out time")

                } else {
                    Log.d("Times", "Check in: $checkInTimeInt : Checkout: $checkOutTimeInt" )

                    // Links are compared as exact strings, so one that differs only in case or by
                    // a trailing slash is not treated as a duplicate.
                    if (iCalSettingList != null && iCalSettingList!!.isNotEmpty()) {
                        for (iCalSetting in iCalSettingList!!) {
                            if (iCalSetting.getLink() == iCalLinkEditTxt.text.toString()) {
                                initWarningDialog(getString(R.string.ical_error_link_exists))
                                return@setOnClickListener
                            }
                        }
                    }

                    // Empty branch: without a property id a new connection has nowhere to go, so
                    // the click ends silently.
                    if (propertyId == null && !isUpdating) {
                    } else {
                        if (!isUpdating) {
                            connectICal(iCalTitleEditTxt.text.toString(),
                                    iCalLinkEditTxt.text.toString(),
                                    checkInTimeInt,
                                    checkOutTimeInt
                            )
                        } else {
                            updateICallSettings(checkInTimeInt, checkOutTimeInt, iCalSetting!!.getSettingID())
                        }
                    }
                }
            }
        }

        // The dialogs are built after the listeners are attached but still inside initView, so
        // they exist before any click reaches the null checks above.
        initCheckInTimePickerDialog()
        initCheckOutTimePickerDialog()
    }

    private fun initCheckInTimePickerDialog() {
        // Initialize
        val calendar = Calendar.getInstance()

        // Initialize time picker dialog
        checkInTimePickerDialog = TimePickerDialog(
                this,
                OnTimeSetListener { view: TimePicker?, hourOfDay: Int, minute: Int ->
                    // Initialize hour and minute
                    val calendar = Calendar.getInstance()
                    // The calendar keeps today's date and the current seconds; only the hour and
                    // minute come from the picker.
                    calendar[Calendar.HOUR_OF_DAY] = hourOfDay
                    calendar[Calendar.MINUTE] = minute
                    // Store hour and minute in string
                    val time = SimpleDateFormat("hh:mm a", Locale.getDefault()).format(calendar.time)
                    checkInTime.text = time
                    // This value, not the displayed text, is what connect or update sends.
                    checkInTimeInt = calculateMin(calendar.timeInMillis)

                },
                calendar[Calendar.HOUR_OF_DAY],
                calendar[Calendar.MINUTE],
                false)
    }

    private fun initCheckOutTimePickerDialog() {
        // Initialize
        val calendar = Calendar.getInstance()

        // Initialize time picker dialog
        checkOutTimePickerDialog = TimePickerDialog(
                this,
                OnTimeSetListener { view: TimePicker?, hourOfDay: Int, minute: Int ->
                    // Initialize hour and minute
                    val calendar = Calendar.getInstance()
                    calendar[Calendar.HOUR_OF_DAY] = hourOfDay
                    calendar[Calendar.MINUTE] = minute
                    // Store hour and minute in string
                    val time =
                            SimpleDateFormat("hh:mm a", Locale.getDefault()).format(calendar.time)
                    checkOutTime.text = time
                    checkOutTimeInt = calculateMin(calendar.timeInMillis)
                },
                calendar[Calendar.HOUR_OF_DAY],
                calendar[Calendar.MINUTE],
                false
        )
    }

    /**
     * Example: 510 minutes adds 510 * 60 * 1000 = 30,600,000 ms to getMidnight(), and the result
     * is formatted as a 12-hour time with an AM/PM marker. The product is Int arithmetic, so it
     * stays in range only up to 35,791 minutes, far above a day's 1,439.
     */
    private fun calculateCheckInOutTime(minutes: Int): String {
        val millis = getMidnight() + minutes * 60 * 1000

        calendar = Calendar.getInstance()
        calendar!!.timeInMillis = millis

        return SimpleDateFormat("hh:mm a", Locale.getDefault()).format(calendar!!.time)
    }

    /**
     * Each call builds a new dialog and replaces the stored reference, so onDestroy can dismiss
     * only the latest one.
     */
    private fun initWarningDialog(msg: String) {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(msg)
        builder.setPositiveButton(getString(R.string.ok)) { di: DialogInterface?, _: Int ->
            di?.dismiss()
        }
        warningDialog = builder.create()

        warningDialog!!.show()
    }

    private fun connectICal(title: String,
                            link: String,
                            checkInTime: Int,
                            checkOutTime: Int
    ) {
        // Without a connection, only a toast is shown and nothing is sent.
        if (CheckNetwork.checkInternet(this)) {
            initProgressDialog()

            PropertyDataHandler.getInstance().connectNewiCal(title, link, propertyId!!, checkInTime, checkOutTime) { _, exception ->
                if (exception == null) {
                    dismissProgressDialog()
                    finishAndNotify()
                } else {
                    runOnUiThread {
                        Toast.makeText(this, getString(R.string.sorry_something_went_wrong_please_try_again_later), Toast.LENGTH_SHORT).show()
                    }
                    dismissProgressDialog()
                }
            }
        } else {
            Toast.makeText(this@ICalConnectActivity, R.string.no_internet_connection, Toast.LENGTH_SHORT).show()
        }
    }

    private fun updateICallSettings(checkInTime: Int,
                                    checkOutTime: Int,
                                    settingsId: String) {
        // Edit-mode save sends only the two times and the setting's id, since title and link are
        // locked; success finishes the same way as a new connection.
        PropertyDataHandler.getInstance().updateICalSettings(checkInTime, checkOutTime, settingsId) { _, exception ->
            if (exception == null) {
                dismissProgressDialog()
                finishAndNotify()

            } else {
                runOnUiThread {
                    Toast.makeText(this, getString(R.string.sorry_something_went_wrong_please_try_again_later), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * The starting activity gets RESULT_OK with "iCal" set to true, its only sign from this screen
     * that a save succeeded.
     */
    private fun finishAndNotify() {
        val returnIntent = Intent()
        returnIntent.putExtra("iCal", true)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    /**
     * Dialogs still showing when the activity is destroyed would leak their windows, so each one
     * is dismissed before the superclass call.
     */
    override fun onDestroy() {
        if (checkInTimePickerDialog != null && checkInTimePickerDialog!!.isShowing) {
            checkInTimePickerDialog!!.dismiss()
        }

        if (checkOutTimePickerDialog != null && checkOutTimePickerDialog!!.isShowing) {
            checkOutTimePickerDialog!!.dismiss()
        }

        if (warningDialog != null && warningDialog!!.isShowing) {
            warningDialog!!.dismiss()
        }

        super.onDestroy()
    }
}
