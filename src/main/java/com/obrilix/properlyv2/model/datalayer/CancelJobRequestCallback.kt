/*
 * Adapts an Apollo mutation callback to an APICallback for cancelling a job request. GraphQL
 * errors or transport failures become an error message, and success reports done with neither data
 * nor error.
 */
package com.obrilix.properlyv2.model.datalayer

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.datalayer.sqllite.APICallback
import com.calravan.api.graphql.JobRequestEventMutation

class CancelJobRequestCallback(
        private val callback: APICallback<JobRequest>
) : ApolloCall.Callback<JobRequestEventMutation.Data>() {
    override fun onResponse(response: Response<JobRequestEventMutation.Data>) {
        val errors = response.errors

        // Only the first GraphQL error message is forwarded; a null or empty errors list counts as
        // success.
        if (errors?.isNotEmpty() == true) {
            callback.done(null, errors[0].message)
            return
        }

        // Inform caller of success
        callback.done(null, null)
    }

    override fun onFailure(e: ApolloException) {
        // Inform caller of failure
        callback.done(null, e.message)
    }
}
