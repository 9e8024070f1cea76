package com.eldarel.common.model.network.request

import kotlinx.serialization.Serializable

/**
 * The customer form as the subscription request sends it (built by app.util.toRequestCustomerForm):
 * form answers outside the dedicated fields go into extraData.
 */
@Serializable
data class RequestCustomerForm(
    val name: String? = null,
    val phone: String? = null,
    val email: String? = null,
    val birthDate: String? = null,
    val gender: String? = null,
    val address: String? = null,
    val extraData: List<ExtraData> = emptyList(),
    val notes: String? = null
) {
    @Serializable
    data class ExtraData(
        val key: String,
        val value: String
    )
}
