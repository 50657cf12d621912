package com.obrilix.properlyv2.model.datalayer

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import androidx.lifecycle.LiveData

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.App
import com.obrilix.properlyv2.classes.misc.CheckNetwork
import com.obrilix.properlyv2.classes.misc.ErrorMessageHandler
import com.obrilix.properlyv2.classes.misc.StringParserOBJ
import com.obrilix.properlyv2.cloud.graphql.GQPropertyService
import com.obrilix.properlyv2.domain.wrapper.parseiCalSetting
import com.obrilix.properlyv2.model.ObserverData
import com.obrilix.properlyv2.model.Property
import com.obrilix.properlyv2.model.PropertyParse
import com.obrilix.properlyv2.model.data.PropertyData
import com.obrilix.properlyv2.model.datalayer.sqllite.APICallback
import com.obrilix.properlyv2.model.datalayer.sqllite.AppDatabase
import com.obrilix.properlyv2.model.datalayer.sqllite.HelperCallback
import com.obrilix.properlyv2.model.datalayer.sqllite.daos.PropertyDao
import com.obrilix.properlyv2.model.subclasses.ICalSetting
import com.obrilix.properlyv2.owner.property.merge.PropertyMergeValidator
import com.calravan.api.graphql.ICalAdaptorSettingsCreateMutation
import com.calravan.api.graphql.ICalAdaptorSettingsDeleteMutation
import com.calravan.api.graphql.ICalAdaptorSettingsQuery
import com.calravan.api.graphql.ICalAdaptorSettingsUpdateMutation
import com.calravan.api.graphql.UpdatedPropertyDetailsByJobIdQuery
import com.calravan.api.graphql.type.RoleType

import java.io.Serializable
import java.util.Date
import java.util.Observable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Process-wide singleton that is also an Observable. Observers receive ObserverData(true, true,
 * count) after database emissions and after each backend load attempt.
 */
class PropertyDataHandler private constructor(): Observable() {

    companion object {

        @SuppressLint("StaticFieldLeak")
        private var mInstance: PropertyDataHandler? = null

        // ============================== Fields =============================== //

        private val PROPERTY_DATE = "property_date"

        // ======================== Public Properties ========================= //

        fun getInstance(): PropertyDataHandler {
            // The order below matters. propertyDao must exist before syncPropertyList()
            // dereferences it, and sharedPreferences before updateDates() does. This check is not
            // synchronized.
            if(mInstance == null){

                // Initialize handler instance
                mInstance = PropertyDataHandler()
                // Bound to the main looper, so everything posted through handler runs on the main
                // thread.
                mInstance!!.handler = Handler(Looper.getMainLooper())

                // Property Dao initialization
                mInstance!!.propertyDao = AppDatabase.getDatabase(App.getCurrentContext()).propertyDao()

                // Initialize list values
                mInstance!!.syncPropertyList()

                // Properties shared preferences
                mInstance!!.sharedPreferences = App.getMainContext().getSharedPreferences("settings", Context.MODE_PRIVATE)

                // Initialise the update date for property loading
                mInstance!!.updateDates()

            }
            return mInstance!!
        }
    }

    // =========================== Fields ============================ //

    /**
     * Lock for multiThread methods
     */
    private val lock: Any = Any()

    /**
     * List containing all properties
     */
    private var propertyList: MutableList<Property> = ArrayList()
    private var noSamplesPropertyList: MutableList<Property> = ArrayList()
    /**
     * List containing properties avaliable as target of a merge
     */
    private var personalProperties: MutableList<Property> = ArrayList()

    /**
     * Flag of the first property call
     */
    internal var firstCall = false

    /**
     * Date for property load
     */
    private var propertyDateSync: Date? = null


    /**
     * Settings shared preferences
     */
    private var sharedPreferences: SharedPreferences? = null

    /**
     * Auxiliary Handler
     */
    internal var handler: Handler? = null

    /**
     * All the iCal settings of a single target property
     */
    internal var iCalSettingList: MutableList<ICalSetting> = ArrayList()


    /**
     * Flag for avoid multiple services call of property loading
     */
    internal var loadingBackend: Boolean = false

    /**
     * Dao property object in Room database
     */
    private var propertyDao: PropertyDao? = null

    /**
     * List of properties in Room with live data live sync
     */
    private lateinit var propertyListSync: LiveData<List<Property>>


    // ====================== Private Methods ===================== //

