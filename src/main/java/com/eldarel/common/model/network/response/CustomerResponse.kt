/*
 * Describes a serializable customer response: a list of form-style entries, each with a question,
 * answer, flags and selectable options, plus an optional message and success flag.
 */
package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

@Serializable
data class CustomerResponse(
    val data: List<Data> = listOf(),
    val message: String? = null,
    val success: Boolean? = null
) {
    /**
     * id, isDisabled, isRequired and name have no defaults, so decoding fails when any is absent;
     * the other properties fall back to null or an empty list.
     */
    @Serializable
    data class Data(
        val additional: Additional? = null,
        val answer: String? = null,
        val id: String,
        val isDisabled: Boolean,
        val isReadonly: Boolean? = null,
        val isRequired: Boolean,
        val name: String,
        val options: List<Option> = listOf(),
        val placeholder: String? = null,
        val question: String? = null,
        val type: String? = null
    ) {
        /**
         * value has no default, so each option must supply it.
         */
        @Serializable
        data class Option(
            val isDefault: Boolean?,
            val value: String,
            val label: String? = null
        )
    }
}
