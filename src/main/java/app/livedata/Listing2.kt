package app.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map as mapLiveData
import androidx.lifecycle.switchMap
import app.network.NetworkState
import app.network.stateNetworkCall
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * A request's [NetworkState] as [LiveData]: Idle while the request runs, then the request's result,
 * fetched when the first observer comes. [retry] runs the request again.
 */
class Listing2<T> private constructor(
    source: LiveData<NetworkState<T>>,
    private val onRetry: () -> Unit
) : MediatorLiveData<NetworkState<T>>() {

    init {
        addSource(source) { value = it }
    }

    /** The successful result; null while loading or after a failure. */
    val data: LiveData<T?> = mapData { it }

    private constructor(trigger: MutableLiveData<Unit>, context: CoroutineContext, request: suspend () -> NetworkState<T>) :
        this(trigger.switchMap {
            liveData(context) {
                emit(NetworkState.Idle)
                emit(request())
            }
        }, { trigger.value = Unit })

    /** Pages start at 1; the first page is requested. */
    constructor(request: suspend (page: Int) -> Response<T>?) : this(MutableLiveData(Unit), EmptyCoroutineContext, {
        val response = request(1)
        if (response == null) NetworkState.Rejected("null call") else stateNetworkCall { response }
    })

    /** The request runs in [context]. */
    constructor(context: CoroutineContext, onGetResponse: suspend () -> Response<T>) :
        this(MutableLiveData(Unit), context, { stateNetworkCall(onGetResponse) })

    /** The request runs in [scope] and ends with it. */
    constructor(scope: CoroutineScope, onGetResponse: suspend () -> Response<T>) :
        this(scope.coroutineContext, onGetResponse)

    /** Runs the request again; a listing made from others retries the one it follows. */
    fun retry() = onRetry()

    private var refreshOnActive = false
    private var observedBefore = false

    override fun onActive() {
        super.onActive()
        if (refreshOnActive && observedBefore) retry()
        observedBefore = true
    }

    /** This listing, made to fetch again each time it is observed anew after every observer left. */
    fun withRefresh(): Listing2<T> = apply { refreshOnActive = true }

    /** Maps the successful result; every other state passes unchanged, and [retry] reaches this listing. */
    fun <R> map(success: (T) -> R): Listing2<R> = Listing2(mapLiveData { it.map(success) }, ::retry)

    /** Maps the successful result, or null for any other state, to a plain value. */
    fun <R> mapData(transform: (T?) -> R): LiveData<R> =
        mapLiveData { transform((it as? NetworkState.Success<T>)?.value) }

    companion object {
        /** Follows [source]: each of its values picks the listing shown. */
        fun <S, T> switchMap(source: LiveData<S>, listing: (S) -> Listing2<T>): Listing2<T> {
            var current: Listing2<T>? = null
            return Listing2(source.switchMap { listing(it).also { picked -> current = picked } }) { current?.retry() }
        }

        /** Same as [switchMap]. */
        fun <S, T> create(source: LiveData<S>, listing: (S) -> Listing2<T>): Listing2<T> = switchMap(source, listing)

        /** A listing that requests nothing and stays rejected with [reason]. */
        fun <T> empty(reason: String = "empty"): Listing2<T> = Listing2(MutableLiveData(NetworkState.Rejected(reason))) {}

        /** A listing that requests nothing and stays failed with [message]. */
        fun <T> error(message: String): Listing2<T> = Listing2(MutableLiveData(NetworkState.Failed.Message(message))) {}
    }
}
