/*
 * Shows a cleaner's profile to an owner and acts as the passive view of a presenter contract: the
 * presenter is attached in onResume and detached in onPause, and while attached it calls the show
 * methods here to fill in the header, bio, badges, skills, services, reference photos and response
 * time. Clicks on the select button, contact rows and badge block go to the presenter, and the
 * presenter's results come back through view methods such as sendJob, sendEmail,
 * showContactDeleted and cleanerSelected. The isPro and isSuggested arguments, read once in
 * onCreate, decide whether the pro badge appears and whether contact rows are hidden. setPresenter
 * must be called before the fragment resumes, because the click handlers call the presenter
 * directly.
 */
package com.obrilix.properlyv2.owner.contact.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper;
import com.obrilix.properlyv2.classes.misc.ErrorMessageHandler;
import com.obrilix.properlyv2.classes.misc.analytics.AnalyticsHandler;
import com.obrilix.properlyv2.classes.misc.analytics.EVENT_ORIGIN_ASSIGN_ENUM;
import com.obrilix.properlyv2.classes.misc.datetimeselection.DateTimeFormatHandler;
import com.obrilix.properlyv2.classes.misc.fre.FREManager;
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity;
import com.obrilix.properlyv2.classes.misc.ui.badges.Badge;
import com.obrilix.properlyv2.classes.misc.ui.badges.BadgeAdapter;
import com.obrilix.properlyv2.classes.misc.ui.chips.ClickableTagFlowLayout;
import com.obrilix.properlyv2.classes.misc.ui.chips.ServicesMiniChipsAdapter;
import com.obrilix.properlyv2.domain.marketplace.helper.MarketplaceHelperKt;
import com.obrilix.properlyv2.model.Profile;
import com.obrilix.properlyv2.model.data.SkillData;
import com.obrilix.properlyv2.model.data.UserData;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.obrilix.properlyv2.owner.assign.AssignJobActivity;
import com.obrilix.properlyv2.owner.contact.ReferencePhotoGridRecyclerAdapter;
import com.obrilix.properlyv2.owner.contact.badges.BadgeDetailActivity;
import com.obrilix.properlyv2.parse.ProperlyParseConfig;
import com.obrilix.properlyv2.shared.CommunicationHandler;
import com.obrilix.properlyv2.shared.skills.SkillDataRecyclerAdapter;
import com.obrilix.properlyv2.webview.WebViewActivity;
import com.google.common.base.Preconditions;
import com.parse.ParseException;
import com.squareup.picasso.Picasso;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

/**
 * View side of CleanerProfileContract; it holds no profile data itself and only turns what the
 * presenter passes in into visibility, text and navigation.
 */
public class CleanerProfileDetailFragment extends Fragment implements CleanerProfileContract.View {

    /**
     * Set through setPresenter; the click listeners and the badge block use it without a null
     * check, so they need it set.
     */
    private CleanerProfileContract.Presenter mPresenter;
    private TextView mCleanerName, mCleanerLastName, mTos, mTxtMoreSkills, mResponseTime, proBadge;
    private LinearLayout mScrollContentLayout, mSelectProLayout;
    private Group mReferencePhotosGroup, mResponseTimeGroup, mBadgesGroup, mServicesGroup, mSkillsGroup;
    private CoordinatorLayout mMainContent;
    private ImageView mCleanerPhoto, mImgMoreSkills;
    private RecyclerView mRecyclerView, mSkillsRecycler;
    private Button mSelectButton;
    private AlertDialog alertDialog;
    private ReferencePhotoGridRecyclerAdapter mRecyclerAdapter;
    private SkillDataRecyclerAdapter mSkillDataAdapter;
    private TextView mToolTipText, mCleanerImgInitials, mToSHeaderText;
    private ServicesMiniChipsAdapter mServicesMiniChipsAdapter;
    private TagFlowLayout mServicesLayout;
    private View mToolTipView;
    private RelativeLayout mPhoneLayout, mMailLayout, mBioLayout, mSmsLayout;
    private ConstraintLayout mConstraintLayout, mBadgeConstraintLayout;
    private ClickableTagFlowLayout mBadgesLayout;
    private TextView mBio, mReadMore, mJoinedOn, mReferenceTitle;
    /**
     * Both default to false, which is what a fragment built with the no-argument newInstance
     * keeps.
     */
    private Boolean isPro = false, isSuggested = false;
    private NestedScrollView mScrollView;
    private BadgeAdapter mBadgeAdapter;

