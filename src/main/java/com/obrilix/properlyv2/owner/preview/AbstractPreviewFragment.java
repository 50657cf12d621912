/*
 * Base for preview pages that each show one step of one checklist. A factory bundle carries the
 * step index, checklist index, full job data list, checklist name and preview flag. onCreate
 * unpacks that bundle and resolves the step and its tasks, onCreateView inflates whatever layout a
 * subclass chose, and onResume fills the shared header views. Subclasses must set
 * mLayoutResourceId before calling the base onCreateView, and they extend setViews to fill their
 * own content.
 */
package com.obrilix.properlyv2.owner.preview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.model.data.JobData;
import com.obrilix.properlyv2.model.subclasses.JobStep;
import com.obrilix.properlyv2.model.subclasses.JobTask;

import java.io.Serializable;
import java.util.ArrayList;

public class AbstractPreviewFragment extends Fragment implements Serializable {
    protected int mNumber;
    protected int mLayoutResourceId;
    protected JobStep mStep;
    protected TextView mStepTitleTextView;
    protected ArrayList<JobTask> mTasks;
    protected String mChecklistName;

    protected int mCurrentChecklist = 0;
    protected boolean isPreview;

    protected TextView mTxtStepNumber, mTxtChecklistNumber;
    protected ArrayList<JobData> mJobDataList;

    /**
     * The list goes under the key "jobIds" and the step index under "number"; onCreate reads the
     * same keys, so both methods must change together.
     */
    public static Bundle newBundle(int number, ArrayList<JobData> jobDataList, int currentChecklist, String checklistName, boolean isPreview) {
        Bundle args = new Bundle();
        args.putInt("number", number);
        args.putInt("currentChecklist", currentChecklist);
        args.putSerializable("jobIds", jobDataList);
        args.putString("checklistName", checklistName);
        args.putBoolean("isPreview", isPreview);
        return args;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        mNumber = args.getInt("number");
        isPreview = args.getBoolean("isPreview");
        mCurrentChecklist = args.getInt("currentChecklist");
        mJobDataList = (ArrayList<JobData>) args.getSerializable("jobIds");
        mChecklistName = args.getString("checklistName");
        // Looks up checklist mCurrentChecklist in the list, then step mNumber within it, so both
        // indexes must be in range for their lists.
        mStep = mJobDataList.get(mCurrentChecklist).getSteps().get(mNumber);
        mTasks = mStep.getTasks();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mLayoutResourceId is still zero unless the subclass assigned it before this call.
        View rootView = inflater.inflate(mLayoutResourceId, container, false);

        mStepTitleTextView = rootView.findViewById(R.id.steptitle_label);
        mTxtStepNumber = rootView.findViewById(R.id.step_number);
        mTxtChecklistNumber = rootView.findViewById(R.id.engage_title);

        return rootView;
    }


    void setViews() {
        mStepTitleTextView.setText(mStep.getTitle());

        // The step counter is one-based: with mNumber 0 and five steps in the checklist, the
        // format receives "1" and "5".
        String step = String.format(getString(R.string.n_of_n), String.valueOf(mNumber + 1), String.valueOf(mJobDataList.get(mCurrentChecklist).getSteps().size()));
        mTxtStepNumber.setText(step);


        // Uses the same format for the checklist position, then appends " - " and the name only
        // when the name is non-null and non-empty.
        String checklistNumber = String.format(getString(R.string.n_of_n), String.valueOf(mCurrentChecklist + 1), String.valueOf(mJobDataList.size())) + (mChecklistName!=null&&mChecklistName.length()>0?" - "+mChecklistName:"");

        mTxtChecklistNumber.setText(checklistNumber);


    }

    public void onResume() {
        super.onResume();

        // Re-resolves the step or the tasks, whichever is missing, with the same indexes as
        // onCreate before the views are filled.
        if (mStep == null) {
            mStep = mJobDataList.get(mCurrentChecklist).getSteps().get(mNumber);
            mTasks = mStep.getTasks();
        } else if (mTasks == null) {
            mTasks = mStep.getTasks();
        }

        setViews();
    }
}
