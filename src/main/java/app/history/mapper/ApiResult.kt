/*
 * Wraps an API call's outcome as either a success value or a network failure.
 */
package app.history.mapper

import app.network.NetworkState

sealed class ApiResult<out T> {
    class ApiSuccess<T>(val result: T) : ApiResult<T>()

    class ApiFailure(val error: NetworkState.Failed) : ApiResult<Nothing>()
}
