/*
 * Completes an APICallback for the job-request event mutation without ever passing a result value.
 * The outcome is carried only by whether the message argument is null.
 */
package com.obrilix.properlyv2.model.datalayer

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.datalayer.sqllite.APICallback
import com.calravan.api.graphql.JobRequestEventMutation

class RespondRequestCallback(private val callback: APICallback<JobRequest>) : ApolloCall.Callback<JobRequestEventMutation.Data>() {
    override fun onResponse(response: Response<JobRequestEventMutation.Data>) {
        if (response.errors?.isNotEmpty() == true) {
            callback.done(null, response.errors?.get(0)?.message)
        } else {
            // A null message signals success, and the data returned by the mutation is discarded.
            callback.done(null, null)
        }
    }

    override fun onFailure(e: ApolloException) {
        callback.done(null, e.message)
    }
}
