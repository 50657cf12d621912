/*
 * Shows the cleaner's feedback stats in a list, with a last-updated line and pull-to-refresh. On
 * each resume it attaches a CleanerFeedbackPresenter, creating one first if needed. The presenter
 * installs a fresh adapter and loads stats into setStats, and a swipe asks it to reload, with
 * refreshDone stopping the spinner. mStats keeps the latest list so the last-updated text can be
 * rebuilt on resume.
 */
package com.obrilix.properlyv2.cleaner.feedback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.classes.misc.MySwipeLayout;
import com.obrilix.properlyv2.classes.misc.datetimeselection.DateTimeFormatHandler;
import com.google.common.base.Preconditions;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class CleanerFeedbackFragment extends Fragment implements CleanerFeedbackContract.View {
    private CleanerFeedbackContract.Presenter mPresenter;
    private RecyclerView mRecyclerView;
    private CleanerFeedbackAdapter mAdapter;
    private MySwipeLayout mSwipeContainer;
    private ArrayList<HashMap> mStats;
    private TextView mStatsLastUpdateTextView;


    // Fragment lifecycle
    public static CleanerFeedbackFragment newInstance() {
        CleanerFeedbackFragment cleanerFeedbackFragment = new CleanerFeedbackFragment();
        Bundle args = new Bundle();
        cleanerFeedbackFragment.setArguments(args);
        return cleanerFeedbackFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter outlives pause and resume and is built here on demand; its constructor
        // also stores itself through setPresenter.
        if (mPresenter != null) {
            mPresenter.takeView(this);
        } else {
            mPresenter = new CleanerFeedbackPresenter(this);
            mPresenter.takeView(this);
        }
        // Uses any stats kept from an earlier load; setStats updates the text again when new stats
        // arrive.
        setLastUpdatedText();
    }


    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) mPresenter.dropView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cleaner_feedback, container, false);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRecyclerView.setFocusable(false);
        mStatsLastUpdateTextView = view.findViewById(R.id.txtStatsLastUpdate);

        mSwipeContainer = view.findViewById(R.id.swipeRefresh);
        mSwipeContainer.setColorSchemeResources(R.color.colorPrimary, R.color.white);
        mSwipeContainer.setOnRefreshListener(Refresh);

        return view;
    }

    /**
     * Parses only the first stat's "evaluationDate", in the pattern year-month-day, then 'T', then
     * hour:minute:second, read in the device time zone, and shows it as a medium date after the
     * last-updated label. An unparsable date is logged and leaves the text as it was, and a null
     * or empty list changes nothing.
     */
    private void setLastUpdatedText() {
        if (mStats != null && !mStats.isEmpty()) {
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
            Date lastUpdate = null;
            try {
                lastUpdate = format.parse((String) mStats.get(0).get("evaluationDate"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (lastUpdate != null) {
                String lastUpdateText = getString(R.string.last_updated) + " " + DateTimeFormatHandler.getDateTimeFormater("date_medium").format(lastUpdate);
                mStatsLastUpdateTextView.setText(lastUpdateText);
            }
        }
    }

    @Override
    public void showInternetToast() {
        Toast.makeText(getActivity(), App.getCurrentContext().getResources().getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
    }


    // Presenter and View interface methods
    @Override
    public void setPresenter(CleanerFeedbackContract.Presenter presenter) {
        this.mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void setAdapter() {
        // A new, empty adapter is made on each attach. This must run before setStats, which writes
        // into mAdapter.
        mAdapter = new CleanerFeedbackAdapter(getContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void setStats(ArrayList stats) {
        // Set our stats
        mStats = stats;
        setLastUpdatedText();
        // The adapter keeps its current rows for a null or empty list. notifyDataSetChanged is
        // needed because updateItems does not notify.
        mAdapter.updateItems(stats);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshDone(ArrayList stats) {
        // A null result keeps the stats already shown, and the spinner is stopped either way.
        if (stats != null) setStats(stats);
        mSwipeContainer.setRefreshing(false);
    }

    private SwipeRefreshLayout.OnRefreshListener Refresh = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Without a presenter, a swipe creates and attaches one, and its load arrives through
            // setStats instead of refreshDone.
            if (mPresenter != null) {
                mPresenter.refresh();
            } else {
                mPresenter = new CleanerFeedbackPresenter(CleanerFeedbackFragment.this);
                mPresenter.takeView(CleanerFeedbackFragment.this);
            }
        }
    };
}
