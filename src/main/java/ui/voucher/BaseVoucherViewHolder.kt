/*
 * Base for voucher rows that take part in RecyclerView selection. bind stores the item, which
 * getItemDetails then hands out as the selection key along with the adapter position. A null item
 * goes to the subclass's clearItem; otherwise the subclass's selected view is shown when selected
 * and made invisible when not.
 */
package ui.voucher

import android.view.View
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.widget.RecyclerView
import app.carddetail.request.WalletItem

abstract class BaseVoucherViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    enum class ClickAction {
        OPEN,
        SHOW_OPTION
    }

    var voucher: WalletItem? = null
        private set

    open fun bind(item: WalletItem?, isSelected: Boolean) {
        voucher = item
        item ?: run {
            clearItem()
            return
        }
        getItemView()?.apply {
            visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
        }
    }

    abstract fun getItemView(): View?
    abstract fun clearItem()

    fun getItemDetails() = object : ItemDetailsLookup.ItemDetails<WalletItem>() {
        override fun getPosition(): Int = adapterPosition
        override fun getSelectionKey(): WalletItem? = voucher
    }
}
