/*
 * Room queries for properties as LiveData, plus one blocking lookup. The list queries hide
 * soft-deleted rows and put the newest createdAt first, and the non-sample variants also hide rows
 * flagged isSample.
 */
package com.obrilix.properlyv2.model.datalayer.sqllite.daos

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import com.obrilix.properlyv2.model.Property

@Dao
interface PropertyDao: BaseDao<Property> {

    @Query("SELECT * FROM property WHERE deleted = 0 and isSample = 0 ORDER BY createdAt DESC")
    fun getNonSamplePropertiesSync(): LiveData<List<Property>>

    @Query("SELECT COUNT(*) FROM property WHERE deleted = 0 and isSample = 0 ORDER BY createdAt DESC")
    fun getNonSamplePropertiesCountSync(): LiveData<Int>

    @Query("SELECT * FROM property WHERE objectId = :propertyId LIMIT 1")
    fun getPropertyByIdSync(propertyId: String): LiveData<Property>

    /**
     * Runs on the calling thread and returns null when no property has that objectId.
     */
    @Query("SELECT * FROM property WHERE objectId = :propertyId LIMIT 1")
    fun getPropertyById(propertyId: String): Property?

    @Query("SELECT * FROM property WHERE deleted = 0 ORDER BY createdAt DESC")
    fun getPropertiesSync(): LiveData<List<Property>>
}
