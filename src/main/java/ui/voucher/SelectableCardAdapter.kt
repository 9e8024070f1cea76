/*
 * A paged RecyclerView adapter for wallet items that shows voucher rows and card rows and supports
 * multi-selection. Row clicks go to the SelectionTracker while isOnSelectionMode returns true;
 * otherwise they go to itemClick with an ItemAction, or to the subclass's showOptionMenu.
 * recyclerView is set in onAttachedToRecyclerView, and the tracker is built lazily from it, so the
 * tracker must not be read before attachment; binding reads it only after that. Items count as the
 * same when their walletId matches, and as unchanged when their wrapped voucher or card is equal.
 */
package ui.voucher

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.card.ui2.CardViewHolder
import app.carddetail.request.WalletItem
import androidx.paging.PagedListAdapter
import androidx.recyclerview.selection.StorageStrategy
import androidx.recyclerview.selection.ItemKeyProvider
import androidx.recyclerview.selection.SelectionPredicates
import androidx.recyclerview.selection.SelectionTracker

abstract class SelectableCardAdapter<X : WalletItem>(
    private val isOnSelectionMode: () -> Boolean,
    val itemClick: (data: X, action: ItemAction) -> Unit
) : PagedListAdapter<X, BaseVoucherViewHolder>(ItemDiffCallback<X>()) {
    companion object {}

    /**
     * Of these actions, this class's own code only passes STACKED_DRANOTO, DETAIL_DRANOTO and
     * DETAIL_CARD.
     */
    enum class ItemAction {
        SHOW_QR,
        REMOVE,
        HIDE,
        UNHIDE,
        DETAIL_DRANOTO,
        STACKED_DRANOTO,
        DETAIL_CARD
    }

    /**
     * Reading this before attachment throws UninitializedPropertyAccessException.
     */
    lateinit var recyclerView: RecyclerView

    /**
     * Built on first access and kept afterwards, so it stays tied to the RecyclerView that was
     * current at that moment. Keys are the WalletItem objects themselves, stored as Parcelables,
     * and any item may be selected.
     */
    val selectionTracker: SelectionTracker<WalletItem> by lazy {
        val detailsLookup = VoucherDetailsLookup(recyclerView)
        SelectionTracker.Builder(
            "mySelectionCard",
            recyclerView,
            object : ItemKeyProvider<WalletItem>(1) {
                // Maps a position to its item. getPosition maps an item back to its first equal
                // index, or -1 when currentList is null or there is no match.
                override fun getKey(position: Int): WalletItem? {
                    return getItem(position)
                }

                override fun getPosition(key: WalletItem): Int {
                    // This is a linear scan over the loaded list on every lookup.
                    return currentList?.indexOfFirst {
                        it == key
                    } ?: -1
                }
            },
            detailsLookup,
            StorageStrategy.createParcelableStorage(WalletItem::class.java)
        ).withSelectionPredicate(
            SelectionPredicates.createSelectAnything()
        )
            .build()
    }

    /**
     * Voucher items get view type 1 and every other loaded item gets 0. A null paged placeholder
     * falls back to the default type, 0, so it is built as a card row.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position)?.let {
            when (it) {
                is WalletItem.VoucherItem -> 1
                else -> 0
            }
        } ?: super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: BaseVoucherViewHolder, position: Int) {

        // This is null for a paged placeholder that is not yet loaded, and it is passed on
        // unchanged.
        val voucher = getItem(position)
        holder.bind(
            voucher,
            isSelected = selectionTracker.isSelected(voucher)
        )

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseVoucherViewHolder {
        return when (viewType) {
            // In selection mode every click kind, option taps included, only selects the item.
            // Otherwise SHOW_OPTION opens the subclass menu and OPEN reports a detail action.
            1 -> VoucherCardViewHolder(parent) { view, item, action ->
                if (isOnSelectionMode()) {
                    selectionTracker.select(item)
                } else {
                    when (action) {
                        BaseVoucherViewHolder.ClickAction.SHOW_OPTION -> showOptionMenu(view, item as X)
                        BaseVoucherViewHolder.ClickAction.OPEN -> {
                            // A null quantity counts as 0. Only more than one unit opens the
                            // stacked view, e.g. quantity 3 gives STACKED_DRANOTO and 1 gives
                            // DETAIL_DRANOTO.
                            if ((item.voucher.totalEgift ?: 0) > 1){
                                itemClick(item as X, ItemAction.STACKED_DRANOTO)
                            }else{
                                itemClick(item as X, ItemAction.DETAIL_DRANOTO)
                            }
                        }
                        else -> {}
                    }
                }
            }

            else -> CardViewHolder(parent) { view, item, action ->
                if (isOnSelectionMode()) {
                    selectionTracker.select(item)
                } else {
                    when (action) {
                        BaseVoucherViewHolder.ClickAction.SHOW_OPTION -> showOptionMenu(view, item as X)
                        // Card rows have no stacked variant, so OPEN always reports DETAIL_CARD.
                        BaseVoucherViewHolder.ClickAction.OPEN -> itemClick(item as X, ItemAction.DETAIL_CARD)
                        else -> {}
                    }
                }
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Stored before binding starts, so the lazy tracker finds it set.
        this.recyclerView = recyclerView
        super.onAttachedToRecyclerView(recyclerView)
    }

    abstract fun showOptionMenu(v: View, data: X)

    class ItemDiffCallback<X : WalletItem> : DiffUtil.ItemCallback<X>() {
        override fun areItemsTheSame(oldItem: X, newItem: X): Boolean {
            return oldItem.walletId == newItem.walletId
        }

        override fun areContentsTheSame(oldItem: X, newItem: X): Boolean {
            // Items of different kinds never have equal contents. For example, a walletId that
            // changes from a card to a voucher is always rebound.
            return if (oldItem is WalletItem.VoucherItem && newItem is WalletItem.VoucherItem) {
                oldItem.voucher == newItem.voucher
            } else if (oldItem is WalletItem.CardItem && newItem is WalletItem.CardItem) {
                oldItem.card == newItem.card
            } else {
                false
            }
        }

    }
}
