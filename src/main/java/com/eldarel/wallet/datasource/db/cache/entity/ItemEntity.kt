package com.eldarel.wallet.datasource.db.cache.entity

/**
 * An item of a franchise catalog as the item lists show it.
 */
data class ItemEntity(
    val id: String,
    val name: String?,
    val categoryId: String?,
    val categoryName: String?,
    val itemType: String?,
    val images: List<String>
)