    public CleanerProfileDetailFragment() {
        // Required empty public constructor
    }

    public static CleanerProfileDetailFragment newInstance() {
        return new CleanerProfileDetailFragment();
    }

    /**
     * putBoolean takes primitives, so both Boolean arguments are unboxed here and must not be
     * null.
     */
    public static CleanerProfileDetailFragment newInstance(Boolean isPro, Boolean isSuggested) {
        Bundle args = new Bundle();
        args.putBoolean("isPro", isPro);
        args.putBoolean("isSuggested", isSuggested);
        CleanerProfileDetailFragment fragment = new CleanerProfileDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the two flags keep their false defaults, so no pro badge is shown and
        // contact rows are not masked.
        if (getArguments() != null) {
            isPro = getArguments().getBoolean("isPro");
            isSuggested = getArguments().getBoolean("isSuggested");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_owner_pro_profile, container, false);
        // initViews assigns mScrollView, so it must run before the scrollTo call below.
        initViews(root);
        mScrollView.scrollTo(0, 0);
        return root;
    }

    /**
     * takeView attaches this view only while the fragment is resumed, and onPause detaches it
     * again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.takeView(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null)
            mPresenter.dropView();
    }


    /**
     * Binds every view reference, wires the click listeners, shows the first-run badge screen and
     * sets the bottom padding; all show methods depend on these references, so this must run
     * before the presenter calls them.
     */
    private void initViews(View root) {
        mToolTipView = root.findViewById(R.id.toolTipLayout);
        ImageView mToolTipAction = root.findViewById(R.id.imgActionTool);
        mToolTipAction.setOnClickListener(v -> mToolTipView.setVisibility(View.GONE));
        mToolTipText = root.findViewById(R.id.txtMaskedOwnerContactInfo);

        mCleanerName = root.findViewById(R.id.txtProfileName);
        mCleanerLastName = root.findViewById(R.id.txtProfileLastName);
        mCleanerPhoto = root.findViewById(R.id.imgProfilePic);
        mCleanerImgInitials = root.findViewById(R.id.txtContactImgInitials);
        mTos = root.findViewById(R.id.txtToS);
        mSmsLayout = root.findViewById(R.id.imgText);
        mPhoneLayout = root.findViewById(R.id.imgPhone);
        mMailLayout = root.findViewById(R.id.imgMail);
        mScrollContentLayout = root.findViewById(R.id.scrollContent);
        mMainContent = root.findViewById(R.id.coordinator);
        mConstraintLayout = root.findViewById(R.id.constraintLayout);
        mServicesLayout = root.findViewById(R.id.tflServices);
        mResponseTime = root.findViewById(R.id.txtResponseTime);
        mBadgesLayout = root.findViewById(R.id.tflBadges);
        mBadgeConstraintLayout = root.findViewById(R.id.badgeConstraintLayout);
        mBioLayout = root.findViewById(R.id.rlBio);
        mBio = root.findViewById(R.id.bioTextView);
        mJoinedOn = root.findViewById(R.id.txtJoinedOn);
        mSelectProLayout = root.findViewById(R.id.llSelectPro);
        mSelectButton = root.findViewById(R.id.btnSelect);
        mToSHeaderText = root.findViewById(R.id.txtToSHeader);
        mRecyclerView = root.findViewById(R.id.rvReferencePictures);
        mReferencePhotosGroup = root.findViewById(R.id.referenceImagesGroup);
        mResponseTimeGroup = root.findViewById(R.id.responseTimeGroup);
        mServicesGroup = root.findViewById(R.id.servicesGroup);
        mBadgesGroup = root.findViewById(R.id.badgesGroup);
        mReferenceTitle = root.findViewById(R.id.txtReferencePhotoTitle);
        mScrollView = root.findViewById(com.airbnb.mvrx.R.id.scrollView);
        mReadMore = root.findViewById(R.id.txtReadMore);
        proBadge = root.findViewById(R.id.proBadge);
        mSkillsGroup = root.findViewById(R.id.skillsGroup);
        mImgMoreSkills = root.findViewById(R.id.imgMoreSkills);
        mTxtMoreSkills = root.findViewById(R.id.txtMoreSkills);
        mSkillsRecycler = root.findViewById(R.id.rvSkills);
        proBadge = root.findViewById(R.id.proBadge);

        mRecyclerView.setFocusable(false);
        // The tooltip text is the two description strings joined by a single space.
        mToolTipText.setText(getString(R.string.h_assignjob_select_me_description1) + " " + getString(R.string.h_assignjob_select_me_description2));
        // The select button does not start anything itself; the presenter decides the ids and
        // calls back into sendJob.
        mSelectButton.setOnClickListener(v -> mPresenter.sendJob());

        mSmsLayout.setOnClickListener(sendTextListener);
        mPhoneLayout.setOnClickListener(callPhoneListener);
        mMailLayout.setOnClickListener(sendEmailListener);
        mTxtMoreSkills.setOnClickListener(moreSkillsListener);
        mImgMoreSkills.setOnClickListener(moreSkillsListener);

        // Opens the terms of service in WebViewActivity, passing a "title" extra and the URL taken
        // from the Parse config as the "url" extra.
        mTos.setOnClickListener(v -> {
            Intent intent = new Intent(App.getCurrentContext(), WebViewActivity.class);
            intent.putExtra("title", App.getCurrentContext().getResources().getString(R.string.terms_of_service));
            intent.putExtra("url", ProperlyParseConfig.getInstance().getTermsOfServiceUrl());
            startActivity(intent);
        });

        // The popup is kept in a field so onDestroy can dismiss it if it is still open.
        proBadge.setOnClickListener(v -> {
            alertDialog = MarketplaceHelperKt.proBadgePopUp(requireContext());
            alertDialog.show();
        });

        mTos.setPaintFlags(mTos.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        setBioLayout();
        mScrollView.scrollTo(0, 0);
        // Which first-run screen is shown depends on whether the signed-in user is a host.
        if (UserRepository.Companion.getInstance().getUser().isHost()) {
            FREManager.getInstance().show(getContext(), FREManager.HOST_FRE_FULL_SCREEN_BADGES);
        } else {
            FREManager.getInstance().show(getContext(), FREManager.CLEANER_FRE_FULL_SCREEN_BADGES);
        }

        // Converts 105 dp to pixels with rounding: at density 2.0 it is 105 * 2 + 0.5 = 210.5,
        // truncated to 210; at 2.625 it is 276.125, giving 276. showPreview sets this padding back
        // to zero.
        int bottomOffset = (int) ((105 * getResources().getDisplayMetrics().density) + 0.5f);
        mScrollContentLayout.setPadding(0, 0, 0, bottomOffset);

    }

    /**
     * Decides whether the Read more link is needed by waiting for the bio to be laid out, and
     * makes the link expand the bio to full length.
     */
    private void setBioLayout() {
        ViewTreeObserver vto = mBio.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The layout is null before the first measure pass, so the check is simply
                // repeated on the next global layout.
                Layout l = mBio.getLayout();
                if (l != null) {
                    int length = l.getText().length();
                    if (length > 0) {
                        // A flag rather than a count: it is 1 when the text held by the Layout
                        // differs from the TextView's own text, meaning the shown bio is shorter
                        // than the full bio, and 0 when they match.
                        int lines = mBio.getLayout().getText().toString().equals(mBio.getText().toString()) ? 0 : 1;
                        if (lines == 1)
                            mReadMore.setVisibility(View.VISIBLE);
                        // The listener removes itself only once non-empty text has been laid out,
                        // so it keeps watching until showHeaderSection sets a bio.
                        ViewTreeObserver vto = mBio.getViewTreeObserver();
                        // removeOnGlobalLayoutListener exists from Jelly Bean on; older versions
                        // need the deprecated removeGlobalOnLayoutListener.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            vto.removeOnGlobalLayoutListener(this);
                        } else {
                            //noinspection deprecation
                            vto.removeGlobalOnLayoutListener(this);
                        }
                    }
                }
            }
        });

        // Expanding lifts the line limit and ellipsis so the whole bio is drawn, then hides the
        // link because there is nothing more to reveal.
        mReadMore.setOnClickListener(view -> {
            if (mBio.getVisibility() == View.VISIBLE) {
                mBio.setMaxLines(Integer.MAX_VALUE);
                mBio.setEllipsize(null);
                mReadMore.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Hides the select-pro bar and drops the 105 dp bottom padding that initViews added for it.
     */
    @Override
    public void showPreview() {
        mSelectProLayout.setVisibility(View.GONE);
        mScrollContentLayout.setPadding(0, 0, 0, 0);
    }

    @Override
    public void showTestimonialsSection(Profile profile) {

    }

    /**
     * The badge section appears only when the list is non-empty and Badge.containsValidBadge
     * accepts it; otherwise the whole group is hidden.
     */
    @Override
    public void showBadges(Profile profile) {
        if (profile.getBadges().size() > 0 && Badge.containsValidBadge(profile.getBadges())) {
            mBadgeAdapter = new BadgeAdapter(profile.getBadges(), false);
            mBadgesLayout.setAdapter(mBadgeAdapter);
            mBadgesGroup.setVisibility(View.VISIBLE);
            // With no reference photos below, the badges are the last content, so they get
            // action-bar-height bottom padding with clipping on.
            if (profile.getReferenceImages() == null || profile.getReferenceImages().size() == 0) {
                float sFactor = getResources().getDisplayMetrics().density;
                int actionBarHeight = (int) getResources().getDimension(R.dimen.actionbar_height);
                mBadgesLayout.setPadding(0, 0, 0, actionBarHeight);
                mBadgesLayout.setClipToPadding(true);
            }

            // Tapping the badge block goes through the presenter, which supplies the profile for
            // showBadgeDetails.
            mBadgeConstraintLayout.setOnClickListener(view -> mPresenter.showBadgeDetails());
            mBadgeAdapter.refresh();
        } else
            mBadgesGroup.setVisibility(View.GONE);
    }

    @Override
    public void showBadgeDetails(Profile profile) {
        Intent mBadgeIntent = new Intent(getContext(), BadgeDetailActivity.class);
        // The whole badge list is passed under the key "badges".
        mBadgeIntent.putExtra("badges", profile.getBadges());
        startActivity(mBadgeIntent);
    }

    /**
     * May be called off the main thread, so the work is posted to the UI thread, and it is skipped
     * when the fragment has no activity.
     */
    @Override
    public void showSkills(ArrayList<SkillData> skillData) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null or empty list hides the skills group.
                    if (skillData == null || skillData.isEmpty()) {
                        mSkillsGroup.setVisibility(View.GONE);
                    } else {
                        // The adapter and recycler are set up only on the first non-empty call;
                        // later calls refresh the existing adapter, so the expanded or collapsed
                        // state lives in that adapter.
                        if (mSkillDataAdapter == null) {
                            mSkillDataAdapter = new SkillDataRecyclerAdapter(skillData);
                            mSkillsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
                            mSkillsRecycler.setNestedScrollingEnabled(false);
                            mSkillsRecycler.setAdapter(mSkillDataAdapter);
                        } else {
                            mSkillDataAdapter.refresh(skillData);
                        }
                        mSkillsGroup.setVisibility(View.VISIBLE);
                        checkMoreSkills();
                    }
                }
            });
        }
    }

    /**
     * Syncs the view more/view less controls with the adapter: they show only when the adapter can
     * expand, and the label and arrow follow its current expanded state. Does nothing before
     * showSkills has built the adapter.
     */
    private void checkMoreSkills() {
        if (mSkillDataAdapter != null) {
            int visibility = mSkillDataAdapter.canExpand() ? View.VISIBLE : View.GONE;
            mImgMoreSkills.setVisibility(visibility);
            mTxtMoreSkills.setVisibility(visibility);

            if (mSkillDataAdapter.isExpanded()) {
                mTxtMoreSkills.setText(R.string.view_less);
                mImgMoreSkills.setImageResource(R.drawable.ic_arrow_up_teal);
            } else {
                mTxtMoreSkills.setText(R.string.view_more);
                mImgMoreSkills.setImageResource(R.drawable.ic_arrow_down_teal);
            }
        }
    }

    /**
     * Formats the response time, in minutes, with a colour style. Under 59 it shows minutes, green
     * up to 15 and yellow-orange above. From 59 on it shows hours rounded to nearest: 59 gives 0
     * then 1 hr, 150 gives 2 then 3 hr, both yellow-orange; 300 gives 5 hr and keeps the red
     * default. Zero or less shows the not-available text in red.
     */
    @Override
    public void showResponseTime(Profile profile) {
        mResponseTimeGroup.setVisibility(View.VISIBLE);
        int responseStyle = R.style.extraLargeRed;
        int responseTime = profile.getResponseTime();
        if (responseTime > 0) {
            int min = profile.getResponseTime();
            if (min < 59) {
                if (min <= 15)
                    responseStyle = R.style.extraLargeGreen;
                else
                    responseStyle = R.style.extraLargeYellowOrange;

                String minText = min + " " + getResources().getQuantityString(R.plurals.min, min);
                mResponseTime.setText(minText);
            } else {
                int hr = min / 60;
                // 150 minutes is 2 h with 30 left over, so it rounds up to 3.
                if (min % 60 >= 30) hr++; // add one hr extra if min is >= half hr
                if (hr <= 4)
                    responseStyle = R.style.extraLargeYellowOrange;

                String hrText = hr + " " + getResources().getQuantityString(R.plurals.hr, hr);
                mResponseTime.setText(hrText);
            }
        } else {
            mResponseTime.setText(R.string.not_available_short);
        }
        // setTextAppearance(Context, int) is the only form before API 23; from API 23 the
        // single-argument form is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            mResponseTime.setTextAppearance(getContext(), responseStyle);
        else
            mResponseTime.setTextAppearance(responseStyle);
    }

    /**
     * Both arguments are string resource ids supplied by the presenter.
     */
    @Override
    public void showActionButton(int mButtonText, int mTosHeaderExplain) {
        mToSHeaderText.setText(mTosHeaderExplain);
        mSelectButton.setText(mButtonText);
    }

    /**
     * Depends only on isSuggested; the profile argument is not read. The non-suggested branch
     * makes all three contact rows visible, so if it runs after showHeaderSection it undoes the
     * hiding of rows for a missing email or phone.
     */
    @Override
    public void maskContactInfo(Profile profile) {
        if (isSuggested) {
            mSmsLayout.setVisibility(View.GONE);
            mPhoneLayout.setVisibility(View.GONE);
            mMailLayout.setVisibility(View.GONE);
        } else {
            mSmsLayout.setVisibility(View.VISIBLE);
            mPhoneLayout.setVisibility(View.VISIBLE);
            mMailLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void toggleActionButton(boolean show) {
        // Guarded because the presenter may call this before onCreateView has bound the button.
        if (mSelectButton != null)
            mSelectButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows an error toast and closes the host activity.
     */
    @Override
    public void showBadProfile() {
        Toast.makeText(App.getCurrentContext(), R.string.oops_sorry, Toast.LENGTH_SHORT).show();
        getActivity().finish();
    }

    /**
     * Fills the header: photo or initials, bio, joined date, contact rows, name and pro badge.
     */
    @Override
    public void showHeaderSection(UserData user) {
        String cleanerName = user.getFirstName();
        // The initials view is hidden before the download finishes; if the download fails,
        // setContactInitials is called to show the initials.
        if (user.getPictureUrl() != null && user.getPictureUrl().length() > 0) {
            mCleanerImgInitials.setVisibility(View.GONE);
            ProperlyHelper.getPictureFile(App.getCurrentContext(), user.getPictureUrl(), "profile", (success, imgFile) -> {
                if (success) {
                    Picasso.with(App.getCurrentContext()).load(imgFile).fit().centerCrop().into(mCleanerPhoto);
                } else {
                    //There is an error downloading the picture, set the default picture
                    ProperlyHelper.setContactInitials(App.getCurrentContext(), mCleanerImgInitials, mCleanerPhoto, cleanerName);
                }
            }, false);

        } else {
            //We don't have a Picture URL, set the default picture
            ProperlyHelper.setContactInitials(App.getCurrentContext(), mCleanerImgInitials, mCleanerPhoto, cleanerName);
        }
        // With no bio the whole bio block is hidden, so the Read more listener never sees
        // non-empty text.
        if (user.getBio() != null && user.getBio().length() > 0) {
            mBio.setText(user.getBio());
        } else {
            mBioLayout.setVisibility(View.GONE);
        }

        // A null date or one at or before the epoch counts as unknown; INVISIBLE keeps the line's
        // space in the layout.
        if (user.getSignedUpDate() != null && user.getSignedUpDate().getTime() > 0) {
            String joinedText = App.getCurrentContext().getResources().getString(R.string.joined_on) + " " + DateTimeFormatHandler.getDateTimeFormater("date_short").format(user.getSignedUpDate());
            mJoinedOn.setText(joinedText);
            mJoinedOn.setVisibility(View.VISIBLE);
        } else {
            mJoinedOn.setVisibility(View.INVISIBLE);
        }

        // Missing email hides only the mail row; missing phone hides both the text and call rows.
        if (user.getEmail() == null || user.getEmail().length() == 0) {
            mMailLayout.setVisibility(View.GONE);
        }

        if (user.getPhone() == null || user.getPhone().length() == 0) {
            mSmsLayout.setVisibility(View.GONE);
            mPhoneLayout.setVisibility(View.GONE);
        }

        mCleanerName.setText(cleanerName);
        mCleanerLastName.setText(user.getLastName());

        // The badge is only ever made visible here, never hidden.
        if (isPro)
            proBadge.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the reference photo strip when the profile has any images; otherwise hides the group.
     */
    @Override
    public void showPropertiesSection(Profile profile) {

        UserData user = profile.getUserData();

        if (profile.getReferenceImages() != null && profile.getReferenceImages().size() > 0) {
            // The title uses the first name, else the last name; with neither it keeps the
            // layout's default text.
            if (user.getFirstName() != null && user.getFirstName().length() > 0)
                mReferenceTitle.setText(App.getCurrentContext().getResources().getString(R.string.h_suggested_cleaned_property_photos, user.getFirstName()));
            else if (user.getLastName() != null && user.getLastName().length() > 0)
                mReferenceTitle.setText(App.getCurrentContext().getResources().getString(R.string.h_suggested_cleaned_property_photos, user.getLastName()));

            mReferencePhotosGroup.setVisibility(View.VISIBLE);
            mRecyclerView.setNestedScrollingEnabled(false);

            mRecyclerAdapter = new ReferencePhotoGridRecyclerAdapter(getActivity(), R.layout.simple_picture_gridviewitem, profile.getReferenceImages());
            mRecyclerView.setAdapter(mRecyclerAdapter);
            // More than three images use two horizontal rows (4 images fill 2 columns of 2); three
            // or fewer use a single row.
            if (profile.getReferenceImages() != null && profile.getReferenceImages().size() > 3) {
                mRecyclerView.setLayoutManager(new GridLayoutManager(App.getCurrentContext(), 2, GridLayoutManager.HORIZONTAL, false));
            } else {
                mRecyclerView.setLayoutManager(new GridLayoutManager(App.getCurrentContext(), 1, GridLayoutManager.HORIZONTAL, false));
            }

        } else {
            mReferencePhotosGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the service chips when the profile offers any, otherwise hides the group.
     */
    @Override
    public void showServicesSection(Profile profile) {

        if (profile.getOfferedServices().size() > 0) {

            mServicesMiniChipsAdapter = new ServicesMiniChipsAdapter(profile.getOfferedServices());
            mServicesLayout.setAdapter(mServicesMiniChipsAdapter);
            mServicesGroup.setVisibility(View.VISIBLE);
            mServicesMiniChipsAdapter.refresh();

            // Same rule as for badges: with no reference photos after it, the chip layout gets
            // action-bar-height bottom padding.
            if (profile.getReferenceImages() == null || profile.getReferenceImages().size() == 0) {
                float sFactor = getResources().getDisplayMetrics().density;
                int actionBarHeight = (int) getResources().getDimension(R.dimen.actionbar_height);
                mServicesLayout.setPadding(0, 0, 0, actionBarHeight);
                mServicesLayout.setClipToPadding(true);
            }
        } else
            mServicesGroup.setVisibility(View.GONE);
    }

    @Override
    public void showAssignTipLayout() {
        mToolTipView.setVisibility(View.VISIBLE);
    }

    /**
     * Logs the assign-job analytics event, then opens AssignJobActivity. A contact id takes
     * priority and the profile id is sent only without one; the property id is added only when
     * present.
     */
    @Override
    public void sendJob(String propertyId, String profileId, String contactId) {


        AnalyticsHandler.getInstance().assignJobEvent(EVENT_ORIGIN_ASSIGN_ENUM.contact_details, null, null);
        Intent intent = new Intent(getActivity(), AssignJobActivity.class);

        if (contactId != null)
            intent.putExtra("contactId", contactId);
        else
            intent.putExtra("profileId", profileId);

        if (propertyId != null)
            intent.putExtra("propertyId", propertyId);

        startActivity(intent);
    }

    /**
     * This and the next two methods are the presenter's callbacks from the contact listeners;
     * CommunicationHandler starts the actual email, text or call.
     */
    @Override
    public void sendEmail(String email) {
        CommunicationHandler.sendEmail(getActivity(), email);
    }

    @Override
    public void sendSms(String phoneNumber) {
        CommunicationHandler.sendText(getActivity(), phoneNumber);
    }

    @Override
    public void callPhone(String phoneNumber) {
        CommunicationHandler.callPhone(getActivity(), phoneNumber);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on null, so a presenter is always set
     * after this returns.
     */
    @Override
    public void setPresenter(CleanerProfileContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    /**
     * A null exception means the delete succeeded: toast, hide progress, close the screen.
     * Otherwise the error message is toasted, progress is hidden and the user stays here.
     */
    @Override
    public void showContactDeleted(ParseException e) {
        if (e == null) { // Contact was deleted
            Toast.makeText(getActivity(), R.string.h_contact_contactdetail_contact_deleted, Toast.LENGTH_SHORT).show();
            dismissProgressDialog();
            getActivity().finish();
        } else {
            ErrorMessageHandler.toastErrorMessage(e.getMessage());
            dismissProgressDialog();
        }
    }

    /**
     * Hands the presenter's extras back to the calling activity with RESULT_OK and closes it.
     */
    @Override
    public void cleanerSelected(Intent extras) {
        getActivity().setResult(Activity.RESULT_OK, extras);
        getActivity().finish();
    }

    @Override
    public void showInternetToast() {
        Toast.makeText(getActivity(), App.getCurrentContext().getResources().getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
    }

    /**
     * Asks for confirmation; Yes shows the progress dialog and asks the presenter to delete, and
     * showContactDeleted later hides that dialog; No does nothing.
     */
    @Override
    public void deleteContactDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage(R.string.h_contact_deletecontact_warning);
        builder.setPositiveButton(App.getCurrentContext().getResources().getString(R.string.yes), (dialogInterface, i) -> {
            initProgressDialog();
            mPresenter.deleteContact();
        });
        builder.setNegativeButton(App.getCurrentContext().getResources().getString(R.string.no), (dialog, which) -> {
            // Do nothing
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Progress dialogs belong to ProperlyBaseActivity, so this and initProgressDialog do nothing
     * under any other host or when detached.
     */
    protected void dismissProgressDialog() {
        if (getActivity() != null && getActivity() instanceof ProperlyBaseActivity) {
            ((ProperlyBaseActivity) getActivity()).dismissProgressDialog();
        }
    }

    private void initProgressDialog() {
        if (getActivity() != null && getActivity() instanceof ProperlyBaseActivity) {
            ((ProperlyBaseActivity) getActivity()).initProgressDialog();
        }
    }

    /**
     * The contact listeners carry no data; the presenter holds the contact details and answers
     * through sendSms, callPhone and sendEmail above.
     */
    private View.OnClickListener sendTextListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mPresenter.sendSms();
        }
    };

    private View.OnClickListener callPhoneListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mPresenter.callPhone();
        }
    };

    private View.OnClickListener sendEmailListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mPresenter.sendEmail();
        }
    };

    /**
     * Flips the adapter between collapsed and expanded, then updates the label and arrow to match.
     */
    private View.OnClickListener moreSkillsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mSkillDataAdapter != null) {
                mSkillDataAdapter.toggleExpansion();
            }
            checkMoreSkills();
        }
    };

    @Override
    public void onDestroy() {
        // Dismisses the pro badge popup, if one was shown, so it does not outlive the fragment.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        super.onDestroy();
    }
}
