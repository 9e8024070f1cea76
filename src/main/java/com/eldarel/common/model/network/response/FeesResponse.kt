/*
 * Decodes one fee row; name, code, amount and fee may each be null.
 */
package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

@Serializable
data class FeesResponse(
    val name: String? = null,
    val code: String? = null,
    val amount: Double? = null,
    val fee: Double? = null
)
