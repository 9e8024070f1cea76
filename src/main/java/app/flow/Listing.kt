/*
 * Pairs a paged data stream with a mutable flow holding its loading network state.
 */
package app.flow

import androidx.paging.PagingData
import app.network.NetworkState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

data class Listing<T: Any, R: Any>(
    val pagingData: Flow<PagingData<T>>,
    val loadState: MutableStateFlow<NetworkState<R>>
)
