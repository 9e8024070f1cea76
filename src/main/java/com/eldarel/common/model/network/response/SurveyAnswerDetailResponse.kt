/*
 * Describes one survey submission with its status and answers. Each answer pairs a question with a
 * list of answer strings and a url; missing lists become empty.
 */
package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

@Serializable
data class SurveyAnswerDetailResponse(
    val createdAt: String? = null,
    val status: String? = null,
    val description: String? = null,
    val answers: List<SurveyAnswer> = emptyList()
) {
    @Serializable
    data class SurveyAnswer(
        val type: String? = null,
        val question: String? = null,
        val answers: List<String> = emptyList(),
        val url: String? = null
    )
}
