/*
 * Maps a touch to selection details: it finds the row under the event's coordinates and returns
 * that holder's getItemDetails only when it extends BaseVoucherViewHolder; empty space or any
 * other holder gives null.
 */
package ui.voucher

import android.view.MotionEvent
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.widget.RecyclerView
import app.carddetail.request.WalletItem

class VoucherDetailsLookup(
    private val recyclerView: RecyclerView
) : ItemDetailsLookup<WalletItem>() {

    override fun getItemDetails(event: MotionEvent): ItemDetailsLookup.ItemDetails<WalletItem>? {
        return recyclerView.findChildViewUnder(event.x, event.y)
            ?.let { recyclerView.getChildViewHolder(it) }
            ?.let {
                if (it is BaseVoucherViewHolder) {
                    it.getItemDetails()
                } else {
                    null
                }
            }
    }
}
