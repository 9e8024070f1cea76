package com.eldarel.wallet.datasource.db.cache.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A phone country code of the perma database's CountryCode table; isMerchantCountry marks the
 * codes the merchant allows.
 */
@Serializable
@Entity(tableName = "CountryCode")
data class CountryCode(
    @PrimaryKey val code: String,
    val name: String?,
    @SerialName("dial_code") @ColumnInfo(name = "dial_code") val dialCode: String?,
    val isMerchantCountry: Boolean = false
)
