package com.eldarel.common.model.network.request

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Parcelable because it travels inside the subscription payment arguments. Form answers outside
 * the dedicated fields go into valueCustomerData.
 */
@Parcelize
@Serializable
data class CustomerFormRequest(
    val name: String? = null,
    val email: String? = null,
    val phone: String? = null,
    val birthDate: String? = null,
    val sex: String? = null,
    val city: String? = null,
    val address: String? = null,
    val notes: String? = null,
    val country: String? = null,
    val userId: String? = null,
    val valueCustomerData: List<ValueCustomerData>? = null,
    val forms: List<Form>? = null
) : Parcelable {

    @Parcelize
    @Serializable
    data class ValueCustomerData(
        val key: String,
        val value: String
    ) : Parcelable

    @Parcelize
    @Serializable
    class Form : Parcelable
}
