/*
 * Builds a bottom sheet that summarises a checkout: the selected items, a rounding adjustment, the
 * subtotal, grouped additional fees, shipping, discount and the total price. Arguments built by
 * createArgs decide whether amounts are shown converted, using the card's point program settings,
 * or in the plain currency. onCreateView reads those arguments once, then wires the shared payment
 * view model's LiveData and flows to the views. Items go through CheckoutItemAdapter into
 * ItemViewHolder. Fee, shipping and discount rows are all appended to one container, which is
 * hidden after layout if nothing was added to it.
 */
package com.eldarel.catalog.ui.checkout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.flow.collectIn
import androidx.recyclerview.widget.DividerItemDecoration
import checkout.FeeRowFactory
import app.util.CurrencyFormatter
import app.util.NumberFormatter
import app.util.dp
import app.util.formatFeeLabel
import app.util.hide
import app.util.loadUrl as loadImage
import app.util.show as makeVisible
import com.bakmiandroid.app.catalog.R
import com.bakmiandroid.app.R as AppR
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import payment.PaymentViewModel
import payment.PaymentViewModel.ItemSelection
import ui.binding.BottomSheetCheckoutItemBinding
import ui.binding.RowItemCheckoutPaymentBinding

class CheckoutItemFragment : BottomSheetDialogFragment() {

    /**
     * Scoped to the navPayment graph, so this sheet shares its view model instance with the other
     * destinations in that graph.
     */
    private val viewModel: PaymentViewModel by navGraphViewModels(R.id.navPayment)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it is called in onCreate
        // rather than onCreateView.
        setStyle(DialogFragment.STYLE_NORMAL, AppR.style.BaseBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = BottomSheetCheckoutItemBinding.inflate(inflater, container, false)
        val bundle = requireArguments()

        val isConverted = bundle.getBoolean("arg-isConverted")

        // Falls back to 1.0 when the sheet is not converted, or when no card detail or program
        // rate is loaded yet.
        val rate = if (isConverted) viewModel.cardDetail.value?.program?.pointProgramRate ?: 1.0 else 1.0
        val currency = bundle.getString("arg-currency")
        // getInt returns 0 for a missing key or a null value, so either is kept as null instead.
        val decimal = bundle.get("arg-decimal") as Int?

        val cardDetail = if (isConverted) {
            viewModel.cardDetail.value
        } else {
            null
        }
        // Card detail is read only once here, so later changes to it do not update these flags.
        // When the sheet is not converted, both flags stay false, and every formatPriceByMode call
        // below gets false for both modes.
        val isPointProgram = cardDetail?.conditions?.isPointProgram ?: false
        val isStamps = cardDetail?.conditions?.isStamps ?: false

        binding.rvItems.layoutManager = LinearLayoutManager(context)
        // The 1 is the vertical orientation, which matches the default orientation of the
        // LinearLayoutManager set above.
        val decoration = DividerItemDecoration(requireContext(), 1)
        ContextCompat.getDrawable(requireContext(), R.drawable.decoration_grey)?.let {
            decoration.setDrawable(it)
        }
        binding.rvItems.addItemDecoration(decoration)

        val adapter = CheckoutItemAdapter(rate, isConverted, currency, decimal)
        binding.rvItems.adapter = adapter
        // Null emissions are ignored, so the list keeps showing the previous selection instead of
        // being cleared.
        viewModel.getPointProgramItem().observe(viewLifecycleOwner) { state ->
            state?.let(adapter::setState)
        }

        viewModel.feeCollectedFlow.collectIn(lifecycleScope) { adjustment ->
            if (isConverted && adjustment >= 1) {
                binding.tvRoundingAdjustment.text = "-${CurrencyFormatter.formatCount(adjustment)}"
                binding.lytRoundingAdjustment.makeVisible()
            } else {
                binding.lytRoundingAdjustment.hide()
            }
        }

        viewModel.totalAmount.collectIn(lifecycleScope) { totalAmount ->
            binding.tvPrice.text = if (isConverted) {
                // If card detail has not loaded, this emission is skipped and the previous price
                // text stays on screen.
                val cardDetail = viewModel.cardDetail.value ?: return@collectIn
                viewModel.formatCurrency(cardDetail, totalAmount)
            } else {
                CurrencyFormatter.formatPriceRounded(totalAmount, currency, decimal)
            }
        }

        // Converted sheets show priceSubtotal and the others show subtotal. Both are formatted the
        // same way below.
        val totalFlow = if (isConverted) {
            viewModel.priceSubtotal
        } else {
            viewModel.subtotal
        }

        totalFlow.collectIn(lifecycleScope) { total ->
            binding.tvTotal.text = CurrencyFormatter.formatPriceByMode(
                isPointProgram,
                isStamps,
                total,
                currency,
                decimal
            )
        }

        // The rows of the last fees, replaced when the fees change.
        val feeRows = mutableListOf<View>()
        // Each emission removes only the rows it created itself. Shipping and discount rows in the
        // same container are therefore never removed by a fee update.
        viewModel.additionalFeeFlow.collectIn(lifecycleScope) { fees ->
            feeRows.forEach(binding.llTotalFee::removeView)
            feeRows.clear()
            // The view model groups the fees by name, taking the conversion flag and decimal into
            // account. Each (name, amount) pair becomes one row; for example, two fees with the
            // same name give a single row.
            val groupedFees = viewModel.groupFeesByName(fees, isConverted, decimal)
            groupedFees.forEach { (feeName, feeAmount) ->
                val label = requireContext().formatFeeLabel(feeName)
                val value = CurrencyFormatter.formatPriceByMode(
                    isPointProgram,
                    isStamps,
                    feeAmount,
                    currency,
                    decimal
                )
                val row = FeeRowFactory.createFeeRow(binding.llTotalFee, label, value)
                binding.llTotalFee.addView(row)
                feeRows.add(row)
            }
        }
        // This row is added once at creation, unlike the fee rows, so it is never refreshed
        // afterwards.
        viewModel.getShippingFee()?.let { fee ->
            val shippingFee: Double = if (isConverted) {
                // Converted sheets prefer shippingFee, then shippingFeeReal, then 0.0.
                // Non-converted sheets use only shippingFeeReal, or 0.0 when it is missing.
                fee.shippingFee ?: fee.shippingFeeReal ?: 0.0
            } else {
                fee.shippingFeeReal ?: 0.0
            }
            // Any amount at or below zero, including a missing fee that became 0.0, shows the free
            // label instead of a price.
            val shippingLabel = if (shippingFee <= 0) {
                getString(AppR.string.label_free)
            } else {
                CurrencyFormatter.formatPriceByMode(
                    isPointProgram,
                    isStamps,
                    shippingFee,
                    currency,
                    decimal,
                )
            }

            val shippingRow = FeeRowFactory.createFeeRow(
                binding.llTotalFee,
                resources.getString(AppR.string.shipping_fee),
                shippingLabel,
            )
            binding.llTotalFee.addView(shippingRow)
        }

        val discount = viewModel.getDiscount()
        // A row is added only for a positive discount. The amount is formatted with formatByMode
        // and shown with a leading minus.
        if (discount > 0.0) {
            val discountAmount = CurrencyFormatter.formatByMode(
                isPointProgram,
                isStamps,
                discount,
                currency,
                decimal
            )
            val discountRow = FeeRowFactory.createFeeRow(
                binding.llTotalFee,
                resources.getString(AppR.string.label_discount),
                "-$discountAmount",
            )
            binding.llTotalFee.addView(discountRow)
        }

        // Posted so the check runs after the current pass, once any fee rows the flows have
        // already delivered are in place. A container that is still empty at that point is hidden.
        binding.llTotalFee.post {
            if (binding.llTotalFee.childCount < 1) {
                binding.llTotalFee.hide()
            }
        }

        return binding.root
    }

