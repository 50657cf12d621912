/*
 * Pairs the job-steps grid fragment with its presenter. The view accepts a grid adapter and a
 * click listener and can end the activity with a result, while the activity's presenter can
 * refresh the presenter with new positions and data.
 */
package com.obrilix.properlyv2.shared.work.overview;

import android.content.Context;
import android.content.Intent;
import android.widget.AdapterView;

import com.obrilix.properlyv2.classes.misc.ui.BasePresenter;
import com.obrilix.properlyv2.classes.misc.ui.BaseView;
import com.obrilix.properlyv2.model.JobRequest;
import com.obrilix.properlyv2.model.data.JobData;

import java.util.ArrayList;

public interface ChecklistOverviewFragmentContract {

    interface View extends BaseView<Presenter> {

        //region works

        Context getContext();

        //endregion

        //region displays

        void setGridAdapter(ChecklistOverviewGridAdapter gridAdapter);

        void setGridClickListener(AdapterView.OnItemClickListener gridViewClick);

        /**
         * Receives the tapped grid position as jobStepSelected.
         */
        void startJobProgressActivity(int jobStepSelected, int jobPosition, JobRequest jobRequest, String viewMode, ArrayList<JobData> jobDataList);

        void finishActivityWithResult(Intent intent);

        //endregion
    }

    interface Presenter extends BasePresenter<View> {

        //region works

        void refresh(int mJobPosition, int mViewpagerPosition, JobRequest mJobRequest, ArrayList<JobData> mJobDataList);

        //endregion

    }
}
