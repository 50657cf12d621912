/*
 * Keeps checklist jobs in one process-wide singleton. Jobs from the backend query are turned into
 * Job objects on a worker thread, written through JobDao to the local database and read back as
 * LiveData. Independent and published library checklists live only in memory lists, filled by
 * cloud functions. A sync date, restored from shared preferences in getInstance, limits each
 * backend query to rows updated after it and moves forward as rows arrive. Observers of this
 * java.util.Observable get an ObserverData after loads and copies, and after some failures.
 * getInstance must run first, since it sets the DAO, main-thread handler and preferences.
 */
package com.obrilix.properlyv2.model.datalayer

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast

import androidx.lifecycle.LiveData

import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.App
import com.obrilix.properlyv2.classes.misc.CheckNetwork
import com.obrilix.properlyv2.classes.misc.ErrorMessageHandler
import com.obrilix.properlyv2.classes.misc.MixpanelHandler
import com.obrilix.properlyv2.classes.misc.StringParserOBJ
import com.obrilix.properlyv2.classes.misc.analytics.AnalyticsHandler
import com.obrilix.properlyv2.classes.misc.analytics.EVENT_ORIGIN_CHECKLIST_OPENED_COPIED_ENUM
import com.obrilix.properlyv2.model.Job
import com.obrilix.properlyv2.model.JobInstructions
import com.obrilix.properlyv2.model.JobParse
import com.obrilix.properlyv2.model.ObserverData
import com.obrilix.properlyv2.model.data.JobData
import com.obrilix.properlyv2.model.datalayer.sqllite.AppDatabase
import com.obrilix.properlyv2.model.datalayer.sqllite.daos.JobDao
import com.obrilix.properlyv2.owner.job.detail.JobDetailActivity
import com.parse.ParseCloud
import com.parse.ParseException

