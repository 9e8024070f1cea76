package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

/**
 * With no default values, these keys must be present in the JSON (possibly as null) under default
 * kotlinx settings, or decoding fails.
 */
@Serializable
class ResponseCardDetail(
    private val cardId: String?,
    private val isActive2: Boolean?,
    private val isVirtual: Boolean?,
    private val cardType: String?,
    private val cardStatus: String?,
    private val cardImageUrl: String?,
    private val cardType2: String?,
    private val pin: String?,
    private val cardProgram: CardProgram?
) {
    /**
     * When a key is missing, channelIncentive and qrisPayment decode as false, while the other
     * flags decode as null.
     */
    @Serializable
    data class Features(
        val loyalty: Boolean? = null,
        val perk: Boolean? = null,
        private val item: Boolean? = null,
        private val banner: Boolean? = null,
        val ambassador: Boolean? = null,
        val subscription: Boolean? = null,
        private val dynamicReward: Boolean? = null,
        val leadGeneration: Boolean? = null,
        val channelIncentive: Boolean? = false,
        val qrisPayment: Boolean? = false
    )
}
