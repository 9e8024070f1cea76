package com.eldarel.common.model.remote_config

import kotlinx.serialization.Serializable

/**
 * The payment channels offered for subscriptions, as the remote config lists them.
 */
@Serializable
data class PaymentSubscription(
    val payments: List<Payment>? = null
) {
    @Serializable
    data class Payment(
        val type: String? = null,
        val name: String? = null,
        val key: String,
        val label: String? = null,
        val thirdPartySupport: Boolean? = null,
        val token: String? = null,
        val vendor: String? = null,
        val provider: String? = null,
        val code: String? = null,
        val group: String? = null,
        /** Sort position in the payment list. */
        val position: Int = 0,
        val currency: String? = null
    )
}
