/*
 * Shows booking information as one card per key of a map of grouped OtherInformation lists. When
 * the first entry of a key has a group, the card shows a header and a nested list driven by
 * InternalAdditionalInformationAdapter. Otherwise it shows a single label and value row. refresh
 * stores the map and snapshots its keys into an array so that adapter positions index keys. The
 * optional listener is passed down to each nested adapter, so picture taps in nested rows reach
 * it.
 */
package com.obrilix.properlyv2.owner.assign.fragments.event

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.model.data.OtherInformation

class OtherInformationAdapter(val mContext: Context, val mListener: OtherInformationListener? = null)   : RecyclerView.Adapter<OtherInformationAdapter.CustomViewHolder>() {

    private val mLayoutResourceId = R.layout.booking_information_card
    /**
     * Starts empty so getItemCount returns zero before refresh, while mMap is still null.
     */
    private var mKeys: Array<String> = emptyArray()
    private var mMap: Map<String, ArrayList<OtherInformation>>? = null

    class CustomViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var mTxtGroupHeader: TextView = view.findViewById(R.id.txtGroupHeader)
        var mTxtValue: TextView = view.findViewById(R.id.txtValue)
        var mRecyclerView: RecyclerView = view.findViewById(R.id.recyclerView)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): CustomViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(mLayoutResourceId, null)
        return CustomViewHolder(view)
    }

    override fun onBindViewHolder(view: CustomViewHolder, position: Int) {
        val map = mMap!!
        // Each key must map to a non-empty list, since list[0] decides the layout for the whole
        // card.
        val list = map[mKeys[position]]!!
        // Grouped entries are shown in a nested list; the header is hidden for "no_group" keys
        if( !list[0].group.isNullOrEmpty() ) {

            if( mKeys[position]!=null && !mKeys[position].startsWith("no_group") ){
                view.mTxtGroupHeader.visibility = View.VISIBLE
            } else {
                view.mTxtGroupHeader.visibility = View.GONE
            }

            // The header text is set even when it is hidden, so it is always the key rather than a
            // label.
            view.mTxtGroupHeader.text = mKeys[position]
            view.mTxtValue.visibility = View.GONE
            view.mRecyclerView.visibility = View.VISIBLE

            // A fresh nested adapter and layout manager are created on every bind, so a recycled
            // card never shows the previous key's rows.
            val adapter = InternalAdditionalInformationAdapter(mListener)
            view.mRecyclerView.adapter = adapter
            view.mRecyclerView.layoutManager = LinearLayoutManager(mContext)
            adapter.refresh(list)
        } else {
            // Only the first entry under an ungrouped key is shown.
            val information = list[0]
            view.mTxtValue.visibility = View.VISIBLE
            view.mRecyclerView.visibility = View.GONE
            view.mTxtGroupHeader.visibility = View.VISIBLE
            view.mTxtGroupHeader.text = information.label

            // Values are joined the same way as in the nested rows, so ["Wi-Fi", "TV"] becomes
            // "Wi-Fi · TV".
            var strResult = ""
            for (item in information.value) {
                if(strResult.isNotEmpty()){
                    strResult += " · "
                }
                strResult += item
            }
            view.mTxtValue.text = strResult
        }
    }

    fun refresh(map: Map<String, ArrayList<OtherInformation>>){
        mMap = map
        // Positions follow the map's key iteration order at the time of this call.
        mKeys = map.keys.toTypedArray()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mKeys.size
    }

}
