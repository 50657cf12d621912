/*
 * Keeps the signed-in user's job requests in one process-wide instance that sits between screens,
 * the Room request table and the GraphQL job and Stripe services. Reads come from DAO LiveData
 * queries bounded by a seven-day cutoff, and by a fifteen-minute one for current and accepted
 * lists. Writes go through writeRequest, which merges an incoming request with its stored row
 * inside a transaction. Job actions first record an offline mutation on the request, persist it,
 * then try the server call at once; the sync methods resend stored mutations, and
 * markMutationAsSynced or delayMutation update their state. Two dates in shared preferences choose
 * between a first seven-day fetch and incremental updates.
 */
package com.obrilix.properlyv2.model.datalayer

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.obrilix.properlyv2.classes.App
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper
import com.obrilix.properlyv2.classes.misc.MixpanelHandler
import com.obrilix.properlyv2.classes.misc.StringParserOBJ
import com.obrilix.properlyv2.classes.misc.observeOnce
import com.obrilix.properlyv2.cloud.graphql.DirectApolloCallback
import com.obrilix.properlyv2.cloud.graphql.GQJobServices
import com.obrilix.properlyv2.cloud.graphql.GQStripeServices
import com.obrilix.properlyv2.cloud.offline.MutationResultCallbackListener
import com.obrilix.properlyv2.cloud.offline.MutationWorkerMutationCallbackListener
import com.obrilix.properlyv2.cloud.offline.OfflineMutationWorker
import com.obrilix.properlyv2.cloud.graphql.OfflineApolloCallback
import com.obrilix.properlyv2.domain.KEY_CHECKLIST_ID
import com.obrilix.properlyv2.domain.KEY_DONE_AT
import com.obrilix.properlyv2.domain.KEY_IS_COMPLETE
import com.obrilix.properlyv2.domain.KEY_LAT
import com.obrilix.properlyv2.domain.KEY_LNG
import com.obrilix.properlyv2.domain.KEY_OBJECTID
import com.obrilix.properlyv2.domain.KEY_PICTURE_URL
import com.obrilix.properlyv2.domain.KEY_ROLE_TYPE
import com.obrilix.properlyv2.domain.KEY_STEP_ID
import com.obrilix.properlyv2.domain.KEY_STEP_TITLE
import com.obrilix.properlyv2.domain.KEY_TASK_ID
import com.obrilix.properlyv2.domain.convertDateToISOString
import com.obrilix.properlyv2.domain.convertIsoDateStringToDate
import com.obrilix.properlyv2.domain.job.helper.getSkillRequirementsFromSkillData
import com.obrilix.properlyv2.domain.progress.KEY_REPORT
import com.obrilix.properlyv2.domain.progress.KEY_REPORTS
import com.obrilix.properlyv2.domain.progress.serializeJobComments
import com.obrilix.properlyv2.domain.progress.serializeJobCost
import com.obrilix.properlyv2.domain.progress.serializeProblem
import com.obrilix.properlyv2.domain.progress.serializeReport
import com.obrilix.properlyv2.domain.progress.serializeReportDataSet
import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.JobRequestOfflineMutation
import com.obrilix.properlyv2.model.data.AddressObject
import com.obrilix.properlyv2.model.data.PropertyData
import com.obrilix.properlyv2.model.data.SkillData
import com.obrilix.properlyv2.model.datalayer.sqllite.APICallback
import com.obrilix.properlyv2.model.datalayer.sqllite.AppDatabase
import com.obrilix.properlyv2.model.datalayer.sqllite.HelperCallback
import com.obrilix.properlyv2.model.datalayer.sqllite.daos.RequestDao
import com.obrilix.properlyv2.model.subclasses.JobComments
import com.obrilix.properlyv2.model.subclasses.JobCost
import com.obrilix.properlyv2.model.subclasses.JobReport
import com.obrilix.properlyv2.model.subclasses.JobReportDataSet
import com.obrilix.properlyv2.model.subclasses.JobStepProblem
import com.google.android.gms.maps.model.LatLng
import com.calravan.api.graphql.JobRequestEventMutation
import com.calravan.api.graphql.type.JobLocationInput
import com.calravan.api.graphql.type.JobMutationType
import com.calravan.api.graphql.type.JobRequestInput
import com.calravan.api.graphql.type.JobStartTimeType
import com.calravan.api.graphql.type.JobStatus
import com.calravan.api.graphql.type.RoleType
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date
import java.util.Observable

/**
 * The constructor is private, so the only instance is the one built by backgroundInstance in the
 * companion. The class implements MutationResultCallbackListener, and each Direct or Offline
 * Apollo callback receives this object.
 */
class RequestsDataHandler private constructor() : Observable(), MutationResultCallbackListener {
    /**
     * In-memory cache, kept apart from the Room table. It is read by getRequestByID, lastAddress
     * and lastAddressLocation, and it is filled by addRequest. List order matters: the address
     * getters return the first match.
     */
    private val requestList: MutableList<JobRequest> = ArrayList()

    private var cleaner_currentList: List<JobRequest> = ArrayList()
    private var cleaner_newRequestList: List<JobRequest> = ArrayList()
    private var cleaner_acceptedList: List<JobRequest> = ArrayList()
    private var cleaner_historyList: List<JobRequest> = ArrayList()
    /**
     * Each of these holds the last LiveData returned by the getter of the same name. Each call
     * runs a new DAO query and replaces the stored value.
     */
    private var currentRequestListSync: LiveData<List<JobRequest>>? = null
    private var newRequestListSync: LiveData<List<JobRequest>>? = null
    private var acceptedRequestListSync: LiveData<List<JobRequest>>? = null
    private var historyRequestListSync: LiveData<List<JobRequest>>? = null

    /**
     * 15 × 60 × 1000 = 900,000 ms, kept as an Int and widened when subtracted from Date().time.
     */
    private val FIFTEEN_MINUTES_IN_MS = 15 * 60 * 1000
    /**
     * 1000 × 60 × 60 is the Int 3,600,000. Multiplying by 24.toLong() makes the result the Long
     * 86,400,000.
     */
    private val TWENTY_FOUR_HRS_IN_MS = 1000 * 60 * 60 * 24.toLong()
    /**
     * 86,400,000 × 7 = 604,800,000 ms, the cutoff used by every list query and by the first job
     * fetch.
     */
    private val SEVEN_DAYS_IN_MS = TWENTY_FOUR_HRS_IN_MS * 7

