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
        val name: String? = null
    )
}
