package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

/**
 * success lacks a default, so decoding fails when it is absent.
 */
@Serializable
data class StoreRatingResponse(
    val success: Boolean
)
