/*
 * Handles the refresh-check query for one request. On a clean response it loads the stored request
 * by id in a background coroutine and stamps the sync time. It then copies the comment and
 * feedback flags from the response, saves the request, and hands it back through the data
 * handler's Handler.
 */
package com.obrilix.properlyv2.model.datalayer

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.datalayer.sqllite.APICallback
import com.calravan.api.graphql.RequireRefreshQuery
import java.util.Calendar
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CheckNewFeedbackAndCommentsCallback(val callback: APICallback<JobRequest>,
                                          val dataHandler: RequestsDataHandler,
                                          val requestId: String) : ApolloCall.Callback<RequireRefreshQuery.Data>() {
    override fun onFailure(e: ApolloException) {
        callback.done(null, e.message)
    }

    override fun onResponse(response: Response<RequireRefreshQuery.Data>) {
        val errors = response.errors
        if (errors?.isNotEmpty() == true) {
            callback.done(null, errors[0].message)
            return
        }

        // The DAO read and write run in a coroutine off the Apollo callback thread, and the
        // outcome is posted back through handler.
        GlobalScope.launch {
            try {
                // A missing DAO, a missing row or any null field in the response throws here, and
                // the catch turns that into an error callback carrying the exception message.
                val request = dataHandler.requestDao!!.getRequest(requestId)!!
                // The current time records when this request last synced with the notification
                // API.
                request.lastNotificationAPISync = Calendar.getInstance().time
                request.isNewComment = response.data!!.RequireRefresh()!!.comment()!!
                request.isNewVerificationFeedback = response.data()!!.RequireRefresh()!!.feedback()!!
                dataHandler.writeRequest(request)
                dataHandler.handler?.post { callback.done(request, null) }
            } catch (e: Exception) {
                dataHandler.handler?.post { callback.done(null, e.message) }
            }
        }
    }
}
