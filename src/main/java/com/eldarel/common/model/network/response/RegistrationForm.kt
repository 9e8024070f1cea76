package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

/**
 * A question of a card program's registration form. The form builder sorts questions by order and
 * then by index (their place in the list), and takes question text and placeholder from label in
 * the user's language. id, name and the three flags have no defaults, so decoding fails without
 * them.
 */
@Serializable
data class RegistrationForm(
    val additional: Additional? = null,
    val id: String,
    val index: Int? = null,
    val label: Label? = null,
    val name: String,
    val options: List<Option>? = null,
    val order: Int? = null,
    val type: String? = null,
    val isDisabled: Boolean,
    val isReadonly: Boolean,
    val isRequired: Boolean
) {
    /**
     * The same text in the two languages the app shows, en and id.
     */
    @Serializable
    data class Label(
        val en: Text? = null,
        val id: Text? = null
    )

    @Serializable
    data class Text(
        val label: String? = null,
        val placeholder: String? = null
    )

    /**
     * An answer choice, sorted like the questions: by order, then by index.
     */
    @Serializable
    data class Option(
        val id: String,
        val index: Int? = null,
        val label: Label? = null,
        val order: Int? = null,
        val value: String,
        val isDefault: Boolean? = null
    )
}
