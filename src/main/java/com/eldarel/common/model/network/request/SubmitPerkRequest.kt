/*
 * Body wrapping a required list of surveyAnswers.
 */
package com.eldarel.common.model.network.request

import kotlinx.serialization.Serializable

@Serializable
data class SubmitPerkRequest(
    val surveyAnswers: List<SurveyAnswers>
) {
    /**
     * Only question has a default; itemId must be passed, even as null.
     */
    @Serializable
    data class SurveyAnswers(
        val itemId: String?,
        val answer: List<String>,
        val question: String? = null
    )
}
