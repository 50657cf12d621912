/*
 * Runs as a WorkManager worker that pushes pending offline mutations of job requests to the
 * backend through RequestsDataHandler. startWork skips the run if the last completed sync ended
 * less than LOOP_THRESHOLD milliseconds ago. Otherwise it observes the live list of requests with
 * offline mutations once, copies it into the shared companion list mList, and walks that list one
 * request at a time. For each request it gathers the unsynced, non-delayed mutations and sends
 * them one after another, starting the next from the listener passed to each sync call. When mList
 * is drained, the Callback records lastRun and completes the future with success.
 */
package com.obrilix.properlyv2.cloud.offline

import android.content.Context
import android.util.Log
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.obrilix.properlyv2.classes.misc.CrashlyticsHandler
import com.obrilix.properlyv2.classes.misc.observeOnce
import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.JobRequestOfflineMutation
import com.obrilix.properlyv2.model.JobRequestOfflineMutation.TYPES
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler
import com.google.common.util.concurrent.ListenableFuture
import java.util.Date

class OfflineMutationWorker(appContext: Context, workerParams: WorkerParameters)
    : ListenableWorker(appContext, workerParams) {

    // MARK: - WORK START
    override fun startWork(): ListenableFuture<Result> {
        return CallbackToFutureAdapter.getFuture {
            // A true result means the previous finished run was too recent, so the work reports
            // success without syncing anything.
            if (syncThresholdMet()) {
                Log.d(LOG_TAG, "Too Early for sync, last sync $lastRun")

                it.set(Result.success())
                // The value returned from this block serves only as the future's debug tag; the
                // completer was already set above.
                return@getFuture null
            } else {
                // Finished running successfully everything
                val callback: Callback = object : Callback() {
                    override fun finish() {
                        val currentDate = Date()
                        Log.d(LOG_TAG, "Ran sync, last sync $lastRun, this sync $currentDate")
                        // lastRun is updated only when the whole chain finishes, so a run that
                        // never reaches finish does not start the threshold clock.
                        lastRun = currentDate
                        it.set(Result.success())
                    }
                }

                try {
                    // If the observed value is null, mList keeps whatever a previous run left in
                    // it and that is processed instead.
                    RequestsDataHandler.getInstance().requestsWithOfflineMutationsLive
                            .observeOnce { requests ->
                                requests?.let { list ->
                                    mList = list.toMutableList()
                                }

                                processJobRequests(callback)
                            }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                return@getFuture callback
            }
        }
    }

    // MARK: - MUTATIONS
    private fun extractMutations(request: JobRequest): MutableList<JobRequestOfflineMutation> {
        // Mutations are queued in a fixed order: start, finish, then tasks, verifications,
        // problems, costs, reports and comments.
        val allMutationsToProcess = mutableListOf<JobRequestOfflineMutation>()

        request.startMutation?.let { startMutation ->
            if (!startMutation.isSynced && !startMutation.isDelayed()) {
                allMutationsToProcess.add(startMutation)
            }
        }
        request.finishMutation?.let { finishMutation ->
            if (!finishMutation.isSynced && !finishMutation.isDelayed()) {
                allMutationsToProcess.add(finishMutation)
            }
        }

        allMutationsToProcess.addAll(checkMutationList(request.taskMutations))
        allMutationsToProcess.addAll(checkMutationList(request.verificationMutations))
        allMutationsToProcess.addAll(checkMutationList(request.problemMutations))
        allMutationsToProcess.addAll(checkMutationList(request.costMutations))
        allMutationsToProcess.addAll(checkMutationList(request.reportMutations))
        allMutationsToProcess.addAll(checkMutationList(request.commentMutations))
        return allMutationsToProcess
    }

    /**
     * A null list yields an empty result, so callers can addAll without checks.
     */
    private fun checkMutationList(mutations: List<JobRequestOfflineMutation>?): List<JobRequestOfflineMutation> {
        val filteredMutations = mutableListOf<JobRequestOfflineMutation>()
        mutations?.forEach { mutation ->
            if (!mutation.isSynced() && !mutation.isDelayed()) {
                filteredMutations.add(mutation)
            }
        }
        return filteredMutations
    }

    private fun processMutations(mutations: MutableList<JobRequestOfflineMutation>,
                                 jobRequest: JobRequest,
                                 listener: RequestMutationListener) {
        // An empty list hands control back to the request-level loop in processJobRequests.
        if (mutations.isEmpty()) {
            listener.nextJobRequest()
            return
        } else {
            try {
                // The head is removed before its sync starts, so each recursive call sees a
                // shorter list. For example, three mutations lead to three syncs, then an empty
                // list, then nextJobRequest.
                val mutation = mutations[0]
                mutations.removeAt(0)
                processMutation(mutation, jobRequest) {
                    processMutations(mutations, jobRequest, listener)
                }
            } catch (e: Exception) {
                // The failed mutation was already removed, so it is not retried in this run and
                // the loop continues with the rest.
                CrashlyticsHandler.logException("OfflineMutationService-processMutations", e.message)
                processMutations(mutations, jobRequest, listener)
            }
        }
    }

    private fun processMutation(mutation: JobRequestOfflineMutation, jobRequest: JobRequest,
                                listener: MutationWorkerMutationCallbackListener) {
        if (canMutationBeSynced(mutation)) {
            // A null type throws here, and the catch in processMutations logs it and moves on.
            // START and FINISH are synced from the job request itself rather than from the
            // mutation.
            when (mutation.type!!) {
                TYPES.START -> RequestsDataHandler.getInstance().syncStartJobMutation(jobRequest, listener)
                TYPES.FINISH -> RequestsDataHandler.getInstance().syncFinishJobMutation(jobRequest, listener)
                TYPES.TASK -> RequestsDataHandler.getInstance().syncTaskMutation(mutation, jobRequest.objectId, listener)
                TYPES.VERIFICATION -> RequestsDataHandler.getInstance().syncVerificationPictureMutation(mutation, jobRequest.objectId, listener)
                TYPES.PROBLEM -> RequestsDataHandler.getInstance().syncProblemReportMutation(mutation, jobRequest.objectId, listener)
                TYPES.COST -> RequestsDataHandler.getInstance().syncCostReportMutation(mutation, jobRequest.objectId, listener)
                TYPES.REPORT -> RequestsDataHandler.getInstance().syncAdditionalReportMutation(mutation, jobRequest.objectId, listener)
                TYPES.COMMENT -> RequestsDataHandler.getInstance().syncCommentMutation(mutation, jobRequest.objectId, listener)
                else -> {}
            }
        }
    }

    companion object {
        private const val LOG_TAG = "OfflineMutationWorker"
        const val WORKER_ID = "OFFLINE_MUTATION_WORKER"
        /**
         * Milliseconds, compared against the difference of two Date times: 60000 is one minute.
         */
        private const val LOOP_THRESHOLD = 60000

        /**
         * Shared by every worker instance in the process, so the threshold applies across separate
         * runs.
         */
        var lastRun: Date? = null

        /**
         * Shared queue of requests; its head is the request currently being processed.
         */
        private var mList = mutableListOf<JobRequest>()
    }

    private fun syncThresholdMet(): Boolean {
        if (lastRun != null) {
            val now = Date()
            val timeInMillis = now.time
            val lastTimeInMillis = lastRun!!.time
            // Example: lastRun 10:00:00 and now 10:00:45 gives 45000, which is under 60000, so the
            // run is skipped.
            if ((timeInMillis - lastTimeInMillis) < LOOP_THRESHOLD) {
                return true
            }
        }
        return false
    }

    private fun canMutationBeSynced(mutation: JobRequestOfflineMutation): Boolean {
        if (!mutation.isSynced()) {
            return true
        }
        return false
    }

    private fun processJobRequests(callback: Callback) {
        // The only normal way out of the loop: finish is called once all requests are consumed.
        if (mList.isEmpty()) {
            callback.finish()
            return
        } else {
            try {
                val request = mList[0]
                val mutations = extractMutations(request)
                processMutations(mutations, request, object : RequestMutationListener {
                    override fun nextJobRequest() {
                        // The guard keeps removeAt from throwing if the list was emptied in the
                        // meantime.
                        if (mList.isNotEmpty()) {
                            mList.removeAt(0)
                        }
                        processJobRequests(callback)
                    }
                })
            } catch (e: Exception) {
                CrashlyticsHandler.logException("OfflineMutationService-processJobRequests", e.message)
                // Dropping the failing request lets the loop advance instead of retrying the same
                // head forever.
                if (mList.isNotEmpty()) mList.removeAt(0)
                processJobRequests(callback)
            }
        }
    }

    /**
     * An inner class, so the anonymous subclass in startWork can capture that call's completer and
     * complete it from finish.
     */
    private abstract inner class Callback {
        abstract fun finish()
    }
}
