/*
 * Wraps a four-argument listener so that each call is relayed asynchronously on the main
 * dispatcher, carrying unpaid, accepted and in-progress counts or an error.
 */
package com.obrilix.properlyv2.model.datalayer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CanDisconnectCallback(val canDisconnect: ((Int?, Int?, Int?, String?) -> Unit)) : ((Int?, Int?, Int?, String?) -> Unit) {
    override fun invoke(unPaid: Int?, accepted: Int?, inProgress: Int?, error: String?) {
        GlobalScope.launch(Dispatchers.Main) {
            canDisconnect.invoke(unPaid, accepted, inProgress, error)
        }
    }
}
