/*
 * Bookings page of the category filter. It lists five booking kinds whose initial selection comes
 * from the incoming BookingsFilterObject. On done() it reports the integer values of the selected
 * kinds under the "bookings" key, or null when all are selected.
 */
package com.obrilix.properlyv2.owner.calendar.filter.category;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.owner.calendar.filter.filters.BookingsFilterObject;
import com.obrilix.properlyv2.owner.calendar.filter.filters.FilterObject;
import com.obrilix.properlyv2.owner.calendar.filter.menu.FilterListener;

import java.util.ArrayList;

public class CategoryFilterBookingsPresenter extends AbstractCategoryFilterPresenter {
    /**
     * Never null after construction; done() can later set it to null.
     */
    BookingsFilterObject mJBookingsFilterObject;

    public CategoryFilterBookingsPresenter(CategoryFilterContract.View view, FilterListener filterListener,
                                           FilterObject filterObject) {
        // MAX_SELECTION (5) matches the five items in loadListItems; change both together.
        super(view, filterListener, BookingsFilterObject.MAX_SELECTION);
        // Any other filter type, or null, is ignored and replaced by a filter built from a null
        // list, so isItemSelected always has an object to query.
        if(filterObject instanceof BookingsFilterObject) {
            mJBookingsFilterObject = (BookingsFilterObject) filterObject;
        }
        if(mJBookingsFilterObject == null) {
            mJBookingsFilterObject = new BookingsFilterObject(null);
        }
    }

    @Override
    public void done() {
        // Selecting everything is reported as null rather than as a full list.
        if(allSelected()) {
            mJBookingsFilterObject = null;
        } else {
            // Values go in the order of mSelectedItems: load order first, then later picks.
            // Selecting CHANGED and OTHER, for example, gives [VALUE_CHANGED, VALUE_OTHER].
            ArrayList<Integer> selectedItems = new ArrayList<>();
            for (CategoryItem item : mSelectedItems) {
                selectedItems.add(item.getValue());
            }
            mJBookingsFilterObject =
                    new BookingsFilterObject(selectedItems);
        }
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
        // Cleared so that reloading on each resume does not append a second copy of the five
        // items.
        mCategoryItems.clear();
        addListItem(new CategoryItem(BookingsFilterObject.KEY_CHANGED, R.string.changed_bookings,
                itemSelected(BookingsFilterObject.KEY_CHANGED), BookingsFilterObject.VALUE_CHANGED));
        addListItem(new CategoryItem(BookingsFilterObject.KEY_CANCELLED,  R.string.cancelled_bookings,
                itemSelected(BookingsFilterObject.KEY_CANCELLED), BookingsFilterObject.VALUE_CANCELLED));
        addListItem(new CategoryItem(BookingsFilterObject.KEY_SAME_DAY,  R.string.same_day_check_in_check_out,
                itemSelected(BookingsFilterObject.KEY_SAME_DAY), BookingsFilterObject.VALUE_SAME_DAY));
        addListItem(new CategoryItem(BookingsFilterObject.KEY_SEVEN_PLUS,  R.string.bookings_longer_than_7_days,
                itemSelected(BookingsFilterObject.KEY_SEVEN_PLUS), BookingsFilterObject.VALUE_SEVEN_PLUS));
        addListItem(new CategoryItem(BookingsFilterObject.KEY_OTHER,  R.string.other_bookings,
                itemSelected(BookingsFilterObject.KEY_OTHER), BookingsFilterObject.VALUE_OTHER));
    }

    @Override
    protected boolean itemSelected(String key) {
        // Each key's initial state is read from the current filter object when the list is built.
        return mJBookingsFilterObject.isItemSelected(key);
    }
}
