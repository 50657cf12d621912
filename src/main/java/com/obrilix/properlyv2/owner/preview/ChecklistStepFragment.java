/*
 * Preview page for a picture step: the step photo is scaled into a 16:9 box and pins for the
 * step's located tasks are placed over it. Pins cannot be dragged. A tap opens the task's note
 * screen only when the task has a note or picture, a long press opens it whenever its debounce
 * check passes, and both go through one debounced launcher. The base class supplies the step, the
 * tasks and the header, and it calls setViews from onResume.
 */
package com.obrilix.properlyv2.owner.preview;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper;
import com.obrilix.properlyv2.classes.misc.BlurredBackgroundBuilder;
import com.obrilix.properlyv2.model.data.JobData;
import com.obrilix.properlyv2.model.datalayer.DataHandler;
import com.obrilix.properlyv2.model.subclasses.JobTask;
import com.obrilix.properlyv2.pinprocessor.MovablePin;
import com.obrilix.properlyv2.shared.pinnote.PinNoteActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ChecklistStepFragment extends AbstractPreviewFragment {

    private ImageView background;
    /**
     * Request code passed to startActivityForResult when the note screen opens.
     */
    public final int TASK_NOTE_RETURN_CODE = 55;
    private RelativeLayout mRlPinOverlay, mVerificationOverlay;
    private ArrayList<MovablePin> mPins;
    private boolean firstStepWithPin = false;
    private View mostCenteredPin;
    private int mostCenteredPinOffset;
    private long mLastClickTime = 0;


    public ChecklistStepFragment() {
    }

    public static ChecklistStepFragment newInstance(int number, ArrayList<JobData> jobDataList, int currentChecklist, String checklistName, boolean isPreview) {
        ChecklistStepFragment fragment = new ChecklistStepFragment();
        fragment.setArguments(newBundle(number, jobDataList, currentChecklist, checklistName, isPreview));
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must be assigned before the base onCreateView runs, because that method inflates this
        // layout.
        mLayoutResourceId = R.layout.cleaneractivity_fullscreen_skin;
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        background = rootView.findViewById(R.id.imageView);
        mRlPinOverlay = rootView.findViewById(R.id.rl_pinoverlay);
        mVerificationOverlay = rootView.findViewById(R.id.verificationOverlay);
        //prevent clicking through the overlay
        mVerificationOverlay.setOnClickListener(v -> {
        });

        //verification button is not clickable in the preview
        Button verificationButton = rootView.findViewById(R.id.verificationButton);
        verificationButton.setClickable(false);

        return rootView;
    }

    @Override
    void setViews() {
        super.setViews();
        int scaledWidth, scaledHeight;
        // Fits a 16:9 box inside the screen. A 2400x1080 screen (ratio about 2.22) is wider than
        // 16:9, so the height stays 1080 and the width becomes 1920. A 1080x1920 screen keeps its
        // width of 1080 and gets a height of 607.
        if (((double) ProperlyHelper.getCurrentWidth() / ProperlyHelper.getCurrentHeight()) > 16.0 / 9.0) {
            scaledHeight = ProperlyHelper.getCurrentHeight();
            scaledWidth = (int) (scaledHeight * (16.0 / 9.0));
        } else {
            scaledWidth = ProperlyHelper.getCurrentWidth();
            scaledHeight = (int) (scaledWidth * (9.0 / 16.0));
        }

        background.getLayoutParams().height = scaledHeight;
        background.getLayoutParams().width = scaledWidth;
        background.requestLayout();


        // The callback loads the "large" file with Picasso only when the fetch succeeded and the
        // fragment still has an activity.
        ProperlyHelper.getPictureFile(getActivity(), mStep.getPictureUrl(), "large", (result, path) -> {
            if (result && getActivity() != null) {
                Picasso.with(getActivity()).load(path).fit().centerCrop().into(background);
            }
        }, false);

        addTasks();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void addTasks() {
        // The pin list is rebuilt on every setViews call, and tasks without a valid location get
        // no pin.
        mPins = new ArrayList<>();
        for (JobTask task : mTasks) {
            if (task.hasValidLocation()) {
                // A task with no icon is given "custom" on the task object itself before its pin
                // is built.
                if (TextUtils.isEmpty(task.getIcon())) {
                    task.setIcon("custom");
                }
                MovablePin pin = new MovablePin(this, task, mRlPinOverlay);
                pin.setImageViewDimensions(background);
                pin.noDrag();
                pin.init();
                pin.overridePinClickListener(v -> {
                    JobTask task1 = pin.getTask();
                    // A plain tap does nothing for a task that has nothing to show.
                    if (hasAttachment(task1))
                        showPinNote(task1);
                });
                pin.overridePinLongClickListener(v -> {
                    showPinNote(pin.getTask());
                    return true;
                });
                // Compares this pin with the tracked most-centered pin and replaces it if this one
                // is nearer the middle.
                calcMostCenteredPin(pin);
                mPins.add(pin);
            }
        }
    }

    /**
     * True when the note has non-blank text, or when the first picture URL is non-null and
     * non-blank. Only the first URL counts: a note of spaces with URLs [null, "a"] gives false.
     */
    public boolean hasAttachment(JobTask task) {
        return (task.getNote() != null && task.getNote().trim().length() > 0)
                || ((task.getPictureUrls() != null) && (task.getPictureUrls().size() > 0) && task.getPictureUrls().get(0) != null && task.getPictureUrls().get(0).trim().length() > 0);
    }

    public void showPinNote(JobTask task) {
        // Ignores a request that comes within 500 ms of the last accepted one, such as a quick
        // double tap.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        // When isRsslibrarySupported is true, the root view is handed to BlurredBackgroundBuilder
        // before the note screen opens.
        if (DataHandler.getInstance().isRsslibrarySupported())
            BlurredBackgroundBuilder.getInstance().preSetBackground(getActivity().findViewById(android.R.id.content).getRootView());
        Intent i = new Intent(getActivity(), PinNoteActivity.class);
        i.putExtra("note", task.getNote());
        i.putExtra("icon", task.getIcon());
        i.putExtra("urls", task.getPictureUrls());
        // Opens the note screen in cleaner mode with the fragment's preview flag and the task's
        // done state and id.
        i.putExtra("isCleaner", true);
        i.putExtra("isPreview", isPreview);
        i.putExtra("isDone", task.isDone());
        i.putExtra("taskId", task.getObjectId());
        i.putExtra("background", true);
        startActivityForResult(i, TASK_NOTE_RETURN_CODE);
    }

    public void setFirstStepWithPin() {
        firstStepWithPin = true;
    }

    private void calcMostCenteredPin(View newPin) {
        // Keeps the pin whose X is nearest the horizontal middle of the background, and on a tie
        // the earlier pin stays. With a width of 1000, pins at X 300 and 560 give offsets 200 and
        // 60, so the second pin wins.
        if (mostCenteredPin == null) {
            mostCenteredPin = newPin;
            mostCenteredPinOffset = Math.abs((background.getWidth() / 2) - (int) newPin.getX());
        } else {
            int offsetNew = Math.abs((background.getWidth() / 2) - (int) newPin.getX());
            if (offsetNew < mostCenteredPinOffset) {
                mostCenteredPin = newPin;
                mostCenteredPinOffset = offsetNew;
            }
        }
    }
}
