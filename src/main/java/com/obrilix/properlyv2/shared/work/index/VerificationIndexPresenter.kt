/*
 * Extends the checklist index so that jobs with verification feedback are marked in the list.
 * After the base class sets up the adapter, jobs are marked at once from feedback already on the
 * request. Then all feedback is fetched from the cloud, stored and pinned on the request, and the
 * marks are applied again.
 */
package com.obrilix.properlyv2.shared.work.index

import com.obrilix.properlyv2.cloud.CloudFunctionHandler
import com.obrilix.properlyv2.domain.request.helper.jobsWithFeedback
import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.data.JobData
import com.obrilix.properlyv2.model.data.VerificationFeedback

class VerificationIndexPresenter(
        view: ChecklistIndexContract.View,
        private var mJobRequest: JobRequest,
        mode: String?,
        private val jobList: ArrayList<JobData>?
) : ChecklistIndexPresenter(view, mJobRequest, mode, jobList) {

    override fun takeView(view: ChecklistIndexContract.View) {
        super.takeView(view)
        if (this.mView != null) {
            updateFeedback()

            // Each takeView starts a new fetch for this request's object id.
            val objectId = mJobRequest.objectId
            // Fetch the latest feedback, cache it locally and refresh the list
            CloudFunctionHandler.getAllVerificationPhotosFeedback({ hashMaps, e ->
                if (e == null) {
                    // Only a fetch without an error replaces the feedback, so after a failure the
                    // marks from local feedback stay.
                    mJobRequest.setVerificationFeedback(VerificationFeedback.assembleVerificationFeedbackMap(mJobRequest, hashMaps))
                    mJobRequest.pin()
                    updateFeedback()
                }
            }, objectId)
        }
    }

    private fun updateFeedback() {
        // The adapter exists only after takeView, and both the feedback map and the job list are
        // needed to compute marks.
        if (this.mAdapter != null) {
            if (mJobRequest.verificationFeedback != null && mJobRequest.jobs != null) {
                val allFeedbackKeys = ArrayList(mJobRequest.verificationFeedback.keys)
                // The feedback keys are matched against the request's jobs, and the resulting
                // strings are passed to the adapter as its right-image list.
                val jobsWithFeedback: ArrayList<String> = jobsWithFeedback(allFeedbackKeys, mJobRequest.jobs)
                this.mAdapter!!.updateRightImageList(jobsWithFeedback)
            }
        }
    }
}
