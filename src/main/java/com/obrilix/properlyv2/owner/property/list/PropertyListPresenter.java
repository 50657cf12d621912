/*
 * Runs the property list screen. takeView starts the property and job loads, builds a
 * PropertyAdapter and observes LiveData from a PropertyListViewModel, using the no-sample list
 * when selecting. Each emission goes to updateData, which hides the progress indicators, shows or
 * hides the merge banner, and pushes the list into the adapter. On the first emission it also adds
 * the banner view and sets up the empty view. A tap either reports the id to the
 * PropertySelectListener or opens the property detail screen. dropView nulls mView and many
 * callbacks check it; filter needs mRecyclerAdapter, so takeView must run first.
 */
package com.obrilix.properlyv2.owner.property.list;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper;
import com.obrilix.properlyv2.classes.misc.MixpanelHandler;
import com.obrilix.properlyv2.classes.misc.fre.FREManager;
import com.obrilix.properlyv2.model.Property;
import com.obrilix.properlyv2.model.datalayer.DataHandler;
import com.obrilix.properlyv2.model.datalayer.JobDataHandler;
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.obrilix.properlyv2.owner.property.PropertyListViewModel;
import com.obrilix.properlyv2.owner.property.detail.PropertyDetailActivity;
import com.obrilix.properlyv2.owner.property.merge.PropertyMergeActivity;
import com.obrilix.properlyv2.owner.property.merge.PropertyMergeValidator;
import com.obrilix.properlyv2.owner.search.AbstractListSearchPresenter;
import com.obrilix.properlyv2.owner.search.ListSearchContract;

import java.util.List;
import java.util.Observable;

public class PropertyListPresenter extends AbstractListSearchPresenter {

    /**
     * May be null; then taps open the detail screen even in selecting mode.
     */
    private PropertySelectListener mListener;

    private PropertyAdapter mRecyclerAdapter;

    private PropertyListViewModel mPropertyListViewModel;
    /**
     * Holds whichever of the two lists takeView chose to observe.
     */
    private LiveData<List<Property>> mPropertyLiveData;

    public PropertyListPresenter(ListSearchContract.View view, boolean selecting, PropertySelectListener listener) {
        this(view, selecting, listener, -1);
    }

    public PropertyListPresenter(ListSearchContract.View view, boolean selecting, PropertySelectListener listener, int searchCursorDrawableResId) {
        super(view, selecting, searchCursorDrawableResId);

        mListener = listener;

        // The select title is set only when selecting outside the host FRE flow.
        if(this.selecting && !FREManager.getInstance().isHostFreFlowShowing()) {
            mView.setSupportActionBarTitle(R.string.h_select_property);
        }
    }

    @Override
    public void takeView(ListSearchContract.View view) {
        super.takeView(view);

        if (mView != null) {
            // Force load the property list into the data layer
            PropertyDataHandler.Companion.getInstance().loadPropertyList();
            JobDataHandler.Companion.getInstance().loadJobList();

            // Each takeView builds a new adapter and hands it to the view.
            mRecyclerAdapter = new PropertyAdapter(mView.getContext(), selecting, getRecyclerViewItemClickListener());
            mView.setAdapter(mRecyclerAdapter);

            mView.toggleRefreshListener(true);

            // Casting mView to Fragment assumes the view is a Fragment. The view model is obtained
            // again only while either field is still null.
            if (mPropertyListViewModel == null || mPropertyLiveData == null) {
                mPropertyListViewModel = new ViewModelProvider((Fragment) mView,
                        new PropertyListViewModelFactory(PropertyDataHandler.Companion.getInstance()))
                        .get(PropertyListViewModel.class);
            }

            // Sample properties are left out when selecting a property
            if(selecting) {
                mPropertyLiveData = mPropertyListViewModel.getNoSamplePropertyList();
            } else {
                mPropertyLiveData = mPropertyListViewModel.getPropertyList();
            }

            // Uses the view as lifecycle owner, so updates follow the fragment's lifecycle and
            // each change calls updateData.
            mPropertyLiveData.observe((LifecycleOwner) mView, this::updateData);

            // After the first emission firstStartup is false, so a later takeView hides the
            // progress bar at once.
            if (!firstStartup) {
                mView.toggleProgressBar(View.GONE);
            }

            ProperlyHelper.setAdBannerView(mView.getContext(), "propertyPage", mView.getAdBanner());


        }
    }

