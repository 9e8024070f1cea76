package com.eldarel.wallet.datasource.db.cache.entity

/**
 * A card as a search row shows it (ui.voucher.CardViewHolder) and the recent searches keep it (by
 * id).
 */
data class CardEntity(
    val id: String,
    val name: String?,
    val merchantName: String?,
    val image: String?,
    val fallbackImage: String?,
    val balance: Double,
    val balanceUnit: String?,
    val hideEmptyBalance: Boolean,
    val isActive: Boolean,
    val isExpired: Boolean,
    val isSuspended: Boolean,
    val isInactive: Boolean,
    val number: String? = null
)
