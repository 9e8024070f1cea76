/*
 * Holds the token, singleCard text and alreadyHasCards flag returned by a PIN login.
 */
package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

@Serializable
data class PinLoginResponse(
    val token: String? = null,
    val singleCard: String? = null,
    val alreadyHasCards: Boolean? = null
)
