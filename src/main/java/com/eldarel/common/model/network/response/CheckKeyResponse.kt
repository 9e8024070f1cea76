package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

@Serializable
data class CheckKeyResponse(
    val key: String? = null,
    val apiKey: String = "",
    val payments: List<Payment>? = null
) {
    @Serializable
    data class Payment(
        val type: String? = null,
        val vendor: String? = null
    )
}
