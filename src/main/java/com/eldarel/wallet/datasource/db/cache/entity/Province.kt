package com.eldarel.wallet.datasource.db.cache.entity

import androidx.room.Embedded

/**
 * A province, stored embedded in ShippingAddress under a prefix.
 */
data class Province(
    val id: String?,
    val name: String?,
    @Embedded(prefix = "country_") val country: Country?
)
