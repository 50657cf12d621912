/*
 * Passes the job-request event mutation's data back to the caller, unlike RespondRequestCallback,
 * which sends only a null result.
 */
package com.obrilix.properlyv2.model.datalayer

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.obrilix.properlyv2.model.datalayer.sqllite.APICallback
import com.calravan.api.graphql.JobRequestEventMutation

class SendToMoreCleanersCallback(private val callback: APICallback<JobRequestEventMutation.Data>) : ApolloCall.Callback<JobRequestEventMutation.Data>()  {
    override fun onResponse(response: Response<JobRequestEventMutation.Data>) {
        if (response.errors?.isNotEmpty() == true) {
            callback.done(null, response.errors?.get(0)?.message)
        } else {
            // response.data() can be null even without errors, so callers may receive a null value
            // together with a null message.
            callback.done(response.data(), null)
        }
    }

    override fun onFailure(e: ApolloException) {
        callback.done(null, e.message)
    }
}
