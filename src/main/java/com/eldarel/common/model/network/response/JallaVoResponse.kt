/*
 * Holds an amount and a reference, both optional and null when the JSON omits them.
 */
package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

@Serializable
data class JallaVoResponse(
    val amount: Double? = null,
    val reference: String? = null
)
