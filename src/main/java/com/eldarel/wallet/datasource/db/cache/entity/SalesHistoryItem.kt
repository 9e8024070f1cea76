package com.eldarel.wallet.datasource.db.cache.entity

/** A sale of a franchise item as the sales history rows show it; [status] is the tab's status. */
data class SalesHistoryItem(
    val name: String?,
    val imageUrl: String?,
    val quantity: Int?,
    val price: Double?,
    val total: Double?,
    val reward: String?,
    val orderCode: String?,
    val date: String?,
    val status: String
)
