/*
 * Background job that repeatedly loads job requests that have unsynced offline mutations and sends
 * those mutations one at a time. onHandleWork waits, loads the list, copies it into processingList
 * and starts processJobRequests. That method extracts the head request's pending mutations, and
 * processMutations sends them one by one, each sync's callback starting the next. When a request's
 * mutations are exhausted its head is dropped and the next request starts. State is shared through
 * static fields, and clearing running stops every loop.
 */
package com.obrilix.properlyv2.cloud.offline;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.obrilix.properlyv2.classes.misc.CrashlyticsHandler;
import com.obrilix.properlyv2.model.JobRequest;
import com.obrilix.properlyv2.model.JobRequestOfflineMutation;
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Background Worker that
 *      - receives JobRequests that have mutations to sync
 *      - sync those mutations
 *      - handle errors
 *
 * Call it by enqueuing a new worker.
 */

public class OfflineMutationService extends JobIntentService {

    /**
     * JobIntentService ties queued work to this id, so every enqueue for this service uses it.
     */
    static final int JOB_ID = 1003;
    /**
     * 60 seconds of sleep before each database reload.
     */
    private static final int LOOP_TIMEOUT = 60000;
    /**
     * 20-second pause taken once PROCESSED_MUTATION_THRESHHOLD mutations have been sent.
     */
    private static final int MUTATION_THRESHOLD_TIMEOUT = 20000;
    private static final int PROCESSED_MUTATION_THRESHHOLD = 250;

    /**
     * Snapshot of mList being worked through; its head is the request currently syncing, and
     * onHandleWork waits for it to empty.
     */
    private static volatile List<JobRequest> processingList = Collections.synchronizedList(new ArrayList<>());
    private static volatile List<JobRequest> mList = new ArrayList<>();
    /**
     * Set once per run, so a mutation done within 5 seconds before that moment, or later, is
     * skipped for the whole run.
     */
    private static Date syncCutoff;
    private static int processedMutationCount = 0;
    /**
     * Cleared when a run ends or processing throws, which makes every loop here stop.
     */
    public static volatile boolean running = false;

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, OfflineMutationService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(Intent workIntent) {
        // Reset per run, so the 250-mutation pacing restarts with each job.
        running = true;
        processedMutationCount = 0;
        // Sleeps 60 seconds before the first load.
        checkDB(true);
        syncCutoff = new Date();
        syncCutoff.setTime(syncCutoff.getTime() - (5000));
        // Each round syncs a snapshot of the latest load; the round's last callback reloads mList
        // before emptying processingList.
        while (mList != null && mList.size() > 0 && running) {
            processingList = Collections.synchronizedList(new ArrayList<>(mList));
            processJobRequests();
            // Waits while the callback chain drains processingList; running going false ends it
            // too.
            while (processingList.size() > 0 && running) {

            }
        }
        running = false;
    }

