/*
 * Builds a new argument-free SkillStepViewModel on every create call, whatever class is asked for.
 */
package com.obrilix.properlyv2.shared.skills.view

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SkillStepViewModelFactory : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return SkillStepViewModel() as T
    }

}
