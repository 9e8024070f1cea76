/*
 * Decodes key data together with a payments list and a provider string.
 */
package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

/**
 * apiKey is non-null: a missing key decodes to its empty default, so a null check on it never
 * fires.
 */
@Serializable
data class CheckKeyResponse(
    val key: String? = null,
    val apiKey: String = "",
    val payments: List<Payment>? = null,
    /** The payment gateway, e.g. "stripe", "xendit" or "billplz". */
    val provider: String? = null
) {
    @Serializable
    data class Payment(
        val type: String? = null,
        val vendor: String? = null,
        val name: String? = null,
        val group: String? = null,
        val code: String? = null,
        val currency: String? = null,
        val isActive: Boolean? = null
    )
}
