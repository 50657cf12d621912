/*
 * Handles one page of the job history list. It writes each parsed item and passes it to
 * writeHistoryDate when the item ends before historyDateSyncCleaner. A full page that leaves that
 * date equal to oldDate increments backendPage and loads the next page, and backendHistoryLoading
 * stays set while that request runs. Any other page resets backendPage to 0.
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

class LoadHistoryListCallback(
    private val callback: APICallback<JobRequest>?,
    private val requestsDataHandler:RequestsDataHandler,
    private val oldDate:Date?
): ApolloCall.Callback<JobListQuery.Data>() {

    override fun onResponse(response: Response<JobListQuery.Data>) {
        var nextPageRequested = false
        if (response.errors == null || response.errors!!.isEmpty()) {
            val listItems: ArrayList<JobRequest> = arrayListOf()
            response.data()!!.JobList()!!.forEach { newItem ->
                val item = parseGQRequest(newItem)
                // historyDateSyncCleaner must be non-null before any page arrives, or this line
                // throws.
                if (item.scheduledEndTime.before(requestsDataHandler.historyDateSyncCleaner!!)) {
                    requestsDataHandler.writeHistoryDate(item.scheduledEndTime)
                }

                listItems.add(item)
                requestsDataHandler.writeRequest(item)
            }
            // For example, with backendPageSize 20, a page of 20 items and an unchanged date moves
            // backendPage from 0 to 1 and chains another load. A page of 19 resets the counter
            // instead.
            if (requestsDataHandler.historyDateSyncCleaner == oldDate && listItems.size == requestsDataHandler.backendPageSize ){ //keep calling if we havent updated the date
                requestsDataHandler.backendPage += 1
                nextPageRequested = true
                requestsDataHandler.loadHistoryList(callback)
            }else{
                requestsDataHandler.backendPage =0
            }
            // With a positive page size, an empty page also takes the reset branch above, so the
            // page counter returns to 0 as well.
            if(listItems.size == 0){ //no items left, the history is complete
                requestsDataHandler.isHistoryComplete =true
            }
            // Success reports no data; the items only reach storage through writeRequest. On a
            // chained load, done runs once for each page.
            callback?.done(null, null)
        } else if (response.errors != null && !response.errors!!.isEmpty()) {
            callback?.done(null, response.errors?.get(0)?.message)
            requestsDataHandler.backendHistoryLoading = false
        }
        // The loading flag is cleared on every response path, except while the next page is
        // in flight.
        if (!nextPageRequested) {
            requestsDataHandler.backendHistoryLoading = false
        }
    }

    override fun onFailure(e: ApolloException) {
        callback?.done(null, e.message)
        // Transport failures end the chain and clear the flag even in the middle of a multi-page
        // load.
        requestsDataHandler.backendHistoryLoading = false
    }

}