    /**
     * Reinitialize Date values
     */
    private fun updateDates() {

        // set loading date
        val dateSet = sharedPreferences!!.getString(PROPERTY_DATE, "")!!
        // No stored date means nothing has been loaded yet. It is seeded with Date(0) so the next
        // load asks for everything with updatedAt after the epoch and applies the first-load
        // filters.
        if (dateSet.isEmpty()) {
            val edit = sharedPreferences!!.edit()
            propertyDateSync = Date(0)
            edit.putString(PROPERTY_DATE, StringParserOBJ.objectToString(propertyDateSync!!))
            edit.apply()
        } else {
            // The stored string was produced by StringParserOBJ.objectToString from a Date, so it
            // is cast back to Date.
            propertyDateSync = StringParserOBJ.stringToObject(dateSet) as Date
        }

    }

    // ====================== Public Methods ===================== //

    /**
     * Returns a propertyList liveData List Sync with local database
     */
    fun getPropertyListSync(): LiveData<List<Property>> {
        // Returns a fresh DAO LiveData on each call, not the propertyListSync instance observed
        // internally.
        return propertyDao!!.getPropertiesSync()
    }

    /**
     * Searches a property in the DB with the given identification
     */
    fun getPropertyById(propertyId: String?): Property? {

        // The in-memory list is checked first. The Room LiveData value is only a fallback and is
        // null until its first emission.
        return if(propertyId == null)
            null
        else {

            // Find property in cached list anf if not exits call for local data
            for(property in propertyList) {
                if(property.objectId == propertyId) {
                    return property
                }
            }

            // Find property in local database (it still loading)
            for(property in propertyListSync.value ?: arrayListOf()) {
                if(property.objectId == propertyId) {
                    return property
                }
            }
            null
        }
    }

    /**
     * Searches a property in local DB with the given id
     */
    fun getPropertyByIdRoom(propertyId: String) : Property? {
        return propertyDao!!.getPropertyById(propertyId)
    }

    /**
     * Searches a property in local DB with the given id with live data sync
     */
    fun getPropertyByIdSync(propertyId: String) : LiveData<Property> {
        return propertyDao!!.getPropertyByIdSync(propertyId)
    }

