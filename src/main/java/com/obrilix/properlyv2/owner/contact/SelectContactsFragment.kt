/*
 * Shows the owner's personal contacts in a horizontal list and, when the remote config flag
 * allows, suggested community pros in a vertical list; in selecting mode it also shows chips for
 * the chosen contacts and a Done button. Arguments written by newInstance are read in onCreate,
 * and the view is set up from those flags in onViewCreated. Contacts arrive by two paths: the view
 * model's LiveData feeds the horizontal adapter, and DataHandler pushes contact updates through
 * the java.util Observer callback between onResume and onPause. Each path ends in refreshAll,
 * which recounts the chips, enables Done, updates AssignJobActivity and shows or hides the
 * tooltip.
 */
package com.obrilix.properlyv2.owner.contact

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.App
import com.obrilix.properlyv2.classes.imagehandling.scaledDp
import com.obrilix.properlyv2.classes.misc.EmptyRecyclerView
import com.obrilix.properlyv2.classes.misc.EmptyViewHandler
import com.obrilix.properlyv2.classes.misc.IntentKeys
import com.obrilix.properlyv2.classes.misc.fre.FREManager
import com.obrilix.properlyv2.classes.misc.ui.chips.ContactChipsAdapter
import com.obrilix.properlyv2.model.ObserverData
import com.obrilix.properlyv2.model.datalayer.ContactDataHandler
import com.obrilix.properlyv2.model.datalayer.DataHandler
import com.obrilix.properlyv2.model.datalayer.Status
import com.obrilix.properlyv2.model.datalayer.UserRepository
import com.obrilix.properlyv2.owner.assign.AssignJobActivity
import com.obrilix.properlyv2.owner.contact.addcontact.NewContactStepOneActivity
import com.obrilix.properlyv2.owner.contact.list.PersonalContactsListViewModel
import com.obrilix.properlyv2.owner.contact.list.PersonalContactsListViewModelFactory
import com.obrilix.properlyv2.owner.contact.suggested.SuggestedInfoActivity
import com.obrilix.properlyv2.parse.ProperlyParseConfig
import com.google.android.gms.maps.model.LatLng
import com.zhy.view.flowlayout.TagFlowLayout

import java.util.Observable
import java.util.Observer

/**
 * Receives four kinds of callbacks: DataHandler contact updates (Observer), taps on list items
 * (RecyclerViewItemClickListener), removed chips (ChipsDeleteListener) and the offered-price check
 * from the personal adapter (CanProceedListener).
 */
