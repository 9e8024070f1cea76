/*
 * Shows a card's transaction history as a paged list, opens a detail screen when a row is tapped,
 * and switches loading and empty indicators. The nested view model watches the locally cached card
 * detail and, once it carries a card number, builds a paged data source for that number. It
 * exposes the pages and the initial-load network state. The fragment feeds the adapter's item
 * count back into the view model, which combines it with that state into one UI state that the
 * fragment collects and renders.
 */
package app.dranoto.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.liveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.carddetail.request.TransactionRepo
import app.carddetail.request.getCardDetailModel
import app.livedata.Listing
import app.network.NetworkState
import app.pagination.TransactionDataSourceFactory
import app.util.obtainViewModel
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.base.ScopedViewModel
import com.eldarel.wallet.databinding.FragmentTransactionHistoryListBinding
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import com.eldarel.wallet.ui.home.detail.transactions.detail.TrxDetailActivity
import app.util.viewBinding
import kotlinx.coroutines.flow.combine

class TransactionHistoryListFragment : BaseFragment(R.layout.fragment_transaction_history_list) {
    /**
     * Lazy, so the view model is first requested in onViewCreated, where it is handed a new VM
     * instance.
     */
    private val viewModel by lazy { obtainViewModel(this, VM()) }
    private val binding: FragmentTransactionHistoryListBinding by viewBinding(
        FragmentTransactionHistoryListBinding::bind
    )

    /**
     * The empty state shows only when an adapter is attached and holds zero items; with no adapter
     * it stays hidden.
     */
    private fun updateEmptyView() {
        val adapter = binding.transactionList.adapter
        binding.emptyState.visibility = if (adapter != null && adapter.itemCount == 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.emptyImage.setImageResource(R.drawable.ic_empty_transaction_card)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = this.binding
        // A row with an invoice number opens the detail by order number, otherwise by transaction
        // id with a false flag; both paths use the same navigation action and pass only the
        // intent's extras.
        val adapter = TransactionAdapter {

            val orderNumber = it.invoiceNumber
            if (orderNumber != null) {
                val detailExtras = TrxDetailActivity.createIntentForOrderNumber(
                    this@TransactionHistoryListFragment.requireContext(),
                    orderNumber
                ).extras

                navigate(
                    R.id.action_cardTransactionFragment_to_trxDetailActivity,
                    detailExtras
                )
            } else {
                val detailExtras =
                    TrxDetailActivity.createIntentForTransactionId(
                        binding.root.context,
                        it.id,
                        false
                    ).extras

                navigate(
                    R.id.action_cardTransactionFragment_to_trxDetailActivity,
                    detailExtras
                )
            }
        }
        // Report the item count so the view model can tell an empty list from content
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // Only inserts and removals report, since item changes leave the count as it was.
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                notifyCountChanged()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                notifyCountChanged()
            }

            fun notifyCountChanged() {
                // Sends the adapter's current item count, so a count of 0 can later render as
                // Empty and 25 as Content.
                viewModel.setPageIndex(adapter.itemCount)
            }
        })

        binding.transactionList.adapter = adapter
        binding.transactionList.layoutManager = LinearLayoutManager(binding.transactionList.context)
        viewModel.pagingData.observe(viewLifecycleOwner, Observer {
            adapter.submitList(it)
        })
        // Collection follows the view lifecycle, so it stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.renderState.collect {
                when (it) {

                    VM.UiState.Loading -> {
                        binding.loading.visibility = View.VISIBLE
                    }

                    // Empty and Content share one branch; updateEmptyView decides visibility from
                    // the adapter's real count.
                    VM.UiState.Empty,
                    VM.UiState.Content -> {
                        binding.loading.visibility = View.GONE
                        updateEmptyView()
                    }
                }

            }
        }
    }

    class VM : ScopedViewModel() {
        private val cardDetailRepo = getCardDetailModel()
        private val cardDetail: LiveData<CardDetail?> = cardDetailRepo.getLocalCardDetail()

        private val repo = TransactionRepo()
        /**
         * Starts at 0 because combine emits only after both flows have produced a value, so
         * renderState can emit before the adapter reports.
         */
        private val pageIndex = MutableLiveData(0)

        /**
         * Rebuilds the listing whenever the cached card detail changes; a null card or number
         * emits nothing, so pagingData and renderState stay silent.
         */
        private val listing = cardDetail.switchMap {

            liveData(context = liveDataContext) {
                it?.card?.no?.let { cardNumber ->
                    val datasourceFactory =
                        TransactionDataSourceFactory(cardNumber, repo, scope = scope)

                    // Pages of 25 items with placeholders, starting from key 0; the initial load
                    // hint is also 25.
                    val pagedList = LivePagedListBuilder(
                        datasourceFactory, PagedList.Config.Builder().setPageSize(25)
                            .setEnablePlaceholders(true).setInitialLoadSizeHint(25).build()
                    ).setInitialLoadKey(0).build()

                    // Invalidating the current source makes the paged list ask the factory for a
                    // fresh one, which reloads from the start.
                    val refreshTrigger: () -> Unit = {
                        val currentDataSource = datasourceFactory.sourceLiveData.value
                        currentDataSource?.invalidate()
                    }

                    // switchMap over sourceLiveData makes both states follow whichever data source
                    // is current after an invalidation.
                    val pagingState = datasourceFactory.sourceLiveData.switchMap { it.loadAfterState }
                    val initialState = datasourceFactory.sourceLiveData.switchMap { it.initialState }

                    emit(
                        Listing(
                            pagedList = pagedList,
                            loadMoreState = pagingState,
                            refresh = refreshTrigger,
                            refreshState = initialState
                        )
                    )
                }
            }
        }

        private val pagingState = listing.switchMap {
            it.refreshState
        }

        val pagingData = listing.switchMap {
            it.pagedList
        }

        /**
         * Idle always yields Loading regardless of count; otherwise any nonzero count yields
         * Content and 0 yields Empty, e.g. a non-Idle state with 0 items gives Empty.
         */
        val renderState = pageIndex.asFlow().combine(pagingState.asFlow()) { pageIndex, networkState ->

            when {
                networkState is NetworkState.Idle -> UiState.Loading
                pageIndex == null -> UiState.Content
                pageIndex != 0 -> UiState.Content
                else -> UiState.Empty
            }

        }

        /**
         * postValue hands the value to the main thread, and rapid calls before delivery keep only
         * the latest count.
         */
        fun setPageIndex(pageIndex: Int) {
            this.pageIndex.postValue(pageIndex)
        }

        /**
         * The three states the fragment maps to loading and empty-view visibility.
         */
        sealed class UiState {
            object Empty : UiState()
            object Content : UiState()
            object Loading : UiState()
        }
    }
}
