/*
 * Serializable network reply carrying an optional text message, null when omitted.
 */
package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

@Serializable
data class PinCreateResponse (
    val message: String? = null
)
