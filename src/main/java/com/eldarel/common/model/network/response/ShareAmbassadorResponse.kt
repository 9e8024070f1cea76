package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

/**
 * Only ambassadorId lacks a default, so decoding fails without it.
 */
@Serializable
data class ShareAmbassadorResponse(
    val message: String? = null,
    val link: String? = null,
    val ambassadorId: String
)
