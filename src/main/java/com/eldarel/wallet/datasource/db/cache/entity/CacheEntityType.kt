/*
 * Declares the Room row for an in-app notification. Plain values sit in their own columns, and the
 * Metadata pair is flattened into columns whose names start with metadata_ rather than being
 * stored as one value.
 */
package com.eldarel.wallet.datasource.db.cache.entity

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

/**
 * An in-app notification, one row of InAppNotification (columns as InAppNotificationDaoImpl binds them).
 */
@Entity(tableName = "InAppNotification")
data class CacheEntityType(
    @PrimaryKey val id: String,
    val displayTime: Int?,
    val displayType: DisplayType?,
    val displayUnit: DisplayUnit?,
    val imageUrl: String?,
    val merchantId: String?,
    val redirect: String?,
    val cardId: String?,
    @Embedded(prefix = "metadata_") val metadata: Metadata?,
    val position: Int?,
    val showCount: Int?,
    val firstShowTime: Long?,
    val showSessionId: String?,
    val dismissSessionId: String?,
) {

    enum class DisplayType {
        CARD_LIST,
        CARD_DETAIL
    }

    enum class DisplayUnit {
        EVERYTIME,
        DAY,
        WEEK,
        MONTH,
        YEAR
    }

    /**
     * Also serializable, so the same two fields can be read from or written to JSON as well as to
     * the embedded columns.
     */
    @Serializable
    data class Metadata(
        val externalLink: String?,
        val privilegeId: String?,
    )
}
