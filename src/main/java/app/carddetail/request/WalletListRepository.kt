/*
 * Pages wallet cards or vouchers out of a Room cache and fills that cache from the merchant wallet
 * API as paging reaches the edges of the list. getTransactionPager builds a LivePagedList over the
 * cached rows for one archived flag and attaches an inner boundary callback. When the cache is
 * empty, the callback fetches page 1 and replaces the cached rows for that flag. When the end is
 * reached, it fetches the next page and appends it. Load status is published through two LiveData
 * fields, and retry restarts from the first page.
 */
package app.carddetail.request

import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.livedata.Listing
import androidx.room.withTransaction
import app.cache.mapper.CardMapper
import app.cache.mapper.VoucherMapper
import app.history.mapper.ApiResult
import app.history.mapper.ApiResult.ApiFailure
import app.history.mapper.ApiResult.ApiSuccess
import app.network.MerchantWalletApi
import app.network.NetworkState
import app.network.stateNetworkCall
import app.prefs.PrefKey
import com.eldarel.common.model.network.response.ResponseVoucherCount
import com.eldarel.wallet.TadaApp
import com.eldarel.wallet.datasource.db.cache.CacheDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class WalletListRepository(
    val viewModelScope: CoroutineScope,
    val isArchived: Boolean
) : KoinComponent {

    companion object {
        // items requested per page
        private const val pageSize = 45
    }

    private val walletDataSource: MerchantWalletApi by inject()
    val cacheDatabase: CacheDatabase by inject()
    private val application: TadaApp by inject()


    /**
     * One-shot count request outside the paging flow: a Success state is unwrapped to its data as
     * ApiSuccess, and any other state is passed on as ApiFailure.
     */
    suspend fun getVoucherCount(): ApiResult<ResponseVoucherCount> {
        val value = stateNetworkCall {
            walletDataSource.getVouchersCount()
        }
        return if (value is NetworkState.Success) {
            ApiSuccess(value.value.data)
        } else {
            ApiFailure(value as NetworkState.Failed)
        }
    }

    /**
     * The cached cards or vouchers with this repository's archived flag, paged from the cache and
     * filled from the API by a boundary callback.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : WalletItem, R> getTransactionPager(type: WalletItem.ItemType): Listing<T, R> {
        // The unchecked cast is only correct when the caller picks T to match type, CardItem for
        // Card and VoucherItem for Voucher; the compiler cannot check this pairing.
        val factory = when (type) {
            WalletItem.ItemType.Card -> cacheDatabase.cardStore.getArchivedCards(isArchived).map { WalletItem.CardItem(it) }
            WalletItem.ItemType.Voucher -> cacheDatabase.cardStore.getArchivedVouchers(isArchived).map { WalletItem.VoucherItem(it) }
        } as DataSource.Factory<Int, T>
        val callback = WalletBoundryCallback2<T, R>(viewModelScope, type)
        // pageSize is both the paging load size and the API perPage, so one API page lines up with
        // one cached page.
        val pagedList = LivePagedListBuilder(factory, pageSize).setBoundaryCallback(callback).build()
        // The append status goes second and the initial-load status last, with retry wired to the
        // callback's restart.
        return Listing(pagedList, callback.endState, { callback.retry() }, callback.frontState)
    }

    /**
     * Inner class, so it reads the repository's isArchived, pageSize, API and cache directly.
     */
    inner class WalletBoundryCallback2<T : Any, X>(
        private val ioExecutor: CoroutineScope,
        val boundaryType: WalletItem.ItemType,
    ) : PagedList.BoundaryCallback<T>() {

        /**
         * frontState reports the first-page load and endState reports appends; both use postValue
         * because they are written from the IO dispatcher.
         */
        val frontState = MutableLiveData<NetworkState<X>>()
        val endState = MutableLiveData<NetworkState<X>>()
        /**
         * Single job shared by both boundary events: while one load is active, any new boundary
         * event is ignored, so first-page and append loads never overlap.
         */
        private var job: Job? = null

        override fun onZeroItemsLoaded() {
            if (true == job?.isActive) {
                return
            }
            // Resetting to 1 makes this a fresh first-page load, even if earlier appends had
            // advanced the page number.
            pageCount = 1
            job = ioExecutor.launch(Dispatchers.IO) {
                frontState.postValue(NetworkState.Idle)
                // pageCount is 1 here, so newOffset is 0 and the items are numbered from 0.
                val newOffset = if (pageCount > 1) pageCount - 1 else 0
                val offset = newOffset * pageSize
                if (boundaryType == WalletItem.ItemType.Voucher) {
                    stateNetworkCall {
                        walletDataSource.getVoucherList(
                            page = pageCount,
                            perPage = pageSize,
                            archived = isArchived
                        )
                    }.also { response ->
                        if (response is NetworkState.Success) {
                            // index + offset gives each item a running number across pages; for
                            // example, the third item of page 2 gets 2 + 45 = 47.
                            val data = response.value.vouchers
                                .mapIndexed { index, dto -> VoucherMapper.toVoucher(dto, isArchived, index + offset) }
                            // Delete and insert run in one transaction, so observers of the cache
                            // see the old rows replaced in a single change rather than an empty
                            // table in between.
                            cacheDatabase.withTransaction {
                                cacheDatabase.cardStore.deleteArchivedVouchers(isArchived)
                                cacheDatabase.cardStore.insertVouchers(data)
                            }
                        }
                        // Posted on failure as well as success, so the UI can show the error and
                        // offer retry.
                        frontState.postValue(response as NetworkState<X>)
                    }
                } else if (boundaryType == WalletItem.ItemType.Card) {
                    stateNetworkCall {
                        walletDataSource.getCardList(
                            page = pageCount,
                            perPage = pageSize,
                            archived = isArchived
                        )
                    }.also { response ->
                        if (response is NetworkState.Success) {
                            val data = response.value.cards
                                .mapIndexed { index, dto -> CardMapper.toCard(dto, isArchived, index + offset) }
                            cacheDatabase.withTransaction {
                                cacheDatabase.cardStore.deleteArchivedCards(isArchived)
                                cacheDatabase.cardStore.insertCards(data)
                            }

                            // The preference is only ever set to true here, and only when the
                            // first card page holds at least one card.
                            if (data.isNotEmpty()) {
                                (application.sharedPref.edit { putBoolean(PrefKey.IsAlreadyHasCards.toString(), true) })
                            }
                        }
                        frontState.postValue(response as NetworkState<X>)
                    }
                }
            }
        }

        /**
         * Nothing is loaded before the front; the list only grows from page 1 downward.
         */
        override fun onItemAtFrontLoaded(itemAtFront: T) {
        }

        /**
         * Holds the last page that was cached successfully; it is written inside the IO coroutine
         * and read when the next boundary event fires.
         */
        private var pageCount: Int = 1// page number, also used to compute the offset

        override fun onItemAtEndLoaded(itemAtEnd: T) {
            if (true == job?.isActive) {
                return
            }
            // The next page is requested. The page number advances only once that page is
            // cached.
            val page = pageCount + 1
            job = ioExecutor.launch(Dispatchers.IO) {
                endState.postValue(NetworkState.Idle)
                // page is at least 2 here; for example, page 3 gives newOffset 2 and offset 90.
                val newOffset = if (page > 1) page - 1 else 0
                val offset = newOffset * pageSize
                if (boundaryType == WalletItem.ItemType.Voucher) {
                    stateNetworkCall {
                        walletDataSource.getVoucherList(
                            page = page,
                            perPage = pageSize,
                            archived = isArchived
                        )
                    }.also { response ->
                        if (response is NetworkState.Success) {
                            val data = response.value.vouchers
                                .mapIndexed { index, dto -> VoucherMapper.toVoucher(dto, isArchived, index + offset) }
                            // Appended without deleting, so rows from earlier pages stay in place.
                            cacheDatabase.cardStore.insertVouchers(data)
                            // Advances only on success, so after a failed append the same page is
                            // requested again the next time the end is reached.
                            pageCount = page
                        }
                        endState.postValue(response as NetworkState<X>)
                    }
                } else if (boundaryType == WalletItem.ItemType.Card) {
                    stateNetworkCall {
                        walletDataSource.getCardList(
                            page = page,
                            perPage = pageSize,
                            archived = isArchived
                        )
                    }.also { response ->
                        if (response is NetworkState.Success) {
                            val data = response.value.cards
                                .mapIndexed { index, dto -> CardMapper.toCard(dto, isArchived, index + offset) }
                            // Cards are appended the same way as vouchers; the has-cards
                            // preference is left untouched on appends.
                            cacheDatabase.cardStore.insertCards(data)
                            pageCount = page
                        }
                        endState.postValue(response as NetworkState<X>)
                    }
                }
            }
        }

        /**
         * Cancelling first clears the active-job guard, so onZeroItemsLoaded starts again from
         * page 1 and its transaction replaces every cached row for this flag.
         */
        fun retry() {
            job?.cancel()
            onZeroItemsLoaded()
        }
    }
}
