/*
 * Shows an owner a read-only preview of a job request, with the dates and times, property facts,
 * offered price, address and map, note, required skills and requested cleaners, and buttons to
 * preview checklists, open property or booking details, assign the job or request an RI.
 * newInstance packs every input into the argument bundle, and onCreate and onCreateView read the
 * ids and flags from it. onViewCreated observes the request and property through
 * JobDetailHostViewModel. Each emission calls readyToShow, which waits until every supplied id has
 * loaded and then runs initVar followed by onResumeStuff, which fills all the sections. The RI
 * broadcast receiver lives from onCreate to onDestroy.
 */
package com.obrilix.properlyv2.owner.preview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.geo.mapsv2.AmazonMap;
import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.imagehandling.CallbackInterface;
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper;
import com.obrilix.properlyv2.classes.misc.ApiHandler;
import com.obrilix.properlyv2.classes.misc.MixpanelHandler;
import com.obrilix.properlyv2.classes.misc.OnSingleClickListener;
import com.obrilix.properlyv2.classes.misc.StringParserOBJ;
import com.obrilix.properlyv2.classes.misc.analytics.AnalyticsHandler;
import com.obrilix.properlyv2.classes.misc.analytics.EVENT_ORIGIN_SKILLS;
import com.obrilix.properlyv2.classes.misc.datetimeselection.DateTimeFormatHandler;
import com.obrilix.properlyv2.classes.misc.fre.FREDialogListener;
import com.obrilix.properlyv2.classes.misc.fre.FREManager;
import com.obrilix.properlyv2.classes.misc.ui.AspectRatioHelper;
import com.obrilix.properlyv2.classes.misc.ui.chips.ContactChipsAdapter;
import com.obrilix.properlyv2.cleaner.work.portrait.JobProgressPortraitActivity;
import com.obrilix.properlyv2.domain.TimeHelperKt;
import com.obrilix.properlyv2.domain.marketplace.helper.MarketplaceHelperKt;
import com.obrilix.properlyv2.domain.property.PropertyHelperKt;
import com.obrilix.properlyv2.domain.request.JobConstantsKt;
import com.obrilix.properlyv2.model.Event;
import com.obrilix.properlyv2.model.Job;
import com.obrilix.properlyv2.model.JobRequest;
import com.obrilix.properlyv2.model.Property;
import com.obrilix.properlyv2.model.data.EventPayload;
import com.obrilix.properlyv2.model.data.JobData;
import com.obrilix.properlyv2.model.data.PropertyData;
import com.obrilix.properlyv2.model.data.SkillData;
import com.obrilix.properlyv2.model.datalayer.DataHandler;
import com.obrilix.properlyv2.model.datalayer.JobDataHandler;
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler;
import com.obrilix.properlyv2.model.datalayer.SkillDataHandler;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.obrilix.properlyv2.model.datalayer.sqllite.APICallback;
import com.obrilix.properlyv2.model.subclasses.JobStep;
import com.obrilix.properlyv2.owner.assign.fragments.event.EventDetailActivity;
import com.obrilix.properlyv2.owner.inspection.RIHelperKt;
import com.obrilix.properlyv2.owner.inspection.RequestRIActivity;
import com.obrilix.properlyv2.owner.property.PropertyViewDetailsActivity;
import com.obrilix.properlyv2.shared.maps.MapHandler;
import com.obrilix.properlyv2.shared.skills.SkillDataRecyclerAdapter;
import com.obrilix.properlyv2.shared.skills.list.SkillListClickListener;
import com.obrilix.properlyv2.shared.skills.list.SkillViewModel;
import com.obrilix.properlyv2.shared.skills.view.SkillViewActivity;
import com.obrilix.properlyv2.shared.work.index.ChecklistIndexAdapter;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.calravan.api.graphql.type.JobStartTimeType;
import com.calravan.api.graphql.type.JobStatus;
import com.squareup.picasso.Picasso;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.Locale;

/**
 * Clicks on the address link, the checklist preview and the property and booking buttons all route
 * through onClick; the FREDialogListener callback done is empty.
 */
public class JobDetailPreviewFragment extends Fragment implements View.OnClickListener, FREDialogListener {

    /**
     * previewSeparator and dividerPreview are both looked up from the same view id in
     * onCreateView, so they refer to one view.
     */
    private View dividerPreview;
    private View previewSeparator;
    private View skillsDivider;
    private ArrayList<View> contactViews = new ArrayList<>();

    /**
     * These values are filled by initVar from the argument bundle each time the view is refreshed,
     * not by newInstance directly.
     */
    private String title;
    private String type;
    private Boolean btnNext;
    private Date startTime;
    private Date endTime;
    /**
     * Passed unchanged to TimeHelperKt.addDateDuration when no end time is given and to
     * getFormattedDurationString for the duration label.
     */
    private int duration;

    /**
     * A value of zero hides the whole price row in setTimeView; initVar also forces it to zero
     * when the user lacks see-price rights on the request's or property's owner role.
     */
    private double offeredPrice;
    private String offeredPriceCurrency;
    private String note;
    private String propertyId;
    private String requestId;
    /**
     * Read with getBoolean in onCreate, which defaults to false, so after onCreate it holds a
     * value and never null.
     */
    private Boolean isProJob;

    private LinearLayout llTimeContainer;
    private LinearLayout llJobDetailContainer;
    private LinearLayout llActionContainer;
    private LinearLayout llAddressContainer;
    private LinearLayout llPreviewContainer;
    private LinearLayout llAcceptDeclineJob;
    private LinearLayout llViewBooking;
    private LinearLayout llViewProperty;
    private RelativeLayout mapLayout;
    private LinearLayout llRequiredSkills;
    private LinearLayout llMessage;
    private LinearLayout llOfferedPrice;
    private RelativeLayout rllAsignTo;

    private TextView txtRoomType;
    private TextView txtPropertyType;
    private TextView txtBedConfiguration;

    private TextView txtPropertyTitle;
    private TextView txtAddress1;
    private TextView txtAddress2;
    private TextView txtOpenMap;
    private TextView txtMessage;
    private TextView txtOfferedPrice;
    private TextView txtRequestTitle;
    private TextView txtDate;
    private TextView txtEndDate;
    private TextView txtDuration;
    private TextView txtStartTime;
    private TextView txtEndTime;
    private TextView txtPreviewJob;

    private TextView proBadge;

    private Button btnSend;
    private Button btnViewProperty;
    private Button btnViewBooking;
    private Button txtStartJob;

    private TextView txtReviewJob;

    /**
     * Looked up by eventId in initVar; while it or its payload is null, setActionView hides the
     * booking button, which is the only path into startBookingDetails.
     */
    private Event event;

    private Property property;
    private JobRequest jobRequest;

