/*
 * Decodes a QRIS inquiry: amounts, fee parts, optional dokuData and merchant.
 */
package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

/**
 * Every field is nullable with a default; the fee parts stay separate and are not summed here.
 */
@Serializable
data class InquiryQrisResponse(
    val qrisCode: String? = null,
    val amount: Double? = null,
    val minAmount: Double? = null,
    val maxAmount: Double? = null,
    val adminFee: Double? = null,
    val fee: Double? = null,
    val serviceCharge: Double? = null,
    val dokuData: DokuData? = null,
    val merchant: Merchant? = null
) {
    /**
     * Both id and name are optional.
     */
    @Serializable
    data class DokuData(
        val id: String? = null,
        val name: String? = null
    )

    /**
     * Merchant name and city, each optional.
     */
    @Serializable
    data class Merchant(
        val name: String? = null,
        val city: String? = null
    )
}
