/*
 * Loads the comments for a job page by page. Each comment is appended to the shared
 * requestsDataHandler.list, which this class never clears. A full page increments commentPage and
 * requests the next page. Every successful response posts a reversed copy of everything gathered
 * so far, so the callback can receive growing partial lists before the last page arrives.
 */
package com.obrilix.properlyv2.model.datalayer

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.obrilix.properlyv2.domain.wrapper.parseGQRequest
import com.obrilix.properlyv2.model.datalayer.sqllite.APICallback
import com.obrilix.properlyv2.model.subclasses.JobComments
import com.calravan.api.graphql.GetCommentsQuery
import com.calravan.api.graphql.type.RoleType

class LoadJobCommentsCallback(
    private val callback: APICallback<List<JobComments>>,
    private val requestsDataHandler:RequestsDataHandler,
    private val jobId:String,
    private val role:RoleType
) :
    ApolloCall.Callback<GetCommentsQuery.Data>() {
    override fun onResponse(response: Response<GetCommentsQuery.Data>) {
        var loadingNextPage = false
        if (response.errors == null || response.errors!!.isEmpty()) {
            // A null comment list appends nothing. Its null size fails the full-page check, and
            // the reset below treats it as 0.
            if (response.data()!!.GetComment() != null) {
                response.data()!!.GetComment()!!.forEach { comment ->
                    val item = parseGQRequest(comment)

                    requestsDataHandler.list.add(item)
                }
            }
            //update the page count if its the right size

            if(response.data()!!.GetComment()?.size == requestsDataHandler.commentPageSize){
                requestsDataHandler.commentPage = requestsDataHandler.commentPage + 1
                // The comments-loading flag is cleared before the next page is requested, and
                // loadingNextPage stops the final clear from running while that request is out.
                requestsDataHandler.setCommentsLoading(false)
                requestsDataHandler.loadJobComments(jobId,role,callback)
                loadingNextPage = true
            }
            // For example, with commentPageSize 10, a page of 4 or 0 comments resets commentPage
            // to 0, while a page of 10 keeps the increment made above.
            if((response.data()!!.GetComment()?.size ?: 0) == 0){
                requestsDataHandler.commentPage = 0
            }else if (response.data()!!.GetComment()!!.size < requestsDataHandler.commentPageSize){
                requestsDataHandler.commentPage = 0
            }

            //reverse a copy so the stored list keeps its order
            val tempList = ArrayList(requestsDataHandler.list)
            // The callback gets the accumulated comments in reverse order of how they were
            // appended.
            tempList.reverse()

            // If handler is null, the success result is never delivered.
            requestsDataHandler.handler?.post {
                callback.done(tempList, null)
            }



        } else if (response.errors != null && !response.errors!!.isEmpty()) {
            // GraphQL errors call done directly, not through the handler, with only the first
            // message.
            callback.done(null, response.errors?.get(0)?.message)
        }
        // The loading flag is cleared on every response path unless the next page load is running.
        if (!loadingNextPage) {
            requestsDataHandler.setCommentsLoading(false)
        }
    }

    override fun onFailure(e: ApolloException) {
        callback.done(null, e.message)
        // A transport failure ends any chain and clears the flag, but commentPage keeps whatever
        // value it had.
        requestsDataHandler.setCommentsLoading(false)
    }

}
