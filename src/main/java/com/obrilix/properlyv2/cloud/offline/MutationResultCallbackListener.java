/*
 * Receives one offline mutation's sync outcome: marked synced for a request id, or delayed with a
 * counter value.
 */
package com.obrilix.properlyv2.cloud.offline;

import com.obrilix.properlyv2.model.JobRequestOfflineMutation;

public interface MutationResultCallbackListener {
    void markMutationAsSynced(JobRequestOfflineMutation mutation, String requestObjectId);
    void delayMutation(JobRequestOfflineMutation mutation, String requestObjectId, int removeFromCounter);
}