    /**
     * Comment paging: the offset sent is commentPage × commentPageSize. For example, page 2 with
     * size 30 asks for offset 60.
     */
    var commentPageSize = 30
    var commentPage = 0
    /**
     * Holds the comments gathered so far. loadJobComments clears it only when a load starts at
     * page 0.
     */
    var list: MutableList<JobComments> = ArrayList()
    private var isCommentListComplete = false
    private var isCommentsLoading = false


    /**
     * History paging uses the same offset formula, for example page 3 × 10 = offset 30.
     * backendPageSize also sets the page size of the job list fetches.
     */
    var backendPage = 0
    var backendPageSize = 10
    var isHistoryComplete = false
    var backendHistoryLoading = false

    /**
     * These are set only in backgroundInstance. Every !! use below depends on that getter having
     * run first.
     */
    private var appDb: AppDatabase? = null
    var requestDao: RequestDao? = null
    var handler: Handler? = null

    /**
     * Date(0) means no sync has happened yet. These values are loaded by updateDates, saved by
     * writeDate and writeHistoryDate, and stored as strings produced by StringParserOBJ.
     */
    internal var requestsDateSyncCleaner: Date? = null
    internal var historyDateSyncCleaner: Date? = null
    /**
     * Filled lazily by backgroundInstance once UserRepository has a user, and set back to null by
     * reset.
     */
    private var userObjectId: String? = null
    private var sharedPreferences: SharedPreferences? = null
    /**
     * Stops list loads from overlapping. loadInitialSetupList and loadUpdatedRequestList set it to
     * true; in this class only setJobsLoading sets it back to false.
     */
    private var jobsLoading = false

    fun getHistoryRequestListSync(): LiveData<List<JobRequest>> {
        // The cutoff is the current time minus seven days. For example, at 1,000,000,000,000 ms it
        // is 999,395,200,000. Which column is compared depends on the DAO query.
        historyRequestListSync = requestDao!!.getHistoryRequestListSync(Calendar.getInstance().timeInMillis - SEVEN_DAYS_IN_MS)
        return historyRequestListSync!!
    }

    fun getNewRequestListSync(): LiveData<List<JobRequest>> {
        newRequestListSync =
            requestDao!!.getNewRequestListSync(Calendar.getInstance().timeInMillis - SEVEN_DAYS_IN_MS)
        return newRequestListSync!!
    }

    fun getAcceptedRequestListSync(): LiveData<List<JobRequest>> {
        // Two cutoffs are passed: now minus 900,000 ms and now minus seven days. The DAO query
        // decides how each one limits the accepted list.
        acceptedRequestListSync =
            requestDao!!.getAcceptedRequestListSync(Date().time - FIFTEEN_MINUTES_IN_MS, Calendar.getInstance().timeInMillis - SEVEN_DAYS_IN_MS)
        return acceptedRequestListSync!!
    }

    fun getCurrentRequestListSync(): LiveData<List<JobRequest>> {
        currentRequestListSync =
            requestDao!!.getCurrentRequestListSync(Date().time - FIFTEEN_MINUTES_IN_MS, Calendar.getInstance().timeInMillis - SEVEN_DAYS_IN_MS)
        return currentRequestListSync!!
    }


    fun getRequestSync(objectId: String): LiveData<JobRequest> {
        // Observes one row by objectId straight from Room, with no time window.
        return requestDao!!.getRequestSync(objectId)
    }

    fun clearList() {
        requestList.clear()
    }

    fun isCommentsLoading(): Boolean {
        return isCommentsLoading
    }

    fun setCommentsLoading(commentsLoading: Boolean) {
        isCommentsLoading = commentsLoading
    }

    /**
     * For each key, a missing or empty value is replaced by Date(0) and written back. Any other
     * value is deserialized and cast to Date, so a stored object of another type throws
     * ClassCastException.
     */
    private fun updateDates() {
        var pref = sharedPreferences!!
                .getString(REQUESTS_DATE_CLEANER, "")
        if (pref!!.isEmpty()) {
            val editor = sharedPreferences!!.edit()
            // Date(0) is the marker that loadRequestList and loadHistoryList read as "never
            // synced".
            requestsDateSyncCleaner = Date(0)
            editor.putString(REQUESTS_DATE_CLEANER, StringParserOBJ.objectToString(requestsDateSyncCleaner))
            editor.apply()
        } else {
            requestsDateSyncCleaner = StringParserOBJ.stringToObject(pref) as Date
        }

        pref = sharedPreferences!!.getString(HISTORY_SYNC_DATE, "")
        if (pref == null || pref.isEmpty()) {
            val editor = sharedPreferences!!.edit()
            historyDateSyncCleaner = Date(0)
            editor.putString(HISTORY_SYNC_DATE, StringParserOBJ.objectToString(historyDateSyncCleaner))
            editor.apply()
        } else {
            historyDateSyncCleaner = StringParserOBJ.stringToObject(pref) as Date
        }
    }

    /**
     * Updates the in-memory date first, then the preferences. apply() writes to disk
     * asynchronously, so a later read in this process sees the field, not the file.
     */
    internal fun writeDate(date: Date) {
        requestsDateSyncCleaner = date
        val editor = sharedPreferences!!.edit()
        editor.putString(REQUESTS_DATE_CLEANER, StringParserOBJ.objectToString(requestsDateSyncCleaner))
        editor.apply()
    }

    /**
     * Removes only the stored keys. The in-memory dates are cleared by resetDate, and the next
     * updateDates would write Date(0) back.
     */
    private fun deleteDates() {
        val editor = sharedPreferences!!.edit()
        editor.remove(REQUESTS_DATE_CLEANER)
        editor.remove(HISTORY_SYNC_DATE)
        editor.apply()
    }

    internal fun writeHistoryDate(date: Date) {
        historyDateSyncCleaner = date
        val editor = sharedPreferences!!.edit()
        editor.putString(HISTORY_SYNC_DATE, StringParserOBJ.objectToString(historyDateSyncCleaner))
        editor.apply()
    }

    /**
     * Hosts get the general job detail. Everyone else gets the cleaner detail with
     * shouldMakeDetailsRequest set to false.
     */
    fun loadJobRequest(objectId: String, callback: APICallback<JobRequest>, isHost: Boolean) {
        if (isHost) {
            loadJobRequest(objectId, callback)
        } else {
            loadCleanerJobRequest(objectId, callback, false)
        }
    }

    fun loadJobRequest(objectId: String, callback: APICallback<JobRequest>) {
        GQJobServices.getJobDetail(objectId, LoadJobRequestCallback(callback, this))
    }

    fun loadCleanerJobRequest(objectId: String, callback: APICallback<JobRequest>, shouldMakeDetailsRequest: Boolean) {
        // The callback receives the objectId and the flag, so it can decide on a follow-up
        // request.
        GQJobServices.getCleanerJobDetail(objectId, CleanerJobRequestCallback(callback, shouldMakeDetailsRequest, objectId, this))
    }

