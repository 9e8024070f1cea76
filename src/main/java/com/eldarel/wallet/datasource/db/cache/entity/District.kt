package com.eldarel.wallet.datasource.db.cache.entity

import androidx.room.Embedded

/**
 * A district, stored embedded in ShippingAddress under a prefix.
 */
data class District(
    val id: String?,
    val name: String?,
    val isActive: Boolean,
    @Embedded(prefix = "city_") val city: City?
)
