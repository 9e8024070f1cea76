/*
 * Serializable request body holding a PIN that defaults to null.
 */
package com.eldarel.common.model.network.request

import kotlinx.serialization.Serializable

@Serializable
data class PinCheckRequest(
    val pin: String? = null,
)
