package listing

import androidx.lifecycle.LiveData
import app.network.NetworkState
import app.network.stateNetworkCall
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Response

/**
 * One server call seen as [LiveData]: the call starts when the listing is made, and its
 * [NetworkState] becomes the value, so a caller may observe it or only fire it. [onSuccess] runs on
 * the result of a successful call before the value is posted.
 */
class Listing<T>(private val call: suspend () -> Response<T>) : LiveData<NetworkState<T>>() {

    @Volatile
    private var successAction: (suspend (T) -> Unit)? = null

    private var successState: NetworkState.Success<T>? = null

    init {
        CoroutineScope(Dispatchers.IO).launch {
            val state = stateNetworkCall(call)
            if (state is NetworkState.Success<T>) {
                val action = synchronized(this@Listing) {
                    successState = state
                    successAction
                }
                action?.invoke(state.value)
            }
            postValue(state)
        }
    }

    fun onSuccess(action: suspend (T) -> Unit): Listing<T> {
        val done = synchronized(this) {
            successAction = action
            successState
        }
        if (done != null) {
            CoroutineScope(Dispatchers.IO).launch { action(done.value) }
        }
        return this
    }
}
