/*
 * Callback through which a component reports whether the user may proceed.
 */
package com.obrilix.properlyv2.owner.contact

interface CanProceedListener {
    fun canProceed(procced : Boolean)
}
