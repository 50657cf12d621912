/*
 * Drives a screen that lists either a job's verification pictures or the pictures of its reported
 * problems, with comments and thumbs feedback on each picture. takeView builds the adapter and a
 * view model, observes the job request live data and fetches all picture feedback from cloud
 * functions; each result replaces mJobRequest or is merged into its feedback map, and then the
 * adapter reloads. Adapter actions come back through the listener methods, which first change the
 * feedback locally and redraw, then call a cloud function whose reply is merged through updateData
 * or removes the entry. Thumbs sends are delayed by DEBOUNCE_MS and go out only if no newer tap on
 * that picture was recorded meanwhile, and screen work checks mView, which dropView clears.
 */
package com.obrilix.properlyv2.owner.activity.verificationproblem;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.corletto.fullscreenimageslider.FullScreenImageSlider;
import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper;
import com.obrilix.properlyv2.classes.misc.CheckNetwork;
import com.obrilix.properlyv2.classes.misc.ErrorMessageHandler;
import com.obrilix.properlyv2.cloud.CloudFunctionHandler;
import com.obrilix.properlyv2.domain.ConstantsKt;
import com.obrilix.properlyv2.domain.progress.JobProgressHelperKt;
import com.obrilix.properlyv2.model.JobRequest;
import com.obrilix.properlyv2.model.Property;
import com.obrilix.properlyv2.model.data.VerificationFeedback;
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.obrilix.properlyv2.model.simpleviewmodels.JobRequestViewModel;
import com.obrilix.properlyv2.model.simpleviewmodels.JobRequestViewModelFactory;
import com.obrilix.properlyv2.model.subclasses.JobStepProblem;
import com.obrilix.properlyv2.owner.activity.feedback.FeedbackUIUserStatus;
import com.obrilix.properlyv2.owner.activity.feedback.VerificationFeedbackListener;
import com.obrilix.properlyv2.shared.work.index.ChecklistIndexAdapter;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Presenter for the verification pictures / reported problems screen, handling image clicks, comments and thumbs
 */
