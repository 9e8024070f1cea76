/*
 * Body with required activityId, taskId and a list of answers.
 */
package com.eldarel.common.model.network.request

import kotlinx.serialization.Serializable

@Serializable
data class SubmitTaskRequest(
    val activityId: String,
    val taskId: String,
    val answers: List<Submission>
) {
    /**
     * id and question are nullable yet have no default, so callers pass them explicitly.
     */
    @Serializable
    data class Submission(
        val answer: String,
        val id: String?,
        val question: String?,
        val type: String
    )
}
