/*
 * Keeps the local contact list in step with the Parse backend and also holds suggested cleaners
 * and the user's current contact selection. Contacts are read as LiveData from the database DAO.
 * loadContactList asks the backend only for contacts updated after a stored sync date. It writes
 * them to the database on a worker thread, moves the date forward in shared preferences, and then
 * notifies observers on the main thread. Suggested cleaners come from a Parse cloud function and
 * completed skills come from a GraphQL service. getInstance must wire the DAO, handler and
 * preferences before any other call, because every method dereferences them with !!.
 */
package com.obrilix.properlyv2.model.datalayer

import android.os.Handler
import android.os.Looper
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.lifecycle.LiveData
import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.obrilix.properlyv2.classes.App
import com.obrilix.properlyv2.classes.misc.CheckNetwork
import com.obrilix.properlyv2.classes.misc.CrashlyticsHandler
import com.obrilix.properlyv2.classes.misc.StringParserOBJ
import com.obrilix.properlyv2.classes.misc.observeOnce
import com.obrilix.properlyv2.cloud.graphql.GQSkillService
import com.obrilix.properlyv2.domain.wrapper.parseGQCompletedSkill
import com.obrilix.properlyv2.model.Contact
import com.obrilix.properlyv2.model.ContactParse
import com.obrilix.properlyv2.model.ObserverData
import com.obrilix.properlyv2.model.Profile
import com.obrilix.properlyv2.model.data.SkillData
import com.obrilix.properlyv2.model.datalayer.sqllite.AppDatabase
import com.obrilix.properlyv2.model.datalayer.sqllite.DBSaveCallback
import com.obrilix.properlyv2.model.datalayer.sqllite.HelperCallback
import com.obrilix.properlyv2.model.datalayer.sqllite.daos.ContactDao
import com.google.android.gms.maps.model.LatLng
import com.parse.FindCallback
import com.parse.FunctionCallback
import com.parse.GetCallback
import com.parse.ParseCloud
import com.calravan.api.graphql.GetCompletedSkillsQuery
import java.util.Date
import java.util.Observable

/**
 * Single shared instance, reached through `getInstance()`. Observers get ObserverData after each
 * contact or suggestion load.
 */
open class ContactDataHandler private constructor() : Observable() {

    private var contactDao: ContactDao? = null
    /**
     * Newest updatedAt seen among backend contacts, saved under CONTACTS_DATE. It is the lower
     * bound of the incremental query, and Date(0) means fetch everything.
     */
    private var contactDateSync: Date? = null
    /**
     * LiveData fetched lazily from the DAO. clearList and reset drop it, so the next access asks
     * the DAO for a new one.
     */
    private var contactListSync: LiveData<List<Contact>>? = null
    /**
     * Created by loadDeletedContacts and searched before the live list by getContactById.
     */
    private var deletedContactListSync: LiveData<List<Contact>>? = null
    /**
     * True while the suggested-cleaners call is pending. The offline branch of loadContactList
     * reports its negation as the first ObserverData flag.
     */
    private var suggestionsLoading: Boolean = false
    private var sharedPreferences: SharedPreferences? = null
    /**
     * Main-looper handler used to post observer notifications from the worker thread in
     * processBackendContacts.
     */
    private var handler: Handler? = null
    open var suggestedCleaners: List<Profile> = ArrayList()
    var selectedContacts = ArrayList<Contact>()
        private set

    open fun getContactListSync(): LiveData<List<Contact>> {
        if (contactListSync == null){
            contactListSync = contactDao!!.getContactListSync()
        }
        return contactListSync!!
    }

    /**
     * Subscribes once with an empty observer, purely for the side effect of the subscription. The
     * synchronous readers below only see whatever value the LiveData currently holds.
     */
    open fun populateContactListSync() {
        getContactListSync().observeOnce {  }
    }

    /**
     * Reads the current value without observing. It returns 0 until a value has been delivered,
     * for example right after the LiveData is first created.
     */
    open val contactListSize: Int get() {
        if(contactListSync == null){
            contactListSync = contactDao!!.getContactListSync()
        }
        return if(contactListSync!!.value !=null) contactListSync!!.value!!.size else 0
    }

    fun clearList(){
        contactListSync = null
    }

    /**
     * updateDates restores contactDateSync from preferences when a date is stored, so reset does
     * not discard the persisted sync point.
     */
    fun reset(){
        contactListSync = null
        suggestedCleaners = ArrayList()
        suggestionsLoading = false
        selectedContacts = ArrayList()
        contactDateSync = null
        updateDates()
    }