public class VerificationReportProblemPresenter implements VerificationReportProblemContract.Presenter, NestedPositionClickListener,
        VerificationFeedbackListener {
    /**
     * Upper bound for comment text: it sets the EditText length filter and is the denominator of
     * the remaining-characters counter.
     */
    final int                                                           MAX_COMMENT_LENGTH = 500;
    /**
     * Delay before a thumbs change is sent to the server; a newer tap on the same picture within
     * this window cancels the older send.
     */
    final int                                                           DEBOUNCE_MS            = 2000;

    /**
     * Null between dropView and the next takeView, so callbacks that touch the screen check it
     * first.
     */
    private VerificationReportProblemContract.View                      mView;
    /**
     * Built once in the first takeView and reused on later ones; the methods that call it directly
     * assume takeView has run.
     */
    private VerificationReportProblemAdapter                            mRecyclerAdapter;
    private ReportImageAdapter                                          reportImageAdapter;
    /**
     * Only gates error toasts in showError; other work goes on while the activity is not running.
     */
    private boolean                                                     mActivityRunning       = false;
    /**
     * Replaced by each live data emission; local feedback edits change its feedback map in place
     * before the adapter reloads.
     */
    private JobRequest                                                  mJobRequest;
    private Property                                                    mProperty;
    /**
     * Shared by the comment dialog and its text watcher: the dialog seeds it with the existing
     * text, each keystroke overwrites it, and the send button reads it.
     */
    private String                                                      mInputString           = null;
    //  holds the time when the thumbs was last set per picture, for debouncing effect
    private HashMap<String, Long>                                       mLastThumbs            = new HashMap<>();
    /**
     * Chooses the screen title and how onItemClick builds its image list.
     */
    private boolean                                                     isVerificationPictures;
    /**
     * -1 means no job position was given; onItemClick then uses position 0.
     */
    private int                                                         mJobPosition           = -1;
    /**
     * Created lazily in takeView because it needs the view as its fragment owner.
     */
    private JobRequestViewModel                                         mViewModel             = null;
    /**
     * Kept so updateJobRequest can detach the previous observation before starting a new one.
     */
    private LiveData<JobRequest>                                        mJobRequestLiveData    = null;
    private boolean                                                     retakeEnabled          = false;
    /**
     * Set only in cleaner verification mode and passed on to the adapter.
     */
    private FeedbackUIUserStatus                                        predefinedStatus       = null;

    /**
     * constructor for the VerificationReportProblemPresenter class
     *
     * @param view
     * @param pictures
     * @param retakeEnabled
     * @param jobRequest
     * @param jobPosition
     */
    public VerificationReportProblemPresenter(@NonNull VerificationReportProblemContract.View view,
            boolean pictures, boolean retakeEnabled, @NonNull Property property, @NonNull JobRequest jobRequest, int jobPosition, String reportProblemMode) {
        // The view gets this presenter right away, before takeView runs.
        mView = Preconditions.checkNotNull(view, "VerficationReportProblemView cannot be null");
        view.setPresenter(this);
        isVerificationPictures = pictures;
        mProperty = property;
        mJobRequest = jobRequest;
        mJobPosition = jobPosition;
        this.retakeEnabled = retakeEnabled;
        // The isEmpty check guards the equals call against a null mode; any other mode leaves
        // predefinedStatus null.
        if (!TextUtils.isEmpty(reportProblemMode) && reportProblemMode.equals(ChecklistIndexAdapter.Companion.getMODE_VERIFICATION_CLEANER())) {
            predefinedStatus = FeedbackUIUserStatus.STATUS_CLEANER;
        }
    }

    /**
     * Lifecycle method called when the fragment becomes visible
     *
     * @param view
     */
    @Override
    public void takeView(VerificationReportProblemContract.View view) {
        mView = view;
        if (mView != null) {
            // The adapter survives dropView, so coming back to the screen keeps its state instead
            // of building a new one.
            if (mRecyclerAdapter == null) {
                mRecyclerAdapter = new VerificationReportProblemAdapter(mView.getContext(),
                        R.layout.reportproblem_verification_cardview, this, this, mJobRequest, mProperty, isVerificationPictures, retakeEnabled, mJobPosition, predefinedStatus);
            }
            if (mViewModel == null) {
                // The cast assumes the view is a Fragment; the provider returns the same view
                // model for that fragment while it lives.
                mViewModel = new ViewModelProvider((Fragment) mView, new JobRequestViewModelFactory(
                        RequestsDataHandler.Companion.getInstance()
                )).get(JobRequestViewModel.class);
            }
            // Verification mode shows the verification pictures title, otherwise the reported
            // problems title.
            int titleResId = this.isVerificationPictures ? R.string.h_activity_requestdetail_verification_pictures
                    : R.string.reported_problems;
            mView.setSupportActionBarTitle(titleResId);
            mView.setRefreshListener(swipeRefreshListener);
            mView.setAdapter(mRecyclerAdapter);
            //  make sure we refresh feedback
            refreshFeedbackData();
            //  now update to see if there something new
            updateJobRequest(false);
        }
    }

    /**
     * Lifecycle method called when the fragment becomes invisible. Close everything that needs to be closed
     */
    @Override public void dropView() {
        mView = null;
    }

    /**
     * Method to signal that the parent activity has created/resumed/paused/destroyed
     *
     * @param running
     */
    @Override public void parentActivityRunningStateChanged(boolean running) {
        mActivityRunning = running;
    }


    /**
     * Method to show the error message while the activity is running
     *
     * @param parseException
     */
    private void showError(Exception parseException) {
        if (mActivityRunning) {
            ErrorMessageHandler.toastErrorMessage(parseException.getMessage(), "verificationFeedback");
        }
    }

    /**
     * Method that updates the JobRequest
     *
     * @param forceRefresh
     */
    @Override
    public void updateJobRequest(boolean forceRefresh) {
        // Without this, each refresh would add another observer and one emission would reload the
        // adapter several times.
        if (mJobRequestLiveData != null) {
            mJobRequestLiveData.removeObservers((Fragment) mView);
        }
        // Needs mViewModel, so takeView must have run before the first call.
        mJobRequestLiveData = mViewModel.getJobRequest(mJobRequest.getObjectId());
        mJobRequestLiveData.observe((Fragment) mView, it -> {
            // Only a swipe refresh needs the spinner stopped; this runs on every emission of this
            // observation.
            if (forceRefresh) {
                dismissSwipeContainer();
            }
            // A null emission keeps the current job request and does not reload.
            if (it != null) {
                mJobRequest = it;
                //  force reload
                refreshAdapter(true);
            }
        });
        // Starts a reload of the requests; a new value then reaches the observer above.
        mViewModel.loadRequests();
        // Feedback is fetched separately from the job request, so a refresh asks for both.
        refreshFeedbackData();
    }

    /**
     * Method that fetches the latest verification photo feedback and pins the job request
     */
    private void refreshFeedbackData() {
        // Read before the call so the request uses the current job's id.
        String jobRequestParseObjectId = mJobRequest.getParseObjectId();
        CloudFunctionHandler.getAllVerificationPhotosFeedback((data, error) -> {
            // On error nothing changes and no message is shown; on success the whole feedback map
            // is rebuilt from the server list.
            if (error == null) {
                mJobRequest.setVerificationFeedback(VerificationFeedback.assembleVerificationFeedbackMap(mJobRequest,
                        data));
                mJobRequest.pin();
                refreshAdapter(true);
            }
        }, jobRequestParseObjectId);
    }

    /**
     * Method that calls out to refresh the adapter and the individual views
     */
    private void refreshAdapter(boolean reloadData) {
        // Null before the first takeView, when there is no adapter to reload.
        if (mRecyclerAdapter != null) {
            mRecyclerAdapter.updateJobRequest(mJobRequest, reloadData);
        }
    }

    /**
     * SwipeRefreshLayout.OnRefreshListener mListener
     */
    private SwipeRefreshLayout.OnRefreshListener swipeRefreshListener = () -> updateJobRequest(true);

    /**
     * Method called by the SwipeRefreshLayout to stop spinning
     */
    private void dismissSwipeContainer() {
        // Skipped when the view has already been dropped.
        if (mView != null) {
            mView.dismissSwipeContainer();
        }
    }

    /**
     * NestedPositionClickListener called when an image is clicked --> show image
     *
     * @param view
     * @param groupPosition
     * @param childPosition
     */
    @Override
    public void onItemClick(View view, int groupPosition, int childPosition) {
        // Builds the full image list for the slider and the index to open at, then opens the
        // slider.
        if (mView != null) {
            ArrayList<String> imageUrls = new ArrayList<>();
            int desiredPosition = 0;
            if (isVerificationPictures) {
                // In verification mode each group is one picture, so the group index is the slider
                // index.
                desiredPosition = groupPosition;
                int jobPosition = mJobPosition != -1 ? mJobPosition : 0;
                ArrayList<Map<String, String>> objects = mJobRequest.getJobProgress().getUniqueVerificationImageUrls(jobPosition);
                for (Map<String, String> object : objects) {
                    // The helper decides from the scheduled start time whether the pictures are
                    // read from the archive host or the regular image host.
                    if (ProperlyHelper.isArchivalImageFetchNeededForVerificationPicture(mJobRequest.getScheduledStartTime())) {
                        imageUrls.add("https://archive-cdn.example/" + object.get(ConstantsKt.getPICTURE_URL_KEY()) + ".jpg");
                    } else {
                        imageUrls.add("https://res.cloudinary.com/YOUR_CLOUD_NAME/image/upload/app/" + object.get(ConstantsKt.getPICTURE_URL_KEY()) + ".jpg");
                    }
                }
            } else {
                // Problem pictures are flattened in problem order, so the slider index is the
                // count of pictures in earlier problems plus the child index.
                ArrayList<JobStepProblem> requestProblems = JobProgressHelperKt.getRequestProblems(mJobRequest);
                // Example: problems with 2, 0 and 3 pictures and a tap on group 2, child 1:
                // desired grows to 2 from problem 0, problem 1 adds nothing, problem 2 is not
                // before the group, so the index is 2 + 1 = 3, the second picture of the third
                // problem.
                for (int j = 0, desired = 0; j < requestProblems.size(); j++) {
                    JobStepProblem jobStepProblem = requestProblems.get(j);
                    if (jobStepProblem.getPictureUrls() != null && jobStepProblem.getPictureUrls().size() > 0) {
                        for(String url: jobStepProblem.getPictureUrls()) {
                            imageUrls.add("https://res.cloudinary.com/YOUR_CLOUD_NAME/image/upload/app/" + url + ".jpg");
                            if (j < groupPosition) {
                                desired++;
                            }
                        }
                    }
                    desiredPosition = desired;
                }
                desiredPosition += childPosition;
            }
            // With no URLs the slider is not opened.
            if (imageUrls.size() > 0) {
                FullScreenImageSlider.showFullScreenImageSlider(mView.getContext(),
                        imageUrls, desiredPosition);

            }
        }
    }

    /**
     * Method that starts the specified activity
     *
     * @param intent
     */
    @Override public void retakeVerificationClick(@Nullable Intent intent) {
        if (mView != null) {
            // A null intent does nothing.
            if (intent != null) {
                mView.startActivity(intent);
            }
        }
    }

    /**
     * Method call out to VerificationFeedback to remove the comment
     *
     * @param feedbackId
     * @param clientId
     * @param version
     * @param disabled
     */
    @Override
    public void deleteComment(@Nullable String feedbackId, @Nullable String clientId, int version, @NonNull String pictureUrl, boolean disabled) {
        // A disabled call or a dropped view does nothing.
        if (!disabled && mView != null) {
            // True when the entry only has a client-generated id and no server id; server errors
            // are then not shown.
            final boolean assumeClientCall = feedbackId == null && clientId != null;
            AlertDialog.Builder builder = new AlertDialog.Builder(mView.getContext());
            builder.setMessage(R.string.h_comment_delete_warning);

            builder.setPositiveButton(App.getCurrentContext().getResources().getString(R.string.delete),
                    (dialog, which) -> {

                        // Clears the comment locally and redraws at once, before the server
                        // confirms.
                        VerificationFeedback.updateFeedbackLocal(mJobRequest, pictureUrl, feedbackId, clientId, "comment",
                                false, null, version, mJobRequest.getPropertyData().getTimeZone().getID());
                        mRecyclerAdapter.updateJobRequest(mJobRequest, true);

                        CloudFunctionHandler.removeVerificationPhotosComment((data, e) -> {
                            // On success, or on an error for a client-only entry, the whole
                            // feedback entry for this picture is removed locally.
                            if (e != null && !assumeClientCall) {
                                showError(e);
                            } else {
                                completelyRemoveFeedbackLocally(mJobRequest.getVerificationFeedback(), pictureUrl, feedbackId, clientId, false);
                            }
                        }, mJobRequest.getParseObjectId(), pictureUrl, feedbackId, version, clientId);
                    });
            builder.setNegativeButton(App.getCurrentContext().getResources().getString(R.string.cancel),
                    (dialog, which) -> {
                    });
            // Cancel only closes the dialog; nothing was changed before the delete button.
            AlertDialog dialog = builder.create();
            dialog.show();

        }
    }

    /**
     * Method that calls the CloudFunction to set a "thumbs-up"
     *
     * @param feedbackId
     * @param clientId
     * @param version
     * @param set
     * @param disabled
     */
    @Override
    public void thumbsUp(@NonNull String pictureUrl, @Nullable final String feedbackId, @Nullable final String clientId, final int version,
            final boolean set, final boolean disabled) {
        // Disabled taps change nothing, locally or on the server.
        if (disabled) {
            return;
        }
        // A first tap on a picture without any id gets a generated client id, so the local entry
        // and the later server call share one key.
        String newClientId = clientId == null ? VerificationFeedback.generateClientId(pictureUrl) : clientId;
        // The local change and redraw happen at once; only the server call waits for the debounce.
        VerificationFeedback.updateFeedbackLocal(mJobRequest, pictureUrl, feedbackId,
                newClientId, "thumbs", set, "up", version, null);
        //  timestamp is offset by 500ms; it is also the debounce key for this picture
        long curTime = new Date().getTime() + 500;

        mRecyclerAdapter.updateJobRequest(mJobRequest, true);

        // The posted runnable carries this tap's values and time; when it runs, setThumbs compares
        // that time with the latest one stored for the picture.
        new Handler(Looper.getMainLooper()).postDelayed(
                new TimeRunnable(feedbackId, clientId, newClientId, pictureUrl, curTime, version, set) {
                    @Override
                    public void run() {
                        // Refreshes feedback id and version from the local cache, which a server
                        // reply may have updated during the delay.
                        updateValues(mJobRequest);
                        setThumbs(getPictureUrl(), getFeedbackId(), getClientId(), getNewClientId(), getVersion(), getSet(), disabled, true,
                                getCurrentTime());
                    }
                }, DEBOUNCE_MS);
        // Stored after posting, well before the delay ends, so the runnable compares against this
        // tap or a newer one.
        mLastThumbs.put(pictureUrl, curTime);
    }

    /**
     * Method that calls the CloudFunction to set a "thumbs-down"
     *
     * @param feedbackId
     * @param clientId
     * @param version
     * @param set
     * @param disabled
     */
    @Override
    public void thumbsDown(@NonNull String pictureUrl, @Nullable final String feedbackId, @Nullable final String clientId, final int version,
            final boolean set, final boolean disabled) {
        if (disabled) {
            return;
        }
        // Unlike thumbsUp this key has no offset; it still serves as the debounce key for this
        // picture.
        long curTime = new Date().getTime();
        String newClientId = clientId == null ? VerificationFeedback.generateClientId(pictureUrl) : clientId;
        VerificationFeedback.updateFeedbackLocal(mJobRequest, pictureUrl, feedbackId,
                newClientId, "thumbs", set, "down", version, null);
        mRecyclerAdapter.updateJobRequest(mJobRequest, true);

        // Same delayed send as thumbsUp, with thumbsUp false passed to setThumbs.
        new Handler(Looper.getMainLooper()).postDelayed(new TimeRunnable(feedbackId, clientId, newClientId, pictureUrl,
                curTime, version, set) {
            @Override
            public void run() {
                updateValues(mJobRequest);
                setThumbs(getPictureUrl(), getFeedbackId(), getClientId(), getNewClientId(), getVersion(), getSet(), disabled, false,
                        getCurrentTime());
            }
        }, DEBOUNCE_MS);
        mLastThumbs.put(pictureUrl, curTime);
    }

    private void setThumbs(@NonNull String pictureUrl, @Nullable final String feedbackId, @Nullable String clientId,
            @NonNull String newClientId, int version, boolean set, final boolean disabled, boolean thumbsUp, long
            checkTime) {
        // Example: taps at times 1000 and 1800 store 1800 last, so the first runnable, running at
        // 3000 with 1000, sends nothing and only the second one sends; -1 skips this check.
        if (!disabled && mView != null && (checkTime == -1 || checkTime == (mLastThumbs.get(pictureUrl)))) {
            // True when the entry only has a client id; for edit and remove, server errors are
            // then not shown.
            boolean assumeClientCall = feedbackId == null && clientId != null;

            // clientId here is the caller's original value, so an entry with no ids at all is
            // created on the server under newClientId.
            if (feedbackId == null && clientId == null) {
                CloudFunctionHandler.setVerificationPhotosThumbs((data,  error) -> {
                    if (error != null) {
                        showError(error);
                    }
                    if (data != null && data.size() > 0) {
                        updateData(data);
                    }
                }, mJobRequest.getParseObjectId(), pictureUrl, thumbsUp, newClientId);
            } else if (set) {
                // An existing entry with set true changes its thumbs direction on the server.
                CloudFunctionHandler.editVerificationPhotosThumbs((data, error) -> {
                    if (error != null && !assumeClientCall) {
                        showError(error);
                    }
                    if (data != null && data.size() > 0) {
                        updateData(data);
                    }
                }, mJobRequest.getParseObjectId(), pictureUrl, thumbsUp, feedbackId, version, clientId);
            } else {
                // set false removes the thumbs from the server entry.
                CloudFunctionHandler.removeVerificationPhotosThumbs((data, error) -> {
                    if (error != null) {
                        if (!assumeClientCall) {
                            showError(error);
                        }
                    }
                    if (data != null && data.size() > 0) {
                        // The server sends back the removed entry, and its own url and ids decide
                        // what is removed locally.
                        VerificationFeedback feedback = new VerificationFeedback((HashMap) data.get(0));
                        completelyRemoveFeedbackLocally(mJobRequest.getVerificationFeedback(), feedback.getPictureUrl(), feedback.getObjectId(), feedback.getClientId(), false);
                    }
                }, mJobRequest.getParseObjectId(), pictureUrl, feedbackId, version, clientId);
            }
        }
    }


    /**
     * Method to edit/add comment
     *
     * @param message
     * @param pictureUrl
     * @param feedbackId
     * @param version
     * @param disable
     */
    @Override
    public void editAddComment(String message, @NonNull String pictureUrl, @Nullable final String feedbackId, @Nullable String clientId, final int
            version, boolean disable) {
        // A disabled call or a dropped view opens no dialog.
        if (!disable && mView != null) {
            // Only editing a non-empty existing comment needs the network here; a new comment
            // opens the dialog offline.
            if (!CheckNetwork.checkInternet(mView.getContext()) && !TextUtils.isEmpty(message)) {
                Toast.makeText(mView.getContext(), mView.getContext().getResources().getString(R.string.no_internet_connection), Toast
                        .LENGTH_LONG).show();
                return;
            }
            final boolean assumeClientCall = feedbackId == null && clientId != null;
            // An entry with a server id needs no client id, so this is null then; otherwise the
            // caller's client id or a newly generated one.
            final String newClientId = feedbackId == null ? (clientId == null ? VerificationFeedback.generateClientId(pictureUrl) : clientId) : null;
            // Seeding the shared field lets an existing comment enable the send button before any
            // typing.
            mInputString = message;
            View alertDialogView = mView.inflateLayout(R.layout.alertdialog_edittext_limit);
            if (alertDialogView != null) {
                EditText edtText = alertDialogView.findViewById(R.id.edtText);
                final TextView txtEdtTextCounter = alertDialogView.findViewById(R.id.txtEdtTextCounter);
                //  move the cursor to the end of the text once the view has processed it
                edtText.post(() -> edtText.setSelection(edtText.getText().length()));
                // The filter stops typing past MAX_COMMENT_LENGTH characters.
                InputFilter[] FilterArray = new InputFilter[1];
                FilterArray[0] = new InputFilter.LengthFilter(MAX_COMMENT_LENGTH);
                edtText.setFilters(FilterArray);

                // A new comment starts empty, and the counter keeps its layout text until the
                // first keystroke.
                if (!TextUtils.isEmpty(mInputString)) {
                    edtText.setText(message);
                    setCommentCharCounter(mInputString, txtEdtTextCounter);
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(mView.getContext());
                builder.setTitle(R.string.comment);
                builder.setView(alertDialogView);
                // The button reads edit for an entry with a server id, send otherwise.
                int positiveText = feedbackId != null ? R.string.edit : R.string.send;
                builder.setPositiveButton(App.getCurrentContext().getResources().getString(positiveText), (dialog, which) -> {
                    // Reads the shared field, which holds the last text the watcher saw.
                    if (mInputString != null && mInputString.length() > 0) {
                        // With no ids the comment is added as new under newClientId; any other
                        // case edits the existing entry.
                        if (feedbackId == null && clientId == null) {
                            CloudFunctionHandler.addVerificationPhotosComment((data, error) -> {
                                if (error != null) {
                                    showError(error);
                                }
                                if (data != null && data.size() > 0) {
                                    updateData(data);
                                }
                            }, mJobRequest.getParseObjectId(), pictureUrl, mInputString, newClientId);

                        } else {
                            CloudFunctionHandler.editVerificationPhotosComment((data, error) -> {
                                if (error != null) {
                                    if (!assumeClientCall) {
                                        showError(error);
                                    }
                                }
                                if (data != null && data.size() > 0) {
                                    updateData(data);
                                }
                            }, mJobRequest.getParseObjectId(), pictureUrl, mInputString, feedbackId, version, clientId);
                        }
                        // The local copy and the list change right away, before the cloud reply
                        // arrives.
                        VerificationFeedback.updateFeedbackLocal(mJobRequest, pictureUrl, feedbackId,
                                newClientId, "comment", true, mInputString, version, mJobRequest.getPropertyData().getTimeZone().getID());
                        mRecyclerAdapter.updateJobRequest(mJobRequest, true);
                    }
                });
                builder.setNegativeButton(App.getCurrentContext().getResources().getString(R.string.cancel),
                        (dialog, which) -> {
                        });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                // Dialog buttons exist only after show, so the button state is set here and again
                // on each text change.
                checkCommentInputStringStatus(alertDialog);
                // Added after show so the watcher and the button check both run against the shown
                // dialog.
                edtText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence ch, int start, int before, int count) {
                        // Keeps the shared field in step with the box so the send handler reads
                        // the latest text.
                        mInputString = ch.toString();
                        setCommentCharCounter(mInputString, txtEdtTextCounter);
                        checkCommentInputStringStatus(alertDialog);
                    }
                    @Override public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                    }
                    @Override public void afterTextChanged(Editable arg0) {
                    }
                });
            }
        }
    }

    /**
     * Method that calls the CloudFunction to mark a comment as viewed
     *
     * @param feedbackId
     * @param clientId
     * @param version
     */
    @Override
    public void commentViewed(@NonNull String pictureUrl, @Nullable final String feedbackId, @Nullable String clientId, final int version) {
        // Errors from this call are not shown to cleaner users.
        boolean assumeClientCall = UserRepository.Companion.getInstance().getUser().isCleaner();
        CloudFunctionHandler.setVerificationPhotosViewed((data, error) -> {
            if (error != null) {
                if (!assumeClientCall) {
                    showError(error);
                }
            }
            if (data != null && data.size() > 0) {
                updateData(data);
            }
        }, mJobRequest.getParseObjectId(), pictureUrl, feedbackId, version, clientId);
    }

    /**
     * Concrete Runnable that keep values required to compare with most recent thumbs update
     */
    private class TimeRunnable implements Runnable {
        /**
         * currentTime is the debounce key; -1 would make setThumbs skip the time check.
         */
        private long   currentTime  = -1;
        private int    version      = 1;
        private boolean set = false;
        private String pictureUrl;
        private String feedbackId;
        private String clientId;
        private String newClientId;

        /**
         * Values are taken when the tap happens; updateValues may later replace version and
         * feedbackId.
         */
        public TimeRunnable(String feedbackId, String clientId, String newClientId, String pictureUrl, long curTime, int version, boolean set) {
            currentTime = curTime;
            this.version = version;
            this.set = set;
            this.pictureUrl = pictureUrl;
            this.feedbackId = feedbackId;
            this.clientId = clientId;
            this.newClientId = newClientId;

        }

        public long getCurrentTime() {
            return this.currentTime;
        }

        public int getVersion() {
            return this.version;
        }

        public boolean getSet() {
            return this.set;
        }

        public String getPictureUrl() {
            return this.pictureUrl;
        }

        public String getClientId() {
            return this.clientId;
        }

        public String getFeedbackId() {
            return this.feedbackId;
        }

        public String getNewClientId() {
            return this.newClientId;
        }

        public void updateValues(JobRequest jobRequest) {
            // Searches the local feedback by picture, feedback id and the client id used for the
            // local change.
            VerificationFeedback vFeedback = VerificationFeedback.searchByUrlID(
                    jobRequest, this.pictureUrl, this.feedbackId, this.newClientId);
            // If no local entry is found, the values from the tap are kept.
            if (vFeedback != null) {
                this.version = vFeedback.getVersion();
                this.feedbackId = vFeedback.getObjectId();
            }
        }

        /**
         * Does nothing; each posted instance overrides it with the actual send.
         */
        @Override public void run() {
        }
    }


    /**
     * Clear feedback from the local cache and refresh the adapter
     *
     * @param feedback
     * @param pictureUrl
     * @param feedbackId
     * @param clientId
     */
    private void completelyRemoveFeedbackLocally(HashMap<String, ArrayList<VerificationFeedback>> feedback,
            String pictureUrl, String feedbackId, String clientId, boolean addBanner) {
        // Removes the entry by picture and ids from the job request's feedback map.
        VerificationFeedback.removeVerificationFeedback(mJobRequest, pictureUrl, feedbackId, clientId);
        // With addBanner the adapter also marks the picture URL for a delete banner.
        if (addBanner && mRecyclerAdapter != null) {
            mRecyclerAdapter.addDeleteBannerUrl(pictureUrl);
        }
        refreshAdapter(true);
    }

    /**
     * Comment length checker
     *
     * @param alertDialog
     */
    private void checkCommentInputStringStatus(AlertDialog alertDialog) {
        // A null, empty or whitespace-only comment keeps the send button disabled.
        if (mInputString != null && !(TextUtils.isEmpty(mInputString.trim()))) {
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
        } else {
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        }
    }

    /**
     * Calculates the current char count
     *
     * @param mInputString
     * @param txtEdtTextCounter
     */
    private void setCommentCharCounter(String mInputString, TextView txtEdtTextCounter) {
        if (mInputString != null) {
            // Example: 120 typed characters give 500 - 120 = 380, shown as "380/500".
            int remainingChars = MAX_COMMENT_LENGTH - mInputString.length();
            String remainingcharstring = String.valueOf(remainingChars + "/" + MAX_COMMENT_LENGTH);
            txtEdtTextCounter.setText(remainingcharstring);
        }
    }

    /**
     * merge the received feedback into the job request and refresh the adapter
     *
     * @param data
     */
    private void updateData(ArrayList data) {
        // Merges the returned feedback list into the job request, then reloads the adapter so the
        // list shows it.
        VerificationFeedback.updateVerificationFeedback(data, mJobRequest);
        refreshAdapter(true);
    }


}
