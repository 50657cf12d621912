/*
 * Runs the checklist library list screen, which can either browse checklists or pick one. On
 * takeView it registers with DataHandler under JOBS, asks JobDataHandler to load the list for
 * type, creates the LibraryAdapter once and fills it from the handler's current list.
 * JobDataHandler notifications reach update(), which hides the loading UI and refills the adapter.
 * A tap either passes the id to the listener while selecting or opens PropertyDetailActivity. Each
 * takeView must be matched by a dropView so that the observer registration is removed again.
 */
package com.obrilix.properlyv2.owner.checklistLibrary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper;
import com.obrilix.properlyv2.classes.misc.fre.FREManager;
import com.obrilix.properlyv2.model.ObserverData;
import com.obrilix.properlyv2.model.datalayer.DataHandler;
import com.obrilix.properlyv2.model.datalayer.JobDataHandler;
import com.obrilix.properlyv2.owner.property.detail.PropertyDetailActivity;
import com.obrilix.properlyv2.owner.property.list.PropertySelectListener;
import com.obrilix.properlyv2.owner.search.AbstractListSearchPresenter;
import com.obrilix.properlyv2.owner.search.ListSearchContract;

import java.util.ArrayList;
import java.util.Observable;

public class ChecklistLibraryPresenter extends AbstractListSearchPresenter {

    private PropertySelectListener mListener;
    private LibraryAdapter mRecyclerAdapter;
    /**
     * Matched against LibraryAdapter.TYPE_INDEPENDENT (0) and TYPE_PUBLISHED (1); refresh treats
     * any other value as the all-library load.
     */
    private int type = 0;

    public ChecklistLibraryPresenter(ListSearchContract.View view, boolean selecting, PropertySelectListener listener,
                                     int searchCursorResId, int type) {
        super(view, selecting, searchCursorResId);
        mListener = listener;

        // mView is read here, so the superclass constructor must already have stored the view.
        if(selecting){
            mView.setSupportActionBarTitle(R.string.h_assignjob_select_a_checklist);
        }
        this.type = type;

    }

    public ChecklistLibraryPresenter(ListSearchContract.View view, boolean selecting, PropertySelectListener listener, int type){
        // Passes -1 as searchCursorResId, which the superclass receives unchanged.
        this(view, selecting, listener, -1, type);
    }

    @Override
    public void takeView(ListSearchContract.View view) {
        super.takeView(view);

        //observe the job data handler
        DataHandler.getInstance().addObserver(DataHandler.JOBS, this);
        // Starts the load that matches type; the adapter below is filled first from what
        // JobDataHandler already holds, and update() refills it when the handler notifies.
        refresh();

        // The adapter is built only on the first takeView and reused afterwards, so its selecting
        // flag and type come from that first call.
        if (mRecyclerAdapter == null) {
            mRecyclerAdapter = new LibraryAdapter(mView.getContext(), selecting, getRecyclerViewItemClickListener(), type);
        }


        mView.setAdapter(mRecyclerAdapter);
        mView.toggleRefreshListener(true);

        // Copied into a new ArrayList so that the adapter's main list is a different list object
        // from the one the handler returns.
        mRecyclerAdapter.refresh(mFilterString, new ArrayList<>(JobDataHandler.Companion.getInstance().getIndependentListByType(type)));

        // firstStartup is cleared in update() on the first JobDataHandler notice, so the first
        // attach leaves the progress bar to be hidden there.
        if (!firstStartup) {
            mView.toggleProgressBar(View.GONE);
        }

        // Applies the stored query again after attaching; a null query is sent as "".
        mRecyclerAdapter.getFilter().filter(mFilterString != null ? mFilterString : "");

        ProperlyHelper.setAdBannerView(mView.getContext(), "checklistLibraryPage", mView.getAdBanner());
    }

    @Override
    public void dropView() {
        super.dropView();

        // This must use the same key JOBS as addObserver in takeView. Otherwise the handler keeps
        // notifying this presenter after its view is gone.
        DataHandler.getInstance().deleteObserver(DataHandler.JOBS, this);
    }

    @Override
    public void update(Observable observable, Object data) {
        if (mView != null) {
            // Cast without a check, so every notifier on this channel must pass an ObserverData.
            ObserverData observerData = (ObserverData) data;
            // A true flag always dismisses the swipe spinner, but it hides the progress bar and
            // sets the empty view only when the notice comes from JobDataHandler.
            if (observerData.bool) {
                mView.dismissSwipeContainer();

                if (observable instanceof JobDataHandler) {
                    mView.toggleProgressBar(View.GONE);

                    if (firstStartup) {
                        firstStartup = false;
                    }

                    mView.setUpEmptyView(R.drawable.ic_empty_checklists, R.string.no_checklist_yet, R.string.h_empty_library_description);
                }
            }
            // The adapter is refilled from the handler's list for type when it exists, while
            // selecting, or when the notice reports changed data with a size above zero.
            if (mRecyclerAdapter != null || selecting || (observerData.dataChanged && observerData.size > 0)) {
                mRecyclerAdapter.refresh(mFilterString, new ArrayList<>(JobDataHandler.Companion.getInstance().getIndependentListByType(type)));
            }
        }
    }

    @Override
    public void onItemClick(View v, String objectId, String extra) {
        if (mView != null) {
            //selected to choose the job
            if (selecting && mListener != null) {
                mListener.propertySelected(objectId);
            } else {
                // In browse mode the first-run flow state is cleared before the property screen
                // opens.
                FREManager.getInstance().cleanUp();

                Bundle extras = new Bundle();
                extras.putString("propertyId", objectId);
                // True when DataHandler reports zero or fewer jobs, e.g. a count of 0 gives
                // isFreChecklist = true.
                extras.putBoolean("isFreChecklist", DataHandler.getInstance().getJobsCount() <= 0);

                // CLEAR_TOP makes an existing PropertyDetailActivity instance in the back stack
                // come to the top instead of a second one being stacked.
                mView.startActivity(PropertyDetailActivity.class, extras, Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        }
    }

    @Override
    protected void onSwipeRefresh() {
        // Pull-to-refresh repeats the same type-based load that takeView starts.
        refresh();
    }

    private void refresh() {
        // For example type 1 calls listPublishedChecklist, while type 2 or any other value besides
        // 0 calls listAllLibraryChecklists.
        if (type == LibraryAdapter.TYPE_INDEPENDENT) {
            JobDataHandler.Companion.getInstance().loadIndependentChecklist();
        } else if (type == LibraryAdapter.TYPE_PUBLISHED) {
            JobDataHandler.Companion.getInstance().listPublishedChecklist();
        } else {
            JobDataHandler.Companion.getInstance().listAllLibraryChecklists();

        }
    }

    @Override
    public void menuVisibilityChanged(boolean hasFocus) {
        if (hasFocus && !FREManager.getInstance().isHostFreFlowShowing()) {
        }
    }

    @Override
    public void filter(String query) {
        // mRecyclerAdapter is created in takeView, so filter must not be called before the first
        // takeView.
        super.filter(query);
        //filter in adapter
        mRecyclerAdapter.getFilter().filter(query);
    }
}
