/*
 * Groups search results into cards, vouchers and open memberships. data has no default, so its key
 * must be present, while each list under it is null when absent.
 */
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

    /**
     * id is the only required Card field, so a card without it fails the whole decode. balance
     * falls back to 0.0.
     */
    @Serializable
    class Card(
        val id: String,
        val programName: String? = null,
        val merchantName: String? = null,
        val image: String? = null,
        val balance: Double = 0.0,
        val balanceName: String? = null,
        val status: String? = null,
        val number: String? = null
    )

    /**
     * id, code and status have no defaults, so a voucher missing any of them fails the decode.
     */
    @Serializable
    class Voucher(
        val id: String,
        val code: String,
        val status: String,
        val name: String? = null,
        val expiredAt: String? = null,
        val merchantMId: String? = null
    )

    @Serializable
    data class PrireTra(
        val idMembership: String? = null
    )
}
