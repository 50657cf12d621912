/*
 * Room read queries over the job table. Most return LiveData that re-emits whenever the table
 * changes, and two are plain blocking calls for code off the main thread. The filters key on
 * propertyId, the NEW status, the deleted flag and a missing requestId.
 */
package com.obrilix.properlyv2.model.datalayer.sqllite.daos

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import com.obrilix.properlyv2.model.Job

@Dao
interface JobDao: BaseDao<Job> {

    @Query("SELECT * FROM job WHERE objectId = :jobId LIMIT 1")
    fun getJobByIdSync(jobId: String): LiveData<Job>

    /**
     * This blocking variant returns null when no row matches, and Room rejects it on the main
     * thread unless the database is configured otherwise.
     */
    @Query("SELECT * FROM job WHERE objectId = :jobId LIMIT 1")
    fun getJobById(jobId: String): Job?

    @Query("SELECT * FROM job WHERE propertyId = :propertyId ORDER BY updatedAt DESC")
    fun getJobListByPropertySync(propertyId: String): LiveData<List<Job>>?

    @Query("SELECT COUNT(objectId) FROM job WHERE propertyId = :propertyId AND status = 'NEW'")
    fun getJobCountByProperty(propertyId: String): LiveData<Int>

    /**
     * Includes soft-deleted rows, unlike getIndependentJobList.
     */
    @Query("SELECT * FROM job ORDER BY updatedAt DESC")
    fun getJobsSync(): LiveData<List<Job>>

    @Query("SELECT COUNT(objectId) FROM job")
    fun getJobsCount(): LiveData<Int>

    @Query("SELECT * FROM job WHERE deleted = 1 ORDER BY updatedAt DESC")
    fun getDeletedJobListSync(): LiveData<List<Job>>

    @Query("SELECT * FROM job WHERE status = 'NEW' ORDER BY updatedAt DESC")
    fun getPublishedJobList(): LiveData<List<Job>>

    /**
     * A job counts as independent when it has no requestId, and deleted rows are excluded.
     */
    @Query("SELECT * FROM job WHERE requestId IS NULL AND deleted = 0 ORDER BY updatedAt DESC")
    fun getIndependentJobList(): LiveData<List<Job>>

    @Query("SELECT * FROM job WHERE propertyId = :propertyId AND status = 'NEW' ORDER BY updatedAt DESC")
    fun getAssignableJobListByPropertySync(propertyId: String): LiveData<List<Job>>?

    @Query("SELECT COUNT(*) FROM job WHERE propertyId = :propertyId AND status = 'NEW'")
    fun getAssignableJobListByPropertyCount(propertyId: String): Int

}
