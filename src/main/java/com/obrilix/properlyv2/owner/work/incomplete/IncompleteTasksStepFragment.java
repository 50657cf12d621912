/*
 * Shows one checklist step full screen: a 16:9 picture of the step, its title, "n of n" counters
 * for the step and the checklist, a verification icon, and a pin for each located task placed over
 * the picture. The pager adapter creates it through newInstance with the step index, request id,
 * checklist index and checklist name, and onCreate reads them back. onViewCreated starts observing
 * the request, and each emission is posted through a main-thread handler to updateViews, which
 * picks the step and calls setViews. setViews sizes the picture, starts loading it and calls
 * addDetails, which redraws the pins and the icon. A null request instead closes the host
 * activity.
 */
package com.obrilix.properlyv2.owner.work.incomplete;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper;
import com.obrilix.properlyv2.classes.misc.BlurredBackgroundBuilder;
import com.obrilix.properlyv2.classes.misc.CrashlyticsHandler;
import com.obrilix.properlyv2.model.JobRequest;
import com.obrilix.properlyv2.model.datalayer.DataHandler;
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler;
import com.obrilix.properlyv2.model.simpleviewmodels.JobRequestViewModel;
import com.obrilix.properlyv2.model.simpleviewmodels.JobRequestViewModelFactory;
import com.obrilix.properlyv2.model.subclasses.JobStep;
import com.obrilix.properlyv2.model.subclasses.JobTask;
import com.obrilix.properlyv2.pinprocessor.StaticPin;
import com.obrilix.properlyv2.shared.pinnote.PinNoteActivity;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Iterator;

public class IncompleteTasksStepFragment extends Fragment {

    private JobRequest mRequest;
    private JobRequestViewModel mViewModel = null;
    private JobStep mStep;
    /**
     * Tasks of the current step, replaced in updateViews and read by addTasks to place pins.
     */
    private ArrayList<JobTask> mJobTasks;
    /**
     * Zero-based step index within the checklist, shown to the user as mNumber + 1.
     */
    private int mNumber;
    private TextView mStepTitleTextView, txtStepNumber, mTxtChecklistNumber;
    private ImageView mBackground;
    private RelativeLayout mImgMissingVerify, mRlPinOverlay;
    private String mJobRequestId;
    private String checklistName;
    /**
     * Checklist index, stored under the "currentChecklist" argument and used to pick that
     * checklist's steps.
     */
    private int mJobPosition;

    /**
     * Main-thread handler used to defer view updates after each request emission.
     */
    private Handler handler;

    /**
     * Putting the values in arguments lets them survive when the framework recreates the fragment
     * with its no-argument constructor; jobPosition is stored under the "currentChecklist" key.
     */
    public static IncompleteTasksStepFragment newInstance(int number, String jobProgressId, int jobPosition, String checklistName) {
        IncompleteTasksStepFragment fragment = new IncompleteTasksStepFragment();
        Bundle args = new Bundle();
        args.putInt("number", number);
        args.putString("requestId", jobProgressId);
        args.putInt("currentChecklist", jobPosition);
        args.putString("checklistName", checklistName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNumber = getArguments().getInt("number");
        mJobPosition = getArguments().getInt("currentChecklist");
        checklistName = getArguments().getString("checklistName");
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a switch to landscape redraws, and only once onCreateView has found the views, so
        // that the picture is resized to the new screen width and height.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mBackground != null && mStepTitleTextView != null) {
                setViews();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.owneractivity_incompletetask_fullscreen_skin, container, false);
        mStepTitleTextView = (TextView) rootView.findViewById(R.id.txtStepText);
        mBackground = (ImageView) rootView.findViewById(R.id.imgBackground);
        mImgMissingVerify = (RelativeLayout) rootView.findViewById(R.id.imgVerificationCamera);
        mRlPinOverlay = (RelativeLayout) rootView.findViewById(R.id.rlPinOverlay);
        mTxtChecklistNumber = (TextView) rootView.findViewById(R.id.txtChecklistNumber);
        txtStepNumber = (TextView) rootView.findViewById(R.id.txtStepNumber);
        setListeners();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewModel();


    }

    private void initViewModel(){
        RequestsDataHandler dataHandler = RequestsDataHandler.Companion.getInstance();
        JobRequestViewModelFactory jobRequestViewModelFactory = new JobRequestViewModelFactory(dataHandler);
        mViewModel = new ViewModelProvider(this, jobRequestViewModelFactory).get(JobRequestViewModel.class);
        mJobRequestId = getArguments().getString("requestId");
        // Observing with the view lifecycle owner drops the observer when the view is destroyed,
        // so a recreated view does not collect a second observer.
        mViewModel.getJobRequest(mJobRequestId).observe(getViewLifecycleOwner(), jobRequest -> {
            mRequest = jobRequest;
            // Posting queues updateViews on the main looper, so it runs after the current message
            // instead of inside the LiveData dispatch.
            handler.post(this::updateViews);

        });
    }

