package com.eldarel.common.model.network.request

import kotlinx.serialization.Serializable

/**
 * Both form fields are sent only when the program asks for a form, and are null otherwise.
 */
@Serializable
data class RequestAddCard(
    val cardNo: String? = null,
    val globalCardId: String? = null,
    val registrationCustomerForms: CustomerFormRequest? = null,
    val customerForms: List<CustomerFormRequest.Form>? = null
)
