package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

@Serializable
class MissionActivityDetailResponse {

    @Serializable
    data class Challenge(
        val title: String? = null,
        val status: String? = null,
        val startDate: String? = null,
        val endDate: String? = null,
        val rewards: List<Reward>? = null
    ) {
        @Serializable
        data class Reward(
            val amount: Double? = null,
            val text: String? = null
        )
    }
}
