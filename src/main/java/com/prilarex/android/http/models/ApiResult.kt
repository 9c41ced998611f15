package com.prilarex.android.http.models

/**
 * Sealed class that is either a [Success] or [Error]
 */
sealed class ApiResult<out R> {
    data class Success<out T>(val data: T) : ApiResult<T>()
    /**
     * Nothing lets one Error fit any ApiResult<T>; throwable may be null.
     */
    data class Error(val throwable: Throwable?) : ApiResult<Nothing>()
}
