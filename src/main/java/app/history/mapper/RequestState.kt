/*
 * Models a request as loading, as succeeded with a value, or as failed with a network error.
 */
package app.history.mapper

import app.network.NetworkState

sealed class RequestState<out T> {
    class Success<out T>(val result: T) : RequestState<T>()

    class Failure(val error: NetworkState.Failed) : RequestState<Nothing>()

    object Loading : RequestState<Nothing>()
}
