/*
 * Models the outcome of a network call: a success carrying a value, an idle or rejected state, or
 * one of several failure kinds. Because T is covariant and the other states use Nothing, they fit
 * any NetworkState<T>.
 */
package app.network

import com.eldarel.wallet.datasource.network.model.ErrorResponse

sealed class NetworkState<out T> {

    class Success<T>(val value: T) : NetworkState<T>()
    object Idle : NetworkState<Nothing>()
    class Rejected(val reason: String = "no reason") : NetworkState<Nothing>()
    sealed class Failed : NetworkState<Nothing>() {

        class ApiError(val response: ErrorResponse, val code: Int = 0) : Failed()
        object Offline : Failed()
        object Timeout : Failed()
        class Message(val msg: String) : Failed()
        class ThrowableFailure(val t: Throwable) : Failed()
    }

    /**
     * Transforms only a Success value; every other state is rebuilt with the same fields, so only
     * the type parameter changes.
     */
    fun <O> map(transform: (T) -> O): NetworkState<O> = when (this) {
        is Success -> Success(transform(value))
        is Idle -> Idle
        is Rejected -> Rejected(reason)
        is Failed.ApiError -> Failed.ApiError(response, code)
        is Failed.Offline -> Failed.Offline
        is Failed.Timeout -> Failed.Timeout
        is Failed.Message -> Failed.Message(msg)
        is Failed.ThrowableFailure -> Failed.ThrowableFailure(t)
    }
}
