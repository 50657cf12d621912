/*
 * Turns the outcome of an Apollo call for one offline mutation into a sync decision reported to a
 * MutationResultCallbackListener. A clean response marks the mutation as synced. GraphQL errors,
 * transport failures and HTTP errors all ask the listener to delay it. Subclasses override the
 * callbacks and call super to keep this bookkeeping.
 */
package com.obrilix.properlyv2.cloud.graphql

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.apollographql.apollo.exception.ApolloHttpException
import com.obrilix.properlyv2.cloud.offline.MutationResultCallbackListener
import com.obrilix.properlyv2.model.JobRequestOfflineMutation

abstract class ApolloMutationCallback<T>(
    val mutation: JobRequestOfflineMutation,
    val requestId: String,
    private val mutationResultCallbackListener: MutationResultCallbackListener,
    private val customDelay: Int = -1): ApolloCall.Callback<T>(){


    override fun onResponse(response: Response<T>) {
        // Any GraphQL error counts as a failure, even if the response also carries data, so the
        // mutation is delayed rather than synced.
        if(response.hasErrors()){
            mutationResultCallbackListener.delayMutation(mutation, requestId, customDelay)
        } else {
            mutationResultCallbackListener.markMutationAsSynced(mutation, requestId)
        }
    }

    override fun onFailure(e: ApolloException) {
        mutationResultCallbackListener.delayMutation(mutation, requestId, customDelay)
    }

    override fun onHttpError(e: ApolloHttpException) {
        mutationResultCallbackListener.delayMutation(mutation, requestId, customDelay)
    }
}
