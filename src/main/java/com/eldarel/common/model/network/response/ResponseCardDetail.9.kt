package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a response missing any key still decodes. Private fields are
 * still decoded and compared, but only buyback can be read from outside.
 */
@Serializable
data class ResponseCardDetail(
    private val cardId: String? = null,
    private val isActive: Boolean? = null,
    private val isVirtual: Boolean? = null,
    private val cardType: String? = null,
    private val cardStatus: String? = null,
    private val cardImageUrl: String? = null,
    private val type: String? = null,
    private val pin: String? = null,
    private val status: String? = null,
    private val hasExpiry: Boolean? = null,
    private val cardProgram: CardProgram? = null,
    val buyback: Buyback? = null
) {
    /**
     * Nullable defaults let partial customer objects decode without error.
     */
    @Serializable
    data class Customer(
        val id: String? = null,
        val confirmedAt: String? = null,
        val phone: String? = null,
        val email: String? = null,
        val name: String? = null,
        val sex: String? = null,
        val birthday: String? = null,
        val occupation: String? = null,
        val city: String? = null,
        val address: String? = null,
        val data: List<Data>? = null
    ) {
        /**
         * One entry of a customer's data list. A missing key or value decodes as null.
         */
        @Serializable
        data class Data(
            val key: String? = null,
            val value: String? = null
        )
    }
}
