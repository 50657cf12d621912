/*
 * Shows properties in a searchable list, either as a multi-select list with checkboxes or as a
 * single entry that opens property selection. In multi-select mode, tapping a checkbox or its row
 * toggles that property in a private selection list and then notifies the listener with the
 * checkbox view and the row position as a string. Callers read the selection back through the
 * count and index getters. refresh changes the list only in multi-select mode, and
 * setSingleProperty only in single mode, so each mode has one source of items.
 */
package com.obrilix.properlyv2.owner.job.name

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox

import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.misc.IntentKeys
import com.obrilix.properlyv2.model.Property
import com.obrilix.properlyv2.owner.checklistLibrary.JobsDiffCallback
import com.obrilix.properlyv2.owner.property.PropertySelectActivity
import com.obrilix.properlyv2.owner.search.AbstractDiffCallback
import com.obrilix.properlyv2.owner.search.AbstractSearchRecyclerAdapter
import com.obrilix.properlyv2.owner.search.ListItemClickListener
import com.obrilix.properlyv2.owner.search.SearchViewHolder
import com.obrilix.properlyv2.owner.search.Searchable

/**
 * Owner's target job's property recycler view adapter
 */

class JobDuplicationPropertyAdapter(context: Context,
                                    resource: Int,
                                    listener: ListItemClickListener,
                                    private val multiSelect: Boolean): AbstractSearchRecyclerAdapter(context, resource, listener) {

    /**
     * Holds each selected property once, in the order it was checked; getProperty indexes this
     * list, not the displayed rows.
     */
    private val mSelectedProperties = ArrayList<Property>()

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): SearchViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(mLayoutResourceId, null)
        val holder = CustomViewHolder(view)

        view.setOnClickListener {
            // Reports the whole item view and its adapter position as a string, with no extra.
            mListener.onItemClick(it, holder.layoutPosition.toString() + "", null)
        }

        return holder
    }

    override fun onBindViewHolder(view: SearchViewHolder, position: Int) {
        if (view is CustomViewHolder) {
            val item = mDisplayList[position] as Property

            // set contents

            view.mTxtAddress1.text = item.title
            view.mTxtAddress2.text = item.address.address2
            // A recycled row takes its check state from the selection, so the tick follows the
            // property rather than the view; contains relies on Property equality.
            view.mCheckBox.isChecked = mSelectedProperties.contains(item)
            if (multiSelect) {
                view.mCheckBox.setOnClickListener { checkBoxClick(item, view) }
                view.mRlClickable.setOnClickListener {
                    // The box is flipped by hand before checkBoxClick because that method reads
                    // the new checked state to decide whether to add or remove.
                    view.mCheckBox.isChecked = !view.mCheckBox.isChecked
                    checkBoxClick(item, view)
                }
            }
            else {
                // In single mode the row has no checkbox and opens PropertySelectActivity for a
                // result; mContext must be an Activity or the cast throws ClassCastException.
                view.mCheckBox.visibility = View.GONE
                view.mRlClickable.setOnClickListener {
                    val i = Intent(mContext, PropertySelectActivity::class.java)
                    // request code for the property selection result
                    (mContext as Activity).startActivityForResult(i, IntentKeys.REQUEST_PROPERTY_SELECT)
                }
            }
        }
    }

    /**
     * Makes the selection match the checkbox: checked adds if absent, unchecked removes if
     * present. For example, checking A then B gives [A, B], and unchecking A leaves [B], so
     * getProperty(0) then returns B.
     */
    private fun checkBoxClick(item: Property, customViewHolder: CustomViewHolder) {
        if (customViewHolder.mCheckBox.isChecked) {
            if (!mSelectedProperties.contains(item)) {
                mSelectedProperties.add(item)
            }
        }
        else {
            if (mSelectedProperties.contains(item)) {
                mSelectedProperties.remove(item)
            }
        }

        if (mListener != null) {
            mListener.onItemClick(customViewHolder.mCheckBox, customViewHolder.layoutPosition.toString() + "", null)
        }
    }

    inner class CustomViewHolder(view: View) : SearchViewHolder(view) {

        var mTxtAddress1: TextView = view.findViewById(R.id.txtAddress1)
        var mTxtAddress2: TextView = view.findViewById(R.id.txtAddress2)
        var mCheckBox: AppCompatCheckBox = view.findViewById(R.id.checkBox)
        var mRlClickable: RelativeLayout = view.findViewById(R.id.rlClickableArea)

    }

    /**
     * Single mode ignores refreshes, so live data updates cannot replace the property set by
     * setSingleProperty; the lock covers clearing, refilling and refiltering the main list.
     */
    override fun refresh(filterString: String, newItems: List<Searchable>) {
        if (multiSelect) {
            synchronized(this) {
                mMainList.clear()
                mMainList.addAll(newItems)
                filter.filter(filterString)
            }
        }
    }

    override fun getDiffCallback(oldList: List<Searchable>, newList: List<Searchable>): AbstractDiffCallback {
        return JobsDiffCallback(oldList, newList)
    }

    /**
     * Replaces the main list with one property and reapplies the last filter string; it has no
     * effect in multi-select mode.
     */
    fun setSingleProperty(singleProperty: Property) {
        if (!multiSelect) {
            mMainList.clear()
            mMainList.add(singleProperty)
            filter.filter(mFilterString)
        }
    }

    /**
     * Indexes the selection list, so a position outside 0 until getSelectedPropertiesCount()
     * throws IndexOutOfBoundsException.
     */
    fun getProperty(position: Int): Property {
        return mSelectedProperties[position]
    }

    fun getSelectedPropertiesCount(): Int {
        return mSelectedProperties.size
    }

}
