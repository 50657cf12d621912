/*
 * Exposes the host's Stripe status from RequestsDataHandler as LiveData wrapped in LiveResource.
 * Each getHostStripeStatus call creates a new LiveData and starts one request, then posts an error
 * resource if error is non-null and otherwise a success resource holding pass.
 */
package com.obrilix.properlyv2.owner.assign

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.obrilix.properlyv2.model.datalayer.LiveResource
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler

class StripeConnectionViewModel(private val mRequestsDataHandler: RequestsDataHandler) : ViewModel() {
    fun getHostStripeStatus(): LiveData<LiveResource<Boolean>> {
        val liveData = MutableLiveData<LiveResource<Boolean>>()
        mRequestsDataHandler.getHostStripeStatus { pass, error ->

                if (error != null) {
                    liveData.postValue(LiveResource.error(error, null))
                } else {
                    liveData.postValue(LiveResource.success(pass))
                }

        }
        return liveData
    }

}
