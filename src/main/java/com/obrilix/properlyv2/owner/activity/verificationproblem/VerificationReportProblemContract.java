/*
 * Pairs the presenter and view of the verification-problem screen: the presenter learns when the
 * host starts or stops running and whether a pro record exists, while the view exposes what the
 * presenter needs to build the list, such as inflating layouts, starting activities, installing
 * the adapter and ending pull-to-refresh.
 */
package com.obrilix.properlyv2.owner.activity.verificationproblem;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obrilix.properlyv2.classes.misc.ui.BasePresenter;
import com.obrilix.properlyv2.classes.misc.ui.BaseView;

public interface VerificationReportProblemContract {

    interface Presenter extends BasePresenter<View> {
        void parentActivityRunningStateChanged(boolean activityIsRunning);

        void updateJobRequest(boolean proRecordExists);
    }

    interface View extends BaseView<Presenter> {
        void setSupportActionBarTitle(int actionBarTitle);

        /**
         * Spelled as android.view.View because the nested interface named View shadows the
         * platform class here.
         */
        android.view.View inflateLayout(int layoutId);

        void startActivity(Intent intent);

        Context getContext();

        void setAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> nestedCleaningAdapter);

        void setRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener);

        void dismissSwipeContainer();
    }
}
