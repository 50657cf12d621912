/*
 * Turns the result of the RequestRI mutation into a success flag and an optional message, passed
 * to the riResponse lambda.
 */
package com.obrilix.properlyv2.model.datalayer

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.calravan.api.graphql.RequestRIMutation

class RequestRICallback(private val riResponse: (Boolean, String?) -> Unit) : ApolloCall.Callback<RequestRIMutation.Data>() {
    override fun onResponse(response: Response<RequestRIMutation.Data>) {
        try {
            // Success needs both no errors and non-null data. A response with no errors and no
            // data invokes riResponse not at all.
            if (!response.hasErrors() && response.data != null) {
                riResponse.invoke(true, null)
            } else if(response.errors?.isNotEmpty() == true) {
                riResponse.invoke(false, response.errors!![0].message)
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onFailure(e: ApolloException) {
        riResponse.invoke(false, e.message)
    }
}
