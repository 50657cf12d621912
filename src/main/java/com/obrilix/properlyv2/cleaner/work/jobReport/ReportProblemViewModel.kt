/*
 * Loads a JobRequest once as LiveData and offers three write operations, each of which returns a
 * fresh LiveData reporting loading, then success or error. getJobRequest must be called first, and
 * its LiveData must already hold a value before addProblem, addCost or addReport is used, because
 * each of them reads data!!.value!!. The results are posted through postValue from the data
 * handler's callbacks. A success carries the returned JobRequest, and an error carries the
 * throwable with null data.
 */
package com.obrilix.properlyv2.cleaner.work.jobReport

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.datalayer.LiveResource
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler
import com.obrilix.properlyv2.model.subclasses.JobCost
import com.obrilix.properlyv2.model.subclasses.JobReport
import com.obrilix.properlyv2.model.subclasses.JobReportDataSet
import com.obrilix.properlyv2.model.subclasses.JobStepProblem

open class ReportProblemViewModel(private val requestsDataHandler: RequestsDataHandler) : ViewModel() {

    /**
     * Cached after the first getJobRequest call and shared by all three write operations.
     */
    private var data: LiveData<JobRequest>? = null

    /**
     * The id is used only on the first call: if "A" is loaded first and "B" is requested later,
     * the LiveData for "A" is returned.
     */
    open fun getJobRequest(objectId: String): LiveData<JobRequest> {
        if (data == null) {
            data = requestsDataHandler.getRequestSync(objectId)
        }
        return data!!
    }

    open fun addProblem(jobStepProblem: JobStepProblem): LiveData<LiveResource<JobRequest>> {
        // A new stream for each call, so an observer of one operation never sees another
        // operation's results.
        val data = MutableLiveData<LiveResource<JobRequest>>()
        // loading -> api trigger
        data.postValue(LiveResource.loading(null))
        // Works on the currently cached JobRequest value rather than fetching it again.
        requestsDataHandler.addProblem(this.data!!.value!!, jobStepProblem) { jobRequest, throwable ->
            if (throwable == null) {
                // success
                data.postValue(LiveResource.success(jobRequest))
            } else {
                // error
                data.postValue(LiveResource.error(throwable, null))
            }
        }

        return data
    }

    open fun addCost(jobCost: JobCost): LiveData<LiveResource<JobRequest>> {
        val data = MutableLiveData<LiveResource<JobRequest>>()
        // loading -> api trigger
        data.postValue(LiveResource.loading(null))

        // Same loading, success and error flow as addProblem, but through addCost with the cost.
        requestsDataHandler.addCost(this.data!!.value!!, jobCost) { jobRequest, throwable ->
            if (throwable == null) {
                // success
                data.postValue(LiveResource.success(jobRequest))
            } else {
                // error
                data.postValue(LiveResource.error(throwable, null))
            }
        }

        return data
    }

    open fun addReport(jobReport: JobReport, reports: ArrayList<JobReportDataSet>): LiveData<LiveResource<JobRequest>> {
        val data = MutableLiveData<LiveResource<JobRequest>>()
        // loading -> api trigger
        data.postValue(LiveResource.loading(null))

        // Same flow again, passing both the report and its data sets to the handler.
        requestsDataHandler.addReport(this.data!!.value!!, jobReport, reports) { jobRequest, throwable ->
            if (throwable == null) {
                // success
                data.postValue(LiveResource.success(jobRequest))
            } else {
                // error
                data.postValue(LiveResource.error(throwable, null))
            }
        }

        return data
    }

}
