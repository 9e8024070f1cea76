/*
 * Turns a flow of network states, or one Retrofit call, into a retryable flow; each fetch starts
 * with Idle and runs the upstream on the IO dispatcher.
 */
package app.flow

import app.network.NetworkState
import app.network.stateNetworkCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import retrofit2.Response

class NetworkFlow<T : Any>(f: Flow<NetworkState<T>?>) : RetryableFlow<NetworkState<T>>() {

    private val upstream: Flow<NetworkState<T>?> = f

    constructor(call: suspend () -> Response<T>?) : this(flow {
        val result = call.invoke()
        // A null response is emitted as Rejected without reaching stateNetworkCall.
        val state = if (result == null) {
            NetworkState.Rejected("null call")
        } else {
            stateNetworkCall { result }
        }
        emit(state)
    })

    private var onResult: ((T) -> Unit)? = null

    override suspend fun fetchData(): Flow<NetworkState<T>?> =
        upstream.onStart { emit(NetworkState.Idle) }
            .onEach { if (it is NetworkState.Success) onResult?.invoke(it.value) }
            .flowOn(Dispatchers.IO)

    /**
     * Maps only the upstream, so null states stay null and the new flow gets its own retry state.
     */
    fun <O : Any> transformResult(transform: (T) -> O): NetworkFlow<O> = NetworkFlow(upstream.map { it?.map(transform) })

    companion object
}
