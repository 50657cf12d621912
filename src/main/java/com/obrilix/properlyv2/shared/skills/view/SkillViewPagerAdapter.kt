/*
 * Maps a skill onto pager pages: an optional description page first, one page per step, and a
 * trailing completion page when the skill is incomplete and editable. refreshData recomputes the
 * page count and whether a description page exists, then notifies the pager. getItem uses both
 * values to pick the fragment type and to shift the step index.
 */
package com.obrilix.properlyv2.shared.skills.view

import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.obrilix.properlyv2.model.Skill

internal class SkillViewPagerAdapter(fragmentManager: FragmentManager, private var mSkill: Skill) :
        FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var mCount = 0
    private var hasDescription = false
    private var editable = true

    init {
        refreshData(mSkill)
    }

    override fun getItem(position: Int): Fragment {
        // Example: with a description, 3 steps and an incomplete editable skill, there are 5
        // pages. Page 0 is the description, pages 1 to 3 are steps 0 to 2, and page 4 is
        // completion.
        return if (!mSkill.isComplete && editable && position == mCount - 1){
            SkillCompletionStepFragment.newInstance(mSkill.skillId)
        } else {
            if (hasDescription) {
                if (position == 0) {
                    SkillDescriptionFragment.newInstance(mSkill.skillId)
                } else {
                    SkillStepFragment.newInstance(position - 1, mSkill.skillId, editable)
                }
            } else
                SkillStepFragment.newInstance(position, mSkill.skillId, editable)
        }
    }

    override fun getCount(): Int {
        return mCount
    }

    fun setEditable(editable: Boolean) {
        this.editable = editable
    }

    /**
     * Any change to description, step count or completion state takes effect only after this call.
     */
    fun refreshData(skill: Skill) {
        mSkill = skill
        mCount = generateCount()
        notifyDataSetChanged()
    }

    private fun generateCount(): Int {
        var count: Int
        // hasDescription is set here as a side effect, and getItem relies on it.
        hasDescription = !TextUtils.isEmpty(mSkill.description)
        count = if (hasDescription) {
            mSkill.stepCount + 1
        } else {
            mSkill.stepCount
        }
        // Adds one page for the completion screen, e.g. 3 steps with no description gives 4 pages.
        if (!mSkill.isComplete && editable) {
            count++
        }
        return count
    }
}
