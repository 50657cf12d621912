/*
 * Reports only failures of the job-progress mutation to an APICallback. GraphQL errors pass their
 * first message and transport failures pass the exception message.
 */
package com.obrilix.properlyv2.model.datalayer

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.datalayer.sqllite.APICallback
import com.calravan.api.graphql.JobProgressEventMutation

class MarkAsSeenCallback(private val callback: APICallback<JobRequest>) : ApolloCall.Callback<JobProgressEventMutation.Data>() {
    /**
     * A successful response calls nothing, so a caller waiting on done hears back only when
     * something went wrong.
     */
    override fun onResponse(response: Response<JobProgressEventMutation.Data>) {
        if (response.errors?.isNotEmpty() == true) {
            callback.done(null, response.errors?.get(0)?.message)
        }
    }

    override fun onFailure(e: ApolloException) {
        callback.done(null, e.message)
    }
}
