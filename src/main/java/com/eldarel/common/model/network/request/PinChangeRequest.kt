/*
 * Serializable body holding pin and newPin, both required non-null strings with no defaults.
 */
package com.eldarel.common.model.network.request

import kotlinx.serialization.Serializable

@Serializable
data class PinChangeRequest(
    val pin: String,
    val newPin: String
)
