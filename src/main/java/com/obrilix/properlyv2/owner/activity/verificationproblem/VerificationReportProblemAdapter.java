/*
 * Shows either one job's verification photos or the problems reported on a job request as
 * RecyclerView rows, depending on the isVerification flag given at construction. initVar and
 * refreshLists fill the row data from the JobRequest, and onBindViewHolder fills each
 * CustomViewHolder, whose nested ReportImageAdapter lists the row's pictures. In verification
 * mode, evaluateFeedback reads the thumbs and comment feedback stored under each picture URL and
 * shows or hides the buttons according to mUserStatus. Clicks are not handled here but passed on
 * to the NestedPositionClickListener and VerificationFeedbackListener. When the property is not
 * yet loaded, the adapter registers as an Observer and reruns initVar from update() once the
 * property arrives.
 */
package com.obrilix.properlyv2.owner.activity.verificationproblem;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.misc.datetimeselection.DateTimeFormatHandler;
import com.obrilix.properlyv2.cleaner.work.portrait.RetakeVerificationActivity;
import com.obrilix.properlyv2.domain.ConstantsKt;
import com.obrilix.properlyv2.domain.progress.JobProgressHelperKt;
import com.obrilix.properlyv2.model.JobRequest;
import com.obrilix.properlyv2.model.ObserverData;
import com.obrilix.properlyv2.model.Property;
import com.obrilix.properlyv2.model.data.JobData;
import com.obrilix.properlyv2.model.data.VerificationFeedback;
import com.obrilix.properlyv2.model.datalayer.DataHandler;
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.obrilix.properlyv2.model.subclasses.JobStep;
import com.obrilix.properlyv2.model.subclasses.JobStepProblem;
import com.obrilix.properlyv2.owner.activity.RecyclerViewItemClickListener;
import com.obrilix.properlyv2.owner.activity.feedback.FeedbackUIUserStatus;
import com.obrilix.properlyv2.owner.activity.feedback.VerificationFeedbackCommentAdapter;
import com.obrilix.properlyv2.owner.activity.feedback.VerificationFeedbackListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Implements Observer only so that it can learn when the property list has loaded and then work
 * out the user's status.
 */
public class VerificationReportProblemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Observer {
    /**
     * Compared against VerificationFeedback.getType() to tell a thumbs vote apart from a text
     * comment.
     */
    private static final String FEEDBACK_TYPE_THUMBS = "thumbs";
    private static final String FEEDBACK_TYPE_COMMENT = "comment";
    /**
     * Decides which feedback controls each row shows. A non-null value from the constructor is
     * kept as is; otherwise initVar works it out, and update() works it out again.
     */
    private FeedbackUIUserStatus mUserStatus;

    /**
     * Selects the row source: verificationPictures when true, problems when false. It also selects
     * which branch of onBindViewHolder runs.
     */
    private boolean isVerification;
    /**
     * Picture URLs queued by addDeleteBannerUrl. The next bind of a matching row shows the
     * deleted-comment banner once and removes one occurrence of the URL.
     */
    private final List<String> mDeleteBannerUrls = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Lets a cleaner see the retake button, but only while the request is in progress.
     */
    private boolean retakeEnabled = false;

