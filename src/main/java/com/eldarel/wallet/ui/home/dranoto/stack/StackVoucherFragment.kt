/*
 * Shows a two-column grid of stacked vouchers, either for the ids passed in the arguments or for a
 * ready-made list, backed by a StackVoucherViewModel built from those arguments. Reloads come from
 * three places: swipe-to-refresh, a one-shot flag on the activity-scoped VoucherViewModel, and the
 * view model's own ui state. That ui state drives the refresh spinner and the empty layout. Every
 * insert or removal in the adapter reports the new item count back to the view model as its page
 * index.
 */
package com.eldarel.wallet.ui.home.dranoto.stack

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.databinding.FragmentStackDranotoListBinding
import com.eldarel.wallet.ui.home.dranoto.VoucherDetailFragment
import com.eldarel.wallet.ui.home.dranoto.VoucherViewModel
import app.flow.collectIn
import kotlinx.coroutines.launch
import app.history.mapper.Voucher2
import app.util.AnalyticsTracker
import app.util.hide
import app.util.show
import app.util.viewBinding
import app.voucher.VoucherAdapter

class StackVoucherFragment : BaseFragment(R.layout.fragment_stack_dranoto_list) {

    private val binding: FragmentStackDranotoListBinding by viewBinding(FragmentStackDranotoListBinding::bind)

    /**
     * The keys read here must match the ones written by buildArgs and buildVoucherArgs.
     * Bundle.getBoolean returns false for a missing key, so archived is null only when there are
     * no arguments at all.
     */
    private val viewModel: StackVoucherViewModel by viewModels {
        StackViewModelFactory(
            arguments?.getString("card-id", null),
            arguments?.getString("e-gift-master-id", null),
            arguments?.getString("status", null),
            arguments?.getBoolean("archived"),
            arguments?.getParcelableArrayList<Voucher2>("static-voucher")
        )
    }

    /**
     * Shared with the hosting activity. Its stackVisible value is used here as a signal to reload.
     */
    private val activityViewModel: VoucherViewModel by activityViewModels()
    private lateinit var adapter: VoucherAdapter

    override fun onStart() {
        super.onStart()
        AnalyticsTracker.getInstance().logView("Stacked E-Voucher")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: setupRecycler initialises the lateinit adapter, which the vouchers
        // observer in observeData uses as soon as data is delivered.
        setupViews()
        observeData()
    }

    private fun setupViews() {
        setupToolbar()
        setupRecycler()

        binding.swipeRefresh.setOnRefreshListener {
            requestRefresh()
        }
    }

    private fun requestRefresh() {
        viewModel.retry()
    }

    private fun observeData() {
        activityViewModel.stackVisible.observe(viewLifecycleOwner) {
            // Reload, then clear the flag so the same true value does not trigger another reload
            // when the observer is attached again.
            if (it) {
                viewModel.retry()
                activityViewModel.updateVisibility(false)
            }
        }

        viewModel.vouchers.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED. It is cancelled on stop and
            // restarted from scratch on the next start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collectIn(this) {
                    when (it) {
                        // The spinner doubles as the loading indicator, and the empty layout stays
                        // hidden until the state is known to be empty.
                        StackVoucherViewModel.StackState.LoadingState -> {
                            binding.swipeRefresh.isRefreshing = true
                            showEmptyState(false)
                        }

                        StackVoucherViewModel.StackState.ContentState -> {
                            binding.swipeRefresh.isRefreshing = false
                            showEmptyState(false)
                        }

                        StackVoucherViewModel.StackState.EmptyState -> {
                            binding.swipeRefresh.isRefreshing = false
                            showEmptyState(true)
                        }
                    }
                }
            }
        }
    }

    private fun setupRecycler() {
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        adapter = VoucherAdapter { voucher ->
            navigate(
                R.id.action_stackVoucherFragment_to_voucherDetailFragment,
                VoucherDetailFragment.buildArgs(voucher)
            )
        }
        // Only inserts and removals are tracked, not item changes. For example, 10 items followed
        // by an insert of 5 reports a page index of 15.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                updatePageIndex()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                updatePageIndex()
            }

            private fun updatePageIndex() {
                viewModel.setPageIndex(adapter.itemCount)
            }
        })

        binding.recyclerView.adapter = adapter
    }

    private fun setupToolbar() {
        val activity = this.activity as? AppCompatActivity
        // Runs from onViewCreated, so the view exists. The lookups are still null-safe, and every
        // step below is skipped if a view is missing.
        val toolbar = view?.findViewById<Toolbar>(R.id.toolbar)
        val titleToolbar: TextView? = view?.findViewById(R.id.titleToolbar)
        activity?.setSupportActionBar(toolbar)
        activity?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar?.setNavigationIcon(R.drawable.ic_24_chevron_left_app_bar_foreground)
        toolbar?.setNavigationOnClickListener { onNavigationClick(it) }
        titleToolbar?.text = getString(R.string.label_e_voucher)

    }

    private fun onNavigationClick(view: View) {
        activity?.onBackPressed()
    }

    private fun showEmptyState(show: Boolean) {
        if (show) {
            binding.lytEmptyState.show()
        } else {
            binding.lytEmptyState.hide()
        }
    }

    companion object {

        /**
         * Blank card ids or statuses and a null archive flag are left out of the bundle, while the
         * master id is always stored, even when null. On the reading side, left-out strings come
         * back as null and a left-out archive flag comes back as false.
         */
        fun buildArgs(
            cardId: String? = null,
            eGiftMasterId: String?,
            status: String? = null,
            archive: Boolean? = null
        ): Bundle {
            return Bundle().apply {
                if (!cardId.isNullOrBlank()) putString("card-id", cardId)
                putString("e-gift-master-id", eGiftMasterId)
                if (!status.isNullOrBlank()) putString("status", status)
                if (archive != null) putBoolean("archived", archive)
            }
        }

        /**
         * Only the static list is stored, so the factory receives null for the other keys and an
         * empty master id.
         */
        fun buildVoucherArgs(
            vouchers: ArrayList<Voucher2>
        ): Bundle {
            return Bundle().apply {
                putParcelableArrayList("static-voucher", vouchers)
            }
        }
    }

}
