package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a response missing any key still decodes; private properties
 * are still serialized but not readable from outside.
 */
@Serializable
data class ResponseCardDetail(
    val cardId: String? = null,
    val isActive: Boolean? = null,
    val isVirtual: Boolean? = null,
    val cardType: String? = null,
    val cardOrder: String? = null,
    private val cardProgram: CardProgram? = null,
    private val buyback: Buyback? = null,
) {
    @Serializable
    data class Balance(
        val name: String? = null,
        val amount: Double? = null,
        private val amountType: String? = null,
        val expiredAt: String? = null,
        val hasExpiry: Boolean? = null
    )

    @Serializable
    data class BalanceList(
        val balance: Double? = null,
        private val collectedAt: String? = null,
        val expiredAt: String? = null,
    )
}
