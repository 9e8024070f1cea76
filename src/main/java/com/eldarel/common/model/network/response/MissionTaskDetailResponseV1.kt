/*
 * Holds the optional mission id and task id of a mission task.
 */
package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

@Serializable
data class MissionTaskDetailResponseV1(
    val missionId: String? = null,
    val taskId: String? = null
)
