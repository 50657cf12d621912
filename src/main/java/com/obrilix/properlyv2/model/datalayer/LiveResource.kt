/*
 * Wraps a value with a SUCCESS, ERROR or LOADING status and an optional message. The companion
 * factories set the message only for errors.
 */
package com.obrilix.properlyv2.model.datalayer

data class LiveResource<T>(val status: Status, val data: T?, val message: String?) {

    companion object {
        fun <T> success(data: T?): LiveResource<T> {
            return LiveResource(Status.SUCCESS, data, null)
        }

        fun <T> error(msg: String, data: T?): LiveResource<T> {
            return LiveResource(Status.ERROR, data, msg)
        }

        fun <T> loading(data: T?): LiveResource<T> {
            return LiveResource(Status.LOADING, data, null)
        }
    }
}
