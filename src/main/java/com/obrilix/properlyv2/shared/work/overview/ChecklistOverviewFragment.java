/*
 * Shows one job's steps in an expandable grid and hands the user's choice back to the activity.
 * Its presenter attaches in onResume and detaches in onPause, and while attached it sets the
 * grid's adapter and click listener. Picking a step opens nothing from here: the chosen step, the
 * job position and the mode go into an OK result, and the hosting activity finishes.
 */
package com.obrilix.properlyv2.shared.work.overview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.misc.ui.ExpandableHeightGridView;
import com.obrilix.properlyv2.model.JobRequest;
import com.obrilix.properlyv2.model.data.JobData;

import java.util.ArrayList;

/*
 * for shown on each other view (job overview screen) before entering the steps
 * shows steps summary screen
 */
public class ChecklistOverviewFragment extends Fragment implements ChecklistOverviewFragmentContract.View {

    private ChecklistOverviewFragmentContract.Presenter mPresenter;
    private ExpandableHeightGridView mGridView;
    private final int REQUEST_JOB_WORK = 457;

    public ChecklistOverviewFragment() {
        //Default Constructer
    }

    public static ChecklistOverviewFragment newInstance() {
        return new ChecklistOverviewFragment();
    }


    // ------------------------------- lifecycle --------------------------------------------

    @Override
    public void onResume() {
        // The presenter attaches on every resume, which sets the adapter and listener on the grid
        // again. onCreateView has already run by then, so the grid exists.
        super.onResume();
        if (mPresenter != null)
            mPresenter.takeView(this);
    }

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_checklist_overview, container, false);
        mGridView = view.findViewById(R.id.grdCleaner_Timeline);
        mGridView.setExpanded(true);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaching on pause makes the presenter's grid click handler skip this fragment while it
        // is paused.
        if (mPresenter != null)
            mPresenter.dropView();
    }

    // ------------------------------- context --------------------------------------------

    @Override
    public void setPresenter(ChecklistOverviewFragmentContract.Presenter presenter) {
        mPresenter = presenter;
    }

    // region displays

    @Override
    public void setGridAdapter(ChecklistOverviewGridAdapter adapter) {
        // The null checks cover calls made before onCreateView has created the grid.
        if (mGridView != null)
            mGridView.setAdapter(adapter);
    }

    @Override
    public void setGridClickListener(AdapterView.OnItemClickListener gridViewClick) {
        if (mGridView != null)
            mGridView.setOnItemClickListener(gridViewClick);
    }

    @Override
    public void showInternetToast() {

    }

    // endregion

    // region invokes

    @Override
    public void startJobProgressActivity(int jobStepSelected, int jobPosition, JobRequest jobRequest, String viewMode, ArrayList<JobData> jobDataList) {
        // Only the two positions and the mode go into the result; the request and the job list
        // arguments are not sent.
        Intent intent = new Intent();

        intent.putExtra("currentChecklist", jobPosition);
        intent.putExtra("step_number", jobStepSelected);
        intent.putExtra("mode", viewMode);
        finishActivityWithResult(intent);
    }

    @Override
    public void finishActivityWithResult(Intent intent) {
        // Does nothing when the fragment is no longer attached to an activity.
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    // endregion

}
