package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

/**
 * The three lists, available and redeemable lack defaults, so decoding fails without them; the
 * same holds for a balance's name, isPoint, value and conversionRate and a wallet's name and
 * conversionRate.
 */
@Serializable
data class RedeemInfoResponse(
    val available: Boolean,
    val redeemable: Boolean,
    val allowMixedPayment: Boolean? = null,
    val allowedBalances: List<AllowedBalance>,
    val allowedWallets: List<AllowedWallet>,
    val allowedExternalPayments: List<AllowedExternalPayment>
) {
    @Serializable
    data class AllowedBalance(
        val name: String,
        val isPoint: Boolean,
        val value: Double,
        val conversionRate: Double
    )

    @Serializable
    data class AllowedWallet(
        val name: String,
        val unitType: String? = null,
        val value: Double? = null,
        val conversionRate: Double,
        val minimumPointToRedeem: Double? = null,
        val isMinimumPointToRedeemMet: Boolean? = null
    )

    @Serializable
    data class AllowedExternalPayment(
        val name: String? = null,
        val type: String? = null
    )
}
