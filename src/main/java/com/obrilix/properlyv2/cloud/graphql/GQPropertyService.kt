/*
 * Thin wrappers for property GraphQL calls, mostly iCal adaptor settings. Each method builds the
 * query or mutation and enqueues it on the shared Apollo client from GraphQLHandler. The caller's
 * Apollo callback gets the raw response, so parsing and error handling stay with the caller.
 * Queries are forced to NETWORK_ONLY, so each fetch goes to the server rather than the Apollo
 * cache. Mutations take the client's default behaviour.
 */
package com.obrilix.properlyv2.cloud.graphql

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.fetcher.ApolloResponseFetchers
import com.calravan.api.graphql.ICalAdaptorSettingsCreateMutation
import com.calravan.api.graphql.ICalAdaptorSettingsDeleteMutation
import com.calravan.api.graphql.ICalAdaptorSettingsQuery
import com.calravan.api.graphql.ICalAdaptorSettingsUpdateMutation
import com.calravan.api.graphql.UpdatedPropertyDetailsByJobIdQuery
import com.calravan.api.graphql.type.NewICalAdaptorSettingInput
import com.calravan.api.graphql.type.RoleType
import com.calravan.api.graphql.type.UpdateICalAdaptorSettingInput

class GQPropertyService {
    companion object {
        /**
         * NETWORK_ONLY gives the current settings on every call, even if an earlier result was
         * cached.
         */
        fun fetchICalSettings(propertyId: String?, callback: ApolloCall.Callback<ICalAdaptorSettingsQuery.Data>?) {
            GraphQLHandler.getInstance().apolloClient.query(
                ICalAdaptorSettingsQuery.builder().propertyId(propertyId).build()
            ).responseFetcher(ApolloResponseFetchers.NETWORK_ONLY)
                .enqueue(callback)
        }

        /**
         * The setting fields are packed into a NewICalAdaptorSettingInput first, and that input
         * becomes the mutation's setting argument.
         */
        fun connectICalMutation(
            title: String,
            link: String,
            targetPropertyId: String,
            checkInTime: Int,
            checkOutTime: Int,
            callback: ApolloCall.Callback<ICalAdaptorSettingsCreateMutation.Data>?) {

            val iCalConnection = NewICalAdaptorSettingInput
                .builder()
                .title(title)
                .link(link)
                .defaultCheckInTime(checkInTime)
                .defaultCheckOutTime(checkOutTime)
                .targetPropertyId(targetPropertyId)
                .build()
            val mutation = ICalAdaptorSettingsCreateMutation
                .builder()
                .setting(iCalConnection)
                .build()

            GraphQLHandler.getInstance().apolloClient.mutate(mutation).enqueue(callback)
        }

        /**
         * Deletes one setting by its settingId. No other input is sent.
         */
        fun disconnectICalMutation(
            settingId: String,
            callback: ApolloCall.Callback<ICalAdaptorSettingsDeleteMutation.Data>?) {

            val mutation = ICalAdaptorSettingsDeleteMutation
                .builder()
                .settingId(settingId)
                .build()

            GraphQLHandler.getInstance().apolloClient.mutate(mutation).enqueue(callback)
        }

        /**
         * The role and id are sent as given, and the result is always fetched from the network.
         */
        fun propertyDetails(
            roleType: RoleType,
            id: String,
            callback: ApolloCall.Callback<UpdatedPropertyDetailsByJobIdQuery.Data>?) {

            GraphQLHandler.getInstance().apolloClient
                .query(UpdatedPropertyDetailsByJobIdQuery.builder().role(roleType).id(id).build())
                .responseFetcher(ApolloResponseFetchers.NETWORK_ONLY)
                .enqueue(callback)
        }

        /**
         * Only the two default times and the setting id are sent. The title, link and target
         * property cannot be changed through this input.
         */
        fun updateICalSettings(
            checkInTime: Int,
            checkOutTime: Int,
            settingId: String,
            callback: ApolloCall.Callback<ICalAdaptorSettingsUpdateMutation.Data>?) {

            val iCalConnection = UpdateICalAdaptorSettingInput
                .builder()
                .defaultCheckInTime(checkInTime)
                .defaultCheckOutTime(checkOutTime)
                .connectionSettingsId(settingId)
                .build()

            val mutation = ICalAdaptorSettingsUpdateMutation
                .builder()
                .setting(iCalConnection)
                .build()

            GraphQLHandler.getInstance().apolloClient.mutate(mutation).enqueue(callback)
        }
    }
}
