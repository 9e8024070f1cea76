/*
 * Wallet login reply, decoded by kotlinx.serialization, carrying the access token, expiry, user
 * and card details.
 */
package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

/**
 * When the payload omits them, expires_in becomes 0 and both card fields become null.
 */
@Serializable
data class LoginWalletResponse(
    val access_token: String?,
    val expired_at: String?,
    val expires_in: Int = 0,
    val user: User?,
    val token_type: String?,
    val cardNumber: String? = null,
    val isAlreadyHasCards: Boolean? = null
)
