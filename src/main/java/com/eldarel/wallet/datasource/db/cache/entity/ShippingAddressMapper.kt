package com.eldarel.wallet.datasource.db.cache.entity

import com.eldarel.common.model.network.response.ListShippingAddressResponse

/** The address list's entries as the cached rows; the country and the city keep their ids (the city its province's), which setting a primary sends; the province its name, which the list shows. */
object ShippingAddressMapper {
    fun toEntity(data: ListShippingAddressResponse.Address) = data.countryId?.let { Country(it.toString(), null, null, true) }.let { country ->
        val province = data.provinceId?.let { Province(it, data.province, country) }
        ShippingAddress(
            data.id, data.address, data.addressType, data.city, data.cityId, null, null, data.provinceId,
            country, data.countryId, province, data.cityId?.let { City(it, data.city, province, country) },
            null, null, data.defaultAddress, null, data.phone,
            data.recipientName, data.zipcode, null, data.latitude, data.longitude
        )
    }
}
