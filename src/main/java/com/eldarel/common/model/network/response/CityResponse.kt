package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

@Serializable
class CityResponse(
    val id: String = "", val name: String? = null,
    /** The city's province and country (a country's city list), as the address form's district picker needs them. */
    val province: ProvinceResponse.Data? = null, val country: CountryResponse.Data? = null
)
