/*
 * Body for a fee lookup: programId is required, code optional.
 */
package com.eldarel.common.model.network.request

import kotlinx.serialization.Serializable

@Serializable
data class FeesRequest(
    val code: String? = null,
    val programId: String
)
