/*
 * Serializable request body with a nullable PIN, null unless supplied.
 */
package com.eldarel.common.model.network.request

import kotlinx.serialization.Serializable

@Serializable
data class PinCreateRequest(
    val pin: String? = null,
)
