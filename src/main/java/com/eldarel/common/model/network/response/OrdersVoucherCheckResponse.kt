package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

/**
 * valid lacks a default, so decoding fails without it.
 */
@Serializable
data class OrdersVoucherCheckResponse(
    val valid: Boolean,
    val highestVoucher: HighestVoucher? = null
) {
    /** The best voucher the card can use at the store: what it takes off, and the purchase and quantity it needs. */
    @Serializable
    class HighestVoucher(
        val code: String? = null, val type: String? = null, val name: String? = null, val discountType: String? = null, val amount: Double? = null,
        val maxDiscount: Double? = null, val minPurchase: Double? = null, val minQuantity: Int? = null,
    )
}
