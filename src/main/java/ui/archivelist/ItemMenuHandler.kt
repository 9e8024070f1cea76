/*
 * Extends SelectableCardAdapter with a per-item popup offering delete and unhide. Choosing either
 * option calls the itemClick callback with REMOVE or UNHIDE for that item.
 */
package ui.archivelist

import android.annotation.SuppressLint
import android.view.MenuItem
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.PopupMenu
import app.carddetail.request.WalletItem
import com.bakmiandroid.app.R
import ui.voucher.SelectableCardAdapter
import ui.voucher.SelectableCardAdapter.ItemAction

class ItemMenuHandler<X : WalletItem>(
    isOnSelectionMode: () -> Boolean,
    itemClick: (X, ItemAction) -> Unit
) : SelectableCardAdapter<X>(isOnSelectionMode, itemClick) {
    private fun onMenuItemClick(v: View, data: X, item: MenuItem): Boolean {
        // Matches options by their resolved title text, so these strings must match the ones added
        // in showOptionMenu. Returning false leaves the click unconsumed.
        when (item.title) {
            v.context  .getString(R.string.action_delete) -> {
                itemClick(data, ItemAction.REMOVE)
            }
            v.context  .getString(R.string.action_unhide) -> {
                itemClick(data, ItemAction.UNHIDE)
            }
        }
        return false
    }

    @SuppressLint("RestrictedApi")
    override fun showOptionMenu(v: View, data: X) {
        val popupMenu = PopupMenu(v.context , v)
        val menu = popupMenu.menu
        menu.add(R.string.action_delete)
        menu.add(R.string.action_unhide)

        popupMenu.setOnMenuItemClickListener { onMenuItemClick(v, data, it) }

        // Displays the menu through the restricted AppCompat MenuPopupHelper instead of
        // popupMenu.show(), which is why the lint check is suppressed.
        MenuPopupHelper(v.context, menu as MenuBuilder, v).show()
    }
}
