/*
 * Binds a flat list of OtherInformation entries to cards, each showing the entry's label as a
 * header and its values joined into one line. Entries with pictures also show an icon with the
 * picture count. Tapping that icon sends "pictures" and a parameter map to the optional listener.
 * refresh must run before the RecyclerView asks for items, because the list starts null and is
 * dereferenced with !!.
 */
package com.obrilix.properlyv2.owner.assign.fragments.event

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.model.data.OtherInformation

import java.util.HashMap

class InternalAdditionalInformationAdapter(val listener: OtherInformationListener? = null)   : RecyclerView.Adapter<InternalAdditionalInformationAdapter.CustomViewHolder>() {

    private val mLayoutResourceId = R.layout.booking_internal_information_card
    /**
     * Null until refresh is called, and it holds the caller's list reference rather than a copy.
     */
    private var list: ArrayList<OtherInformation>? = null

    class CustomViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var txtGroupHeader: TextView = view.findViewById(R.id.txtGroupHeader)
        var txtValue: TextView = view.findViewById(R.id.txtValue)
        var rlIcon: RelativeLayout = view.findViewById(R.id.rlIcon)
        var imgIcon: ImageView = view.findViewById(R.id.imgIcon)
        var txtIcon: TextView = view.findViewById(R.id.txtIcon)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): CustomViewHolder {
        val view = LayoutInflater.from(viewGroup!!.context).inflate(mLayoutResourceId, null)
        return CustomViewHolder(view)
    }

    override fun onBindViewHolder(view: CustomViewHolder, position: Int) {
        val information = list!![position]
        view.txtValue.visibility = View.VISIBLE
        view.txtGroupHeader.text = information.label

        // Values are joined with a middle-dot separator, so ["Pool", "Garden"] becomes "Pool ·
        // Garden", and an empty value list leaves the text blank.
        var strResult = ""
        for (item in information.value) {
            if(strResult.isNotEmpty()){
                strResult += " · "
            }
            strResult += item
        }

        view.txtValue.text = strResult

        if( information.hasPictures() ) {
            view.rlIcon.visibility = View.VISIBLE

            view.rlIcon.setOnClickListener{
                // The listener receives the pictures under "pictures" and a display title under
                // "title".
                val params = HashMap<String, Any>()
                params["pictures"] = information.pictures
                // The title falls back to the group name, then to an empty string when the group
                // is the "no_group" placeholder.
                params["title"] = if (information.label.isNotEmpty()) {
                    information.label
                } else {
                    if (information.group != "no_group") {
                        information.group
                    } else {
                        ""
                    }
                }
                listener?.itemClicked("pictures", params)
            }
            // The badge shows the number of pictures, so three pictures display "3".
            view.txtIcon.text = information.pictures.size.toString()
        } else {
            // Holders are recycled, so the icon is hidden and its click handler cleared here;
            // otherwise an entry without pictures could keep a handler from an earlier entry.
            view.rlIcon.visibility = View.GONE
            view.rlIcon.setOnClickListener(null)
        }
    }

    fun refresh(list: ArrayList<OtherInformation>){
        this.list = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return list!!.size
    }

}
