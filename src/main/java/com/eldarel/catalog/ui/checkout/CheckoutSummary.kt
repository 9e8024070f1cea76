/*
 * Turns the repository's card detail into checkout values for a fixed list of cart items.
 * conditions maps the nullable card detail into point, stamp, rate and currency settings, and
 * points sums the items against those settings. Buy mode is read once at construction. total is
 * seeded once from the items and does not follow the card detail.
 */
package com.eldarel.catalog.ui.checkout

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import card.CardAction
import cart.CartItem
import app.catalog.CatalogRepo
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import kotlinx.coroutines.flow.MutableStateFlow

class CheckoutSummary(
    private val repo: CatalogRepo, val items: List<CartItem>
) {

    /**
     * Read only at construction, so a later change of catalog type does not reach this instance's
     * conditions.
     */
    private val buyMode: Boolean = repo.getCatalogType() == CardAction.BUY

    private val cardDetail: LiveData<CardDetail?> = repo.cardDetail

    /**
     * A null card detail gives null conditions and so null points; buy mode turns the point
     * program off, forcing rate 1.0, and only buy mode with a merchant sets a currency.
     */
    val conditions: LiveData<CheckoutConditions?> = cardDetail.map {
        if (it == null) {
            return@map null
        }

        CheckoutConditions(
            isPointProgram = it.conditions.isPointProgram && !buyMode,
            isStamps = it.conditions.isStamps,
            pointRate = if (it.conditions.isPointProgram && !buyMode) {
                it.program.pointProgramRate
            } else {
                1.0
            },
            currency = if (buyMode && it.merchant != null) {
                it.merchant.currencySymbol
            } else {
                null
            },
            decimal = it.merchant?.decimalDigit,
        )
    }

    val points: LiveData<Double?> = conditions.map { conditions ->
        if (conditions == null) {
            return@map null
        }
        // Missing prices count as 0.0, so an empty item list gives 0.0.
        var total = 0.0

        val isPointProgram = conditions.isPointProgram

        items.forEach { item ->
            val quantity = item.quantity
            // Only an explicit point value is scaled by the point rate; the price fallback is taken as is.
            total += (if (isPointProgram) {
                // With convertedPrice 50, pointRate 2.0 and quantity 3, this item adds 25 * 3 = 75.
                item.convertedPrice?.let { it / conditions.pointRate } ?: item.fixedPrice ?: 0.0
            } else {
                item.customPrice ?: item.fixedPrice ?: 0.0
            }) * quantity
        }

        total
    }

    /**
     * Uses convertedPrice, else fixedPrice, with no rate scaling; items (convertedPrice 50,
     * quantity 3) and (fixedPrice 10, quantity 2) give 170.0.
     */
    val total: MutableStateFlow<Double> = MutableStateFlow(
        items.fold(0.0) { acc, curr ->
            acc + (curr.convertedPrice ?: curr.fixedPrice ?: 0.0) *
                    curr.quantity
        }
    )

    /** The unit the store rounds totals down to; no card or store field carries one, so totals are not rounded. */
    val roundingUnit = MutableStateFlow<Double?>(null)

    /**
     * pointRate is 1.0 whenever isPointProgram is false.
     */
    data class CheckoutConditions(
        val isPointProgram: Boolean,
        val isStamps: Boolean,
        val pointRate: Double,
        val currency: String?,
        val decimal: Int?,
    )
}
