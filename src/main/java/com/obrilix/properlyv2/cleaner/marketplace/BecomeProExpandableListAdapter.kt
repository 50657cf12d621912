/*
 * Feeds an ExpandableListView from two sources: titleList gives the groups in order, and dataList
 * maps each title to its child strings. Group views show the title in bold with an up arrow when
 * expanded and a down arrow when collapsed, while child views show their text as a check box
 * label. A layout is inflated only when no recycled view is passed in. Ids are plain positions,
 * which is why hasStableIds returns false.
 */
package com.obrilix.properlyv2.cleaner.marketplace

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.obrilix.properlyv2.R

class BecomeProExpandableListAdapter(
    private val context: Context,
    private val titleList: List<String>,
    private val dataList: HashMap<String, List<String>>
) :
    BaseExpandableListAdapter() {
    override fun getChild(listPosition: Int, expandedListPosition: Int): Any {
        // The title at this position is the map key; the assertion throws if dataList has no entry
        // for it.
        return dataList.get(titleList[listPosition])!!.get(expandedListPosition)
    }

    override fun getChildId(listPosition: Int, expandedListPosition: Int): Long {
        // Ids are positions within the group, so the same id repeats across groups.
        return expandedListPosition.toLong()
    }

    override fun getChildView(
        listPosition: Int, expandedListPosition: Int,
        isLastChild: Boolean, convertView: View?, parent: ViewGroup
    ): View {
        var convertView = convertView
        val expandedListText = getChild(listPosition, expandedListPosition) as String
        // Reuses the recycled view when one is given; only a null one costs an inflation.
        if (convertView == null) {
            val layoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = layoutInflater.inflate(R.layout.become_pro_expandable_list_item, null)
        }
        val expandedListTextView = convertView!!.findViewById(R.id.expandedListItem) as CheckBox
        expandedListTextView.setText(expandedListText)

        return convertView
    }

    override fun getChildrenCount(listPosition: Int): Int {
        // For example, with titles A and B and dataList mapping B to three items, group position 1
        // reports 3 children.
        return dataList.get(titleList[listPosition])!!.size
    }

    override fun getGroup(listPosition: Int): Any {
        return titleList[listPosition]
    }

    override fun getGroupCount(): Int {
        return titleList.size
    }

    override fun getGroupId(listPosition: Int): Long {
        return listPosition.toLong()
    }

    override fun getGroupView(
        listPosition: Int, isExpanded: Boolean,
        convertView: View?, parent: ViewGroup
    ): View {
        var convertView = convertView
        val listTitle = getGroup(listPosition) as String
        if (convertView == null) {
            val layoutInflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = layoutInflater.inflate(R.layout.become_pro_expandable_list_group, null)
        }
        val listTitleTextView = convertView!!
            .findViewById(R.id.listTitle) as TextView
        listTitleTextView.setTypeface(null, Typeface.BOLD)
        listTitleTextView.setText(listTitle)

        // The arrow is set on every bind because a recycled group view may still show the other
        // group's state.
        if (isExpanded) {
            convertView.findViewById<ImageView>(R.id.arrow_icon)
                .setImageResource(R.drawable.ic_uparrow)
        } else {
            convertView.findViewById<ImageView>(R.id.arrow_icon)
                .setImageResource(R.drawable.ic_downarrow)
        }

        return convertView
    }

    /**
     * Ids come from positions and change if the lists change, so they are not stable.
     */
    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(listPosition: Int, expandedListPosition: Int): Boolean {
        return true
    }
}
