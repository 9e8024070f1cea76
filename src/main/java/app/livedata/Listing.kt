package app.livedata

import androidx.lifecycle.LiveData
import app.network.NetworkState
import androidx.paging.PagedList as PageState

/**
 * [LiveData] holding the pagedList, load more state and retry callback to refresh.
 * @param loadMoreState State of loading further pages.
 * @param refreshState State of loading and refreshing the paging list.
 */
data class Listing<T : Any, R>(val pagedList: LiveData<PageState<T>>, val loadMoreState: LiveData<NetworkState<R>>,
                 val refresh: () -> Unit, val refreshState: LiveData<NetworkState<R>>)
