/*
 * Shared Room write operations that each entity DAO inherits, so insert, bulk insert and update
 * are declared once per entity type.
 */
package com.obrilix.properlyv2.model.datalayer.sqllite.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

@Dao
interface BaseDao<in T: Any> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: T)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(entities: List<@JvmSuppressWildcards T>)

    @Update
    fun update(entity: T)
}
