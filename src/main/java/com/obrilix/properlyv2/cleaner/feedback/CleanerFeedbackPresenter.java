/*
 * Loads the cleaner's stats through Profile.loadStats and passes them to whichever view is
 * attached. takeView stores the view, has it build a fresh adapter and starts a load delivered to
 * setStats. refresh starts another load delivered to refreshDone. Each callback checks mView, so
 * results that arrive after dropView are discarded.
 */
package com.obrilix.properlyv2.cleaner.feedback;

import com.obrilix.properlyv2.model.Profile;
import com.obrilix.properlyv2.model.datalayer.sqllite.HelperCallback;
import com.google.common.base.Preconditions;

import java.util.ArrayList;

public class CleanerFeedbackPresenter implements CleanerFeedbackContract.Presenter {
    private CleanerFeedbackContract.View mView;

    public CleanerFeedbackPresenter(CleanerFeedbackContract.View view) {
        mView = Preconditions.checkNotNull(view, "CleanerProfileView can't be null!");
        mView.setPresenter(this);
    }

    @Override
    public void takeView(CleanerFeedbackContract.View view) {
        mView = view;
        // The adapter must exist before the stats arrive, because setStats writes into it.
        view.setAdapter();
        Profile.loadStats(new HelperCallback<ArrayList>() {
            @Override
            public void ready(ArrayList stats) {
                if (mView != null) {
                    mView.setStats(stats);
                }
            }
        });
    }

    @Override
    public void refresh() {
        Profile.loadStats(new HelperCallback<ArrayList>() {
            @Override
            public void ready(ArrayList stats) {
                if (mView != null) mView.refreshDone(stats);
            }
        });
    }

    @Override
    public void dropView() {
        mView = null;
    }

}
