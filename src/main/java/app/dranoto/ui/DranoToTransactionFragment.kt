/*
 * Shows a paged list of transactions for the card whose detail is cached locally, and opens a
 * detail screen when a row is tapped. The nested view model turns each cached card-detail value
 * into a paged Listing through switchMap, then exposes the paged list and a combined UI state. The
 * fragment reports the adapter's item count back to the view model. That count is combined with
 * the initial-load network state to drive the loading spinner and the empty view.
 */
package app.dranoto.ui

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.liveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.carddetail.request.DranoToRepo
import app.carddetail.request.getCardDetailModel
import app.livedata.Listing
import app.network.NetworkState
import app.pagination.DranoToTransactionDataSourceFactory
import app.util.obtainViewModel
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.base.ScopedViewModel
import com.eldarel.wallet.databinding.FragmentTransactionHistoryListBinding
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import com.eldarel.wallet.ui.home.detail.transactions.detail.TrxDetailActivity
import app.util.viewBinding
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

class DranoToTransactionFragment : BaseFragment(R.layout.fragment_transaction_history_list) {

    private val binding: FragmentTransactionHistoryListBinding by viewBinding(
        FragmentTransactionHistoryListBinding::bind
    )
    /**
     * Created on first access, so the card-detail lookup in the view model starts when
     * onViewCreated first reads it.
     */
    private val viewModel: ListViewModel by lazy { obtainViewModel(ListViewModel()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This is read once, not observed, so it is null when the card detail has not loaded yet.
        // Taps then read the current card detail instead.
        val cardNumber = viewModel.getCardDetail.value?.card?.no;
        // The adapter passes its captured card number back; when that is null, the lambda uses the
        // card detail loaded at tap time, and a tap with neither is ignored.
        val adapter = TransactionAdapter2(cardNumber) { item, cardNumber ->
            val number = cardNumber ?: viewModel.getCardDetail.value?.card?.no
            if (number != null) {
                // Only the extras of the built intent are used, handed to the navigation action
                // instead of starting the intent directly.
                val detailExtras = TrxDetailActivity.createIntentForDranoTo(
                    requireContext(), item.id, number
                ).extras

                navigate(
                    R.id.action_cardTransactionFragment_to_trxDetailActivity,
                    detailExtras
                )
            }
        }

        // Inserts and removals push the adapter's new item count into the view model, which is how
        // renderedState learns whether rows exist. Changes reported only as item updates do not
        // reach it.
        adapter.registerAdapterDataObserver(
            object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    onDataChanged()
                }

                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                    onDataChanged()
                }

                // For example, a first page of 25 inserted gives count 25, pageIndex 25, and
                // ReadyState unless the refresh state is Idle.
                fun onDataChanged() {
                    val count = adapter.itemCount
                    viewModel.updatePageIndex(count)
                }
            }
        )

        with(binding.transactionList) {
            this.adapter = adapter
            layoutManager = LinearLayoutManager(context)
        }

        viewModel.getVoucherPagingData.observe(
            viewLifecycleOwner,
            Observer { adapter.submitList(it) }
        )

        // Collection is tied to the view lifecycle, so UI updates stop when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.renderedState.collect(LoadStateCollector())
        }
    }

    private fun refreshEmptyView() {
        binding.run {
            // The empty view shows only when an adapter is set and holds zero items; without an
            // adapter it stays hidden.
            emptyState.isVisible = transactionList.adapter?.let { it.itemCount == 0 } ?: false
            emptyImage.setImageResource(R.drawable.ic_empty_transaction_voucher)
        }
    }

    /**
     * LoadingState only shows the spinner; ReadyState and IdleState both hide it and recompute the
     * empty view from the adapter count.
     */
    private inner class LoadStateCollector : FlowCollector<ListViewModel.UiState> {
        override suspend fun emit(value: ListViewModel.UiState) {
            when (value) {
                is ListViewModel.UiState.LoadingState -> {
                    binding.loading.isVisible = true
                }
                else -> {
                    binding.loading.isVisible = false
                    refreshEmptyView()
                }
            }
        }
    }

    class ListViewModel : ScopedViewModel() {
        private val cardRepository = getCardDetailModel()

        /**
         * Every value this source emits rebuilds the whole paging chain below.
         */
        private val cardDetail = cardRepository.getLocalCardDetail()

        val getCardDetail: LiveData<CardDetail?>
            get() = cardDetail

        /**
         * Holds the adapter item count, not a page number; the initial 0 gives combine a first
         * value before any rows arrive.
         */
        private val pageIndex = MutableLiveData<Int>(0)

        /**
         * When the card number is null the inner block emits nothing, so no new Listing reaches
         * data for that card detail.
         */
        private val data =
            Transformations.switchMap(cardDetail) {
                liveData(liveDataContext) {
                    val cardNumber = it?.card?.no
                    if (cardNumber != null) {
                        val sourceFactory =
                            DranoToTransactionDataSourceFactory(
                                cardNumber,
                                dranoToRepo,
                                scope
                            )

                        // Pages of 25 with placeholders, an initial load of 25, starting at key 0.
                        val config = PagedList.Config.Builder()
                            .setPageSize(25)
                            .setEnablePlaceholders(true)
                            .setInitialLoadSizeHint(25)
                            .build()

                        val data = LivePagedListBuilder(sourceFactory, config)
                            .setInitialLoadKey(0)
                            .build()

                        // Invalidating the current source makes the built LiveData ask the factory
                        // for a new source and publish a new PagedList.
                        val refresh: () -> Unit = {
                            with(sourceFactory.sourceLiveData.value) {
                                this?.invalidate()
                            }
                        }

                        // switchMap over sourceLiveData keeps these states following whichever
                        // data source is current after an invalidation.
                        val afterLiveData = Transformations.switchMap(
                            sourceFactory.sourceLiveData
                        ) {
                            it.afterLiveData
                        }

                        val initialLiveData = Transformations.switchMap(
                            sourceFactory.sourceLiveData
                        ) {
                            it.initialLiveData
                        }

                        val listing =
                            Listing(
                                pagedList = data,
                                loadMoreState = afterLiveData,
                                refresh = refresh,
                                refreshState = initialLiveData
                            )

                        emit(listing)
                    }
                }
            }

        val getVoucherPagingData = Transformations.switchMap(data) { it -> it.pagedList }

        private val pagingState = Transformations.switchMap(data) { it -> it.refreshState }

        private val dranoToRepo = DranoToRepo()

        // Loading while the refresh state is Idle, otherwise ready or idle by the item count
        val renderedState: Flow<UiState> = pageIndex
            .asFlow()
            .combine(pagingState.asFlow()) { page, state ->
                when {
                    // Order matters: an Idle refresh state wins over any item count, so the
                    // spinner shows even with rows present. With state not Idle, count 0 gives
                    // IdleState and count 25 gives ReadyState. combine emits only after both flows
                    // have a value, so nothing reaches the fragment until a listing exists.
                    state is NetworkState.Idle -> UiState.LoadingState
                    page != 0 -> UiState.ReadyState
                    else -> UiState.IdleState
                }
            }

        fun updatePageIndex(count: Int) {
            // postValue allows calls from any thread; several posts before the main thread runs
            // keep only the latest count.
            pageIndex.postValue(count)
        }

        companion object {}

        sealed class UiState {
            object IdleState : UiState()
            object ReadyState : UiState()
            object LoadingState : UiState()
        }
    }
}
