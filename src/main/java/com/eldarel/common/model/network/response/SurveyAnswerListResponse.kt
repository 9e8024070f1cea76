/*
 * Describes one row of a survey answer list: id, date, description and status.
 */
package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

@Serializable
data class SurveyAnswerListResponse(
    val id: String? = null,
    val date: String? = null,
    val description: String? = null,
    val status: String? = null
)
