/*
 * Body with optional programId and cardNumber, both null by default.
 */
package com.eldarel.common.model.network.request

import kotlinx.serialization.Serializable

@Serializable
data class PolicyLinkRequest(
    val programId: String? = null,
    val cardNumber: String? = null
)
