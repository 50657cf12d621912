/*
 * Binds a list of JobCost entries into report_cost_recycler_item rows. For each cost type it picks
 * an icon, a unit text, a currency symbol or a formatted duration. Each bind also wires the row's
 * touch area to the registered CostListListener, passing a type number (0 mileage, 1 duration, 2
 * cost) and the cost. The owner sets the listener through updateListener and swaps the list
 * through refresh, which redraws every row.
 */
package com.obrilix.properlyv2.cleaner.work.jobReport.cost

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper
import com.obrilix.properlyv2.domain.getFormattedDurationString
import com.obrilix.properlyv2.model.subclasses.JobCost
import com.calravan.api.graphql.type.CostType

/**
 * mCountryCode and mCurrencySymbol are fixed at construction. A null code hides the mileage unit
 * text, and a null symbol hides the currency label.
 */
class ReportCostAdapter(
    private val context: Context,
    private var data: ArrayList<JobCost>,
    private var mCountryCode: String?,
    private var mCurrencySymbol: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var itemCount = 0

    /**
     * Null until updateListener is called. Row taps do nothing while it is null.
     */
    private var mListener: CostListListener? = null

    interface CostListListener {
        fun indexSelected(index: Int, cost: JobCost)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(
            parent.context
        ).inflate(R.layout.report_cost_recycler_item, parent, false)
        return CustomViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val cost = data[position]

        // Starts at 0, so a cost type that matches no branch reports 0 on tap, the same as
        // mileage.
        var type = 0
        if (holder is CustomViewHolder) {
            holder.txtCost.text = cost.value.toString()
            holder.txtCost.visibility = View.VISIBLE
            holder.txtCostDetail.text = cost.note

            // Every visibility is reset on each bind because holders are recycled. Without this, a
            // row could keep a unit or currency label from another cost type.
            holder.txtCostType.visibility = View.GONE
            holder.imgCostType.visibility = View.VISIBLE
            holder.txtCurrency.visibility = View.GONE

            when (cost.costType) {
                CostType.MILEAGE -> {
                    holder.imgCostType.setImageResource(R.drawable.ic_milage)
                    if (mCountryCode != null) {
                        holder.txtCostType.visibility = View.VISIBLE
                        // The unit is chosen from the value truncated to Int, so a value such as
                        // 2.7 is passed as 2.
                        holder.txtCostType.text = ProperlyHelper.getMileageCostUnit(mCountryCode, cost.value.toInt(), context.resources)
                        type = 0
                    }
                }
                CostType.COST -> {
                        // Cost rows show the currency symbol instead of an icon. The raw value set
                        // above stays as the amount text.
                        holder.imgCostType.visibility = View.GONE
                        if (mCurrencySymbol != null) {
                            holder.txtCurrency.visibility = View.VISIBLE
                            holder.txtCurrency.text = mCurrencySymbol
                        }
                    type = 2
                }
                CostType.DURATION -> {
                    holder.imgCostType.setImageResource(R.drawable.ic_time_clock)
                    // Duration rows replace the raw value text with a string formatted from the
                    // value truncated to Int.
                    holder.txtCost.text = getFormattedDurationString(cost.value.toInt(), context.resources)
                    type = 1
                }
                else -> {

                }
            }

            // The divider shows only when the note text is non-empty. A null note counts as empty.
            holder.divider.visibility = if (!TextUtils.isEmpty(holder.txtCostDetail.text)) View.VISIBLE else View.GONE

            // Image indicator
            holder.imgHasImages.visibility =
                if (cost.pictureIdentifiers != null && cost.pictureIdentifiers.size > 0) View.VISIBLE
                else View.GONE

            // Copied into a val so the click listener keeps the type fixed at this bind.
            val finalType = type
            holder.touchArea.setOnClickListener { mListener?.indexSelected(finalType, cost) }
        }
    }

    override fun getItemCount():Int{
        return data.size
    }

    /**
     * Keeps the given list by reference rather than a copy, then redraws all rows.
     */
    fun refresh(data: ArrayList<JobCost>) {
        this.data = data
        itemCount = data.size
        notifyDataSetChanged()
    }

    fun updateListener(listener: CostListListener?) {
        mListener = listener
    }

    /**
     * Looks up each child view once per inflated row, so later binds reuse the same references.
     */
    private inner class CustomViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {
        internal var txtCostDetail: TextView = view.findViewById(R.id.txtCostDetail)
        internal var txtCost: TextView = view.findViewById(R.id.txtCost)
        internal var txtCostType: TextView = view.findViewById(R.id.txtCostType)
        internal var imgCostType: ImageView = view.findViewById(R.id.imgCostType)
        internal var txtCurrency: TextView = view.findViewById(R.id.txtCurrency)
        internal var imgHasImages: ImageView = view.findViewById(R.id.imgHasImages)
        internal var touchArea: ConstraintLayout = view.findViewById(R.id.touchArea)
        internal var divider: View = view.findViewById(R.id.divider)

    }
}
