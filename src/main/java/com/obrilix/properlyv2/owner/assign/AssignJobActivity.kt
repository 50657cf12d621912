/*
 * Gathers the fields of a job request and sends it. Most pickers are pushed onto the fragment back
 * stack above the form. Their listener callback stores the choice in a field and pops the stack,
 * and the back-stack listener then redraws the rows through updateViews and evaluateElements; the
 * next button is enabled only once every required row is set. That button shows a preview whose
 * assignJob callback checks sending rights and asks for a card for marketplace jobs, after which
 * sendJob creates the request through RequestsDataHandler. The chosen cleaners live in the shared
 * ContactDataHandler, not here, so this screen clears that selection on entry, on leaving and
 * after sending.
 */
package com.obrilix.properlyv2.owner.assign

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper
import com.obrilix.properlyv2.classes.misc.ErrorMessageHandler
import com.obrilix.properlyv2.classes.misc.IntentKeys
import com.obrilix.properlyv2.classes.misc.datetimeselection.DateTimeFormatHandler
import com.obrilix.properlyv2.classes.misc.datetimeselection.DurationPicker
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity
import com.obrilix.properlyv2.classes.misc.ui.WarningDialogActivity
import com.obrilix.properlyv2.domain.addDateDuration
import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.Property
import com.obrilix.properlyv2.model.data.JobData
import com.obrilix.properlyv2.model.data.SkillData
import com.obrilix.properlyv2.model.datalayer.ContactDataHandler
import com.obrilix.properlyv2.model.datalayer.DataHandler
import com.obrilix.properlyv2.model.datalayer.JobDataHandler
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler
import com.obrilix.properlyv2.model.datalayer.Status
import com.obrilix.properlyv2.model.datalayer.UserRepository
import com.obrilix.properlyv2.owner.activity.RequestDetailActivity
import com.obrilix.properlyv2.owner.assign.fragments.checklist.detail.SimpleChecklistDetailFragment
import com.obrilix.properlyv2.owner.assign.fragments.checklist.detail.SimpleChecklistDetailPresenter
import com.obrilix.properlyv2.owner.assign.fragments.checklist.select.SelectChecklistHolderFragment
import com.obrilix.properlyv2.owner.assign.fragments.message.SetTextFragment
import com.obrilix.properlyv2.owner.assign.fragments.price.SetOfferedPriceFragment
import com.obrilix.properlyv2.owner.assign.fragments.property.SelectPropertyPresenter
import com.obrilix.properlyv2.owner.assign.fragments.skill.SelectSkillFragment
import com.obrilix.properlyv2.owner.assign.fragments.skill.SelectSkillPresenter
import com.obrilix.properlyv2.owner.assign.fragments.time.AssignTimeFragment
import com.obrilix.properlyv2.owner.assign.fragments.time.AssignTimePresenter
import com.obrilix.properlyv2.owner.contact.ProfessionalSelectedListener
import com.obrilix.properlyv2.owner.contact.SelectContactsFragment
import com.obrilix.properlyv2.owner.contact.list.PersonalContactsPresenter
import com.obrilix.properlyv2.owner.contact.profile.CleanerProfileDetailActivity
import com.obrilix.properlyv2.owner.inspection.hasEnoughVFF
import com.obrilix.properlyv2.owner.inspection.isIn24Front
import com.obrilix.properlyv2.owner.inspection.isInSuggestedCountry
import com.obrilix.properlyv2.owner.inspection.isSelectedHimself
import com.obrilix.properlyv2.owner.preview.JobDetailPreviewFragment
import com.obrilix.properlyv2.owner.search.ListSearchFragment
import com.obrilix.properlyv2.parse.ProperlyParseConfig
import com.google.android.gms.maps.model.LatLng
import com.calravan.api.graphql.type.JobStartTimeType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Date
import java.util.TimeZone

/**
 * The job request form: one AssignElement row per field, each row opening its picker above the
 * form. With "requestId" the request is edited (JOB_EDIT), otherwise a new one is sent (JOB_SEND).
 * An owner who may only do jobs gets the short form, and the job starts at once.
 */
