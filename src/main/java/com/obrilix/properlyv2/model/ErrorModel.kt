/*
 * Holds an error code, message and status, any of which may be null.
 */
package com.obrilix.properlyv2.model

data class ErrorModel(val errorCode: String?, val errorMessage: String?, val status: String?)