    private void updateData(List<Property> properties) {

        if (mView != null) {
            mView.dismissSwipeContainer();
            mView.toggleProgressBar(View.GONE);

            // Check to see if we have a coupled property and not the FRE flow
            if (!FREManager.getInstance().isTipAlreadyShown(FREManager.HOST_MERGE_PROMPT) &&
                    PropertyMergeValidator.getInstance().couplesExist() &&
                    !selecting &&
                    UserRepository.Companion.getInstance().getUser() != null &&
                    UserRepository.Companion.getInstance().getUser().isStandAloneUser()) {

                // The Mixpanel event and the show happen only when the banner goes from hidden to
                // visible, not on every emission.
                if (!mView.isBannerContainerVisible()) {
                    MixpanelHandler.getInstance().hostMergeMergeBannerShown();
                    mView.toggleBannerContainer(View.VISIBLE);
                }
            } else {
                // If any one of the five conditions fails, a visible banner is hidden.
                if (mView.isBannerContainerVisible()) {
                    mView.toggleBannerContainer(View.GONE);
                }
            }

            // The adapter receives the presenter's current filter string, so the new list is
            // filtered the same way.
            mRecyclerAdapter.refresh(mFilterString, properties);
            mRecyclerAdapter.notifyDataSetChanged();

            // firstStartup is cleared here, so the banner and empty view are set up only once.
            if (firstStartup) {
                // Banner should only be generated the first time and after that should not be refreshed
                mView.addBanner(createBannerView());

                firstStartup = false;

                mView.setUpEmptyView(R.drawable.ic_empty_properties, R.string.h_property_list_no_properties,
                        R.string.h_property_list_no_properties_description);
            }
        }
    }

    @Override
    public void dropView() {
        super.dropView();
        // Cleared after super.dropView, so callbacks that arrive later skip view work.
        mView = null;
    }

    @Override
    public void update(Observable observable, Object o) {
    }

    @Override
    public void onItemClick(View view, String objectId, String extra) {
        // Start the property detail screen when the user taps on a property in the list
        if (mView != null) {
            // Selecting with a null listener falls through to opening the detail screen.
            if (selecting && mListener != null) {
                mListener.propertySelected(objectId);
            } else {
                FREManager.getInstance().cleanUp();
                Bundle bundle = new Bundle();
                bundle.putString("propertyId", objectId);
                // isFreChecklist is true when the job count is at most 0; for example, 0 jobs
                // gives true.
                bundle.putBoolean("isFreChecklist", DataHandler.getInstance().getJobsCount() <= 0);
                mView.startActivity(PropertyDetailActivity.class, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        }
    }

    @Override
    protected void onSwipeRefresh() {
        Log.d("OwnerFragment_Property", "Refresh");
        PropertyDataHandler.Companion.getInstance().loadPropertyList();
        JobDataHandler.Companion.getInstance().loadJobList();
        if (mView != null) {
            // Dismissed after 500 ms no matter whether loading has finished; updateData also
            // dismisses it when data arrives.
            mView.dismissSwipeContainerDelayed(500l);
        }
    }

    private View createBannerView() {
        // Stays null when there is no view or context, and the caller then passes null to
        // addBanner.
        View bannerView = null;
        if (mView != null && mView.getContext() != null) {
            bannerView = LayoutInflater.from(mView.getContext()).inflate(R.layout.banner_orange_positive_negative, null);

            RelativeLayout rlPositiveButton = (RelativeLayout) bannerView.findViewById(R.id.rlBannerPositive);
            // Opens the merge screen with no extras. The lambda reads mView without a null check.
            rlPositiveButton.setOnClickListener(v -> {
                // Mixpanel
                MixpanelHandler.getInstance().hostMergeMergeBannerShown(true);

                // Go to merge screen
                mView.startActivity(PropertyMergeActivity.class, null);
            });

            RelativeLayout rlNegativeButton = (RelativeLayout) bannerView.findViewById(R.id.rlBannerNegative);
            // Marking the tip as shown makes the banner condition in updateData fail on later
            // emissions.
            rlNegativeButton.setOnClickListener(v -> {
                // Mixpanel
                MixpanelHandler.getInstance().hostMergeMergeBannerShown(false);

                // Mark tip as closed
                FREManager.getInstance().setTipAlreadyShown(FREManager.HOST_MERGE_PROMPT);

                // Hide dialog
                mView.toggleBannerContainer(View.GONE);
            });

            ((TextView) bannerView.findViewById(R.id.txtBanner)).setText(R.string.h_merge_property_prompt);
            ((TextView) bannerView.findViewById(R.id.txtBannerNegative)).setText(R.string.h_merge_property_prompt_no_thanks);
            ((TextView) bannerView.findViewById(R.id.txtBannerPositive)).setText(R.string.h_merge_property_prompt_view_duplicates);
        }
        return bannerView;
    }

    @Override
    public void menuVisibilityChanged(boolean isVisible) {
        // Whenever the menu becomes visible outside the FRE flow, this replaces the title, even
        // the select title set in selecting mode.
        if (isVisible && !FREManager.getInstance().isHostFreFlowShowing() && mView != null) {
            mView.setSupportActionBarTitle(R.string.properties);
        }
    }

    @Override
    public void filter(String text) {
        super.filter(text);
        // Throws if takeView has not yet created mRecyclerAdapter.
        mRecyclerAdapter.getFilter().filter(text);
    }
}