import java.util.Date
import java.util.Locale
import java.util.Observable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class JobDataHandler private constructor() : Observable() {
    var mJobDao: JobDao? = null
    private var mJobListSync: LiveData<List<Job>>? = null
    private var mJobInstructionsListSync: LiveData<List<JobInstructions>>? = null
    /**
     * Set before a backend query starts and cleared in its callback whether the query failed or
     * not; while it is set, loadBackendJobs sends a zero-count notification instead of querying
     * again.
     */
    private var mIsLoadingBackendJobs = false
    /**
     * Newest updatedAt seen from the backend; Date(0) means nothing synced yet. It is written on
     * the worker thread under this object's lock, the same monitor reset and resetDate hold.
     */
    @Volatile
    var mJobsDateSync: Date? = null
    var handler: Handler? = null
    var mSharedPreferences: SharedPreferences? = null
    /**
     * Property-independent library checklists; loadIndependentChecklist swaps in a whole new list,
     * while add, update and remove edit this one in place.
     */
    private var mIndependentList: ArrayList<Job> = arrayListOf()
    private var mPublishedList: ArrayList<Job> = arrayListOf()
    /**
     * Builds a new list on every read, keeping only jobs with at least one task; for example,
     * three jobs with task counts 0, 2 and 5 give two JobData entries.
     */
    val independentAssignableDataList : ArrayList<JobData>
        get(){
            val result = arrayListOf<JobData>()
            mIndependentList.forEach {
                 if(it.totalTaskCount > 0){
                    result.add(JobData(it))
                 }
            }
            return result
        }
    /**
     * Same rule as independentAssignableDataList, applied to the published checklists.
     */
    val publishedAssignableDataList : ArrayList<JobData>
        get(){
            val result = arrayListOf<JobData>()
            mPublishedList.forEach {
                if(it.totalTaskCount > 0){
                    result.add(JobData(it))
                }
            }
            return result
        }

    companion object {
        private var mInstance: JobDataHandler? = null
        private const val JOBS_DATE: String = "jobs_date"

        // Synchronized: a background thread (the first opening of the offline store clears the
        // dates) may build the instance while the home screen asks for it.
        @Synchronized
        fun getInstance(): JobDataHandler {
            if (mInstance == null) {
                mInstance = JobDataHandler()
                // The fields are set in this order because updateDates reads mSharedPreferences,
                // so it must come after the preferences are assigned.
                mInstance!!.mJobDao = AppDatabase.getDatabase(App.getCurrentContext()).jobDao()
                mInstance!!.handler = Handler(Looper.getMainLooper())
                mInstance!!.mSharedPreferences = App.getMainContext().getSharedPreferences("settings", Context.MODE_PRIVATE)
                mInstance!!.updateDates()
            }
            return mInstance!!
        }
    }
    /**
     * When no date is stored yet, Date(0) is written at once so later starts read it back;
     * otherwise the stored string is turned back into a Date with StringParserOBJ.
     */
    private fun updateDates() {
        val date: String = mSharedPreferences!!.getString(JOBS_DATE, "")!!
        if (date.isEmpty()) {
            val tSettingsEditor: SharedPreferences.Editor = mSharedPreferences!!.edit()
            mJobsDateSync = Date(0L)
            tSettingsEditor.putString(JOBS_DATE, StringParserOBJ.objectToString(mJobsDateSync))
            tSettingsEditor.apply()
        } else {
            mJobsDateSync = StringParserOBJ.stringToObject(date) as Date
        }
    }

    /**
     * The count runs on the IO dispatcher, so a caller on the main thread can suspend on it
     * without running the query on that thread.
     */
    suspend fun getAssignableJobListByPropertyCount(propertyId: String): Int {
        return withContext(Dispatchers.IO){
             mJobDao!!.getAssignableJobListByPropertyCount(propertyId)
        }
    }

     fun getAssignableJobListByPropertyId(propertyId: String) : LiveData<List<Job>> {
             return mJobDao!!.getAssignableJobListByPropertySync(propertyId)!!
    }

    /**
     * A snapshot of the current LiveData value; it is empty until getJobListSync has been called,
     * as loadJobList does, and the LiveData has delivered a list.
     */
    fun getJobList() : List<Job> {
        return if (mJobListSync != null && mJobListSync!!.value != null) {
            mJobListSync!!.value!!
        } else ArrayList()
    }

    /**
     * Created once and kept for the singleton's life; the forever observer is never removed and
     * keeps DataHandler's job count equal to the stored list size.
     */
    private fun getJobListSync() : LiveData<List<Job>> {
        if (mJobListSync == null) {
            mJobListSync = mJobDao!!.getJobsSync()
            mJobListSync!!.observeForever { jobList -> DataHandler.getInstance().setJobsCount(jobList.size) }
        }
        return mJobListSync!!
    }

    fun getJobListByPropertyIdSync(propertyId: String) : LiveData<List<Job>> {
        return mJobDao!!.getJobListByPropertySync(propertyId)!!
    }

    fun getJobCountByProperty(propertyId: String) : LiveData<Int> {
        return mJobDao!!.getJobCountByProperty(propertyId)
    }

    fun getJobsCount(): LiveData<Int> {
        return mJobDao!!.getJobsCount()
    }

    /**
     * Searches the stored jobs, then independent, then published, and returns the first match, so
     * an id present in more than one source resolves to the stored job.
     */
    fun getJobByID(jobId: String?) : Job? {
        if (jobId == null) {
            return null
        }
        if (mJobListSync != null && mJobListSync!!.value != null) {
            for (job in mJobListSync!!.value!!) {
                if (job.objectId == jobId) {
                    return job
                }
            }
        }
        for (checklist in mIndependentList) {
            if (checklist.objectId == jobId) {
                return checklist
            }
        }
        for (job in mPublishedList) {
            if (job.objectId == jobId) {
                return job
            }
        }
        return null
    }

    fun getJobByIdSync(jobId: String): LiveData<Job> {
        return mJobDao!!.getJobByIdSync(jobId)
    }

    /**
     * Removes each found id from the caller's jobIds list and returns early once it is empty. For
     * ids [a, b], with a stored and b independent, the stored scan takes a and the independent
     * scan takes b, then returns both. Gives null when nothing matched.
     */
    fun getJobDatasByIds(jobIds: ArrayList<String>) : ArrayList<JobData>? {
        val result = arrayListOf<JobData>()
        for(job in getJobList()){
            if(jobIds.contains(job.objectId)){
                jobIds.remove(job.objectId)
                result.add(JobData(job))
            }
            if(jobIds.size == 0){
                return result
            }
        }

        for(job in mIndependentList ){
            if(jobIds.contains(job.objectId)){
                jobIds.remove(job.objectId)
                result.add(JobData(job))
            }
            if(jobIds.size == 0){
                return result
            }
        }

        for(job in mPublishedList ){
            if(jobIds.contains(job.objectId)){
                jobIds.remove(job.objectId)
                result.add(JobData(job))
            }
            if(jobIds.size == 0){
                return result
            }
        }
        return if(result.size > 0) result else null
    }

    /**
     * The LiveData is set up before any load so database changes reach the job count; offline,
     * observers get ObserverData(false, true) instead.
     */
    fun loadJobList() {
        getJobListSync()
        if (CheckNetwork.checkInternet(App.getMainContext())) {
            loadBackendJobs()
        } else {
            setChanged()
            notifyObservers(ObserverData(false, true))
        }
    }

    /**
     * Runs on a new thread because insertAll is a blocking database write.
     */
    private fun processBackendJobs(tJobParseList: List<JobParse>) {
        val tThread: Thread = object : Thread() {
            override fun run() {
                val jobList: ArrayList<Job> = ArrayList()
                for (jobParse in tJobParseList) {
                    val job = Job(jobParse)
                    if (jobParse.getJobInstructions() == null) {
                        Log.i("JobIns", "is null mJobId=" + job.objectId)
                    }
                    if (jobParse.defaultPropertyId == null) {
                        Log.i("JobIns", "property default is null mJobId=" + job.objectId)
                    }
                    if (jobParse.getJobInstructions() != null) {
                        job.jobInstructions = JobInstructions(jobParse.getJobInstructions())
                    }
                    jobList.add(job)
                    synchronized(this@JobDataHandler) {
                        // Keeps the largest updatedAt; with a sync date of day 1 and jobs dated
                        // days 3, 7 and 5, it ends at day 7.
                        if (job.updatedAt.after(mJobsDateSync)) {
                            mJobsDateSync = job.updatedAt
                        }
                    }
                }
                // Rows are inserted before the count update and the notification.
                mJobDao!!.insertAll(jobList)
                DataHandler.getInstance().setJobsCount(getJobList().size)
                // The date is saved only after pinning succeeds; if pinning fails, the memory date
                // has advanced but the stored one has not, so the next process start queries from
                // the older date.
                DataHandler.getInstance().dbWrapper.pinAllJobsInBackground(jobList) { e ->
                    if (e == null) synchronized(this@JobDataHandler) {
                        val settingsEditor: SharedPreferences.Editor = mSharedPreferences!!.edit()
                        settingsEditor.putString(JOBS_DATE, StringParserOBJ.objectToString(mJobsDateSync))
                        settingsEditor.apply()
                        Log.i("Job DateSync", mJobsDateSync!!.toString())
                    }
                }
                // Posted to the main looper because Observable calls observers on the notifying
                // thread; the count is the number of rows fetched.
                handler!!.post {
                    setChanged()
                    notifyObservers(ObserverData(true, true, tJobParseList.size))
                }
            }
        }
        tThread.start()
    }

    private fun loadBackendJobs() {
        if (!mIsLoadingBackendJobs) {
            mIsLoadingBackendJobs = true
            val tQuery = JobParse.getQuery()
            // Only the first sync (date equal to Date(0)) drops rows marked deleted; later syncs
            // fetch them too.
            if (mJobsDateSync == Date(0L)) {
                tQuery.whereNotEqualTo("deleted", true)
            }
            // Only rows newer than the sync date, with their instructions, excluding
            // property-independent ones, at most 1000 per query.
            tQuery.whereGreaterThan("updatedAt", mJobsDateSync)
            tQuery.include("jobInstructions")
            tQuery.whereNotEqualTo("propertyIndependent", true)
            tQuery.limit = 1000
            tQuery.findInBackground { tJobParseList, e ->
                if (e == null) {
                    processBackendJobs(tJobParseList)
                }
                // Cleared on both outcomes; on failure no notification is sent.
                mIsLoadingBackendJobs = false
            }
        } else {
            setChanged()
            notifyObservers(ObserverData(true, true, 0))
        }
    }

    /**
     * Setting null and calling updateDates reloads the last saved date from preferences rather
     * than zero.
     */
    @Synchronized
    fun reset() {
        mJobsDateSync = null
        updateDates()
    }

    /**
     * Only property-independent jobs are removed, the first entry equal to job under Job's
     * equality.
     */
    fun removeJob(job: Job) {
        if (job.isPropertyIndependent) {
            mIndependentList.remove(job)
        }
    }

    /**
     * Changes only the memory date; the preference keeps its value, so the next loadBackendJobs
     * fetches everything.
     */
    @Synchronized
    fun resetDate() {
        mJobsDateSync = Date(0L)
    }

    /**
     * On failure the old list is kept, but observers are still notified with its size.
     */
    fun loadIndependentChecklist() {
        ParseCloud.callFunctionInBackground<ArrayList<JobParse>>("loadIndependentChecklists", HashMap<String, Any>()) { response, exception ->
            if (exception == null && response != null) {
                val resultList = ArrayList<Job>()
                for (jobParse in response) {
                    val job = Job(jobParse)
                    val jobInstructions = JobInstructions(jobParse.getJobInstructions())
                    // Independent checklists copy the job's user into their instructions;
                    // published ones do not.
                    jobInstructions.user = job.user
                    job.jobInstructions = jobInstructions
                    resultList.add(job)
                }
                mIndependentList = resultList
            }
            setChanged()
            notifyObservers(ObserverData(true, true, mIndependentList.size))
        }
    }

    /**
     * The analytics event gets the job id only for published jobs; CLEAR_TOP reuses a
     * JobDetailActivity already on the back stack.
     */
    fun openJobDetailActivity(context: Context, job: Job) {
        AnalyticsHandler.getInstance().checklistOpened(EVENT_ORIGIN_CHECKLIST_OPENED_COPIED_ENUM.library,
                if (job.isPublished) job.objectId else null,
                AnalyticsHandler.getChecklistTypeFromJob(job))
        val tIntent = Intent(context, JobDetailActivity::class.java)
        tIntent.putExtra("jobId", job.objectId)
        tIntent.putExtra("title", job.title)
        tIntent.putExtra("description", job.jobDescription)
        tIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context.startActivity(tIntent)
    }

    fun listPublishedChecklist() {
        listPublishedChecklist(false)
    }

    /**
     * Sends the device language code; when tLoadIndependent is true, the independent load starts
     * after the published result, so observers are notified twice.
     */
    private fun listPublishedChecklist(tLoadIndependent: Boolean) {
        val params = HashMap<String, Any>()
        val language = Locale.getDefault().language
        params["languageCode"] = language
        ParseCloud.callFunctionInBackground("listPublishedChecklists", params) { response: ArrayList<JobParse>?, exception: ParseException? ->
            if (exception == null && response != null) {
                val resultList = ArrayList<Job>()
                for (jobParse in response) {
                    val job = Job(jobParse)
                    val jobInstructions = JobInstructions(jobParse.getJobInstructions())
                    job.jobInstructions = jobInstructions
                    resultList.add(job)
                }
                mPublishedList = resultList
            }
            setChanged()
            notifyObservers(ObserverData(true, true, 0))
            if (tLoadIndependent) {
                loadIndependentChecklist()
            }
        }
    }

    fun listAllLibraryChecklists() {
        listPublishedChecklist(true)
    }

    /**
     * On success the independent list is reloaded, which notifies again, and a success toast
     * shows; observers are also notified right away with a zero count.
     */
    fun copyToLibrary(jobId: String) {
        val params = HashMap<String, Any>()
        params["checklistId"] = jobId
        ParseCloud.callFunctionInBackground("copyIntoLibrary", params) { response: JobParse?, exception: ParseException? ->
            if (exception == null && response != null) {
                val paramsAnalytics = HashMap<String, Any?>()
                paramsAnalytics["checklistId"] = response.objectId
                MixpanelHandler.getInstance().track("feature_library_checklist_copied_into_library", paramsAnalytics)
                loadIndependentChecklist()
                Toast.makeText(App.getCurrentContext(), App.getMainContext().resources.getString(R.string.h_copy_to_library_success_message), Toast.LENGTH_LONG).show()
            } else {
                ErrorMessageHandler.toastErrorMessage(exception!!.message)
            }
            setChanged()
            notifyObservers(ObserverData(true, true, 0))
        }
    }

    // 0: independent checklists, 1: published checklists, 2: both
    fun getIndependentListByType(type: Int) : ArrayList<Job> {
        // For 0 and 1 this returns the handler's own list, not a copy, so caller edits change
        // stored data; 2 builds a new list with published entries first.
        var resultList = arrayListOf<Job>()
        when(type){
        0->{
            resultList = mIndependentList
        }
        1->{
            resultList = mPublishedList
        }
        2->{
            resultList.addAll(mPublishedList)
            resultList.addAll(mIndependentList)
        }
            else ->{
                resultList = arrayListOf()
        }
        }
        return resultList
    }

    /**
     * On success the job is added to or replaces an entry in the independent list before done is
     * called; on error, error is called before the toast. Observers are not notified.
     */
    fun createIndependentChecklist(callback: IndependentChecklistInterface) {
        ParseCloud.callFunctionInBackground<JobParse>("createIndependentChecklist", HashMap<String, Any>()) { response: JobParse?, exception: ParseException? ->
            if (exception == null) {
                val job = Job(response)
                val jobInstructions = JobInstructions(response!!.jobInstructions)
                job.jobInstructions = jobInstructions
                addIndependentInList(job)
                callback.done(job)
            } else {
                callback.error()
                ErrorMessageHandler.toastErrorMessage(exception!!.message)
            }
        }
    }

    /**
     * Replaces the equal entry at its index with the given object and does nothing if none
     * matches.
     */
    fun updateIndependentInList(updatedJob: Job) {
        if (mIndependentList.indexOf(updatedJob) != -1) {
            mIndependentList[mIndependentList.indexOf(updatedJob)] = updatedJob
        }
    }

    /**
     * Adds the job if no equal entry exists, otherwise replaces that entry.
     */
    fun addIndependentInList(updatedJob: Job) {
        if (mIndependentList.indexOf(updatedJob) != -1) {
            updateIndependentInList(updatedJob)
        } else {
            mIndependentList.add(updatedJob)
        }
    }

    /**
     * Result callback for createIndependentChecklist: done with the new job, or error when the
     * cloud call fails.
     */
    interface IndependentChecklistInterface {
        fun done(job: Job?)
        fun error()
    }
}