class AssignJobActivity : ProperlyBaseActivity(), AssignListener, JobDetailPreviewFragment.AssignJobListener,
    ProfessionalSelectedListener, SelectContactsFragment.ContactDeselectedListener {

    /**
     * Row ids in form order for the current mode. That order decides which missing row
     * evaluateElements marks as the next step.
     */
    val mAssignFields = ArrayList<String>()
    /**
     * Rows keyed by their id. Every lookup goes through ?.let, so an id with no row is simply
     * skipped.
     */
    val mAssignElements = HashMap<String, AssignElement>()

    private var mViewModel: AssignJobViewModel? = null
    /**
     * Built directly rather than through ViewModelProvider, so each activity instance gets its
     * own.
     */
    private var mStripeConnectionViewModel: StripeConnectionViewModel? = null

    /**
     * May be set before mProperty has loaded. isSet checks mProperty, so the property row only
     * counts as set once the Property object arrives.
     */
    private var mPropertyId: String? = null
    private var mProperty: Property? = null
    /**
     * The booking this request comes from. While it is set the property cannot be changed, and it
     * is passed on to the preview and to both create calls.
     */
    private var mEventId: String? = null
    /**
     * Non-null means an existing request is being edited. It changes the title, fixes the
     * property, skips the single-property auto-pick and goes to createJobRequest as the request's
     * id.
     */
    private var mRequestId: String? = null
    /**
     * Null until a choice is made. An empty list means the job goes without a checklist.
     */
    private var mChecklists: ArrayList<JobData>? = null
    private var mTitle: String? = null
    private var mSkills = ArrayList<SkillData>()
    /**
     * FLEXIBLE is the only type that uses mEndDate. For any other type sendJob derives the end
     * from the start and mDuration.
     */
    private var mType = JobStartTimeType.REGULAR
    private var mStartDate: Date? = null
    private var mEndDate: Date? = null
    /**
     * Kept apart from mStartDate: only a start chosen in the picker or read from an edited request
     * sets it. A booking's date seeds mStartDate alone, so the time row still reads as empty and
     * required.
     */
    private var mTimeSet = false
    /**
     * In minutes.
     */
    private var mDuration = 0
    /**
     * -1 means no price was offered.
     */
    private var mPrice = -1
    /**
     * An ISO currency code, turned into a symbol by priceText.
     */
    private var mCurrency: String? = null
    private var mMessage: String? = null
    /**
     * The short form: it skips the rights check and the card check, and sends through
     * createStartNowJob without time, price or cleaners.
     */
    private var mDoJobMode = false

    /**
     * StripeAddCardFragment broadcasts "JobPreview" once a card is added, so the pro job can go out.
     */
    private val mPaymentAddedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            sendJob()
        }
    }

    /**
     * Order matters here: the view model and the field list must exist before the setup coroutine
     * runs, because initVar dereferences mViewModel with !!.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_owner_assign_job)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        mViewModel = ViewModelProvider(this,
            AssignJobViewModelFactory(PropertyDataHandler.getInstance(), RequestsDataHandler.getInstance()))
            .get(AssignJobViewModel::class.java)
        mStripeConnectionViewModel = StripeConnectionViewModel(RequestsDataHandler.getInstance())

        // Read before setFormTitle, which picks the edit or send title from it.
        mRequestId = intent.getStringExtra("requestId")
        // The comparison with true makes a missing user fall back to the full form.
        mDoJobMode = UserRepository.getInstance().getUser()?.canOnlyStartJob() == true
        // Of these four rows only property and title are required, so the short form can go on
        // once both are set.
        if (mDoJobMode) {
            mAssignFields.addAll(listOf(AssignElement.ID_PROPERTY, AssignElement.ID_CHECKLIST,
                AssignElement.ID_TITLE, AssignElement.ID_SKILL))
        } else {
            // Example: with property and title set but no start chosen, ID_TIME is the first
            // required row still missing, so its row is marked next.
            mAssignFields.addAll(listOf(AssignElement.ID_PROPERTY, AssignElement.ID_CHECKLIST,
                AssignElement.ID_TITLE, AssignElement.ID_SKILL, AssignElement.ID_TIME, AssignElement.ID_END_TIME,
                AssignElement.ID_DURATION, AssignElement.ID_PRICE, AssignElement.ID_CLEANERS,
                AssignElement.ID_MESSAGE, AssignElement.ID_RI))
        }
        setFormTitle()

        findViewById<Button>(R.id.btnNext).setOnClickListener { showPreview() }
        // The form is hidden while a picker or the preview is shown above it, and redrawn on return.
        supportFragmentManager.addOnBackStackChangedListener {
            // A count of zero means no step is above the form. Callbacks such as titleSet only
            // store the value and pop, so this redraw is what shows the new value, and
            // setFormTitle restores the title a step replaced.
            val formShown = supportFragmentManager.backStackEntryCount == 0
            findViewById<View>(R.id.assignForm).visibility = if (formShown) View.VISIBLE else View.GONE
            if (formShown) {
                setFormTitle()
                updateViews()
            }
        }
        // Not exported, so only broadcasts from inside the app reach it. The receiver lives from
        // here until onDestroy, and onReceive sends the job without reading the intent.
        ContextCompat.registerReceiver(this, mPaymentAddedReceiver, IntentFilter("JobPreview"),
            ContextCompat.RECEIVER_NOT_EXPORTED)

        // Builds the rows, then calls initVar and updateViews.
        GlobalScope.launch(Dispatchers.Main) {
            // Dispatchers.Main posts the block, so setup starts only after onCreate has returned.
            AssignElementsSetup(this@AssignJobActivity).run()
        }
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy, pairing the registration made in onCreate.
        unregisterReceiver(mPaymentAddedReceiver)
        super.onDestroy()
    }

    private fun setFormTitle() {
        supportActionBar?.setTitle(if (mRequestId != null) R.string.h_activity_request_edit else R.string.h_assignjob_send_job_request)
    }

    /**
     * Reads the extras of the ten callers: propertyId, eventId, jobIds (checklist ids), requestId,
     * date (the booking's start), skillIds (SkillData), contactId and profileId (the cleaner).
     */
    fun initVar() {
        mEventId = intent.getStringExtra("eventId")
        // Read as a nullable Date, so a missing extra leaves the start empty. The start seeds the
        // time picker but does not mark the time as chosen.
        mStartDate = intent.getSerializableExtra("date") as Date?
        (intent.getSerializableExtra("skillIds") as? ArrayList<*>)?.let { mSkills.addAll(it.filterIsInstance<SkillData>()) }
        (intent.getSerializableExtra("jobIds") as? ArrayList<*>)?.let { ids ->
            val jobs = JobDataHandler.getInstance().getJobDatasByIds(ArrayList(ids.filterIsInstance<String>()))
            // Only a non-empty match is taken. Ids that match no cached checklist leave
            // mChecklists null (not chosen) rather than empty (no checklist).
            if (!jobs.isNullOrEmpty()) {
                // This also fills the title from the first checklist when none is set.
                checklistsChosen(jobs)
            }
        }

        // A selection left over from another screen is not carried into this request.
        ContactDataHandler.getInstance().clearSelectedContacts()
        // A given contact or suggested cleaner starts out selected. An id that matches no
        // suggested cleaner selects nothing.
        intent.getStringExtra("contactId")?.let { ContactDataHandler.getInstance().selectContact(it) }
        intent.getStringExtra("profileId")?.let {
            ContactDataHandler.getInstance().getSuggestedCleanerById(it)?.setSelected(true)
        }

        // Started before the observers below, which read the loaded property data.
        mViewModel!!.loadProperties()
        val propertyId = intent.getStringExtra("propertyId")
        if (propertyId != null) {
            observeProperty(propertyId)
        } else if (mRequestId == null) {
            // An owner with a single property gets it chosen.
            mViewModel!!.getAssignablePropertyCount().observe(this) { count ->
                if (count == 1 && mPropertyId == null) {
                    PropertyDataHandler.getInstance().getNoSamplesPropertyList().firstOrNull()?.let {
                        postPropertySelected(it.objectId)
                    }
                }
            }
        }

        mRequestId?.let { requestId ->
            initProgressDialog()
            // The answer is moved to the UI thread before the dialog or the views are touched. A
            // request that cannot be found closes the screen.
            RequestsDataHandler.getInstance().getRequestByID(requestId) { request ->
                runOnUiThread {
                    dismissProgressDialog()
                    if (request != null) {
                        fillFromRequest(request)
                    } else {
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Overwrites whatever was entered before the request loaded, except the skills and cleaners,
     * which are only replaced when the request has them.
     */
    private fun fillFromRequest(request: JobRequest) {
        mTitle = request.title
        mChecklists = request.jobs
        mType = request.jobStartTimeType ?: JobStartTimeType.REGULAR
        mStartDate = request.scheduledStartTime
        mEndDate = request.scheduledEndTime
        // Keeps the invariant that mTimeSet is true only with a non-null mStartDate, which
        // updateViews relies on with !!.
        mTimeSet = mStartDate != null
        mDuration = request.duration
        mMessage = request.note
        // A price of zero or less leaves mPrice at -1, so the price row stays unset.
        if (request.offeredPrice > 0) {
            mPrice = request.offeredPrice.toInt()
            mCurrency = request.offeredPriceCurrency
        }
        request.requiredSkills?.let { mSkills = ArrayList(it) }
        // The requested cleaners are selected in the shared ContactDataHandler by user id, where
        // the cleaner rows read them.
        request.requestedCleaners?.let { cleaners ->
            ContactDataHandler.getInstance().selectContactsByUserId(ArrayList(cleaners.map { it.userId }))
        }
        observeProperty(request.propertyId)
        // Draws the filled rows at once. The property row follows when observeProperty delivers
        // the property.
        updateViews()
    }

    private fun observeProperty(propertyId: String) {
        // Set first, so the observer can tell whether a late result is still for the current
        // property.
        mPropertyId = propertyId
        mViewModel!!.getPropertyById(propertyId).observe(this) { property ->
            if (property != null && property.objectId == mPropertyId) {
                mProperty = property
                updateViews()
            }
        }
    }

    fun postPropertySelected(propertyId: String) {
        // Checklists of another property don't carry over; library checklists chosen before any
        // property do.
        if (mPropertyId != null && mPropertyId != propertyId) {
            mChecklists = null
        }
        mPropertyId = propertyId
        // The cached property is used when present. Otherwise the property is observed until it
        // loads, and the row stays empty meanwhile.
        mProperty = PropertyDataHandler.getInstance().getPropertyById(propertyId)
        if (mProperty == null) {
            observeProperty(propertyId)
        }
        updateViews()
    }

    private fun checklistsChosen(checklists: ArrayList<JobData>) {
        mChecklists = checklists
        // Only an empty title is filled. Example: choosing checklists A then B as the first pick
        // titles the job with A's title, and a later pick of C keeps that title.
        if (mTitle == null && checklists.isNotEmpty()) {
            mTitle = checklists[0].title
        }
    }

    /**
     * Writes each row's value; the rows that follow the contact selection are written in
     * evaluateElements.
     */
    fun updateViews() {
        val property = mProperty
        // A property with a market id is drawn as a pro row.
        mAssignElements[AssignElement.ID_PROPERTY]?.let { element ->
            when {
                property == null -> element.empty()
                isProProperty() -> element.dataProSet(property.title)
                else -> element.dataSet(property.title)
            }
        }
        mAssignElements[AssignElement.ID_CHECKLIST]?.let { element ->
            val checklists = mChecklists
            when {
                // Three states: null means not chosen yet; an empty list is the explicit "no
                // checklist" choice; otherwise the titles are joined, e.g. "Kitchen, Bath".
                checklists == null -> element.empty()
                checklists.isEmpty() -> element.dataSet(AssignElement.STATE_SET_EMPTY,
                    getString(R.string.cleaner_fullscreen_no_checklist))
                else -> element.dataSet(checklists.joinToString(", ") { it.title })
            }
        }
        mAssignElements[AssignElement.ID_TITLE]?.let { element ->
            mTitle?.let { element.dataSet(it) } ?: element.empty()
        }
        mAssignElements[AssignElement.ID_SKILL]?.let { element ->
            if (mSkills.isEmpty()) element.empty() else element.dataSet(mSkills.joinToString(", ") { it.skillTitle })
        }

        // Times are shown in the property's time zone, or the device's zone until the property
        // loads.
        val dateFormat = DateTimeFormatHandler.getDateTimeFormater("date_and_time",
            property?.getTimeZone() ?: TimeZone.getDefault())
        mAssignElements[AssignElement.ID_TIME]?.let { element ->
            element.setFlexible(mType == JobStartTimeType.FLEXIBLE)
            // The !! holds because every assignment of mTimeSet ties it to a non-null start.
            if (mTimeSet) element.dataSet(dateFormat.format(mStartDate!!)) else element.empty()
        }
        mAssignElements[AssignElement.ID_END_TIME]?.let { element ->
            val end = mEndDate
            // Only a flexible start has a finish-before time.
            if (mTimeSet && mType == JobStartTimeType.FLEXIBLE && end != null) element.dataSet(dateFormat.format(end))
            else element.empty()
        }
        // Only a positive duration counts. The default of 0 leaves the row empty and, as a
        // required row, marks it missing.
        mAssignElements[AssignElement.ID_DURATION]?.let { element ->
            if (mDuration > 0) element.dataSet(ProperlyHelper.getFormatedDurationString(mDuration, resources))
            else element.empty()
        }
        mAssignElements[AssignElement.ID_MESSAGE]?.let { element ->
            mMessage?.let { element.dataSet(it) } ?: element.empty()
        }
        // Called last so the cleaner-dependent rows and the next button reflect the values drawn
        // above.
        evaluateElements()
    }

    /**
     * Redraws the rows that depend on the chosen cleaners, marks the first missing required row as
     * the next step and enables the next button once none is missing.
     */
    fun evaluateElements() {
        val proSelected = isProSelected()
        // The price row's look depends on whether this is a pro job and whether a marketplace
        // cleaner is chosen. Only a positive price is shown.
        mAssignElements[AssignElement.ID_PRICE]?.let { element ->
            element.setProJob(isProJob())
            element.setMpProviderSelected(proSelected)
            if (mPrice > 0) element.dataSet(priceText()) else element.empty()
        }
        mAssignElements[AssignElement.ID_CLEANERS]?.let { element ->
            val names = selectedCleanerNames().joinToString(", ")
            when {
                names.isEmpty() -> element.empty()
                proSelected -> element.dataProSet(names)
                else -> element.dataSet(names)
            }
        }
        // Recomputed on each pass, so the inspection row turns off as soon as any of its
        // conditions stops holding.
        mAssignElements[AssignElement.ID_RI]?.let { element ->
            // A disabled row also unchecks its switch.
            element.dataSet(if (canRequestRI()) AssignElement.STATE_SET else AssignElement.STATE_DISABLED, null as String?)
        }

        // Filtered in form order. Example: in the full form with a property, title and start but
        // no duration or cleaners, the list is [duration, cleaners]; the duration row is marked
        // next and the button stays disabled.
        val missing = mAssignFields.filter { isRequired(it) && !isSet(it) }
        missing.firstOrNull()?.let { mAssignElements[it]?.next() }
        findViewById<Button>(R.id.btnNext).isEnabled = missing.isEmpty()
    }

    /**
     * Checklist, skill, end time, message and inspection are never required. Price is required
     * only for a pro job.
     */
    private fun isRequired(fieldRef: String): Boolean = when (fieldRef) {
        AssignElement.ID_PROPERTY, AssignElement.ID_TITLE, AssignElement.ID_TIME,
        AssignElement.ID_DURATION, AssignElement.ID_CLEANERS -> true
        AssignElement.ID_PRICE -> isProJob()
        else -> false
    }

    /**
     * Rows with no check of their own count as set, so they never block the next button.
     */
    private fun isSet(fieldRef: String): Boolean = when (fieldRef) {
        AssignElement.ID_PROPERTY -> mProperty != null
        AssignElement.ID_TITLE -> !mTitle.isNullOrEmpty()
        AssignElement.ID_TIME -> mTimeSet
        AssignElement.ID_DURATION -> mDuration > 0
        AssignElement.ID_CLEANERS -> selectedCleanerNames().isNotEmpty()
        AssignElement.ID_PRICE -> mPrice > 0
        else -> true
    }

    /**
     * False while no property is loaded, since a null market id counts as empty.
     */
    private fun isProProperty(): Boolean = !mProperty?.marketId.isNullOrEmpty()

    /**
     * With the config flag off, suggested cleaners are ignored everywhere, in names, ids and pro
     * status alike, even if some are marked selected.
     */
    private fun suggestedCleanersSelected() = if (ProperlyParseConfig.getInstance().isSuggestedCleanersEnabled)
        ContactDataHandler.getInstance().suggestedCleaners.filter { it.isSelected() } else emptyList()

    /**
     * A marketplace cleaner is chosen, either a suggested contact or a suggested pro.
     */
    private fun isProSelected(): Boolean =
        ContactDataHandler.getInstance().selectedContacts.any { it.isSuggested() } || suggestedCleanersSelected().isNotEmpty()

    /**
     * Both a marketplace property and a marketplace cleaner are needed. A pro cleaner on an
     * ordinary property does not make a pro job.
     */
    private fun isProJob(): Boolean = isProProperty() && isProSelected()

    /**
     * A selected contact without user data adds an empty name.
     */
    private fun selectedCleanerNames(): List<String> =
        ContactDataHandler.getInstance().selectedContacts.map { it.userData?.fullName ?: "" } +
            suggestedCleanersSelected().map { it.userData.fullName }

    /**
     * Contacts are sent by their user id, suggested pros by theirs.
     */
    private fun selectedCleanerIds(): List<String> =
        ContactDataHandler.getInstance().selectedContacts.map { it.contactId } +
            suggestedCleanersSelected().map { it.userData.userId }

    /**
     * Example: 40 with no currency gives "40". A code such as USD gives its symbol in the default
     * locale, a space and 40. Currency.getInstance throws IllegalArgumentException for a code that
     * is not ISO 4217.
     */
    private fun priceText(): String {
        val currency = mCurrency
        return if (currency.isNullOrEmpty()) mPrice.toString()
        else java.util.Currency.getInstance(currency).symbol + " " + mPrice
    }

    /**
     * The checks run left to right and stop at the first false one, so the start-time check is
     * only reached once a time has been chosen.
     */
    private fun canRequestRI(): Boolean = mTimeSet && isInSuggestedCountry(mProperty) && hasEnoughVFF(mChecklists) &&
        isIn24Front(mStartDate, mProperty) && !isSelectedHimself()

    /**
     * A switch left checked after the conditions stopped holding is not treated as a request.
     */
    private fun isRIRequested(): Boolean =
        mAssignElements[AssignElement.ID_RI]?.requestRISwitch?.isChecked == true && canRequestRI()

    fun elementSelected(fieldRef: String) {
        // Every step but the texts and skills depends on the property, so that is asked first.
        if (mProperty == null && fieldRef != AssignElement.ID_TITLE && fieldRef != AssignElement.ID_SKILL &&
            fieldRef != AssignElement.ID_MESSAGE) {
            showPropertySelection()
            return
        }
        when (fieldRef) {
            AssignElement.ID_PROPERTY -> showPropertySelection()
            // Title resource 0 leaves the toolbar title to the checklist picker.
            AssignElement.ID_CHECKLIST -> showFragment(
                SelectChecklistHolderFragment.newInstance(mPropertyId, mChecklists, mDoJobMode), 0, fieldRef)
            AssignElement.ID_TITLE -> showFragment(
                SetTextFragment.newInstance(mTitle, SetTextFragment.TEXT_TYPE_TITLE), R.string.job_title, fieldRef)
            AssignElement.ID_SKILL -> {
                val fragment = SelectSkillFragment.newInstance(false, true)
                SelectSkillPresenter(fragment, this, mSkills)
                showFragment(fragment, R.string.required_skills, fieldRef)
            }
            AssignElement.ID_TIME, AssignElement.ID_END_TIME -> {
                // The !! holds because the guard above only lets the title, skill and message rows
                // through without a property. Both time rows open the same picker, tagged as the
                // start row.
                val timeZone = mProperty!!.getTimeZone()
                val fragment = AssignTimeFragment.newInstance(timeZone)
                AssignTimePresenter(fragment, mStartDate, mEndDate, mType, timeZone)
                showFragment(fragment, R.string.h_job_assignjob_start_time, AssignElement.ID_TIME)
            }
            AssignElement.ID_DURATION -> DurationPicker(this, this,
                hourOfDay = if (mDuration > 0) mDuration / 60 else 1, minute = mDuration % 60).show()
            AssignElement.ID_PRICE -> showFragment(
                SetOfferedPriceFragment.newInstance(mPrice, mCurrency, mPropertyId!!, isProJob()), R.string.h_offered_price, fieldRef)
            AssignElement.ID_CLEANERS -> {
                val property = mProperty!!
                // A property without a location passes a null position.
                val latLng = property.location?.let { LatLng(it.latitude, it.longitude) }
                showFragment(SelectContactsFragment.newInstance(latLng, true, false, !property.isSample, isProProperty()),
                    R.string.h_assign_select_cleaners, fieldRef)
            }
            AssignElement.ID_MESSAGE -> showFragment(
                SetTextFragment.newInstance(mMessage, SetTextFragment.TEXT_TYPE_MESSAGE),
                R.string.c_request_requestdetail_message, fieldRef)
            AssignElement.ID_RI -> mAssignElements[fieldRef]?.requestRISwitch?.let { switch ->
                if (switch.visibility == View.VISIBLE) switch.isChecked = !switch.isChecked
            }
        }
    }

    /**
     * The property of a request being edited or of a booking is fixed.
     */
    private fun showPropertySelection() {
        // For an edited request or a booking nothing opens. Since elementSelected routes most rows
        // here while the property is missing, taps do nothing until that property has loaded.
        if (mRequestId == null && mEventId == null) {
            val fragment = ListSearchFragment.newInstance()
            SelectPropertyPresenter(fragment, this, mPropertyId)
            showFragment(fragment, R.string.h_select_property, AssignElement.ID_PROPERTY)
        }
    }

    /**
     * Shows a step above the form; back returns to the form. A titleRes of 0 leaves the title to
     * the fragment.
     */
    private fun showFragment(fragment: Fragment, titleRes: Int, tag: String) {
        // The tag doubles as the back-stack name and the fragment tag; refreshContactsFragment
        // finds the cleaner picker by it. The four animations cover entering, leaving, and both
        // directions of a pop.
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right)
            .replace(R.id.fragment_container, fragment, tag)
            .addToBackStack(tag)
            .commit()
        if (titleRes != 0) {
            supportActionBar?.setTitle(titleRes)
        }
    }

    private fun showPreview() {
        // The short form has no time row, so without a start the preview shows the current time.
        // The end is passed only for a flexible start, and an unset price of -1 is shown as 0.
        val fragment = JobDetailPreviewFragment.newInstance(mTitle, mStartDate ?: Date(),
            if (mType == JobStartTimeType.FLEXIBLE) mEndDate else null, mDuration, mType, mMessage, mPropertyId,
            null, mChecklists ?: ArrayList(), maxOf(mPrice, 0).toDouble(), mCurrency, true, mEventId, mSkills,
            isProJob(), false, false, isRIRequested())
        // The preview lists the cleaners chosen here.
        fragment.setNewCleaners(true)
        showFragment(fragment, R.string.h_assignjob_send_job_request, "preview")
    }

    override fun onBackPressed() {
        // A step above the form is popped first, and the form then redraws through the back-stack
        // listener.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            // The selection lives in the shared data handler, so it is dropped on leaving.
            ContactDataHandler.getInstance().clearSelectedContacts()
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar's up arrow behaves like back, including clearing the cleaner selection
            // when leaving.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    //region AssignListener
    override fun propertySelected(selectedPropertyId: String?) {
        // A null selection is ignored and the picker stays open.
        val propertyId = selectedPropertyId ?: return
        supportFragmentManager.popBackStack()
        // The selection is handled in a later main-thread message, outside the picker's own
        // callback.
        Handler(Looper.getMainLooper()).post { PropertySelectedPost(this, propertyId).run() }
    }

    override fun titleSet(title: String?) {
        // A null or empty title leaves the title row unset.
        mTitle = title
        supportFragmentManager.popBackStack()
    }

    override fun timeSelected(type: JobStartTimeType?, start: Date?, end: Date?) {
        // A missing type falls back to REGULAR, and a null start clears the chosen time.
        mType = type ?: JobStartTimeType.REGULAR
        mStartDate = start
        mEndDate = end
        mTimeSet = start != null
        supportFragmentManager.popBackStack()
    }

    override fun skillsSelected(selected: ArrayList<SkillData>?) {
        // Copied into a new list, so later changes to the picker's list do not reach mSkills.
        mSkills = ArrayList(selected ?: ArrayList())
        supportFragmentManager.popBackStack()
    }

    /**
     * The duration picker's answer.
     */
    override fun onTimeSet(hour: Int, minute: Int) {
        // Example: 2 h 15 min gives 135 minutes. The picker is not on the back stack, so the rows
        // are redrawn here directly.
        mDuration = hour * 60 + minute
        updateViews()
    }

    override fun messageSet(message: String?) {
        mMessage = message
        supportFragmentManager.popBackStack()
    }

    /**
     * Null is the "no checklist" choice.
     */
    override fun checklistsSelected(checklists: ArrayList<JobData>?) {
        // An empty result keeps an existing title, since checklistsChosen only takes a title from
        // a first checklist.
        checklistsChosen(checklists ?: ArrayList())
        supportFragmentManager.popBackStack()
    }

    override fun cleanerRemoved() {
        // Only the cleaner-dependent rows and the next button change, so the full redraw is
        // skipped.
        evaluateElements()
    }

    /**
     * The description is the currency code.
     */
    override fun priceSet(price: Int, description: String?) {
        // A price of zero or less leaves the row unset. On a pro job that keeps the next button
        // disabled.
        mPrice = price
        mCurrency = description
        supportFragmentManager.popBackStack()
    }

    override fun showChecklistFragment(id: String?) {
        // Pushed like the form steps, with title 0 so the detail screen keeps its own title.
        val fragment = SimpleChecklistDetailFragment.newInstance()
        SimpleChecklistDetailPresenter(fragment, id, null)
        showFragment(fragment, 0, "checklistDetail")
    }
    //endregion

    //region sending
    override fun assignJob() {
        // Without a logged-in user nothing happens.
        val user = UserRepository.getInstance().getUser() ?: return
        val role = mProperty?.ownerRole
        // The rights check is skipped in the short form and while the property or its owner role
        // is unknown.
        if (!mDoJobMode && role != null && !user.getTeamUserObject(role).rights.isSendJobs) {
            ErrorMessageHandler.toastErrorMessage(getString(R.string.h_permissions_warning_send_job))
            return
        }
        if (mDoJobMode || !isProJob()) {
            sendJob()
            return
        }
        // A pro job is paid by card: without one the host adds it first, and the "JobPreview"
        // broadcast then sends the job.
        initProgressDialog()
        // Only SUCCESS and ERROR close the progress dialog. Other statuses leave it showing while
        // the check runs.
        mStripeConnectionViewModel!!.getHostStripeStatus().observe(this) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    dismissProgressDialog()
                    if (resource.data == true) {
                        sendJob()
                    } else {
                        startActivity(Intent(this, PaymentMethodTermsConditions::class.java))
                    }
                }
                Status.ERROR -> {
                    dismissProgressDialog()
                    ErrorMessageHandler.handleAWSerror(resource.message)
                }
                else -> {}
            }
        }
    }

    private fun sendJob() {
        // A missing property or title stops here, before any progress dialog is shown.
        val propertyId = mPropertyId ?: return
        val title = mTitle ?: return
        // No checklist, whether not chosen or the "no checklist" choice, is sent as an empty id
        // list.
        val checklistIds = mChecklists?.map { it.jobId } ?: ArrayList()
        initProgressDialog(getString(R.string.sending_job) + "...")

        if (mDoJobMode) {
            RequestsDataHandler.getInstance().createStartNowJob(checklistIds, propertyId, title, mEventId, mSkills) { request, error ->
                runOnUiThread {
                    dismissProgressDialog()
                    if (error == null && request != null) {
                        // On success the new request's detail screen replaces this one.
                        startActivity(Intent(this, RequestDetailActivity::class.java).putExtra("requestId", request.objectId))
                        finish()
                    } else {
                        ErrorMessageHandler.handleAWSerror(error)
                    }
                }
            }
            return
        }

        val start = mStartDate ?: return
        // A flexible start uses its finish-before time when there is one. Any other case,
        // including a flexible start with no end, uses start plus mDuration through
        // addDateDuration.
        val end = mEndDate.takeIf { mType == JobStartTimeType.FLEXIBLE } ?: addDateDuration(start, mDuration)
        RequestsDataHandler.getInstance().createJobRequest(mRequestId, checklistIds, propertyId, start, end, mDuration,
            mType, title, maxOf(mPrice, 0), mCurrency ?: "", mEventId, mMessage, selectedCleanerIds(), mSkills) { _, error ->
            runOnUiThread {
                dismissProgressDialog()
                if (error == null) {
                    jobSent()
                } else {
                    ErrorMessageHandler.handleAWSerror(error)
                }
            }
        }
    }

    private fun jobSent() {
        val intent = Intent(this, WarningDialogActivity::class.java)
        // Read before clearSelectedContacts below, because isProJob depends on the selected
        // cleaners.
        intent.putExtra("type", if (isProJob()) "jobSentToProSPDialog" else "jobSentDialog")
        // With a known request the dialog's OK goes on to the remote inspection request.
        if (isRIRequested() && mRequestId != null) {
            intent.putExtra("jobId", mRequestId)
        }
        ContactDataHandler.getInstance().clearSelectedContacts()
        // The event list is reloaded so screens that show it pick up the new or changed request.
        DataHandler.getInstance().loadEventList()
        startActivity(intent)
        finish()
    }
    //endregion

    //region ProfessionalSelectedListener, ContactDeselectedListener
    override fun donePressed() {
        evaluateElements()
    }

    override fun showAllSelected() {
        // Added rather than replaced, so the cleaner picker stays underneath and keeps its state.
        val fragment = ListSearchFragment.newInstance()
        PersonalContactsPresenter(fragment, this, true, false, false).setNotSelectedProProperty(isProProperty())
        // Added above the contacts, so their selection stays underneath.
        supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container, fragment, "allContacts")
            .addToBackStack("allContacts")
            .commit()
    }

    override fun myProSelected(objId: String?, contactId: String?, canPickMe: Boolean, canDeselect: Boolean) {
        refreshContactsFragment()
    }

    override fun suggestedProSelected(objId: String?, contactId: String?, position: Int, canDeselect: Boolean) {
        // The profile screen gets the position and the property so it can select the pro. The form
        // updates later through the selection callbacks.
        val intent = Intent(this, CleanerProfileDetailActivity::class.java)
        intent.putExtra("profileId", objId)
        intent.putExtra("userId", contactId)
        intent.putExtra("hide", false)
        intent.putExtra("isSelecting", true)
        intent.putExtra("isPro", isProProperty())
        intent.putExtra("isSuggested", canDeselect)
        intent.putExtra("position", position)
        intent.putExtra("propertyId", mPropertyId)
        startActivity(intent)
    }

    override fun meSelected(objId: String?, canDeselect: Boolean, canPickMe: Boolean) {
        val intent = Intent(this, CleanerProfileDetailActivity::class.java)
        intent.putExtra("contactId", objId)
        intent.putExtra("hide", false)
        intent.putExtra("isSelecting", true)
        startActivity(intent)
    }

    override fun suggestedProChosen(contactId: String?, position: Int) {
        refreshContactsFragment()
    }

    override fun contactDeselected(contactId: String) {
        refreshContactsFragment()
    }

    override fun suggestedSPselected(contactId: String) {
        refreshContactsFragment()
    }

    private fun refreshContactsFragment() {
        // Only a cleaner picker whose view exists is refreshed. One that has been replaced by
        // another step has no view. The rows are re-evaluated either way.
        val fragment = supportFragmentManager.findFragmentByTag(AssignElement.ID_CLEANERS)
        if (fragment is SelectContactsFragment && fragment.view != null) {
            fragment.refreshAll()
        }
        evaluateElements()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 105: a contact added from the contact list's invite tile
        if (resultCode == RESULT_OK && requestCode == IntentKeys.REQUEST_CODE_ADD_NEW_CONTACT && data != null && data.hasExtra("contactId")) {
            ContactDataHandler.getInstance().selectContact(data.getStringExtra("contactId")!!)
            refreshContactsFragment()
        }
    }
    //endregion
}
