package com.eldarel.common.model.network.response

import com.eldarel.wallet.model.TadaCurrency
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * cards lacks a default, so decoding fails without it.
 */
@Serializable
data class ResponseCardList(
    val cards: List<Card>
) {
    /**
     * One card of the list, with what the wallet's card table keeps of it (CardMapper.toCard).
     */
    @Serializable
    data class Card(
        val id: String,
        val walletId: String? = null,
        @SerialName("cardNumber") val number: String? = null,
        val programType: String? = null,
        val isRegister: Boolean,
        val isProgramActive: Boolean,
        val isMerchantActive: Boolean,
        val expiredAt: String? = null,
        val status: String? = null,
        val hasExpiry: Boolean,
        val programName: String? = null,
        val balance: TadaCurrency,
        val isBalanceHide: Boolean,
        val balanceName: String? = null,
        val cardIcon: String? = null,
        val image: String? = null,
        val brand: String? = null,
        val primaryColor: String? = null,
        val secondaryColor: String? = null,
        val isCardActive: Boolean
    )
}
