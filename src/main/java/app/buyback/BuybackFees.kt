package app.buyback

import com.eldarel.wallet.datasource.db.cache.entity.CardDetail

/** The user pays the buyback fee unless the merchant absorbs it (as with the shipping fee). */
internal val CardDetail.Buyback.isFeeByUser: Boolean get() = buybackAbsorbBy != "merchant"

/** The tax is shown to the user when the merchant does not absorb it. */
internal val CardDetail.TaxConfig.isVisible: Boolean get() = absorbBy != "merchant"

/** The tax the user pays on a buyback of the given amount: its percentage, when active and not absorbed. */
internal fun CardDetail.getTotalTaxFee(amount: Double): Double =
    taxConfig?.takeIf { it.isActive == true && it.isVisible }?.let { amount * (it.percentage ?: 0.0) / 100 } ?: 0.0

/** What the user receives for the amount: less the fee (percentage and charge rate) when theirs, and the tax. */
internal fun CardDetail.getBuybackTotalReceived(amount: Double): Double {
    val fee = buyback?.takeIf { it.isFeeByUser }?.let { amount * it.feePct + it.chargeRate } ?: 0.0
    return amount - fee - getTotalTaxFee(amount)
}
