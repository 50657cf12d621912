/*
 * Handles the start-now job mutation. Errors are reported as messages, while a successful result
 * is parsed into a JobRequest and then written and added through the data handler. The request is
 * then returned to the caller.
 */
package com.obrilix.properlyv2.model.datalayer

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.obrilix.properlyv2.domain.wrapper.parseGQRequest
import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.datalayer.sqllite.APICallback
import com.calravan.api.graphql.DoJobRequestMutation

class CreateStartNowJobCallback(val callback: APICallback<JobRequest>,
                                val dataHandler: RequestsDataHandler) : ApolloCall.Callback<DoJobRequestMutation.Data>() {
    override fun onFailure(e: ApolloException) {
        callback.done(null, e.message)
    }

    override fun onResponse(response: Response<DoJobRequestMutation.Data>) {
        val errors = response.errors
        if (errors?.isNotEmpty() == true) {
            callback.done(null, errors[0].message)
            return
        }

        // Non-null assertions mean missing data or a missing DoJobRequest field throw here instead
        // of reaching the callback.
        val data = response.data()!!
        val request = parseGQRequest(data.DoJobRequest()!!)
        // writeRequest and addRequest both run before done, so the caller gets the request only
        // after the data handler has processed it.
        dataHandler.writeRequest(request)
        dataHandler.addRequest(request)
        callback.done(request, null)
    }
}
