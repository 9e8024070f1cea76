/*
 * Shows the wallet's cards as a paged list and turns list updates, swipe refreshes and per-card
 * menu actions into navigation, confirmation dialogs and analytics events. Card data comes from
 * the activity-scoped view model's cards listing. When there is exactly one card, its details open
 * at once. Otherwise, after an idle refresh state, the first non-archived primary card opens. The
 * resumedBefore and skipPrimaryOpen flags, together with viewModel.loading, decide whether that
 * automatic opening happens. An adapter data observer combined with the refresh state drives the
 * empty-state layout, and the selection tracker's changes are pushed into the view model.
 */
package app.card.ui2

import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.recyclerview.widget.RecyclerView
import app.binding.FragmentWalletCardListBinding
import app.carddetail.request.WalletItem
import decoration.BottomSpacingDecoration
import app.history.mapper.RequestState
import app.home.LayoutScreen
import app.home.WalletListViewModel
import app.livedata.combineLiveData as combineWith
import app.livedata.Listing
import app.loading.ConfirmDialogHelper
import app.network.NetworkState
import app.prefs.PrefKey
import ui.voucher.SelectableCardAdapter
import ui.voucher.SelectableCardAdapter.ItemAction
import app.util.AnalyticsTracker
import app.util.handleFragment
import app.util.handleFragmentErrorState
import app.util.hide
import app.util.show
import app.util.spToPx
import app.util.viewBinding
import com.bakmiandroid.app.R
import com.eldarel.common.model.network.response.ResponseCardList
import com.eldarel.wallet.TadaApp
import com.eldarel.wallet.base.BaseCardDetailFragment
import com.eldarel.wallet.ui.common.barcode.BarcodeNumberFragment
import androidx.recyclerview.selection.SelectionTracker

class WalletCardListFragment : LayoutScreen(R.layout.fragment_wallet_card_list) {

    /**
     * The view model is scoped to the hosting activity, so any fragment that asks for it from the
     * same activity gets the same instance, including its cards listing, loading flag and
     * selection.
     */
    val viewModel: WalletListViewModel by viewModels(ownerProducer = { requireActivity() })

    /**
     * Writes false under the FORCE_REFRESH key in the application's pinPrefs before reloading the
     * given listing, so the flag is already cleared when the reload starts.
     */
    private fun clearForceRefresh(listing: Listing<WalletItem.CardItem, ResponseCardList>) {
        (activity?.application as TadaApp).pinPrefs.edit {
            putBoolean(PrefKey.FORCE_REFRESH.toString(), false)
        }
        listing.refresh()
    }

