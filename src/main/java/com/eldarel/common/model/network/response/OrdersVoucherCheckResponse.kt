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
    @Serializable
    class HighestVoucher
}
