package com.eldarel.wallet.datasource.db.cache.entity

import androidx.room.Entity

/**
 * A mission the user has opened on a card (MissionListAdapter labels the others "new"), one row of
 * the cache database's MissionActivity table.
 */
@Entity(tableName = "MissionActivity", primaryKeys = ["id", "cardNumber"])
data class MissionActivityEntity(
    val id: String,
    val cardNumber: String
)