    fun checkNewFeedbackAndComments(requestId: String, lastCommentFetchedDate: Date, lastVerificationFetchedDate: Date, callback: APICallback<JobRequest>) {
        // Both "last fetched" dates go to the server, and the callback keeps requestId to match
        // the reply to its job.
        GQJobServices.checkNewFeedbackAndComments(requestId, lastCommentFetchedDate, lastVerificationFetchedDate, CheckNewFeedbackAndCommentsCallback(callback, this, requestId))
    }

    fun isCommentListComplete(): Boolean {
        return isCommentListComplete
    }

    fun setCommentListComplete(commentListComplete: Boolean) {
        isCommentListComplete = commentListComplete
    }

    /**
     * Does nothing while the list is complete or a page is in flight. It sets isCommentsLoading
     * itself, and only setCommentsLoading clears it, so a load that is never cleared blocks all
     * later pages. Page 1 at size 30 requests offset 30.
     */
    fun loadJobComments(jobId: String, role: RoleType, callback: APICallback<List<JobComments>>) {
        if (!isCommentListComplete && !isCommentsLoading) {
            if (commentPage == 0) list.clear()
            isCommentsLoading = true
            GQJobServices.getCommentList(commentPageSize, commentPage * commentPageSize, jobId, role, LoadJobCommentsCallback(callback, this, jobId, role))
        }
    }

    fun getHostStripeStatus(callback: APICallback<Boolean>) {
        GQStripeServices.getHostStripeStatus(GetHostStripeStatusCallback(callback, this))
    }

    fun disconnectStripe(disconnected: (Boolean, String?) -> Unit) {
        GQStripeServices.disconnectFromStripe(DisconnectStripeCallback(disconnected))
    }

    /**
     * The lambda receives three nullable Ints and a nullable String, exactly as
     * CanDisconnectCallback supplies them.
     */
    fun canDisconnect(languageCode: String, role: RoleType, canDisconnect: (Int?, Int?, Int?, String?) -> Unit) {
        GQStripeServices.getActiveProMarketJobs(languageCode, role, CanDisconnectCallback(canDisconnect))
    }

    /**
     * Returns at once: the merge runs on GlobalScope inside a Room transaction. The read of the
     * stored row, the merge and the insert therefore commit together.
     */
    fun writeRequest(jobRequest: JobRequest) {
        GlobalScope.launch {
            appDb!!.runInTransaction(Runnable {
                var request = jobRequest
                // before() is false for equal times, so an incoming copy with the same updatedAt
                // as the stored one is still written. markMutationAsSynced relies on this.
                val storedRequest: JobRequest? = requestDao!!.getRequest(request.objectId)
                // a stored copy that is newer than the incoming one wins
                if (storedRequest == null || !request.getUpdatedAt().before(storedRequest.getUpdatedAt())) {
                    // A list-level copy without details must not wipe detail data. Its summary
                    // fields are copied onto the stored row, which is then kept. The old jobSteps
                    // are put back because jobProgress is replaced as a whole.
                    if (!request.isDetailFetched && storedRequest != null) {
                        storedRequest.updatedAt = request.getUpdatedAt()
                        storedRequest.setHasNewFeedback(request.hasNewFeedback())
                        val steps = storedRequest.jobProgress.jobSteps
                        storedRequest.jobProgress = request.jobProgress
                        storedRequest.jobProgress.jobSteps = steps
                        storedRequest.title = request.title
                        storedRequest.duration = request.duration
                        storedRequest.scheduledStartTime = request.scheduledStartTime
                        storedRequest.scheduledEndTime = request.scheduledEndTime
                        storedRequest.jobStartTimeType = request.jobStartTimeType
                        storedRequest.propertyData = request.propertyData
                        storedRequest.statusB = request.statusB
                        storedRequest.jobId = request.jobId
                        storedRequest.requestedCleaners = request.requestedCleaners
                        storedRequest.requestedCleanersData = request.requestedCleanersData
                        storedRequest.jobType = request.jobType
                        storedRequest.requiredSkills = request.requiredSkills
                        // From here on request is the stored object, so the copies of unsynced
                        // data below read and write the same instance.
                        request = storedRequest
                    }
                    //set unsynced data
                    if (storedRequest != null) {
                        // Server copies usually carry no local pending work, so each empty or null
                        // mutation field takes the stored value. An UNKNOWN unsyncedStatus counts
                        // as empty.
                        if (request.unsyncedStatus == null || request.unsyncedStatus === JobStatus.`$UNKNOWN`) {
                            request.unsyncedStatus = storedRequest.unsyncedStatus
                        }
                        if (request.startMutation == null) {
                            request.startMutation = storedRequest.startMutation
                        }
                        if (request.finishMutation == null) {
                            request.finishMutation = storedRequest.finishMutation
                        }
                        if (request.problemMutations == null || request.problemMutations.isEmpty()) {
                            request.problemMutations = storedRequest.problemMutations
                        }
                        if (request.costMutations == null || request.costMutations.isEmpty()) {
                            request.costMutations = storedRequest.costMutations
                        }
                        if (request.reportMutations == null || request.reportMutations.isEmpty()) {
                            request.reportMutations = storedRequest.reportMutations
                        }
                        if (request.verificationMutations == null || request.verificationMutations.isEmpty()) {
                            request.verificationMutations = storedRequest.verificationMutations
                        }
                        if (request.taskMutations == null || request.taskMutations.isEmpty()) {
                            request.taskMutations = storedRequest.taskMutations
                        }

                        /* remove worker completed mutations */
                        request.problemMutations = request.problemMutations.filter { !request.successfulMutations.contains(it.mutationId) && !request.failedMutations.contains(it.mutationId) } as ArrayList<JobRequestOfflineMutation>
                        // Drops every mutation whose id is in successfulMutations or
                        // failedMutations. For example, ids [a, b, c] with successful {b} and
                        // failed {c} leave [a]. The ArrayList cast holds because Kotlin's filter
                        // builds an ArrayList.
                        request.costMutations = request.costMutations.filter { !request.successfulMutations.contains(it.mutationId) && !request.failedMutations.contains(it.mutationId) } as ArrayList<JobRequestOfflineMutation>
                        request.reportMutations = request.reportMutations.filter { !request.successfulMutations.contains(it.mutationId) && !request.failedMutations.contains(it.mutationId) } as ArrayList<JobRequestOfflineMutation>
                        request.verificationMutations = request.verificationMutations.filter { !request.successfulMutations.contains(it.mutationId) && !request.failedMutations.contains(it.mutationId) } as ArrayList<JobRequestOfflineMutation>
                        request.taskMutations = request.taskMutations.filter { !request.successfulMutations.contains(it.mutationId) && !request.failedMutations.contains(it.mutationId) } as ArrayList<JobRequestOfflineMutation>
                        // The single start and finish mutations follow the same rule: a finished
                        // id clears the field.
                        var singleMutation = request.startMutation
                        if (singleMutation != null) {
                            if (request.successfulMutations.contains(singleMutation.mutationId) ||
                                    request.failedMutations.contains(singleMutation.mutationId)) {
                                request.startMutation = null
                            }
                        }
                        singleMutation = request.finishMutation
                        if (singleMutation != null) {
                            if (request.successfulMutations.contains(singleMutation.mutationId) ||
                                    request.failedMutations.contains(singleMutation.mutationId)) {
                                request.finishMutation = null
                            }
                        }

                        // With neither start nor finish pending there is no local status left to
                        // show. UNKNOWN is what the unsyncedStatus check above treats as "nothing stored".
                        if (request.finishMutation == null && request.startMutation == null) {
                            request.unsyncedStatus = JobStatus.`$UNKNOWN`
                        }

                        // Keeps the stored fetch dates when the incoming copy has none, so later
                        // calls to checkNewFeedbackAndComments still have the stored dates to
                        // send.
                        if (request.lastCommentFetchDate == null) {
                            request.lastCommentFetchDate = storedRequest.lastCommentFetchDate
                        }
                        if (request.lastFeedbackFetchDate == null) {
                            request.lastFeedbackFetchDate = storedRequest.lastFeedbackFetchDate
                        }

                    }
                    // Only Throwables of type Error are caught here. They are logged when they
                    // have a message, and the transaction still finishes.
                    try {
                        requestDao!!.insert(request)
                    } catch (error: Error) {
                        if (error.message != null) Log.e("logged Error", error.message!!)
                    }
                } else {
                    // An older incoming copy writes nothing. cancel() only marks the launched job
                    // as cancelled; it throws nothing, so the transaction block returns normally.
                    this@launch.coroutineContext.cancel()
                }
            })

        }
    }


