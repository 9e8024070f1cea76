package com.eldarel.wallet.datasource.db.cache.entity

import com.eldarel.common.model.network.response.ListShippingAddressResponse

/** The address list's entries as the cached rows; the city keeps its id and its province's, which setting a primary sends. */
object ShippingAddressMapper {
    fun toEntity(data: ListShippingAddressResponse.Address) = ShippingAddress(
        data.id, data.address, data.addressType, data.city, data.cityId, null, null, data.provinceId,
        null, data.countryId, null, data.cityId?.let { City(it, data.city, data.provinceId?.let { p -> Province(p, null, null) }, null) },
        null, null, data.defaultAddress, null, data.phone,
        data.recipientName, data.zipcode, null, data.latitude, data.longitude
    )
}
