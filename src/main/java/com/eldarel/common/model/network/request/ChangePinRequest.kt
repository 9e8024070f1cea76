/*
 * Serializable PIN change request; oldPin may be null, but cardNumber and newPin cannot.
 */
package com.eldarel.common.model.network.request

import kotlinx.serialization.Serializable

@Serializable
data class ChangePinRequest(
        val cardNumber: String,
        val oldPin: String?,
        val newPin: String
)
