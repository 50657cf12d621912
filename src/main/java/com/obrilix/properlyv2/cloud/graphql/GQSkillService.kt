/*
 * Fetches skills and records skill completion over GraphQL. Every query and mutation sends the
 * device's current language. The public fetch methods delegate to two private builders that return
 * a configured but not yet enqueued ApolloCall. The public method then enqueues the caller's
 * callback on it. All queries use NETWORK_ONLY, so results never come from the Apollo cache.
 */
package com.obrilix.properlyv2.cloud.graphql

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.fetcher.ApolloResponseFetchers
import com.calravan.api.graphql.CompleteSkillMutation
import com.calravan.api.graphql.FetchSkillQuery
import com.calravan.api.graphql.FetchSkillsQuery
import com.calravan.api.graphql.GetCompletedSkillsQuery
import com.calravan.api.graphql.UpdateSkillProgressMutation

import java.util.ArrayList
import java.util.Date
import java.util.Locale

class GQSkillService {
    companion object {
        /**
         * Lists a page of skills, always asking for completion status.
         */
        fun fetchSkills(offset: Int, limit: Int, callback: ApolloCall.Callback<FetchSkillsQuery.Data>) {
            fetchSkillsBase(offset, limit, includeCompletion = true)
                .enqueue(callback)
        }

        /**
         * Like fetchSkills, but only skills updated after updatedAt are asked for.
         */
        fun fetchSkillsUpdated(offset: Int, limit: Int, updatedAt: Date, callback: ApolloCall.Callback<FetchSkillsQuery.Data>) {
            fetchSkillsBase(offset, limit, updatedAt, includeCompletion = true)
                .enqueue(callback)
        }

        /**
         * Each optional filter is set on the builder only when given, so unset ones are left out
         * of the query.
         */
        private fun fetchSkillsBase(offset: Int, limit: Int, updatedAt: Date? = null, skillIds: ArrayList<String>? = null, includeCompletion: Boolean? = null): ApolloCall<FetchSkillsQuery.Data> {
            val buildQuery = FetchSkillsQuery.builder()
                .language(currentLanguage)
                .limit(limit)
                .offset(offset)

            if (updatedAt != null) {
                buildQuery.updatedAfter(updatedAt)
            }
            if (skillIds != null) {
                buildQuery.skillIds(skillIds)
            }
            // Only true is sent. Both false and null leave the variable unset. For example,
            // fetchSkillsByIds with its default false sends no completion flag at all, whereas
            // fetchSkillBase always sends the flag.
            if (includeCompletion == true) {
                buildQuery.includeCompletionStatus(includeCompletion)
            }

            return GraphQLHandler.getInstance().apolloClient.query(buildQuery.build()).responseFetcher(ApolloResponseFetchers.NETWORK_ONLY)
        }

        /**
         * Pages through the given skill ids. Completion status is requested only when
         * includeCompletion is true.
         */
        fun fetchSkillsByIds(skillIds: ArrayList<String>, offset: Int, limit: Int, includeCompletion: Boolean = false, callback: ApolloCall.Callback<FetchSkillsQuery.Data>) {
            fetchSkillsBase(offset, limit, skillIds = skillIds, includeCompletion = includeCompletion)
                .enqueue(callback)
        }

        /**
         * Fetches one skill with both completion and progress flags sent as false.
         */
        fun fetchSkill(skillId: String, callback: ApolloCall.Callback<FetchSkillQuery.Data>) {
            fetchSkillBase(skillId)
                .enqueue(callback)
        }

        /**
         * Same single-skill query, with includeCompletionStatus sent as true.
         */
        fun fetchSkillWithCompletion(skillId: String, callback: ApolloCall.Callback<FetchSkillQuery.Data>) {
            fetchSkillBase(skillId, includeCompletion = true)
                .enqueue(callback)
        }

        private fun fetchSkillBase(skillId: String, includeCompletion: Boolean = false, includeProgress: Boolean = false): ApolloCall<FetchSkillQuery.Data> {
            return GraphQLHandler.getInstance().apolloClient
                .query(
                    FetchSkillQuery.builder()
                        .language(currentLanguage)
                        .skillId(skillId)
                        .includeCompletionStatus(includeCompletion)
                        .includeProgress(includeProgress)
                        .build()
                )
                .responseFetcher(ApolloResponseFetchers.NETWORK_ONLY)
        }

        /**
         * Lists the completed skills for the given user, sent as cleanerId.
         */
        fun fetchCompletedSkillsUser(userId: String, callback: ApolloCall.Callback<GetCompletedSkillsQuery.Data>) {
            GraphQLHandler.getInstance().apolloClient
                .query(
                    GetCompletedSkillsQuery.builder()
                        .cleanerId(userId)
                        .language(currentLanguage)
                        .build()
                )
                .responseFetcher(ApolloResponseFetchers.NETWORK_ONLY)
                .enqueue(callback)
        }

        /**
         * Records a completion of one skill at the given date and version. As a mutation, it sets
         * no fetcher.
         */
        fun completeSkill(skillId: String, completedOn: Date, version: Int, callback: ApolloCall.Callback<CompleteSkillMutation.Data>) {
            GraphQLHandler.getInstance().apolloClient
                .mutate(
                    CompleteSkillMutation.builder()
                        .date(completedOn)
                        .skillId(skillId)
                        .version(version)
                        .build()
                )
                .enqueue(callback)
        }

        /**
         * TODO Not done yet.
         */
        private fun updateSkillProgress(skillId: String, callback: ApolloCall.Callback<UpdateSkillProgressMutation.Data>) {

        }

        /**
         * A getter, so the language is re-read from Locale.getDefault() on every call. For
         * example, "en" under an English locale; a locale change applies to the next request.
         */
        private val currentLanguage: String
            get() = Locale.getDefault().language
    }
}
