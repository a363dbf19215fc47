/*
 * Models the outcome of one request as loading, success with its data, or failure with a readable
 * message.
 */
package com.evtatia.agrilinkvocpro.core.utils

sealed class ResultState<out T> {
    data object Loading : ResultState<Nothing>()
    data class Success<out T>(val data: T) : ResultState<T>()
    data class Error(val message: String) : ResultState<Nothing>()
}
