/*
 * Feeds a RecyclerView with skill rows that can be collapsed to the first few items or expanded to
 * the whole list. The adapter keeps its own list, filled by refresh. getItemCount picks the
 * visible count from the expansion flag and the compressed limit. Each row's completion icon
 * follows one of three display modes, and a click passes that row's SkillData to an optional
 * listener.
 */
package com.obrilix.properlyv2.shared.skills

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.model.data.SkillData
import com.obrilix.properlyv2.shared.skills.list.SkillListClickListener

class SkillDataRecyclerAdapter :
    RecyclerView.Adapter<SkillDataRecyclerAdapter.CustomViewHolder> {
    /**
     * Number of rows shown while collapsed. It applies only when the list holds more items than
     * this.
     */
    private var compressedLimit = 2
    private var expanded = false
    /**
     * Owned copy: refresh clears it and copies the caller's items in, so later edits to the
     * caller's list show only after refresh is called again.
     */
    private var list =  ArrayList<SkillData>()

    private var skillListClickListener: SkillListClickListener? = null

    /**
     * FORCE shows the completion icon on every row, SHOW only on completed skills, and IGNORE on
     * none.
     */
    enum class SkillCompletedSate {
        IGNORE,
        FORCE,
        SHOW
    }

    private var skillCompletedSate: SkillCompletedSate = SkillCompletedSate.FORCE

    constructor(
        completedSkills: ArrayList<SkillData>,
        completedState: SkillCompletedSate,
        skillListClickListener: SkillListClickListener?
    ) {
        skillCompletedSate = completedState

        this.skillListClickListener = skillListClickListener
        refresh(completedSkills)
    }

    constructor(completedSkills: ArrayList<SkillData>, completedState: SkillCompletedSate)
            : this(completedSkills, completedState, null)

    constructor(completedSkills: ArrayList<SkillData>, skillListClickListener: SkillListClickListener?)
            : this(completedSkills, SkillCompletedSate.FORCE, skillListClickListener)

    constructor(completedSkills: ArrayList<SkillData>)
            : this(completedSkills, SkillCompletedSate.FORCE, null)

    override fun getItemCount(): Int {
        // With limit 2, a 5-item list shows 2 rows collapsed and 5 expanded. A 2-item list cannot
        // expand and shows 2 either way, so position never goes past the list.
        return if (expanded || !canExpand()) {
            list.size
        } else {
            compressedLimit
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_skill_simple, parent, false)
        return CustomViewHolder(view)
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        val data = list[position]

        holder.txtSkillTitle!!.text = data.skillTitle
        holder.imgSkillCompletion!!.visibility = skillCompletionVisibility(data)
        holder.setClickListener(data, skillListClickListener)
    }

    fun canExpand(): Boolean {
        return list.size > compressedLimit
    }

    fun isExpanded(): Boolean {
        return expanded
    }

    fun toggleExpansion() {
        expanded = !expanded
        // A full refresh is needed because the item count itself changes. When canExpand is false
        // the flag still flips but the count stays the same.
        notifyDataSetChanged()
    }

    class CustomViewHolder(private val mView: View) : RecyclerView.ViewHolder(mView) {
        var txtSkillTitle: TextView? = null
        var imgSkillCompletion: ImageView? = null

        init {
            txtSkillTitle = mView.findViewById(R.id.txtSkillTitle)
            imgSkillCompletion = mView.findViewById(R.id.imgSkillCompletion)
            imgSkillCompletion!!.visibility = View.VISIBLE
        }

        fun setClickListener(skillData: SkillData, listener: SkillListClickListener?) {
            // This runs on every bind, so a recycled view reports the skill it now shows.
            mView.setOnClickListener { listener?.onItemClick(skillData) }
        }
    }

    private fun skillCompletionVisibility(skillData: SkillData): Int {
        if (skillCompletedSate == SkillCompletedSate.FORCE) {
            return View.VISIBLE
        } else if (skillCompletedSate != SkillCompletedSate.IGNORE && skillData.completed) {
            return View.VISIBLE
        }

        return View.GONE
    }

    fun setCompressedLimit(limit: Int) {
        // Does not notify the view. The new limit appears only after refresh or toggleExpansion.
        this.compressedLimit = limit
    }

    fun refresh(newList: ArrayList<SkillData>) {
        list.clear()
        list.addAll(newList)
        notifyDataSetChanged()
    }
}
