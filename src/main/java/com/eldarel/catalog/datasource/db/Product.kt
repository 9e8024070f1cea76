package com.eldarel.catalog.datasource.db

import androidx.room.Entity

/** The member checked for a program's item, stored by ProductDao.insert and read by ProductDao.findCartItem. */
@Entity(primaryKeys = ["programId", "itemId"])
data class Product(
    val programId: String,
    val itemId: String,
    val remoteId: String?,
)
