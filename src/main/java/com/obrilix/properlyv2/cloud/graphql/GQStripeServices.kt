/*
 * Wraps the host's payment-provider GraphQL operations in static helpers. Each one builds an
 * Apollo query or mutation, enqueues it on the shared client from GraphQLHandler, and turns the
 * asynchronous response into a plain callback. Both status lookups fetch from the network only,
 * while the job-count query is network-first. GraphQL errors are checked before any data is read,
 * and wherever an error message is passed on, it is the first error's message.
 */
package com.obrilix.properlyv2.cloud.graphql

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.apollographql.apollo.fetcher.ApolloResponseFetchers
import com.obrilix.properlyv2.model.data.PaymentStatus
import com.obrilix.properlyv2.model.datalayer.sqllite.APICallback
import com.calravan.api.graphql.AddStripeCustomerPaymentMethodMutation
import com.calravan.api.graphql.CreateStripeCustomerMutation
import com.calravan.api.graphql.CreateStripeSetupIntentMutation
import com.calravan.api.graphql.DisconnectFromStripeMutation
import com.calravan.api.graphql.GetActiveProMarketplaceJobCountQuery
import com.calravan.api.graphql.HostStripeStatusQuery
import com.calravan.api.graphql.type.RoleType

class GQStripeServices {

