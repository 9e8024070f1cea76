package com.eldarel.wallet.datasource.db.cache.entity

/** A notification of the member's inbox, one row of Notification (its page of the list kept). */
data class NotificationEntity(
    val id: String,
    val title: String? = null,
    val message: String? = null,
    val subtitle: String? = null,
    val imageUrl: String? = null,
    val ctaUrl: String? = null,
    val deepLink: String? = null,
    val type: String? = null,
    val isRead: Boolean = false,
    val isHidden: Boolean = false,
    val page: Int = 1,
)
