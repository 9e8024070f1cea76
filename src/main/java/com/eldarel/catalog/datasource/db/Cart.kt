package com.eldarel.catalog.datasource.db

import androidx.room.ColumnInfo
import androidx.room.Entity

/** One saved cart: the card, catalog type and store its CartItem rows are keyed by (CartDao.saveCart). */
@Entity(primaryKeys = ["cardNumber", "catalog_type"])
data class Cart(
    val cardNumber: String,
    @ColumnInfo(name = "catalog_type")
    val catalogType: String,
    val storeId: String?,
)
