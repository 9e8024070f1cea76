/*
 * Builds a paged list of one card's current orders and exposes its loading states to the UI. A
 * refresh trigger and the card detail feed a switchMap that, for each card number, makes a data
 * source factory, a 15-item paging config and a Listing. Every source the factory creates is
 * posted to a LiveData, so the load-more and refresh states follow the newest source. Each load
 * posts Idle, makes a blocking network call, then posts the call's result.
 */
package app.orders.current

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PageKeyedDataSource
import androidx.paging.PagedList
import app.livedata.Listing
import app.network.MerchantWalletApi
import app.network.NetworkState
import app.network.stateNetworkCall
import com.eldarel.common.model.network.response.CurrentOrdersResponse
import com.eldarel.wallet.base.BaseCardDetailFragment
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CurrentOrdersViewModel : BaseCardDetailFragment.BaseViewModel() {
    /**
     * orders emits nothing until a value is posted here; Listing.refresh posts null, which
     * rebuilds the whole chain with a fresh factory.
     */
    val refreshTrigger: MutableLiveData<Void?> = MutableLiveData()

    val cardIconUrl: LiveData<String?> =
            cardDetail.map {
                // iconUrl is preferred and image is the fallback; distinctUntilChanged drops
                // repeats when the card updates without a new URL.
                it?.iconUrl ?: it?.image
            }.distinctUntilChanged()

    val orders =
            refreshTrigger.switchMap {
                // A null card or card number maps to a null Listing instead of a pager.
                cardDetail.map { cardDetail ->
                    cardDetail?.number?.let { cardNumber ->
                        val sourceFactory = CurrentOrderDataSource.CurrentOrderDataSourceFactory(cardNumber)
                        val config =
                                PagedList.Config.Builder().apply {
                                    // The first load asks for page 1 with 15 items; each later
                                    // load asks for the next page with the same size.
                                    setPageSize(15)
                                    setInitialLoadSizeHint(15)
                                    setEnablePlaceholders(true)
                                }.build()

                        val livePagedList = LivePagedListBuilder(sourceFactory, config).build()
                        val pageLoadingState =
                                sourceFactory.dataSources.switchMap { it.pagingState }
                        val initialLoadingState =
                                sourceFactory.dataSources.switchMap { it.initialState }

                        Listing(
                                pagedList = livePagedList,
                                loadMoreState = pageLoadingState,
                                refresh = { refreshTrigger.postValue(null) },
                                refreshState = initialLoadingState
                        )
                    }
                }
            }

    class CurrentOrderDataSource(val cardNumber: String) :
            PageKeyedDataSource<Int, CurrentOrdersResponse.Data>(), KoinComponent {
        /**
         * Resolved from Koin lazily, on first access inside a load.
         */
        private val repository: MerchantWalletApi by inject()

        val initialState: MutableLiveData<NetworkState<CurrentOrdersResponse>> = MutableLiveData()

        val pagingState: MutableLiveData<NetworkState<CurrentOrdersResponse>> = MutableLiveData()

        /**
         * The body is empty, so no pages before the first are ever requested.
         */
        override fun loadBefore(
                params: LoadParams<Int>,
                callback: LoadCallback<Int, CurrentOrdersResponse.Data>
        ) {
        }

        override fun loadAfter(
                params: LoadParams<Int>,
                callback: LoadCallback<Int, CurrentOrdersResponse.Data>
        ) {

            val page = params.key
            val perPage = params.requestedLoadSize

            // runBlocking keeps the load synchronous: the callback runs before loadAfter returns.
            runBlocking {
                pagingState.postValue(NetworkState.Idle)
                val result = stateNetworkCall {
                    repository.getCurrentOrder(page = page, perPage = perPage, cardNumber = cardNumber)
                }

                // On any result other than Success, the callback is skipped and only the state is
                // posted.
                if (result is NetworkState.Success) {
                    val items = result.value.data
                    // Example: key 2 loads page 2 and hands back 3 as the next key.
                    callback.onResult(items, page + 1)
                }

                // Posted last, so observers see Idle first and then the call's outcome.
                pagingState.postValue(result)
            }
        }

        override fun loadInitial(
                params: LoadInitialParams<Int>,
                callback: LoadInitialCallback<Int, CurrentOrdersResponse.Data>
        ) {

            val perPage = params.requestedLoadSize

            runBlocking {
                initialState.postValue(NetworkState.Idle)
                val result = stateNetworkCall {
                    repository.getCurrentOrder(page = 1, perPage = perPage, cardNumber = cardNumber)
                }

                if (result is NetworkState.Success) {
                    val items = result.value.data
                    // page 1 is loaded here, so the next key is 2
                    callback.onResult(items, 0, 2)
                }

                initialState.postValue(result)
            }}

        class CurrentOrderDataSourceFactory(private val cardNumber: String) :
                DataSource.Factory<Int, CurrentOrdersResponse.Data>() {
            /**
             * Each create() posts its new source here, which is how the state LiveData find it;
             * postValue delivers it on the main thread later.
             */
            val dataSources = MutableLiveData<CurrentOrderDataSource>()

            override fun create(): DataSource<Int, CurrentOrdersResponse.Data> {
                val datasource = CurrentOrderDataSource(cardNumber)
                dataSources.postValue(datasource)
                return datasource
            }
        }
    }
}