    /**
     * Holds no state. Every helper reaches the client through GraphQLHandler.getInstance() at call
     * time, so the helpers are called without creating an instance of the class.
     */
    companion object {

        /**
         * Leaves all response handling to the caller's callback. NETWORK_ONLY bypasses Apollo's
         * normalized cache, so a status that just changed on the server is not hidden by a stored
         * copy.
         */
        fun getHostStripeStatus(callback: ApolloCall.Callback<HostStripeStatusQuery.Data>) {
            val query = HostStripeStatusQuery.builder().build()
            GraphQLHandler.getInstance().getApolloClient()
                .query(query).responseFetcher(ApolloResponseFetchers.NETWORK_ONLY).enqueue(callback)
        }

        /**
         * Maps the status query to a PaymentStatus. Any GraphQL error yields null. A response with
         * data yields a PaymentStatus whose three fields are each null when the status object
         * itself is absent.
         */
        fun checkHostPaymentStatus(paymentStatus: (PaymentStatus?) -> Unit) {
            val hostStripeStatusQuery = HostStripeStatusQuery()
            GraphQLHandler.getInstance().getApolloClient().query(hostStripeStatusQuery)
                .responseFetcher(ApolloResponseFetchers.NETWORK_ONLY).enqueue(object :
                    ApolloCall.Callback<HostStripeStatusQuery.Data>() {
                    override fun onFailure(e: ApolloException) {
                    }

                    override fun onResponse(response: Response<HostStripeStatusQuery.Data>) {
                        // Errors are checked before data, so a response that carries both data and
                        // errors is still reported as null.
                        response.errors?.let {
                            paymentStatus(null)
                            return
                        }
                        response.data?.let {
                            val status = it.hostStripeStatus()
                            paymentStatus(PaymentStatus(status?.active(), status?.defaultPaymentMethodExists(), status?.userId()))
                        }
                    }
                })
        }

        /**
         * The payment method string goes into the mutation. The callback's value slot gets null in
         * every outcome, and a successful response is signalled by done(null, null).
         */
        fun createStripeCustomer(paymentMethod: String, callback: APICallback<String>) {
            val data = CreateStripeCustomerMutation.builder().stripePaymentMethod(paymentMethod).build()

            GraphQLHandler.getInstance().getApolloClient().mutate(data)
                .enqueue(object : ApolloCall.Callback<CreateStripeCustomerMutation.Data>() {
                    override fun onFailure(e: ApolloException) {
                        callback.done(null, e.message)
                    }

                    override fun onResponse(response: Response<CreateStripeCustomerMutation.Data>) {
                        if (response.errors != null) {
                            // Only the first GraphQL error's message is forwarded, and any further
                            // errors are dropped.
                            callback.done(null, response.errors()!![0].message)
                        } else {
                            callback.done(null, null)
                        }
                    }
                })
        }

        /**
         * Reports true with no message when the response has no errors, or false with the first
         * error's message.
         */
        fun disconnectFromStripe(disconnected: (Boolean, String?) -> Unit) {
            val data = DisconnectFromStripeMutation.builder().build()
            GraphQLHandler.getInstance().getApolloClient().mutate(data).enqueue(object : ApolloCall.Callback<DisconnectFromStripeMutation.Data>() {
                override fun onFailure(e: ApolloException) {

                }

                override fun onResponse(response: Response<DisconnectFromStripeMutation.Data>) {
                    // hasErrors() is used here rather than a null check, so an empty error list
                    // counts as success.
                    if (response.hasErrors()) {
                        response.errors()?.let { disconnected(false, it[0].message) }
                    } else {
                        disconnected(true, null)
                    }
                }
            })
        }

        /**
         * Asks for the host's finished-unpaid, accepted and in-progress job counts. They are
         * passed to the callback in that order, followed by an error message. A value of -1 in all
         * three count slots means no counts were obtained.
         */
        fun getActiveProMarketJobs(languageCode: String, roleType: RoleType,
                                   canDisconnect: (Int?, Int?, Int?, String?) -> Unit) {
            // Both arguments are wrapped as defined optional inputs, so they are always sent with
            // the query.
            val marketplaceJobCountQuery = GetActiveProMarketplaceJobCountQuery(Input.optional(languageCode), Input.optional(roleType))

            // NETWORK_FIRST lets Apollo fall back to cached counts when the network request fails.
            GraphQLHandler.getInstance().getApolloClient().query(marketplaceJobCountQuery)
                .responseFetcher(ApolloResponseFetchers.NETWORK_FIRST).enqueue(object :
                    ApolloCall.Callback<GetActiveProMarketplaceJobCountQuery.Data>() {
                    override fun onFailure(e: ApolloException) {

                    }

                    override fun onResponse(response: Response<GetActiveProMarketplaceJobCountQuery.Data>) {
                        response.errors?.let {
                            canDisconnect(-1, -1, -1, it[0].message)
                            return
                        }
                        // For example, a response with no errors but a null
                        // GetActiveProMarketplaceJobCount skips both returns and reaches the (-1,
                        // -1, -1, null) call below.
                        response.data?.let {
                            it.GetActiveProMarketplaceJobCount()?.let { jobCount ->
                                canDisconnect(jobCount.finishedUnpaidJobCount(), jobCount.acceptedJobCount(), jobCount.inprogressJobCount(), null)
                                return
                            }
                        }

                        canDisconnect(-1, -1, -1, null)
                    }
                })
        }

        /**
         * Creates a setup intent on the server and hands back its client secret. A GraphQL error
         * gives null, and so does a response whose setup-intent object is missing.
         */
        fun getClientSecret(clientSecret: (String?) -> Unit) {
            val createStripeSetupIntentMutation = CreateStripeSetupIntentMutation.builder().build()

            GraphQLHandler.getInstance().getApolloClient().mutate(createStripeSetupIntentMutation)
                .enqueue(object : ApolloCall.Callback<CreateStripeSetupIntentMutation.Data>() {
                    override fun onFailure(e: ApolloException) {

                    }

                    override fun onResponse(response: Response<CreateStripeSetupIntentMutation.Data>) {
                        response.errors?.let {
                            clientSecret(null)
                            return
                        }
                        response.data?.let {
                            clientSecret(it.createStripeSetupIntent()?.clientSecret())
                        }
                    }
                })
        }

        /**
         * Sends the payment method id and the default flag as defined inputs. The callback gets
         * true with no message unless the response carries errors.
         */
        fun addPaymentMethodStripe(paymentMethodId: String, isDefault: Boolean, onResponse: (Boolean, String?) -> Unit) {
            val data = AddStripeCustomerPaymentMethodMutation(Input.optional(paymentMethodId), Input.optional(isDefault))
            GraphQLHandler.getInstance().getApolloClient().mutate(data).enqueue(object : ApolloCall.Callback<AddStripeCustomerPaymentMethodMutation.Data>() {
                override fun onFailure(e: ApolloException) {

                }

                override fun onResponse(response: Response<AddStripeCustomerPaymentMethodMutation.Data>) {
                    if (response.errors == null) {
                        onResponse(true, null)
                    } else {
                        onResponse(false, response.errors()!![0].message)
                    }
                }
            })
        }
    }
}
