package app.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Recomputes on every change of either source with the latest value of both; a source that has
 * not emitted yet is passed as null.
 */
fun <A, B, R> LiveData<A>.combineLiveData(other: LiveData<B>, block: (A?, B?) -> R): LiveData<R> {
    val result = MediatorLiveData<R>()
    result.addSource(this) { result.value = block(it, other.value) }
    result.addSource(other) { result.value = block(this.value, it) }
    return result
}

@JvmName("combineLiveDataOf")
fun <A, B, R> combineLiveData(first: LiveData<A>, second: LiveData<B>, block: (A?, B?) -> R): LiveData<R> =
    first.combineLiveData(second, block)

fun <A, B, C, R> combineLiveData(
    first: LiveData<A>,
    second: LiveData<B>,
    third: LiveData<C>,
    block: (A?, B?, C?) -> R
): LiveData<R> {
    val result = MediatorLiveData<R>()
    result.addSource(first) { result.value = block(it, second.value, third.value) }
    result.addSource(second) { result.value = block(first.value, it, third.value) }
    result.addSource(third) { result.value = block(first.value, second.value, it) }
    return result
}