    /**
     * Clearing the detail flag sends writeRequest down the merge path. The updated propertyData is
     * then copied onto an existing stored row while its stored steps are kept.
     */
    fun replaceJobRequest(jobRequest: JobRequest, propertyData: PropertyData) {
        jobRequest.setDetailFetched(false)
        jobRequest.propertyData.updateData(propertyData)
        writeRequest(jobRequest)
    }

    /**
     * Overwrites only the mutation fields and unsyncedStatus of the stored row, and clears
     * jobDataMutation. Every other column keeps its stored value. The row must already exist
     * because of the !!. The write is launched, so calls that follow it are not ordered after the
     * commit.
     */
    fun writeRequestMutations(oldRequest: JobRequest) {
        GlobalScope.launch {
            appDb!!.runInTransaction {
                val request: JobRequest? = requestDao!!.getRequest(oldRequest.objectId)
                request!!.unsyncedStatus = oldRequest.unsyncedStatus
                request.jobDataMutation = null
                request.startMutation = oldRequest.startMutation
                request.finishMutation = oldRequest.finishMutation
                request.problemMutations = oldRequest.problemMutations
                request.costMutations = oldRequest.costMutations
                request.reportMutations = oldRequest.reportMutations
                request.verificationMutations = oldRequest.verificationMutations
                request.taskMutations = oldRequest.taskMutations
                requestDao!!.insert(request)
            }
        }
    }

    fun markAsSeen(objectId: String, callback: APICallback<JobRequest>) {
        val locationInput = JobLocationInput.builder().id(objectId).build()
        // Sends a JOB_VIEW progress mutation with a fresh id and the current time. Unlike the
        // actions below, it stores no offline mutation first.
        GQJobServices.mutateJobProgress(ProperlyHelper.generateUniqueObjectId(), RoleType.CLEANER, Date(), JobMutationType.JOB_VIEW, locationInput, MarkAsSeenCallback(callback))
    }

    /**
     * First records the mutation: time done, latitude and longitude. unsyncedStatus INPROGRESS
     * lets stored data show the job as started before the server answers. The same mutationId and
     * the same now are then sent, so syncStartJobMutation later replays an identical id and time.
     */
    fun startRequest(jobRequest: JobRequest, lat: Double, lng: Double, callback: APICallback<JobRequest>) {
        val now = Date()
        /* add uncommited mutation */
        val startData = HashMap<String, Any?>()
        startData[KEY_DONE_AT] = convertDateToISOString(now)
        startData[KEY_LAT] = lat
        startData[KEY_LNG] = lng
        jobRequest.startMutation = JobRequestOfflineMutation(ProperlyHelper.generateUniqueObjectId(), startData, JobRequestOfflineMutation.TYPES.START)
        jobRequest.unsyncedStatus = JobStatus.INPROGRESS
        writeRequestMutations(jobRequest)

        /* attempt to run mutation */
        val locationInput = JobLocationInput.builder().id(jobRequest.objectId)
                .latitude(lat)
                .longitude(lng)
                .build()
        // DirectApolloCallback holds the stored mutation and this handler, so it can report on
        // that exact mutation.
        GQJobServices.mutateJobProgress(jobRequest.startMutation!!.mutationId, RoleType.CLEANER, now, JobMutationType.JOB_START, locationInput, DirectApolloCallback(jobRequest.startMutation!!, jobRequest.objectId, callback, this))
    }

    /**
     * Mirrors startRequest with a FINISH mutation and unsyncedStatus FINISHED. After the call it
     * logs a finish event with empty properties.
     */
    fun finishRequest(jobRequest: JobRequest, lat: Double, lng: Double, callback: APICallback<JobRequest>) {
        val now = Date()
        /* add uncommited mutation */
        val finishData = HashMap<String, Any?>()
        finishData[KEY_DONE_AT] = convertDateToISOString(now)
        finishData[KEY_LAT] = lat
        finishData[KEY_LNG] = lng
        jobRequest.finishMutation = JobRequestOfflineMutation(ProperlyHelper.generateUniqueObjectId(), finishData, JobRequestOfflineMutation.TYPES.FINISH)
        jobRequest.unsyncedStatus = JobStatus.FINISHED
        writeRequestMutations(jobRequest)

        /* attempt to run mutation */
        val locationInput = JobLocationInput.builder().id(jobRequest.objectId)
                .latitude(lat)
                .longitude(lng)
                .build()
        GQJobServices.mutateJobProgress(jobRequest.finishMutation!!.mutationId, RoleType.CLEANER, now, JobMutationType.JOB_FINISH, locationInput, DirectApolloCallback(jobRequest.finishMutation!!, jobRequest.objectId, callback, this))

        MixpanelHandler.getInstance().CleanerJobFinish(HashMap<String, Any>())
    }

