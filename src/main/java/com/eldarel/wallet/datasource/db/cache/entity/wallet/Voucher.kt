package com.eldarel.wallet.datasource.db.cache.entity.wallet

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A voucher of a wallet, one row of the Voucher table.
 */
@Entity(tableName = "Voucher")
data class Voucher(
    @PrimaryKey val id: String,
    val walletId: String?,
    val index: Int,
    val masterId: String?,
    val number: String?,
    val merchantMId: String?,
    val expiredAt: String?,
    val usedAt: String?,
    val status: String?,
    val name: String?,
    val imageUrl: String?,
    val minTransaction: Double?,
    val merchantName: String?,
    val totalEgift: Int?,
    val archived: Boolean,
    val isReachLimitDailyUsage: Boolean,
    val globalStatus: String?,
    val isVoucherActive: Boolean
)
