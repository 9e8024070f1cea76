package listing

import androidx.lifecycle.LiveData
import app.network.NetworkState
import app.network.stateNetworkCall
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Response

/**
 * One server call seen as [LiveData]: the call runs when the first observer comes, and its
 * [NetworkState] is the value. [onSuccess] runs on the result of a successful call before the
 * value is posted.
 */
class Listing<T>(private val call: suspend () -> Response<T>) : LiveData<NetworkState<T>>() {

    private var successAction: (suspend (T) -> Unit)? = null
    private var job: Job? = null

    fun onSuccess(action: suspend (T) -> Unit): Listing<T> {
        successAction = action
        return this
    }

    override fun onActive() {
        super.onActive()
        if (job != null) return
        job = CoroutineScope(Dispatchers.IO).launch {
            val state = stateNetworkCall(call)
            if (state is NetworkState.Success<T>) {
                successAction?.invoke(state.result)
            }
            postValue(state)
        }
    }
}
