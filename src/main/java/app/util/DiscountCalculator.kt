/*
 * Computes a percentage or flat discount for a transaction, capped by an optional maximum. If the
 * transaction is under an optional minimum, it returns that minimum instead.
 */
package app.util

import kotlin.math.min

object DiscountCalculator {
    sealed class DiscountResult {
        class BelowMinimum(val minTransaction: Double): DiscountResult()
        class Discounted(val discount: Double): DiscountResult()
    }

    fun calculateDiscount(transaction: Double, discount: Double, minTransaction: Double?, maxDiscount: Double?, isPercent: Boolean): DiscountResult {
        val transactionLimit = minTransaction != null
        // A transaction exactly equal to the minimum qualifies.
        if (transactionLimit && (transaction < minTransaction!!)) {
            return DiscountResult.BelowMinimum(minTransaction)
        }
        // Example: 10% of 250000 is 25000, and a max of 20000 caps it at 20000. Every result is
        // floored to two places.
        val discountAmount = if (maxDiscount != null) {
            val amount = if (isPercent) discount * transaction / 100.0 else discount
            min(maxDiscount, amount)
        } else {
            if (isPercent) discount * transaction / 100.0 else discount
        }
        return DiscountResult.Discounted(CurrencyFormatter.roundToPlaces(discountAmount))
    }
}
