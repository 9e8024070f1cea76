/*
 * Builds the fee breakdown for an exchange. The result is a label-to-text map and a formatted
 * grand total, or null when there is no exchange. Every amount uses the merchant's currency symbol
 * and digit count, with point and stamp modes off.
 */
package com.eldarel.catalog.ui.category.pointExchange

import app.network.NetworkState
import app.util.CurrencyFormatter
import com.bakmiandroid.app.R
import com.eldarel.catalog.ui.category.pointExchange.PointExchangeViewModelV2.Exchange
import com.eldarel.catalog.ui.category.pointExchange.PointExchangeViewModelV2.FeeDisplay
import com.eldarel.common.model.network.response.OrderFeeResponse
import com.eldarel.common.model.network.response.ResponseV2
import kotlin.text.contains

internal class FeeDisplayMapper(
    private val state: NetworkState.Success<ResponseV2<List<OrderFeeResponse>>>,
    private val viewModel: PointExchangeViewModelV2,
    private val currency: String?,
    private val digits: Int?,
) : (Exchange?) -> FeeDisplay? {
    override fun invoke(exchange: Exchange?): FeeDisplay? {
        return exchange?.let { ex ->
            val fees = state.value.data
            // mutableMapOf keeps insertion order, so the exchange price row comes first. If a fee
            // group's label equals the point-exchange label, putAll overwrites that row.
            val map = mutableMapOf<String, String>()
            val labelPoints = viewModel.application.getString(R.string.label_point_exchange)
            map[labelPoints] = CurrencyFormatter.formatPriceByMode(
                isPointProgram = false,
                isStamps = false,
                ex.price,
                currency,
                digits,
            )
            // Fees are summed per label; convenience fees share one label.
            val grouped = fees
                .groupBy {
                    when {
                        // A label with "convenience" in any case wins. Otherwise the label is
                        // used, then the name, then a generic other label. E.g. "Convenience Fee"
                        // 2.0 and "convenience charge" 1.5 become one 3.5 row.
                        it.label?.contains("convenience", ignoreCase = true) == true ->
                            viewModel.application.getString(R.string.label_convenience_fee)
                        else ->
                            it.label ?: it.name ?: viewModel.application.getString(R.string.label_other)
                    }
                }
                .mapValues { (_, list) -> list.sumOf { it.amount ?: 0.0 } }
                .mapValues {
                    CurrencyFormatter.formatPriceByMode(
                        isPointProgram = false,
                        isStamps = false,
                        it.value,
                        currency,
                        digits,
                    )
                }
            map.putAll(grouped)
            // The total is summed from the raw fees, not from the formatted rows, and a null
            // amount counts as 0. E.g. fees of 2.0 and 1.5 with a price of 100.0 give 103.5.
            val totalFees = fees.sumOf { it.amount ?: 0.0 }
            val totalDisplay = CurrencyFormatter.formatPriceByMode(
                isPointProgram = false,
                isStamps = false,
                totalFees + ex.price,
                currency,
                digits,
            )
            FeeDisplay.Fees(map, totalDisplay)
        }
    }
}
