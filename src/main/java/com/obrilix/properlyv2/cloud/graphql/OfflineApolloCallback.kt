/*
 * Adapts the base mutation callback for a queue of offline job-request mutations. Each of the
 * three overridden handlers (response, failure and HTTP error) first runs the base handling. It
 * then asks the worker listener to start the next mutation. As a result, a sequential worker keeps
 * moving even when a mutation fails.
 */
package com.obrilix.properlyv2.cloud.graphql

import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.apollographql.apollo.exception.ApolloHttpException
import com.obrilix.properlyv2.cloud.offline.MutationResultCallbackListener
import com.obrilix.properlyv2.cloud.offline.MutationWorkerMutationCallbackListener
import com.obrilix.properlyv2.model.JobRequestOfflineMutation

/**
 * Apollo mutation callback for offline mutations that tells the mutation worker
 * to continue with the next mutation once a call has completed.
 */
class OfflineApolloCallback<T> : ApolloMutationCallback<T> {

    /**
     * Worker-side listener, kept separate from the result listener passed to the base class. It is
     * used only to advance through the queue.
     */
    val listener: MutationWorkerMutationCallbackListener

    constructor(
        mutation: JobRequestOfflineMutation,
        requestId: String,
        listener: MutationWorkerMutationCallbackListener,
        mutationResultCallbackListener: MutationResultCallbackListener
    ) : super(mutation, requestId, mutationResultCallbackListener) {
        this.listener = listener
    }

    override fun onResponse(response: Response<T>) {
        // The base handler is invoked before nextMutation, so this result is handed on before the
        // worker starts the next queued mutation.
        super.onResponse(response)
        listener.nextMutation()
    }

    override fun onFailure(e: ApolloException) {
        super.onFailure(e)
        listener.nextMutation()
    }

    override fun onHttpError(e: ApolloHttpException) {
        super.onHttpError(e)
        listener.nextMutation()
    }
}
