/*
 * Three states of an operation: finished, failed, or still running.
 */
package com.obrilix.properlyv2.model.datalayer

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