    /**
     * Start loading properties, first check if the internet service is available
     */
    fun loadPropertyList() {
        // Properties loading
        if (CheckNetwork.checkInternet(App.getMainContext())) {
            loadBackendPropertyList()
        } else {

            // Alert users with disconnected message
            PropertyMergeValidator.getInstance().evaluatePropertyCouples(personalProperties)
            setChanged()
            notifyObservers(ObserverData(true, true, 0))
            Toast.makeText(App.getMainContext(), App.getMainContext().resources.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Saves the backend properties in the local DB and the most recent update date in local storage
     */
    private fun processBackendProperties(list: List<PropertyParse>) {
        // Runs off the main thread. The lock serializes this work with addProperty.
        object : Thread() {
            override fun run() {
                synchronized(lock) {

                    // loop: stop tracking the update date, reorder: new or renamed properties found
                    var loop = false
                    var reorder = false

                    // Track backend data into local storage
                    if (list.isNotEmpty()) {

                        val propertyEntityList = arrayListOf<Property>()

                        for (propertyParse in list) {
                            val property = Property(propertyParse)

                            // add property to local db list
                            propertyEntityList.add(property)

                            // check whether the property is new or renamed
                            val indexOf = propertyList.indexOf(property)
                            // Matching relies on Property equality. Deleted or merged properties
                            // only set merge flags. Unseen or retitled live ones request a
                            // re-sort.
                            if (indexOf == -1) {
                                if (property.isDeleted || property.isMerged) {
                                    setMergeValues(property.isMerged)
                                } else {
                                    reorder = true
                                }
                            } else {
                                if (property.isDeleted || property.isMerged) {
                                    setMergeValues(property.isMerged)
                                } else {
                                    if (property.title != propertyList[indexOf].title) {
                                        reorder = true
                                    }
                                }
                            }
                            // Keeps the newest updatedAt seen. Example: stored 10:00, items at
                            // 09:50 and 10:05 give 10:05. Once propertyDateSync is null (after
                            // reset()), loop stays true. The database update, the date save and
                            // the merge evaluation are then skipped for this batch.
                            if (propertyDateSync != null && !loop) {
                                if (property.updatedAt.after(propertyDateSync)) propertyDateSync =
                                    property.updatedAt
                            } else loop = true
                        }

                        // Refresh local properties list if i reached last call for backend data
                        if(!loop) {

                            // Append items in local database list
                            getInstance().updateProperties(
                                propertyEntityList
                            )

                            // Save reached date for next loading process
                            val edit = sharedPreferences?.edit()
                            // sharedPreferences is assigned in getInstance(); the safe call just
                            // skips saving if it is absent.
                            if (edit != null) {
                                edit.putString(
                                    PROPERTY_DATE,
                                    StringParserOBJ.objectToString(propertyDateSync as Serializable))
                                edit.apply()
                            }

                            // Reorder a new or updated property item
                            if (reorder) sortPropertyList()
                            // Load extra lists
                            else loadExtraPropertyLists()
                        }

                    }

                    // Looks for property merges existence
                    if (!loop) {
                        // Runs even for an empty result, as long as loop stayed false.
                        PropertyMergeValidator.getInstance()
                            .evaluatePropertyCouples(personalProperties)
                    }

                    // Alertar al hilo principal de los cambios
                    DataHandler.getInstance().removeRunningFunction("loadBackendPropertyList")
                    loadingBackend = false
                    handler!!.post {
                        setChanged()
                        notifyObservers(ObserverData(true, true, list.size))
                    }

                }
            }
        }.start()
    }

    /**
     * Gets the properties stored remotely
     */
    private fun loadBackendPropertyList() {
        // Avoid further calls to this.
        if(!loadingBackend) {
            // loadingBackend is cleared on both the success path (processBackendProperties) and
            // the error path. Otherwise later loads would be ignored for good.
            DataHandler.getInstance().addRunningFunction("loadBackendPropertyList")
            loadingBackend = true

            // Define query
            val query = PropertyParse.getQuery()

            // Filter the parse query
            query.whereGreaterThan("updatedAt", propertyDateSync)
            // Only the full load from the epoch (first run or after resetDate) drops merged,
            // deleted and to-be-deleted rows. Incremental loads keep them so
            // processBackendProperties can flag merges.
            if (propertyDateSync == Date(0)) {
                query.whereDoesNotExist("mergedTo")
                query.whereNotEqualTo("deleted", true)
                query.whereNotEqualTo("toBeDeleted", true)
            }
            // One call fetches at most 1000 rows, oldest updated first.
            query.limit = 1000
            query.orderByAscending("updatedAt")

            // Execute the parse query
            query.findInBackground { list, error ->
                if (error == null) {

                    processBackendProperties(list)

                } else {

                    // Looks for list changes
                    PropertyMergeValidator.getInstance().evaluatePropertyCouples(personalProperties)

                    // Alert all observers (Main thread)
                    setChanged()
                    // On failure, observers still get a notification, with a count of 0.
                    notifyObservers(ObserverData(true, true, 0))

                    // Display error message
                    ErrorMessageHandler.toastErrorMessage(error.message)

                    DataHandler.getInstance().removeRunningFunction("loadBackendPropertyList")
                    loadingBackend = false
                }
            }
        }
    }

    /**
     * Refreshes the lists derived from the property list
     */
    protected fun sortPropertyList() {
        // different properties lists update
        loadExtraPropertyLists()
    }


    /**
     * Resets the static properties of this class
     */
    fun reset() {
        // Dropping mInstance makes the next getInstance() build a new handler, DAO, observer and
        // date from shared preferences. propertyDateSync is set to null, which makes an in-flight
        // processBackendProperties skip its save.
        propertyList = ArrayList()
        noSamplesPropertyList = ArrayList()
        personalProperties = ArrayList()
        propertyDateSync = null
        firstCall = false
        mInstance = null
    }

    /**
     * Add property into the memory list.
     *
     */
    fun addProperty(property: Property, helper: HelperCallback<Property>) {
        // Runs on a new thread under lock. helper.ready is called on that thread, including for
        // deleted properties, which are not added.
        Thread {
            synchronized(lock) {

                // add to list
                if (!property.isDeleted) {
                    propertyList.add(property)
                    sortPropertyList()
                }

                helper.ready(property)

            }
        }.start()
    }

    /**
     *  Populate the noSamplesPropertyList
     */
    protected fun loadExtraPropertyLists() {

        // Avoid anonymous user
        if(UserRepository.getInstance().getUser() == null) {
            // With no user, the derived lists keep their previous contents.
            return
        }
        
        val auxList = ArrayList<Property>()
        val personal = ArrayList<Property>()
        val noSamples = ArrayList<Property>()

        // Iterates a copy, so the loop is not walking propertyList itself.
        auxList.addAll(propertyList)
        for (property in auxList) {
            // Sample properties are left out of noSamples but can still land in personal.
            if (!property.isSample) {

                // No samples properties list
                if(property.canCreateJob()) {
                    noSamples.add(property)
                }
            }

            // Users property list
            if (UserRepository.getInstance().getUser()!!.isOwnerProperty(property.ownerRole)) {
                personal.add(property)
            }
        }

        // Update all lists
        noSamplesPropertyList = noSamples
        personalProperties = personal

    }

    /**
     * Returns the property list with no samples in Room Library
     */
    fun getNoSamplesPropertyListSync() : LiveData<List<Property>> {
        return propertyDao!!.getNonSamplePropertiesSync()
    }

    /**
     * Returns the property list count with no samples in Room Library
     */
    fun getNoSamplesPropertyListCountSync() : LiveData<Int> {
        return propertyDao!!.getNonSamplePropertiesCountSync()
    }

    /**
     * Returns the properties with no samples
     */
    fun getNoSamplesPropertyList(): List<Property> {
        return noSamplesPropertyList
    }

    /**
     * Reset of loading property date
     */
    fun resetDate() {
        // Not persisted. It only makes the next load a full, filtered load; a successful load then
        // stores the new date.
        propertyDateSync = Date(0)
    }


    // ====================== Private Methods ======================= //

    /**
     * Flags the existence of merged properties
     */
    private fun setMergeValues(merged: Boolean) {
        if (merged) {

            // Mergue properties existance
            PropertyMergeValidator.getInstance().setMergesExist(true)

            if (!PropertyMergeValidator.getInstance().isBackendChecked()) PropertyMergeValidator.getInstance()
                .setBackendChecked(true)
        }
    }

    // ========================= Custom Methods =========================== //

    /**
     * Filter properties based on permission to edit
     */
    fun filterDuplicateableProperties(propertyList: List<Property>): List<Property> {
        val list: MutableList<Property> = ArrayList()
        for (property in propertyList) {
            // Keeps only non-sample properties that have isEditChecklists set.
            if (!property.sample) {
                if (property.isEditChecklists) list.add(property)
            }
        }
        return list
    }

    // =========================== DB Methods ===========================//

    /**
     * Upsert all items of this list into the current local DB
     */
    fun updateProperties(properties: ArrayList<Property>) {
        // The Room observer in syncPropertyList then refreshes propertyList from the database.
        propertyDao!!.insertAll(properties)
    }







    // Observe live data from DataBase Request
    fun syncPropertyList() {
        // LiveData.observeForever must be called on the main thread, hence Dispatchers.Main. This
        // observer is never removed.
        propertyListSync = propertyDao!!.getPropertiesSync()

        GlobalScope.launch(Dispatchers.Main) {
            propertyListSync.observeForever {
                // Each emission overwrites propertyList with the database contents. Entries added
                // only in memory by addProperty are lost here.
                synchronized(lock) {
                    propertyList.clear()
                    propertyList.addAll(it)
                }
                DataHandler.getInstance().setPropertiesCount(propertyList.size)

                // Update extra lists (MyProperties and Auxiliary list only)
                loadExtraPropertyLists()

                setChanged()
                notifyObservers(ObserverData(true, true, propertyList.size))
            }
        }
    }


    fun clearList() {
        propertyList.clear()
    }






    fun loadiCalSettings(propertyId: String, callback: APICallback<List<ICalSetting>>) {
        // The shared list is cleared before the fetch. Callbacks receive this same mutable list,
        // not a copy.
        iCalSettingList.clear()
        GQPropertyService.fetchICalSettings(propertyId, object :
            ApolloCall.Callback<ICalAdaptorSettingsQuery.Data>() {
            override fun onFailure(e: ApolloException) {
                callback.done(null, e.message)
            }

            override fun onResponse(response: Response<ICalAdaptorSettingsQuery.Data>) {
                if (response.hasErrors()) {
                    // Only the first GraphQL error message is passed on. Error callbacks run on
                    // the Apollo callback thread, while success is posted to the main thread.
                    callback.done(null, response.errors!![0].message)
                } else {

                    // A null settings list leaves iCalSettingList empty.
                    response.data!!.ICalAdaptorSettings()?.forEach { setting ->
                        iCalSettingList.add(parseiCalSetting(setting))
                    }

                    this@PropertyDataHandler.handler?.post {
                        callback.done(this@PropertyDataHandler.iCalSettingList, null)
                    }
                }
            }
        })
    }



    fun disconnectiCal(settingId: String, callback: APICallback<List<ICalSetting>>) {
        GQPropertyService.disconnectICalMutation(settingId, object :
            ApolloCall.Callback<ICalAdaptorSettingsDeleteMutation.Data>() {
            override fun onFailure(e: ApolloException) {
                callback.done(null, e.message)
            }

            override fun onResponse(response: Response<ICalAdaptorSettingsDeleteMutation.Data>) {
                if (response.hasErrors()) {
                    callback.done(null, response.errors!![0].message)
                } else {

                    // On success the callback gets iCalSettingList as it stands. It is not
                    // reloaded here.
                    this@PropertyDataHandler.handler?.post {
                        callback.done(this@PropertyDataHandler.iCalSettingList, null)
                    }


                }
            }

        })
    }

    fun connectNewiCal(
        title: String,
        link: String,
        targetPropertyId: String,
        checkInTime: Int,
        checkOutTime: Int,
        callback: APICallback<List<ICalSetting>>,
    ) {
        GQPropertyService.connectICalMutation(title,
            link,
            targetPropertyId,
            checkInTime,
            checkOutTime,
            object : ApolloCall.Callback<ICalAdaptorSettingsCreateMutation.Data>() {
                override fun onFailure(e: ApolloException) {
                    callback.done(null, e.message)
                }

                override fun onResponse(response: Response<ICalAdaptorSettingsCreateMutation.Data>) {
                    if (response.hasErrors()) {
                        callback.done(null, response.errors!![0].message)
                    } else {
                        // As with disconnect, the list passed back is the one held from the last
                        // loadiCalSettings.
                        this@PropertyDataHandler.handler?.post {
                            callback.done(this@PropertyDataHandler.iCalSettingList, null)
                        }
                    }
                }
            })
    }


    fun updateICalSettings(
        checkInTime: Int,
        checkOutTime: Int,
        settingId: String,
        callback: APICallback<List<ICalSetting>>,
    ) {
        GQPropertyService.updateICalSettings(
            checkInTime,
            checkOutTime,
            settingId,
            object : ApolloCall.Callback<ICalAdaptorSettingsUpdateMutation.Data>() {
                override fun onFailure(e: ApolloException) {
                    callback.done(null, e.message)
                }
                override fun onResponse(response: Response<ICalAdaptorSettingsUpdateMutation.Data>) {
                    // Success requires both a null error list and hasErrors() being false. Any
                    // other response is reported with its first error.
                    if (response.errors == null && response.hasErrors() == false) {
                        this@PropertyDataHandler.handler?.post {
                            callback.done(this@PropertyDataHandler.iCalSettingList, null)
                        }
                        return
                    }
                    val errorMesseges = response.errors!!
                    callback.done(null, errorMesseges[0].message)
                }
            })
    }


    fun fetchPropertyDetails(
        roleType: RoleType,
        id: String,
        propertyResponse: (PropertyData?, String?) -> Unit
    ) {

        GQPropertyService.propertyDetails(roleType, id, object :
            ApolloCall.Callback<UpdatedPropertyDetailsByJobIdQuery.Data>() {
            override fun onFailure(e: ApolloException) {
                propertyResponse(null, e.message)
            }
            override fun onResponse(response: Response<UpdatedPropertyDetailsByJobIdQuery.Data>) {
                val details = response.data?.UpdatedPropertyDetails()

                // The details are delivered only when there is no error list and data is present.
                // A null error list with null data produces no callback.
                if (response.errors == null) {
                    if (response.data != null) {
                        propertyResponse(PropertyData(Property().apply {
                            detailsWifiName = details?.detailsWifiName()
                            detailsWifiPassword = details?.detailsWifiPassword()
                            detailsWifiDescription = details?.detailsWifiDescription()
                            detailsAccess = details?.detailsAccess()
                            detailsGarbage = details?.detailsGarbage()
                            detailsInformation = details?.detailsInformation()
                            // Missing counts default to 0 beds and 0.0 bathrooms.
                            numOfBeds = details?.numOfBeds() ?: 0
                            numOfBathrooms = details?.numOfBathrooms() ?: 0.0
                            detailsParking = details?.detailsParking()
                            // A missing bedroom count becomes 0; otherwise it is converted with
                            // toInt().
                            numOfBedrooms = if (details != null && details.numOfBedrooms() != null)
                                details.numOfBedrooms()!!.toInt() else 0

                        }), null)
                    }
                }
                if (response.errors != null) {
                    val errorMesssages = response.errors!!
                    // An empty error list produces no callback at all.
                    if (!errorMesssages.isEmpty()) {
                        propertyResponse(null, errorMesssages[0].message)
                    }
                }
            }
        })
    }


}
