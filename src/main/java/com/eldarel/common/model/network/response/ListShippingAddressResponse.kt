package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

@Serializable
data class ListShippingAddressResponse(
    val addresses: List<Address> = emptyList()
) {
    @Serializable
    data class Address(
        val phone: String? = null
    )
}
