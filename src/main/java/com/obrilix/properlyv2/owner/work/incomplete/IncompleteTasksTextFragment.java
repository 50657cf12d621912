/*
 * Shows one step of one checklist of a job request, read-only. newInstance packs the step index,
 * request id, checklist position and name into arguments, and onCreate unpacks the indexes and the
 * name. onCreateView binds the views, and onViewCreated observes the request through
 * JobRequestViewModel. Every emitted request goes through updateViews, which fills the title, the
 * step and checklist counters and the task list. On a null request it instead reloads the event
 * list, logs and finishes the host activity.
 */
package com.obrilix.properlyv2.owner.work.incomplete;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.misc.CrashlyticsHandler;
import com.obrilix.properlyv2.cleaner.work.landscape.TextFragmentListAdapter;
import com.obrilix.properlyv2.model.JobRequest;
import com.obrilix.properlyv2.model.datalayer.DataHandler;
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler;
import com.obrilix.properlyv2.model.simpleviewmodels.JobRequestViewModel;
import com.obrilix.properlyv2.model.simpleviewmodels.JobRequestViewModelFactory;
import com.obrilix.properlyv2.model.subclasses.JobStep;

/**
 * One text-only step of one checklist: the step title, "n of n" counters for step and checklist,
 * and the step's tasks with their done state, read-only.
 */
public class IncompleteTasksTextFragment extends Fragment {

    private JobRequest mRequest;
    private JobRequestViewModel mViewModel = null;
    private int mNumber;
    private TextView mStepTitleTextView, txtStepNumber, mTxtChecklistNumber;
    private RecyclerView mListRecycler;
    private String checklistName;
    private int mJobPosition;

    /**
     * jobProgressId is stored under "requestId" and jobPosition under "currentChecklist"; number
     * is the zero-based step index within that checklist.
     */
    public static IncompleteTasksTextFragment newInstance(int number, String jobProgressId, int jobPosition, String checklistName) {
        IncompleteTasksTextFragment fragment = new IncompleteTasksTextFragment();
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
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cleaner_text_only_step, container, false);
        mStepTitleTextView = rootView.findViewById(R.id.steptitle_label);
        txtStepNumber = rootView.findViewById(R.id.step_number);
        mTxtChecklistNumber = rootView.findViewById(R.id.engage_title);
        mListRecycler = rootView.findViewById(R.id.fragment_cleaner_text_only_step_recyclerview);
        mListRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        JobRequestViewModelFactory jobRequestViewModelFactory = new JobRequestViewModelFactory(RequestsDataHandler.Companion.getInstance());
        // The view model is scoped to this fragment, so it and its request data outlive a
        // configuration change.
        mViewModel = new ViewModelProvider(this, jobRequestViewModelFactory).get(JobRequestViewModel.class);
        // Observing with the view lifecycle owner drops the observer when the view is destroyed;
        // each new value replaces mRequest and redraws everything.
        mViewModel.getJobRequest(getArguments().getString("requestId")).observe(getViewLifecycleOwner(), jobRequest -> {
            mRequest = jobRequest;
            updateViews();
        });
    }

    private void updateViews() {
        if (mRequest != null) {
            // Takes the steps of the checklist at mJobPosition, and mNumber picks one of them.
            JobStep step = mRequest.getJobStepsForPosition(mJobPosition).get(mNumber);
            mStepTitleTextView.setText(step.getTitle());
            // The step counter is one-based: mNumber 0 in a checklist of 5 steps fills n_of_n with
            // "1" and "5".
            txtStepNumber.setText(String.format(getString(R.string.n_of_n), String.valueOf(mNumber + 1), String.valueOf(mRequest.getJobStepsForPosition(mJobPosition).size())));

            // The checklist counter uses the request's job count: position 1 of 3 jobs gives "2"
            // and "3", followed by " - " and the name when one is set.
            String text = String.format(getString(R.string.n_of_n), String.valueOf(mJobPosition + 1), String.valueOf(mRequest.getJobs().size()));
            text += checklistName != null && checklistName.length() > 0 ? " - " + checklistName : "";
            mTxtChecklistNumber.setText(text);

            // No listener: the owner sees which tasks are done but cannot change them.
            mListRecycler.setAdapter(new TextFragmentListAdapter(getContext(), step.getTasks(), null, false, mRequest));
        } else {
            // Same recovery as the picture step: reload, log and close the host.
            DataHandler.getInstance().loadEventList();
            CrashlyticsHandler.logPossibleRecreationNullPointer(getClass().getName(), -1, "progress");
            // The fragment may already be detached, in which case there is no host to finish.
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }
}
