package com.obrilix.properlyv2.cleaner.detailactivity

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper
import com.obrilix.properlyv2.classes.misc.datetimeselection.DateTimeFormatHandler
import com.obrilix.properlyv2.classes.misc.fre.FREDialogListener
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity
import com.obrilix.properlyv2.domain.KEY_DURATION
import com.obrilix.properlyv2.domain.KEY_OFFERED_PRICE
import com.obrilix.properlyv2.domain.KEY_SCHEDULED_END_TIME
import com.obrilix.properlyv2.domain.KEY_SCHEDULED_START_TIME
import com.obrilix.properlyv2.domain.TITLE_KEY
import com.obrilix.properlyv2.domain.getFormattedDurationString
import com.obrilix.properlyv2.domain.marketplace.helper.reduceFromAmount
import com.obrilix.properlyv2.domain.property.getBedConfigurationString
import com.obrilix.properlyv2.domain.request.helper.isFlexible
import com.obrilix.properlyv2.model.JobRequest
import com.calravan.api.graphql.type.JobStatus
import java.util.Currency
import java.util.Locale

/**
 * Fills the schedule, property and price sections from mJobRequest, with mJobRequestStatus
 * deciding which fields get the red-dot change marker.
 */
class JobDetailActivity : ProperlyBaseActivity(), View.OnClickListener, FREDialogListener {

    private var isProJob = false

    private var mJobRequest: JobRequest? = null

    private var mJobRequestStatus: JobStatus? = null

