package com.eldarel.wallet.datasource.db.cache.entity

import androidx.room.Embedded

/**
 * A city, stored embedded in ShippingAddress under a prefix.
 */
data class City(
    val id: String?,
    val name: String?,
    @Embedded(prefix = "province_") val province: Province?,
    @Embedded(prefix = "country_") val country: Country?
)
