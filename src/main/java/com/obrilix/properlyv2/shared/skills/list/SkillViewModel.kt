/*
 * Exposes skills from a SkillDataHandler in two ways: getSkills and getSkillsByIds return the
 * handler's LiveData, cached on first call, while loadSkills and loadSkillsById start a fetch and
 * report its progress as a LiveResource stream that goes from loading to success or error. The
 * list passed to the fetch callbacks is not forwarded; a success carries an empty list from
 * loadSkills and null from loadSkillsById.
 */
package com.obrilix.properlyv2.shared.skills.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.obrilix.properlyv2.model.Skill
import com.obrilix.properlyv2.model.datalayer.LiveResource
import com.obrilix.properlyv2.model.datalayer.SkillDataHandler

open class SkillViewModel(private val skillDataHandler: SkillDataHandler) : ViewModel() {
    private var skillList : LiveData<List<Skill>>? = null
    private var skillIdList : LiveData<List<Skill>>? = null
    fun getSkills(): LiveData<List<Skill>> {
        // The handler's LiveData is fetched once and kept for the ViewModel's lifetime.
        if(skillList == null) skillList = skillDataHandler.getSkills()
        return skillList!!
    }

    fun loadSkills(delete : Boolean = false): LiveData<LiveResource<List<Skill>>> {
        // Each call makes a new stream; postValue can be called from any thread, and if success is
        // posted before loading is delivered, observers see only the later value.
        val resource = MutableLiveData<LiveResource<List<Skill>>>()
        resource.postValue(LiveResource.loading(null))
        skillDataHandler.loadSkills({ list, errorMessage ->
            if (errorMessage == null) {
                resource.postValue(LiveResource.success(emptyList()))
            } else {
                resource.postValue(LiveResource.error(errorMessage, null))
            }
        }, delete)
        return resource
    }

    fun loadSkillsById(skillIds: ArrayList<String>): LiveData<LiveResource<List<Skill>>> {
        val resource = MutableLiveData<LiveResource<List<Skill>>>()
        resource.postValue(LiveResource.loading(null))
        skillDataHandler.loadSkillsByIds(skillIds, { list, errorMessage ->
            if (errorMessage == null) {
                resource.postValue(LiveResource.success(null))
            } else {
                resource.postValue(LiveResource.error(errorMessage, null))
            }
        })
        return resource
    }

    fun getSkillsByIds(skillIds: ArrayList<String>): LiveData<List<Skill>> {
        // Cached after the first call, so ids passed on later calls are not used.
        if(skillIdList == null) skillIdList = skillDataHandler.getSkillsByIds(skillIds)
        return skillIdList!!
    }
}