    /**
     * Inflates its own row layout from the parent's context, so the adapter only has to pass the
     * parent and the rate.
     */
    class ItemViewHolder(
        parent: ViewGroup,
        private val rate: Double
    ) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.row_item_checkout_payment, parent, false
        )
    ) {

        private val binding = RowItemCheckoutPaymentBinding.bind(itemView)

        fun bind(
            data: ItemSelection,
            position: Int,
            isConverted: Boolean,
            currency: String?,
            decimal: Int?
        ) {
            val context = binding.root.context
            // The position is in range because the adapter takes its item count from this same
            // items list.
            val item = data.items[position]

            binding.name.text = item.itemName
            binding.variant.text = item.variantName

            // Digital items hide the weight line. Other items show it, and a missing weight is
            // formatted as 0.0.
            if (item.isDigital) {
                binding.tvVariantWeight.hide()
            } else {
                binding.tvVariantWeight.makeVisible()
                val label = context.getString(AppR.string.label_weight)
                val weight = NumberFormatter.formatWeight(itemView.context, item.weight ?: 0.0)
                binding.tvVariantWeight.text = "$label: $weight"
            }

            binding.ivItem.loadImage(item.itemIcon)
            val qty = context.getString(AppR.string.qty_item)
            binding.quantity.text = qty.format(item.quantity)

            // When converted, the unit convertedPrice is multiplied by the quantity, with a
            // missing price counted as 0. For example, 12.5 with a quantity of 3 gives 37.5.
            // Otherwise the item's totalPrice is used as it stands.
            val price = if (isConverted) {
                (item.convertedPrice ?: 0.0) * item.quantity
            } else {
                item.totalPrice
            }

            // Point or stamp mode applies only when both the selection's flag and isConverted are
            // true.
            binding.price.text =
                CurrencyFormatter.formatPriceByMode(
                    data.isPointProgram && isConverted,
                    data.isStamps && isConverted,
                    price,
                    currency,
                    decimal
                )
        }
    }

    companion object {
        /**
         * These keys must match the ones read in onCreateView. A null decimal is stored under its
         * key and read back there as null.
         */
        fun createArgs(isConverted: Boolean, currency: String?, decimal: Int?): Bundle {
            return bundleOf(
                "arg-isConverted" to isConverted,
                "arg-currency" to currency,
                "arg-decimal" to decimal
            )
        }
    }
}
