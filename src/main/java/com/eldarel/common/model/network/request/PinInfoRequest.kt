/*
 * Serializable request with nullable email, phone number and country, all defaulting to null.
 */
package com.eldarel.common.model.network.request

import kotlinx.serialization.Serializable

@Serializable
data class PinInfoRequest(
    val email: String? = null,
    val phoneNumber: String? = null,
    val country: String? = null,
)
