package com.eldarel.wallet.datasource.network.model.google

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The Google Geocoding answer, as far as the app reads it: the status ("OK" on success), the
 * message Google sends with any other status, and the results.
 */
@Serializable
data class ReverseGeocodingResponse(
    val status: String? = null,
    @SerialName("error_message") val errorMessage: String? = null,
    val results: List<Result>? = null,
) {
    @Serializable
    data class Result(
        @SerialName("formatted_address") val formattedAddress: String? = null,
        val types: List<String>? = null,
        val geometry: Geometry? = null,
        @SerialName("address_components") val addressComponents: List<AddressComponent>? = null,
    ) {
        /** A result that names a place to deliver to: a plus code alone does not. */
        val isRelevant: Boolean get() = !types.isNullOrEmpty() && "plus_code" !in types

        @Serializable
        data class Geometry(val location: Location? = null)

        @Serializable
        data class Location(val lat: Double? = null, val lng: Double? = null)

        @Serializable
        data class AddressComponent(
            @SerialName("long_name") val longName: String? = null,
            @SerialName("short_name") val shortName: String? = null,
            val types: List<String>? = null,
        )
    }
}