    /**
     * Linear scan of the last loaded suggestions. It returns null when they are not loaded or the
     * id is absent.
     */
    fun getSuggestedCleanerById(profileId: String): Profile?{
        suggestedCleaners.forEach {
            if(it.objectId == profileId) return it
        }
        return null
    }

    fun loadSuggestedCleaners(currentLocation: LatLng?, callback: HelperCallback<List<Profile>>){
        suggestionsLoading = true
        val parameters = HashMap<String, Any?>()
        // Without a location the cloud function receives an empty parameter map.
        if (currentLocation != null){
            parameters["latitude"] = currentLocation.latitude
            parameters["longitude"] = currentLocation.longitude
        }
        ParseCloud.callFunctionInBackground("getSuggestedCleaners", parameters,
            FunctionCallback<List<Profile>> { suggestions, e ->
                suggestedCleaners = if (e == null && suggestions != null) {
                    suggestions
                } else {
                    ArrayList()
                }
                suggestionsLoading = false
                callback.ready(suggestedCleaners)
                setChanged()
                notifyObservers(ObserverData(true, true, suggestions?.size ?: 0))
            })
    }

    /**
     * On first launch nothing is stored, so Date(0) is saved and used, and the first backend query
     * asks for every contact with updatedAt after the epoch.
     */
    private fun updateDates() {
        val s = sharedPreferences!!.getString(CONTACTS_DATE,"")
        if(s!=null && s.isNotEmpty()){
            contactDateSync =(StringParserOBJ.stringToObject(s) as Date)
        } else {
            val eD = sharedPreferences!!.edit()
            contactDateSync = Date(0)
            eD.putString(CONTACTS_DATE, StringParserOBJ.objectToString(contactDateSync!!))
            eD.apply()
        }
    }

    open fun getContactById(objectId: String?): Contact? {
        if(objectId == null) return null
        // The deleted list is checked first, so an id found in both lists returns the deleted
        // copy. Only values already delivered are searched, otherwise the result is null.
        if(deletedContactListSync != null && deletedContactListSync!!.value != null){
            for(contact in deletedContactListSync!!.value!!){
                if(contact.objectId == objectId) return contact
            }
        }
        if( contactListSync != null && contactListSync!!.value != null){
            for(contact in contactListSync!!.value!!){
                if(contact.objectId == objectId) return contact
            }
        }
        return null
    }

    fun getContactSync(objectId: String): LiveData<Contact>{
        return contactDao!!.getContactSync(objectId)
    }

    fun loadContactList(){
        // After the first call this does nothing, because the deleted LiveData is already cached.
        loadDeletedContacts()
        if(CheckNetwork.checkInternet(App.getMainContext())) {
            loadBackendContactList()
        }else{
            // When offline, observers are told at once that the load finished, with no count.
            setChanged()
            notifyObservers(ObserverData(!suggestionsLoading, true))
        }
    }

    /**
     * Runs the insert off the main thread. The callback runs on the main thread. On failure the
     * error is logged and the callback gets the exception.
     */
    fun pinContactInBackground(contact: Contact, saveCallback: DBSaveCallback?){
        object : Thread() {
            override fun run() {
                try{
                    contactDao!!.insert(contact)
                    saveCallback?.let {
                        Handler(Looper.getMainLooper()).post {
                            it.done(null)
                        }
                    }
                } catch (ex: Exception) {
                    Log.d("Caught Exception", ""+ex.message+ex.stackTrace)
                    CrashlyticsHandler.logException("DBWrapper Pin contact in background" , ex.message+ Log.getStackTraceString(ex))
                    saveCallback?.let {
                        Handler(Looper.getMainLooper()).post {
                            it.done(ex)
                        }
                    }
                }
            }
        }.start()
    }

    internal fun loadDeletedContacts(){
        if(deletedContactListSync == null){
            deletedContactListSync = contactDao!!.getDeletedContactListSync()
        }
    }

    /**
     * Example: with contactDateSync at 09:00 and contacts updated at 10:00 and 10:05, the date
     * becomes 10:05. It is persisted after insertAll, and the next query asks for updatedAt after
     * 10:05.
     */
    private fun processBackendContacts(parseObjects: List<ContactParse>){
        object : Thread() {
            override fun run() {
                val contactList = ArrayList<Contact>()
                parseObjects.forEach {
                    contactList.add(Contact(it))
                    if(it.updatedAt.after(contactDateSync)) contactDateSync = it.updatedAt
                }
                contactDao!!.insertAll(contactList)
                val eD = sharedPreferences!!.edit()
                eD.putString(CONTACTS_DATE, StringParserOBJ.objectToString(contactDateSync!!))
                eD.apply()
                // notifyObservers is posted to the main looper, so observers run on the main
                // thread even though this code runs on a worker.
                handler!!.post {
                    setChanged()
                    notifyObservers(ObserverData(true, true, parseObjects.size))
                }
            }
        }.start()
    }

