package com.eldarel.wallet.datasource.db.cache.entity

import android.os.Parcelable
import androidx.room.Embedded
import kotlinx.parcelize.Parcelize

/**
 * A district, stored embedded in ShippingAddress under a prefix.
 */
@Parcelize
data class District(
    val id: String,
    val name: String?,
    val isActive: Boolean,
    @Embedded(prefix = "city_") val city: City?
) : Parcelable
