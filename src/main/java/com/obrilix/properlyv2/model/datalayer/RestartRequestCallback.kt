/*
 * Once the job-request event mutation succeeds, clears the pending mutations held on the given
 * JobRequest. It persists that cleared state through the handler before notifying the caller, and
 * on errors leaves both the object and the store untouched.
 */
package com.obrilix.properlyv2.model.datalayer

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.datalayer.sqllite.APICallback
import com.calravan.api.graphql.JobRequestEventMutation
import java.util.ArrayList

class RestartRequestCallback(private val callback: APICallback<JobRequest>, private val jobRequest: JobRequest, private val handler: RequestsDataHandler) : ApolloCall.Callback<JobRequestEventMutation.Data>() {
    override fun onResponse(response: Response<JobRequestEventMutation.Data>) {
        if (response.errors?.isNotEmpty() == true) {
            callback.done(null, response.errors?.get(0)?.message)
        } else {
            // Each mutation list gets a fresh empty list and start/finish become null, so nothing
            // from the previous run stays on this object.
            jobRequest.verificationMutations = ArrayList()
            jobRequest.problemMutations = ArrayList()
            jobRequest.costMutations = ArrayList()
            jobRequest.taskMutations = ArrayList()
            jobRequest.reportMutations = ArrayList()
            jobRequest.startMutation = null
            jobRequest.finishMutation = null
            // The write comes before done, so the caller is notified only once the reset state has
            // been handed to storage.
            handler.writeRequestMutations(jobRequest)
            callback.done(null, null)
        }
    }

    override fun onFailure(e: ApolloException) {
        callback.done(null, e.message)
    }
}
