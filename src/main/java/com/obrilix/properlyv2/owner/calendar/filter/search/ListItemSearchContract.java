/*
 * Pairs the filter search screen's view with its presenter in a model-view-presenter contract. The
 * presenter pushes counts, the adapter, header text, mode visibility and navigation into the View.
 * The View forwards user actions such as search toggling, filter text, select-all, done, clear-all
 * and opening the selected-items screen to the Presenter.
 */
package com.obrilix.properlyv2.owner.calendar.filter.search;

import android.content.Context;

import androidx.annotation.StringRes;

import com.obrilix.properlyv2.classes.misc.ui.BasePresenter;
import com.obrilix.properlyv2.classes.misc.ui.BaseView;

import java.util.ArrayList;

public interface ListItemSearchContract {

    interface View extends BaseView<Presenter> {

        /**
         * showArrow switches the count text to a tappable style that leads to the selected-items
         * screen.
         */
        void setSelectionCount(int selectedItemsCount, int totalCount, boolean showArrow);

        void setAdapter(ListItemAdapter listAdapter);

        void setAllSelectedCheckBox(boolean allSelected);

        void setAllSelectString(String allSelectedString);

        void setMenuVisible(boolean isVisible);

        void saveFilter(ArrayList<String> selectedCleaners);

        /**
         * Takes an android.view.View visibility constant for the parts hidden while searching.
         */
        void toggleSearchModeVisibility(int visibility);

        void toggleViewOnlyMode(int visibility);

        void hideKeyboard();

        /**
         * totalNumber is shown alongside the selected count on the opened screen.
         */
        void openSeeAllActivity(ArrayList<ListItem> selectedItems, int totalNumber);

        /**
         * Receives the items the user unselected on the selected-items screen.
         */
        void returnSeeAllActivity(ArrayList<ListItem> itemsForRemoval);

        void clearAll();

        void setHeader(@StringRes int header);

        void setHeaderTag(@StringRes int header);

        void setDoneButton(@StringRes int buttonText);

        Context getContext();
    }

    interface Presenter extends BasePresenter<View> {

        void toggleSearchMode(boolean starting);

        void filter(String filteredListItem);

        void checkSelectAll();

        void selectAll(boolean switchOn);

        void done();

        void clearAll();

        void openShowSelectedActivity();

        void doneOnResume();

        /**
         * The list holds items to remove from the current selection.
         */
        void deselectItems(ArrayList<ListItem> mSelectedItems);
    }
}
