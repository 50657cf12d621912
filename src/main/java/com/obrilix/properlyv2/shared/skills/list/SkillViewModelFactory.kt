/*
 * Builds SkillViewModel for a ViewModelProvider, passing in the SkillDataHandler given to the
 * factory; create returns that type whatever class is asked for.
 */
package com.obrilix.properlyv2.shared.skills.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.obrilix.properlyv2.model.datalayer.SkillDataHandler

class SkillViewModelFactory(private val mSkillDataHandler: SkillDataHandler) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return SkillViewModel(mSkillDataHandler) as T
    }

}
