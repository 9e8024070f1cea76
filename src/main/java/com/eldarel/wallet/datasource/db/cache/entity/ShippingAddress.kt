package com.eldarel.wallet.datasource.db.cache.entity

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

/**
 * A saved shipping address. The region objects are stored flat, one column per field, under
 * their prefixes.
 */
@Parcelize
@Entity(tableName = "ShippingAddress")
data class ShippingAddress(
    @PrimaryKey val id: String,
    val address: String?,
    val addressType: String?,
    val city: String?,
    val cityId: String?,
    val areaId: String?,
    val suburbId: String?,
    val provinceId: String?,
    @Embedded(prefix = "country_") val country: Country?,
    val countryId: Int?,
    @Embedded(prefix = "province_") val province: Province?,
    @Embedded(prefix = "city_") val cityObject: City?,
    @Embedded(prefix = "district_") val district: District?,
    @Embedded(prefix = "subDistrict_") val subDistrict: SubDistrict?,
    val defaultAddress: Boolean?,
    @ColumnInfo(name = "isSelected") val selected: Boolean?,
    var phone: String?,
    val recipientName: String?,
    val zipcode: String?,
    val email: String?,
    val latitude: Double?,
    val longitude: Double?
) : Parcelable
