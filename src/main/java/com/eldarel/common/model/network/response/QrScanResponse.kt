/*
 * Holds a QR scan result as nested serializable records, and every field defaults to null, so a
 * payload that lacks any section or value still deserializes.
 */
package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

@Serializable
data class QrScanResponse(
    val qrData: QrData? = null,
    val card: Card? = null,
    val program: Program? = null,
    val transaction: Transaction? = null,
    val reward: Reward? = null
) {
    @Serializable
    data class QrData(val id: String? = null)

    @Serializable
    data class Card(val cardNumber: String? = null)

    @Serializable
    data class Program(val programName: String? = null)

    @Serializable
    data class Transaction(
        val amount: Double? = null,
        val point: Double? = null,
        val name: String? = null
    ) {
        /**
         * Prefers point over amount: point 5.0 with amount 20.0 returns 5.0, point null with
         * amount 20.0 returns 20.0, and both null returns null.
         */
        fun getPointOrAmount(): Double? {
            return point ?: amount
        }
    }

    @Serializable
    data class Reward(
        val mId: String? = null,
        val merchantName: String? = null,
        val egiftName: String? = null,
        val egiftNumber: String? = null
    )
}
