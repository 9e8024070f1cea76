/*
 * The rate and the maximum depend on whether the payment carries an amount. The ratio's b
 * component supplies decimals, and its a component controls whether the input can be changed.
 */
package com.eldarel.catalog.ui.category.pointExchange

import com.eldarel.catalog.ui.category.pointExchange.PointExchangeViewModelV2.ConversionInfo
import com.eldarel.catalog.ui.category.pointExchange.PointExchangeViewModelV2.InputConstraint
import app.core3.RoundingUtils
import com.eldarel.wallet.datasource.model.PaymentItem

/**
 * Combines the conversion info with the selected payment item into an
 * [InputConstraint]; yields null while either of them is missing.
 */
internal object ExchangeInfoCombiner : Function2<ConversionInfo?, PaymentItem?, InputConstraint?> {
    override fun invoke(
        bestOfferInfo: ConversionInfo?,
        paymentItem: PaymentItem?
    ): InputConstraint? {
        val bestOffer = bestOfferInfo ?: return null
        val payment = paymentItem ?: return null
        // A payment without an amount is treated as a one-to-one rate.
        val rate = if (payment is PaymentItem.PaymentItemWithAmount) payment.rate else 1.0
        val decimals = bestOffer.ratio.b

        return InputConstraint(
            decimals = decimals,
            rate = rate,
            minimum = bestOffer.minimumPrice,
            maximum = if (payment is PaymentItem.PaymentItemWithAmount) {
                // The maximum is the payment's amount rounded down to a multiple of decimals, so
                // the input cannot exceed what the payment holds.
                RoundingUtils.roundDownToMultiple(payment.amount, decimals)
            } else {
                // A payment without an amount puts no practical upper bound on the input.
                Double.MAX_VALUE
            },
            canChangeInput = bestOffer.ratio.a
        )
    }
}