    /**
     * reportedAt must be set, because of the !!. The problem is serialized into the mutation data
     * and appended to the request's problem list before it is persisted and sent.
     */
    fun addProblem(jobRequest: JobRequest, jobStepProblem: JobStepProblem, callback: APICallback<JobRequest>) {
        /* add uncommited mutation */
        val problemData = HashMap<String, Any?>()
        problemData[KEY_REPORT] = serializeProblem(jobStepProblem)
        problemData[KEY_OBJECTID] = jobRequest.objectId
        problemData[KEY_DONE_AT] = convertDateToISOString(jobStepProblem.reportedAt!!)
        val mutation = JobRequestOfflineMutation(ProperlyHelper.generateUniqueObjectId(), problemData, JobRequestOfflineMutation.TYPES.PROBLEM)
        jobRequest.addProblemMutation(mutation)
        writeRequestMutations(jobRequest)
        GQJobServices.mutateJobProgressProblem(mutation, DirectApolloCallback(mutation, jobRequest.objectId, callback, this))
    }

    /**
     * Stores both the main report and the serialized data sets in one mutation, keyed by
     * KEY_REPORT and KEY_REPORTS. reportedAt must not be null.
     */
    fun addReport(jobRequest: JobRequest, report: JobReport, reports: ArrayList<JobReportDataSet>, callback: APICallback<JobRequest>) {
        /* add uncommited mutation */
        val reportData = HashMap<String, Any?>()
        reportData[KEY_REPORT] = serializeReport(report)
        reportData[KEY_REPORTS] = serializeReportDataSet(reports)
        reportData[KEY_OBJECTID] = jobRequest.objectId
        reportData[KEY_DONE_AT] = convertDateToISOString(report.reportedAt!!)
        val mutation = JobRequestOfflineMutation(ProperlyHelper.generateUniqueObjectId(), reportData, JobRequestOfflineMutation.TYPES.REPORT)
        jobRequest.addReportMutation(mutation)
        writeRequestMutations(jobRequest)
        GQJobServices.mutateJobProgressReport(mutation, DirectApolloCallback(mutation, jobRequest.objectId, callback, this))
    }

    /**
     * The cost's date becomes the time done and must not be null.
     */
    fun addCost(jobRequest: JobRequest, report: JobCost, callback: APICallback<JobRequest>) {
        /* add uncommited mutation */
        val costData = HashMap<String, Any?>()
        costData[KEY_REPORT] = serializeJobCost(report)
        costData[KEY_OBJECTID] = jobRequest.objectId
        costData[KEY_DONE_AT] = convertDateToISOString(report.date!!)
        val mutation = JobRequestOfflineMutation(ProperlyHelper.generateUniqueObjectId(), costData, JobRequestOfflineMutation.TYPES.COST)
        jobRequest.addCostMutation(mutation)
        writeRequestMutations(jobRequest)
        GQJobServices.mutateJobProgressCost(mutation, DirectApolloCallback(mutation, jobRequest.objectId, callback, this))
    }

    /**
     * Also stores the sender's role as its raw value. In writeRequest the comment mutations,
     * unlike the other lists, are not copied from the stored row or filtered.
     */
    fun addComment(roleType: RoleType, jobRequest: JobRequest, report: JobComments, callback: APICallback<JobRequest>) {
        /* add uncommited mutation */
        val commentData = HashMap<String, Any?>()
        commentData[KEY_REPORT] = serializeJobComments(report)
        commentData[KEY_OBJECTID] = jobRequest.objectId
        commentData[KEY_DONE_AT] = convertDateToISOString(report.date!!)
        commentData[KEY_ROLE_TYPE] = roleType.rawValue()
        val mutation = JobRequestOfflineMutation(ProperlyHelper.generateUniqueObjectId(), commentData, JobRequestOfflineMutation.TYPES.COMMENT)
        jobRequest.addCommentMutation(mutation)
        writeRequestMutations(jobRequest)
        GQJobServices.mutateAddComment(mutation, DirectApolloCallback(mutation, jobRequest.objectId, callback, this))
    }

    /**
     * The step, checklist and step title may be null and are stored as null entries. The time done
     * is the time this method is called.
     */
    fun addVerificationPicture(jobRequest: JobRequest, stepTitle: String?, checkListId: String?, stepId: String?, pictureUrl: String, callback: APICallback<JobRequest>) {
        val now = convertDateToISOString(Date())

        /* add uncommited mutation */
        val requestData = HashMap<String, Any?>()
        requestData[KEY_PICTURE_URL] = pictureUrl
        requestData[KEY_DONE_AT] = now
        requestData[KEY_STEP_ID] = stepId
        requestData[KEY_CHECKLIST_ID] = checkListId
        requestData[KEY_STEP_TITLE] = stepTitle
        requestData[KEY_OBJECTID] = jobRequest.objectId
        val mutation = JobRequestOfflineMutation(ProperlyHelper.generateUniqueObjectId(), requestData, JobRequestOfflineMutation.TYPES.VERIFICATION)
        jobRequest.addVerificationMutation(mutation)
        writeRequestMutations(jobRequest)
        GQJobServices.mutateJobProgressVerificationPicture(mutation, DirectApolloCallback(mutation, jobRequest.objectId, callback, this))
    }

    fun addTaskMutation(jobRequest: JobRequest, checkListId: String?, stepId: String?, done: Boolean, taskId: String, callback: APICallback<JobRequest>) {
        val now = convertDateToISOString(Date())

        /* add uncommited mutation */
        val requestData = HashMap<String, Any?>()
        // The done flag is stored as the text "true" or "false", not as a Boolean.
        requestData[KEY_IS_COMPLETE] = if (done) "true" else "false"
        requestData[KEY_DONE_AT] = now
        requestData[KEY_STEP_ID] = stepId
        requestData[KEY_CHECKLIST_ID] = checkListId
        requestData[KEY_TASK_ID] = taskId
        requestData[KEY_OBJECTID] = jobRequest.objectId
        val mutation = JobRequestOfflineMutation(ProperlyHelper.generateUniqueObjectId(), requestData, JobRequestOfflineMutation.TYPES.TASK)
        jobRequest.addTaskMutations(mutation)
        writeRequestMutations(jobRequest)
        GQJobServices.mutateJobProgressTask(mutation, DirectApolloCallback(mutation, jobRequest.objectId, callback, this))
    }

