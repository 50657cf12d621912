/*
 * Defines both halves of the checklist overview screen. The View is implemented by an activity and
 * offers toolbar, back-stack and fragment-transaction operations, plus calls to set a result and
 * finish. The Presenter decides which fragment to show and reacts to menu, back-press and
 * back-stack events. It is given either a job request through jobRequestInit or a job list from
 * the intent through jobDataListInit before it builds its first fragment.
 */
package com.obrilix.properlyv2.shared.work.overview;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.obrilix.properlyv2.classes.misc.ui.BasePresenter;
import com.obrilix.properlyv2.classes.misc.ui.BaseView;
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity;
import com.obrilix.properlyv2.model.JobRequest;
import com.obrilix.properlyv2.model.data.JobData;

public interface ChecklistOverviewActivityContract {

    interface View extends BaseView<Presenter> {

        // region works

        ProperlyBaseActivity getContext();

        /**
         * Used only as a value passed to logging when the activity finishes early because its data
         * is missing.
         */
        int getRecreationSate();

        void toggleCountView(boolean isVisible);

        void setTaskCount(int taskCount);

        void setStepCount(int stepCount);

        void setActionBarTitle(int titleResource);

        int getBackStackCount();

        void popBackStack();

        void performFragmentTransaction(int container, Fragment fragment, String tag, boolean withAnimation, boolean addToBackStack);

        /**
         * Same as above with an extra replace flag, which the presenter sets from whether the
         * index is the first screen.
         */
        void performFragmentTransaction(int container, Fragment fragment, String tag, boolean withAnimation, boolean addToBackStack, boolean replace);

        void toggleIndexMenuItem(boolean isVisible);

        void finishActivity();

        void onBackPressed();

        void setResult(int resultCode, Intent intent);

        // endregion
    }

    interface Presenter extends BasePresenter<View> {
        // region displays

        void jobRequestInit(Intent jobIntent, JobRequest request);

        void showIndexView();

        void showOverview();

        void backPressed();

        void updateOverview(int selectedItemPosition, int viewpagerPosition);

        // endregion

        // region invokes

        boolean optionsItemSelected(int itemId, boolean defaultResult);

        void onOptionsMenuCreated();

        void backStackChanged(int backStackEntryCount);

        void indexSelected(int clickPosition, JobData job);

        void refresh(JobRequest request);

        void jobDataListInit(Intent intent);

        //endregion
    }

}
