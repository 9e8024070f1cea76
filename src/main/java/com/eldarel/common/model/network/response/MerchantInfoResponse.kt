/*
 * Models the merchant info response decoded with kotlinx.serialization, with a nested config and a
 * list of allowed phone prefixes. Every property except id defaults to null, so only id must be
 * present in the JSON.
 */
package com.eldarel.common.model.network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MerchantInfoResponse(
    val id: Int,
    @SerialName("CountryCode") val countryCode: String? = null,
    val config: Config? = null,
    val isAllowedAllPhonePrefix: Boolean? = null,
    val allowedPhonePrefix: List<AllowedPhonePrefix>? = null
) {
    @Serializable
    data class Config(
        val defaultLogin: String? = null,
    )
    /**
     * The dial_code key maps to dialCode, and its other keys match the property names.
     */
    @Serializable
    data class AllowedPhonePrefix(
        val code: String? = null,
        @SerialName("dial_code") val dialCode: String? = null,
        val name: String? = null
    )
}
