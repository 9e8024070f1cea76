package app.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.network.NetworkState
import app.network.stateNetworkCall
import retrofit2.Response

/**
 * A request's [NetworkState] as [LiveData]: Loading, then the request's result, fetched when the
 * first observer comes.
 */
class Listing2<T> private constructor(source: LiveData<NetworkState<T>>) : MediatorLiveData<NetworkState<T>>() {

    init {
        addSource(source) { value = it }
    }

    /** Pages start at 1; the first page is requested. */
    constructor(request: suspend (page: Int) -> Response<T>?) : this(liveData {
        emit(NetworkState.Loading)
        val response = request(1)
        emit(if (response == null) NetworkState.Rejected("null call") else stateNetworkCall { response })
    })

    companion object {
        /** Follows [source]: each of its values picks the listing shown. */
        fun <S, T> create(source: LiveData<S>, listing: (S) -> Listing2<T>): Listing2<T> =
            Listing2(source.switchMap(listing))

        fun <T> empty(reason: String = "empty"): Listing2<T> = Listing2(MutableLiveData(NetworkState.Rejected(reason)))
    }
}
