package com.eldarel.common.model.network.request

import kotlinx.serialization.Serializable

/**
 * latitude and longitude are sent as text, so a missing coordinate goes out as "null".
 */
@Serializable
data class RequestShippingAddress(
    val address: String? = null,
    val addressType: String? = null,
    val cityName: String? = null,
    val cityId: String? = null,
    val countryId: String? = null,
    val districtId: String? = null,
    val latitude: String? = null,
    val longitude: String? = null,
    val name: String? = null,
    val phone: String? = null,
    val provinceId: String? = null,
    val regenciesDisplayName: String? = null,
    val zipCode: String? = null,
    val default: Boolean? = null
)
