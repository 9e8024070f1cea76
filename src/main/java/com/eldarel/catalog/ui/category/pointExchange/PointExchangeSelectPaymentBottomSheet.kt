/*
 * Lists the payment options for a point exchange and hands the chosen one back through a view
 * model scoped to the catalog point exchange navigation graph. onCreateView builds a
 * PaymentAdapter from the selected variant's price and the point price, then observes the card
 * state. On Loaded it passes the list and the merchant's decimal digits to the adapter and toggles
 * a low-balance message. The adapter groups items by groupId, marks the first of each group so a
 * type heading appears there, and picks a holder by item kind. Items with an amount are enabled or
 * greyed by minimum amount, eligibility and active flag, and other items are drawn as external
 * provider rows.
 */
package com.eldarel.catalog.ui.category.pointExchange

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.core3.RoundingUtils
import app.util.CurrencyFormatter
import app.util.NumberFormatter
import app.util.hide
import app.util.loadUrl
import app.util.setChildrenEnabled
import app.util.setGrayscale
import app.util.show
import app.util.toBold
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.FullHeightBottomSheetFragment
import com.eldarel.wallet.datasource.model.PaymentItem
import com.eldarel.wallet.datasource.model.PaymentItem.PaymentItemWithAmount.BalancePayment
import com.eldarel.catalog.ui.category.pointExchange.PointExchangeViewModelV2 as PointExchangeViewModel
import databinding.CardPaymentItemBinding
import ui.binding.ExternalPointExchangeItemBinding
import databinding.PointExchangeSelectPaymentBinding
import kotlin.math.floor

class PointExchangeSelectPaymentBottomSheet : FullHeightBottomSheetFragment() {

    /**
     * Scoping the view model to the navigation graph lets the screen that opened this sheet read
     * the same payment live data once the sheet is popped.
     */
    private val viewModel: PointExchangeViewModel by navGraphViewModels(
        com.bakmiandroid.app.catalog.R.id.catalog_point_exchange_navigation
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = PointExchangeSelectPaymentBinding.inflate(inflater, container, false)

        binding.backButton.setOnClickListener { findNavController().popBackStack() }

        // price is the variant's full price and is used only to find the rounding multiplier for
        // balance rows; minPrice is the amount each row is tested against. A click pops the sheet
        // and then posts the chosen item to the shared payment live data.
        val paymentAdapter = PaymentAdapter(
            price = viewModel.getSelectedVariant().price,
            minPrice = viewModel.getPointPrice(),
            onItemClick = { payment ->
                findNavController().popBackStack()
                viewModel.getPaymentLiveData().value = payment
            }
        )

        binding.paymentList.adapter = paymentAdapter
        // The tint is skipped when the decoration has no drawable, because of the null-safe call.
        val divider = DividerItemDecoration(context, RecyclerView.VERTICAL)
        divider.drawable?.setTint(ContextCompat.getColor(binding.root.context, R.color.border))
        binding.paymentList.addItemDecoration(divider)

        // Only Loaded is handled, so any other state leaves the list and the message as they were.
        viewModel.getCardState().observe(viewLifecycleOwner) { state ->
            when (state) {
                is PointExchangeViewModel.CardState.Loaded -> {
                    val list = state.list
                    paymentAdapter.updateItems(
                        list,
                        decimalPlaces = viewModel.repo.cardDetail.value?.merchant?.decimalDigit
                    )

                    // Show low balance info message
                    val variant = viewModel.getSelectedVariant()
                    // Balance items compare against the price converted by their rate: a price of
                    // 50000 at rate 1000 needs an amount of at least 50. Other items compare their
                    // amount with the price directly.
                    val filtered = list.filterIsInstance<PaymentItem.PaymentItemWithAmount>()
                    val isBalanceEnough = filtered.any {
                        it.amount >= if (it is BalancePayment) variant.price / it.rate else variant.price
                    }

                    // The message shows only when some amount-bearing items exist and none of them
                    // covers the price; with no such items it stays hidden.
                    if (!isBalanceEnough && filtered.isNotEmpty()) {
                        binding.tvInfoBalanceNotEnough.show()
                    } else {
                        binding.tvInfoBalanceNotEnough.hide()
                    }
                }

                else -> Unit
            }
        }

        return binding.root
    }

