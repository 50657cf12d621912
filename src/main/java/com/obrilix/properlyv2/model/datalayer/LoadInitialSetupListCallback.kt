/*
 * Handles one page of the initial job list. A successful page sets the history date to
 * sevenDaysAgo and moves requestsDateSyncCleaner forward to any later updatedAt. It bulk-inserts
 * the parsed items into requestDao. A full page requests the next one at offSet plus
 * backendPageSize, so the load walks forward page by page.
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

class LoadInitialSetupListCallback(
    private val callback: APICallback<JobRequest>?,
    private val requestsDataHandler:RequestsDataHandler,
    private val sevenDaysAgo:Date,
    private val offSet:Int
): ApolloCall.Callback<JobListQuery.Data>() {

    override fun onResponse(response: Response<JobListQuery.Data>) {
        if (response.errors == null || response.errors!!.isEmpty()) {
            // This runs on every successful page, including chained ones, and always writes the
            // same sevenDaysAgo.
            requestsDataHandler.writeHistoryDate(sevenDaysAgo)
            val listItems: ArrayList<JobRequest> = arrayListOf()
            response.data()!!.JobList()!!.forEach { newItem ->
                val item = parseGQRequest(newItem)
                // requestsDateSyncCleaner must be non-null here, or the non-null assertion throws.
                if (item.updatedAt.after(requestsDataHandler.requestsDateSyncCleaner!!)) {
                    requestsDataHandler.writeDate(item.updatedAt)
                }
                listItems.add(item)
            }
            //save the parsed items to the database
            requestsDataHandler.requestDao!!.insertAll(listItems)

            // For example, with offSet 0, backendPageSize 50 and 50 items, the next call uses
            // offSet 50. A page of 49 ends the chain.
            if(listItems.size == requestsDataHandler.backendPageSize ){ //if we havent gotten all items we need other calls
                // The jobs-loading flag is cleared before chaining, and the early return skips the
                // clear at the bottom.
                requestsDataHandler.setJobsLoading(false)
                requestsDataHandler.loadInitialSetupList(offSet+requestsDataHandler.backendPageSize, sevenDaysAgo,callback)
                // done is called once for each full page, so callers can see several completions
                // during one load.
                callback?.done(null, null)
                return
            }
            callback?.done(null, null)
        } else if (response.errors != null && !response.errors!!.isEmpty()) {
            callback?.done(null, response.errors?.get(0)?.message)
            requestsDataHandler.setJobsLoading(false)
        }
        // This also runs after the error branch, so the flag is cleared twice there, which does no
        // harm.
        requestsDataHandler.setJobsLoading(false)
    }

    override fun onFailure(e: ApolloException) {
        callback?.done(null, e.message)
        requestsDataHandler.setJobsLoading(false)
    }

}
