/*
 * Shows a bottom sheet that summarizes a created order: a list of ordered items, the order total,
 * customer fee rows and any discount. The data comes from the activity-scoped view model's
 * orderResponse. Each emission that has at least one payment updates the nested adapter's
 * currency, decimal places and items, sets the total from the first payment's amount, and rebuilds
 * the fee container. The adapter keeps the items and formatting settings in one place, so the view
 * holder formats each row with the values the observer set last.
 */
package com.eldarel.catalog.ui.success

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.formatFeeLabel
import app.util.hide
import app.util.loadUrl as loadImage
import app.widget.BaseBottomSheetFragment
import com.bakmiandroid.app.catalog.R
import com.eldarel.common.model.network.response.CreateOrderResponse
import androidx.recyclerview.widget.DividerItemDecoration
import ui.binding.RowItemCheckoutPaymentBinding
import wallet.order.OrderPaymentViewModel

class OrderSuccessDialog : BaseBottomSheetFragment() {

    companion object Factory {

        fun create(): OrderSuccessDialog {
            return OrderSuccessDialog()
        }
    }

    /**
     * The owner producer is the activity, so this fragment shares the view model instance that the
     * activity and its other fragments use.
     */
    private val viewModel: OrderPaymentViewModel by viewModels({ requireActivity() })

    /**
     * This is a val that is fixed at false, so isShowDragHandle always returns false.
     */
    private val expanded: Boolean = false

    override val isShowDragHandle: Boolean
        get() = expanded

    override val layoutResId: Int
        get() = R.layout.fragment_order_item

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val baseView = super.onCreateView(inflater, container, savedInstanceState)
        // The base view has to match BottomSheetBaseBinding's layout, or bind throws.
        val binding = app.binding.BottomSheetBaseBinding.bind(baseView)
        // The summary layout is taken as the first child of the base sheet's container, and the
        // base sheet view that holds it is what this method returns.
        val childView = binding.layoutContainer.getChildAt(0)
        val fragmentBinding = ui.binding.CheckoutSummaryBinding.bind(childView)

        fragmentBinding.backButton.setOnClickListener {
            dismiss()
        }

        val recyclerView = fragmentBinding.recyclerView
        val layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager

        val itemDecoration = DividerItemDecoration(requireContext(), RecyclerView.VERTICAL)
        val drawable = ContextCompat.getDrawable(requireContext(), com.bakmiandroid.app.catalog.R.drawable.decoration_grey)
        // If the drawable lookup returns null, the decoration keeps its default divider.
        drawable?.let { itemDecoration.setDrawable(it) }
        recyclerView.addItemDecoration(itemDecoration)

        val adapter = OrderItemAdapter()
        recyclerView.adapter = adapter

