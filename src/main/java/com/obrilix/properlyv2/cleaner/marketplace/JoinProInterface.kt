package com.obrilix.properlyv2.cleaner.marketplace

/**
 * Lets a page ask its host to change the action bar title.
 */
interface JoinProInterface {
    fun setActionBarTitle(title: String)
}
