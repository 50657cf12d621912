package com.obrilix.properlyv2.owner.search

/**
 * Interface to dictate that certain Properly Objects
 * should have the ability to be filtered.
 *
 * Any [Searchable] implementing class must provide 2 methods:
 * - [fitsFilter] for filtering purposes
 * - [getFilterId] for indexing purposes.
 */
interface Searchable {
    fun fitsFilter(filterString: String?): Boolean
    fun getFilterId(): String?
    // Default implementation here.
    fun isContentSame(searchable: Searchable): Boolean {
        // By default any two items count as identical, so content changes go undetected unless
        // overridden.
        return true
    }
}
