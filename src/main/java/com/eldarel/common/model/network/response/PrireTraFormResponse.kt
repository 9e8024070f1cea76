/*
 * Decodes a membership registration form: whether it is custom, its field rules and questions,
 * plus program and plan ids, plan name and approval need.
 */
package com.eldarel.common.model.network.response

import com.eldarel.common.model.app.CustomerDataRules
import kotlinx.serialization.Serializable

/**
 * data lacks a default, so decoding fails without it.
 */
@Serializable
data class PrireTraFormResponse(
    val data: Data
) {
    /**
     * formOption holds CustomerDataRules, and registrationForm holds RegistrationForm questions.
     * formConfig arrives as a plain string, and every field here is optional.
     */
    @Serializable
    data class Data(
        val customForm: Boolean? = null,
        val formOption: List<CustomerDataRules>? = null,
        val registrationForm: List<RegistrationForm>? = null,
        val programId: String? = null,
        val needApproval: Boolean? = null,
        val planId: String? = null,
        val planName: String? = null,
        val formConfig: String? = null
    )
}
