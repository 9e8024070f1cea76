package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

/**
 * A mission with its challenges, as MissionDetailFragment shows it: the image (else the name over
 * an overlay), the rewards, the description, and greyed once expired or failed.
 */
@Serializable
class MissionActivityDetailResponse(
    val challenges: List<Challenge>? = null,
    val description: String? = null,
    val expiredAt: String? = null,
    val imageUrl: String? = null,
    val name: String? = null,
    val rewards: List<Challenge.Reward>? = null,
    val status: String? = null
) {

    @Serializable
    data class Challenge(
        val id: String? = null,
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
