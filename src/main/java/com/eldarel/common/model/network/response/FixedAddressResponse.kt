package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

/** The one address a fixed-address program ships every order to (fixedAddress). */
@Serializable
class FixedAddressResponse(
    val id: String? = null,
    val address: String? = null,
    val city: String? = null,
    val cityId: String? = null,
    val areaId: String? = null,
    val zipCode: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
)
