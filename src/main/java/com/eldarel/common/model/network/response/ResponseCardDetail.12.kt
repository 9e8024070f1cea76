package com.eldarel.common.model.network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseCardDetail(
    val cardId: String? = null,

    val isActive: Boolean? = null,

    val isVirtual: Boolean? = null,

    val isVirtual2: Boolean? = null,

    val cardType: String? = null,

    val cardStatus: String? = null,

    val cardImageUrl: String? = null,

    val cardType2: String? = null,

    val cardProgram: CardProgram? = null,

    val buyback: Buyback? = null,
) {
    @Serializable
    data class CardProgram(
        val cardNo: String? = null,

        val cvc: String? = null,

        val minPurchaseAmount: String? = null,

        val maxPurchaseAmount: String? = null,

        val programCardValue: String? = null,
    )

    /**
     * Both fields have no default, so a buyback object missing either key fails decoding of the
     * whole response.
     */
    @Serializable
    data class Buyback(
        val buybackRate: String,
        val status: String
    ){
        fun getStatus(): BuybackStatus {
            // Matching ignores case, and any status other than "active" counts as INACTIVE.
            return when(status.lowercase()){
                "active" -> BuybackStatus.ACTIVE
                "inactive" -> BuybackStatus.INACTIVE
                else -> BuybackStatus.INACTIVE
            }
        }
    }

    /**
     * pan4 holds the last four characters of cardNo, or the whole string if it is shorter.
     */
    fun getCardMetaData(): CardResponse {
       return CardResponse(
            cardId = cardId,
            address = cardProgram?.cardNo,
            cvc = cardProgram?.cvc,
            isVirtual = isVirtual,
            balance = programCardValue(),
            pan4 = cardProgram?.cardNo?.takeLast(4),
            cardImage = cardImageUrl
        )
    }

    /**
     * Formats a numeric value to two decimals in the default locale, e.g. "12.5" becomes "12.50";
     * a value that doesn't parse as a number falls back to the raw text.
     */
    fun programCardValue(): String {
        return try {
            "%.2f".format(cardProgram?.programCardValue?.toDouble())
        } catch (_: Exception) {
            cardProgram?.programCardValue ?: ""
        }
    }

    @Serializable
    data class GiftCardRules(
        val activate: List<Rules>? = null,
        @SerialName("topup") val topUp: List<Rules>? = null,
        val redeem: List<Rules>? = null,
        val checkBalance: List<Rules>? = null,
        @SerialName("walletTopup") val walletTopUp: List<Rules>? = null,
        val walletRedemption: List<Rules>? = null
    ){
        @Serializable
        data class Rules(
            val id: String? = null,
            val brand: String? = null,
            val address: String? = null
        )
    }
}
