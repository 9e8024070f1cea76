/*
 * Body with optional code and distributionId, both null by default.
 */
package com.eldarel.common.model.network.request

import kotlinx.serialization.Serializable

@Serializable
data class QRParseRequest(
    val code: String? = null,
    val distributionId: String? = null
)
