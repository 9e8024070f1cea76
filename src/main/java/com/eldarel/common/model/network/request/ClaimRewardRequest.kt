/*
 * Serializable request naming a card, a subscription and a direct reward; each Kotlin property
 * maps to a different, masked-prefixed JSON key.
 */
package com.eldarel.common.model.network.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ClaimRewardRequest(
    @SerialName("maskedCardId") val cardId: String,
    @SerialName("maskedSubscriptionId") val subscriptionId: String,
    @SerialName("maskedDirectRewardId") val subscriptionDirectRewardId: String,
)
