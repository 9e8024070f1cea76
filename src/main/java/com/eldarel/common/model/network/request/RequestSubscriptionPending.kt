/*
 * Serializable pending-subscription request; customer maps to the JSON key "user", and pgResponse
 * holds arbitrary JSON untyped.
 */
package com.eldarel.common.model.network.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Only oneTimeOnly and channelCode lack defaults, so every caller must pass them.
 */
@Serializable
data class RequestSubscriptionPending(
    @SerialName("user")
    val customer: RequestCustomerForm? = null,
    val pgToken: String? = null,
    val pgResponse: JsonElement? = null,
    var channel: String? = null,
    var programId: String? = null,
    var paymentType: String? = null,
    var transactionType: String? = null,
    var source: String? = null,
    var cardNo: String? = null,
    val oneTimeOnly: Boolean,
    val channelCode: String?
)
