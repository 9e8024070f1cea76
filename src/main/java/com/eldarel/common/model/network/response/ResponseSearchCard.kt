package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

@Serializable
data class ResponseSearchCard(
    val data: Data
) {
    @Serializable
    data class Data(
        val cards: List<Card>? = null,
        val vouchers: List<Voucher>? = null,
        val openMemberships: List<PrireTra>? = null
    )

    @Serializable
    class Card

    @Serializable
    class Voucher

    @Serializable
    data class PrireTra(
        val idMembership: String? = null
    )
}
