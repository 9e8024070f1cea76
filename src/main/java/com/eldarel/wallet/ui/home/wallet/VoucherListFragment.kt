/*
 * Shows the paged voucher list of the wallet from a WalletListViewModel shared with the host
 * activity. onViewCreated wires a Listing's paged list, load-more state and refresh state to the
 * adapter, the swipe spinner and error handling through small observer classes. An adapter data
 * observer shows or hides the empty-state layout as rows are inserted or removed. Swipe-to-refresh
 * clears the selection, resets the force-refresh preference and then reloads. onResume also
 * reloads the list each time the fragment comes back to the foreground.
 */
package com.eldarel.wallet.ui.home.wallet

import android.os.Bundle
import android.view.View
import androidx.core.content.edit
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import com.bakmiandroid.app.R
import com.eldarel.common.model.network.response.ResponseVoucherList
import com.eldarel.wallet.TadaApp
import com.eldarel.wallet.base.BackPressInterceptor
import com.eldarel.wallet.ui.home.dranoto.VoucherActivity
import databinding.FragmentWalletVoucherBinding
import app.home.LayoutScreen
import app.home.WalletListViewModel
import app.livedata.Listing
import app.carddetail.request.WalletItem
import app.network.NetworkState
import androidx.paging.PagedList
import app.prefs.PrefKey
import app.util.AnalyticsTracker
import app.util.handleFragmentError
import app.util.hide
import app.util.setVisibleIf
import app.util.show
import app.util.viewBinding
import ui.voucher.VoucherAdapter

class VoucherListFragment :
    LayoutScreen(R.layout.fragment_wallet_voucher),
    BackPressInterceptor {

    // Scoped to the host activity so the list state is shared with it.
    val viewModel: WalletListViewModel by createViewModelLazy(
        WalletListViewModel::class,
        ViewModelStoreProducer { requireActivity() },
        factoryProducer = null
    )

    private val binding by viewBinding(FragmentWalletVoucherBinding::bind)

    /**
     * Returning true consumes the back press. Otherwise the base class decides.
     */
    override fun interceptBackPress(): Boolean {
        return when {
            // An open dialog is closed first instead of leaving the screen.
            binding.dgRoot.visibility == View.VISIBLE -> {
                viewModel.clearSelection()
                true
            }
            else -> super.interceptBackPress()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from VoucherActivity, so the list is reloaded
        // each time.
        viewModel.vouchers.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The delegate is read once into a local, and the listeners below capture this value.
        val binding = binding
        super.onViewCreated(view, savedInstanceState)
        binding.btnBack.setOnClickListener { handleBackClick(it) }

        // The predicate is always false, so the search row stays hidden even though a click
        // handler is set on it.
        binding.llSearch.setVisibleIf { false }
        binding.llSearch.setOnClickListener { handleSearchClick(it) }

        val adapter = VoucherAdapter {
            // A null totalEgift counts as 0. A value of 3 skips the analytics event, while 1 or
            // null logs view_e_voucher first. Both branches navigate to the same destination with
            // the same arguments.
            if ((it.voucher.totalEgift ?: 0) > 1) {
                val args = VoucherActivity.ofVoucherItem(it, false)
                navigate(R.id.action_walletVoucherListFragment_to_voucherActivity, args)
            }
            else {
                val bundle = Bundle().apply {
                    putString("source", "Card & eGift List")
                }
                AnalyticsTracker.getInstance().logEvent("view_e_voucher", bundle)
                val args = VoucherActivity.ofVoucherItem(it, false)
                navigate(R.id.action_walletVoucherListFragment_to_voucherActivity, args)
            }
        }
        binding.rvVoucher.adapter = adapter
        val listing = viewModel.vouchers
        binding.srlVoucher.setOnRefreshListener { handleRefresh(listing) }
        // Every observer is bound to viewLifecycleOwner, so it stops receiving updates once the
        // view is destroyed.
        listing.pagedList.observe(viewLifecycleOwner, AdapterSubmitter(adapter, this))
        listing.loadMoreState.observe(viewLifecycleOwner, { handleFragmentError(it) })
        listing.refreshState.observe(viewLifecycleOwner, RefreshStateHandler(binding, this))
        // Only insertions and removals re-check emptiness, because EmptyStateObserver overrides no
        // other callbacks.
        adapter.registerAdapterDataObserver(EmptyStateObserver(adapter, this))

        AnalyticsTracker.getInstance().logView("view_my_voucher")
    }

    private fun setEmptyStateVisible(visible: Boolean) {
        val emptyState = binding.lytEmptyState
        if (visible) {
            emptyState.show()
        } else {
            emptyState.hide()
        }
    }

    private fun handleBackClick(view: View) {
        activity?.onBackPressed()
    }

    private fun handleSearchClick(view: View) {
        navigate(R.id.action_walletVoucherListFragment_to_searchCardFragment)
    }

    private fun handleRefresh(listing: Listing<WalletItem.VoucherItem, ResponseVoucherList>) {
        // The wallet selection is cleared before the list reloads.
        viewModel.clearSelection()
        resetForceRefresh(listing)
    }

    /**
     * The fragment must be attached: a null activity makes the non-null cast to TadaApp throw.
     */
    private fun resetForceRefresh(listing: Listing<WalletItem.VoucherItem, ResponseVoucherList>) {
        (activity?.application as TadaApp)
            .pinPrefs
            .edit {
                // The flag is written as false before the reload starts.
                putBoolean(PrefKey.FORCE_REFRESH.toString(), false)
            }
        listing.refresh()
    }


    private class ViewModelStoreProducer(
        private val ownerProducer: () -> ViewModelStoreOwner
    ) : () -> ViewModelStore {
        /**
         * The owner is resolved each time this is invoked, so requireActivity runs only when the
         * view model is first accessed.
         */
        override fun invoke(): ViewModelStore {
            return ownerProducer().viewModelStore
        }
    }

    private class EmptyStateObserver(
        private val adapter: VoucherAdapter,
        private val fragment: VoucherListFragment
    ) : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            checkIfEmpty()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            checkIfEmpty()
        }

        private fun checkIfEmpty() {
            // The empty state shows only when the adapter holds no items at all.
            fragment.setEmptyStateVisible(adapter.itemCount <= 0)
        }
    }

    private class AdapterSubmitter(
        private val adapter: VoucherAdapter,
        private val fragment: VoucherListFragment
    ) : Function1<PagedList<WalletItem.VoucherItem>, Unit> {
        override fun invoke(pagedList: PagedList<WalletItem.VoucherItem>) {
            adapter.submitList(pagedList)
            // Loading is switched off only if it is currently true. postValue delivers the change
            // asynchronously on the main thread.
            if (fragment.viewModel.loading.value == true) {
                fragment.viewModel.loading.postValue(false)
            }
        }
    }

    private class RefreshStateHandler(
        private val binding: FragmentWalletVoucherBinding,
        private val fragment: VoucherListFragment
    ) : Function1<NetworkState<ResponseVoucherList>, Unit> {
        override fun invoke(networkState: NetworkState<ResponseVoucherList>) {
            // The spinner shows only while the state is NetworkState.Idle, and every other state
            // hides it. Each state is then passed to handleFragmentError.
            binding.srlVoucher.isRefreshing = networkState is NetworkState.Idle
            fragment.handleFragmentError(networkState)
        }
    }

}