    /**
     * Taken from the "skillIds" argument, or from the request's required skills when that list is
     * missing or empty.
     */
    private ArrayList<SkillData> requiredSkills = null;
    /**
     * Jobs given in the arguments take priority over the request's own job list; setHeaderView,
     * setActionView and startChecklistPreview all read it.
     */
    private ArrayList<JobData> jobDataList;
    /**
     * Built in initVar from the loaded Property when there is one, otherwise copied from the
     * request; the section setters dereference it without checks.
     */
    private PropertyData propertyData;
    private EventPayload eventPayload;

    /**
     * One slot shared by the pro badge popup, the price explanation and the RI dialogs;
     * showNoRIPossibleDialog checks it to avoid stacking dialogs and onDestroy dismisses whatever
     * it holds.
     */
    private AlertDialog alertDialog;

    private FrameLayout flAddressContainer;
    private FrameLayout flTimeContainer;
    private FrameLayout flJobDetailContainer;
    private FrameLayout flActionContainer;
    private FrameLayout flPropertyDetailContainer;

    private NestedScrollView scrollView;

    private RecyclerView rvRequiredSkills;

    private LinearLayout llJobDetailSegment;

    private ConstraintLayout fixedView;
    private ConstraintLayout flexibleView;

    private TagFlowLayout tagFlowLayout;
    private ContactChipsAdapter adapter;

    /**
     * Delegates with a null currency, so the "offered_price_currency" key is left out and
     * setTimeView derives the currency symbol from the request or the property's country instead.
     */
    public static JobDetailPreviewFragment newInstance(String title, Date startTime, Date endTime,
                                                       int duration, JobStartTimeType type, String note,
                                                       String propertyId, String requestId, ArrayList<JobData> jobIds,
                                                       double offeredPrice, boolean btnNext, String eventId,
                                                       ArrayList<SkillData> skillDataIds, Boolean isProJob,
                                                       Boolean riAction, Boolean riFragmentAction, Boolean riOnNextScreen) {
        return newInstance(title, startTime, endTime, duration, type, note, propertyId, requestId, jobIds,
                offeredPrice, null, btnNext, eventId, skillDataIds, isProJob, riAction, riFragmentAction, riOnNextScreen);
    }

    /**
     * isProJob, riAction, riFragmentAction and riOnNextScreen are unboxed by putBoolean and type
     * has name() called on it, so none of them may be null.
     */
    public static JobDetailPreviewFragment newInstance(String title, Date startTime, Date endTime,
                                                       int duration, JobStartTimeType type, String note,
                                                       String propertyId, String requestId, ArrayList<JobData> jobIds,
                                                       double offeredPrice, String offeredPriceCurrency,
                                                       boolean btnNext, String eventId,
                                                       ArrayList<SkillData> skillDataIds, Boolean isProJob,
                                                       Boolean riAction, Boolean riFragmentAction, Boolean riOnNextScreen){
        // All state goes through the bundle so the system can rebuild the fragment with the same
        // arguments.
        JobDetailPreviewFragment fragment = new JobDetailPreviewFragment();
        Bundle args = new Bundle();
        args.putString("title",title);
        args.putSerializable("start_time", startTime);
        args.putSerializable("end_time",endTime);
        args.putInt("duration",duration);
        args.putString("note", note);
        args.putString("propertyId", propertyId);
        args.putSerializable("jobIds", jobIds);
        args.putBoolean("isNext",btnNext);
        args.putDouble("offered_price", offeredPrice);
        args.putBoolean("isPro", isProJob);
        // Left out when null, so initVar reads null back and setTimeView falls through to the
        // request's currency.
        if(offeredPriceCurrency != null) {
            args.putString("offered_price_currency", offeredPriceCurrency);
        }
        // Without this key initVar keeps requiredSkills null and falls back to the request's
        // skills.
        if(skillDataIds != null) {
            args.putSerializable("skillIds", skillDataIds);
        }
        args.putString("requestId", requestId);
        // Stored as the enum name; getFlexibleLayout and setTimeView lowercase it before comparing
        // it with the flexible request type constant.
        args.putString("type", type.name());
        args.putString("eventId", eventId);
        args.putBoolean("ri_action", riAction);
        args.putBoolean("ri_activity", riFragmentAction);
        args.putBoolean("ri_next", riOnNextScreen);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Implemented by the host activity and called when the send button is tapped.
     */
    public interface AssignJobListener{
        void assignJob();
    }

    private AssignJobListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host that implements the interface is kept; otherwise tapping the send button
        // does nothing.
        if(context instanceof AssignJobListener){
            listener = (AssignJobListener) context;
        }
    }

    /**
     * Created once per fragment instance in onViewCreated and scoped to the fragment, so it
     * outlives view recreation.
     */
    private JobDetailHostViewModel mViewModel;

    private MapHandler mapHandler;
    /**
     * Upper bound compared against the count argument of setAddressMapView; a call with count 3 or
     * more loads no map.
     */
    private final int MAP_TRY_TIMEOUT = 3;

    private SkillViewModel mSkillViewModel = null;
    private Button requestRIBtn;
    private TextView riRequestedTxt;
    /**
     * Read only in onResumeStuff, so a change takes effect on the next refresh from the request or
     * property data.
     */
    private boolean newCleaners = false;


    /**
     * Registered on the context in onCreate and unregistered in onDestroy, so it spans the whole
     * fragment lifetime rather than the view's.
     */
    private BroadcastReceiver RIReceiver;
    private boolean isRiAction = false;
    private boolean launchRIActivity = false;
    private boolean riOnNextScreen = false;
    /**
     * True only when the caller supplied an explicit end time; see initVar.
     */
    private boolean useTimezone = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is dereferenced without a check, so the fragment has to be created through
        // newInstance.
        requestId = getArguments().getString("requestId");
        propertyId = getArguments().getString("propertyId");
        isProJob = getArguments().getBoolean("isPro");
        riOnNextScreen = getArguments().getBoolean("ri_next");
        mapHandler = new MapHandler();

