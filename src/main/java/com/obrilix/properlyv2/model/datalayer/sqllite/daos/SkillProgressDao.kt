/*
 * Observable reads of skillProgress rows, either listed by title in descending order or fetched by
 * objectId, with writes inherited from BaseDao.
 */
package com.obrilix.properlyv2.model.datalayer.sqllite.daos

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import com.obrilix.properlyv2.model.subclasses.SkillProgress

@Dao
interface SkillProgressDao: BaseDao<SkillProgress> {
    @Query("SELECT * FROM skillProgress ORDER BY title DESC")
    fun getSkills(): LiveData<List<SkillProgress>>

    @Query("SELECT * FROM skillProgress WHERE objectId = :skillId")
    fun getSkillById(skillId: String): LiveData<SkillProgress>
}
