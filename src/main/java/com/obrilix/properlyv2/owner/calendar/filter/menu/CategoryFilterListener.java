/*
 * Narrows FilterListener by redeclaring categoryChecked with category-specific parameter names.
 */
package com.obrilix.properlyv2.owner.calendar.filter.menu;

public interface CategoryFilterListener extends FilterListener {
    @Override
    void categoryChecked(String categoryTag, boolean onOrOff);
}