        // A broadcast on "ri_channel" carrying the "ri_close" extra finishes the host activity;
        // removing the extra afterwards changes only this Intent object.
        RIReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null && intent.getAction() != null) {
                    if(intent.hasExtra("ri_close")) {
                        requireActivity().finish();
                        intent.removeExtra("ri_close");
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter("ri_channel");
        // Registered here and unregistered in onDestroy; onCreate never runs without a matching
        // onDestroy, which keeps the pair balanced.
        requireContext().registerReceiver(RIReceiver, filter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The main layout holds empty frame containers; each section below is inflated without a
        // parent and then added into its frame.
        View v = inflater.inflate(R.layout.fragment_shared_jobrequestdetail, container, false);
        scrollView = v.findViewById(R.id.scrollView);

        flTimeContainer = v.findViewById(R.id.flTimeContainer);
        flActionContainer = v.findViewById(R.id.flActionContainer);

        flAddressContainer = v.findViewById(R.id.flAddressContainer);
        flJobDetailContainer = v.findViewById(R.id.flJobDetailContainer);

        flPropertyDetailContainer = v.findViewById(R.id.propertydetail_container);
        imgPropertyPhoto = v.findViewById(R.id.backdrop);

        btnSend = v.findViewById(R.id.btnSend);
        requestRIBtn = v.findViewById(R.id.btnRI);
        riRequestedTxt = v.findViewById(R.id.riRequestedTxt);

        // Read on every view creation, so a recreated view starts again from the argument values
        // even though checkRIAvailability may have cleared isRiAction earlier.
        isRiAction = getArguments().getBoolean("ri_action", false);
        launchRIActivity = getArguments().getBoolean("ri_activity", false);
        // Defaults to true, which shows the send button when the key is absent.
        btnNext = getArguments().getBoolean("isNext", true);

        // Time container
        // Add dynamic date/time layout
        llTimeContainer = (LinearLayout) inflater.inflate(R.layout.cleaner_jobdetail_date_time,null);
        // Both date layouts sit in the same block; getFlexibleLayout later shows one by request
        // type, hides the other and binds the text fields from the one shown.
        flexibleView = llTimeContainer.findViewById(R.id.flexible_layout);
        fixedView = llTimeContainer.findViewById(R.id.fixed_layout);

        txtDuration = llTimeContainer.findViewById(R.id.txtDuration);
        txtRoomType = llTimeContainer.findViewById(R.id.txtRoomType);
        txtPropertyType = llTimeContainer.findViewById(R.id.txtPropertyType);
        llOfferedPrice = llTimeContainer.findViewById(R.id.llOfferedPrice);
        txtOfferedPrice = llTimeContainer.findViewById(R.id.txtOfferedPrice);
        txtBedConfiguration = llTimeContainer.findViewById(R.id.txtBedConfiguration);
        // These three views are used only by setupNetPriceTitle, for pro marketplace jobs.
        netPriceTitle = llTimeContainer.findViewById(R.id.netPriceTitle);
        txtOfferedPriceTitle = llTimeContainer.findViewById(R.id.txtOfferedPriceTitle);
        offeredPriceSubLayout = llTimeContainer.findViewById(R.id.offeredPriceSubLayout);
        flTimeContainer.addView(llTimeContainer);

        // Actions container
        llActionContainer =  (LinearLayout) inflater.inflate(R.layout.cleaner_jobdetail_preview_start_job, null);
        llPreviewContainer = llActionContainer.findViewById(R.id.llPreview);
        txtPreviewJob = llActionContainer.findViewById(R.id.txtPreviewJob);
        previewSeparator = llActionContainer.findViewById(R.id.separatorPreview);
        dividerPreview = llActionContainer.findViewById(R.id.separatorPreview);
        llAcceptDeclineJob = llActionContainer.findViewById(R.id.llAcceptDeclineJob);
        txtStartJob = llActionContainer.findViewById(R.id.txtStartJob);
        txtReviewJob = llActionContainer.findViewById(R.id.txtReviewJob);
        btnViewBooking = llActionContainer.findViewById(R.id.btnViewBooking);
        btnViewProperty = llActionContainer.findViewById(R.id.btnViewProperty);
        llViewProperty = llActionContainer.findViewById(R.id.llViewProperty);
        llViewBooking = llActionContainer.findViewById(R.id.llViewBooking);
        // Added before the skill views are looked up, because those views live inside the action
        // layout.
        flActionContainer.addView(llActionContainer);

        // Required skills
        llRequiredSkills = llActionContainer.findViewById(R.id.llRequiredSkills);
        // The required skills list is inside the action container, not in a separate frame.
        rvRequiredSkills = llActionContainer.findViewById(R.id.rvRequiredSkills);
        skillsDivider = llActionContainer.findViewById(R.id.separatorRequiredSkills);


        // Address Container
        llAddressContainer = (LinearLayout) inflater.inflate(R.layout.cleaner_jobdetail_address,null);
        txtPropertyTitle = llAddressContainer.findViewById(R.id.txtPropertyTitle);
        txtAddress1 = llAddressContainer.findViewById(R.id.txtAddress1);
        txtAddress2 = llAddressContainer.findViewById(R.id.txtAddress2);
        txtOpenMap = llAddressContainer.findViewById(R.id.txtOpenMap);
        flAddressContainer.addView(llAddressContainer);

        // Job detail Container
        llJobDetailSegment = v.findViewById(R.id.llJobDetailSegment);
        // llJobDetailSegment comes from the main layout and is shown or hidden by setJobDetailView
        // depending on whether a note exists.
        llJobDetailContainer = (LinearLayout) inflater.inflate(R.layout.cleaner_jobdetail_jobdetail, null);
        llMessage = llJobDetailContainer.findViewById(R.id.llMessage);
        txtMessage = llJobDetailContainer.findViewById(R.id.txtMessage);
        flJobDetailContainer.addView(llJobDetailContainer);

        // Map
        mapLayout = v.findViewById(R.id.rlMap);

        //contacts
        tagFlowLayout = v.findViewById(R.id.searchView);
        // Hidden by onResumeStuff when the user may not see cleaner names.
        rllAsignTo = v.findViewById(R.id.rlAssignedTo);

        return v;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before the observers so the send and RI buttons match the arguments before any data
        // arrives.
        setupRIViews();

        // Only the first view creation of this fragment instance builds the view model. The RI
        // check and the observers run on every view creation, because the observers are bound to
        // the view lifecycle.
        if (mViewModel == null) {
            // The factory hands the view model the RequestsDataHandler singleton as its data
            // source.
            mViewModel = new ViewModelProvider(this, new JobDetailHostViewModelFactory(RequestsDataHandler.Companion.getInstance())).get(JobDetailHostViewModel.class);
        }
        {

            // With no requestId this observer is skipped and readyToShow treats the request as not
            // needed.
            if (requestId != null) {

                if (isRiAction) {
                    // Starts a separate fresh load of the request and may hide the RI button again
                    // depending on its status and timing.
                    checkRIAvailability();
                }

                // Observed with the view lifecycle so updates stop when the view is destroyed;
                // each emission re-runs the whole display through readyToShow.
                mViewModel.getJobRequest(requestId).observe(getViewLifecycleOwner(), jobRequest -> {
                    if (jobRequest == null) {
                        return;
                    }

                    this.jobRequest = jobRequest;
                    readyToShow();
                    // proBadge is bound only in getFlexibleLayout, which runs inside readyToShow;
                    // while the property is still loading it stays null and the badge is not set.
                    if (proBadge != null) {
                        if (this.jobRequest.isProMarketplaceJob()) {
                            proBadge.setVisibility(View.VISIBLE);
                            proBadge.setOnClickListener(v -> {
                                alertDialog = MarketplaceHelperKt.proBadgePopUp(requireContext());
                                alertDialog.show();
                            });
                            // Called on every emission of a pro job, so the icon and click handler
                            // are set again each time.
                            setupNetPriceTitle();
                        } else {
                            proBadge.setVisibility(View.GONE);
                        }
                    }

                });
            }

            // Same pattern as the request observer; here the badge appears only when the property
            // has a non-empty marketId and the "isPro" argument was true.
            if (propertyId != null) {
                mViewModel.getProperty(propertyId).observe(getViewLifecycleOwner(), property -> {
                    if (property == null) {
                        return;
                    }
                    this.property = property;
                    readyToShow();
                    if (proBadge != null) {
                        if ((this.property.marketId != null && !this.property.marketId.isEmpty()) && (isProJob != null && isProJob)) {
                            proBadge.setVisibility(View.VISIBLE);
                            proBadge.setOnClickListener(v -> {
                                alertDialog = MarketplaceHelperKt.proBadgePopUp(requireContext());
                                alertDialog.show();
                            });
                            setupNetPriceTitle();
                        } else {
                            proBadge.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
    }

    private void setupRIViews() {
        // btnNext is unboxed here; onCreateView sets it before onViewCreated, so it is never null
        // at this point.
        if (!btnNext) {
            btnSend.setVisibility(View.GONE);
        } else {
            btnSend.setVisibility(View.VISIBLE);
        }

        // This only shows the requested label; nothing here hides it, and initVar can also show it
        // when the request already has an RI.
        if (launchRIActivity || riOnNextScreen) {
            riRequestedTxt.setVisibility(View.VISIBLE);
        }

        if (!isRiAction) {
            requestRIBtn.setVisibility(View.GONE);
        } else {
            requestRIBtn.setVisibility(View.VISIBLE);
        }
    }

    private void readyToShow() {
        // Waits for each object whose id was supplied. Example: requestId "r1" and a null
        // propertyId run the display as soon as the request arrives. With both ids null no
        // observer is registered, so nothing is filled in.
        if ((property != null || propertyId == null) && (jobRequest != null || requestId == null)) {
            initVar();
            // Runs on every qualifying emission, so the map fragment, adapters and listeners are
            // set up again on each update.
            onResumeStuff();
        }
    }

    private TextView netPriceTitle;
    private TextView txtOfferedPriceTitle;
    private RelativeLayout offeredPriceSubLayout;
    /**
     * Any logged-in user gets the warning icon on the price title; only hosts get the explanatory
     * text and the tap-to-explain dialog.
     */
    private void setupNetPriceTitle() {
        if(UserRepository.Companion.getInstance().getUser() != null) {
            Drawable icon = ContextCompat.getDrawable(getContext(), R.drawable.ic_warrning_outlined);
            txtOfferedPriceTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
            if (UserRepository.Companion.getInstance().getUser().isHost()) {
                netPriceTitle.setText(getString(R.string.h_pro_offered_price_desc));
                offeredPriceSubLayout.setOnClickListener(v-> {
                    // Guards against a tap after the fragment is detached, since getString needs
                    // an attached fragment.
                    if (!isAdded()) return;
                    alertDialog = priceDialog(getString(R.string.h_offered_price), getString(R.string.h_pro_offered_price_explanation)).create();
                    alertDialog.show();
                });
            }
        }
    }

    /**
     * Returns the builder; callers create the dialog and store it in alertDialog so onDestroy can
     * dismiss it.
     */
    private AlertDialog.Builder priceDialog(String title, String msg) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(msg);
        alertDialogBuilder.setPositiveButton(getString(R.string.ok), (dialog, which) -> {
            dialog.dismiss();
        });
        return alertDialogBuilder;
    }


    private void initVar() {

        // Arguments are read again on every call, so values zeroed below, such as the price, are
        // restored before the rights checks run again.
        startTime = (Date) getArguments().getSerializable("start_time");
        endTime = (Date) getArguments().getSerializable("end_time");
        duration = getArguments().getInt("duration");
        type = getArguments().getString("type");
        // Without an explicit end time the end is derived as start plus duration, and useTimezone
        // stays false; with an end time both dates are formatted in the property's time zone.
        if(endTime == null){
            endTime = TimeHelperKt.addDateDuration(startTime,duration);
            useTimezone = false;
        }else{
            useTimezone = true;
        }

        // get is checked first because the key is only present when newInstance received a skill
        // list.
        if (getArguments().get("skillIds") != null) {
            requiredSkills = (ArrayList<SkillData>) getArguments().getSerializable("skillIds");
        }

        // The request's skills are used only when the request reports skills as required and
        // actually returns a list.
        if (requiredSkills == null || requiredSkills.size() == 0) {
            if(jobRequest != null && jobRequest.skillsRequired() && jobRequest.getRequiredSkills() != null) {
                requiredSkills = jobRequest.getRequiredSkills();
            }
        }

        offeredPrice = getArguments().getDouble("offered_price", 0.0);
        offeredPriceCurrency = getArguments().getString("offered_price_currency");

        title = getArguments().getString("title");
        note = getArguments().getString("note");
        // Resolved from the DataHandler event cache; a missing event leaves event and eventPayload
        // null and hides the booking section.
        event = DataHandler.getInstance().getEventByEventId(getArguments().getString("eventId"));
        if (event != null){
            eventPayload = event.getEventPayload();
        }

        // Get property if available
        if(property == null){
            // Without a loaded Property the request's embedded property data is used; with
            // neither, propertyData keeps whatever value it had before.
            if (jobRequest != null) {
                propertyData = jobRequest.getPropertyData();
            }
        }else{
            propertyData = new PropertyData(property);
        }
        // The price is hidden, by forcing zero, when the user's team role for either the request
        // owner or the property owner lacks the see-price right; either check alone is enough.
        if (jobRequest != null) {
            //check see price rights for job
            if(!UserRepository.Companion.getInstance().getUser().getTeamUserObject(jobRequest.getOwnerRole()).getRights().isSeePrice()){
                offeredPrice = 0;
            }
        }
        if (property != null) {
            //check see price rights for property
            if(!UserRepository.Companion.getInstance().getUser().getTeamUserObject(property.getOwnerRole()).getRights().isSeePrice()){
                offeredPrice = 0;
            }
        }

        //Get Job if available
        jobDataList = (ArrayList<JobData>) getArguments().getSerializable("jobIds");
        // Jobs from the arguments win; only when none were passed is the request's own job list
        // used.
        if(jobDataList == null && jobRequest != null){
            jobDataList = jobRequest.getJobs();
        }

        // An RI already requested replaces the request button with the requested label; isAdded
        // keeps this off a detached fragment.
        if (jobRequest != null && jobRequest.isRIRequested() && isAdded()) {
            riRequestedTxt.setVisibility(View.VISIBLE);
            requestRIBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Loads a fresh copy of the request and allows an RI only when the status is ACCEPTED, PENDING
     * or PENDINGCHANGES, the start is at least 24 hours away, RIHelperKt.hasEnoughVFF passes and
     * RIHelperKt.isSelectedHimselfDeeplink is false. Every other outcome hides the RI button
     * and shows a dialog. The callback can arrive after the fragment is gone, so isAdded is
     * checked before any UI work.
     */
    private void checkRIAvailability() {
        RequestsDataHandler.Companion.getInstance().loadJobRequest(requestId, (request, error) -> {
            if(!isAdded()) return;
            requireActivity().runOnUiThread(() -> {
                // A missing request, start time or property data is treated the same as a status
                // that does not allow an RI.
                if (request != null && request.getScheduledStartTime() != null && request.getPropertyData() != null) {
                    if (isRiAction && (request.getStatus() == JobStatus.ACCEPTED || request.getStatus() == JobStatus.PENDING || request.getStatus() == JobStatus.PENDINGCHANGES)) {
                        Date jobStartTime = request.getScheduledStartTime();
                        // Calendar.getTime returns the current instant; the time zone does not
                        // change the millisecond value, so the check below compares two absolute
                        // instants.
                        Date propertyTime = Calendar.getInstance(request.getPropertyData().getTimeZone()).getTime();

                        // 24 * 60 * 60 * 1000 = 86,400,000 ms, which fits in an int. Example: a
                        // start 23 hours away gives 82,800,000, below the limit, so the compliance
                        // dialog appears and the button is hidden.
                        if ( (jobStartTime.getTime() - propertyTime.getTime()) < (24 * 60 * 60 * 1000)
                                || !RIHelperKt.hasEnoughVFF(null, request) || RIHelperKt.isSelectedHimselfDeeplink(request) ) {

                            isRiAction = false;
                            requestRIBtn.setVisibility(View.GONE);
                            showNoRIPossibleDialog(getString(R.string.h_ri_compilance_error));

                        } else {
                            requestRIBtn.setVisibility(View.VISIBLE);
                            // The RI screen receives the request's object id under the "jobId"
                            // key.
                            requestRIBtn.setOnClickListener(v -> {
                                Intent intent = new Intent(requireContext(), RequestRIActivity.class);
                                intent.putExtra("jobId", request.getObjectId());
                                startActivity(intent);
                            });
                        }
                    } else {
                        // A status other than ACCEPTED, PENDING or PENDINGCHANGES, or an
                        // isRiAction already cleared, ends here with the too-late message.
                        isRiAction = false;
                        requestRIBtn.setVisibility(View.GONE);
                        showNoRIPossibleDialog(getString(R.string.h_ri_too_late_alert_desc));
                    }
                } else {
                    isRiAction = false;
                    requestRIBtn.setVisibility(View.GONE);
                    showNoRIPossibleDialog(getString(R.string.h_ri_too_late_alert_desc));
                }
            });
        });
    }

    private void showNoRIPossibleDialog(String error) {
        // A new dialog is built only when none is showing, so repeated checks do not stack; the
        // stored reference is then replaced by the new dialog.
        if (alertDialog == null || !alertDialog.isShowing()) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
            builder.setMessage(error).setPositiveButton(getString(R.string.ok), (dialog, which) -> dialog.dismiss());
            alertDialog = builder.create();
            alertDialog.show();
        }
    }

    public void setNewCleaners(boolean newCleaners) {
        // when set, the contact list is refreshed without the request's cleaners
        this.newCleaners = newCleaners;
    }

    /**
     * The order matters: getFlexibleLayout inside setTimeView binds the date fields and proBadge,
     * and all the section setters read propertyData, so initVar has to run first.
     */
    private void onResumeStuff(){
        // Without a map service the map area is hidden, but setAddressMapView below still runs.
        if (mapHandler.isMapServiceAvailable()) {
            setupCameraFragment();
            mapLayout.setOnClickListener(this);
        } else {
            mapLayout.setVisibility(View.GONE);
        }
        setHeaderView();
        setTimeView();
        setActionView();
        setAddressView();
        setJobDetailView();
        setAddressMapView(0);
        setRequiredSkillView();

        // OnSingleClickListener is used so that repeated taps do not call assignJob twice in a
        // row.
        btnSend.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener != null) {
                    listener.assignJob();
                }
            }
        });

        // if we can't see cleaner's names for the job request or property => hide the contacts list
        if ((jobRequest != null && !UserRepository.Companion.getInstance().getUser().getTeamUserObject(jobRequest.getOwnerRole()).getRights().isSeeCleanerNames()) || (property != null && !UserRepository.Companion.getInstance().getUser().getTeamUserObject(property.getOwnerRole()).getRights().isSeeCleanerNames())) {
            rllAsignTo.setVisibility(View.GONE);
        } else {
            // A new adapter is made on each refresh; the request's requested cleaners are shown
            // unless setNewCleaners(true) was called, otherwise the no-argument refresh is used.
            rllAsignTo.setVisibility(View.VISIBLE);
            adapter = new ContactChipsAdapter(getContext(), false);
            tagFlowLayout.setAdapter(adapter);
            if (jobRequest != null && jobRequest.getRequestedCleaners() != null && !newCleaners) {
                adapter.refresh(jobRequest.getRequestedCleaners(),jobRequest.getRequestedCleanersData());
            } else {
                adapter.refresh();
            }
        }
        // When the property data or job list could not be resolved and no contacts are shown, the
        // job and event lists are reloaded and the host activity is closed.
        if (propertyData == null || jobDataList == null) {
            if ((adapter == null || adapter.getCount() == 0) && getActivity() != null) {
                JobDataHandler.Companion.getInstance().loadJobList();
                DataHandler.getInstance().loadEventList();
                getActivity().finish();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        FREManager.getInstance().cleanUpAll();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private ImageView imgPropertyPhoto;
    /**
     * Resizes the header image to 16:9, then picks the property picture or else the first job that
     * has one; with neither, the default property drawable is shown.
     */
    private void setHeaderView(){
        if (imgPropertyPhoto != null) {
            imgPropertyPhoto.setLayoutParams(AspectRatioHelper.Companion.getInstance().calculate16By9Dimensions(imgPropertyPhoto.getLayoutParams()));
            imgPropertyPhoto.requestLayout();
        }
        String propertyPhoto = null;
        if(propertyData.getPictureUrl() != null && propertyData.getPictureUrl().length() > 0){
            propertyPhoto = propertyData.getPictureUrl();
        }else if(jobDataList != null){
            for (JobData j : jobDataList){
                if(!TextUtils.isEmpty(j.getPictureUrl())){
                    propertyPhoto = j.getPictureUrl();
                    break;
                }
            }
        }
        if(! TextUtils.isEmpty(propertyPhoto)){
            // The picture is fetched asynchronously at "medium" size; the callback loads it with
            // Picasso only while a context exists and otherwise shows the default image.
            ProperlyHelper.getPictureFile(this.getContext(), propertyPhoto, "medium", new CallbackInterface() {
                @Override
                public void done(boolean success, File file) {
                    if(success && getContext() != null){
                        Picasso.with(getContext()).load(file).fit().centerCrop().into(imgPropertyPhoto);
                    }else{
                        imgPropertyPhoto.setImageResource(R.drawable.default_property);
                    }
                }
            },false);

        }else{
            imgPropertyPhoto.setImageResource(R.drawable.default_property);
        }

        //Lets fetch background image for future use
        try{ fetchBackgroundImage(); }catch (Exception e){}
        imgPropertyPhoto.setOnClickListener(this);
        // Asks the scroll view's parents not to intercept touch events.
        scrollView.requestDisallowInterceptTouchEvent(true);
        addContactToContactHolder();
    }

    private void getFlexibleLayout() {
        // type holds the enum name, such as an uppercase word, so it is lowercased before being
        // compared with the flexible type constant.
        if (type.toLowerCase().equals(JobConstantsKt.getJOB_REQUEST_TYPE_FLEXIBLE())) {
            txtDate = flexibleView.findViewById(R.id.txtDate);
            txtEndDate = flexibleView.findViewById(R.id.txtEndDate);
            txtStartTime = flexibleView.findViewById(R.id.txtStartTime);
            txtEndTime = flexibleView.findViewById(R.id.txtEndTime);
            txtRequestTitle = flexibleView.findViewById(R.id.txtRequestTitle);
            proBadge = flexibleView.findViewById(R.id.proBadge);
            flexibleView.setVisibility(View.VISIBLE);
            fixedView.setVisibility(View.GONE);
        } else {
            txtDate = fixedView.findViewById(R.id.txtDate);
            txtEndDate = fixedView.findViewById(R.id.txtEndDate);
            txtStartTime = fixedView.findViewById(R.id.txtStartTime);
            txtEndTime = fixedView.findViewById(R.id.txtEndTime);
            txtRequestTitle = fixedView.findViewById(R.id.txtRequestTitle);
            proBadge = fixedView.findViewById(R.id.proBadge);
            flexibleView.setVisibility(View.GONE);
            fixedView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the matching date layout first, because the text views used below are assigned in
     * getFlexibleLayout.
     */
    private void setTimeView() {
        getFlexibleLayout();
        if (! TextUtils.isEmpty(title)) {
            txtRequestTitle.setText(title);
            txtRequestTitle.setVisibility(View.VISIBLE);
        } else {
            txtRequestTitle.setVisibility(View.GONE);
        }
        // The first branch needs useTimezone and a non-null zone; the second formats the same
        // fields with the same patterns, passing the property's zone as it is.
        if(useTimezone && propertyData.getTimeZone() != null) {
            txtDate.setText(DateTimeFormatHandler.getDateTimeFormater("date_long_with_week", propertyData.getTimeZone()).format(startTime));
            // Only flexible requests show an end date, since only the flexible layout carries one
            // to fill.
            if (type.toLowerCase().equals(JobConstantsKt.getJOB_REQUEST_TYPE_FLEXIBLE())) {
                txtEndDate.setText(DateTimeFormatHandler.getDateTimeFormater("date_long_with_week", propertyData.getTimeZone()).format(endTime));
            }
            txtStartTime.setText(DateTimeFormatHandler.getDateTimeFormater("time_short", propertyData.getTimeZone()).format(startTime));
            txtEndTime.setText(DateTimeFormatHandler.getDateTimeFormater("time_short", propertyData.getTimeZone()).format(endTime));
        }else {
            if (type.toLowerCase().equals(JobConstantsKt.getJOB_REQUEST_TYPE_FLEXIBLE())) {
                txtEndDate.setText(DateTimeFormatHandler.getDateTimeFormater("date_long_with_week", propertyData.getTimeZone()).format(endTime));
            }
            txtDate.setText(DateTimeFormatHandler.getDateTimeFormater("date_long_with_week", propertyData.getTimeZone()).format(startTime));
            txtStartTime.setText(DateTimeFormatHandler.getDateTimeFormater("time_short", propertyData.getTimeZone()).format(startTime));
            txtEndTime.setText(DateTimeFormatHandler.getDateTimeFormater("time_short", propertyData.getTimeZone()).format(endTime));
        }
        txtDuration.setText(TimeHelperKt.getFormattedDurationString(duration, getResources()));
        // Bathrooms above zero are shown as their numeric value and anything else as "0"; the
        // plural form uses quantity 1 only for exactly one bathroom, so 1.5 or 0 both use the
        // plural.
        String bathRoomValue = propertyData.getNumOfBathroomsValue() > 0 ? "" + propertyData.getNumOfBathroomsValue() : "0";
        int bathRoomQuantity = propertyData.getNumOfBathroomsValue() == 1F ? 1 : 2;
        // When bedrooms, beds and bathrooms are all zero the whole room line is hidden rather than
        // showing three zeros.
        if(propertyData.getNumOfBathroomsValue() == 0 && propertyData.getNumOfBedrooms() == 0 && propertyData.getNumOfBeds() == 0) {
            txtRoomType.setVisibility(View.GONE);
        } else {
            String roomType =
                    propertyData.getNumOfBedrooms() + " " + getResources().getQuantityString(R.plurals.bedroom, propertyData.getNumOfBedrooms()) + " • " +
                            propertyData.getNumOfBeds() + " " + getResources().getQuantityString(R.plurals.bed, propertyData.getNumOfBeds()) + " • " +
                            bathRoomValue  + " " + getResources().getQuantityString(R.plurals.bathroom, bathRoomQuantity);
            txtRoomType.setText(roomType);
            txtRoomType.setVisibility(View.VISIBLE);
        }

        // Capitalised as first letter upper and the rest lower, for example "APARTMENT" becomes
        // "Apartment"; a single character is simply uppercased.
        if(propertyData.getType() != null && propertyData.getType().length() > 0){
            String pt = propertyData.getType();
            if(pt.length() > 1){
                pt = pt.substring(0,1).toUpperCase() + pt.substring(1).toLowerCase();
            }else{
                pt = pt.toUpperCase();
            }
            txtPropertyType.setText(pt);
        }else{
            txtPropertyType.setVisibility(View.GONE);
        }

        String bedConfiguration = PropertyHelperKt.getBedConfigurationString(propertyData);
        if(bedConfiguration.length() > 0){
            txtBedConfiguration.setText(bedConfiguration);
            txtBedConfiguration.setVisibility(View.VISIBLE);
        }else{
            txtBedConfiguration.setVisibility(View.GONE);
        }

        if(offeredPrice == 0){
            llOfferedPrice.setVisibility(View.GONE);
        }else {
            String price;
            // Whole amounts drop the decimals: 45.0 shows as "45", while 45.5 stays "45.5".
            if (offeredPrice == (long) offeredPrice){
                price = Long.toString( (long) offeredPrice);
            }else {
                price = Double.toString(offeredPrice);
            }
            // The symbol comes from the argument currency first, then from the request's currency;
            // if that code fails to parse, it comes from the property's country.
            String priceCurrency = "";
            if (offeredPriceCurrency != null) {
                priceCurrency = Currency.getInstance(offeredPriceCurrency).getSymbol();
            } else if (jobRequest != null && jobRequest.getOfferedPriceCurrency() != null) {
                try {
                    priceCurrency = Currency.getInstance(jobRequest.getOfferedPriceCurrency()).getSymbol();
                } catch (Exception e) {
                    e.printStackTrace();
                    // The country code comes from the property when it has one, otherwise it is
                    // looked up from the address country name; the symbol is taken from a Locale
                    // built with "en" and that country.
                    String cc = (property != null && property.getCountryCode() != null) && (property.getCountryCode().length() > 0) ? property.getCountryCode() : ProperlyHelper.findCCByCountryName(propertyData.getAddress().getCountry());
                    if (!TextUtils.isEmpty(cc)) {
                        priceCurrency = Currency.getInstance(new Locale("en", cc)).getSymbol();
                    }
                }
            }
            // When no symbol was found the result starts with a space, which trim removes, so 45
            // with no currency shows as "45".
            price = priceCurrency + " " + price;
            txtOfferedPrice.setText(price.trim());
            llOfferedPrice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Lists the required skills with the completed state ignored; the compressed limit equals the
     * list size so every skill is shown.
     */
    private void setRequiredSkillView() {
        if (requiredSkills != null && requiredSkills.size() > 0) {
            llRequiredSkills.setVisibility(View.VISIBLE);
            SkillListClickListener clickListener = new SkillListClickListener() {
                @Override
                public void onItemClick(final SkillData skillData) {
                    // Skills whose steps are already loaded open at once; otherwise they are
                    // loaded first, the screen opens only if the fragment is still attached, and a
                    // failure shows a toast posted to the main thread.
                    if (skillData.getStepsLoaded()) {
                        startSkillViewActivity(skillData.getSkillId());
                    } else {
                        SkillDataHandler.Companion.getInstance().loadSkillById(skillData.getSkillId(), new APICallback() {
                            @Override
                            public void done(Object object, String error) {
                                if (error == null) {
                                    if (isAdded()) {
                                        startSkillViewActivity(skillData.getSkillId());
                                    }
                                } else {
                                    new Handler(Looper.getMainLooper()).post(() -> {
                                        if (getContext() != null) {
                                            Toast.makeText(getContext(), R.string.sorry_something_went_wrong_please_try_again_later, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                        });
                    }
                }

                @Override
                public void onActionClick(SkillData skill) {
                    //Intentionally does nothing
                }
            };
            SkillDataRecyclerAdapter skilladapter = new SkillDataRecyclerAdapter(requiredSkills, SkillDataRecyclerAdapter.SkillCompletedSate.IGNORE, clickListener);
            skilladapter.setCompressedLimit(requiredSkills.size());
            // Nested scrolling is off so the list scrolls together with the outer scroll view.
            rvRequiredSkills.setNestedScrollingEnabled(false);
            rvRequiredSkills.setLayoutManager(new LinearLayoutManager(getContext()));
            rvRequiredSkills.setAdapter(skilladapter);
        } else {
            llRequiredSkills.setVisibility(View.GONE);
        }
        // The divider is hidden whether or not there are skills.
        skillsDivider.setVisibility(View.GONE);
    }

    /**
     * Logs the skill opening for analytics, then opens the skill read-only; CLEAR_TOP reuses an
     * existing skill screen in the task if there is one.
     */
    private void startSkillViewActivity(String skillId) {
        AnalyticsHandler.getInstance().openSkill(EVENT_ORIGIN_SKILLS.job_detail, skillId);
        Intent intent = new Intent(getContext(), SkillViewActivity.class);
        intent.putExtra("skillId", skillId);
        intent.putExtra("edit", false);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Sets up the action area for preview only: checklist preview, property and booking buttons;
     * the accept, decline, start and review controls are hidden at the end.
     */
    private void setActionView() {

        // Show the checklist preview when jobs are available
        if(jobDataList !=null && jobDataList.size() > 0) {
            // The preview row is only made visible here and never hidden, so without jobs its
            // visibility is whatever the layout declares.
            llPreviewContainer.setVisibility(View.VISIBLE);
        }
        llPreviewContainer.setOnClickListener(this);
        txtPreviewJob.setOnClickListener(this);

        btnViewProperty.setOnClickListener(this);
        btnViewBooking.setOnClickListener(this);

        // Property details are offered only when the property has other attributes or a non-zero
        // details count.
        if (propertyData != null && ((propertyData.getOtherAttributes() != null && propertyData.getOtherAttributes().size() > 0) || propertyData.getDetailsCount() > 0)) {
            // contains OtherAttributes or other details
            llViewProperty.setVisibility(View.VISIBLE);
            btnViewProperty.setVisibility(View.VISIBLE);
        } else {
            llViewProperty.setVisibility(View.GONE);
            btnViewProperty.setVisibility(View.GONE);
        }

        // The booking button is only hidden here, so it stays as the layout declares unless an
        // event with a booking payload was found.
        if (event == null  || eventPayload == null || !eventPayload.hasBooking())
        {
            btnViewBooking.setVisibility(View.GONE);
            llViewBooking.setVisibility(View.GONE);
        }

        // With more than one job the label includes the job count; a single job keeps the layout's
        // default text.
        if(jobDataList != null && jobDataList.size() > 1) {
            txtPreviewJob.setText(getString(R.string.preview_checklists, "" + jobDataList.size()));
        }
        previewSeparator.setVisibility(View.GONE);
        llAcceptDeclineJob.setVisibility(View.GONE);
        txtStartJob.setVisibility(View.GONE);
        txtReviewJob.setVisibility(View.GONE);
    }


    /**
     * A null title hides the title view; the address lines are hidden when their text ends up
     * empty, and setText with null also leaves empty text.
     */
    private void setAddressView() {
        if(propertyData.getTitle() != null) {
            txtPropertyTitle.setText(propertyData.getTitle());
        } else {
            txtPropertyTitle.setVisibility(View.GONE);
        }

        txtAddress1.setText(propertyData.getAddress().getAddress1());

        if(txtAddress1.getText().length() == 0)
            txtAddress1.setVisibility(View.GONE);

        txtAddress2.setText(propertyData.getAddress().getAddress2());

        if(txtAddress2.getText().length() == 0)
            txtAddress2.setVisibility(View.GONE);

        txtOpenMap.setOnClickListener(this);
    }

    /**
     * The whole job-detail segment follows the message row, so a request without a note shows no
     * segment at all.
     */
    private void setJobDetailView() {
        if(note != null && note.length() > 0){
            txtMessage.setText(note);
        }else{
            llMessage.setVisibility(View.GONE);
        }

        if(llMessage.getVisibility() == View.GONE){
            llJobDetailSegment.setVisibility(View.GONE);
        }else{
            llJobDetailSegment.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Starts from fixed default coordinates at zoom 1 and uses the property's location only when
     * it exists and neither coordinate equals 666; a manually entered address with a positive zoom
     * keeps its own zoom, otherwise 16 is used.
     */
    private void setupCameraFragment() {
        double latitude = 37.765353;
        double longitude = -122.404228;
        int zoom = 1;
		if(propertyData != null && propertyData.getLocation() != null) {
            if (propertyData != null && propertyData.getLocation() != null && propertyData.getLocation().getLatitude() != 666 && propertyData.getLocation().getLongitude() != 666) {
                latitude = propertyData.getLocation().getLatitude();
                longitude = propertyData.getLocation().getLongitude();
                if (propertyData.getAddress().isEnteredManually() && propertyData.getAddress().getZoom() > 0) {
                    zoom = propertyData.getAddress().getZoom();
                } else {
                    zoom = 16;
                }
            }
        }
        // Builds a lite-mode, non-scrolling map fragment at that position and places it in the map
        // container.
        Fragment mapFragment = mapHandler.liteMode(true).toolBarEnabled(true).scrollGestures(false).position(latitude,longitude).zoom(zoom).getMapFragment();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // The replace goes through the activity's fragment manager; an IllegalStateException, as
        // thrown when committing after state was saved, is swallowed and the map is simply not
        // placed.
        try {
            transaction.replace(R.id.rlMap, mapFragment).commit();
        } catch (IllegalStateException e) {
        }
    }

    /**
     * Play services are tried first, then Amazon maps; with neither available nothing is loaded. A
     * null map passed to the callback starts the load again with the same count.
     */
    private void setAddressMapView(final int count){

        if (count < MAP_TRY_TIMEOUT) {
            if(ApiHandler.getInstance().isPlayServicesAvailable()) {
                mapHandler.loadGoogleMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        if(googleMap != null){
                            mapHandler.setGoogleMap(googleMap);
                            showMarker();
                        }else{
                            setAddressMapView(count);
                        }
                    }
                });
            } else if (ApiHandler.getInstance().isAmazonMapsAvailable()) {
                mapHandler.loadAmazonMapAsync(new com.amazon.geo.mapsv2.OnMapReadyCallback() {
                    @Override
                    public void onMapReady(AmazonMap amazonMap) {
                        if(amazonMap != null){
                            mapHandler.setAmazonMap(amazonMap);
                            showMarker();
                        }else{
                            setAddressMapView(count);
                        }
                    }
                });
            }
        }
    }

    /**
     * Clears the map, then places a marker only for a usable location; without one the map shows
     * the default position at zoom 1 and no marker. If no map is ready yet, loading restarts from
     * count 0.
     */
    private void showMarker(){
        if(mapHandler.isMapAvailable()){
            double latitude = 37.765353;
            double longitude = -122.404228;
            int zoom = 1;
            mapHandler.clearMap();

            if (propertyData.getLocation() != null && propertyData.getLocation().getLatitude() != 666 && propertyData.getLocation().getLongitude() != 666) {

                latitude = propertyData.getLocation().getLatitude();
                longitude = propertyData.getLocation().getLongitude();

                if (propertyData.getAddress().isEnteredManually() && propertyData.getAddress().getZoom() > 0) {
                    zoom = propertyData.getAddress().getZoom();
                } else {
                    zoom = 16;
                }
                mapHandler.setMarker(latitude,longitude);
            }
            mapHandler.zoom(zoom).position(latitude,longitude).showMap();
        }else{
            setAddressMapView(0);
        }
    }

    /**
     * Prefetches the "large" picture for every checklist step with an empty callback. When the
     * request has job progress the steps come from the request's jobs, otherwise from cached Job
     * instructions looked up by id; setHeaderView wraps the call in a catch-all, so any exception
     * only skips the prefetch.
     */
    private void fetchBackgroundImage(){
        ArrayList<JobStep> steps = new ArrayList<>();
        if(jobRequest != null && jobRequest.getJobProgress() != null) {
            for (JobData job : jobRequest.getJobs()) {
                if (job.getSteps() != null) {
                    steps.addAll(job.getSteps());
                }
            }
        }else {
            for (JobData j : jobDataList) {
                Job job = JobDataHandler.Companion.getInstance().getJobByID(j.getJobId());
                if (job != null && job.getJobInstructions() != null && job.getJobInstructions().getSteps() != null) {
                    steps.addAll(job.getJobInstructions().getSteps());
                }
            }
        }

        for (JobStep js : steps){
            ProperlyHelper.getPictureFile(this.getContext(), js.getPictureUrl(), "large", new CallbackInterface() {
                @Override
                public void done(boolean success, File file) {
                }
            },false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.txtOpenMap:
                if(jobRequest != null)
                    MixpanelHandler.getInstance().CleanerOpenMap(jobRequest.getObjectId());
                // The one-line address is URL-encoded into the query string of a maps URL and
                // opened with ACTION_VIEW; the map-opened event is tracked only when a request is
                // loaded.
                String map = "http://maps.google.co.in/maps?q=" + Uri.encode(propertyData.getAddress().getOneLineAddress());
                Intent j = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(map));
                startActivity(j);
                break;

            case R.id.llPreview:
            case R.id.txtPreviewJob: startChecklistPreview(); break;

            case R.id.btnViewProperty: startPropertyDetails(); break;

            case R.id.btnViewBooking: startBookingDetails(); break;

            default:
                //do nothing
               break;
        }
    }

    /**
     * The request, when present, decides the extras: the index flag is set for more than one job
     * and the request id is passed. Otherwise the job list is passed directly, and with neither
     * the preview opens with no checklist.
     */
    private void startChecklistPreview(){

        Intent intent = new Intent(getContext(), JobProgressPortraitActivity.class);
        if(jobRequest != null) {
            intent.putExtra("index", jobRequest.getJobs().size() > 1);
            intent.putExtra("noChecklist", !jobRequest.isNotEmpty());
            intent.putExtra("requestId", jobRequest.getObjectId());
        } else if(jobDataList != null) {
            intent.putExtra("index", jobDataList.size() > 1);
            intent.putExtra("noChecklist", jobDataList.size() == 0);
            intent.putExtra("jobIds", jobDataList);
        } else {
            intent.putExtra("noChecklist", true);
        }
        intent.putExtra("mode", ChecklistIndexAdapter.Companion.getMODE_PREVIEW());
        intent.putExtra("isPreview", true);
        startActivity(intent);
    }



    /**
     * The property data is sent serialized to JSON under the "propertyId" key, and the real id
     * under "id", taken from the Property or else from the request.
     */
    private void startPropertyDetails(){

        Intent intent = new Intent(getContext(), PropertyViewDetailsActivity.class);
        intent.putExtra("propertyId", StringParserOBJ.serializePropertyDataToJson(propertyData));
        intent.putExtra("id", property != null ? property.objectId : jobRequest.getPropertyId());
        startActivity(intent);
    }

    /**
     * Reached only from the booking button, which setActionView hides while event is null.
     */
    private void startBookingDetails(){
        Intent intent = new Intent(getContext(), EventDetailActivity.class);
        intent.putExtra("eventId", event.getObjectId());
        startActivity(intent);
    }

    /**
     * No first-run dialog result is acted on.
     */
    @Override
    public void done(int FREID, int button) {
    }

    @Override
    public void onDestroy() {
        try {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            requireContext().unregisterReceiver(RIReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private void addContactToContactHolder() {
    }
}
