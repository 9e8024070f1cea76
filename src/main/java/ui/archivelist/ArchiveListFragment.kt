/*
 * Hosts one paged archive list inside a parent ArchiveFragment, with a concrete subclass supplying
 * the data source. The data source's paged list feeds ItemMenuHandler, its refresh and load-more
 * states drive the swipe spinner and error handling, and adapter insert/remove events toggle an
 * empty placeholder. Item clicks go to the parent fragment, and selection state is shared with it
 * through ArchiveViewModel. A status emission from that view model clears the local selection.
 */
package ui.archivelist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.FragmentArchiveListBinding
import app.card.ui.CardListViewModel
import app.carddetail.request.WalletItem
import app.home.LayoutScreen
import app.livedata.Listing
import app.network.NetworkState.Failed
import app.network.NetworkState.Idle
import app.util.dp
import app.util.handleFragmentErrorState
import app.util.hide
import app.util.show
import com.bakmiandroid.app.R
import com.eldarel.wallet.ui.home.archive.ArchiveFragment
import decoration.BottomSpacingDecoration
import androidx.recyclerview.selection.SelectionTracker
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

abstract class ArchiveListFragment<Item : WalletItem, Response> : LayoutScreen(R.layout.fragment_archive_list) {
    // Resolved against the parent ArchiveFragment so all archive pages share one instance
    val viewModel: ArchiveViewModel by lazy {
        getSharedViewModel<ArchiveViewModel>(null, { archiveFragment }, null)
    }
    /**
     * Requires this fragment to be a child of ArchiveFragment; the cast runs on first access of
     * viewModel or an item click and throws otherwise.
     */
    private val archiveFragment: ArchiveFragment by lazy { parentFragment as ArchiveFragment }
    val itemAdapter: ItemMenuHandler<Item> by lazy {
        ItemMenuHandler(
            isOnSelectionMode = { viewModel.hasSelection() },
            itemClick = { voucher, clickAction ->
                archiveFragment.onItemClick(voucher, clickAction)
            }
        )
    }

    /**
     * Must provide pagedList, refreshState, loadMoreState and refresh(), all consumed in
     * onCreateView.
     */
    abstract val dataSource: Listing<Item, Response>

    /**
     * Clears the shared selection before reloading so selected entries from the old list do not
     * carry over.
     */
    private fun onRefresh() {
        viewModel.clearSelection()
        dataSource.refresh()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentArchiveListBinding.inflate(inflater, container, false)
        with(binding) {
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = itemAdapter
            // Spacing and selection syncing are applied only when the subclass also implements
            // CardListViewModel.
            if (this@ArchiveListFragment is CardListViewModel) {
                recyclerView.addItemDecoration(BottomSpacingDecoration(dp(16)))

                itemAdapter.selectionTracker.addObserver(object : SelectionTracker.SelectionObserver<WalletItem>() {
                    override fun onSelectionChanged() {
                        val selection = (this@ArchiveListFragment).itemAdapter.selectionTracker.selection
                        // Publishes this page's selection keyed by the fragment, so the shared
                        // view model can track each page separately.
                        viewModel.putSelection(this@ArchiveListFragment, selection)
                    }
                })
            }

            swipeRefresh.setOnRefreshListener(::onRefresh)
        }
        dataSource.pagedList.observe(viewLifecycleOwner) {
            itemAdapter.submitList(it)
        }
        dataSource.refreshState.observe(viewLifecycleOwner) {
            binding.swipeRefresh.isRefreshing = it is Idle
            if (it is Failed) {
                handleFragmentErrorState(it)
            }
        }
        // Load-more failures reuse the same error handler but leave the refresh spinner alone.
        dataSource.loadMoreState.observe(viewLifecycleOwner) {
            if (it is Failed) {
                handleFragmentErrorState(it)
            }
        }
        // The placeholder is re-evaluated only on insert and remove events, so a count of 0 after
        // either event shows it.
        val emptyStateObserver = object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                checkEmptyState()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                checkEmptyState()
            }

            private fun checkEmptyState() {
                updateEmptyState(binding, itemAdapter.itemCount <= 0)
            }
        }
        itemAdapter.registerAdapterDataObserver(emptyStateObserver)
        // The adapter is a fragment-level lazy field that outlives the view, while this observer
        // holds the old binding, so it is unregistered when the view is destroyed.
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) itemAdapter.unregisterAdapterDataObserver(emptyStateObserver)
        })

        // Clearing the tracker also fires the selection observer above, which publishes the
        // now-empty selection.
        viewModel.getStatus().observe(viewLifecycleOwner) {
            itemAdapter.selectionTracker.clearSelection()
        }
        return binding.root
    }

    private fun updateEmptyState(
        binding: FragmentArchiveListBinding,
        empty: Boolean
    ) {
        binding.run {
            if (empty) show(lyEmptyHiddenCard)
            else hide(lyEmptyHiddenCard)
        }
    }
}