    fun restartRequest(jobRequest: JobRequest, callback: APICallback<JobRequest>) {
        val requestInput = JobRequestInput.builder().id(jobRequest.objectId).build()
        // The callback keeps both the request and this handler.
        GQJobServices.mutateJobRequest(RoleType.CLEANER, JobMutationType.JOB_RESTART, requestInput, RestartRequestCallback(callback, jobRequest, this))
    }

    fun respondRequest(type: JobMutationType, objectId: String, note: String, callback: APICallback<JobRequest>) {
        val requestInput = JobRequestInput.builder().id(objectId).note(note).build()
        // The caller's type picks which response mutation is sent, and the note goes along with
        // it.
        GQJobServices.mutateJobRequest(RoleType.CLEANER, type, requestInput, RespondRequestCallback(callback))
    }

    fun cancelJobRequest(role: RoleType, objectId: String, callback: APICallback<JobRequest>) {
        val requestInput = JobRequestInput.builder().id(objectId).build()
        // CLEANER and UNKNOWN both send JOB_SP_CANCEL, and HOST sends JOB_HOST_CANCEL.
        GQJobServices.mutateJobRequest(role, when (role) {
            RoleType.CLEANER -> JobMutationType.JOB_SP_CANCEL
            RoleType.HOST -> JobMutationType.JOB_HOST_CANCEL
            RoleType.`$UNKNOWN` -> JobMutationType.JOB_SP_CANCEL
        }, requestInput, CancelJobRequestCallback(callback))
    }

    fun createJobRequest(
            jobRequestId: String?,
            checklistIds: List<String>?,
            propertyId: String,
            startTime: Date,
            endTime: Date,
            duration: Int,
            jobStartTimeType: JobStartTimeType,
            title: String,
            offeredPrice: Int,
            offeredPriceCurrency: String,
            eventId: String?,
            note: String?,
            cleanerUserIds: List<String>,
            requiredSkills: ArrayList<SkillData>,
            callback: APICallback<JobRequestEventMutation.Data>) {
        // Skill data is converted to the service's requirement input before the builder uses it.
        val skillRequirementsFromSkillData = getSkillRequirementsFromSkillData(requiredSkills)
        val requestInput = JobRequestInput.builder().id(jobRequestId)
                .checklistIds(checklistIds)
                .propertyId(propertyId)
                .startDate(startTime)
                .endDate(endTime)
                .duration(duration.toDouble())
                .type(jobStartTimeType)
                .title(title)
                .skills(skillRequirementsFromSkillData)
                .offeredPrice(offeredPrice.toDouble())
                .offeredPriceCurrency(offeredPriceCurrency)
                .calendarEventId(eventId)
                .note(note)
                .serviceProviderIds(cleanerUserIds)
                .build()
        // A null or empty id creates a job with JOB_SEND, and any other id edits it with JOB_EDIT.
        // For example, "" → JOB_SEND and "abc" → JOB_EDIT.
        GQJobServices.mutateJobRequest(RoleType.HOST, if (jobRequestId.isNullOrEmpty()) JobMutationType.JOB_SEND else JobMutationType.JOB_EDIT,
                requestInput, CreateJobRequestCallback(callback))
    }

    fun createStartNowJob(checklistIds: List<String?>?,
                          propertyId: String,
                          title: String,
                          eventId: String?,
                          requiredSkills: ArrayList<SkillData>?,
                          callback: APICallback<JobRequest>) {
        // The raw skill data is passed on unconverted; unlike createJobRequest, no builder is
        // used.
        GQJobServices.mutateStartNowJobRequest(checklistIds, propertyId, title, eventId, requiredSkills, CreateStartNowJobCallback(callback, this))
    }

    fun sendToMoreCleaners(jobRequestId: String?,
                           cleanerUserIds: List<String?>,
                           propertyId: String,
                           callback: APICallback<JobRequestEventMutation.Data>) {

        // Only the id, the added providers and the property are set, so the other fields of the
        // input stay unset.
        val requestInput = JobRequestInput.builder()
                .id(jobRequestId)
                .serviceProviderIds(cleanerUserIds)
                .propertyId(propertyId)
                .build()
        GQJobServices.mutateJobRequest(RoleType.HOST, JobMutationType.SEND_TO_MORE_CLEANERS,
                requestInput, SendToMoreCleanersCallback(callback))
    }

    /**
     * Checks the cache first by objectId. On a miss it asks the local database through DataHandler
     * and caches any row it finds.
     */
    fun getRequestByID(id: String?): JobRequest? {
        if (id != null) {
            for (jobRequest in requestList) {
                if (jobRequest.objectId == id) {
                    return jobRequest
                }
            }
        }

        // not in memory yet, fall back to the local database
        val request = DataHandler.getInstance().dbWrapper.findJobRequest(id)
        if (request != null) addRequest(request)
        return request
    }

    fun getRequestByID(id: String, callback: HelperCallback<JobRequest>) {
        // Reads Room once. If no row exists, it loads from the server, taking the host path unless
        // the user's isHost is false; a null user therefore counts as host. The server error is
        // dropped, and callback.ready may get null.
        getRequestSync(id).observeOnce { request: JobRequest? -> if (request == null) loadJobRequest(id, APICallback { jobRequest, error -> callback.ready(jobRequest) }, UserRepository.getInstance().getUser()?.isHost != false) else callback.ready(request) }
    }

    fun removeJobRequest(jobRequest: JobRequest) {
        requestList.remove(jobRequest)
    }

    /**
     * Upsert by equals(): a match is replaced in place and keeps its position, which the address
     * getters depend on.
     */
    fun addRequest(jobRequest: JobRequest) {
        val index = requestList.indexOf(jobRequest)
        if (index == -1) {
            requestList.add(jobRequest)
        } else {
            requestList[index] = jobRequest
        }
    }

    fun getJobsLoading(): Boolean {
        return jobsLoading
    }

    fun setJobsLoading(jobsLoading: Boolean) {
        this.jobsLoading = jobsLoading
    }

    /**
     * Returns early while any list load is running. The callback receives the cutoff and offset so
     * it can go on paging.
     */
    internal fun loadInitialSetupList(offSet: Int, sevenDaysAgo: Date, callback: APICallback<JobRequest>?) {
        if (jobsLoading) return
        jobsLoading = true
        GQJobServices.getInitialSetupList(backendPageSize, offSet, sevenDaysAgo, LoadInitialSetupListCallback(callback, this, sevenDaysAgo, offSet))
    }

