/*
 * Hosts the verification-problem list as the passive view of the presenter contract: it inflates a
 * layout holding a recycler view inside a swipe-refresh container and otherwise forwards presenter
 * requests to those widgets. The presenter is attached with takeView in onResume and detached with
 * dropView in onPause, while the lifecycle callbacks report running state through
 * parentActivityRunningStateChanged. setPresenter has to be called before onResume for the view to
 * attach, and the presenter and widget calls here are each guarded against null.
 */
package com.obrilix.properlyv2.owner.activity.verificationproblem;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.misc.EmptyRecyclerView;
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity;

public class VerificationReportProblemFragment extends Fragment implements VerificationReportProblemContract.View {

    private VerificationReportProblemContract.Presenter mPresenter;

    private EmptyRecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeContainer;

    public static VerificationReportProblemFragment newInstance() {
        return new VerificationReportProblemFragment();
    }

    @Override
    public void setPresenter(VerificationReportProblemContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If setPresenter has not been called yet, this report of running state is silently
        // skipped.
        lifeCycleChanged(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verfication_reportproblem,
                container, false);

        mRecyclerView = view.findViewById(R.id.fvr_recyclerview);
        mSwipeContainer = view.findViewById(R.id.fvrswipecontainer);

        mSwipeContainer.setColorSchemeResources(R.color.colorPrimary, R.color.white);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            // The view is handed over before running state is reported, so the presenter can use
            // it while reacting.
            mPresenter.takeView(this);
            lifeCycleChanged(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) {
            // The presenter is detached here; onStop and onDestroy report not running again, so
            // the presenter can receive false several times in a row.
            mPresenter.dropView();
            lifeCycleChanged(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lifeCycleChanged(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        lifeCycleChanged(false);
    }

    private void lifeCycleChanged(boolean isRunning) {
        if (mPresenter != null) {
            mPresenter.parentActivityRunningStateChanged(isRunning);
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        if (mRecyclerView != null) {
            // A fresh LinearLayoutManager is installed on every call, replacing any earlier one;
            // before onCreateView the call does nothing.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener refreshListener) {
        if (mSwipeContainer != null) {
            // Ignored when called before onCreateView, because the container does not exist yet.
            mSwipeContainer.setOnRefreshListener(refreshListener);
        }
    }

    @Override
    public void dismissSwipeContainer() {
        if (mSwipeContainer != null) {
            // Stops the refresh spinner once the presenter has finished reloading.
            mSwipeContainer.setRefreshing(false);
        }
    }

    @Override
    public void showInternetToast() {

    }

    @Override
    public void setSupportActionBarTitle(int actionBarTitle) {
        ActionBar bar;
        // The title is set only when the host is a ProperlyBaseActivity; any other host ignores
        // the request.
        if (this.getActivity() != null && this.getActivity() instanceof ProperlyBaseActivity) {
            bar = ((ProperlyBaseActivity) this.getActivity()).getSupportActionBar();
        } else {
            return;
        }
        if (bar != null) {
            bar.setTitle(actionBarTitle);
        }
    }

    @Override
    public View inflateLayout(int layoutId) {
        LayoutInflater inflater = getLayoutInflater();
        if (inflater != null) {
            // Inflated without a parent, so the root's layout parameters are not applied until the
            // caller adds it to a container.
            return inflater.inflate(layoutId, null);
        } else {
            return null;
        }
    }

}
