package com.obrilix.properlyv2.owner.calendar.filter.category;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.owner.calendar.filter.filters.BookingsFilterObject;
import com.obrilix.properlyv2.owner.calendar.filter.filters.FilterObject;
import com.obrilix.properlyv2.owner.calendar.filter.menu.FilterListener;

import java.util.ArrayList;

/**
 * Filters bookings by status. The key is matched against the saved filter; the value is what
 * done() sends.
 */
public class CategoryFilterBookingsPresenter extends AbstractCategoryFilterPresenter {
    BookingsFilterObject mJBookingsFilterObject;

    public CategoryFilterBookingsPresenter(CategoryFilterContract.View view, FilterListener filterListener,
                                           FilterObject filterObject) {
        // 5 matches the five items in loadListItems; change both together.
        super(view, filterListener, 5);
        if(filterObject instanceof BookingsFilterObject) {
            mJBookingsFilterObject = (BookingsFilterObject) filterObject;
        }
        if(mJBookingsFilterObject == null) {
            // With no saved bookings filter, one built from null is used so itemSelected has an
            // object to ask.
            mJBookingsFilterObject = new BookingsFilterObject(null);
        }
    }

    @Override
    public void done() {
        // Everything selected is sent as null, meaning no bookings filter.
        if(allSelected()) {
            mJBookingsFilterObject = null;
        } else {
            ArrayList<Integer> selectedItems = new ArrayList<>();
            for (CategoryItem item : mSelectedItems) {
                // Numeric values, not keys, go into the new filter.
                selectedItems.add(item.getValue());
            }
            mJBookingsFilterObject =
                    new BookingsFilterObject(selectedItems);
        }
        // "bookings" is the name the listener receives this filter under.
        mFilterListener.filterSet("bookings", mJBookingsFilterObject);
    }

    @Override
    public void setCustomizations() {
        if(mView != null) {
            mView.setHeader(R.string.bookings);
            mView.setAllSelectString(R.string.all_bookings);
        }
    }

    @Override
    protected void loadListItems() {
        mCategoryItems.clear();
        addListItem(new CategoryItem("2", R.string.changed_bookings,
                itemSelected("2"), 2));
        addListItem(new CategoryItem("3",  R.string.cancelled_bookings,
                itemSelected("3"), 3));
        addListItem(new CategoryItem("-1",  R.string.same_day_check_in_check_out,
                itemSelected("-1"), -1));
        addListItem(new CategoryItem("-2",  R.string.bookings_longer_than_7_days,
                itemSelected("-2"), -2));
        addListItem(new CategoryItem("-3",  R.string.other_bookings,
                itemSelected("-3"), -3));
    }

    @Override
    protected boolean itemSelected(String key) {
        return mJBookingsFilterObject.isItemSelected(key);
    }
}