    /**
     * Needs mJobRequest to be set first, since every access uses !! and throws if it is null.
     */
    private fun setTimeView() {
        val startTimeView: TextView
        val endTimeView: TextView
        val jobDateView: TextView
        val proView: TextView
        val titleView: TextView

        // Both containers hold views with the same IDs, so each view is looked up inside the
        // visible container. A plain activity-level lookup could return the copy in the hidden
        // one.
        if (isFlexible(mJobRequest!!)) {
            findViewById<View>(R.id.fixedView).visibility = View.GONE
            findViewById<View>(R.id.flexibleView).visibility = View.VISIBLE

            val txtEndDate = findViewById<TextView>(R.id.txtEndDate)
            val dateFormat = DateTimeFormatHandler.getDateTimeFormater(
                "date_long_with_week",
                mJobRequest!!.propertyData.timeZone
            )
            // Only flexible jobs show a separate end date. The fixed layout shows just the start
            // date, set further down.
            val endDateString = dateFormat.format(mJobRequest!!.scheduledEndTime)
            txtEndDate.text = endDateString

            startTimeView = findViewById<View>(R.id.flexibleView).findViewById(R.id.txtStartTime)
            endTimeView = findViewById<View>(R.id.flexibleView).findViewById(R.id.txtEndTime)
            jobDateView = findViewById<View>(R.id.flexibleView).findViewById(R.id.txtDate)
            proView = findViewById<View>(R.id.flexibleView).findViewById(R.id.proBadge)
            titleView = findViewById<View>(R.id.flexibleView).findViewById(R.id.txtChecklistTitle)
        } else {
            findViewById<View>(R.id.fixedView).visibility = View.VISIBLE
            findViewById<View>(R.id.flexibleView).visibility = View.GONE
            startTimeView = findViewById<View>(R.id.fixedView).findViewById(R.id.txtStartTime)
            endTimeView = findViewById<View>(R.id.fixedView).findViewById(R.id.txtEndTime)
            jobDateView = findViewById<View>(R.id.fixedView).findViewById(R.id.txtDate)
            proView = findViewById<View>(R.id.fixedView).findViewById(R.id.proBadge)
            titleView = findViewById<View>(R.id.fixedView).findViewById(R.id.txtChecklistTitle)
        }

        val jobTitle = mJobRequest!!.title
        if (jobTitle.isNullOrEmpty()) {
            // INVISIBLE rather than GONE, so the title keeps its space in the layout.
            titleView.visibility = View.INVISIBLE
        } else {
            titleView.visibility = View.VISIBLE
            // The red-dot prefix marks a field changed in a pending edit. It is only added while
            // the status is PENDINGCHANGES.
            if (mJobRequestStatus == JobStatus.PENDINGCHANGES && hasModifiedField(TITLE_KEY)) {
                titleView.text = "\t🔴 ${mJobRequest!!.title}"
            } else {
                titleView.text = mJobRequest!!.title
            }
        }

        if (mJobRequestStatus == JobStatus.PENDINGCHANGES) {
            if (hasModifiedField(KEY_SCHEDULED_START_TIME)) {
                val timeFormat = DateTimeFormatHandler.getDateTimeFormater(
                    "time_short",
                    mJobRequest!!.propertyData.timeZone
                )
                startTimeView.text = "\t🔴 ${timeFormat.format(mJobRequest!!.scheduledStartTime)}"
            } else {
                val timeFormat = DateTimeFormatHandler.getDateTimeFormater(
                    "time_short",
                    mJobRequest!!.propertyData.timeZone
                )
                startTimeView.text = timeFormat.format(mJobRequest!!.scheduledStartTime)
            }
            if (hasModifiedField(KEY_SCHEDULED_END_TIME)) {
                val timeFormat = DateTimeFormatHandler.getDateTimeFormater(
                    "time_short",
                    mJobRequest!!.propertyData.timeZone
                )
                endTimeView.text = "\t🔴 ${timeFormat.format(mJobRequest!!.scheduledEndTime)}"
            } else {
                val timeFormat = DateTimeFormatHandler.getDateTimeFormater(
                    "time_short",
                    mJobRequest!!.propertyData.timeZone
                )
                endTimeView.text = timeFormat.format(mJobRequest!!.scheduledEndTime)
            }
            if (hasModifiedField(KEY_DURATION)) {
                findViewById<TextView>(R.id.txtDuration).text =
                    "\t🔴 ${getFormattedDurationString(mJobRequest!!.duration, resources)}"
            } else {
                findViewById<TextView>(R.id.txtDuration).text =
                    getFormattedDurationString(mJobRequest!!.duration, resources)
            }
        } else {
            val timeFormat = DateTimeFormatHandler.getDateTimeFormater(
                "time_short",
                mJobRequest!!.propertyData.timeZone
            )
            startTimeView.text = timeFormat.format(mJobRequest!!.scheduledStartTime)
            val timeFormat1 = DateTimeFormatHandler.getDateTimeFormater(
                "time_short", mJobRequest!!.propertyData.timeZone
            )
            endTimeView.text = timeFormat1.format(mJobRequest!!.scheduledEndTime)
            findViewById<TextView>(R.id.txtDuration).text =
                getFormattedDurationString(mJobRequest!!.duration, resources)
        }

        val dateFormat = DateTimeFormatHandler.getDateTimeFormater(
            "date_long_with_week",
            mJobRequest!!.propertyData.timeZone
        )
        val dateString = dateFormat.format(mJobRequest!!.scheduledStartTime)
        jobDateView.text = dateString

        // Joins only the non-zero counts with " • ". For example, 2 bedrooms, 0 beds and "1"
        // bathroom give "2 bedrooms • 1 bathroom".
        var roomTypeString = ""
        if (mJobRequest!!.propertyData.numOfBedrooms != 0) {
            roomTypeString += "${mJobRequest!!.propertyData.numOfBedrooms} " + resources.getQuantityString(
                R.plurals.bedroom,
                mJobRequest!!.propertyData.numOfBedrooms
            )
        }
        if (mJobRequest!!.propertyData.numOfBeds != 0) {
            if (roomTypeString.isNotEmpty()) {
                roomTypeString += " • "
            }
            roomTypeString += "${mJobRequest!!.propertyData.numOfBeds} " + resources.getQuantityString(
                R.plurals.bed,
                mJobRequest!!.propertyData.numOfBeds
            )
        }
        // The bathroom count is a string here, so the text shows it as given. The plural form
        // comes from numOfBathroomsValue converted to Int.
        if (mJobRequest!!.propertyData.numOfBathrooms != "0") {
            if (roomTypeString.isNotEmpty()) {
                roomTypeString += " • "
            }
            roomTypeString += "${mJobRequest!!.propertyData.numOfBathrooms} " + resources.getQuantityString(
                R.plurals.bathroom,
                mJobRequest!!.propertyData.numOfBathroomsValue.toInt()
            )
        }

        val txtRoomType = findViewById<TextView>(R.id.txtRoomType)
        txtRoomType.text = roomTypeString
        if (roomTypeString.isEmpty()) {
            txtRoomType.visibility = View.GONE
        }

        val bedConfiguration = getBedConfigurationString(mJobRequest!!.propertyData)
        if (bedConfiguration.isNullOrEmpty()) {
            findViewById<TextView>(R.id.txtBedConfiguration).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.txtBedConfiguration).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txtBedConfiguration).text = bedConfiguration
        }
        if (mJobRequest!!.propertyData.type.isNotEmpty()) {
            val type = mJobRequest!!.propertyData.type
            val propertyType: String
            // Normalises casing, so "APARTMENT" or "apartment" becomes "Apartment". A
            // one-character type is just uppercased.
            propertyType = if (type.length > 1) {
                val mainChar = type.substring(0, 1)
                    .uppercase(
                        Locale.getDefault()
                    )
                val otherChars =
                    type.substring(1).lowercase(Locale.getDefault())
                mainChar + otherChars
            } else {
                type.uppercase(Locale.getDefault())
            }
            findViewById<TextView>(R.id.txtPropertyType).text = propertyType
        } else {
            findViewById<TextView>(R.id.txtPropertyType).visibility = View.GONE
        }
        // A price of exactly 0.0 hides the whole price row.
        if (mJobRequest!!.offeredPrice == 0.0) {
            findViewById<LinearLayout>(R.id.llOfferedPrice).visibility = View.GONE
        } else {
            val offeredAmount =
                when (isProJob) {
                    // Pro jobs show the amount after reduceFromAmount, not the raw offered price.
                    true -> mJobRequest!!.offeredPrice.reduceFromAmount()
                    else -> mJobRequest!!.offeredPrice
                }
            // Whole amounts drop the decimal part: 120.0 shows as "120", while 120.5 stays
            // "120.5".
            val offeredPriceTxt =
                if (offeredAmount == offeredAmount.toLong().toDouble()) offeredAmount.toLong().toString() else offeredAmount.toString()

            // If we have a currency in the offer, show it, otherwise get country code from country and show the currency symbol
            if (mJobRequest!!.offeredPriceCurrency != null && mJobRequest!!.offeredPriceCurrency.isNotEmpty()) {
                // Currency.getInstance throws for a code it does not recognise. In that case the
                // amount is shown without a symbol.
                try {
                    val currency =
                        Currency.getInstance(mJobRequest!!.offeredPriceCurrency)
                    findViewById<TextView>(R.id.txtOfferedPrice).text =
                        currency.symbol + " " + offeredPriceTxt
                } catch (exp: Exception) {
                    findViewById<TextView>(R.id.txtOfferedPrice).text = offeredPriceTxt
                }
                findViewById<LinearLayout>(R.id.llOfferedPrice).visibility =
                    View.VISIBLE
            } else {
                // Needs propertyData.address to be non-null. The country name is turned into a
                // country code so that the locale's currency symbol can be used.
                val countryCode = ProperlyHelper.findCCByCountryName(mJobRequest!!.propertyData.address!!.country)
                if (TextUtils.isEmpty(countryCode).not()) {
                    val currency = Currency.getInstance(Locale("en", countryCode.toString()))
                    findViewById<TextView>(R.id.txtOfferedPrice).text =
                        currency.symbol + " " + offeredPriceTxt
                    findViewById<LinearLayout>(R.id.llOfferedPrice).visibility =
                        View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.txtOfferedPrice).text = offeredPriceTxt
                }
            }

            // The pending-change marker goes on the title only when the price was modified and the
            // status is PENDINGCHANGES. Otherwise the plain title text is restored.
            if (!hasModifiedField(KEY_OFFERED_PRICE) || mJobRequestStatus != JobStatus.PENDINGCHANGES) {
                findViewById<TextView>(R.id.txtOfferedPriceTitle).text =
                    getString(R.string.h_offered_price)
            } else {
                // Checking for Already added edit symbol to prevent adding edit symbol multiple times on the title
                if (!findViewById<TextView>(R.id.txtOfferedPriceTitle).text.toString()
                        .contains("\t🔴")
                ) {
                    // This method can run again on the same views, so the marker is added only if
                    // it is not already there.
                    findViewById<TextView>(R.id.txtOfferedPriceTitle).text =
                        "\t🔴 ${findViewById<TextView>(R.id.txtOfferedPriceTitle).text}"
                }
            }

            //Updating netPriceTitle visibility with values depending on the applied conditions
            if (!isProJob) {
                // This block runs after the title set above. For monetised and pro jobs it
                // replaces that title with net_price, which also drops any change marker.
                if (!mJobRequest!!.isMonetizedJob) {
                    findViewById<TextView>(R.id.netPriceTitle).visibility =
                        View.GONE
                } else {
                    findViewById<TextView>(R.id.netPriceTitle).visibility =
                        View.VISIBLE
                    findViewById<TextView>(R.id.txtOfferedPriceTitle).text =
                        getString(R.string.net_price)
                    // Clicks anywhere on the price row are forwarded to the title view.
                    // callOnClick only has an effect if a listener has been set on that view.
                    findViewById<RelativeLayout>(R.id.offeredPriceLayout).setOnClickListener {
                        findViewById<TextView>(R.id.txtOfferedPriceTitle).callOnClick()
                    }
                }
            } else {
                findViewById<TextView>(R.id.netPriceTitle).visibility =
                    View.VISIBLE
                findViewById<TextView>(R.id.txtOfferedPriceTitle).text =
                    getString(R.string.net_price)
                // Pro jobs get a warning icon at the end of the title and the pro price
                // description below it.
                findViewById<TextView>(R.id.txtOfferedPriceTitle).setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    ContextCompat.getDrawable(this, R.drawable.ic_warrning_outlined),
                    null
                )
                findViewById<TextView>(R.id.netPriceTitle).text =
                    getString(R.string.h_pro_offered_price_desc)
                findViewById<RelativeLayout>(R.id.offeredPriceLayout).setOnClickListener {
                    findViewById<TextView>(R.id.txtOfferedPriceTitle).callOnClick()
                }
            }
        }
        // The badge is looked up in whichever container is visible, so it is toggled in the right
        // one.
        if (isProJob) {
            proView.visibility = View.VISIBLE
        } else {
            proView.visibility = View.GONE
        }
    }

}
