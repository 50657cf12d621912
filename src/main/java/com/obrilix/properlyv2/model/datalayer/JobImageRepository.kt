/*
 * Fetches past job history for a property through the Parse cloud function
 * loadPreviousJobImagesForProperty and reports the outcome through one LiveData held by the
 * repository. Callers get that LiveData back at once. The background callback fills it later with
 * either a SUCCESS resource of mapped models or an ERROR resource with a handled message.
 */
package com.obrilix.properlyv2.model.datalayer

import androidx.lifecycle.MutableLiveData
import com.obrilix.properlyv2.classes.misc.ErrorMessageHandler
import com.obrilix.properlyv2.domain.request.helper.generateJobHistoryModelResource
import com.obrilix.properlyv2.model.data.JobHistoryModel
import com.parse.FunctionCallback
import com.parse.ParseCloud

class JobImageRepository {
    private var data: MutableLiveData<LiveResource<ArrayList<JobHistoryModel>>> = MutableLiveData()

    init {
        data = MutableLiveData()
    }

    fun loadPreviousJobImagesForProperty(propertyId: String, type: String): MutableLiveData<LiveResource<ArrayList<JobHistoryModel>>> {
        val params = hashMapOf<String?, Any>(
            "propertyId" to propertyId,
            "type" to type,
            "jobCount" to 30)
        // A null result counts as an error even when no exception came back, and e?.message then
        // passes null to the handler.
        ParseCloud.callFunctionInBackground("loadPreviousJobImagesForProperty", params, FunctionCallback<ArrayList<HashMap<String, Any>>> { result, e ->
            if (result != null && e == null) {
                data.value = LiveResource(
                    Status.SUCCESS,
                    generateJobHistoryModelResource(result),
                    null
                )
            } else {
                data.value = LiveResource(
                    Status.ERROR,
                    null,
                    ErrorMessageHandler.getErrorMessage(e?.message)
                )
            }
        })
        // This returns before the cloud call finishes and gives back the same instance on every
        // call, so observers see whichever request completes last.
        return data
    }
}
