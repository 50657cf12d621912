/*
 * Callback that reports whether the search menu is visible.
 */
package com.obrilix.properlyv2.owner.search;

public interface SearchViewChangedListener {
    void searchMenuChanged(boolean isVisible);
}
