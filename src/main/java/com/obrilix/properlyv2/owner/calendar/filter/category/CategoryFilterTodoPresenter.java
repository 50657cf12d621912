package com.obrilix.properlyv2.owner.calendar.filter.category;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.owner.calendar.filter.filters.FilterObject;
import com.obrilix.properlyv2.owner.calendar.filter.filters.TodoFilterObject;
import com.obrilix.properlyv2.owner.calendar.filter.menu.FilterListener;

import java.util.ArrayList;

public class CategoryFilterTodoPresenter extends AbstractCategoryFilterPresenter {
    TodoFilterObject mTodoFilterObject;
    /**
     * A copy of the names is kept, so later changes to the caller's list do not alter the items.
     */
    ArrayList<String> mReminderNames = new ArrayList<String>();

    public CategoryFilterTodoPresenter(CategoryFilterContract.View view, FilterListener filterListener,
                                       ArrayList<String> reminderNames, FilterObject filterObject) {
        // The maximum is the number of reminder names, e.g. 4 names gives "n of 4".
        super(view, filterListener, reminderNames.size());
        // There is no fallback object, so a null or mismatched filter leaves every name selected.
        if(filterObject instanceof TodoFilterObject) {
            mTodoFilterObject = (TodoFilterObject) filterObject;
        }
        mReminderNames.addAll(reminderNames);
    }

    @Override
    public void done() {
        if(allSelected()) {
            mTodoFilterObject = null;
        } else {
            ArrayList<String> selectedItems = new ArrayList<>();
            for (CategoryItem item : mSelectedItems) {
                // Keys, which are the names, are reported here rather than numeric values.
                selectedItems.add(item.getKey());
            }
            mTodoFilterObject =
                    new TodoFilterObject(selectedItems, mReminderNames.size());
        }
        mFilterListener.filterSet("todo", mTodoFilterObject);
    }

    @Override
    public void setCustomizations() {
        if(mView != null) {
            mView.setHeader(R.string.to_dos);
            mView.setAllSelectString(R.string.all_to_dos);
        }
    }

    @Override
    protected void loadListItems() {
        mCategoryItems.clear();
        for (String name : mReminderNames) {
            // The constructor with a title string is used, so getTitle returns the name and string
            // id 0 is never looked up.
            addListItem(new CategoryItem(name,  0,
                    itemSelected(name), name));
        }
    }

    @Override
    protected boolean itemSelected(String key) {
        // A null filter, whether from the start or after a done() with all selected, marks every
        // name as selected.
        return mTodoFilterObject == null || mTodoFilterObject.isItemSelected(key);
    }
}
