package tracking

import android.os.Bundle
import app.cache.notification.InAppNotificationDao
import app.carddetail.request.SessionStore
import app.util.AnalyticsTracker
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Logs that an in-app notification was dismissed, and marks its stored row dismissed in this session.
 */
class NotificationTracker : KoinComponent {

    private val dao: InAppNotificationDao by inject()
    private val sessionStore: SessionStore by inject()

    fun dismiss(inAppNotificationId: String) {
        val bundle = Bundle()
        bundle.putString("in_app_notification_id", inAppNotificationId)
        AnalyticsTracker.getInstance().logEvent("dismiss_in_app_notification", bundle)
        dao.getById(inAppNotificationId)?.let { dao.insert(it.copy(dismissSessionId = sessionStore.getSession()?.id)) }
    }
}
