/*
 * Skill row and action click callbacks; empty defaults let implementers override only one.
 */
package com.obrilix.properlyv2.shared.skills.list

import com.obrilix.properlyv2.model.data.SkillData

interface SkillListClickListener {

    fun onItemClick(skillData: SkillData) {}

    fun onActionClick(skillData: SkillData) {}

}