class SelectContactsFragment : Fragment(),
    Observer,
    RecyclerViewItemClickListener, ContactChipsAdapter.ChipsDeleteListener, CanProceedListener {
    /**
     * Scoped to this fragment through the factory in onCreate; loads both the personal contacts
     * and the suggested cleaners.
     */
    private var personalContactsViewModel: PersonalContactsListViewModel? = null

    //needed for horizontal recycler view
    private var personalRecyclerAdapter: PersonalContactsHorizontalRecyclerAdapter? = null

    //needed for vertical recycler view with suggested cleaners
    private var communityRecyclerAdapter: BaseContactsAdapter? = null
    /**
     * Chips adapter, created only in selecting mode, so a null value means "not selecting" for
     * selectedCount, refreshChips and the Done button.
     */
    private var adapter: ContactChipsAdapter? = null

    /**
     * Set only when the host activity implements the interface, and cleared again in onDetach.
     */
    private var listener: ProfessionalSelectedListener? = null
    /**
     * These flags are copied from the arguments in onCreate, so the defaults written here are
     * replaced before any view code reads them.
     */
    private var selecting = false
    private var refresh = false
    private var contactDeselectListener: ContactDeselectedListener? = null
    private var topMarketProperty = false
    private var hasOfferedPrice = true
    private var canProceedListener: CanProceedListener? = null
    private var colorBackground = 0
    private var colorWhite = 0
    /**
     * Kept so onDestroy can dismiss a dialog that is still showing.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * The suggestion LiveData observed last; onResume removes its observers before observing a new
     * one, otherwise every resume would stack another observer on the old data.
     */
    private var suggestedData: LiveData<*>? = null

    /**
     * Number of chips, or 0 when the fragment is not selecting.
     */
    val selectedCount: Int
        get() = if (adapter != null) adapter!!.count else 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ProfessionalSelectedListener) {
            listener = context
        }
        if (context is ContactDeselectedListener) {
            contactDeselectListener = context
        }
        canProceedListener = this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        // Inflated without attaching to the container, because the fragment manager adds the view
        // itself.
        return inflater.inflate(R.layout.activity_owner_job_assign_addcontact_detailfragment,
            container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        colorBackground = ActivityCompat.getColor(requireContext(), R.color.window_background)
        colorWhite = ActivityCompat.getColor(requireContext(), R.color.white)
        val searchView = view.findViewById<TagFlowLayout>(R.id.searchView)
        val rlAssignedTo = view.findViewById<RelativeLayout>(R.id.rlAssignedTo)
        // Acts only with at least one chip and a host listener; it retitles the action bar and
        // pops this fragment off the back stack before the host is told via donePressed.
        requireView().findViewById<Button>(R.id.btnDone).setOnClickListener {
            if (adapter != null && adapter!!.count > 0 && listener != null) {
                if (activity != null) {
                    (activity as AppCompatActivity?)!!.supportActionBar?.title =
                        getString(R.string.h_assignjob_send_job_request)
                    (activity as AppCompatActivity?)!!.supportFragmentManager.popBackStack()
                }
                listener!!.donePressed()
            }
        }
        // Selecting mode shows the chip strip, gives the community list a 60 scaled-dp bottom
        // margin, creates the chips adapter and calls refreshAll so Done starts with the right
        // enabled state.
        if (selecting) {
            rlAssignedTo.visibility = View.VISIBLE
            val params =
                requireView().findViewById<EmptyRecyclerView>(R.id.recycler_view_community).layoutParams as RelativeLayout.LayoutParams
            params.setMargins(0, 0, 0, scaledDp(60.0f))
            requireView().findViewById<EmptyRecyclerView>(R.id.recycler_view_community).layoutParams =
                params
            adapter = ContactChipsAdapter(context, true, this)
            requireView().findViewById<Button>(R.id.btnDone).visibility = View.VISIBLE
            searchView.adapter = adapter
            refreshAll()
        } else {
            requireView().findViewById<Button>(R.id.btnDone).visibility = View.GONE
            requireView().findViewById<View>(R.id.tooltipView).visibility = View.GONE
            rlAssignedTo.visibility = View.GONE
        }
        requireView().findViewById<RelativeLayout>(R.id.rlImgInfo).setOnClickListener { view: View? -> showSuggestedCleanersInfo() }
        // The host activity handles "see all" when it is a ProfessionalSelectedListener; otherwise
        // AllContactsActivity is opened directly.
        requireView().findViewById<Button>(R.id.btnSeeAll).setOnClickListener {
            if (listener != null) {
                listener!!.showAllSelected()
            } else if (context != null) {
                startActivity(Intent(context, AllContactsActivity::class.java))
            }
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer)
            .setColorSchemeResources(R.color.colorPrimary, R.color.white)
        // Pull-to-refresh reloads the personal contacts; the spinner is stopped later in update
        // when DataHandler reports back.
        if (refresh) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer)
                .setOnRefreshListener { personalContactsViewModel?.loadData() }
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer)
                .isEnabled = true
        } else {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer)
                .isEnabled = false
        }
        // With suggestions enabled, the loading panel is shown and the list hidden until
        // setupCommunityRecyclerAdapter runs on the first successful result.
        if (ProperlyParseConfig.getInstance().isSuggestedCleanersEnabled) {
            requireView().findViewById<RelativeLayout>(R.id.loadingPanel)
                .visibility = View.VISIBLE
            requireView().findViewById<EmptyRecyclerView>(R.id.recycler_view_community)
                .visibility = View.GONE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.loadingPanel)
                .visibility = View.GONE
            requireView().findViewById<EmptyRecyclerView>(R.id.recycler_view_community)
                .visibility = View.VISIBLE
        }
        // The adapter receives this fragment as its click listener; the top-market flag is then
        // set again straight from the arguments.
        personalRecyclerAdapter = PersonalContactsHorizontalRecyclerAdapter(context,
            R.layout.item_contact_horizontal,
            selecting,
            topMarketProperty,
            this)
        personalRecyclerAdapter?.setTopMarketProperty(arguments!!.getBoolean("topMarketProperty", false))
        personalRecyclerAdapter?.setHasOfferedPrice(hasOfferedPrice)
        personalRecyclerAdapter?.setCanProceedListener(this)
        requireView().findViewById<RecyclerView>(R.id.recycler_view_personal).adapter =
            personalRecyclerAdapter
        requireView().findViewById<EmptyRecyclerView>(R.id.recycler_view_community)
            .layoutManager = LinearLayoutManager(context)
        requireView().findViewById<EmptyRecyclerView>(R.id.recycler_view_community)
            .isFocusable = false
        requireView().findViewById<RecyclerView>(R.id.recycler_view_personal)
            .layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        ViewCompat.setNestedScrollingEnabled(requireView().findViewById<EmptyRecyclerView>(R.id.recycler_view_community),
            false)
        // The empty view is only configured here; it is attached to the community list in onResume
        // when suggestions fail or come back empty.
        EmptyViewHandler.setEmptyView(requireView().findViewById(R.id.empty_view),
            -1,
            null,
            getString(R.string.h_suggested_cleaner_no_cleaner))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was created without newInstance, because every
        // key below is read from the arguments bundle.
        refresh = requireArguments().getBoolean("refresh", false)
        selecting = requireArguments().getBoolean("isSelecting", false)
        topMarketProperty = requireArguments().getBoolean("topMarketProperty", false)
        hasOfferedPrice = arguments!!.getBoolean("offered_price", true)

        val personalContactsListViewModelFactory =
            PersonalContactsListViewModelFactory(ContactDataHandler.getInstance())
        personalContactsViewModel = ViewModelProvider(this,
            personalContactsListViewModelFactory)[PersonalContactsListViewModel::class.java]
        // Observed with the fragment as lifecycle owner, so values arrive only while it is
        // started, after onViewCreated has built the views that refreshAll looks up.
        personalContactsViewModel!!.getData().observe(this) { contacts ->
            personalRecyclerAdapter?.refresh(
                contacts)
            refreshAll()
        }
    }


    override fun onResume() {
        super.onResume()
        // Registered here and removed in onPause, so contact pushes are only handled while the
        // fragment is resumed.
        DataHandler.getInstance().addObserver(DataHandler.CONTACTS, this)
        personalContactsViewModel?.loadData()
        // Suggestions load only when the "loadComPros" argument (true by default) and the config
        // flag both allow it; a missing "latlng" argument is passed on as null.
        if (arguments!!.getBoolean("loadComPros", true) && ProperlyParseConfig.getInstance().isSuggestedCleanersEnabled) {
            val data = personalContactsViewModel?.loadSuggestedCleaner(if (requireArguments().containsKey(
                    "latlng")) requireArguments().getParcelable("latlng") else null)
            suggestedData?.removeObservers(this)
            suggestedData = data
            data?.observe(this) { resource ->
                if (resource.status == Status.SUCCESS) {
                    setupCommunityRecyclerAdapter()
                }
                // An error, null data or an empty collection all attach the empty view; a
                // successful non-empty result leaves the list as set up above.
                if (resource.status == Status.ERROR || resource.data == null || (resource.data as Collection<*>).isEmpty()) {
                    requireView().findViewById<EmptyRecyclerView>(R.id.recycler_view_community)
                        .setEmptyView(requireView().findViewById(R.id.empty_view))
                }
            }
        }
        // Runs on every resume so chips and the tooltip follow changes made while another screen
        // was in front.
        refreshAll()
    }

    override fun onPause() {
        super.onPause()
        DataHandler.getInstance().deleteObserver(DataHandler.CONTACTS, this)
    }

    /**
     * Hides the loading panel and shows the list, creates the community adapter once (also
     * replacing any adapter of another type) and attaches it only when it is new or the list has
     * none. Later successful results reuse the same adapter; no data is handed to it here.
     */
    private fun setupCommunityRecyclerAdapter() {
        requireView().findViewById<RelativeLayout>(R.id.loadingPanel).visibility = View.GONE
        requireView().findViewById<EmptyRecyclerView>(R.id.recycler_view_community)
            .visibility = View.VISIBLE
        var needsUpdate = false
        if (communityRecyclerAdapter !is ContactsComProRecyclerAdapter) {
            communityRecyclerAdapter = ContactsComProRecyclerAdapter(activity)
            (communityRecyclerAdapter as ContactsComProRecyclerAdapter?)?.setTopMarketProperty(arguments!!.getBoolean("topMarketProperty",
                false))
            needsUpdate = true
        }
        if (needsUpdate || requireView().findViewById<EmptyRecyclerView>(R.id.recycler_view_community).adapter == null) {
            requireView().findViewById<EmptyRecyclerView>(R.id.recycler_view_community).adapter =
                communityRecyclerAdapter
            ViewCompat.setNestedScrollingEnabled(
                requireView().findViewById<EmptyRecyclerView>(R.id.recycler_view_community), false)
        }
    }

    /**
     * The argument is read as ObserverData: a true bool stops the refresh spinner, and a change
     * with a size above 0 refreshes chips and tip, so a change reporting size 0 is ignored.
     */
    override fun update(o: Observable, arg: Any) {
        val data = arg as ObserverData
        if (data.bool) {
            if (requireView().findViewById<SwipeRefreshLayout?>(R.id.swipeContainer) != null) requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer)
                .isRefreshing = false
        }
        if (data.dataChanged && data.size > 0) refreshAll()
    }

    /**
     * Shown only for a top-market property whose tip has not been dismissed yet; tapping the
     * action records it as shown, so later calls hide the tooltip.
     */
    private fun showProExplanation() {
        if (topMarketProperty) {
            // 61: FRE tip id of the pro explanation
            if (!FREManager.getInstance().isTipAlreadyShown(FREManager.HOST_SELECT_SERVICE_PRO_TIP)) {
                requireView().findViewById<TextView>(R.id.tooltipText).text =
                    getString(R.string.h_pro_tooltip)
                requireView().findViewById<View>(R.id.tooltipView).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.proBadgeToolTip).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.tooltipAction)
                    .setOnClickListener { view: View? ->
                        FREManager.getInstance().setTipAlreadyShown(FREManager.HOST_SELECT_SERVICE_PRO_TIP)
                        requireView().findViewById<View>(R.id.tooltipView).visibility = View.GONE
                    }
            } else {
                requireView().findViewById<View>(R.id.tooltipView).visibility = View.GONE
            }
        } else {
            requireView().findViewById<View>(R.id.tooltipView).visibility = View.GONE
        }
    }

    /**
     * Starts the activity from the app-wide current context rather than from this fragment's
     * context.
     */
    private fun showSuggestedCleanersInfo() {
        val intent = Intent(App.getCurrentContext(), SuggestedInfoActivity::class.java)
        App.getCurrentContext().startActivity(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so no callback reaches an activity this fragment is no longer attached to.
        listener = null
        canProceedListener = null
    }

    /**
     * Only items of type "invite" are handled; every other type is ignored here. Users whose
     * account cannot edit contacts get a toast instead of the invite flow.
     */
    override fun onItemClick(v: View, objectId: String, type: String) {
        if (type == "invite") {
            val loggedInUser = UserRepository.getInstance().getUser()
            if (loggedInUser!!.canEditContacts()) {
                startInviteFlow()
            } else {
                Toast.makeText(activity,
                    R.string.h_contact_cannot_edit_contacts,
                    Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Clears the tip state, then starts the add-contact screen through the activity, so the result
     * goes to the host activity's onActivityResult and not to this fragment. The extra tells that
     * screen whether it was opened while selecting.
     */
    private fun startInviteFlow() {
        FREManager.getInstance().cleanUp()
        if (activity != null) {
            val intent = Intent(activity, NewContactStepOneActivity::class.java)
            intent.putExtra("fromAssignFlow", selecting)
            activity?.startActivityForResult(intent, IntentKeys.REQUEST_CODE_ADD_NEW_CONTACT)
        }
    }

    /**
     * The host is told first so it can update its selection; refreshAll then recounts the chips.
     * This needs a host that implements ContactDeselectedListener.
     */
    override fun chipDeleted(deletedContactId: String) {
        contactDeselectListener!!.contactDeselected(deletedContactId)
        refreshAll()
    }

    /**
     * Chips are refreshed before the tip check so the tip reads the updated chip count.
     */
    fun refreshAll() {
        refreshChips()
        checkAssignTip()
    }

    /**
     * The multiple-contacts tip shows while not yet dismissed and at least one chip exists; in
     * every other case the shared tooltip view is hidden, which also hides the pro tooltip.
     */
    private fun checkAssignTip() {
        // 41: FRE tip id of the multiple contacts tip
        if (!FREManager.getInstance().isTipAlreadyShown(FREManager.HOST_ASSIGN_MULTIPLE_CONTACTS_TIP)) {
            if (adapter != null && adapter!!.count >= 1) {
                requireView().findViewById<TextView>(R.id.tooltipText).text =
                    getString(R.string.h_assign_job_multiple_contact_tip)
                requireView().findViewById<View>(R.id.tooltipView).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.tooltipAction)
                    .setOnClickListener { view: View? ->
                        FREManager.getInstance()
                            .setTipAlreadyShown(FREManager.HOST_ASSIGN_MULTIPLE_CONTACTS_TIP)
                        requireView().findViewById<View>(R.id.tooltipView).visibility =
                            View.GONE
                    }
                // Returning keeps the tooltip visible; falling through would hide it again.
                return
            }
        }
        requireView().findViewById<View>(R.id.tooltipView).visibility = View.GONE
    }

    private fun refreshChips() {
        if (adapter == null) return
        val btnDone = requireView().findViewById<Button?>(R.id.btnDone)
        // Done is enabled only when the chip refresh returns a non-zero value, so after the last
        // chip is deleted and refresh returns 0 it is disabled.
        if (btnDone != null) btnDone.isEnabled = adapter!!.refresh() != 0
        // Lets the assign screen re-check its own controls after the selection changed.
        if (activity is AssignJobActivity) {
            (activity as AssignJobActivity?)!!.evaluateElements()
        }
    }

    /**
     * Only a false value does anything: a dialog that cannot be cancelled or dismissed by an
     * outside touch, whose OK button finishes the host activity. The isAdded check keeps it from
     * needing a context the fragment no longer has.
     */
    override fun canProceed(procced: Boolean) {
        if (isAdded) {
            if (!procced) {
                val b = AlertDialog.Builder(requireContext())
                b.setMessage(getString(R.string.h_pro_send_to_more_offered_price_alert))
                b.setPositiveButton(getString(R.string.ok)) { dialog, which ->
                    dialog.dismiss()
                    requireActivity().finish()
                }
                b.setCancelable(false)
                alertDialog = b.create()
                alertDialog?.setCanceledOnTouchOutside(false)
                alertDialog?.show()
            }
        }
    }

    override fun onDestroy() {
        // Dismissed before the fragment goes so its window is not left attached to a finishing
        // activity.
        if (alertDialog != null) {
            alertDialog?.dismiss()
        }
        super.onDestroy()
    }

    /**
     * Implemented by the host activity to learn when a chosen contact is removed or a suggested
     * provider is picked; onAttach keeps the host only if it implements this.
     */
    interface ContactDeselectedListener {
        fun contactDeselected(contactId: String)
        fun suggestedSPselected(contactId: String)
    }

    companion object {
        /**
         * JvmOverloads gives Java callers overloads that drop the trailing defaulted flags. The
         * keys written here must match the ones read in onCreate, onViewCreated and onResume;
         * "latlng" is left out when latLng is null, so onResume passes null for it.
         */
        @JvmOverloads
        fun newInstance(
            latLng: LatLng?,
            selecting: Boolean,
            refresh: Boolean,
            loadCommunityPros: Boolean = true,
            topMarketProperty: Boolean = false,
            hasOfferedPrice: Boolean = true
        ): SelectContactsFragment {
            val fragment = SelectContactsFragment()
            val args = Bundle()
            args.putBoolean("isSelecting", selecting)
            args.putBoolean("refresh", refresh)
            args.putBoolean("loadComPros", loadCommunityPros)
            args.putBoolean("offered_price", hasOfferedPrice)
            if (latLng != null) {
                args.putParcelable("latlng", latLng)
            }
            args.putBoolean("topMarketProperty", topMarketProperty)
            fragment.arguments = args
            return fragment
        }
    }
}
