/*
 * Pages a card's transactions from a repository into the Paging library by page number, fetching
 * on the IO dispatcher inside the supplied scope. loadInitial requests page 1 and loadAfter
 * requests its key, passing key + 1 on. Each raw response item is mapped to a Transaction for the
 * list, while the two state LiveData carry the whole response or error, one for the first load and
 * one for later loads. Only forward paging fetches anything.
 */
package app.pagination

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import app.carddetail.request.TransactionRepo
import app.history.mapper.RequestState
import app.history.mapper.Transaction
import app.history.mapper.toTransaction
import app.network.NetworkState
import com.eldarel.common.model.network.response.ResponseCardTransaction
import com.eldarel.common.model.network.response.ResponseV2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TransactionDataSource(
    private val cardId: String,
    private val repo: TransactionRepo,
    private val scope: CoroutineScope
) : PageKeyedDataSource<Int, Transaction>() {
    /**
     * On success these hold the full ResponseV2, so observers can read response fields beyond the
     * mapped list.
     */
    val initialState = MutableLiveData<NetworkState<ResponseV2<List<ResponseCardTransaction>>>>()
    val loadAfterState = MutableLiveData<NetworkState<ResponseV2<List<ResponseCardTransaction>>>>()

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, Transaction>
    ) {
        initialState.postValue(NetworkState.Idle)
        scope.launch(Dispatchers.IO) {
            // Always page 1, with the size taken from the paging config's initial load size.
            when (val state = repo.getCardTransactions(cardId, 1, params.requestedLoadSize)) {
                is RequestState.Success -> {
                    initialState.postValue(NetworkState.Success(state.result))
                    // The list receives mapped items, while initialState keeps the unmapped
                    // response.
                    val transactions = state.result.data.map { it.toTransaction() }
                    // Page 1 is loaded here, so paging continues from page 2.
                    callback.onResult(transactions, 0, 2)
                }
                // A Loading result changes no state and delivers no items.
                RequestState.Loading -> {}
                is RequestState.Failure -> {
                    initialState.postValue(state.error)
                }
            }
        }
    }


    /**
     * Nothing fetches backward, so the previous key 0 passed above has no effect.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Transaction>) {}

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Transaction>) {
        loadAfterState.postValue(NetworkState.Idle)
        scope.launch(Dispatchers.IO) {
            // For example, key 3 fetches page 3 and hands 4 back as the next key.
            val currentPage = params.key
            when (val state = repo.getCardTransactions(cardId, currentPage, params.requestedLoadSize)) {
                is RequestState.Success -> {
                    loadAfterState.postValue(NetworkState.Success(state.result))
                    val transactions = state.result.data.map { it.toTransaction() }
                    callback.onResult(transactions, currentPage + 1)
                }
                RequestState.Loading -> {}
                is RequestState.Failure -> {
                    loadAfterState.postValue(state.error)
                }
            }
        }
    }
}
