package com.eldarel.wallet.datasource.db.cache.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A country, stored embedded in ShippingAddress under a prefix.
 */
@Parcelize
data class Country(
    val id: String,
    val name: String?,
    val code: String?,
    val isActive: Boolean
) : Parcelable
