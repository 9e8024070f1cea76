/*
 * Decodes a card's loyalty state: its wallets, the current level name, all levels, experience and
 * the waitUntil text. Each wallet holds dated balance entries and an optional conversion rate.
 * Each level states its required and retention amounts and its colours.
 */
package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

/**
 * wallets lacks a default, so decoding fails without it; so do each wallet's balanceList,
 * balanceType and isPoint, each balance entry's balance and each level's name.
 */
@Serializable
data class ResponseCardLoyalty(
    val wallets: List<Wallet>,
    val levelName: String? = null,
    val levels: List<Level>? = null,
    val experience: Double? = null,
    val waitUntil: String? = null,
    val isUpgradedBeforeCycle: Boolean? = null
) {
    /**
     * balance and amount are separate optional totals. balanceList holds individual balance
     * entries, each with its own expiry.
     */
    @Serializable
    data class Wallet(
        val name: String? = null,
        val code: String? = null,
        val barcode: String? = null,
        val balance: Double? = null,
        val amount: Double? = null,
        val balanceType: String,
        val balanceList: List<Balance>,
        val expiredDate: String? = null,
        val isPoint: Boolean,
        val unitType: String? = null,
        val conversion: Conversion? = null,
        val minimumPointToRedeem: Double? = null,
        val isMinimumPointToRedeemMet: Boolean? = null
    ) {
        /**
         * An entry's expireDate is text and may be absent.
         */
        @Serializable
        data class Balance(
            val balance: Double,
            val expireDate: String? = null
        )

        /**
         * The conversion holds only an optional rate.
         */
        @Serializable
        data class Conversion(
            val rate: Double? = null
        )
    }

    /**
     * requiredAmount and retentionAmount are optional Doubles, with requiredExperienceAmountType
     * as text beside them. position may be null.
     */
    @Serializable
    data class Level(
        val id: String? = null,
        val name: String,
        val requiredAmount: Double? = null,
        val retentionAmount: Double? = null,
        val requiredExperienceAmountType: String? = null,
        val icon: String? = null,
        val color: String? = null,
        val color2: String? = null,
        val ignoreCycle: Boolean? = null,
        val description: String? = null,
        val position: Int? = null
    )
}
