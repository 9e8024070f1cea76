/*
 * Shows archived vouchers in a paged list inside the parent archive screen, sending item clicks to
 * that parent as either a stacked or a detail action. Swipe-to-refresh clears the shared selection
 * and reloads the pager. The pager's list, refresh state and load-more state are observed for the
 * view's lifetime, and failures from either state go to handleFragmentError. The adapter is a
 * fragment field that outlives each view, so the empty-state observer is added per view and
 * removed when that view is destroyed.
 */
package voucherlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.FragmentArchiveListBinding
import app.home.LayoutScreen
import app.network.NetworkState
import app.util.handleFragmentError
import app.util.hide
import app.util.show
import app.carddetail.request.WalletItem
import com.bakmiandroid.app.R
import com.eldarel.wallet.ui.home.archive.ArchiveFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.archivelist.ArchiveViewModel
import ui.voucher.SelectableCardAdapter
import ui.voucher.VoucherAdapter

class ArchiveListFragment : LayoutScreen(R.layout.fragment_archive_list) {

    /**
     * The fragment must be hosted as a child of ArchiveFragment; the cast runs on first access and
     * throws otherwise.
     */
    private val archiveFragment: ArchiveFragment by lazy { parentFragment as ArchiveFragment }

    // Shared with the parent archive screen
    private val viewModel: ArchiveViewModel by viewModel(owner = { archiveFragment })

    /**
     * Lazy, so the pager is taken from the shared view model only once the view is first built.
     */
    private val listViewModel by lazy { viewModel.vouchersPager }

    /**
     * A missing totalEgift counts as 0, so only a count of 2 or more opens the stacked view.
     */
    private val adapter = VoucherAdapter { voucher: WalletItem.VoucherItem ->
        when {
            (voucher.voucher.totalEgift ?: 0) > 1 -> archiveFragment.onItemClick(
                voucher,
                SelectableCardAdapter.ItemAction.STACKED_DRANOTO
            )

            else -> archiveFragment.onItemClick(voucher, SelectableCardAdapter.ItemAction.DETAIL_DRANOTO)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentArchiveListBinding.inflate(inflater, container, false)

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        // Selection is cleared before reloading, so a selection never points at items that the
        // refresh may drop.
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.clearSelection()
            listViewModel.refresh()
        }
        // Bound to viewLifecycleOwner so the observers stop with the view while the fragment
        // instance lives on.
        listViewModel.pagedList.observe(viewLifecycleOwner) { list -> adapter.submitList(list) }
        listViewModel.refreshState.observe(viewLifecycleOwner) { refreshState ->
            binding.swipeRefresh.isRefreshing = refreshState is NetworkState.Idle
            if (refreshState is NetworkState.Failed) handleFragmentError(refreshState)
        }
        listViewModel.loadMoreState.observe(viewLifecycleOwner) { loadState ->
            if (loadState is NetworkState.Failed) handleFragmentError(loadState)
        }
        // Toggle the empty placeholder whenever items are added or removed
        val emptyObserver = object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = updateEmpty()
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = updateEmpty()
            fun updateEmpty() {
                val count = adapter.itemCount
                setEmptyVisible(binding,count <= 0)
            }
        }
        // A fresh observer is registered on each view creation and captures that view's binding.
        adapter.registerAdapterDataObserver(emptyObserver)
        // Unregistering on the view's ON_DESTROY stops old observers from piling up on the
        // long-lived adapter and updating a dead binding.
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) adapter.unregisterAdapterDataObserver(emptyObserver)
        })

        return binding.root
    }

    private fun setEmptyVisible(binding: FragmentArchiveListBinding, visible: Boolean) {
        if(visible) binding.lyEmptyHiddenCard.show() else binding.lyEmptyHiddenCard.hide()
    }

}
