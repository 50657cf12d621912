/*
 * Completion listener for a property data fetch. It merges any returned data into the held job
 * request, then writes and adds that request through the data handler.
 */
package com.obrilix.properlyv2.model.datalayer

import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.data.PropertyData

class UpdatePropertyDataCallback constructor(private val jobRequest: JobRequest,
                                             private val dataHandler: RequestsDataHandler) : (PropertyData?, String?) -> Unit {
    override fun invoke(data: PropertyData?, message: String?) {
        // A null result leaves propertyData unchanged, but the request is still written and added;
        // the message is ignored.
        if (data != null) this.jobRequest.propertyData.updateData(data)
        this.dataHandler.writeRequest(this.jobRequest)
        this.dataHandler.addRequest(this.jobRequest)
    }
}
