/*
 * Shows the selected checkout items in a list. Each row is bound by ItemViewHolder using the rate,
 * conversion flag, currency and decimal fixed at construction. The list stays empty until setState
 * supplies a selection, because the count is 0 while the state is null.
 */
package com.eldarel.catalog.ui.checkout

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.eldarel.catalog.ui.checkout.CheckoutItemFragment.ItemViewHolder
import payment.PaymentViewModel.ItemSelection

class CheckoutItemAdapter(
    private val rate: Double,
    private val isConverted: Boolean,
    private val currency: String?,
    private val decimal: Int?
) : RecyclerView.Adapter<ItemViewHolder>() {

    private var state: ItemSelection? = null

    fun setState(value: ItemSelection?) {
        state = value
        // Redraws every row, since the new selection is not compared with the previous one.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = state?.items?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(parent, rate)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val currentState = state ?: return
        holder.bind(currentState, position, isConverted, currency, decimal)
    }
}
