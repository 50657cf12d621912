/*
 * Adds a direct reply to the offline mutation bookkeeping. Each outcome first runs the parent's
 * synced or delayed handling, then reports to an APICallback. That callback always gets a null
 * JobRequest and either an error text or null. customDelay keeps the parent's default.
 */
package com.obrilix.properlyv2.cloud.graphql

import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.apollographql.apollo.exception.ApolloHttpException
import com.obrilix.properlyv2.cloud.offline.MutationResultCallbackListener
import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.JobRequestOfflineMutation
import com.obrilix.properlyv2.model.datalayer.sqllite.APICallback

class DirectApolloCallback<T>(
    mutation: JobRequestOfflineMutation,
    requestId: String,
    val callback: APICallback<JobRequest>,
    mutationResultCallbackListener: MutationResultCallbackListener
): ApolloMutationCallback<T>(mutation, requestId, mutationResultCallbackListener) {


    override fun onResponse(response: Response<T>) {
        // super comes first, so the listener has recorded the result before the caller hears of
        // it.
        super.onResponse(response)
        var errorMessage: String? = null
        if(response.hasErrors()){
            // Only the first GraphQL error is reported, as its toString text. Any others are
            // dropped.
            errorMessage = response.errors!![0].toString()
        }
        // A null message here means the call succeeded.
        callback.done(null, errorMessage)
    }

    override fun onFailure(e: ApolloException) {
        super.onFailure(e)
        // The exception message may itself be null, which the caller would read the same as
        // success.
        callback.done(null, e.message)
    }

    override fun onHttpError(e: ApolloHttpException) {
        super.onHttpError(e)
        callback.done(null, e.message)
    }
}
