package com.eldarel.common.model.network.request

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * The fields are passed positionally.
 */
@Serializable
data class RequestSubscriptionChangePayment(
    val key: String? = null,
    val data: JsonElement? = null,
    val channel: String? = null,
    val subscriptionNo: String? = null
)
