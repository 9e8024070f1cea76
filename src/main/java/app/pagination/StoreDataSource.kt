/*
 * Feeds store lists from a repository into the Paging library, using page numbers as keys and
 * fetching on the IO dispatcher inside the supplied scope. loadInitial always asks for page 1, and
 * loadAfter asks for whatever key it receives and hands key + 1 forward. Each load reports its
 * progress through its own LiveData, so observers can tell the first load apart from later ones.
 * Paging only runs forward. The search query is passed unchanged to every request.
 */
package app.pagination

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import app.carddetail.request.DistributionRepo
import app.carddetail.request.DistributionRepo.DistributionState
import app.history.mapper.Distributor
import app.network.NetworkState
import com.eldarel.wallet.model.StoreV2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StoreDataSource(
    private val distributor: Distributor,
    private val repo: DistributionRepo,
    private val scope: CoroutineScope,
    private val searchQuery: String?
) : PageKeyedDataSource<Int, StoreV2>() {

    /**
     * Both state holders get Idle when a load starts, then Success(true) or the repository's error
     * state; postValue is needed because updates come from an IO coroutine.
     */
    val initialState = MutableLiveData<NetworkState<Boolean>>()
    val loadAfterState = MutableLiveData<NetworkState<Boolean>>()

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, StoreV2>
    ) {
        initialState.postValue(NetworkState.Idle)
        scope.launch(Dispatchers.IO) {
            // requestedLoadSize for the first load comes from the paging config; the page number
            // is fixed at 1.
            when (val state = repo.getStores(distributor, searchQuery, 1, params.requestedLoadSize)) {
                is DistributionState.StoresState -> {
                    initialState.postValue(NetworkState.Success(true))
                    // Page 1 is loaded here, so paging continues from page 2.
                    callback.onResult(state.stores, 0, 2)
                }
                is DistributionState.ErrorState -> {
                    // The repository's error state is published as is, and the callback is not
                    // invoked for this load.
                    initialState.postValue(state.state)
                }
            }
        }

    }

    /**
     * Backward loads do nothing, so the previous key 0 given in loadInitial never leads to a
     * fetch.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, StoreV2>) {}

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, StoreV2>) {
        loadAfterState.postValue(NetworkState.Idle)
        scope.launch(Dispatchers.IO) {
            // The key is the next key from the prior onResult: 2 after the first load, so page 2
            // is fetched and 3 is handed back.
            val page = params.key
            when (val state = repo.getStores(distributor, searchQuery, page, params.requestedLoadSize)) {
                is DistributionState.StoresState -> {
                    loadAfterState.postValue(NetworkState.Success(true))
                    callback.onResult(state.stores, page + 1)
                }
                is DistributionState.ErrorState -> {
                    loadAfterState.postValue(state.state)
                }
            }
        }
    }
}
