/*
 * Maps one notification of a response into its cache entity, stamped with the page it was loaded
 * from.
 */
package app.mappers

import com.eldarel.common.model.network.response.NotificationsResponse
import com.eldarel.wallet.datasource.db.cache.entity.NotificationEntity

fun NotificationsResponse.Data.toEntity(page: Int) =
    NotificationEntity(id = id, title = title, message = message, isRead = isRead, ctaUrl = ctaUrl, deepLink = deepLink, page = page)
