/*
 * Decodes an in-app notification in which only id is required. displayUnit and metadata reuse
 * types from the cache entity package, so changing those types changes this decode too.
 */
package com.eldarel.common.model.network.response

import com.eldarel.wallet.datasource.db.cache.entity.CacheEntityType
import kotlinx.serialization.Serializable

@Serializable
data class InAppNotifResponse(
    val id: String,
    val displayTime: Int? = null,
    val displayUnit: CacheEntityType.DisplayUnit? = null,
    val imageUrl: String? = null,
    val merchantId: String? = null,
    val redirect: String? = null,
    val metadata: CacheEntityType.Metadata? = null,
    val position: Int? = null,
)
