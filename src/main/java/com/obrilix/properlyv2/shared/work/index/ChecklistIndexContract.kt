/*
 * Declares the MVP pair for the checklist index screen: the presenter hears of fragment attach and
 * detach and back-stack changes, and the view accepts an adapter and a toolbar title resource and
 * exposes its Context.
 */
package com.obrilix.properlyv2.shared.work.index

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.obrilix.properlyv2.classes.misc.ui.BasePresenter
import com.obrilix.properlyv2.classes.misc.ui.BaseView

interface ChecklistIndexContract {
    interface Presenter : BasePresenter<View> {
        fun fragmentAttached(context: Context)
        fun fragmentDetached()
        fun setOverrideOnBackStackChangedListener(override: Boolean)
        fun backStackChanged(count: Int)
    }

    interface View : BaseView<Presenter> {
        fun setAdapter(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>)
        fun setToolbarTitle(resourceId: Int)
        fun getContext(): Context?
    }
}