    /**
     * With sleep set, waits LOOP_TIMEOUT and then replaces mList, even if interrupted.
     */
    private void checkDB(boolean sleep) {
        if (sleep) {
            try {
                Thread.sleep(LOOP_TIMEOUT);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        mList =
                RequestsDataHandler.Companion.getInstance().getRequestsWithOfflineMutations();
    }

    /**
     * Collects the unsynced, undelayed mutations in a fixed order: start, finish, then tasks,
     * verifications, problems, costs, reports and comments.
     */
    private List<JobRequestOfflineMutation> extractMutations(JobRequest request) {
        List<JobRequestOfflineMutation> mutationList = new ArrayList<>();

        if (request.getStartMutation() != null && !request.getStartMutation().isSynced && !request.getStartMutation().isDelayed()) {
            mutationList.add(request.getStartMutation());
        }

        if (request.getFinishMutation() != null && !request.getFinishMutation().isSynced && !request.getFinishMutation().isDelayed()) {
            mutationList.add(request.getFinishMutation());
        }

        mutationList.addAll(checkMutationList(request.getTaskMutations()));
        mutationList.addAll(checkMutationList(request.getVerificationMutations()));
        mutationList.addAll(checkMutationList(request.getProblemMutations()));
        mutationList.addAll(checkMutationList(request.getCostMutations()));
        mutationList.addAll(checkMutationList(request.getReportMutations()));
        mutationList.addAll(checkMutationList(request.getCommentMutations()));

        return mutationList;
    }

    /**
     * A null list yields an empty one; otherwise only unsynced, undelayed entries are kept.
     */
    private List<JobRequestOfflineMutation> checkMutationList(List<JobRequestOfflineMutation> mutationList) {
        List<JobRequestOfflineMutation> returnList = new ArrayList<>();
        if (mutationList != null) {
            for (JobRequestOfflineMutation m : mutationList) {
                if (!m.isSynced() && !m.isDelayed()) {
                    returnList.add(m);
                }
            }
        }
        return returnList;
    }

    /**
     * Sends the list's head and passes itself as the completion callback, so mutations go out
     * strictly one after another; an empty list hands control back through nextJobRequest.
     */
    private void processMutations(List<JobRequestOfflineMutation> mutations, JobRequest request, RequestMutationListener listener) {
        if (mutations.size() == 0) {
            listener.nextJobRequest();
        } else {
            try {
                JobRequestOfflineMutation mutation = mutations.get(0);
                // Removing from this list is fine because extractMutations builds a new list,
                // leaving the request's own lists untouched.
                mutations.remove(0);
                processMutation(mutation, request, () -> processMutations(mutations, request, listener));
            } catch (Exception e) {
                // On failure the chain stops without calling nextJobRequest; clearing running is
                // what lets onHandleWork exit its wait.
                CrashlyticsHandler.logException("OfflineMutationService-processMutations", e.getMessage());
                running = false;
            }
        }
    }

    private void processMutation(JobRequestOfflineMutation mutation, JobRequest request, MutationWorkerMutationCallbackListener listener) {
        if (!mutation.isSynced()) {
            // Only mutations without a doneAt value or done before syncCutoff (5 seconds before this run) are synced
            if (mutation.getDoneAt() == null || mutation.getDoneAt().before(syncCutoff)) {
                // Example: counts 0 to 249 send 250 mutations, and the next call sees 250, pauses
                // 20 seconds, resets to 0 and sends as count 1.
                if (processedMutationCount >= PROCESSED_MUTATION_THRESHHOLD) {
                    try {
                        // Each 250 mutations processed we want to take a minimal break
                        Thread.sleep(MUTATION_THRESHOLD_TIMEOUT);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    processedMutationCount = 0;
                }
                processedMutationCount++;
                // Process the mutations
                switch (mutation.type) {
                    case START:
                        // Start and finish sync from the request itself; the other types pass the
                        // mutation and request id.
                        RequestsDataHandler.Companion.getInstance().syncStartJobMutation(request, listener);
                        break;
                    case FINISH:
                        RequestsDataHandler.Companion.getInstance().syncFinishJobMutation(request, listener);
                        break;
                    case TASK:
                        RequestsDataHandler.Companion.getInstance().syncTaskMutation(mutation, request.getObjectId(), listener);
                        break;
                    case VERIFICATION:
                        RequestsDataHandler.Companion.getInstance().syncVerificationPictureMutation(mutation, request.getObjectId(), listener);
                        break;
                    case PROBLEM:
                        RequestsDataHandler.Companion.getInstance().syncProblemReportMutation(mutation, request.getObjectId(), listener);
                        break;
                    case COST:
                        RequestsDataHandler.Companion.getInstance().syncCostReportMutation(mutation, request.getObjectId(), listener);
                        break;
                    case REPORT:
                        RequestsDataHandler.Companion.getInstance().syncAdditionalReportMutation(mutation, request.getObjectId(), listener);
                        break;
                    case COMMENT:
                        RequestsDataHandler.Companion.getInstance().syncCommentMutation(mutation, request.getObjectId(), listener);
                        break;
                }
                // The sync call now owns the listener and must invoke it to continue the chain.
                return;
            }
        }
        // Skipped mutations still have to continue the chain
        listener.nextMutation();
    }

    /**
     * Works on the head of processingList; once the list is empty it only waits and reloads.
     */
    private void processJobRequests() {
        if (processingList.size() == 0) {
            checkDB(true);
        } else {
            try {
                JobRequest request = processingList.get(0);
                List<JobRequestOfflineMutation> mutationList = extractMutations(request);
                processMutations(mutationList, request, () -> {
                    // The head is removed only after all of its mutations have been handled.
                    // The last head stays until the DB has been reloaded.
                    if (processingList.size() == 1) {
                        // Reloading before the removal means mList already holds the fresh list
                        // when onHandleWork's wait loop sees processingList empty.
                        checkDB(true);
                        processingList.remove(0);
                    } else {
                        processingList.remove(0);
                        processJobRequests();
                    }
                });
            } catch (Exception e) {
                CrashlyticsHandler.logException("OfflineMutationService-processJobRequests", e.getMessage());
                // Stops the run; the head request stays in processingList and the outer loops exit
                // on running.
                running = false;
            }
        }
    }

}