    /**
     * Also acts as the click listener of its nested image adapter, so that a tap on an image can
     * be reported with both the row index and the image index.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder implements RecyclerViewItemClickListener {
        protected TextView mNoteTextView;
        protected TextView mStepTitleTextView;
        protected TextView mJobTitleTextView;
        protected RecyclerView mImageRecyclerView;
        protected ReportImageAdapter mAdapter;
        protected VerificationFeedbackCommentAdapter mCommentsAdapter;
        protected FloatingActionButton mBtnComment;
        protected ImageView mBtnThumbsUp;
        protected ImageView mBtnThumbsDown;
        protected ImageView mBtnRetake;
        protected RecyclerView mCommentsRecycler;
        protected TextView mDeletedCommentBanner;
        protected TextView txtSeverity;
        protected LinearLayout llSeverity;
        protected ImageView imgSeverity;

        public CustomViewHolder(View view) {
            super(view);
            this.mNoteTextView = (TextView) view.findViewById(R.id.txtProblemNote);
            this.mStepTitleTextView = (TextView) view.findViewById(R.id.txtStepTitle);
            this.mJobTitleTextView = (TextView) view.findViewById(R.id.txtJobTitle);
            this.mImageRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_images);
            // With nested scrolling off, the inner image list scrolls along with the outer list
            // and does not capture the scroll itself.
            this.mImageRecyclerView.setNestedScrollingEnabled(false);
            this.mBtnComment = (FloatingActionButton) view.findViewById(R.id.btnComment);
            this.mBtnThumbsUp = (ImageView) view.findViewById(R.id.btnThumbsUp);
            this.mBtnThumbsDown = (ImageView) view.findViewById(R.id.btnThumbsDown);
            this.mBtnRetake = (ImageView) view.findViewById(R.id.btnRetake);
            this.mCommentsRecycler = (RecyclerView) view.findViewById(R.id.txtComments);
            // Same reason as the image list: the comment list must not scroll on its own inside
            // the row.
            this.mCommentsRecycler.setNestedScrollingEnabled(false);
            this.mDeletedCommentBanner = (TextView) view.findViewById(R.id.txtDeleteCommentBanner);

            this.mImageRecyclerView.setHasFixedSize(true);
            this.txtSeverity = (TextView) view.findViewById(R.id.txtSeverity);
            this.llSeverity = (LinearLayout) view.findViewById(R.id.llSeverity);
            this.imgSeverity = (ImageView) view.findViewById(R.id.imgSeverity);
        }

        /**
         * Reuses the current image adapter when its isThisContentAdapter check accepts contentId,
         * and only refreshes its list. Otherwise it builds a new adapter, layout manager and
         * divider. For example, a holder recycled from picture A to picture B fails the check and
         * gets a new adapter. A null or empty list drops the adapter and hides the image list.
         */
        public void newAdapter(ArrayList<String> list, String contentId, Date scheduledStartTime) {
            if (list != null && list.size() > 0) {
                mImageRecyclerView.setVisibility(View.VISIBLE);
                if (mAdapter == null || !mAdapter.isThisContentAdapter(contentId)) {
                    mAdapter = new ReportImageAdapter(mContext, list, this, R.layout.item_single_imageview);
                    mAdapter.setContentId(contentId);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                    mImageRecyclerView.setLayoutManager(layoutManager);
                    mImageRecyclerView.setAdapter(mAdapter);
                    mAdapter.setStartDate(scheduledStartTime);
                    // Clears the old decorations before adding a new divider, so that a holder
                    // that is rebuilt many times does not stack dividers.
                    while (mImageRecyclerView.getItemDecorationCount() > 0) {
                        mImageRecyclerView.removeItemDecorationAt(0);
                    }
                    // A divider that gives no offset to the last item, so no gap is left below the
                    // final image.
                    mImageRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, layoutManager.getOrientation()) {
                        @Override
                        public void getItemOffsets (Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                            int position = parent.getChildAdapterPosition(view);
                            int itemCount = parent.getAdapter().getItemCount();
                            if(position == itemCount-1) {
                                outRect.setEmpty(); // Last item => no margin wanted
                            } else {
                                super.getItemOffsets(outRect, view, parent, state);
                            }
                        }
                    });
                } else {
                    mAdapter.refresh(list);
                }
            } else {
                // With the adapter cleared, the next non-empty list always builds a new adapter
                // instead of refreshing one that belonged to other content.
                mAdapter = null;
                mImageRecyclerView.setVisibility(View.GONE);
            }
        }
        /**
         * Passes on the outer row position from getAdapterPosition together with the position of
         * the tapped image inside that row.
         */
        @Override
        public void onItemClick(View view, int pos) {
            if (mListener != null) {
                mListener.onItemClick(view, getAdapterPosition(), pos);
            }
        }

        public void setRetakeListener() {
            this.mBtnRetake.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    private Context mContext;
    /**
     * Layout inflated for every row, whichever mode the adapter is in.
     */
    private int mLayoutResourceId;
    /**
     * Filled only in problem mode and read by index in onBindViewHolder.
     */
    private ArrayList<JobStepProblem> problems;
    /**
     * Filled only in verification mode. Each map holds one picture's values under the ConstantsKt
     * keys (step id, picture URL, step title, checklist title).
     */
    private ArrayList<Map<String, String>> verificationPictures;
    private JobRequest mJobRequest;
    /**
     * Receives image taps and the prepared retake Intent; the adapter never starts the activity
     * itself.
     */
    private NestedPositionClickListener mListener;
    private String mUserId;
    private Property mProperty;

    // listener interface
    private VerificationFeedbackListener mVerificationListener;
    /**
     * Feedback lists keyed by picture URL. updateJobRequest replaces it from the request and never
     * leaves it null.
     */
    private HashMap<String, ArrayList<VerificationFeedback>> mVerificationFeedbackMap;
    /**
     * Key is portraitUrl + "comment", value is the uptime in milliseconds of the last comment
     * click that was accepted. The map is created again on every initVar.
     */
    private Map<String, Long> mLastClickMap;
    /**
     * -1 selects the request's first job (index 0); any other value is used as the job index
     * directly.
     */
    private final int mJobPosition;

    /**
     * Comment clicks on the same picture that come no more than this many milliseconds apart are
     * ignored.
     */
    private final long mMinimumInterval = 1000; //1 second minimum interval

    public VerificationReportProblemAdapter(Context context, int layoutResourceId, NestedPositionClickListener listener,
                                            VerificationFeedbackListener verificationFeedbackListener,
                                            JobRequest request, Property property,
                                            boolean isVerification, boolean retakeEnabled, int jobPosition,
                                            FeedbackUIUserStatus userStatus) {
        mLayoutResourceId = layoutResourceId;
        mContext = context;
        mVerificationListener = verificationFeedbackListener;
        this.isVerification = isVerification;
        mListener = listener;
        mJobPosition = jobPosition;

        this.retakeEnabled = retakeEnabled;

        // A null userStatus leaves mUserStatus null, which makes initVar work out the status
        // itself.
        if (userStatus != null) {
            mUserStatus = userStatus;
        }

        initVar(request, property);
    }

    /**
     * mJobRequest must be set before refreshLists runs, because refreshLists reads the request's
     * jobs or problems. Status checks run in order: cleaner gives CLEANER; no property gives GONE
     * for now and starts a property load; owner of the property gives FULL; the request sender
     * gives SENDER; anyone else gets GONE. updateJobRequest at the end loads the feedback map
     * without notifying.
     */
    private void initVar(JobRequest request, Property property) {
        mUserId = UserRepository.Companion.getInstance().getUser().getObjectId();
        mProperty = property;
        mJobRequest = request;

        refreshLists();

        if (mUserStatus == null) {
            if (UserRepository.Companion.getInstance().getUser().isCleaner()) {
                mUserStatus = FeedbackUIUserStatus.STATUS_CLEANER;
            } else if (mProperty == null) {
                // wait for property load
                mUserStatus = FeedbackUIUserStatus.STATUS_GONE;
                // The observer id PROPERTY here must match the one removed in update().
                DataHandler.getInstance().addObserver(DataHandler.PROPERTY, this);
                // The adapter's update() is called when this load reports back. Until then the
                // status stays GONE, which hides all feedback controls.
                PropertyDataHandler.Companion.getInstance().loadPropertyList();
            } else if (UserRepository.Companion.getInstance().getUser().isOwnerProperty(property.getOwnerRole())) {
                // property owner
                mUserStatus = FeedbackUIUserStatus.STATUS_FULL;
            } else if (mJobRequest.getSenderData().getUserData() != null && mJobRequest.getSenderData().getUserId() != null && mJobRequest.getSenderData().getUserId().equals(mUserId)) {
                // sender of the request
                mUserStatus = FeedbackUIUserStatus.STATUS_SENDER;
            } else {
                mUserStatus = FeedbackUIUserStatus.STATUS_GONE;
            }
        }

        // A rerun from update() discards earlier click times, so the first comment click after the
        // rerun is always accepted.
        mLastClickMap = new HashMap<>();
        updateJobRequest(request, false);
    }

    /**
     * Rebuilds only the list that the current mode uses. In verification mode it reads the job at
     * mJobPosition, or the first job when that is -1.
     */
    private void refreshLists() {
        if (isVerification) {
            int jobIndex = mJobPosition == -1 ? 0 : mJobPosition;
            verificationPictures = mJobRequest.getJobs().get(jobIndex).getUniqueStepVerificationPictures();
        } else {
            problems = JobProgressHelperKt.getRequestProblems(mJobRequest);
        }
    }

    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(this.mLayoutResourceId, null);
        return new CustomViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder customViewHolder, int i) {
        final CustomViewHolder holder = (CustomViewHolder) customViewHolder;

        if (isVerification) {
            Map<String, String> verification = verificationPictures.get(i);
            final JobData job = mJobRequest.getJobs().get(mJobPosition == -1 ? 0 : mJobPosition);
            String stepId = verification.get(ConstantsKt.getKEY_STEP_ID()) != null ? verification.get(ConstantsKt.getKEY_STEP_ID()) : null;
            final JobStep step = job.getStepById(stepId);

            // The list holds at most one URL. It stays empty when the URL is empty, and then
            // newAdapter hides the image list.
            ArrayList<String> pictures = new ArrayList<>();
            String pictureUrl = verification.get(ConstantsKt.getKEY_PICTURE_URL());
            if (!TextUtils.isEmpty(pictureUrl)) {
                pictures.add(pictureUrl);
            }

            // The picture URL serves as the content id, so binding the same photo again refreshes
            // the image adapter instead of replacing it.
            holder.newAdapter(pictures, pictureUrl, mJobRequest.getScheduledStartTime());
            holder.mNoteTextView.setVisibility(View.GONE);

            // Titles from the job model take priority and the map's stored titles serve only as a
            // fallback. If the step id matches no step, stepTitle starts as "" and the
            // KEY_STEP_TITLE value is used, if there is one.
            String stepTitle = step != null ? step.getTitle() : "";
            String jobTitle = job.getTitle();
            if (TextUtils.isEmpty(stepTitle) && verification.get(ConstantsKt.getKEY_STEP_TITLE()) != null) {
                stepTitle = verification.get(ConstantsKt.getKEY_STEP_TITLE());
            }
            if (TextUtils.isEmpty(jobTitle) && verification.get(ConstantsKt.getKEY_CHECKLIST_TITLE()) != null) {
                jobTitle = verification.get(ConstantsKt.getKEY_CHECKLIST_TITLE());
            }
            if (stepTitle != null && !stepTitle.isEmpty()) {
                holder.mStepTitleTextView.setVisibility(View.VISIBLE);
                holder.mStepTitleTextView.setText(stepTitle);
            } else {
                holder.mStepTitleTextView.setVisibility(View.GONE);
            }
            if (jobTitle != null && !jobTitle.isEmpty()) {
                holder.mJobTitleTextView.setVisibility(View.VISIBLE);
                holder.mJobTitleTextView.setText(jobTitle);
            } else {
                holder.mJobTitleTextView.setVisibility(View.GONE);
            }

            // The retake button appears for a cleaner only while the request is in progress and
            // when retakeEnabled was passed in, and always for the sender of the request.
            if ((JobProgressHelperKt.isRequestInProgress(mJobRequest) && (mUserStatus == FeedbackUIUserStatus.STATUS_CLEANER)&&retakeEnabled) || mUserStatus == FeedbackUIUserStatus.STATUS_SENDER) {
                // Picks the thumbs vote for the retake icon: among thumbs entries that are not
                // locally deleted, the one with the earliest updatedAt.
                VerificationFeedback vPhotofeedback = null;
                final String pic = pictureUrl;

                if (pic != null && !TextUtils.isEmpty(pic)) {
                    ArrayList<VerificationFeedback> feedbackList = mJobRequest.getVerificationFeedback().get(pic);
                    if (feedbackList != null) {
                        for (VerificationFeedback feed : feedbackList) {
                            if (feed.getType().equals(FEEDBACK_TYPE_THUMBS)) {
                                if (vPhotofeedback == null || feed.getUpdatedAt().before(vPhotofeedback.getUpdatedAt())) {
                                    if (!feed.getLocallyDeleted()) {
                                        vPhotofeedback = feed;
                                    }
                                }
                            }
                        }
                    }
                }

                // A "down" vote shows the teal/orange retake icon, while "up" or no vote shows the
                // grey one. Any other thumbs value leaves the drawable set by the previous bind.
                if (vPhotofeedback != null) {
                    if(vPhotofeedback.getThumbs().equals("up")){
                        holder.mBtnRetake.setImageDrawable(ActivityCompat.getDrawable(mContext, R.drawable.ic_verification_photo_button_grey));
                    } else if(vPhotofeedback.getThumbs().equals("down")){
                        holder.mBtnRetake.setImageDrawable(ActivityCompat.getDrawable(mContext, R.drawable.ic_retake_verification_button_teal_orange));
                    }
                } else {
                    holder.mBtnRetake.setImageDrawable(ActivityCompat.getDrawable(mContext, R.drawable.ic_verification_photo_button_grey));
                }

                holder.mBtnRetake.setVisibility(View.VISIBLE);
                // Copies of the values that the lambda below needs. stepTitle and jobTitle are
                // reassigned above, so they cannot be captured directly.
                String finalStepId = stepId;
                String finalJobTitle = jobTitle;
                String finalStepTitle = stepTitle;
                // Acts only when there is a listener and the step id is not empty. It builds the
                // Intent for RetakeVerificationActivity and adds verification_url and
                // reference_url only when those URLs are not empty.
                holder.mBtnRetake.setOnClickListener(v -> {
                    if (mListener != null && !TextUtils.isEmpty(finalStepId)) {
                        Intent retakeIntent = new Intent(mContext, RetakeVerificationActivity.class);
                        retakeIntent.putExtra("requestId", mJobRequest.getObjectId());
                        retakeIntent.putExtra("jobId", job.getJobId());
                        retakeIntent.putExtra("job_title", finalJobTitle);
                        retakeIntent.putExtra("job_step", finalStepId);
                        retakeIntent.putExtra("step_title", finalStepTitle);

                        if (!TextUtils.isEmpty(pic)) {
                            retakeIntent.putExtra("verification_url", pic);
                        }

                        if (step != null && !TextUtils.isEmpty(step.getPictureUrl())) {
                            retakeIntent.putExtra("reference_url", step.getPictureUrl());
                        }

                        mListener.retakeVerificationClick(retakeIntent);
                    }
                });
            } else {
                holder.mBtnRetake.setVisibility(View.GONE);
            }
            // if the user is sender of the request, he should be able to retake the verification photo
            evaluateFeedback(pictureUrl, holder);
            // The severity badge applies only to problems, so verification rows always hide it.
            holder.llSeverity.setVisibility(View.GONE);
        } else {
            // hide like button in problems
            holder.mBtnThumbsDown.setVisibility(View.GONE);
            holder.mBtnThumbsUp.setVisibility(View.GONE);
            holder.mCommentsRecycler.setVisibility(View.GONE);
            holder.mBtnComment.setVisibility(View.GONE);

            // Problem rows never offer a retake.
            holder.mBtnRetake.setVisibility(View.GONE);

            JobStepProblem problemData = problems.get(i);
            // The problem's object id is the content id, so rebinding the same problem reuses its
            // image adapter.
            holder.newAdapter(problemData.getPictureUrls(), problemData.getObjectId(), mJobRequest.getScheduledStartTime());

            if (!TextUtils.isEmpty(problemData.getStepTitle())) {
                holder.mStepTitleTextView.setVisibility(View.VISIBLE);
                holder.mStepTitleTextView.setText(problemData.getStepTitle());
            } else {
                holder.mStepTitleTextView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(problemData.getJobTitle())) {
                holder.mJobTitleTextView.setVisibility(View.VISIBLE);
                holder.mJobTitleTextView.setText(problemData.getJobTitle());
            } else {
                holder.mJobTitleTextView.setVisibility(View.GONE);
            }

            // The shown text is title, then the report time, then the note, each followed by a
            // blank line, with every U+FFFC character removed. For example, title "Broken lamp"
            // and note "Bulb out" give "Broken lamp\n\n<time>\n\nBulb out\n\n". When both are
            // blank, only "<time>\n\n" remains.
            String html = "";
            if (problemData.getNote() != null && problemData.getNote().trim().length() > 0) {
                html = problemData.getNote();
                String result = "";
                for (int j = 0; j < html.length(); j++) {
                    if (html.charAt(j) != 0xfffc) { // remove replacement char
                        result += html.charAt(j);
                    }
                }
                html = result +"\n\n";
            }
            String title = "";
            if(problemData.getTitle()!=null&&problemData.getTitle().trim().length()>0) {
                if (problemData.getTitle() != null && problemData.getTitle().trim().length() > 0) {
                    String titleText = problemData.getTitle();
                    String result = "";
                    for (int j = 0; j < titleText.length(); j++) {
                        if (titleText.charAt(j) != 0xfffc) { // remove replacement char
                            result += titleText.charAt(j);
                        }
                    }

                    title = result+"\n\n";
                }

            }

            // The report time uses the "time_short" format in the time zone of the request's
            // property data.
            html = title+ DateTimeFormatHandler.getDateTimeFormater("time_short", mJobRequest.getPropertyData().getTimeZone()).format(problemData.getReportedAt()) + "\n\n" + html;

            holder.mNoteTextView.setVisibility(View.VISIBLE);
            holder.mNoteTextView.setText(html);

            setSeverity(problemData, holder);
        }
    }

    /**
     * Severity 0 hides the badge. Above 3 the text and icon are red; any other nonzero value shows
     * them in grey. For example, 4 shows "<severity label> : 4" in red.
     */
    private void setSeverity(JobStepProblem problems, CustomViewHolder holder) {


        if (problems.getSeverity() == 0) {
            holder.llSeverity.setVisibility(View.GONE);
        } else {
            holder.txtSeverity.setText(mContext.getString(R.string.severity) + " : " + problems.getSeverity());
            holder.llSeverity.setVisibility(View.VISIBLE);
            if (problems.getSeverity() > 3) {
                holder.txtSeverity.setTextColor(mContext.getResources().getColor(R.color.red));
                holder.imgSeverity.setImageResource(R.drawable.ic_attention_red);
            } else {
                holder.txtSeverity.setTextColor(mContext.getResources().getColor(R.color.grey));
                holder.imgSeverity.setImageResource(R.drawable.ic_attention_grey);
            }
        }
    }

    /**
     * Runs only for verification rows and works on the list stored under the photo's URL. When the
     * map has no such key, the else branch decides the controls by status alone. After the
     * controls are set from the feedback, the switch on mUserStatus hides some of them again, so
     * the order of these two steps matters.
     */
    private void evaluateFeedback(final String portraitUrl, final CustomViewHolder holder) {
        if (mVerificationFeedbackMap != null && mVerificationFeedbackMap.containsKey(portraitUrl)) {
            // verification photos
            ArrayList<VerificationFeedback> feedbackList = mVerificationFeedbackMap.get(portraitUrl);
            VerificationFeedback vPhotofeedback = null;
            VerificationFeedback myFeedback = null;

            ArrayList<VerificationFeedback> comments = new ArrayList<>();

            // Thumbs: keeps the earliest-updated entry that is not locally deleted. Comments:
            // keeps only the first comment that is not locally deleted, so at most one is
            // collected, and myFeedback is set only when that one was written by the current user.
            for (VerificationFeedback feed : feedbackList) {

                if (feed.getType().equals(FEEDBACK_TYPE_THUMBS)) {

                    if (vPhotofeedback == null || feed.getUpdatedAt().before(vPhotofeedback.getUpdatedAt())) {
                        if (!feed.getLocallyDeleted()) {
                            vPhotofeedback = feed;
                        }
                    }
                } else if (feed.getType().equals(FEEDBACK_TYPE_COMMENT)) {

                    if (comments.size() == 0 && !feed.getLocallyDeleted()) {
                        comments.add(feed);

                        if (feed.getSenderId().equals(mUserId)) {
                            if (myFeedback == null || feed.getUpdatedAt().after(myFeedback.getUpdatedAt())) {
                                myFeedback = feed;
                            }
                        }
                    }
                }

                // Called for every entry, including deleted and unselected ones. It has an effect
                // only for cleaners.
                markFeedbackAsViewed(feed);

            }

            // Shows the banner for 2000 ms. Removing the URL first means one queued occurrence
            // produces exactly one banner.
            if (mDeleteBannerUrls.indexOf(portraitUrl) > -1) {
                removeDeleteBannerUrl(portraitUrl);
                holder.mDeletedCommentBanner.setVisibility(View.VISIBLE);
                Handler h = new Handler(Looper.getMainLooper());
                h.postDelayed(() -> holder.mDeletedCommentBanner.setVisibility(View.GONE), 2000);
            } else {
                holder.mDeletedCommentBanner.setVisibility(View.GONE);
            }


            // comments
            if (comments.size() > 0) {
                sortFeedbackListUpdateAt(comments);
                holder.mCommentsRecycler.setVisibility(View.VISIBLE);
                holder.mCommentsRecycler.setLayoutManager(new LinearLayoutManager(mContext));
                holder.mCommentsAdapter = new VerificationFeedbackCommentAdapter(mContext, R.layout.item_feedback_comment, comments, mUserStatus, mVerificationListener);
                holder.mCommentsRecycler.setAdapter(holder.mCommentsAdapter);
                holder.mCommentsAdapter.notifyDataSetChanged();
            } else {
                holder.mCommentsRecycler.setVisibility(View.GONE);
            }

            // thumbs
            if (vPhotofeedback != null && (vPhotofeedback.getThumbs().equals("up") || vPhotofeedback.getThumbs().equals("down"))) {
                boolean isMine = vPhotofeedback.getSenderId().equals(mUserId);
                setOnThumbsDownClickListener(holder.mBtnThumbsDown, portraitUrl, vPhotofeedback.getObjectId(), vPhotofeedback.getClientId(), vPhotofeedback.getVersion(), !vPhotofeedback.getThumbs().equals("down"),
                        !isMine || mUserStatus != FeedbackUIUserStatus.STATUS_FULL);
                setOnThumbsUpClickListener(holder.mBtnThumbsUp, portraitUrl, vPhotofeedback.getObjectId(), vPhotofeedback.getClientId(), vPhotofeedback.getVersion(), !vPhotofeedback.getThumbs().equals("up"),
                        !isMine || mUserStatus != FeedbackUIUserStatus.STATUS_FULL);
                // The button for the chosen vote is always shown highlighted. The opposite button
                // is shown in grey only to the author of the vote.
                if (vPhotofeedback.getThumbs().equals("up")) {
                    holder.mBtnThumbsUp.setVisibility(View.VISIBLE);
                    holder.mBtnThumbsUp.setImageResource(R.drawable.ic_thumbs_up_teal);
                    holder.mBtnThumbsDown.setImageResource(R.drawable.ic_thumbs_down_grey);
                    if (!isMine) {
                        holder.mBtnThumbsDown.setVisibility(View.GONE);
                    } else {
                        holder.mBtnThumbsDown.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.mBtnThumbsDown.setVisibility(View.VISIBLE);
                    holder.mBtnThumbsUp.setImageResource(R.drawable.ic_thumbs_up_grey);
                    holder.mBtnThumbsDown.setImageResource(R.drawable.ic_thumbs_down_orange);
                    if (!isMine) {
                        holder.mBtnThumbsUp.setVisibility(View.GONE);
                    } else {
                        holder.mBtnThumbsUp.setVisibility(View.VISIBLE);
                    }
                }
            } else {

                // With no valid vote, both buttons start a new vote: null ids, version 0, active
                // true.
                setOnThumbsDownClickListener(holder.mBtnThumbsDown, portraitUrl, null, null, 0, true,
                        mUserStatus != FeedbackUIUserStatus.STATUS_FULL);
                setOnThumbsUpClickListener(holder.mBtnThumbsUp, portraitUrl, null, null, 0, true,
                        mUserStatus != FeedbackUIUserStatus.STATUS_FULL);

                holder.mBtnThumbsDown.setVisibility(View.VISIBLE);
                holder.mBtnThumbsUp.setVisibility(View.VISIBLE);
                holder.mBtnThumbsUp.setImageResource(R.drawable.ic_thumbs_up_grey);
                holder.mBtnThumbsDown.setImageResource(R.drawable.ic_thumbs_down_grey);
            }

            // add comment
            if (myFeedback != null) {
                setOnCommentClickListener(holder.mBtnComment, portraitUrl, myFeedback.getComment(), myFeedback.getObjectId(), myFeedback.getClientId(), myFeedback.getVersion(), false);
                holder.mBtnComment.setVisibility(View.VISIBLE);
                holder.mBtnComment.setColorFilter(ContextCompat.getColor(mContext, R.color.colorPrimary));
            } else {
                holder.mBtnComment.setColorFilter(ContextCompat.getColor(mContext, R.color.darker_grey));
                if (comments.size() > 0) {
                    holder.mBtnComment.setVisibility(View.GONE);
                } else {
                    holder.mBtnComment.setVisibility(View.VISIBLE);
                    setOnCommentClickListener(holder.mBtnComment, portraitUrl, null, null, null, 0, false);
                }
            }

            // Status overrides applied after the feedback-based setup. Sender and cleaner lose the
            // comment button and see only the thumb that was chosen, or no thumbs when there is no
            // vote; the comment list stays visible. GONE hides every feedback control. FULL keeps
            // the setup above.
            switch (mUserStatus) {
                case STATUS_SENDER:
                case STATUS_CLEANER:
                    holder.mBtnComment.setVisibility(View.GONE);
                    if (vPhotofeedback == null || (!vPhotofeedback.getThumbs().equals("up") && !vPhotofeedback.getThumbs().equals("down"))) {
                        holder.mBtnThumbsDown.setVisibility(View.GONE);
                        holder.mBtnThumbsUp.setVisibility(View.GONE);
                    } else {
                        if (vPhotofeedback.getThumbs().equals("up")) {
                            holder.mBtnThumbsDown.setVisibility(View.GONE);
                        } else {
                            holder.mBtnThumbsUp.setVisibility(View.GONE);
                        }
                    }
                    break;
                case STATUS_GONE:
                    holder.mBtnThumbsDown.setVisibility(View.GONE);
                    holder.mBtnThumbsUp.setVisibility(View.GONE);
                    holder.mCommentsRecycler.setVisibility(View.GONE);
                    holder.mBtnComment.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        } else {
            // no feedback for this photo
            switch (mUserStatus) {
                case STATUS_SENDER:
                case STATUS_CLEANER:
                case STATUS_GONE:
                    holder.mBtnComment.setVisibility(View.GONE);
                    holder.mBtnThumbsDown.setVisibility(View.GONE);
                    holder.mBtnThumbsUp.setVisibility(View.GONE);
                    holder.mCommentsRecycler.setVisibility(View.GONE);
                    break;
                case STATUS_FULL:
                    holder.mBtnComment.setColorFilter(ContextCompat.getColor(mContext, R.color.darker_grey));
                    holder.mBtnThumbsUp.setImageResource(R.drawable.ic_thumbs_up_grey);
                    holder.mBtnThumbsDown.setImageResource(R.drawable.ic_thumbs_down_grey);

                    holder.mBtnComment.setVisibility(View.VISIBLE);
                    holder.mBtnThumbsDown.setVisibility(View.VISIBLE);
                    holder.mBtnThumbsUp.setVisibility(View.VISIBLE);
                    holder.mCommentsRecycler.setVisibility(View.GONE);

                    setOnCommentClickListener(holder.mBtnComment, portraitUrl, null, null, null, 0, false);
                    setOnThumbsDownClickListener(holder.mBtnThumbsDown, portraitUrl, null, null, 0, true, false);
                    setOnThumbsUpClickListener(holder.mBtnThumbsUp, portraitUrl, null, null, 0, true, false);
                    break;
                default:
                    break;
            }
        }

        // Applies to senders whether or not this photo has feedback.
        if (mUserStatus == FeedbackUIUserStatus.STATUS_SENDER) {
            holder.mBtnRetake.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces only the request and redraws. The lists and the feedback map stay as
     * updateJobRequest or initVar last built them.
     */
    public void refresh(JobRequest request) {
        mJobRequest = request;
        this.notifyDataSetChanged();
    }

    /**
     * Returns 0 while there is no request; otherwise the size of the list for the current mode.
     */
    public int getItemCount() {
        if (mJobRequest != null) {
            return isVerification ? verificationPictures.size() : problems.size();
        } else {
            return 0;
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        ObserverData data = (ObserverData) arg;
        if (data.bool && o instanceof PropertyDataHandler) {
            Property found = PropertyDataHandler.Companion.getInstance().getPropertyById(mJobRequest.getPropertyId());
            mProperty = found;
            if (found != null) {
                // Rebuilds the lists, the click map and the feedback map from the stored request.
                // The status is recomputed now that the property is known.
                mUserStatus = null;
                initVar(mJobRequest, found);
            }
            DataHandler.getInstance().deleteObserver(DataHandler.PROPERTY, this);
        }
    }

    /**
     * Rejects comment clicks on the same picture that come too soon. With the last click at 5000
     * ms, a click at 5800 (800 ms later) is ignored, and one at 6100 (1100 ms later) is passed to
     * editAddComment.
     */
    private void setOnCommentClickListener(FloatingActionButton button, final String portraitUrl, final String comment, final String objectId, final String clientId, final int version, final boolean readOnly) {

        button.setOnClickListener(v -> {
            Long lastClickTime = mLastClickMap.get(portraitUrl + "comment");
            long currentClickTime = SystemClock.uptimeMillis();
            if (lastClickTime == null || (currentClickTime - lastClickTime) > mMinimumInterval) {
                mLastClickMap.put(portraitUrl + "comment", currentClickTime);
                mVerificationListener.editAddComment(comment, portraitUrl, objectId, clientId, version, readOnly);
            }
        });
    }

    /**
     * Thumbs clicks have no debounce; each tap passes the bound values to the listener.
     */
    private void setOnThumbsUpClickListener(ImageView thumbsImageView, final String portraitUrl, final String objectId, final String clientId, final int version, final boolean active, final boolean readOnly) {
        thumbsImageView.setOnClickListener(v -> mVerificationListener.thumbsUp(portraitUrl, objectId, clientId, version, active, readOnly
        ));
    }

    private void setOnThumbsDownClickListener(ImageView thumbsImageView, final String portraitUrl, final String objectId, final String clientId, final int version, final boolean active, final boolean readOnly) {
        thumbsImageView.setOnClickListener(v -> mVerificationListener.thumbsDown(portraitUrl, objectId, clientId, version, active, readOnly
        ));
    }

    /**
     * Sorts by updatedAt from oldest to newest. Entries that are null or have no date are ordered
     * after dated ones.
     */
    private void sortFeedbackListUpdateAt(ArrayList<VerificationFeedback> list) {
        Collections.sort(list, (o1, o2) -> {
            if (o1 == null || o1.getUpdatedAt() == null) {
                return 1;
            }
            if (o2 == null || o2.getUpdatedAt() == null) {
                return -1;
            } else if (o1.getUpdatedAt().before(o2.getUpdatedAt())) {
                return -1;
            } else if (o1.getUpdatedAt().after(o2.getUpdatedAt())) {
                return 1;
            }

            return 0;
        });
    }

    /**
     * Synchronised on the list so that callers may queue URLs from any thread. Duplicates are
     * kept, so a URL added twice shows the banner on two later binds.
     */
    public void addDeleteBannerUrl(String url) {
        synchronized (mDeleteBannerUrls) {
            mDeleteBannerUrls.add(url);
        }
    }

    /**
     * Removes only the first matching occurrence, one per bind.
     */
    private void removeDeleteBannerUrl(String url) {
        synchronized (mDeleteBannerUrls) {
            int foundIndex = mDeleteBannerUrls.indexOf(url);
            if (foundIndex > -1) {
                mDeleteBannerUrls.remove(foundIndex);
            }
        }
    }

    /**
     * Sets the request and its feedback map, then rebuilds the row list. A null map becomes an
     * empty one, so every photo takes the no-feedback path in evaluateFeedback. Pass notify=false
     * while the adapter is not yet attached, as initVar does.
     */
    public void updateJobRequest(JobRequest request, boolean notify) {
        mJobRequest = request;
        mVerificationFeedbackMap = request.getVerificationFeedback();

        if (mVerificationFeedbackMap == null) {
            mVerificationFeedbackMap = new HashMap<>();
        }

        refreshLists();
        if (notify) {
            this.notifyDataSetChanged();
        }
    }

    /**
     * Reports feedback as viewed only for cleaners and only for entries not yet viewed. It runs
     * during binding, so the call repeats on every rebind until the feedback's viewed flag
     * changes.
     */
    private void markFeedbackAsViewed(VerificationFeedback feedback) {
        if (mUserStatus == FeedbackUIUserStatus.STATUS_CLEANER && !feedback.isViewed()) {
            if (mVerificationListener != null) {
                mVerificationListener.commentViewed(feedback.getPictureUrl(), feedback.getObjectId(),
                        feedback.getClientId(), feedback.getVersion());
            }
        }
    }


}
