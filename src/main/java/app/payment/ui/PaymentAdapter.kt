/*
 * Renders payment options as rows that show each option's balance and the amount it would deduct,
 * and greys out and annotates rows that cannot be used. submitPayments stores a decimal setting
 * shared by every row, then passes the list to the ListAdapter. The adapter's diff callback
 * decides which rows are rebound, and each bind goes through bindPayment. Only
 * PaymentItemWithAmount items get their fields set during binding.
 */
package app.payment.ui

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemPaymentBinding
import app.util.CurrencyFormatter
import app.util.hide
import app.util.loadUrl
import app.util.makeInvisible
import app.util.show
import app.util.toBold
import com.bakmiandroid.app.R
import com.eldarel.wallet.datasource.model.PaymentItem
import kotlin.math.floor

class PaymentAdapter(private val onItemClick: ((PaymentItem) -> Unit)?) :
    ListAdapter<PaymentItem, PaymentAdapter.PaymentViewHolder>(PaymentDiffCallback()) {

    /**
     * Set only by submitPayments. A null value counts as zero decimals for the balance display and
     * is passed unchanged to formatPriceRounded.
     */
    private var decimalPlaces: Int? = null

    inner class PaymentViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.row_item_payment_basic, parent, false)
        ) {

        private val binding = ItemPaymentBinding.bind(itemView)

        private fun onPaymentClicked(payment: PaymentItem, view: View) {
            this@PaymentAdapter.onItemClick?.invoke(payment)
        }

        /**
         * Eligible rows get primary text and an error-coloured price. Ineligible rows make all
         * three texts secondary and turn the card image grey with a zero-saturation colour matrix.
         * The null filter restores full colour on a recycled view.
         */
        private fun applyStatusColors(eligible: Boolean) {
            val ctx = binding.root.context
            binding.tvPaymentName.setTextColor(ContextCompat.getColor(ctx, if (eligible) R.color.text_primary else R.color.text_secondary))
            binding.tvBalance.setTextColor(ContextCompat.getColor(ctx, if (!eligible) R.color.text_secondary else R.color.text_primary))
            binding.tvPrice.setTextColor(ContextCompat.getColor(ctx, if (eligible) R.color.text_error else R.color.text_secondary))
            binding.ivCard.colorFilter = if (eligible) null else ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) })
        }

        fun bindPayment(payment: PaymentItem) {
            if (payment is PaymentItem.PaymentItemWithAmount) {
                // Only balance payments can be ineligible, and a null eligible flag counts as
                // ineligible.
                val isEligible = when (payment) {
                    is PaymentItem.PaymentItemWithAmount.BalancePayment -> payment.eligible == true
                    else -> true
                }

                // A row is clickable and checked only when it is both selected and eligible. An
                // unselected item, or a selected but ineligible balance, gets the greyed style and
                // an error line.
                if (payment.isSelected && isEligible) {
                    applyStatusColors(true)
                    binding.ivPaymentCheck.show()
                    binding.tvError.hide()
                    binding.root.setOnClickListener { onPaymentClicked(payment, it) }
                } else {
                    // A recycled view must not keep the listener of an eligible item
                    binding.root.setOnClickListener(null)
                    binding.ivPaymentCheck.makeInvisible()
                    applyStatusColors(false)

                    // An ineligible balance shows the minimum-eligibility text with its currency
                    // code bolded through HTML. Every other inactive row shows the
                    // insufficient-balance message.
                    if (payment is PaymentItem.PaymentItemWithAmount.BalancePayment && !isEligible) {
                        binding.tvError.text = HtmlCompat.fromHtml(
                            String.format(
                                binding.root.context.getString(R.string.label_wallet_minimum_eligibility_info),
                                payment.currency?.code?.toBold()
                            ), HtmlCompat.FROM_HTML_MODE_LEGACY
                        )
                    } else {
                        binding.tvError.text =
                            itemView.context.getString(R.string.error_balance_not_sufficient)
                    }
                    binding.tvError.show()
                }

                binding.tvPaymentName.text = payment.name
                binding.ivCard.loadUrl(payment.imageUrl, placeholder = R.drawable.no_image_default)

                val rawAmount = payment.amount

                // Balance payments are already in units; others are converted by their rate
                val multiplier = if (payment is PaymentItem.PaymentItemWithAmount.BalancePayment) 1.0 else payment.rate
                // Example: an amount of 50000 at rate 100 gives 500 units, while a balance payment
                // with amount 500 stays at 500.
                val unitNumberDoubleDisplay = rawAmount / multiplier

                // Whole units unless decimals are enabled
                val unitNumberForDisplay = if ((decimalPlaces ?: 0) > 0)
                    // Example: 123.75 units display as 123.75 when decimalPlaces is above zero,
                    // and as 123.0 when it is null or 0.
                    unitNumberDoubleDisplay
                else
                    floor(unitNumberDoubleDisplay)

                // Amount to deduct: partial payments are capped by the available units
                val unitNumberForCalculation =
                    if (payment.isPartial && unitNumberDoubleDisplay < payment.maxAmount.value)
                        // Example: a partial payment with 123.75 units available and a maximum of
                        // 200 deducts 123.0. A non-partial payment, or one with at least 200
                        // available, deducts the maximum.
                        floor(unitNumberDoubleDisplay)
                    else
                        payment.maxAmount.value

                // Nothing to deduct, so no price is shown
                binding.tvPrice.apply {
                    when (unitNumberForCalculation <= 0) {
                        true -> hide(this)
                        else -> show(this)
                    }
                }

                val decimalPlaces = decimalPlaces

                // This is the default price text, used for currency rows only. The stamps and
                // points branches replace it, so decimalPlaces affects only currency prices.
                var calculatedPriceForCartQty = CurrencyFormatter.formatPriceRounded(
                    value = unitNumberForCalculation,
                    decimal = decimalPlaces,
                )

                // Stamps are detected by a name ending in "stamps" in any letter case. This check
                // runs before isPoints, so an item matching both uses stamp formatting.
                if (payment.name.endsWith("stamps", ignoreCase = true)) {
                    binding.tvBalance.text = CurrencyFormatter.formatStamps(
                        unitNumberForDisplay
                    )
                    calculatedPriceForCartQty = CurrencyFormatter.formatStampsPrice(unitNumberForCalculation)
                } else if (payment.isPoints) {
                    binding.tvBalance.text = CurrencyFormatter.formatPoints(
                        unitNumberForDisplay
                    )
                    calculatedPriceForCartQty = CurrencyFormatter.formatPointsPrice(unitNumberForCalculation)
                } else {
                    binding.tvBalance.text = CurrencyFormatter.formatRupiah(unitNumberForDisplay)
                }

                // A formatted deduction X is shown as "(-X)".
                binding.tvPrice.text = "(-$calculatedPriceForCartQty)"
            }
        }
    }

    override fun onBindViewHolder(holder: PaymentViewHolder, position: Int) {
        val payment = getItem(position)
        holder.bindPayment(payment)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentViewHolder {
        return PaymentViewHolder(parent)
    }

    /**
     * The decimal setting is stored before submitList, because the binds that follow read it.
     */
    fun submitPayments(list: List<PaymentItem>, decimalPlaces: Int?) {
        this.decimalPlaces = decimalPlaces
        submitList(list)
    }
}

/**
 * Rows are matched by name alone, so items sharing a name count as the same row. Content changes
 * are detected with equals.
 */
private class PaymentDiffCallback : DiffUtil.ItemCallback<PaymentItem>() {
    override fun areContentsTheSame(oldItem: PaymentItem, newItem: PaymentItem): Boolean =
        oldItem == newItem

    override fun areItemsTheSame(oldItem: PaymentItem, newItem: PaymentItem): Boolean =
        oldItem.name == newItem.name
}
