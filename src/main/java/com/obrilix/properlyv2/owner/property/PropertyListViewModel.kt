package com.obrilix.properlyv2.owner.property

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.obrilix.properlyv2.model.Property
import com.obrilix.properlyv2.model.datalayer.LiveResource
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler

/**
 * The full-list getter caches one field and the two no-samples getters share another, so each
 * getter returns its own source list.
 */
class PropertyListViewModel(private val mPropertyDataHandler: PropertyDataHandler) : ViewModel() {
    /** Unmodifiable live data for the UI */
    private lateinit var data: LiveData<List<Property>>

    /** Unmodifiable live data for the UI, without samples */
    private lateinit var noSampleData: LiveData<List<Property>>

    /** Public interface to load list from handler */
    fun getPropertyList(): LiveData<List<Property>> {
        if (!::data.isInitialized) { data = mPropertyDataHandler.getPropertyListSync() }
        return data
    }

    fun getNoSamplePropertyList(): LiveData<List<Property>> {
        if (!::noSampleData.isInitialized) { noSampleData = mPropertyDataHandler.getNoSamplesPropertyListSync() }
        return noSampleData
    }

    fun getDuplicablePropertyList(): LiveData<List<Property>> {
        if (!::noSampleData.isInitialized) { noSampleData = mPropertyDataHandler.getNoSamplesPropertyListSync() }
        return noSampleData
    }

    /**
     * Posts only a loading state with no payload to a fresh LiveData, so each call returns a new
     * object.
     */
    fun loadData(): LiveData<LiveResource<List<Property>>> {
        val data = MutableLiveData<LiveResource<List<Property>>>()
        mPropertyDataHandler.loadPropertyList()
        data.postValue(LiveResource.loading(null))

        return data
    }
}
