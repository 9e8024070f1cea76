package com.eldarel.common.model.network.request

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null; callers set different subsets and one passes the first two
 * positionally.
 */
@Serializable
data class RedeemInfoRequest(
    val installationId: String? = null,
    val cardId: String? = null,
    val programId: String? = null,
    val category: String? = null,
    val methodType: String? = null,
    val brandId: String? = null,
    val type: String? = null
)
