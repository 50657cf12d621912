/*
 * Shows a list of properties as rows with a title, second address line, optional picture and
 * checkbox, and lets the user pick one of them. refreshList replaces the backing list and redraws
 * it. The id of the chosen property lives in selectedPropertyId, which every row shares: tapping a
 * row stores the id, redraws all rows so that only the matching checkbox stays checked, then
 * reports the id through SelectPropertyListener.
 */
package com.obrilix.properlyv2.login.hostOnboarding

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper
import com.obrilix.properlyv2.model.Property
import com.squareup.picasso.Picasso

class SelectPropertyAdapter(private val mContext: Context, private val listener: SelectPropertyListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var properties: List<Property> = mutableListOf<Property>()
    /**
     * Compared with each property's objectId on bind to decide its checkbox.
     */
    private var selectedPropertyId = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.select_property_row, null)
        return PropertyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return this.properties.size
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val property = properties[position]
        if (holder is PropertyViewHolder) {
            holder.address1.text = property.title
            holder.address2.text = property.address.address2
            holder.checkBox.isChecked = property.objectId == selectedPropertyId
            if (property.propertyPictureUrl != null && property.propertyPictureUrl.length > 0) {
                holder.rlNoImage.visibility = View.INVISIBLE
                // Clearing the bitmap and tagging the view with this objectId keeps a recycled row
                // from showing a stale picture. The callback loads only if the tag still matches,
                // so a row reused for property B ignores a late result for property A.
                holder.propertyImage.setImageBitmap(null)
                holder.propertyImage.tag = property.objectId
                ProperlyHelper.getPictureFile(
                    mContext,
                    property.propertyPictureUrl,
                    "small",
                    { success, image1 ->
                        if (success && holder.propertyImage.tag == property.objectId) {
                            Picasso.with(mContext).load(image1!!).into(holder.propertyImage)
                        }
                    },
                    false
                )
            }
            else{ //In-case it was set before
                holder.propertyImage.setImageBitmap(null)
                holder.propertyImage.tag = null
                // Sample properties leave the no-image layout at whatever visibility the row
                // already had.
                if (!property.isSample) {
                    holder.rlNoImage.visibility = View.VISIBLE
                }
            }
            holder.propertyRow.setOnClickListener(View.OnClickListener {
                selectedPropertyId = property.objectId
                holder.checkBox.isChecked = true
                // Rebinds every row so the previously chosen one unchecks before the listener
                // hears the new id.
                notifyDataSetChanged()
                listener.propertySelected(selectedPropertyId)
            })
        }
    }

    class PropertyViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        internal var checkBox: CheckBox = view.findViewById(R.id.checkBox)
        internal var address1: TextView = view.findViewById(R.id.address1)
        internal var address2: TextView = view.findViewById(R.id.address2)
        internal var propertyImage: ImageView = view.findViewById(R.id.propertyImage)
        internal var rlNoImage: RelativeLayout = view.findViewById(R.id.rlNoImage)
        internal var propertyRow: ConstraintLayout = view.findViewById(R.id.propertyRow)
    }

    fun refreshList(properties: List<Property>?) {
        // A null argument throws from the !! before any redraw.
        this.properties = properties!!
        notifyDataSetChanged()
    }
}
