/*
 * Contract between a searchable list screen and its presenter. The View side exposes what a
 * presenter may drive: adapters, the empty state, progress, swipe refresh, banners, dialogs,
 * navigation, the action bar title and the keyboard. The Presenter side receives search text,
 * search menu expansion, menu visibility and a bottom action.
 */
package com.obrilix.properlyv2.owner.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obrilix.properlyv2.classes.misc.ui.BasePresenter;
import com.obrilix.properlyv2.classes.misc.ui.BaseView;

import javax.annotation.Nullable;

public interface ListSearchContract {
    /**
     * AbstractListSearchPresenter's constructor calls this view's setPresenter with itself.
     */
    interface View extends BaseView<Presenter> {

        /**
         * The overloads set the adapter alone, with a layout manager, or with an item decoration.
         */
        void setAdapter(AbstractSearchRecyclerAdapter adapter);

        void setAdapter(AbstractSearchRecyclerAdapter adapter, RecyclerView.LayoutManager layoutManager);

        void setAdapter(AbstractSearchRecyclerAdapter adapter, RecyclerView.ItemDecoration itemDecoration);

        void setUpEmptyView(int imageId, int textTitle, int textDescription);

        /**
         * AbstractListSearchPresenter calls this from its constructor when given a resource other
         * than -1.
         */
        void setSearchCursorDrawable(int drawable);

        void toggleProgressBar(int visible);

        void toggleNestedScrolling(boolean enabled);

        /**
         * May return null, as the annotation states.
         */
        @Nullable
        Bundle getArguments();

        void pressBack();

        void finishActivityWithResult(int resultCode, Intent data);

        boolean isBannerContainerVisible();

        void toggleBannerContainer(int visibility);

        android.view.View getAdBanner();

        void addBanner(android.view.View bannerView);

        /**
         * Get the current fragment's lifecycle owner
         *
         * @return fragment that implements this interface
         */
        Fragment getLifeCycleOwner();

        /**
         * Call parent activity to start a new activity
         */
        void startActivity(Class<?> activityToLaunch, Bundle bundle);

        /**
         * Call owner's activity to start a new activity for result
         */
        void startActivity(Class<?> activityToLaunch, Bundle bundle, int requestCode);

        void toggleRefreshListener(boolean enabled);

        void dismissSwipeContainer();

        void dismissSwipeContainerDelayed(long delay);

        Context getContext();

        /**
         * AbstractListSearchPresenter.takeView passes its swipe listener, which runs
         * onSwipeRefresh, through here.
         */
        void setRefreshListener(SwipeRefreshLayout.OnRefreshListener refreshListener);

        void setSearchHintColor(int colorResource);

        void showDialogFragment(String tag, DialogFragment dialogFragment);

        void setSupportActionBarTitle(int titleResourceString);

        void hideKeyboard();

        void addMenuItemsHideId(int menuResourceId);
    }

    /**
     * BasePresenter supplies takeView and dropView, which AbstractListSearchPresenter implements.
     */
    interface Presenter extends BasePresenter<View> {
        void searchMenuItemChanged(boolean isExpanded);

        void bottomAction();

        void menuVisibilityChanged(boolean isVisible);

        /**
         * AbstractListSearchPresenter only stores this text, turning null into an empty string.
         */
        void filter(String filterString);
    }
}
