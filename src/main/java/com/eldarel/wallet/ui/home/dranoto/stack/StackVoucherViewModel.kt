/*
 * Builds a paged list of vouchers for one card and turns its first-load progress and a page index
 * into a screen state. Observing `refreshTrigger` runs `listVouchers` once, and the `switchMap`
 * chains expose that listing's paged list and refresh state. `uiState` combines the page index
 * with the refresh state. `retry` reloads by invalidating the current data source.
 */
package com.eldarel.wallet.ui.home.dranoto.stack

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.history.mapper.Voucher2
import com.eldarel.wallet.base.ScopedViewModel
import kotlinx.coroutines.flow.combine
import app.livedata.Listing
import app.pagination.VoucherDataSourceFactory
import app.network.NetworkState
import app.carddetail.request.DranoToRepo
import androidx.paging.Config
import androidx.paging.LivePagedListBuilder

class StackVoucherViewModel(
    val cardId: String?,
    val eGiftMasterId: String,
    val status: String?,
    val archived: Boolean?,
    private val staticVouchers: ArrayList<Voucher2>?,
) : ScopedViewModel() {

    sealed class StackState {
        object EmptyState : StackState()
        object LoadingState : StackState()
        object ContentState : StackState()
    }

    val repository = DranoToRepo()

    /**
     * Starts at 0, so `uiState` can report the empty state before any page is set.
     */
    private val pageIndex = MutableLiveData(0)

    // Starts the listing once; it is never updated afterwards.
    private val refreshTrigger = MutableLiveData<Void?>(null)

    private val listing = refreshTrigger.switchMap {
        listVouchers()
    }

    private val loading = listing.switchMap {
        it.refreshState
    }

    val vouchers = listing.switchMap {
        it.pagedList
    }

    val uiState = combine(
        pageIndex.asFlow(),
        loading.asFlow()
    ) { page, progress ->
        when {
            // An Idle first load wins over the page index: page 3 with Idle still gives the
            // loading state.
            progress is NetworkState.Idle -> StackState.LoadingState
            // Once loading is not Idle, page 0 gives the empty state and any other page gives
            // content.
            page == null || page != 0 -> StackState.ContentState
            else -> StackState.EmptyState
        }
    }

    fun retry() {
        // This does nothing until the listing has been emitted.
        listing.value?.refresh?.invoke()
    }

    fun setPageIndex(index: Int) {
        // `postValue` may be called off the main thread, and quick repeated calls can collapse
        // into the last value.
        pageIndex.postValue(index)
    }

    private fun listVouchers(): LiveData<Listing<Voucher2, Boolean>> = liveData(liveDataContext) {
        val sourceFactory = VoucherDataSourceFactory(
            cardId = cardId,
            eGiftMasterId = eGiftMasterId,
            status = status,
            archived = archived,
            repo = repository,
            staticVouchers = staticVouchers,
            scope = this@StackVoucherViewModel.scope
        )

        val pagedListConfig = Config(
            pageSize = 10,
            enablePlaceholders = true,
            initialLoadSizeHint = 10
        )

        val pagedList = LivePagedListBuilder(sourceFactory, pagedListConfig)
            .setInitialLoadKey(0)
            .build()

        // Each `switchMap` follows the current source, so both states keep updating after an
        // invalidate replaces it.
        val loadMoreState = sourceFactory.sourceLiveData.switchMap { vdsLiveData ->
            vdsLiveData.afterLoadState
        }
        val refreshState = sourceFactory.sourceLiveData.switchMap { vdsLiveData ->
            vdsLiveData.initialLoadState
        }

        emit(
            Listing(
                pagedList = pagedList,
                loadMoreState = loadMoreState,
                refresh = {
                    sourceFactory.sourceLiveData.value?.invalidate()
                },
                refreshState = refreshState
            )
        )
    }
}
