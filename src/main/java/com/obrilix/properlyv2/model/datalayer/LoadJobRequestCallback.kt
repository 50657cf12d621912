/*
 * Connects the job-detail query to an APICallback. Errors are reported right away inside
 * onResponse, while work on a successful response is moved into a coroutine.
 */
package com.obrilix.properlyv2.model.datalayer

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.datalayer.sqllite.APICallback
import com.calravan.api.graphql.JobDetailQuery
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Loads one job's details. GraphQL errors report only the first message; success hands the
 * response to handleJobResponse.
 */
class LoadJobRequestCallback(private val callback: APICallback<JobRequest>, private val handler: RequestsDataHandler) : ApolloCall.Callback<JobDetailQuery.Data>() {
    override fun onResponse(response: Response<JobDetailQuery.Data>) {
        if (response.errors?.isNotEmpty() == true) {
            callback.done(null, response.errors?.get(0)?.message)
        } else {
            // GlobalScope.launch lets onResponse return at once. The caller's callback is then
            // completed later from a background coroutine that is not bound to any lifecycle.
            GlobalScope.launch {
                handleJobResponse(response ,handler, callback)
            }
        }
    }

    /**
     * Failure is passed on as a null result with the exception message, which may itself be null.
     */
    override fun onFailure(e: ApolloException) {
        callback.done(null, e.message)
    }
}
