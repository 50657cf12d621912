/*
 * Handles one page of the updated-jobs query. Each parsed job is written through the handler and
 * later update times are recorded. A full page starts the request for the next page, and the
 * handler's loading flag is cleared on every exit path.
 */
package com.obrilix.properlyv2.model.datalayer

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.obrilix.properlyv2.domain.wrapper.parseGQRequest
import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.datalayer.sqllite.APICallback
import com.calravan.api.graphql.JobListQuery
import java.util.Date

class LoadUpdatedRequestListCallback(private val callback: APICallback<JobRequest>?, private val handler: RequestsDataHandler, private val offSet: Int, private val updatedAt: Date?) :
        ApolloCall.Callback<JobListQuery.Data>() {
    override fun onResponse(response: Response<JobListQuery.Data>) {
        if (response.errors?.isNotEmpty() == true) {
            callback?.done(null, response.errors?.get(0)?.message)
            handler.setJobsLoading(false)
        } else {
            val jobs = ArrayList<JobRequest>()
            // data and JobList() are force-unwrapped, so an error-free response with null data
            // throws here.
            for (request in response.data!!.JobList()!!) {
                val job = parseGQRequest(request)
                // Only strictly later timestamps are written, and requestsDateSyncCleaner must
                // already be set when a page arrives.
                if (job.updatedAt.after(handler.requestsDateSyncCleaner!!)) {
                    handler.writeDate(job.updatedAt)
                }
                jobs.add(job)
                handler.writeRequest(job)
            }
            // A full page means more results may follow, so fetch the next one
            if (jobs.size == handler.backendPageSize) {
                handler.setJobsLoading(false)
                handler.loadUpdatedRequestList(offSet + handler.backendPageSize, updatedAt, callback)
            }
            // done is called once per page, including pages before the last, so callers may hear
            // it several times in a row.
            callback?.done(null, null)
            if (jobs.size != handler.backendPageSize) {
                handler.setJobsLoading(false)
            }
        }
    }

    override fun onFailure(e: ApolloException) {
        callback?.done(null, e.message)
        handler.setJobsLoading(false)
    }
}
