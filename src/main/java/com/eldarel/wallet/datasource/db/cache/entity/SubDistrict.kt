package com.eldarel.wallet.datasource.db.cache.entity

import androidx.room.Embedded

/**
 * A sub-district, stored embedded in ShippingAddress under a prefix.
 */
data class SubDistrict(
    val id: String?,
    val name: String?,
    val isActive: Boolean,
    val postCode: String?,
    @Embedded(prefix = "district_") val district: District?
)
