/*
 * Turns the host Stripe status query into a Boolean for an APICallback, reporting the account's
 * active flag or an error message.
 */
package com.obrilix.properlyv2.model.datalayer

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.obrilix.properlyv2.model.datalayer.sqllite.APICallback
import com.calravan.api.graphql.HostStripeStatusQuery

class GetHostStripeStatusCallback(val callback: APICallback<Boolean>, private val dataHandler: RequestsDataHandler) : ApolloCall.Callback<HostStripeStatusQuery.Data>() {
    override fun onResponse(response: Response<HostStripeStatusQuery.Data>) {
        val errors = response.errors
        if (errors?.isNotEmpty() == true) {
            callback.done(null, errors[0].message)
            return
        }

        val status = response.data()!!.hostStripeStatus()!!.active()
        // Success is posted through the data handler's Handler, whereas the error paths call done
        // directly on the Apollo callback thread.
        dataHandler.handler?.post { callback.done(status, null) }
    }

    override fun onFailure(e: ApolloException) {
        // The exception's message is discarded, so callers get the fixed text Error here.
        callback.done(null, "Error")
    }
}
