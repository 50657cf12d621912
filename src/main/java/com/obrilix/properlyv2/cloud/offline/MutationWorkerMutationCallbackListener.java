/*
 * Callback a mutation sync calls so the worker moves on to its next queued mutation.
 */
package com.obrilix.properlyv2.cloud.offline;

public interface MutationWorkerMutationCallbackListener {
    void nextMutation();
}
