/*
 * Reports a single item's checked-state change and the end of a filtering pass.
 */
package com.obrilix.properlyv2.owner.calendar.filter.search;

public interface ListItemSelectionListener {

    void itemSelected(ListItem selectedProperty, boolean checked);

    void itemsFiltered();
}
