package com.obrilix.properlyv2.owner.calendar.filter.category;

import android.content.Context;

import com.obrilix.properlyv2.classes.misc.ui.BasePresenter;
import com.obrilix.properlyv2.classes.misc.ui.BaseView;

import java.util.ArrayList;

public interface CategoryFilterContract {

    interface Presenter extends BasePresenter<View> {

        /**
         * Called when the filters are done
         */
        void done();

        /**
         * Called when user click on the clearAll view
         */
        void clearAll();

        void selectAll(boolean allSelected);

        void checkSelectAll();
    }

    interface View extends BaseView<Presenter> {
        /**
         * totalItems receives the presenter's mMaxSelection, not the number of rows.
         */
        void setSelectionCount(int selectedItems, int totalItems);

        /**
         * allSelected is the checked state to show on the select-all box.
         */
        void setAllSelectedCheckBox(boolean allSelected);

        void setAllSelectString(int allSelectedString);

        void setAdapter(CategoryItemsAdapter adapter);

        Context getContext();

        void setHeader(int header);

        void saveFilter(ArrayList<String> selectedProperty);
    }
}
