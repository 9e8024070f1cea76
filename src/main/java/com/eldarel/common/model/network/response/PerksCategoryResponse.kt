package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

/**
 * id lacks a default, so decoding fails without it. The fields are passed positionally.
 */
@Serializable
data class PerksCategoryResponse(
    val id: String,
    val name: String? = null,
    val priority: Int? = null
)
