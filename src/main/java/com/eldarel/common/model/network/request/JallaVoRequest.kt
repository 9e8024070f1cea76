/*
 * Serializable request where location and transactionNo are required, while code and amount
 * default to null.
 */
package com.eldarel.common.model.network.request

import kotlinx.serialization.Serializable

@Serializable
data class JallaVoRequest(
    val location: String,
    val transactionNo: String,
    val code: String? = null,
    val amount: Double? = null,
)
