/*
 * Room queries that read contacts as LiveData, split by the deleted flag, with a single-contact
 * lookup by objectId.
 */
package com.obrilix.properlyv2.model.datalayer.sqllite.daos

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import com.obrilix.properlyv2.model.Contact

@Dao
interface ContactDao: BaseDao<Contact> {

    /**
     * Sorts on the lowercased joined last and first names, so Smith, Ann sorts by the key
     * smithann; if either name part is NULL the key is NULL, and SQLite sorts NULL first.
     */
    @Query("SELECT * FROM contact WHERE deleted = 0 ORDER BY lower(lastName || firstName)")
    fun getContactListSync(): LiveData<List<Contact>>

    @Query("SELECT * FROM contact WHERE deleted = 1")
    fun getDeletedContactListSync(): LiveData<List<Contact>>

    @Query("SELECT * FROM contact WHERE objectId = :contactId LIMIT 1")
    fun getContactSync(contactId: String): LiveData<Contact>

}
