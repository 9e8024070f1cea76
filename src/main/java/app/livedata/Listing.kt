package app.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.network.NetworkState
import androidx.paging.PagedList

/**
 * [LiveData] holding the pagedList, load more state and retry callback to refresh.
 * @param loadMoreState State of loading further pages.
 * @param refreshState State of loading and refreshing the paging list.
 */
data class Listing<T : Any, R>(val pagedList: LiveData<PagedList<T>>, val loadMoreState: LiveData<NetworkState<R>>,
                 val refresh: () -> Unit, val refreshState: LiveData<NetworkState<R>>) {

    /** Takes [owner]'s observers off all three, for a screen that moves on to a newer listing. */
    fun removeObservers(owner: LifecycleOwner) {
        pagedList.removeObservers(owner)
        loadMoreState.removeObservers(owner)
        refreshState.removeObservers(owner)
    }
}
