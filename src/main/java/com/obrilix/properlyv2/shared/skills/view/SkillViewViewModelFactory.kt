/*
 * Builds SkillViewViewModel for a ViewModelProvider from the SkillDataHandler given to the
 * factory; create returns that type whatever class is requested.
 */
package com.obrilix.properlyv2.shared.skills.view

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.obrilix.properlyv2.model.datalayer.SkillDataHandler

class SkillViewViewModelFactory(private val mSkillDataHandler: SkillDataHandler) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return SkillViewViewModel(mSkillDataHandler) as T
    }

}
