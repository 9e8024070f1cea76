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
    val rewards: List<Reward>? = null,
    val questions: List<Question>? = null
) {
    @Serializable
    data class Task(
        val status: String? = null,
        val rejectionReason: String? = null,
        val answers: List<Answer>? = null
    )

    /**
     * An answer already given to the task's question id.
     */
    @Serializable
    data class Answer(
        val answer: String? = null,
        val id: String? = null,
        val name: String? = null,
        val type: String? = null
    )

    /**
     * A question of the task's form, sorted by order; label and options are shaped as in a
     * registration form.
     */
    @Serializable
    data class Question(
        val additional: Additional? = null,
        val id: String,
        val label: RegistrationForm.Label? = null,
        val name: String? = null,
        val options: List<RegistrationForm.Option>? = null,
        val order: Int? = null,
        val type: String? = null,
        val isDisabled: Boolean? = null,
        val isReadonly: Boolean? = null,
        val isRequired: Boolean? = null
    )

    @Serializable
    data class Reward(
        val name: String? = null,
        val amount: Double? = null
    )
}
