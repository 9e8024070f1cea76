/*
 * Serializable network reply with one optional validity flag, null when omitted.
 */
package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

@Serializable
data class PinCheckResponse (
    val isValid: Boolean? = null
)
