package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

@Serializable
data class TaskDetailResponse(
    val title: String? = null,
    val description: String? = null,
    val imageUrl: String? = null,
    val endDate: String? = null,
    val message: String? = null,
    val task: Task? = null,
    val rewards: List<Reward>? = null
) {
    @Serializable
    data class Task(
        val status: String? = null,
        val rejectionReason: String? = null
    )

    @Serializable
    data class Reward(
        val name: String? = null,
        val amount: Double? = null
    )
}
