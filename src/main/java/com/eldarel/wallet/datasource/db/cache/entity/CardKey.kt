package com.eldarel.wallet.datasource.db.cache.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A card number whose subscription has expired, one row of ExpiredSubscription.
 */
@Entity(tableName = "ExpiredSubscription")
data class CardKey(
    @PrimaryKey val number: String
)
