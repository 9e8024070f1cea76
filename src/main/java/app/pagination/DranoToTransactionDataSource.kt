/*
 * Loads a card's transaction history from DranoToRepo one numbered page at a time for the paging
 * library, mapping each response item to a Transaction. loadInitial fetches page 1 and gives next
 * key 2. loadAfter fetches its key and passes key + 1 on, while loadBefore adds nothing, so paging
 * only moves forward. Each load posts Idle, then the raw response or its error, to its own
 * LiveData, so a screen can show request state apart from the list.
 */
package app.pagination

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import androidx.paging.PageKeyedDataSource.LoadCallback
import androidx.paging.PageKeyedDataSource.LoadInitialCallback
import androidx.paging.PageKeyedDataSource.LoadInitialParams
import androidx.paging.PageKeyedDataSource.LoadParams
import app.carddetail.request.DranoToRepo
import app.history.mapper.RequestState
import app.history.mapper.Transaction
import app.history.mapper.toTransaction
import app.network.NetworkState
import com.eldarel.common.model.network.response.DranoToTransactionResponseV2
import com.eldarel.common.model.network.response.ResponseV2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DranoToTransactionDataSource(
    private val cardId: String,
    private val repo: DranoToRepo,
    private val scope: CoroutineScope
) : PageKeyedDataSource<Int, Transaction>() {

    /**
     * Carries the raw first-page response, not the mapped transactions. Values are posted, so an
     * observer may see only the latest of several quick updates.
     */
    val initialLiveData = MutableLiveData<NetworkState<ResponseV2<List<DranoToTransactionResponseV2>>>>()
    val afterLiveData = MutableLiveData<NetworkState<ResponseV2<List<DranoToTransactionResponseV2>>>>()

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, Transaction>
    ) {
        initialLiveData.postValue(NetworkState.Idle)
        scope.launch(Dispatchers.IO) {
            // Page numbers start at 1, and the page size is the paging configuration's initial
            // load size.
            when (val response = repo.getEVouchersTransaction(cardId, 1, params.requestedLoadSize)) {
                is RequestState.Success -> {
                    initialLiveData.postValue(NetworkState.Success(response.result))
                    // Previous key 0 and next key 2, so the library's next call is loadAfter with
                    // key 2.
                    callback.onResult(response.result.data.map { it.toTransaction() }, 0, 2)
                }
                RequestState.Loading -> {}
                is RequestState.Failure -> {
                    // The Failure's error is already a NetworkState and is posted unchanged.
                    initialLiveData.postValue(response.error)
                }
            }
        }
    }

    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, Transaction>
    ) {
        /**
         * DO NOTHING
         */
    }

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, Transaction>
    ) {
        afterLiveData.postValue(NetworkState.Idle)
        scope.launch(Dispatchers.IO) {
            // Example: key 2 requests page 2 and passes 3 as the next key, so each call moves one
            // page on.
            when (val response =
                repo.getEVouchersTransaction(cardId, params.key, params.requestedLoadSize)) {
                is RequestState.Success -> {
                    afterLiveData.postValue(NetworkState.Success(response.result))
                    callback.onResult(
                        response.result.data.map { it.toTransaction() },
                        params.key + 1
                    )
                }
                RequestState.Loading -> {}
                is RequestState.Failure -> {
                    afterLiveData.postValue(response.error)
                }
            }
        }
    }
}
