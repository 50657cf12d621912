/*
 * Shows the checklist index as a list inside a fragment and leaves the list logic to a presenter,
 * which must be set through setPresenter. onAttach and onDetach pass the host context to the
 * presenter and clear it again. onResume hands this view to the presenter and starts watching the
 * activity's back stack, and onPause undoes both. The presenter then calls setAdapter and
 * setToolbarTitle to fill the screen.
 */
package com.obrilix.properlyv2.shared.work.index

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.misc.EmptyRecyclerView
import com.obrilix.properlyv2.classes.misc.stickyheaders.DividerDecoration

class ChecklistIndexFragment : Fragment(), ChecklistIndexContract.View {

    private var mPresenter: ChecklistIndexContract.Presenter? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Passes on the current entry count of the activity's fragment manager, so the presenter can
     * tell when the stack is back to zero.
     */
    private val backStackListener = FragmentManager.OnBackStackChangedListener {
        mPresenter?.backStackChanged(requireActivity().supportFragmentManager.backStackEntryCount)
    }

    override fun setPresenter(presenter: ChecklistIndexContract.Presenter) {
        mPresenter = presenter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_shared_index, container, false)
        recyclerView = view.findViewById<View>(R.id.recycler_view) as EmptyRecyclerView
        return view
    }

    override fun onResume() {
        super.onResume()
        // The view is handed over and the listener added only when a presenter has been set;
        // without one the list stays empty.
        mPresenter?.let {
            it.takeView(this)
            requireActivity().supportFragmentManager.addOnBackStackChangedListener(backStackListener)
        }
    }

    override fun onPause() {
        super.onPause()
        // This mirrors onResume, so each resume and pause pair adds and removes the listener once
        // and no back stack change reaches the presenter while it holds no view.
        requireActivity().supportFragmentManager.removeOnBackStackChangedListener(backStackListener)
        mPresenter?.dropView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A presenter set before attach can take the host context as its listener here.
        mPresenter?.fragmentAttached(context)
    }

    override fun onDetach() {
        super.onDetach()
        mPresenter?.fragmentDetached()
    }

    override fun setAdapter(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) {
        // A fresh layout manager is set on every call, but the divider is added only while no
        // decoration exists, so repeated resumes don't stack dividers.
        recyclerView!!.layoutManager = LinearLayoutManager(context)
        if (recyclerView!!.itemDecorationCount == 0) {
            recyclerView!!.addItemDecoration(DividerDecoration(context))
        }
        // The adapter is replaced only if it differs, and notifyDataSetChanged then redraws the
        // list with the data the presenter just refreshed.
        if (recyclerView!!.adapter != adapter) {
            recyclerView!!.adapter = adapter
        }
        adapter.notifyDataSetChanged()
    }

    override fun setToolbarTitle(resourceId: Int) {
        val activity = this.activity
        // The title changes only when the host is an AppCompatActivity with an action bar;
        // otherwise nothing happens.
        if (activity is AppCompatActivity) {
            activity.supportActionBar?.setTitle(resourceId)
        }
    }

    override fun showInternetToast() {
        TODO("not implemented")
    }


    companion object {
        fun newInstance(): ChecklistIndexFragment {
            return ChecklistIndexFragment()
        }
    }
}
