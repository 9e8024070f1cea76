/*
 * Finds the child view under the touch point and returns its details only when its holder is a
 * PaymentMethodAdapter.ViewHolder; a touch on empty space or on any other holder gives null, so
 * the tracker sees no item there.
 */
package payment

import android.view.MotionEvent
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.widget.RecyclerView
import app.wallet.RedeemInfo

/** The balance row under a touch, for the selection tracker. */
class PaymentMethodDetailsLookup(private val recyclerView: RecyclerView) : ItemDetailsLookup<RedeemInfo.ValueRedeemInfo>() {
    override fun getItemDetails(e: MotionEvent): ItemDetails<RedeemInfo.ValueRedeemInfo>? =
        recyclerView.findChildViewUnder(e.x, e.y)
            ?.let { recyclerView.getChildViewHolder(it) as? PaymentMethodAdapter.ViewHolder }
            ?.getItemDetails()
}
