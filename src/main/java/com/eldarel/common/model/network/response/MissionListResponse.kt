/*
 * Decodes a list of missions under data.
 */
package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

/**
 * data has no default, so a body without it fails to decode.
 */
@Serializable
data class MissionListResponse(
    val data: List<Data>
) {
    /**
     * progress is a required Double, while achieved and target arrive as text.
     */
    @Serializable
    data class Data(
        val id: String? = null,
        val title: String? = null,
        val imageUrl: String? = null,
        val progress: Double,
        val rewards: List<String>? = null,
        val endDate: String? = null,
        val status: String? = null,
        val achieved: String? = null,
        val target: String? = null
    )
}
