/*
 * All four fields are required arguments; code is nullable but has no default.
 */
package com.eldarel.common.model.network.request

import kotlinx.serialization.Serializable

@Serializable
data class SharePlatformTrackerRequest(
    val type: Int,
    val platform: String,
    val code: String?,
    val id: String
)