    internal fun loadUpdatedRequestList(offSet: Int, updatedAt: Date?, callback: APICallback<JobRequest>?) {
        // Skips a null or epoch date, so an unsynced install must go through loadInitialSetupList.
        // loadRequestList makes that choice.
        if (!(updatedAt == null || updatedAt == Date(0)) && !jobsLoading) {
            jobsLoading = true
            GQJobServices.getJobList(backendPageSize, offSet, updatedAt, LoadUpdatedRequestListCallback(callback, this, offSet, updatedAt))
        }
    }

    fun loadRequestList(callback: APICallback<JobRequest>) {
        // The date must be non-null here; updateDates sets it when the instance is created. Epoch
        // starts a seven-day initial fetch, and any other date fetches changes since that date.
        if (requestsDateSyncCleaner!! == Date(0)) {
            loadInitialSetupList(0, Date(Date().time - SEVEN_DAYS_IN_MS), callback)
        } else {
            loadUpdatedRequestList(0, requestsDateSyncCleaner, callback)
        }
    }

    /**
     * With no callback, and with an epoch date, this does nothing because loadUpdatedRequestList
     * ignores Date(0).
     */
    fun loadRequestList() {
        loadUpdatedRequestList(0, requestsDateSyncCleaner, null)
    }

    fun loadHistoryList(callback: APICallback<JobRequest>?) {
        if (historyDateSyncCleaner!! == Date(0) || backendHistoryLoading || isHistoryComplete) {
            callback?.done(null, null)
        }
        backendHistoryLoading = true
        // The history date is read once and handed to the callback, and the offset comes from
        // backendPage. For example, page 2 × 10 = offset 20.
        val historyDate = historyDateSyncCleaner!!
        GQJobServices.getHistoryList(backendPageSize, backendPage * backendPageSize, historyDate, LoadHistoryListCallback(callback, this, historyDate))
    }

    fun loadHistoryList() {
        loadHistoryList(null)
    }


    /**
     * Returns the address of the first cached request that has one, in list order.
     */
    val lastAddress: AddressObject?
        get() {
            for (r in requestList) if (r.propertyData.address != null) return r.propertyData.address
            return null
        }

    val lastAddressLocation: LatLng?
        get() {
            // Needs both an address and a location on the same request, and converts the location
            // to a Maps LatLng.
            for (r in requestList) if (r.propertyData.address != null) if (r.propertyData.location != null) {
                val location = r.propertyData.location
                return LatLng(location.latitude, location.longitude)
            }
            return null
        }

    /**
     * Runs on GlobalScope, so the caller returns before the cache, the table and the dates are
     * cleared. A missing DAO skips the table wipe.
     */
    fun reset() {
        GlobalScope.launch {
            requestList.clear()
            requestDao?.nukeTable()

            userObjectId = null
            cleaner_currentList = ArrayList()
            cleaner_newRequestList = ArrayList()
            cleaner_acceptedList = ArrayList()
            cleaner_historyList = ArrayList()
            resetDate()
            deleteDates()
        }

    }

    /**
     * Resets only the in-memory dates; the stored keys stay until deleteDates runs.
     */
    fun resetDate() {
        requestsDateSyncCleaner = Date(0)
        historyDateSyncCleaner = Date(0)
    }

    /**
     * The sync methods make the same service calls as the direct actions. They use
     * OfflineApolloCallback, which carries the worker's listener so the worker hears about each
     * result.
     */
    fun syncProblemReportMutation(
        mutation: JobRequestOfflineMutation,
        objectId: String,
        listener: MutationWorkerMutationCallbackListener
    ) {
        GQJobServices.mutateJobProgressProblem(
            mutation,
            OfflineApolloCallback(mutation, objectId, listener, this)
        )
    }

    fun syncCostReportMutation(
        mutation: JobRequestOfflineMutation,
        objectId: String,
        listener: MutationWorkerMutationCallbackListener
    ) {
        GQJobServices.mutateJobProgressCost(
            mutation,
            OfflineApolloCallback(mutation, objectId, listener, this)
        )
    }

    fun syncAdditionalReportMutation(
        mutation: JobRequestOfflineMutation,
        objectId: String,
        listener: MutationWorkerMutationCallbackListener
    ) {
        GQJobServices.mutateJobProgressReport(
            mutation,
            OfflineApolloCallback(mutation, objectId, listener, this)
        )
    }

    fun syncVerificationPictureMutation(
        mutation: JobRequestOfflineMutation,
        objectId: String,
        listener: MutationWorkerMutationCallbackListener
    ) {
        GQJobServices.mutateJobProgressVerificationPicture(
            mutation,
            OfflineApolloCallback(mutation, objectId, listener, this)
        )
    }

    fun syncTaskMutation(
        mutation: JobRequestOfflineMutation,
        objectId: String,
        listener: MutationWorkerMutationCallbackListener
    ) {
        GQJobServices.mutateJobProgressTask(
            mutation,
            OfflineApolloCallback(mutation, objectId, listener, this)
        )
    }

    fun syncStartJobMutation(
        jobRequest: JobRequest,
        listener: MutationWorkerMutationCallbackListener
    ) {
        Log.i("Start Job Sync Tried at", Date().toString())
        val locationInput = JobLocationInput.builder().id(jobRequest.objectId)
            .latitude(jobRequest.startMutation!!.data[KEY_LAT]?.toDouble())
            .longitude(jobRequest.startMutation!!.data[KEY_LNG]?.toDouble())
            .build()

        GQJobServices.mutateJobProgress(
            jobRequest.startMutation!!.mutationId,
            RoleType.CLEANER,
            convertIsoDateStringToDate(jobRequest.startMutation!!.data[KEY_DONE_AT]!!),
            JobMutationType.JOB_START,
            locationInput,
            OfflineApolloCallback(jobRequest.startMutation!!, jobRequest.objectId, listener, this)
        )
    }

    /**
     * Same rebuild as the start sync, for finishMutation. A missing time done throws because of
     * the !!.
     */
    fun syncFinishJobMutation(
        jobRequest: JobRequest,
        listener: MutationWorkerMutationCallbackListener
    ) {
        val locationInput = JobLocationInput.builder().id(jobRequest.objectId)
            .latitude(jobRequest.finishMutation!!.data[KEY_LAT]?.toDouble())
            .longitude(jobRequest.finishMutation!!.data[KEY_LNG]?.toDouble())
            .build()
        GQJobServices.mutateJobProgress(
            jobRequest.finishMutation!!.mutationId,
            RoleType.CLEANER,
            convertIsoDateStringToDate(jobRequest.finishMutation!!.data[KEY_DONE_AT]!!),
            JobMutationType.JOB_FINISH,
            locationInput,
            OfflineApolloCallback(jobRequest.finishMutation!!, jobRequest.objectId, listener, this)
        )
    }

