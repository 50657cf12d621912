/*
 * Room access to job requests: observable lists filtered by status and by caller-supplied time
 * cutoffs, lookups of unsynced changes, table-wide maintenance, and a transactional update that
 * reads the stored row before writing. Each cutoff is a Long compared directly against a stored
 * date column.
 */
package com.obrilix.properlyv2.model.datalayer.sqllite.daos

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.obrilix.properlyv2.model.JobRequest
import java.util.Date

@Dao
interface RequestDao: BaseDao<JobRequest> {

    @Query("SELECT * FROM request WHERE objectId = :objectId LIMIT 1")
    fun getRequestSync(objectId: String): LiveData<JobRequest>

    @Query("SELECT * FROM request WHERE objectId = :objectId LIMIT 1")
    fun getRequest(objectId: String): JobRequest?

    @Query("SELECT * FROM request WHERE hasUnsyncedChanges = 1")
    fun getRequestsWithUnsyncedMutations(): List<JobRequest>

    @Query("SELECT * FROM request WHERE hasUnsyncedChanges = 1")
    fun getRequestsWithUnsyncedMutationsLive(): LiveData<List<JobRequest>>

    /**
     * Keeps NEW requests assigned strictly before the cutoff, with the most recent assignment
     * first.
     */
    @Query("SELECT * FROM request WHERE status = 'NEW' AND deleted = 0 AND assignedOn < :sevenDaysAgo ORDER BY assignedOn DESC")
    fun getNewRequestListSync(sevenDaysAgo: Long): LiveData<List<JobRequest>>

    /**
     * Both cutoffs must pass, and a NULL completedOn makes its comparison NULL, so requests that
     * were never completed are left out.
     */
    @Query("SELECT * FROM request WHERE status = 'ACCEPTED' AND deleted = 0 AND acceptedCancelledDeclinedOn < :fifteenMinutesBeforeNow AND completedOn < :sevenDaysAgo ORDER BY acceptedCancelledDeclinedOn DESC")
    fun getAcceptedRequestListSync(fifteenMinutesBeforeNow: Long, sevenDaysAgo: Long): LiveData<List<JobRequest>>

    /**
     * Matches every non-deleted DECLINED request, with the newest declinedOn first.
     */
    @Query("SELECT * FROM request WHERE status = 'DECLINED' AND deleted = 0 ORDER BY declinedOn DESC")
    fun getHistoryRequestListSync(sevenDaysAgo: Long): LiveData<List<JobRequest>>

    /**
     * The status and deleted conditions hold for both cutoffs: a row completed before the second
     * cutoff matches only when it is also DECLINED or CANCELLED and not deleted.
     */
    @Query("SELECT * FROM request WHERE (status = 'DECLINED' OR status = 'CANCELLED') AND deleted = 0 AND (acceptedCancelledDeclinedOn < :fifteenMinutesBeforeNow OR (completedOn IS NOT NULL AND completedOn < :sevenDaysAgo)) ORDER BY acceptedCancelledDeclinedOn DESC")
    fun getCurrentRequestListSync(fifteenMinutesBeforeNow: Long, sevenDaysAgo: Long): LiveData<List<JobRequest>>

    /**
     * MAX over an empty table yields SQL NULL.
     */
    @Query("SELECT MAX(updatedAt) FROM request")
    fun getLastUpdatedAt(): LiveData<Date>

    @Query("DELETE FROM request")
    fun nukeTable()

    /**
     * The read and the update run in one transaction, so no other write can land between them.
     */
    @Transaction
    fun updateJobRequest(jobRequest: JobRequest) {
        val old = getRequest(jobRequest.objectId)
        // With no stored row there is nothing to merge, and the update that follows matches no
        // row.
        if (old != null) {
            // Keeps the stored photo when the incoming object has none, and this changes the
            // caller's jobRequest object itself.
            if (jobRequest.sellerCompanyPhoto.isNullOrEmpty() && !old.sellerCompanyPhoto.isNullOrEmpty()) {
                jobRequest.sellerCompanyPhoto = old.sellerCompanyPhoto
            }
        }
        update(jobRequest)
    }

}
