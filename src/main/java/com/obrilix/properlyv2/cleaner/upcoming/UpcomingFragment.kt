/*
 * Shows a cleaner's upcoming job requests in a sticky-header list and decides what tapping one
 * does. onCreate builds the adapter with a click listener that calls processItemClick.
 * onViewCreated gets the RequestListViewModel and binds its accepted, current and new lists into
 * that adapter. onActivityCreated then attaches the layout manager, adapter, header decoration and
 * pull-to-refresh. onResume and each swipe call loadRequests: success ends in loaded, which hides
 * the spinners, and error hides them and hands the message to ErrorMessageHandler. The adapter and
 * header decoration are fields shared by all these steps, so every observer checks them for null
 * before use.
 */
package com.obrilix.properlyv2.cleaner.upcoming

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.App
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper
import com.obrilix.properlyv2.classes.misc.EmptyRecyclerView
import com.obrilix.properlyv2.classes.misc.ErrorMessageHandler
import com.obrilix.properlyv2.classes.misc.MixpanelHandler
import com.obrilix.properlyv2.classes.misc.MySwipeLayout
import com.obrilix.properlyv2.classes.misc.fre.FREManager
import com.obrilix.properlyv2.cleaner.detailactivity.JobDetailActivity
import com.obrilix.properlyv2.cleaner.history.HistoryActivityCleaner
import com.obrilix.properlyv2.cleaner.history.HistoryRecyclerAdapter
import com.obrilix.properlyv2.cleaner.marketplace.JoinProAcceptanceFormActivity
import com.obrilix.properlyv2.cleaner.suggestedoptin.OptInManager
import com.obrilix.properlyv2.domain.marketplace.helper.LaunchPlaceEnum
import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.Profile
import com.obrilix.properlyv2.model.datalayer.DataHandler
import com.obrilix.properlyv2.model.datalayer.LiveResource
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler
import com.obrilix.properlyv2.model.datalayer.Status
import com.obrilix.properlyv2.model.datalayer.UserRepository
import com.obrilix.properlyv2.owner.activity.StickyHeaderHistoryListener
import com.obrilix.properlyv2.parse.ProperlyParseConfig
import com.obrilix.properlyv2.shared.CommunicationHandler
import com.obrilix.properlyv2.webview.WebViewActivity
import com.parse.GetCallback
import com.parse.ParseException
import com.calravan.api.graphql.type.JobStatus
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration

class UpcomingFragment : Fragment() {

    /**
     * Created in onActivityCreated, so it is null until then; list observers that fire earlier
     * skip header invalidation instead of failing.
     */
    private var mHeadersDecor: StickyRecyclerHeadersDecoration? = null
    /**
     * Filled at most once per fragment instance; onResume and the swipe handler both call its
     * loadRequests.
     */
    private var mViewModel: RequestListViewModel? = null
    /**
     * Built in onCreate, so it outlives any one view; the same instance is handed to the recycler
     * view and to the header decoration.
     */
    private var mRecyclerAdapter: UpcomingRecyclerAdapter? = null

