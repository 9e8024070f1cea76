/*
 * Serializable login request whose contact fields default to null, while pin must be given.
 */
package com.eldarel.common.model.network.request

import kotlinx.serialization.Serializable

@Serializable
data class PinLoginRequest(
    val email: String? = null,
    val phoneNumber: String? = null,
    val countryCode: String? = null,
    val pin: String,
)