    fun syncCommentMutation(
        mutation: JobRequestOfflineMutation,
        objectId: String,
        listener: MutationWorkerMutationCallbackListener
    ) {
        GQJobServices.mutateAddComment(
            mutation,
            OfflineApolloCallback(mutation, objectId, listener, this)
        )
    }

    /**
     * Null when the DAO has not been set.
     */
    val requestsWithOfflineMutations: List<JobRequest>?
        get() {
            return requestDao?.getRequestsWithUnsyncedMutations()
        }

    val requestsWithOfflineMutationsLive: LiveData<List<JobRequest>>
        get() {
            // Unlike the list getter above, this throws when the DAO is unset, because of the !!.
            return requestDao?.getRequestsWithUnsyncedMutationsLive()!!
        }

    /**
     * Enqueues one worker run that needs a connected network. KEEP ignores this request while a
     * run with the same unique name is pending or running, so calling it from every getInstance
     * does not stack runs.
     */
    fun startBackgroundSyncServiceForMutations() {
        if (App.getMainContext() != null) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val myWorkRequest = OneTimeWorkRequest.Builder(OfflineMutationWorker::class.java)
                    .setConstraints(constraints).build();
            val workmanager = WorkManager.getInstance(App.getMainContext())
            workmanager.enqueueUniqueWork(
                "OFFLINE_MUTATION_WORKER",
                ExistingWorkPolicy.KEEP, myWorkRequest
            )

        }
    }

    /**
     * Reads the row synchronously on the calling thread. A mutation already marked synced changes
     * nothing. The row was just read, so its updatedAt equals the stored one, and writeRequest's
     * tie rule lets the update through.
     */
    override fun markMutationAsSynced(mutation: JobRequestOfflineMutation, requestId: String) {
        val request: JobRequest? = requestDao!!.getRequest(requestId)
        if (request != null && !mutation.isSynced()) {
            var isUpdated = false;
            // Start and finish are flagged by type alone. List mutations must also match on
            // mutationId.
            if (mutation.type == JobRequestOfflineMutation.TYPES.START && request.startMutation != null) {
                request.startMutation!!.isSynced = true;
                isUpdated = true
            }
            if (mutation.type == JobRequestOfflineMutation.TYPES.FINISH && request.finishMutation != null) {
                request.finishMutation!!.isSynced = true;
                isUpdated = true
            }
            for (m in request.getMutationList(mutation.type)) {
                if (m.mutationId == mutation.mutationId) {
                    m.setSynced(true);
                    isUpdated = true
                }
            }
            if (isUpdated) {
                writeRequest(request);
            }

        }
    }

    /**
     * Passes the callback's delay through unchanged to the shared retry method.
     */
    override fun delayMutation(mutation: JobRequestOfflineMutation, requestId: String, customDelay: Int) {
        delayMutationRetry(mutation, requestId, customDelay);
    }

    @JvmOverloads
    fun delayMutationRetry(mutation: JobRequestOfflineMutation, requestId: String, customDelay: Int = -1) {
        val request: JobRequest? = requestDao!!.getRequest(requestId)
        if (request != null && !mutation.isSynced()) {
            var isUpdated = false;
            if (mutation.type == JobRequestOfflineMutation.TYPES.START && request.startMutation != null) {
                request.startMutation!!.delay(customDelay);
                isUpdated = true
            }
            if (mutation.type == JobRequestOfflineMutation.TYPES.FINISH && request.finishMutation != null) {
                request.finishMutation!!.delay(customDelay);
                isUpdated = true
            }
            for (m in request.getMutationList(mutation.type)) {
                if (m.mutationId == mutation.mutationId) {
                    m.delay(customDelay);
                    isUpdated = true
                }
            }
            if (isUpdated) {
                writeRequest(request);
            }

        }
    }

    fun requestRI(jobRequestId: String?, languageCode: String, riResponse: (Boolean, String?) -> Unit) {
        // Hands the id and language code to GQJobServices.requestRI and reports back through the
        // two-argument lambda.
        GQJobServices.requestRI(jobRequestId,languageCode, RequestRICallback(riResponse))
    }

    fun getJobRequestFromRoom(id: String) : JobRequest? {
        // Synchronous Room read. It returns null when the DAO is unset or no row exists.
        return requestDao?.getRequest(id)
    }

    companion object {
        /**
         * Preference keys for the two sync dates, in the "settings" file opened in
         * backgroundInstance.
         */
        private const val REQUESTS_DATE_CLEANER = "requests_date_cleaner"
        private const val HISTORY_SYNC_DATE = "history_sync_date_cleaner"

        /**
         * Shared by getInstance and backgroundInstance. It is set only on first creation and never
         * cleared.
         */
        private var mInstance: RequestsDataHandler? = null

        /**
         * Every call also asks WorkManager for the mutation worker. KEEP makes repeated calls do
         * nothing while a run is queued.
         */
        fun getInstance(): RequestsDataHandler {
                if (mInstance == null) {
                    mInstance = backgroundInstance
                }
                mInstance!!.startBackgroundSyncServiceForMutations()
                return mInstance!!
            }

        /**
         * Returns the same singleton as getInstance(), but it never schedules the worker. On first
         * creation it also loads the stored sync dates.
         */
        val backgroundInstance: RequestsDataHandler
            get() {
                // Order matters: preferences must be set before updateDates reads them. The
                // database comes from App.getCurrentContext and the preferences from
                // App.getMainContext.
                if (mInstance == null) {
                    mInstance = RequestsDataHandler()
                    mInstance!!.handler = Handler(Looper.getMainLooper())
                    mInstance!!.appDb = AppDatabase.getDatabase(App.getCurrentContext())
                    mInstance!!.requestDao = AppDatabase.getDatabase(App.getCurrentContext()).requestDao()
                    mInstance!!.sharedPreferences = App.getMainContext().getSharedPreferences("settings", Context.MODE_PRIVATE)
                    mInstance!!.updateDates()
                }
                // Retried on every access until a user exists, so the id appears after sign-in
                // without the object being rebuilt.
                if (mInstance!!.userObjectId == null) {
                    if (UserRepository.getInstance().getUser() != null) {
                        mInstance!!.userObjectId = UserRepository.getInstance().getUser()!!.objectId
                    }
                }
                // A fallback for a history date that is still null after updateDates; Date(0)
                // keeps loadHistoryList's !! from throwing.
                if (mInstance!!.historyDateSyncCleaner == null) mInstance!!.historyDateSyncCleaner = Date(0)
                return mInstance!!
            }
    }
}