    /**
     * The first block gates prospect pro jobs on the user's profile and returns early when a
     * dialog is shown. The status switch then shows an info dialog for unavailable requests or
     * opens the detail screen. For example, a prospect pro job tapped by a user whose profile is
     * pro but has Stripe payments off gets the add-bank-account dialog and never reaches the
     * switch.
     */
    private fun processItemClick(jobRequest: JobRequest) {
        // With no signed-in user the tap is dropped without any feedback.
        val user = UserRepository.getInstance().getUser() ?: return

        // INPROGRESS and ACCEPTED jobs skip the gate, so a cleaner already holding a prospect pro
        // job can open it even without pro setup.
        if (jobRequest.getStatus() != JobStatus.INPROGRESS
            && jobRequest.getStatus() != JobStatus.ACCEPTED
            && jobRequest.isProspectProJob
        ) {
            if (!user.profile.isPro()) {
                // projob cleaner mode, need to signup as Pro first
                AlertDialog.Builder(requireContext())
                    .setTitle(getString(R.string.c_projob_cannot_open_alert_title))
                    .setMessage(getString(R.string.c_projob_cannot_open_alert_stripe_desc))
                    .setPositiveButton(getString(R.string.signup_pro)) { dialog, which ->
                        dialog.dismiss()
                        // The extra records the job list as the place the form was launched from.
                        val intent: Intent =
                            Intent(activity, JoinProAcceptanceFormActivity::class.java)
                        intent.putExtra(
                            "pro_launched_from",
                            LaunchPlaceEnum.job_list.name
                        )
                        startActivity(intent)
                    }
                    .setNegativeButton(getString(R.string.cancel)) { dialog, which ->
                        dialog.dismiss()
                    }
                    .show()

                // Returning here keeps the status switch below from opening the job details after
                // the dialog.
                return
            } else {
                val profile: Profile = user.profile
                // A pro profile still needs Stripe payment processing enabled; otherwise the form
                // is opened in stripeSignUpOnly mode.
                if (!profile.isPaymentProcessorStripeEnabled) {
                    AlertDialog.Builder(requireContext())
                        .setTitle(getString(R.string.c_projob_cannot_open_alert_title))
                        .setMessage(getString(R.string.c_projob_cannot_open_alert_desc))
                        .setPositiveButton(
                            getString(R.string.add_bank_account)
                        ) { dialog, which ->
                            dialog.dismiss()
                            val intent: Intent =
                                Intent(requireContext(), JoinProAcceptanceFormActivity::class.java)
                            intent.putExtra(
                                "stripeSignUpOnly",
                                true
                            )
                            startActivity(intent)
                        }
                        .setNegativeButton(getString(R.string.no)) { dialog, which ->
                            dialog.dismiss()
                        }
                        .show()
                    // Same early return as the non-pro case: the details stay closed until
                    // payments are set up.
                    return
                }
            }
        }

        // The three unavailable statuses only show a dismissable dialog; every other status,
        // including ones the gate above let through, opens JobDetailActivity.
        when (jobRequest.getStatus()) {
            JobStatus.ACCEPTEDBYOTHERCLEANER -> {
                AlertDialog.Builder(requireContext())
                    .setTitle(R.string.request_unavailable)
                    .setMessage(R.string.request_unavailable_accepted_by_others)
                    .setPositiveButton(R.string.ok) { dialog, which -> dialog.dismiss() }
                    .show()
            }

            JobStatus.CANCELEDBYHOST -> {
                AlertDialog.Builder(requireContext())
                    .setTitle(R.string.request_unavailable)
                    .setMessage(R.string.request_unavailable_canceled)
                    .setPositiveButton(R.string.ok) { dialog, which -> dialog.dismiss() }
                    .show()
            }

            JobStatus.CANCELEDBYCLEANER -> {
                AlertDialog.Builder(requireContext())
                    .setTitle(R.string.request_unavailable)
                    .setMessage(R.string.error_parse_JobRequestCancelled)
                    .setPositiveButton(R.string.ok) { dialog, which -> dialog.dismiss() }
                    .show()
            }

            else -> {
                val intent: Intent = Intent(activity, JobDetailActivity::class.java)
                // With CLEAR_TOP, an existing JobDetailActivity in the task is brought forward and
                // the activities above it are cleared, rather than another copy being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // The detail screen receives the request's object id and the prospect pro flag,
                // the same flag the gate above tested.
                intent.putExtra("requestId", jobRequest.getObjectId())
                intent.putExtra("isPro", jobRequest.isProspectProJob)
                startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The adapter gets the host activity as its context; requireActivity succeeds here because
        // onCreate runs while the fragment is attached.
        val context: Context = requireActivity()

        // The listener type belongs to HistoryRecyclerAdapter; the upcoming adapter takes the same
        // callback.
        val listener: HistoryRecyclerAdapter.OnItemClickListener =
            object : HistoryRecyclerAdapter.OnItemClickListener {
                override fun onItemClick(item: JobRequest) {
                    processItemClick(item)
                }
            }

        mRecyclerAdapter = UpcomingRecyclerAdapter(context, listener)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.requests_cleaner_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The recycler view is given empty_view to show when it has no items.
        val recyclerView = requireView().findViewById<EmptyRecyclerView>(R.id.recycler_view)

        recyclerView.setEmptyView(requireView().findViewById(R.id.empty_view))

        // The ViewModel is fetched only while mViewModel is null, so once per fragment instance.
        // The observers are bound to viewLifecycleOwner and stop receiving updates when the view
        // is destroyed, so they are registered again for each new view.
        if (mViewModel == null) {
            mViewModel = ViewModelProvider(
                this,
                RequestListViewModelFactory(RequestsDataHandler.getInstance())
            ).get(RequestListViewModel::class.java)
        }

        // Each of the three lists goes to its own refresh method on the adapter, and headers are
        // invalidated afterwards so cached sticky headers match the new sections; null list values
        // are ignored.
        mViewModel!!.getAcceptedList().observe(viewLifecycleOwner, Observer { jobRequests ->
            if (jobRequests != null) {
                if (mRecyclerAdapter != null) {
                    mRecyclerAdapter!!.refreshAcceptedList(jobRequests)
                }
                if (mHeadersDecor != null) {
                    mHeadersDecor!!.invalidateHeaders()
                }
            }
        })

        // Same pattern as the accepted list, feeding the adapter's current section.
        mViewModel!!.getCurrentList().observe(viewLifecycleOwner, Observer { jobRequests ->
            if (jobRequests != null) {
                if (mRecyclerAdapter != null) {
                    mRecyclerAdapter!!.refreshCurrentList(jobRequests)
                }
                if (mHeadersDecor != null) {
                    mHeadersDecor!!.invalidateHeaders()
                }
            }
        })

        // Same pattern again, feeding the adapter's new section.
        mViewModel!!.getNewList().observe(viewLifecycleOwner, Observer { jobRequests ->
            if (jobRequests != null) {
                if (mRecyclerAdapter != null) {
                    mRecyclerAdapter!!.refreshNewList(jobRequests)
                }
                if (mHeadersDecor != null) {
                    mHeadersDecor!!.invalidateHeaders()
                }
            }
        })
    }

    /**
     * Runs after onViewCreated, so the list observers are registered before the adapter and
     * decoration are attached to the view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<EmptyRecyclerView>(R.id.recycler_view).layoutManager =
            LinearLayoutManager(activity)

        requireView().findViewById<EmptyRecyclerView>(R.id.recycler_view).adapter =
            mRecyclerAdapter

        // The cast requires the adapter to implement StickyRecyclerHeadersAdapter, or it throws
        // ClassCastException; the decoration draws section headers from it.
        mHeadersDecor =
            StickyRecyclerHeadersDecoration(mRecyclerAdapter as StickyRecyclerHeadersAdapter<*>?)
        requireView().findViewById<EmptyRecyclerView>(R.id.recycler_view)
            .addItemDecoration(mHeadersDecor!!)

        (requireView().findViewById<View>(R.id.progressBar) as ProgressBar).visibility =
            View.VISIBLE

        // Header touches on the list go through StickyHeaderHistoryListener, which is tied to the
        // same decoration so it can find header positions.
        val touchListener =
            StickyHeaderHistoryListener(
                requireView().findViewById<RecyclerView>(R.id.recycler_view),
                mHeadersDecor
            )
        touchListener.setOnHeaderClickListener { v, position, headerId ->
        }
        requireView().findViewById<EmptyRecyclerView>(R.id.recycler_view)
            .addOnItemTouchListener(touchListener)

        requireView().findViewById<MySwipeLayout>(R.id.swipeContainer).setColorSchemeResources(
            R.color.colorPrimary,
            R.color.white
        )
        // Every swipe calls loadRequests again and observes the LiveData it returns, tied to the
        // view lifecycle.
        requireView().findViewById<MySwipeLayout>(R.id.swipeContainer)
            .setOnRefreshListener {
                if (mViewModel != null) {
                    // loadRequests may return null, in which case the swipe has no further effect.
                    val liveData: LiveData<LiveResource<Boolean?>>? =
                        mViewModel!!.loadRequests()

                    if (liveData != null) {
                        liveData.observe(
                            viewLifecycleOwner
                        ) { booleanLiveResource ->
                            if (booleanLiveResource.status == Status.SUCCESS) {
                                loaded()
                            } else if (booleanLiveResource.status == Status.ERROR) {
                                requireView().findViewById<MySwipeLayout>(R.id.swipeContainer)
                                    .setRefreshing(false)
                                (requireView().findViewById<View>(R.id.progressBar) as ProgressBar).visibility =
                                    View.GONE
                                // The message of the failed resource is passed on unchanged for
                                // display.
                                ErrorMessageHandler.handleAWSerror(booleanLiveResource.message)
                            }
                        }
                    }
                }
            }

        // Scrollability is checked once now and again in loaded after every finished load, when
        // the list contents may have changed.
        ProperlyHelper.checkScrollability(
            requireView().findViewById<RecyclerView>(R.id.recycler_view), activity
        )

        (requireView().findViewById<View>(R.id.btnInviteClients) as Button).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                // Records the share with the screen tag "upcoming" and the value 2 before opening
                // the share flow.
                MixpanelHandler.getInstance().shareApp(
                    "upcoming",
                    2
                )
                CommunicationHandler.shareApp(activity)
            }
        })

        (requireView().findViewById<View>(R.id.txtLoadHistory) as TextView).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The history link is shown by loaded, so it is reachable only after a load
                    // has succeeded.
                    val intent: Intent =
                        Intent(activity, HistoryActivityCleaner::class.java)
                    startActivity(intent)
                }
            })
    }

    /**
     * Reloads requests every time the fragment resumes, so returning from the detail or history
     * screens refreshes the list.
     */
    override fun onResume() {
        super.onResume()

        if (mViewModel != null) {
            val liveData: LiveData<LiveResource<Boolean?>>? = mViewModel!!.loadRequests()

            if (liveData != null) {
                liveData.observe(
                    viewLifecycleOwner
                ) { booleanLiveResource ->
                    if (booleanLiveResource.status == Status.SUCCESS) {
                        // After a successful load, the adapter is also told its data changed, on
                        // top of the refreshes done by the list observers.
                        loaded()

                        if (mRecyclerAdapter != null) {
                            mRecyclerAdapter!!.notifyDataSetChanged()
                        }
                    } else if (booleanLiveResource.status == Status.ERROR) {
                        requireView().findViewById<MySwipeLayout>(R.id.swipeContainer)
                            .setRefreshing(false)
                        (requireView().findViewById<View>(R.id.progressBar) as ProgressBar).visibility =
                            View.GONE
                        // Same error handling as the swipe path: both spinners stop and the
                        // message is shown.
                        ErrorMessageHandler.handleAWSerror(booleanLiveResource.message)
                    }
                }
            }
        }
    }

    /**
     * Ends a load: stops the swipe spinner, hides the progress bar and shows the history link. The
     * scrollability check runs only while the fragment is still added to an activity.
     */
    fun loaded() {
        requireView().findViewById<MySwipeLayout>(R.id.swipeContainer).setRefreshing(false)
        (requireView().findViewById<View>(R.id.progressBar) as ProgressBar).visibility = View.GONE

        (requireView().findViewById<View>(R.id.txtLoadHistory) as TextView).visibility = View.VISIBLE

        if (isAdded() && getActivity() != null) {
            ProperlyHelper.checkScrollability(
                requireView().findViewById<RecyclerView>(R.id.recycler_view), activity
            )
        }
    }

    /**
     * The opt-in banner appears only when all of the following hold: a user is signed in, the tip
     * is not yet marked shown, suggested cleaners are enabled in config for the device's country
     * code, and the user is not already listed. The profile must also report more than zero
     * finished jobs. If any of the first checks fails the banner is hidden; with no user nothing
     * is changed.
     */
    private fun addBanner() {
        if (UserRepository.getInstance().getUser() != null) {
            if (!FREManager.getInstance().isTipAlreadyShown(FREManager.CLEANER_OPTIN_BANNER)
                && ProperlyParseConfig.getInstance().isSuggestedCleanersEnabled
                && ProperlyParseConfig.getInstance()
                    .suggestedCleanerCountries.contains(DataHandler.getInstance().countryCode)
                && !UserRepository.getInstance().getUser()!!.isListedSuggestedCleaner
            ) {
                // The profile is fetched in the background; on an error or a null profile the
                // callback leaves the banner untouched.
                UserRepository.getInstance().getUser()!!.profile.fetchInBackground(GetCallback<Profile> { profile: Profile?, e: ParseException? ->
                    if (e == null && profile != null) {
                        // A profile with jobRequestsDone of 0 never sees the banner, even when
                        // every config condition matches.
                        if (profile.jobRequestsDone > 0) {
                            // The yes button starts the opt-in flow from this fragment; only an
                            // accepted result marks the tip shown and hides the banner, so
                            // declining inside the flow leaves it visible.
                            requireView().findViewById<View>(R.id.llBanner)
                                .findViewById<RelativeLayout>(R.id.rlBannerPositive)
                                .setOnClickListener { view: View? ->
                                    OptInManager.getInstance()
                                        .startProcessFromFragment(this, { accepted: Boolean ->
                                            if (accepted) {
                                                FREManager.getInstance()
                                                    .setTipAlreadyShown(FREManager.CLEANER_OPTIN_BANNER)
                                                requireView().findViewById<View>(R.id.llBanner)
                                                    .setVisibility(View.GONE)
                                            }
                                        }, true)
                                }

                            // No thanks marks the tip shown at once, so the FREManager check above
                            // fails on later calls and the banner stays hidden.
                            requireView().findViewById<View>(R.id.llBanner)
                                .findViewById<RelativeLayout>(R.id.rlBannerNegative)
                                .setOnClickListener { view: View? ->
                                    FREManager.getInstance()
                                        .setTipAlreadyShown(FREManager.CLEANER_OPTIN_BANNER)
                                    requireView().findViewById<View>(R.id.llBanner)
                                        .setVisibility(View.GONE)
                                }

                            // add the terms of service string, with the part TERMS OF SERVICE hyperlinked
                            val txtBanner: TextView =
                                requireView().findViewById<View>(R.id.llBanner)
                                    .findViewById<TextView>(R.id.txtBanner)
                            val termsOfService: String =
                                App.getCurrentContext().getString(R.string.terms_of_service)

                            // The banner text is the description, a space, then the terms string
                            // as a white, underlined, clickable link. Spans set on ss1 start at 0
                            // and shift when appended: with a 20-character description-plus-space
                            // and a 16-character terms string, they end up covering 20 to 36.
                            val combinedStr = SpannableStringBuilder()

                            val ss1 = SpannableString(termsOfService)
                            // Tapping the terms opens WebViewActivity with the terms URL from
                            // config and the terms string as its title.
                            ss1.setSpan(object : ClickableSpan() {
                                override fun onClick(view: View) {
                                    val intent =
                                        Intent(App.getMainContext(), WebViewActivity::class.java)
                                    intent.putExtra(
                                        "url",
                                        ProperlyParseConfig.getInstance().termsOfServiceUrl
                                    )
                                    intent.putExtra(
                                        "title",
                                        App.getCurrentContext()
                                            .getString(R.string.terms_of_service)
                                    )
                                    startActivity(intent)
                                }
                            }, 0, termsOfService.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            ss1.setSpan(
                                ForegroundColorSpan(Color.WHITE),
                                0,
                                termsOfService.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            ss1.setSpan(
                                UnderlineSpan(),
                                0,
                                termsOfService.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )

                            combinedStr.append(
                                (App.getCurrentContext()
                                    .getString(R.string.c_checklist_fre_desc) + " ")
                            )
                                .append(ss1)

                            txtBanner.setText(combinedStr, TextView.BufferType.SPANNABLE)
                            // LinkMovementMethod is what lets the ClickableSpan receive taps; the
                            // highlight color sets how the link looks while pressed.
                            txtBanner.setMovementMethod(LinkMovementMethod.getInstance())
                            txtBanner.setHighlightColor(Color.WHITE)

                            (requireView().findViewById<View>(R.id.llBanner)
                                .findViewById<View>(R.id.txtBannerNegative) as TextView).setText(
                                R.string.h_merge_property_prompt_no_thanks
                            )
                            (requireView().findViewById<View>(R.id.llBanner)
                                .findViewById<View>(R.id.txtBannerPositive) as TextView).setText(
                                R.string.yes
                            )
                            // The banner becomes visible only after its text, buttons and
                            // listeners are in place.
                            requireView().findViewById<View>(R.id.llBanner)
                                .setVisibility(View.VISIBLE)
                        }
                    }
                })
            } else {
                requireView().findViewById<View>(R.id.llBanner).setVisibility(View.GONE)
            }
        }
    }

    companion object {
        /**
         * Takes no arguments and puts nothing in the fragment's arguments; all state is built in
         * the lifecycle methods.
         */
        fun newInstance(): UpcomingFragment {
            return UpcomingFragment()
        }
    }
}
