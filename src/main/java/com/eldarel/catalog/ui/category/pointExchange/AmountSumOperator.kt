/*
 * Adds an exchange's point value to a member's amount, or returns null when either is null; e.g.
 * 50.0 and 20.0 give 70.0.
 */
package com.eldarel.catalog.ui.category.pointExchange

import app.loyalty.LoyaltyMember
import com.eldarel.catalog.ui.category.pointExchange.PointExchangeViewModelV2.Exchange

internal object AmountSumOperator : (Exchange?, LoyaltyMember?) -> Double? {
    override fun invoke(exchange: Exchange?, member: LoyaltyMember?): Double? {
        return exchange?.let { ex ->
            member?.let { mem -> ex.point + mem.amount }
        }
    }
}
