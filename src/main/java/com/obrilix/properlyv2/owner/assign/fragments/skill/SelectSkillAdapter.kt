/*
 * Shows skill search results as selectable rows with a title, step count, optional completion
 * icon, options button and checkbox. refresh replaces the full list and re-runs the filter, and
 * onBindViewHolder reads rows by position from mDisplayList. Checked state is not stored per row:
 * every bind looks the skill's SkillData up in the list last passed to updateSelectedList. Row,
 * checkbox and options taps go to the ItemListener.
 */
package com.obrilix.properlyv2.owner.assign.fragments.skill

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.model.Skill
import com.obrilix.properlyv2.model.data.SkillData
import com.obrilix.properlyv2.owner.search.AbstractDiffCallback
import com.obrilix.properlyv2.owner.search.AbstractSearchRecyclerAdapter
import com.obrilix.properlyv2.owner.search.SearchViewHolder
import com.obrilix.properlyv2.owner.search.Searchable
import com.obrilix.properlyv2.shared.skills.list.SkillDiffCallback

class SelectSkillAdapter(context: Context?, resource: Int, private val listener: ItemListener) : AbstractSearchRecyclerAdapter(context, resource, null) {
    private var mSelectedItems: ArrayList<SkillData>? = null
    private var actions = true
    private var showCompletion = false
    private val context : Context?

    init {
        this.context = context
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): SearchViewHolder {
        // view
        val v = LayoutInflater.from(viewGroup.context).inflate(mLayoutResourceId, viewGroup, false)
        return CustomViewHolder(v)
    }

    override fun onBindViewHolder(holder: SearchViewHolder, position: Int) {
        if (holder !is CustomViewHolder) return

        val skill = mDisplayList[position] as Skill

        // bind
        holder.txtSkillTitle!!.text = skill.title
        // The count is followed by two spaces and the plural form chosen for that count, so a
        // count of 1 and a count of 3 can get different wording; context must be non-null here
        // because of the !!.
        holder.txtSkillDetails!!.text = skill.stepCount.toString() + "  " + context!!.resources.getQuantityText(R.plurals.step, skill.stepCount)

        // visibility
        holder.imgSkillCompletion!!.visibility = if (showCompletion && skill.isComplete) View.VISIBLE else View.GONE
        holder.btnSkillActions!!.visibility = if (actions) View.VISIBLE else View.GONE
        // This must be set before holder.bind runs, because bind only attaches the checkbox
        // listener when the box is visible.
        holder.chkSelect!!.visibility = View.VISIBLE

        // is currently selected
        holder.chkSelect!!.isChecked = (mSelectedItems?.contains(skill.toSkillData())) ?: false

        // click listener
        holder.bind(skill, listener)

        // animation
        setAnimation(holder.itemView, position)
    }

    /**
     * Redraws every row because any checkbox may change; membership uses SkillData equality, and
     * null unchecks all rows.
     */
    fun updateSelectedList(selectedItems: ArrayList<SkillData>?) {
        this.mSelectedItems = selectedItems
        notifyDataSetChanged()
    }

    override fun refresh(filterString: String, newItems: List<Searchable?>) {
        mFilterString = filterString
        mMainList.clear()
        mMainList.addAll(newItems)
        // Replaces the whole list rather than merging, then reapplies the saved search text to the
        // new items.
        filter.filter(filterString)
    }

    fun showCompletion(showCompletion: Boolean) {
        // Only stores the flag, so rows already on screen keep their icon state until they are
        // bound again.
        this.showCompletion = showCompletion
    }

    override fun getDiffCallback(oldList: List<Searchable>, newList: List<Searchable>): AbstractDiffCallback {
        return SkillDiffCallback(oldList, newList)
    }

    class CustomViewHolder(itemView: View) : SearchViewHolder(itemView) {
        var txtSkillTitle: TextView? = itemView.findViewById(R.id.txtSkillTitle)
        var txtSkillDetails: TextView? = itemView.findViewById(R.id.txtSkillDetails)
        var btnSkillActions: ImageButton? = itemView.findViewById(R.id.btnSkillOptions)
        var imgSkillCompletion: ImageView? = itemView.findViewById(R.id.imgSkillCompletion)
        var chkSelect: CheckBox? = itemView.findViewById(R.id.chkSelect)

        /**
         * The handlers capture this skill and replace the ones from the row's earlier bind; a null
         * listener attaches nothing. A row tap and a checkbox tap both report skillSelected.
         */
        fun bind(skill: Skill?, listener: ItemListener?) {
            if (listener == null) return

            // click item
            this.itemView.setOnClickListener {
                listener.skillSelected(skill!!)
            }

            if (this.chkSelect!!.visibility == View.VISIBLE) {
                this.chkSelect!!.setOnClickListener {
                    listener.skillSelected(skill!!)
                }
            }
            // click options
            this.btnSkillActions!!.setOnClickListener {
                listener.actionSelected(skill!!)
            }
        }
    }

    interface ItemListener {
        fun skillSelected(skill: Skill)
        fun actionSelected(skill: Skill)
    }
}
