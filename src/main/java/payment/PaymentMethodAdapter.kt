/*
 * Keeps the balance list and a SelectionTracker set from outside, and draws each balance as a
 * single-choice CheckedTextView whose check mark is read from the tracker on every bind.
 * ViewHolder.getItemDetails exposes a row's position and its balance as the key, which
 * PaymentMethodDetailsLookup hands to the tracker, and PaymentMethodKeyProvider maps the same
 * items to positions.
 */
package payment

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.widget.RecyclerView
import app.wallet.RedeemInfo

/**
 * The balances a member can pay a cashier with (UseAtCashierFragment): one
 * checked row per balance, its name and value; the selection tracker marks the chosen one.
 */
class PaymentMethodAdapter : RecyclerView.Adapter<PaymentMethodAdapter.ViewHolder>() {

    var items: List<RedeemInfo.ValueRedeemInfo> = emptyList()
        private set

    private var tracker: SelectionTracker<RedeemInfo.ValueRedeemInfo>? = null
    /**
     * Null until setSelectionTracker is called.
     */
    val selectionTracker: SelectionTracker<RedeemInfo.ValueRedeemInfo>? get() = tracker

    fun setSelectionTracker(selectionTracker: SelectionTracker<RedeemInfo.ValueRedeemInfo>) {
        tracker = selectionTracker
    }

    fun setItems(list: List<RedeemInfo.ValueRedeemInfo>) {
        items = list
        // Rebinds every row, so check marks are recomputed from the tracker for the new list.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_single_choice, parent, false) as CheckedTextView
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // Two spaces separate the balance name from its display value.
        holder.text.text = "${item.name}  ${item.getDisplayValue()}"
        // With no tracker set every row shows unchecked.
        holder.text.isChecked = tracker?.isSelected(item) == true
    }

    inner class ViewHolder(val text: CheckedTextView) : RecyclerView.ViewHolder(text) {
        fun getItemDetails() = object : ItemDetailsLookup.ItemDetails<RedeemInfo.ValueRedeemInfo>() {
            override fun getPosition(): Int = bindingAdapterPosition
            // The key is the balance object itself, matching what PaymentMethodKeyProvider returns
            // for the same position.
            override fun getSelectionKey(): RedeemInfo.ValueRedeemInfo = items[bindingAdapterPosition]
        }
    }
}
