package com.eldarel.wallet.datasource.db.cache.entity

import com.eldarel.common.model.network.response.AmbassadorItemsResponse

/**
 * An item of a franchise catalog as the item lists show it.
 */
data class ItemEntity(
    val id: String,
    val name: String?,
    val categoryId: String?,
    val categoryName: String?,
    val itemType: String?,
    val images: List<String>,
    val franchiseId: String = ""
)

/** The item of an ambassador's (franchise's) [franchiseId] list, under [categoryId]. */
fun AmbassadorItemsResponse.Data.toEntity(franchiseId: String, categoryId: String?) =
    ItemEntity(id, name, categoryId, category, category, images.mapNotNull { it.url }, franchiseId)
