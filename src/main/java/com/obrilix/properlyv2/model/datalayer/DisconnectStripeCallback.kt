/*
 * Wraps a success flag and message listener so that each call is re-dispatched asynchronously on
 * the main dispatcher.
 */
package com.obrilix.properlyv2.model.datalayer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DisconnectStripeCallback(val disconnected: (Boolean, String?) -> Unit) : (Boolean, String?) -> Unit {
    override fun invoke(b: Boolean, s: String?) {
        GlobalScope.launch(Dispatchers.Main) {
            disconnected.invoke(b, s)
        }
    }
}
