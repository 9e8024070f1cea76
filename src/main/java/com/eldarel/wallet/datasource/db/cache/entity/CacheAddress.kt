package com.eldarel.wallet.datasource.db.cache.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A place in the address search (table CacheAddress): the device's current location, or a Places
 * prediction the member picked, kept as history by its place id.
 */
@Parcelize
data class CacheAddress(
    val id: String,
    val name: String,
    val address: String,
    val timestamp: Long?,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val type: Type,
) : Parcelable {
    enum class Type { Current, External }
}
