/*
 * Turns a job detail response into a JobRequest flagged as a host job, stores it through
 * requestsDataHandler, and posts the result or the failure to the handler.
 */
package com.obrilix.properlyv2.model.datalayer

import com.apollographql.apollo.api.Response
import com.obrilix.properlyv2.domain.wrapper.parseGQRequest
import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.datalayer.sqllite.APICallback
import com.calravan.api.graphql.JobDetailQuery

internal suspend fun handleJobResponse(response: Response<JobDetailQuery.Data>
                     , requestsDataHandler: RequestsDataHandler, callback: APICallback<JobRequest>) {
    // Any exception, including missing data, is printed and then passed to the callback.
    try {

        val job = response.data()!!.Job()
        val tempRequests = parseGQRequest(job!!)

        // The flag is set before writeRequest and addRequest so both receive it.
        tempRequests.isHost = true
        requestsDataHandler.writeRequest(tempRequests)
        requestsDataHandler.addRequest(tempRequests)
        requestsDataHandler.handler?.post {
            callback.done(tempRequests, null)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        requestsDataHandler.handler?.post {
            // Exceptions whose message is null still give the callback non-null text through
            // toString.
            callback.done(null, e.message ?: e.toString())
        }
    }
}
