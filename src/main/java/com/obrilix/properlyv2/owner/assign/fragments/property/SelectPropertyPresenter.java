/*
 * Drives the property picker. It styles the search field, then on takeView turns off
 * pull-to-refresh, hides the progress bar and attaches a SelectPropertyAdapter loaded with the
 * non-sample properties. Search text is forwarded to that adapter's filter. The chosen property
 * reaches AssignListener through the adapter's click handler rather than onItemClick.
 */
package com.obrilix.properlyv2.owner.assign.fragments.property;

import android.view.View;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.misc.stickyheaders.DividerDecoration;
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler;
import com.obrilix.properlyv2.owner.assign.AssignListener;
import com.obrilix.properlyv2.owner.search.AbstractListSearchPresenter;
import com.obrilix.properlyv2.owner.search.ListSearchContract;

import java.util.ArrayList;
import java.util.Observable;

public class SelectPropertyPresenter extends AbstractListSearchPresenter {

    private SelectPropertyAdapter mAdapter;
    private AssignListener mAssignListener;

    private String mSelectedPropertyId;

    public SelectPropertyPresenter(ListSearchContract.View view, final AssignListener assignListener, final String selectedPropertyId) {
        super(view, true);

        mView.setSearchCursorDrawable(R.drawable.cursor_black);
        mView.setSearchHintColor(R.color.medium_grey);

        mSelectedPropertyId = selectedPropertyId;
        mAssignListener = assignListener;
    }

    @Override
    public void takeView(ListSearchContract.View view) {
        super.takeView(view);

        if (mView != null) {
            mView.toggleRefreshListener(false);
            mView.toggleProgressBar(View.GONE);
            mView.setSearchHintColor(R.color.medium_grey);

            // The adapter is built only on the first attach. Later attaches reuse it, so the list
            // and its selection carry over and the property list is not reloaded.
            if (mAdapter == null) {
                mAdapter = new SelectPropertyAdapter(mView.getContext(), R.layout.item_property_checkmark, mAssignListener, mSelectedPropertyId);
                mView.setAdapter(mAdapter, new DividerDecoration(mView.getContext()));

                // The adapter is filled only when the non-sample list is non-empty. A new
                // ArrayList copy is passed, so the adapter's list is separate from the data
                // handler's.
                if (PropertyDataHandler.Companion.getInstance().getNoSamplesPropertyList().size() > 0)
                    mAdapter.refresh(mFilterString, new ArrayList<>(PropertyDataHandler.Companion.getInstance().getNoSamplesPropertyList()));
            }
        }
    }

    @Override
    public void filter(String filterString) {
        super.filter(filterString);

        // The null check covers filtering before the first takeView, when no adapter exists yet.
        if (mAdapter != null)
            mAdapter.getFilter().filter(filterString);
    }

    @Override
    public void update(Observable observable, Object o) {

    }

    @Override
    protected void onItemClick(View v, String objectId, String title) {

    }

    @Override
    protected void onSwipeRefresh() {

    }
}
