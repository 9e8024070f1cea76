/*
 * Runs the hidden-cards screen. It shows a two-tab pager and swaps the toolbar for a selection bar
 * while the ArchiveViewModel reports selected groups. Bulk actions and per-item remove and unhide
 * actions go through a confirmation dialog before they call the view model. Each view-model
 * operation reports back through RequestState callbacks: Loading shows the loader, any other state
 * dismisses it, and Failure is also passed to handleFragmentError.
 */
package com.eldarel.wallet.ui.home.archive

import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import com.bakmiandroid.app.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.binding.FragmentArchiveBinding
import app.card.ui.CardListViewModel
import app.card.ui2.CardPagerAdapter
import app.carddetail.request.WalletItem
import app.history.mapper.RequestState
import app.loading.ConfirmationDialogFragment
import app.util.AnalyticsTracker
import app.util.handleFragmentError
import app.util.makeInvisible
import app.util.show
import com.eldarel.wallet.base.BaseCardDetailFragment
import com.eldarel.wallet.base.BaseFragment
import ui.archivelist.ArchiveViewModel
import com.eldarel.wallet.ui.home.dranoto.VoucherActivity
import ui.voucher.SelectableCardAdapter.ItemAction
import app.util.viewBinding
import voucherlist.ArchiveListFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class ArchiveFragment : BaseFragment(R.layout.fragment_archive) {

    private val binding by viewBinding { FragmentArchiveBinding.bind(it) }
    private val viewModel by viewModel<ArchiveViewModel>()

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so coming back to this screen from the background logs another
        // view.
        AnalyticsTracker.getInstance().logView("Hidden Cards")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.initToolbar(R.string.title_hidden)

        // Read before any selection recolors the bar, so the empty-selection branch can restore
        // it; with no activity or window it falls back to 0.
        val statusBarColor = activity?.window?.statusBarColor ?: 0

        val adapter = CardPagerAdapter(this, listOf(CardListViewModel(), ArchiveListFragment()))
        binding.viewPager.adapter = adapter
        // Each tab takes its title from the adapter for the same position; attach() needs the
        // pager's adapter already set, which is why the adapter is assigned first.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            setupTabTitle(adapter, tab, position)
        }.attach()
        binding.btnClearSelection.setOnClickListener { onClearSelectionClick(it) }
        binding.btnRemove.setOnClickListener { onRemoveClick(it) }
        binding.btnUnhide.setOnClickListener { onUnhideClick(it) }

        // A null value is ignored. A non-empty list shows the selection bar, tints the status bar
        // with the accent color and shows the count of selected groups (3 groups gives "3",
        // however many wallet ids they hold). An empty list restores the toolbar and the saved
        // color.
        viewModel.getGroups().observe(viewLifecycleOwner) {
            if (it == null) return@observe
            if (it.isNotEmpty()) {
                binding.toolbar.makeInvisible()
                binding.lytSelection.show()
                activity?.window?.statusBarColor =
                    ResourcesCompat.getColor(resources, R.color.colorAccent, null)
                // The count is already substituted by getString, so String.format receives no
                // extra arguments.
                binding.txtSelection.text =
                    String.format(getString(R.string.label_item_selected, it.size.toString()))
            } else {
                binding.toolbar.show()
                binding.lytSelection.makeInvisible()
                activity?.window?.statusBarColor = statusBarColor
            }
        }
    }

    private fun setupTabTitle(
        adapter: CardPagerAdapter,
        tab: TabLayout.Tab,
        position: Int
    ) {
        tab.text = adapter.getTabTitle(position)
    }

    private fun onClearSelectionClick(view: View?) {
        viewModel.clearSelection()
    }

    private fun onRemoveClick(view: View?) {
        ConfirmationDialogFragment.create {
            defaultIcon = R.drawable.img_dialog_delete
            title = getString(R.string.dialog_title_remove)
            content = getString(R.string.dialog_content_remove_wallet)
            positiveText = getString(R.string.button_remove_card)
            negativeText = getString(R.string.button_cancel)

            onPositiveClick {
                // Flattens the wallet ids of every selected group, so groups holding 2 and 1 ids
                // give 3 ids; this is null if the LiveData has no value yet. The ids are captured
                // once so that the request, success and failure events all log the same list.
                val walletIds =
                    this@ArchiveFragment.viewModel.getGroups().value?.flatMap { it.walletIds }
                AnalyticsTracker.getInstance().logEvent("remove_card_request", bundleOf(
                    "wallet_ids" to walletIds)
                )
                // The callback can run once per state. For each state the loader is updated first,
                // then the outcome event is logged, and a failure is handled last.
                this@ArchiveFragment.viewModel.deleteWallet {
                    when (it) {
                        is RequestState.Loading -> loader?.show()
                        else -> loader?.dismiss()
                    }

                    // Loading and any other non-terminal state log nothing; only Success and
                    // Failure send an event.
                    when (it) {
                        is RequestState.Success<*> -> { AnalyticsTracker.getInstance().logEvent("remove_card_success", bundleOf(
                            "wallet_ids" to walletIds)
                        ) }
                        is RequestState.Failure -> { AnalyticsTracker.getInstance().logEvent("remove_card_failed", bundleOf(
                            "wallet_ids" to walletIds)
                        ) }
                        else -> Unit
                    }

                    if (it is RequestState.Failure)
                        handleFragmentError(it.error)
                }
            }
        }.display(childFragmentManager)
    }

    private fun onUnhideClick(view: View?) {
        ConfirmationDialogFragment.create {
            defaultIcon = R.drawable.img_dialog_unhide
            title = getString(R.string.dialog_title_unarchive)
            content = getString(R.string.dialog_content_unarchive_wallet)
            positiveText = getString(R.string.button_unhide_card)
            negativeText = getString(R.string.button_cancel)

            onPositiveClick {
                // Acts on the current selection rather than on given ids, and unlike removal it
                // logs no analytics.
                this@ArchiveFragment.viewModel.moveSelectedToDefault {
                    when (it) {
                        is RequestState.Loading -> loader?.show()
                        else -> {
                            loader?.dismiss()
                            if (it is RequestState.Failure)
                                handleFragmentError(it.error)
                        }
                    }
                }
            }
        }.display(childFragmentManager)
    }

    /**
     * Called with one item and the action chosen on it; the list selection is not involved.
     * Actions not matched below fall into the empty else and do nothing.
     */
    fun onItemClick(item: WalletItem, click: ItemAction) {
        when (click) {
            ItemAction.REMOVE -> {
                ConfirmationDialogFragment.createWithTitle(getString(R.string.dialog_title_remove)) {
                    defaultIcon = R.drawable.img_dialog_delete
                    content = getString(R.string.dialog_content_remove_wallet)
                    positiveText = getString(R.string.button_remove_card)
                    onPositiveClick {
                        // Only CardItem maps to Card; every other WalletItem subtype is sent as
                        // Voucher.
                        val itemType =
                            if (item is WalletItem.CardItem) WalletItem.ItemType.Card else WalletItem.ItemType.Voucher
                        // Deletes just this item's wallet ids. The loader and error handling
                        // follow the same RequestState pattern as the bulk actions.
                        this@ArchiveFragment.viewModel.deleteCards(itemType, item.walletIds) {
                            when (it) {
                                is RequestState.Loading -> loader?.show()
                                else -> loader?.dismiss()
                            }

                            if (it is RequestState.Failure)
                                handleFragmentError(it.error)
                        }
                    }
                    negativeText = getString(R.string.button_cancel)
                }.display(childFragmentManager)
            }
            ItemAction.UNHIDE -> {
                ConfirmationDialogFragment.create {
                    title = getString(R.string.dialog_title_unarchive)
                    defaultIcon = R.drawable.img_dialog_unhide
                    content = getString(R.string.dialog_content_unarchive_card)
                    positiveText = getString(R.string.action_unhide)

                    onPositiveClick {
                        // Unhides only this item's wallet ids, not the selection.
                        this@ArchiveFragment.viewModel.moveGroupToDefault(item.walletIds) {
                            when (it) {
                                is RequestState.Loading -> loader?.show()
                                else -> {
                                    loader?.dismiss()
                                    if (it is RequestState.Failure)
                                        handleFragmentError(it.error)
                                }
                            }
                        }
                    }
                    negativeText = getString(R.string.button_cancel)
                }.display(childFragmentManager)
            }
            ItemAction.DETAIL_DRANOTO -> {
                // Voucher-only action: a non-voucher item returns without navigating.
                if (item !is WalletItem.VoucherItem) return
                // Only the detail path logs this event; the stacked path below opens the same
                // screen without logging.
                AnalyticsTracker.getInstance().logEvent("view_e_voucher", bundleOf(
                    "source" to "Hidden Cards"
                ))
                navigate(
                    R.id.action_archiveCardFragment_to_voucherActivity,
                    VoucherActivity.ofVoucherItem(item, true)
                )
            }
            ItemAction.STACKED_DRANOTO -> {
                if (item !is WalletItem.VoucherItem) return
                navigate(
                    R.id.action_archiveCardFragment_to_voucherActivity,
                    VoucherActivity.ofVoucherItem(item, true)
                )
            }
            // Works for any item type. orEmpty keeps the number argument non-null when the item
            // has no number.
            ItemAction.DETAIL_CARD -> navigate(
                R.id.action_archiveCardFragment_to_cardDetailFragment,
                BaseCardDetailFragment.createArguments(item.number.orEmpty(), walletId = item.walletId)
            )
            else -> {}
        }
    }

    companion object

}
