/*
 * Handles a cleaner's job detail response. On success, a background coroutine parses the job into
 * a JobRequest. It then either asks PropertyDataHandler for the property details, passing an
 * UpdatePropertyDataCallback that carries the parsed request, or writes the request and adds it to
 * requestsDataHandler directly. GraphQL errors and transport failures report only a message and no
 * data.
 */
package com.obrilix.properlyv2.model.datalayer

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.obrilix.properlyv2.domain.wrapper.parseGQRequest
import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.datalayer.sqllite.APICallback
import com.calravan.api.graphql.JobDetailQuery
import com.calravan.api.graphql.type.RoleType
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CleanerJobRequestCallback(
    private val callback: APICallback<JobRequest>,
    private val shouldMakeDetailsRequest: Boolean,
    private val objectId: String,
    private val requestsDataHandler:RequestsDataHandler
) : ApolloCall.Callback<JobDetailQuery.Data>() {



    override fun onResponse(response: Response<JobDetailQuery.Data>) {
        if (response.errors == null || response.errors!!.isEmpty()) {
            GlobalScope.launch{
                val job = response.data()!!.Job()!!
                val tempRequests = parseGQRequest(job)
                // With details requested, the request goes to UpdatePropertyDataCallback
                // instead of being written and added here.
                if (shouldMakeDetailsRequest) {
                    PropertyDataHandler.getInstance().fetchPropertyDetails(
                        RoleType.CLEANER,
                        objectId,
                        UpdatePropertyDataCallback(tempRequests,requestsDataHandler)
                    )
                } else {
                    requestsDataHandler.writeRequest(tempRequests)
                    requestsDataHandler.addRequest(tempRequests)
                }
                // The callback is posted on both branches right after the details fetch starts, so
                // it does not wait for the details. If handler is null, done is never called on
                // success.
                requestsDataHandler.handler?.post {
                        callback.done(tempRequests, null)
                    }
            }

        } else {
            // Only the first error message is passed on, and done is called directly here instead
            // of being posted to the handler.
            callback.done(
                null,
                response.errors?.get(0)?.message
            )
        }
    }

    override fun onFailure(e: ApolloException) {
        // Like the error path, this reports just the exception message with no request.
        callback.done(null, e.message)
       }
}
