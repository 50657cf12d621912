/*
 * Per-item selection callback; the abstract category presenter implements it and hands itself to
 * CategoryItemsAdapter.
 */
package com.obrilix.properlyv2.owner.calendar.filter.category;

public interface CategoryItemSelectionListener {

    void itemSelected(CategoryItem item, boolean b);
}
