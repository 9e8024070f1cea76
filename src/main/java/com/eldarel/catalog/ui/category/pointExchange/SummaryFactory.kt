/*
 * Combines points, a payment item and conversion info into an Exchange. It returns null if any of
 * the three is null.
 */
package com.eldarel.catalog.ui.category.pointExchange

import com.eldarel.catalog.ui.category.pointExchange.PointExchangeViewModelV2.ConversionInfo
import com.eldarel.catalog.ui.category.pointExchange.PointExchangeViewModelV2.Exchange
import com.eldarel.wallet.datasource.model.PaymentItem

internal object SummaryFactory : (Double?, PaymentItem?, ConversionInfo?) -> Exchange? {
    override fun invoke(
        point: Double?,
        payment: PaymentItem?,
        conversionInfo: ConversionInfo?,
    ): Exchange? {
        return point?.let {
            if (payment == null) return null
            if (conversionInfo == null) return null
            // Converts points into a price; e.g. 200 points at a ratio of 100 points to 5.0 give
            // 10.0. The price field still receives the raw points.
            val newPriceWithoutFee = point / conversionInfo.ratio.point * conversionInfo.ratio.price
            Exchange(
                payment is PaymentItem.PaymentItemWithAmount,
                price = point,
                newPriceWithoutFee,
                conversionInfo.ratio
            )
        }
    }
}
