/*
 * Decodes the user's saved shipping addresses.
 */
package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

/**
 * addresses defaults to an empty list, so a missing key yields no addresses rather than null.
 */
@Serializable
data class ListShippingAddressResponse(
    val addresses: List<Address> = emptyList()
) {
    /**
     * id falls back to an empty string when absent. City and province come both as names and as
     * ids, and the coordinates are optional Doubles.
     */
    @Serializable
    data class Address(
        val id: String = "",
        val address: String? = null,
        val addressType: String? = null,
        val city: String? = null,
        val cityId: String? = null,
        val provinceId: String? = null,
        val countryId: Int? = null,
        val recipientName: String? = null,
        val zipcode: String? = null,
        val defaultAddress: Boolean? = null,
        val latitude: Double? = null,
        val longitude: Double? = null,
        val phone: String? = null,
        val province: String? = null
    )
}
