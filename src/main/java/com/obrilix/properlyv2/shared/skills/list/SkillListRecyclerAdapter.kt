/*
 * Shows a searchable list of skills as rows of item_skill_detailed, accepting display items that
 * are either SkillData or Skill and turning a Skill into SkillData before binding. refresh
 * replaces the master list and then runs the base class filter, and the base class compares old
 * and new lists through SkillDiffCallback. Each bound row shows the title, a pluralised step
 * count, a completion icon unless ignoreCompletion is set, and an actions button only when actions
 * is true. Clicks reach the caller through the SkillListClickListener given to the constructor,
 * which each view holder wires in bind.
 */
package com.obrilix.properlyv2.shared.skills.list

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
import com.obrilix.properlyv2.owner.search.ListItemClickListener
import com.obrilix.properlyv2.owner.search.SearchViewHolder
import com.obrilix.properlyv2.owner.search.Searchable

class SkillListRecyclerAdapter(
        private val context: Context?,
        private val skillListClickListener: SkillListClickListener?,
        private val actions: Boolean = false,
        private val ignoreCompletion: Boolean = false) : AbstractSearchRecyclerAdapter(context, R.layout.item_skill_detailed, null), ListItemClickListener {

    init {
        // The adapter registers itself as the base class click listener, but its onItemClick is
        // empty, so row clicks reach callers only through the handlers set in
        // CustomViewHolder.bind.
        setClickListener(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        // Create a new view.
        return CustomViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_skill_detailed, parent, false))
    }

    override fun onBindViewHolder(holder: SearchViewHolder, position: Int) {
        // Get element from your dataset at this position and replace the contents of the view
        // with that element

        //Below is how the viewholder view information should be set
        if (holder is CustomViewHolder) {
            // Display items may be either type; an item that is neither SkillData nor Skill fails
            // the cast and throws.
            val skill = if (mDisplayList[position] is SkillData) mDisplayList[position] as SkillData
                        else (mDisplayList[position] as Skill).toSkillData()
            holder.txtSkillTitle!!.text = skill.skillTitle
            // getQuantityText picks the plural form by stepCount, so 1 takes the singular form of
            // R.plurals.step and 3 the plural one; context must be non-null here or the call
            // throws.
            holder.txtSkillDetails!!.text = "${skill.stepCount}  ${context!!.resources.getQuantityText(R.plurals.step, skill.stepCount)}"
            holder.imgSkillCompletion!!.visibility = if (skill.completed && !ignoreCompletion) View.VISIBLE else View.GONE
            // Visibility is set before bind because bind attaches the action click handler only
            // when this button is already visible.
            holder.btnSkillActions!!.visibility = if (actions) View.VISIBLE else View.GONE
            holder.chkSelect!!.visibility = View.GONE
            holder.bind(skill, skillListClickListener)
        }
    }

    override fun refresh(filterString: String?, newList: List<Searchable>?) {
        this.mFilterString = filterString ?: ""
        mMainList.clear()
        // A null newList leaves the master list empty; the filter below then works on whatever was
        // just assigned.
        newList?.let { mMainList.addAll(newList) }
        //This should the last thing after assigning
        this.filter.filter(filterString)
    }

    override fun getDiffCallback(oldList: List<Searchable>, newList: List<Searchable>): AbstractDiffCallback {
        return SkillDiffCallback(oldList, newList)
    }

    class CustomViewHolder(view: View) : SearchViewHolder(view) {
        var txtSkillTitle: TextView? = view.findViewById(R.id.txtSkillTitle)
        var txtSkillDetails: TextView? = view.findViewById(R.id.txtSkillDetails)
        var btnSkillActions: ImageButton? = view.findViewById(R.id.btnSkillOptions)
        var imgSkillCompletion: ImageView? = view.findViewById(R.id.imgSkillCompletion)
        var chkSelect: CheckBox? = view.findViewById(R.id.chkSelect)

        init {
            // The checkbox is hidden here and again on every bind, so this adapter never shows it.
            chkSelect!!.visibility = View.GONE
        }

        /**
         * Handlers are attached only when a listener is given; the action button gets one only if
         * onBindViewHolder made it visible first.
         */
        fun bind(skillData: SkillData?, listener: SkillListClickListener?) {
            listener?.let {
                itemView.setOnClickListener { listener.onItemClick(skillData!!) }
                if (btnSkillActions!!.visibility == View.VISIBLE) btnSkillActions!!.setOnClickListener { listener.onActionClick(skillData!!) }
            }
        }
    }

    /**
     * Required by ListItemClickListener and does nothing.
     */
    override fun onItemClick(view: View?, objectId: String?, extra: String?){

    }

}
