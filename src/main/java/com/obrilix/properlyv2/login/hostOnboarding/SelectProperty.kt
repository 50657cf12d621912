/*
 * Lists the user's properties during host onboarding so one can be chosen, or lets the user add a
 * property by address instead. The list comes from PropertyListViewModel, which is built over
 * PropertyDataHandler. Each LiveData emission refreshes the adapter and makes the shared next
 * button clickable only when at least one property exists. Taps on a row reach propertySelected
 * through SelectPropertyListener and are passed on to the hosting activity. onResume rewrites the
 * shared header, toolbar button and next button every time the fragment becomes visible, which
 * also restores them after returning from the add-address screen.
 */
package com.obrilix.properlyv2.login.hostOnboarding

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.misc.EmptyRecyclerView
import com.obrilix.properlyv2.classes.misc.MySwipeLayout
import com.obrilix.properlyv2.classes.misc.analytics.AnalyticsHandler
import com.obrilix.properlyv2.classes.misc.analytics.EVENT_ORIGIN_ONBOARDING
import com.obrilix.properlyv2.model.Property
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler
import com.obrilix.properlyv2.owner.property.PropertyListViewModel
import com.obrilix.properlyv2.owner.property.list.PropertyListViewModelFactory
import com.obrilix.properlyv2.shared.address.SetAddressFragment
import com.obrilix.properlyv2.shared.maps.MapHandler

class SelectProperty : Fragment(), SelectPropertyListener {
    /**
     * Set in onAttach only when the host implements HostOnboardingListner; uses here are
     * null-checked or skipped when it is absent.
     */
    private var listener: HostOnboardingListner? = null
    private var mPropertyListViewModel: PropertyListViewModel? = null
    private var mPropertyLiveData: LiveData<List<Property>>? = null

    //
// Adapter
//
    private var mRecyclerAdapter: SelectPropertyAdapter? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_select_property, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        AnalyticsHandler.getInstance().onBoardingSelectProperty()
    }

    private fun initViews() {
        // The adapter gets this fragment as its SelectPropertyListener, so row taps arrive in
        // propertySelected.
        mRecyclerAdapter = SelectPropertyAdapter(requireContext(), this)
        //
// Setup adapter with recycler view + layout manager
//
        requireView().findViewById<EmptyRecyclerView>(R.id.recycler_view).setAdapter(mRecyclerAdapter)
        requireView().findViewById<EmptyRecyclerView>(R.id.recycler_view).setLayoutManager(
            LinearLayoutManager(
                activity
            )
        )
        requireView().findViewById<EmptyRecyclerView>(R.id.recycler_view).setEmptyView(requireView().findViewById(R.id.empty_view))
        //Setup view model + register for updates
        if (mPropertyListViewModel == null || mPropertyLiveData == null) {
            mPropertyListViewModel = ViewModelProvider(
                this, PropertyListViewModelFactory(
                    PropertyDataHandler.getInstance()
                )
            )
                .get(PropertyListViewModel::class.java)
            mPropertyLiveData = mPropertyListViewModel!!.getPropertyList()
            mPropertyLiveData!!.observe(this) { updateData(it) }
        }
        // The list is requested each time the views are built; the result arrives through the
        // observer in updateData.
        PropertyDataHandler.getInstance().loadPropertyList()

        requireView().findViewById<TextView>(R.id.addPropertyManually).setOnClickListener {
            //Show the add property fragment
            listener?.let {
                AnalyticsHandler.getInstance().onBoardingCreateProperty(EVENT_ORIGIN_ONBOARDING.select_property)
                // Before the swap, the toolbar is set for adding a property: that title, no
                // toolbar button (0), and a visible, clickable next button labelled next.
                listener!!.setHeader(toolbarTitle)
                listener!!.setToolbarButton(0)
                listener!!.toggleNextButtonVisibility(View.VISIBLE)
                listener!!.setNextButtonText(getString(R.string.next))
                listener!!.toggleNextButtonClickable(true)

                val fragmentTransection =
                    requireActivity().supportFragmentManager.beginTransaction()
                fragmentTransection.replace(
                    R.id.fragment_container,
                    MapHandler.getSetAddressFragment(true, SetAddressFragment.MODE_FRE),
                    HostOnBoardingActivity.ID_FRAGMENT_ADD_ADDRESS
                )
                // Added to the back stack so back returns to this list, where onResume restores
                // the select-property header and buttons.
                fragmentTransection.addToBackStack(null)
                fragmentTransection.commit()
            }
        }

        //Refresh
        requireView().findViewById<MySwipeLayout>(R.id.swipeContainer).setOnRefreshListener {
            PropertyDataHandler.getInstance().loadPropertyList()
            // The spinner is cleared after 500 ms even if the load has not returned; updateData
            // also clears it when data arrives. view? guards against the view being gone by then.
            Handler(Looper.getMainLooper()).postDelayed(
                Runnable {

                    view?.findViewById<MySwipeLayout>(R.id.swipeContainer)?.isRefreshing = false
                },
                500
            )
        }
    }

    private val toolbarTitle: String
        private get() = getString(R.string.h_fre_add_property)

    //
// Update data
//
    private fun updateData(properties: List<Property>) {
        requireView().findViewById<MySwipeLayout>(R.id.swipeContainer).isRefreshing = false
        if (listener != null) {
            // For example, an empty list leaves next unclickable, while one or more properties
            // make it clickable.
            listener!!.toggleNextButtonClickable(properties.isNotEmpty())
        }
        mRecyclerAdapter!!.refreshList(properties)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is HostOnboardingListner) {
            listener = context
        }
    }

    override fun onResume() {
        super.onResume()
        if (listener != null) {
            listener!!.toggleNextButtonVisibility(View.VISIBLE)
            listener!!.setNextButtonText(getString(R.string.start_job))
            listener!!.setHeader(getString(R.string.h_select_property))
            listener!!.setToolbarButton(R.drawable.ic_close_teal)
            listener!!.setCurrentStep(HostOnBoardingActivity.SELECT_PROPERTY)
            // Uses the adapter's current count because the LiveData may not have emitted yet; a
            // fresh fragment with 0 items stays unclickable until updateData runs.
            listener!!.toggleNextButtonClickable((mRecyclerAdapter!!.getItemCount()>0))
        }
    }

    override fun propertySelected(propertyId: String) {
        // The chosen id is forwarded to the activity; with no listener it is dropped.
        listener?.propertySelected(propertyId)
    }

    companion object {
        @JvmStatic
        fun newInstance(): SelectProperty {
            return SelectProperty()
        }
    }
}
