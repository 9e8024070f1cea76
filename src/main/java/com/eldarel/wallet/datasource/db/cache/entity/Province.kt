package com.eldarel.wallet.datasource.db.cache.entity

import android.os.Parcelable
import androidx.room.Embedded
import kotlinx.parcelize.Parcelize

/**
 * A province, stored embedded in ShippingAddress under a prefix.
 */
@Parcelize
data class Province(
    val id: String,
    val name: String?,
    @Embedded(prefix = "country_") val country: Country?
) : Parcelable
