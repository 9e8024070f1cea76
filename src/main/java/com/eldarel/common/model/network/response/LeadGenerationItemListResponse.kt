package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

@Serializable
data class LeadGenerationItemListResponse(
    val data: List<Data?>? = null
) {
    @Serializable
    class Data
}
