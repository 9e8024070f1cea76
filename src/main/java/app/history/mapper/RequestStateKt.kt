/*
 * Unwraps RequestState streams into their success values.
 */
package app.history.mapper

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

/**
 * LiveData variant: each non-success state emits null.
 */
fun <T> LiveData<RequestState<T>>.toValueLiveData(): LiveData<T?> = map { state ->
    if (state is RequestState.Success) state.result else null
}

/**
 * Unlike toValueFlow, Loading and Failure are not skipped here. Each of them emits null instead.
 */
fun <T> StateFlow<RequestState<T>>.mapResult(): Flow<T?> = map { state ->
    if (state is RequestState.Success) state.result else null
}

/**
 * Only Success yields a value here; every other state is skipped.
 */
fun <T> StateFlow<RequestState<T>>.toValueFlow(): Flow<T> =
    filterIsInstance<RequestState.Success<T>>().map { state -> state.result }