    /**
     * Both branches reset the view model's refreshing flag to false. Only the empty branch shows
     * the empty-card layout, and it hides that layout's subtitle.
     */
    private fun showEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            binding.lyEmptyCard.show()
            binding.tvSubtitleEmptyCard.hide()
            viewModel.refreshing.value = false
        } else {
            binding.lyEmptyCard.hide()
            viewModel.refreshing.value = false
        }
    }

    private val binding: FragmentWalletCardListBinding by viewBinding(FragmentWalletCardListBinding::bind)

    /**
     * Turns true at the end of the first onResume and stays true for the life of this fragment
     * instance.
     */
    private var resumedBefore = false
    /**
     * When true, an idle refresh state does not set viewModel.loading, so the pagedList observer
     * does not open a primary card. It is true on every resume after the first, and a swipe
     * refresh sets it back to false.
     */
    private var skipPrimaryOpen = false

    override fun onResume() {
        super.onResume()
        // A reload on return to this list does not open the primary card again.
        skipPrimaryOpen = resumedBefore
        resumedBefore = true
        // The cards listing is reloaded on every resume, including the first one.
        viewModel.cards.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The first lambda tells the adapter whether the view model currently holds a selection.
        // The second receives the tapped card and the chosen action.
        val adapter = CardListAdapter({ viewModel.hasSelection() }) { item, action ->
            val walletCard = item.card
            when (action) {
                ItemAction.SHOW_QR -> {
                    // A null card number is passed to the barcode screen as an empty string.
                    navigate(
                        R.id.action_cardListFragment_to_cardNumberFragment,
                        BarcodeNumberFragment.createArguments(
                            walletCard.brand,
                            item.number.orEmpty()
                        )
                    )
                }

                ItemAction.DETAIL_CARD -> {
                    navigate(
                        R.id.action_homeFragment_to_cardDetailFragment,
                        BaseCardDetailFragment.createArguments(item.number.orEmpty(), walletCard.walletId)
                    )
                }

                ItemAction.REMOVE -> {
                    ConfirmDialogHelper(
                        requireContext(),
                        R.drawable.img_dialog_delete,
                        getString(R.string.dialog_title_remove),
                        getString(R.string.dialog_content_remove_wallet),
                        getString(R.string.button_remove_card),
                        getString(R.string.button_cancel),
                        object : ConfirmDialogHelper.Listener {
                            override fun onCancel() {

                            }

                            // The wallet ids are read once, so the request event and the later
                            // success or failure event carry the same list.
                            override fun onConfirm() {
                                val walletIds = item.walletIds
                                AnalyticsTracker.getInstance().logEvent(
                                    "remove_card_request",
                                    bundleOf(
                                        "wallet_ids" to walletIds
                                    )
                                )
                                // The callback may fire several times. A Loading state shows the
                                // loader and any other state dismisses it; then Success logs the
                                // success event and Failure shows the error and logs the failure
                                // event. When loader is null, the safe calls do nothing.
                                viewModel.deleteWallets(item.walletIds) { state ->
                                    if (state is RequestState.Loading) loader?.show() else loader?.dismiss()
                                    if (state is RequestState.Success<*>) {
                                        AnalyticsTracker.getInstance().logEvent(
                                            "remove_card_success",
                                            bundleOf(
                                                "wallet_ids" to walletIds
                                            )
                                        )
                                    } else if (state is RequestState.Failure) {
                                        handleFragmentErrorState(
                                            state.error
                                        )
                                        AnalyticsTracker.getInstance().logEvent(
                                            "remove_card_failed",
                                            bundleOf(
                                                "wallet_ids" to walletIds
                                            )
                                        )
                                    }
                                }
                            }
                        }).show()
                }
                ItemAction.HIDE -> {
                    ConfirmDialogHelper(
                        requireContext(),
                        R.drawable.img_dialog_hide,
                        getString(R.string.dialog_title_hide),
                        getString(R.string.dialog_content_hide_wallet),
                        getString(R.string.button_hide_card),
                        getString(R.string.button_cancel),
                        object : ConfirmDialogHelper.Listener {
                            override fun onCancel() {

                            }

                            override fun onConfirm() {
                                val walletIds = item.walletIds
                                AnalyticsTracker.getInstance().logEvent(
                                    "hide_card_request",
                                    bundleOf(
                                        "wallet_ids" to walletIds
                                    )
                                )
                                // Works like the removal flow above, but calls hideGroups and logs
                                // the hide events instead. Here the loader is dismissed and the
                                // result is checked only when the state is not Loading.
                                viewModel.hideGroups(item.walletIds) { state ->
                                    if (state is RequestState.Loading) loader?.show() else {
                                        loader?.dismiss()
                                        if (state is RequestState.Success<*>) {
                                            AnalyticsTracker.getInstance().logEvent(
                                                "hide_card_success",
                                                bundleOf(
                                                    "wallet_ids" to walletIds
                                                )
                                            )
                                        } else if (state is RequestState.Failure) {
                                            handleFragmentErrorState(
                                                state.error
                                            )
                                            AnalyticsTracker.getInstance().logEvent(
                                                "hide_card_failed",
                                                bundleOf(
                                                    "wallet_ids" to walletIds
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                        }).show()
                }
                else -> {}
            }
        }
        binding.recyclerView.adapter = adapter
        // Adds a bottom spacing of 8 sp, converted to pixels, around the list items.
        binding.recyclerView.addItemDecoration(BottomSpacingDecoration(8.spToPx()))
        val listing = viewModel.cards
        // A swipe sets skipPrimaryOpen to false, so the next idle refresh state sets
        // viewModel.loading again and the primary card opens after the pull.
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.onRefresh()
            skipPrimaryOpen = false
            clearForceRefresh(listing)
        }

        // A list of exactly one card is not submitted to the adapter. Its number is saved under
        // the SingleCard key, and then its detail screen opens.
        listing.pagedList.observe(viewLifecycleOwner) { data ->
            // A single card skips the list and opens its details directly
            if (data.size == 1) {
                val card = data.first()
                (activity?.application as TadaApp).pinPrefs.edit {
                    putString(PrefKey.SingleCard.toString(), card.number)
                }

                navigate(
                    R.id.action_homeFragment_to_cardDetailFragment,
                    BaseCardDetailFragment.createArguments(card.number.orEmpty(), card.walletId)
                )
            } else {
                adapter.submitList(data)
                // viewModel.loading works as a one-shot flag: the refreshState observer sets it,
                // and it is cleared here before a primary card is searched for. The postValue call
                // applies the change on a later main-thread pass, not right away.
                if (viewModel.loading.value == true) {
                    viewModel.loading.postValue(false)

                    // After a refresh, open the first primary card that is not hidden
                    for (cardWithCurrency in data) {
                        // For example, with cards [A archived and primary, B primary, C primary],
                        // A is skipped, B opens, and the loop breaks before reaching C. If no card
                        // qualifies, nothing opens.
                        if (!cardWithCurrency.card.archived
                            && cardWithCurrency.card.isPrimary
                        ) {
                            navigate(
                                R.id.action_homeFragment_to_cardDetailFragment,
                                BaseCardDetailFragment.createArguments(
                                    cardWithCurrency.number.orEmpty(),
                                    cardWithCurrency.card.walletId
                                )
                            )
                            break
                        }
                    }
                }
            }
        }
        listing.loadMoreState.observe(viewLifecycleOwner) {
            handleFragment(it)
        }
        listing.refreshState.observe(viewLifecycleOwner) {

            val isIdle = it is NetworkState.Idle
            // An Idle state sets the loading flag only when the primary card should open, that is,
            // after the first resume or after a swipe refresh.
            if (isIdle && !skipPrimaryOpen) viewModel.loading.postValue(true)
            // The swipe spinner's visibility follows isIdle directly.
            binding.swipeRefresh.isRefreshing = isIdle
            handleFragment(it)
        }

        // Starts as false rather than null, so the combined value below depends only on when the
        // mapped refresh state first emits.
        val adapterEmpty = MutableLiveData(false)
        val refreshState = listing.refreshState.map { it is NetworkState.Idle }

        // Only insertions and removals recompute emptiness. Other adapter notifications leave
        // adapterEmpty unchanged.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                checkEmpty()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                checkEmpty()
            }

            fun checkEmpty() {
                adapterEmpty.value = adapter.itemCount <= 0
            }
        })

        // The result is null until both sources have a value, and true only when the adapter is
        // empty and the refresh state is not Idle. For example, an empty adapter with a non-Idle
        // state shows the empty layout, and the same adapter with an Idle state hides it.
        val isLoadingRefresh = adapterEmpty.combineWith(refreshState) { x, y ->
            if (x == null || y == null) return@combineWith null
            x && !y
        }
        isLoadingRefresh.observe(viewLifecycleOwner) { x ->
            if (x != null) showEmptyState(x)
        }

        adapter.selectionTracker
            .addObserver(object : SelectionTracker.SelectionObserver<WalletItem>() {
                // Passes the tracker's current selection, together with this fragment, to the view
                // model on every change.
                override fun onSelectionChanged() {
                    val selected = adapter.selectionTracker.selection
                    viewModel.putSelection(this@WalletCardListFragment, selected)
                }
            })

        // Each emission of the view model's status clears the list's selection, whatever value it
        // carries.
        viewModel.getStatus().observe(viewLifecycleOwner) {
            adapter.selectionTracker.clearSelection()
        }
    }

    class CardListAdapter(
        isOnSelectionMode: () -> Boolean,
        onClick: (WalletItem.CardItem, ItemAction) -> Unit
    ) :
        SelectableCardAdapter<WalletItem.CardItem>(isOnSelectionMode, onClick) {

        /**
         * MenuBuilder and MenuPopupHelper are restricted AppCompat APIs, so the lint check for
         * restricted use is suppressed here.
         */
        @SuppressLint("RestrictedApi")
        override fun showOptionMenu(itemView: View, data: WalletItem.CardItem) {
            val menu = PopupMenu(itemView.context, itemView)
            menu.inflate(R.menu.menu_card_item);
            // The unhide entry is always removed from the inflated menu, so it never appears in
            // this list's popup.
            menu.menu.removeItem(R.id.menu_unhide)
            val items = menu.menu
            for (index in 0 until items.size()) {
                val menuItem = items.getItem(index)
                val icon = menuItem.icon
                // Mutating before tinting gives this icon its own drawable state, so the color
                // filter does not spread to other drawables loaded from the same resource.
                icon?.mutate()
                icon?.colorFilter = PorterDuffColorFilter(
                    ContextCompat.getColor(itemView.context, R.color.text_primary),
                    PorterDuff.Mode.SRC_IN
                )
            }
            // Three menu ids map to adapter actions and any other id does nothing. The listener
            // returns false in every case.
            menu.setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    R.id.menu_show_qr -> itemClick(data, ItemAction.SHOW_QR)
                    R.id.menu_remove -> itemClick(data, ItemAction.REMOVE)
                    R.id.menu_hide -> itemClick(data, ItemAction.HIDE)
                }
                return@setOnMenuItemClickListener false
            };
            // Shows the popup through MenuPopupHelper so the item icons are displayed
            val menuHelper = MenuPopupHelper(itemView.context, menu.menu as MenuBuilder, itemView)
            menuHelper.setForceShowIcon(true)
            menuHelper.show()
        }
    }

}
