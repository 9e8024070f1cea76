/*
 * Serializable network reply holding an optional message that defaults to null.
 */
package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

@Serializable
data class PinDeleteResponse (
    val message: String? = null
)
