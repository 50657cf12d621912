/*
 * Holds the property shown on the details screen and passes list loading to the
 * PropertyDataHandler it is given. The property LiveData is fetched once and kept for as long as
 * the ViewModel lives.
 */
package com.obrilix.properlyv2.owner.property.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.obrilix.properlyv2.model.Property
import com.obrilix.properlyv2.model.datalayer.LiveResource
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler

class PropertyDetailsViewModel(private val mPropertyDataHandler: PropertyDataHandler) : ViewModel() {

    //region *** viewmodel bundle items ***
    private var data: LiveData<Property>? = null
    //endregion *** viewmodel bundle items ***

    //region *** view model lifecycle ***
    fun getPropertyById(propertyId: String): LiveData<Property> {
        // Only the first call fetches. Later calls return that same LiveData whatever id they
        // pass.
        if (data == null) {
            data = mPropertyDataHandler.getPropertyByIdSync(propertyId)
        }
        return data!!
    }
    //endregion *** view model lifecycle ***

    //region public methods
    fun loadProperties(): LiveData<LiveResource<Property>> {
        val liveResource = MutableLiveData<LiveResource<Property>>()
        mPropertyDataHandler.loadPropertyList()
        // Starts the list load, then hands back new LiveData that is already set to loading with
        // no data.
        liveResource.postValue(LiveResource.loading(null))
        return liveResource
    }

    //endregion
}