    /**
     * Refreshes the step, its picture and its pins once the request is loaded
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mRequest != null) {
            // The observer may already have delivered the request before a pause, so resuming
            // redraws the step, the picture and the pins from it.
            updateViews();
        }
    }

    private void updateViews() {
        if (mRequest != null) {
            // Picks step mNumber from checklist mJobPosition; for example, mJobPosition 1 and
            // mNumber 2 give the third step of the second checklist.
            mStep = mRequest.getJobStepsForPosition(mJobPosition).get(mNumber);
            mJobTasks = mStep.getTasks();
            setViews();
        } else {
            // Without a request nothing can be drawn, so a reload is requested, the case is
            // logged, and the host activity is closed if the fragment is still attached.
            DataHandler.getInstance().loadEventList();
            CrashlyticsHandler.logPossibleRecreationNullPointer(getClass().getName(), -1, "progress");
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * Sets the views
     */
    private void setViews() {

        int height;
        int width;
        // 0.5625 equals 9/16, so the picture is kept at 16:9.
        double imageRatio = 0.5625;
        double screenRatio = (double) ProperlyHelper.getCurrentWidth() / (double) ProperlyHelper.getCurrentHeight();
        // Screens wider than 16:9 are fitted by height, all others by width. For example,
        // 2400x1080 gives a ratio of about 2.22, so the height is 1080 and the width 1920; a
        // portrait 1080x2400 gives 0.45, so the width is 1080 and the height 607 (1080 × 0.5625 =
        // 607.5, truncated).
        if (screenRatio > (16.0 / 9.0)) {
            height = ProperlyHelper.getCurrentHeight();
            width = (int) (height * (16.0 / 9.0));
        } else {
            width = ProperlyHelper.getCurrentWidth();
            height = (int) (width * imageRatio);
        }


        mBackground.getLayoutParams().height = height;
        mBackground.getLayoutParams().width = width;
        mBackground.requestLayout();

        // Clears the previous step's picture so it does not show while the new one loads.
        mBackground.setImageBitmap(null);

        // Fetches the "large" picture file, and only on success does Picasso load it, fitted and
        // center-cropped, into the background. Either outcome of that load calls addDetails again,
        // so the pins are placed once more against the loaded image.
        ProperlyHelper.getPictureFile(App.getCurrentContext(), mStep.getPictureUrl(), "large", (success, result) -> {
            if (success) {
                Picasso.with(App.getCurrentContext())
                        .load(result)
                        .fit()
                        .centerCrop()
                        .into(mBackground, new Callback() {
                            @Override
                            public void onSuccess() {
                                addDetails();
                            }

                            @Override
                            public void onError() {
                                addDetails();
                            }
                        });
            }
        }, false);

        // Draws the pins and the icon right away so they appear even if the picture fetch fails or
        // is slow; addTasks clears the overlay first, so the later redraw does not double them.
        addDetails();
        mStepTitleTextView.setText(mStep.getTitle());
        // Step counter; for example, mNumber 0 in a checklist of 5 steps fills the n_of_n string
        // with "1" and "5".
        txtStepNumber.setText(String.format(getString(R.string.n_of_n), String.valueOf(mNumber + 1), String.valueOf(mRequest.getJobStepsForPosition(mJobPosition).size())));

        String text = "";
        // Checklist counter, mJobPosition + 1 of the job count, followed by " - " and the name
        // only when the name is non-empty; for example, position 0 of 3 jobs fills n_of_n with "1"
        // and "3".
        text += String.format(getString(R.string.n_of_n), String.valueOf(mJobPosition + 1), String.valueOf(mRequest.getJobs().size()));
        text += checklistName != null && checklistName.length() > 0 ? " - " + checklistName : "";
        mTxtChecklistNumber.setText(text);

    }

    /**
     * Adds tasks to step and, if needed, sets the verification icon
     */
    private void addDetails() {
        addTasks();

        // The icon is shown while verification is outstanding and hidden otherwise.
        if (mStep.isVerificationNeeded() && !mStep.isVerificationDone()) {
                mImgMissingVerify.setVisibility(View.VISIBLE);
                mImgMissingVerify.bringToFront();
            } else {
                mImgMissingVerify.setVisibility(View.GONE);
            }
        }

    /**
     * If tasks on a jobRequestSubclassStep have pins, add them
     */
    private void addTasks() {
        // Removes earlier pins, since addDetails runs once per setViews and again after each
        // picture load.
        mRlPinOverlay.removeAllViews();
        JobTask task;
        for (Iterator<JobTask> it = mJobTasks.iterator(); it.hasNext(); ) {
            task = it.next();
            // Tasks without a valid location get no pin.
            if (task.hasValidLocation()) {
                // A null or empty icon is set to "custom" on the task itself, so that value also
                // reaches the pin note screen.
                if (TextUtils.isEmpty(task.getIcon())) task.setIcon("custom");
                StaticPin pin = new StaticPin(this, task, mRlPinOverlay);
                // The pin takes its measurements from the background image view.
                pin.setImageViewDimensions(mBackground);
                // Replaces the pin's long click with opening the pin note screen in owner mode
                // (isCleaner false), passing the task's note, icon, picture URLs, done state and
                // id.
                pin.overridePinLongClickListener(v -> {
                    JobTask task1 = pin.getTask();
                    Intent intent = new Intent(App.getCurrentContext(), PinNoteActivity.class);
                    intent.putExtra("note", task1.getNote());
                    intent.putExtra("icon", task1.getIcon());
                    intent.putExtra("urls", task1.getPictureUrls());
                    intent.putExtra("isCleaner", false);
                    intent.putExtra("isDone", task1.isDone());
                    intent.putExtra("taskId", task1.getObjectId());
                    intent.putExtra("background", true);
                    startActivity(intent);
                    // When supported, the current activity's root view is handed to the blur
                    // builder as the note screen's background; the cast requires
                    // App.getCurrentContext() to be an Activity.
                    if (DataHandler.getInstance().isRsslibrarySupported()) {
                        BlurredBackgroundBuilder.getInstance().preSetBackground(((Activity) App.getCurrentContext()).findViewById(android.R.id.content).getRootView());
                    }
                    // Returning true consumes the long click.
                    return true;
                });
                // init runs after the dimensions and the long-click listener have been set.
                pin.init();
            }
        }
    }

    private void setListeners() {
    }
}
