package com.eldarel.wallet.datasource.db.cache.entity

import com.eldarel.common.model.network.response.FixedAddressResponse

/** The program's fixed address as a shipping address; its recipient and phone are the member's to fill in. */
fun FixedAddressResponse.toShippingAddress() = ShippingAddress(
    id = id.orEmpty(), address = address, addressType = null, city = city, cityId = cityId, areaId = areaId,
    suburbId = null, provinceId = null, country = null, countryId = null, province = null, cityObject = null,
    district = null, subDistrict = null, defaultAddress = null, selected = null, phone = null, recipientName = null,
    zipcode = zipCode, email = null, latitude = latitude, longitude = longitude,
)