        // The observer is tied to the view's lifecycle. A null response, or one with no payments,
        // leaves whatever was drawn before untouched.
        viewModel.orderResponse.observe(viewLifecycleOwner) { orderResponse ->
            val payment = orderResponse?.payments?.firstOrNull()
            if (orderResponse != null && payment != null) {
                // A missing payment amount is shown as a total of 0.
                val orderTotal = payment.amount ?: 0.0
                // The view model's currency wins over the payment's currency. For decimals, the
                // merchant's currency setting wins over the view model's.
                val currency = viewModel.currency ?: payment.currency
                val decimalPlaces = orderResponse.merchant?.currency?.decimal ?: viewModel.decimal

                // Currency and decimals are assigned before items because the items setter calls
                // notifyDataSetChanged, and the rebinding then reads these fields.
                adapter.currency = currency
                adapter.decimalPlaces = decimalPlaces
                adapter.items = orderResponse.items

                fragmentBinding.totalAmountText.text = app.util.CurrencyFormatter.formatByMode(balance = orderTotal, prefix = currency, decimal = decimalPlaces)

                // Build dynamic fee rows from the response
                fragmentBinding.feeLayout.removeAllViews()
                // The container was cleared just above, so a repeat emission does not stack
                // duplicate rows. Only fees whose party is "customer" are used. The shipping fee
                // goes first, the unique code second, and every other coded fee follows in
                // response order. Only the first match of each special code is used. Example: [X
                // customer, SHIPPING_FEE customer, UNIQUE_CODE merchant] produces a shipping row
                // and then an X row.
                val fees = orderResponse.fees
                if (fees != null) {
                    val customerFees = fees.filter { it.party == "customer" }
                    val shippingFee = customerFees.find { it.code == "SHIPPING_FEE" }
                    if (shippingFee != null) {
                        val value = app.util.CurrencyFormatter.formatByMode(balance = shippingFee.amount ?: 0.0, prefix = currency, decimal = decimalPlaces)
                        fragmentBinding.feeLayout.addView(checkout.FeeRowFactory.createFeeRow(fragmentBinding.feeLayout, resources.getString(com.bakmiandroid.app.R.string.shipping_fee), value))
                    }
                    val uniqueCodeFee = customerFees.find { it.code == "UNIQUE_CODE" }
                    if (uniqueCodeFee != null) {
                        val value = app.util.CurrencyFormatter.formatByMode(balance = uniqueCodeFee.amount ?: 0.0, prefix = currency, decimal = decimalPlaces)
                        fragmentBinding.feeLayout.addView(checkout.FeeRowFactory.createFeeRow(fragmentBinding.feeLayout, resources.getString(com.bakmiandroid.app.R.string.label_unique_code), value))
                    }
                    // Fees with a null code are dropped here, so the empty-string fallback at the
                    // label lookup is never reached.
                    val otherFees = customerFees.filter { it.code != null && it.code != "SHIPPING_FEE" && it.code != "UNIQUE_CODE" }
                    for (fee in otherFees) {
                        val displayName = fragmentBinding.root.context.formatFeeLabel(fee.code ?: "")
                        val value = app.util.CurrencyFormatter.formatByMode(balance = fee.amount ?: 0.0, prefix = currency, decimal = decimalPlaces)
                        fragmentBinding.feeLayout.addView(checkout.FeeRowFactory.createFeeRow(fragmentBinding.feeLayout, displayName, value))
                    }
                }

                // A discount row is added only for a positive amount. It comes after all fee rows
                // and is prefixed with a minus sign.
                val discount = orderResponse.discount ?: 0.0
                if (discount > 0) {
                    val discountValue = app.util.CurrencyFormatter.formatByMode(balance = discount, prefix = currency, decimal = decimalPlaces)
                    fragmentBinding.feeLayout.addView(checkout.FeeRowFactory.createFeeRow(fragmentBinding.feeLayout, resources.getString(com.bakmiandroid.app.R.string.label_discount), "-$discountValue"))
                }
            }
        }

        return baseView
    }

    internal class OrderItemViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.row_item_checkout_payment, parent, false)
    ) {

        private val binding = RowItemCheckoutPaymentBinding.bind(itemView)

        fun bind(item: CreateOrderResponse.OrderItem, currency: String?, decimalPlaces: Int?) {
            binding.name.text = item.name
            binding.variant.text = item.variant
            // The weight view is always hidden, whatever the item holds.
            hide(binding.tvVariantWeight)
            loadImage(binding.ivItem, item.imageUrl)
            binding.quantity.text = String.format(binding.root.context.getString(com.bakmiandroid.app.R.string.qty_item), item.quantity)

            // The row shows the line total, not the unit price. For example, price 15000.0 with
            // quantity 2 shows 30000.0.
            val itemTotal = item.price * item.quantity
            binding.price.text = app.util.CurrencyFormatter.formatByMode(balance = itemTotal, prefix = currency, decimal = decimalPlaces)
        }
    }

    internal class OrderItemAdapter : RecyclerView.Adapter<OrderItemViewHolder>() {

        var items: List<CreateOrderResponse.OrderItem>? = null
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        var decimalPlaces: Int? = null

        var currency: String? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderItemViewHolder {
            return OrderItemViewHolder(parent)
        }

        override fun onBindViewHolder(holder: OrderItemViewHolder, position: Int) {
            // While items is null, getItemCount returns 0, so this guard only matters if items
            // changes between the count and the bind.
            items?.let { holder.bind(it[position], currency, decimalPlaces) }
        }

        override fun getItemCount(): Int {
            return items?.size ?: 0
        }
    }

}
