package com.eldarel.wallet.datasource.db.cache.entity

import android.os.Parcelable
import androidx.room.Embedded
import kotlinx.parcelize.Parcelize

/**
 * A sub-district, stored embedded in ShippingAddress under a prefix.
 */
@Parcelize
data class SubDistrict(
    val id: String,
    val name: String?,
    val isActive: Boolean,
    val postCode: String?,
    @Embedded(prefix = "district_") val district: District?
) : Parcelable
