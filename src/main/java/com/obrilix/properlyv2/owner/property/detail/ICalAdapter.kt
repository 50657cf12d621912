/*
 * Shows a list of iCal settings in a RecyclerView, one row per setting with its title, link,
 * last-sync time, default check-in and check-out times or a warning, and a disconnect button.
 * onCreateViewHolder inflates each row and onBindViewHolder fills it from the current data list.
 * refresh swaps that list and redraws every row. Confirming disconnect in a dialog calls the
 * listener given to updateListener, so that must be set before a user confirms. Tapping anywhere
 * else on a row hands its setting to onItemClick.
 */
package com.obrilix.properlyv2.owner.property.detail

import android.app.AlertDialog
import android.content.Context
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.model.subclasses.ICalSetting
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ICalAdapter(private val context: Context, private var data: ArrayList<ICalSetting>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var mListener: ICalSettingListener? = null
    /**
     * Called with the tapped row's setting; while it is null, row taps do nothing.
     */
    var onItemClick: ((ICalSetting) -> Unit)? = null

    interface ICalSettingListener {
        fun disconnect(settingID: String)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.ical_setting_row, parent, false)
        return CustomViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = data[position]
        if (holder is CustomViewHolder) {
            holder.title.text = item.getTitle()
            holder.url.text = item.getLink()

            if (item.getLastSynced() != null) {
                //let's play with last synced date to make it more readable:
                val timeAgo = DateUtils.getRelativeTimeSpanString(item.getLastSynced()!!.time, Date().time, DateUtils.SECOND_IN_MILLIS, 512)
                // The relative text is computed against the clock only at bind time, so it stays
                // the same until the row is bound again.
                holder.lastSynced.text = context.getString(R.string.last_synced) + " " + timeAgo
            } else {
                holder.lastSynced.text = context.getString(R.string.ical_no_sync)
            }
            // Set again on every bind because holders are recycled; the lambda captures this
            // bind's item, so the dialog disconnects the setting now shown in the row.
            holder.disconnectButton.setOnClickListener {
                // Create an alert dialog
                val alertDialog = AlertDialog.Builder(context)
                alertDialog.setMessage(R.string.are_you_sure)
                // Yes button
                alertDialog.setPositiveButton(context.getString(R.string.yes)) { dialog, which ->
                    mListener!!.disconnect(item.getSettingID())
                }
                // No button
                alertDialog.setNegativeButton(context.getString(R.string.no)) { dialog, which ->
                    // cancel the alert dialog
                }
                // create alert dialog
                val alert = alertDialog.create()
                // set properties for alert dialog
                alert.setCancelable(false)
                // show the alert dialog
                alert.show()
            }

            val checkInTimes = item.getDefaultCheckInTime()
            val checkOutTimes = item.getDefaultCheckOutTime()

            // Both times are needed to show either one; every branch sets all three visibilities,
            // because a recycled row may still hold the other branch's state.
            if(checkInTimes != null && checkOutTimes != null) {
                holder.warning.visibility = View.GONE
                holder.defaultCheckInTime.visibility = View.VISIBLE
                holder.defaultCheckOutTime.visibility = View.VISIBLE
                holder.defaultCheckInTime.text = "Default Check-in time: ${calculateCheckInOutTime(checkInTimes)}"
                holder.defaultCheckOutTime.text = "Default Check-out time: ${calculateCheckInOutTime(checkOutTimes)}"
            } else {
                // Names whichever time is missing; the else branch is reached only when both are
                // null.
                val warningText = when {
                    checkInTimes == null && checkOutTimes != null -> {
                        "Default Check-In time not supplied"
                    }
                    checkInTimes != null && checkOutTimes == null -> {
                        "Default Check-Out time not supplied"
                    }
                    else -> {
                        "Default Check-In & Check-Out times not supplied"
                    }
                }
                holder.warning.visibility = View.VISIBLE
                holder.warning.text = warningText
                holder.defaultCheckInTime.visibility = View.GONE
                holder.defaultCheckOutTime.visibility = View.GONE
            }
        }
    }

    /**
     * Treats minutes as an offset from getMidnight(), converted to milliseconds; for example, 630
     * minutes adds 37,800,000 ms, and with a midnight base "hh:mm a" renders that as 10:30 AM in
     * the default locale.
     */
    private fun calculateCheckInOutTime(minutes : Int): String {
        val totalMillis = getMidnight() + (minutes * 60 * 1000)
        val calendar = Calendar.getInstance().apply {
            timeInMillis = totalMillis
        }
        val sdf = SimpleDateFormat("hh:mm a", Locale.getDefault())
        return sdf.format(calendar.time)
    }

    fun updateListener(listener: ICalSettingListener?) {
        mListener = listener
    }

    /**
     * Keeps the given list itself as the backing data and rebinds every row, since no finer change
     * information is passed.
     */
    fun refresh(data: ArrayList<ICalSetting>) {
        this.data = data
        notifyDataSetChanged()
    }

    /**
     * Declared inner so the click handler can read the adapter's current data and onItemClick.
     */
    private inner class CustomViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal var title: TextView = view.findViewById(R.id.txtTitle)
        internal var url: TextView = view.findViewById(R.id.txtUrl)
        internal var lastSynced: TextView = view.findViewById(R.id.txtLastSynced)
        internal var disconnectButton: Button = view.findViewById(R.id.btnDisconnect)
        internal var warning: TextView = view.findViewById(R.id.noTimeProvided)
        internal var defaultCheckInTime: TextView = view.findViewById(R.id.defaultCheckInTime)
        internal var defaultCheckOutTime: TextView = view.findViewById(R.id.defaultCheckOutTime)

        init {
            view.setOnClickListener {
                // The position is read at click time, not at creation, so the row's current place
                // in data is used even after the list has been refreshed.
                onItemClick?.invoke(data[absoluteAdapterPosition])
            }
        }
    }

}
