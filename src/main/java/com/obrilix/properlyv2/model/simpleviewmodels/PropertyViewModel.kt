/*
 * Caches a single property LiveData fetched by id and starts property list loading through the
 * PropertyDataHandler.
 */
package com.obrilix.properlyv2.model.simpleviewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obrilix.properlyv2.model.Property
import com.obrilix.properlyv2.model.datalayer.LiveResource
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler

open class PropertyViewModel(private val mPropertyDataHandler: PropertyDataHandler) : ViewModel() {

    private var data : LiveData<Property>? = null

    /**
     * The cache is private and never cleared, so the first propertyId is the only one this
     * ViewModel observes.
     */
    open fun getPropertyById(propertyId: String): LiveData<Property> {
        if (this.data == null) {
            data = mPropertyDataHandler.getPropertyByIdSync(propertyId)
        }

        return data!!
    }

    /**
     * The result is typed as a LiveResource of a single Property, and the returned holder only
     * receives loading(null).
     */
    open fun loadProperties(): LiveData<LiveResource<Property>> {
        val data: MutableLiveData<LiveResource<Property>> = MutableLiveData()
        mPropertyDataHandler.loadPropertyList()
        data.postValue(LiveResource.loading(null))
        return data
    }
}
