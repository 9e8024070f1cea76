/*
 * Decodes one mission activity: its id and status, plus mission details. These details may arrive
 * under mission or activityMission, and both keys decode into the same ActivityMission shape.
 */
package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

@Serializable
data class MissionActivityListResponse(
    val id: String? = null,
    val status: String? = null,
    val mission: ActivityMission? = null,
    val activityMission: ActivityMission? = null
) {
    /**
     * Progress comes as currentProgress beside maxProgress. Rewards sit directly on the mission
     * and again inside each task reward.
     */
    @Serializable
    data class ActivityMission(
        val code: String? = null,
        val description: String? = null,
        val imageUrl: String? = null,
        val count: Int? = null,
        val maxProgress: Int? = null,
        val currentProgress: Int? = null,
        val rewards: List<Reward>? = null,
        val taskRewards: List<TaskReward?>? = null
    ) {
        @Serializable
        data class Reward(
            val name: String? = null,
            val amount: Double? = null
        )

        /**
         * Task reward entries are nullable, and each wraps its own optional rewards list.
         */
        @Serializable
        data class TaskReward(
            val rewards: List<Reward>? = null
        )
    }
}
