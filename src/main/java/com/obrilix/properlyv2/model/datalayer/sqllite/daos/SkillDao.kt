/*
 * Skills are written as SkillContent through the inherited operations and read back as Skill from
 * the skill table, all as LiveData.
 */
package com.obrilix.properlyv2.model.datalayer.sqllite.daos

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import com.obrilix.properlyv2.model.Skill
import com.obrilix.properlyv2.model.subclasses.SkillContent
import java.util.ArrayList

@Dao
interface SkillDao: BaseDao<SkillContent> {

    @Query("SELECT * FROM skill ORDER BY title DESC")
    fun getSkills(): LiveData<List<Skill>>

    @Query("SELECT * FROM skill WHERE objectId = :skillId")
    fun getSkillById(skillId: String): LiveData<Skill>

    /**
     * Room expands the list into one bind argument per id, so an empty list matches nothing.
     */
    @Query("SELECT * FROM skill WHERE objectId IN (:skillIds)")
    fun getSkillsByIds(skillIds: ArrayList<String>): LiveData<List<Skill>>

    @Query("DELETE FROM skill")
    fun deleteSkills()
}