    private fun loadBackendContactList(){
        val query = ContactParse.getQuery()
        if (contactDateSync != null) query.whereGreaterThan("updatedAt", contactDateSync!!)
        // Results come in ascending order and the date advances to the newest one. When more than
        // 1000 contacts changed, a later loadContactList call continues after the last contact of
        // this batch.
        query.orderByAscending("updatedAt")
        query.limit = 1000
        query.findInBackground(FindCallback { parseObjects, e ->
            if(e==null)
                processBackendContacts(parseObjects)
            else{
                // On query failure observers are still notified, without a count, so waiting
                // screens can finish.
                setChanged()
                notifyObservers(ObserverData(true, true))
            }
        })
    }

    /**
     * Changes only the in-memory date, so the next backend load fetches all contacts. The stored
     * preference is overwritten once that load is processed.
     */
    fun resetDate(){
        contactDateSync = Date(0)
    }

    open fun getProfileAsync(userId: String?, helperCallback: HelperCallback<Profile>){
        // A null or empty id answers null at once without a backend call.
        if(userId == null || userId.isEmpty()){
            helperCallback.ready(null)
            return
        }
        val profile = Profile.createWithoutData(Profile::class.java, userId)
        // When the pointer already carries fetched data with userData, the callback runs
        // immediately. Otherwise it receives the fetch result, and the fetch error is ignored.
        if (profile.isDataAvailable && profile.userData != null){
            helperCallback.ready(profile)
        }else{
            profile.fetchInBackground(GetCallback<Profile?> { profile, _ -> helperCallback.ready(profile) })
        }
    }

    open fun getCompletedSkillsUser(userId: String, helperCallback: HelperCallback<ArrayList<SkillData>>){
        GQSkillService.fetchCompletedSkillsUser(userId, object: ApolloCall.Callback<GetCompletedSkillsQuery.Data>() {
            override fun onResponse(response: Response<GetCompletedSkillsQuery.Data>) {
                // GraphQL errors and transport failures both give the callback null. Null entries
                // in completedSkills are skipped.
                if (response.hasErrors()){
                    helperCallback.ready(null)
                }else{
                    val skills = ArrayList<SkillData>()
                    for (skill in response.data!!.completedSkills!!){
                        if (skill != null) {
                            skills.add(parseGQCompletedSkill(skill))
                        }
                    }
                    helperCallback.ready(skills)
                }
            }
            override fun onFailure(e: ApolloException) {
                //handle error on failure
                helperCallback.ready(null)
            }
        })
    }

    open fun selectContact(contact: Contact?) {
        // The contains check keeps selectedContacts free of duplicates under Contact equality.
        if(contact != null && !selectedContacts.contains(contact)){
            selectedContacts.add(contact)
        }
    }

    fun selectContactsByUserId(userIds: ArrayList<String>?) {
        if(userIds!=null)
            for (userId in userIds){
                // Nothing is selected while the live list has no value. Contacts are matched by
                // userData.userId, not objectId.
                if(contactListSync?.value == null) continue
                for (contact in contactListSync!!.value!!){
                    if(userId == contact.userData.userId) selectContact(contact)
                }
            }
    }

    fun selectContact(contactObjectId: String){
        // Because lookup goes through getContactById, deleted contacts can be selected, and an
        // unknown id selects nothing.
        val contact = getContactById(contactObjectId)
        selectContact(contact)
    }

    fun deselectContact(contactId: String){
        val contact = getContactById(contactId)
        // An id that resolves to no contact is ignored.
        if(contact != null)
            selectedContacts.remove(contact)
    }

    fun clearSelectedContacts() {
        selectedContacts.clear()
    }

    companion object {

        private val CONTACTS_DATE = "contacts_date"

        private var mInstance: ContactDataHandler? = null

        fun getInstance(): ContactDataHandler {
                // The first call builds the instance. updateDates must run last, because it
                // dereferences sharedPreferences, which is set just before it.
                if (mInstance == null) {
                    mInstance = ContactDataHandler()
                    mInstance!!.contactDao = AppDatabase.getDatabase(App.getCurrentContext()).contactDao()
                    mInstance!!.handler = Handler(Looper.getMainLooper())
                    mInstance!!.sharedPreferences = App.getMainContext().getSharedPreferences("settings", Context.MODE_PRIVATE)
                    mInstance!!.updateDates()
                }
                return mInstance!!
            }
    }
}
