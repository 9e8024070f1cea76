/*
 * Serializable body carrying cardNumber with cardPin; neither field has a default, so both are
 * required.
 */
package com.eldarel.common.model.network.request

import kotlinx.serialization.Serializable

@Serializable
data class PendingOrderRequest(
    val cardNumber: String,
    val cardPin: String
)