    class PaymentAdapter(
        val price: Double,
        val minPrice: Double,
        val onItemClick: (PaymentItem) -> Unit
    ) : RecyclerView.Adapter<PaymentAdapter.PaymentViewHolder>() {

        /**
         * Replaced wholesale by updateItems; positions index straight into this list.
         */
        private var items = emptyList<PaymentItem>()

        /**
         * Read at bind time to decide whether amounts are floored; only updateItems can change it.
         */
        var decimal: Int? = null
            private set

        /**
         * These numbers must match the cases in onCreateViewHolder, which throws on any other
         * type.
         */
        override fun getItemViewType(position: Int): Int {
            return when (items[position]) {
                is PaymentItem.PaymentItemWithAmount -> 2
                else -> 3
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): PaymentViewHolder {
            return when (viewType) {
                3 -> ExternalPaymentViewHolder(parent)
                2 -> CardPaymentViewHolder(parent)
                else -> throw IllegalStateException("undefined type")
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(
            holder: PaymentViewHolder,
            position: Int
        ) {
            return holder.bind(items[position], position)
        }

        /**
         * Turns a groupId into the heading text, and two raw ids can share one label; any id not
         * listed falls back to text_other.
         */
        private fun typeLabel(context: Context, type: String): String {
            return when (type) {
                "bank_transfer",
                "virtual_account" -> context.getString(R.string.label_payment_online_banking)

                "credit_card" -> context.getString(R.string.label_payment_credit_card)
                "ewallet",
                "e_wallet" -> context.getString(R.string.label_e_wallet)
                "tada" -> context.getString(R.string.label_payment_point_or_balance)

                else -> context.getString(R.string.text_other)
            }
        }

        /**
         * groupBy keeps groups in order of first appearance and items in their original order
         * within a group, so [A card, B ewallet, C card] becomes [A, C, B] with A and B flagged
         * first. apply changes the flag on the passed items themselves, and notifyDataSetChanged
         * then redraws every row.
         */
        fun updateItems(list: List<PaymentItem>, decimalPlaces: Int?) {
            val fixedList = list
                // Group by type
                .groupBy { it.groupId() }
                // Flatten and mark first in each group
                .flatMap { (_, group) ->
                    group.mapIndexed { index, payment ->
                        payment.apply { isFirstInGroup = index == 0 }
                    }
                }

            this.items = fixedList
            this.decimal = decimalPlaces
            notifyDataSetChanged()
        }

        abstract class PaymentViewHolder(
            itemView: View,
        ) : RecyclerView.ViewHolder(itemView) {

            abstract fun bind(payment: PaymentItem, position: Int)
        }

        inner class CardPaymentViewHolder(
            parent: ViewGroup
        ) : PaymentViewHolder(
            CardPaymentItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            ).root,
        ) {

            private val binding = CardPaymentItemBinding.bind(itemView)

            override fun bind(payment: PaymentItem, position: Int) {
                val context = binding.root.context
                // Only PaymentItemWithAmount rows are routed here by getItemViewType; any other
                // item would throw at this cast.
                payment as PaymentItem.PaymentItemWithAmount // Cast class

                // Balance rows turn minPrice into balance units by dividing by the rate and round
                // it up to the multiplier found for the full price. Other rows use minPrice
                // unchanged.
                var minimumAmount = if (payment is BalancePayment) {
                    val balanceMultiplier = with(RoundingUtils) { (price / payment.rate).nearestMultiplier() }
                    // Minimum balance amount is rounded up to a multiple of the nearest
                    // multiplier so it can be converted.
                    val multiplier = balanceMultiplier.first
                    with(RoundingUtils) { (minPrice / payment.rate).roundUpToMultiple(multiplier) }
                } else minPrice

                val isEnough = payment.amount >= minimumAmount
                // Balance specific, check eligibility.
                val isWalletNotEligible = payment is BalancePayment && payment.eligible == false
                // A row is enabled only when all three hold; an eligible value of null counts as
                // eligible.
                val isEnabled = !isWalletNotEligible && payment.isActive && isEnough

                // Colours, filters, click listener and the hint are set in both branches because
                // holders are recycled; leaving one out would carry the previous row's look over.
                if (isEnabled) {
                    binding.root.setChildrenEnabled(true)
                    binding.tvAmount.setTextColor(
                        ContextCompat.getColor(context, R.color.text_primary)
                    )
                    binding.tvName.setTextColor(
                        ContextCompat.getColor(context, R.color.text_primary)
                    )
                    binding.ivIcon.clearColorFilter()
                    binding.ivCard.setGrayscale(false)
                    binding.root.setOnClickListener { onItemClick(payment) }
                    binding.tvMinAmount.hide()
                } else {
                    binding.root.setChildrenEnabled(false)
                    binding.tvAmount.setTextColor(
                        ContextCompat.getColor(context, R.color.text_tertiary)
                    )
                    binding.tvName.setTextColor(
                        ContextCompat.getColor(context, R.color.text_tertiary)
                    )
                    binding.ivIcon.setColorFilter(
                        ContextCompat.getColor(context, R.color.text_tertiary),
                        PorterDuff.Mode.SRC_IN
                    )
                    binding.ivCard.setGrayscale(true)

                    // An ineligible wallet stays clickable even though it is greyed, and explains
                    // eligibility with its currency code in bold through the HTML string.
                    if (isWalletNotEligible) {
                        binding.root.setOnClickListener { onItemClick(payment) }

                        binding.tvMinAmount.show()
                        val currencyName = (payment as BalancePayment).currency?.code?.toBold()
                        binding.tvMinAmount.text = HtmlCompat.fromHtml(
                            String.format(
                                context.getString(R.string.label_wallet_minimum_eligibility_info),
                                currencyName
                            ),
                            HtmlCompat.FROM_HTML_MODE_LEGACY
                        )
                    } else {
                        // Rows that are disabled for being inactive or below the minimum lose the
                        // listener a recycled holder may still carry.
                        binding.root.setOnClickListener(null)

                        val minimumAmountText = NumberFormatter.formatGrouped(minimumAmount)
                        // A blank formatted minimum hides the hint instead of showing the label
                        // with no number.
                        if (minimumAmountText.isNotBlank()) {
                            binding.tvMinAmount.show()
                            val spannableStringBuilder = SpannableStringBuilder()
                            spannableStringBuilder.append(context.getString(R.string.error_minimum_to_be_converted_value))
                            val boldSpan = StyleSpan(Typeface.BOLD)
                            // The bold span covers only the appended number, from the end of the
                            // label text to the end of the builder.
                            val boldStart = spannableStringBuilder.length
                            spannableStringBuilder.append(minimumAmountText)
                            spannableStringBuilder.setSpan(
                                boldSpan,
                                boldStart,
                                spannableStringBuilder.length,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
                            )
                            // The builder is copied into an immutable SpannedString before it is
                            // set.
                            binding.tvMinAmount.setText(SpannedString(spannableStringBuilder))
                        } else {
                            binding.tvMinAmount.hide()
                        }
                    }
                }

                binding.tvName.text = payment.name

                // The heading is shown only on the first row of each group, as marked in
                // updateItems.
                binding.tvType.isVisible = payment.isFirstInGroup
                binding.tvType.text = typeLabel(context, payment.groupId())

                binding.ivCard.loadUrl(
                    payment.imageUrl,
                    placeholder = R.drawable.no_image_default,
                )

                // Balance amounts are shown as they are, and others are divided by their rate:
                // 2500 at rate 100 shows 25.
                val rate = if (payment is BalancePayment) {
                    1.0 // set rate to one for balance.
                }  else payment.rate
                val amountWithRate = payment.amount / rate
                // With null or non-positive decimals the value is floored, so 25.7 shows as 25.
                val amount = if ((decimal ?: 0) <= 0) floor(amountWithRate) else amountWithRate

                // The checks run in order, so a name containing stamps in any case wins over
                // isPoints.
                when {
                    // 1. Name happen to contains "stamps".
                    payment.name.contains(
                        other = "stamps",
                        ignoreCase = true,
                    ) -> {
                        binding.tvAmount.text =
                            CurrencyFormatter.formatStamps(amount)
                    }
                    // 2. Currency as points.
                    payment.isPoints -> {
                        binding.tvAmount.text =
                            CurrencyFormatter.formatPoints(amount)
                    }

                    // 3. Currency as value.
                    else -> {
                        binding.tvAmount.text =
                            CurrencyFormatter.formatValue(amount)
                    }
                }
            }
        }

        inner class ExternalPaymentViewHolder(
            parent: ViewGroup
        ) :
            PaymentViewHolder(
                ExternalPointExchangeItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                ).root
            ) {

            private val binding = ExternalPointExchangeItemBinding.bind(itemView)

            override fun bind(payment: PaymentItem, position: Int) {
                val context = binding.root.context
                // The click listener is set whatever the active flag; inactive rows are only
                // covered by the overlay.
                binding.root.setOnClickListener {
                    onItemClick(payment)
                }
                binding.overlayLayout.isVisible = !payment.isActive
                binding.titleText.isVisible = payment.isFirstInGroup
                binding.titleText.text = typeLabel(context, payment.groupId())
                binding.nameText.text = payment.name

                // The cast comes after the shared fields are bound, so a non-external item would
                // throw here after part of the row is filled.
                val externalPayment = payment as PaymentItem.ExternalPayment

                // Error text appears only for inactive items with a non-blank message, and it is
                // hidden otherwise so recycled rows do not keep it.
                if (payment.isActive.not() && !externalPayment.errorMessage.isNullOrBlank()) {
                    binding.errorText.show()
                    binding.errorText.text = externalPayment.errorMessage
                } else {
                    binding.errorText.hide()
                }

                // The icon comes from the item type and provider code, and a missing provider
                // passes null through.
                binding.externalImage.setImageResource(PaymentItem.iconResource(externalPayment.type, externalPayment.provider?.code))
            }
        }
    }

    companion object
}
