/*
 * Relays the raw result of a job request event mutation to an APICallback. The first GraphQL error
 * or the transport failure message becomes the error; otherwise the response data is passed
 * through.
 */
package com.obrilix.properlyv2.model.datalayer

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.obrilix.properlyv2.model.datalayer.sqllite.APICallback
import com.calravan.api.graphql.JobRequestEventMutation

class CreateJobRequestCallback(private val callback: APICallback<JobRequestEventMutation.Data>) : ApolloCall.Callback<JobRequestEventMutation.Data>() {
    override fun onResponse(response: Response<JobRequestEventMutation.Data>) {
        val errors = response.errors
        if (errors?.isNotEmpty() == true) {
            callback.done(null, errors[0].message)
            return
        }

        // The data is handed over exactly as returned, without any null check.
        callback.done(response.data(), null)

    }

    override fun onFailure(e: ApolloException) {
        // Inform caller of failure
        callback.done(null, e.message)
    }
}
