/*
 * Adds a contact by id through a GraphQL mutation on the shared Apollo client. The outcome is
 * delivered to a Kotlin callback as a (contact, error) pair. The response is mapped to a Contact
 * by GQContactWrapper.
 */
package com.obrilix.properlyv2.cloud.graphql

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.exception.ApolloException
import com.apollographql.apollo.api.Response
import com.obrilix.properlyv2.model.Contact
import com.obrilix.properlyv2.model.datalayer.GQContactWrapper
import com.calravan.api.graphql.AddContactByIdMutation

class GQContactService {
    companion object {
        fun addContactWithUserId(id: String, callback: (Contact?, String?) -> Unit) {
            val mutation = AddContactByIdMutation.builder()
                .contactId(id)
                .build()

            GraphQLHandler.getInstance().apolloClient.mutate(mutation).enqueue(object : ApolloCall.Callback<AddContactByIdMutation.Data>() {
                override fun onResponse(response: Response<AddContactByIdMutation.Data>) {
                    if (response.hasErrors()) {
                        // Only the first error's message is passed on.
                        val errorMessage = response.errors!!.first().message
                        callback(null, errorMessage)
                    } else {
                        // The wrapper gets a null input when the response has no data.
                        val contact = GQContactWrapper.getContactFromMutationResponse(response.data()?.AddContactById())
                        contact?.let {
                            callback(it, null)
                        }?: run {
                            // A response without errors but without a usable contact still reports
                            // failure, with an empty, non-null message.
                            callback(null, "")
                        }
                    }
                }

                override fun onFailure(e: ApolloException) {
                    // localizedMessage can be null, so the callback may get (null, null) here.
                    callback(null, e.localizedMessage)
                }
            })
        }
    }
}
