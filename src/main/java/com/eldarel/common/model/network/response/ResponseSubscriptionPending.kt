/*
 * Holds a pending subscription's payment (redirect URL, logo, amount) and the subscription's id
 * and product name. data must be present, but everything beneath it may be null.
 */
package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

@Serializable
data class ResponseSubscriptionPending(
    val data: Data,
    val message: String? = null
) {
    @Serializable
    data class Data(
        val payment: Payment? = null,
        val subscription: Subscription? = null
    )

    @Serializable
    data class Payment(
        val redirectUrl: String? = null,
        val logo: String? = null,
        val amount: Double? = null
    )

    @Serializable
    data class Subscription(
        val id: String? = null,
        val productName: String? = null
    )
}
