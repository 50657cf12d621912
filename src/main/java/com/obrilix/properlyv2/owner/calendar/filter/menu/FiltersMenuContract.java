/*
 * Pairs the filter menu view and presenter. setPresenter comes from BaseView and takeView/dropView
 * from BasePresenter. View adds adapter, text and navigation hooks, and Presenter adds the reset
 * and done actions.
 */
package com.obrilix.properlyv2.owner.calendar.filter.menu;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.obrilix.properlyv2.classes.misc.ui.BasePresenter;
import com.obrilix.properlyv2.classes.misc.ui.BaseView;

public interface FiltersMenuContract {
    interface View extends BaseView<Presenter> {
        void setAdapter(FilterMenuItemsAdapter adapter);

        void setHeader(@StringRes int stringRes);
        void setClearAll(@StringRes int stringRes);
        void setDoneButton(@StringRes int stringRes);

        void toggleDoneButton(boolean enabled);

        void showFragment(Fragment fragment);
        void popFragmentBackStack();

        void finishActivity(boolean result);
    }

    interface Presenter extends BasePresenter<FiltersMenuContract.View> {
        void clearAll();
        void done();
    }
}
