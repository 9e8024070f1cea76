package com.eldarel.wallet.datasource.db.cache.entity

import android.os.Parcelable
import androidx.room.Embedded
import kotlinx.parcelize.Parcelize

/**
 * A city, stored embedded in ShippingAddress under a prefix.
 */
@Parcelize
data class City(
    val id: String,
    val name: String?,
    @Embedded(prefix = "province_") val province: Province?,
    @Embedded(prefix = "country_") val country: Country?
) : Parcelable
