/*
 * Records each showing of an in-app notification, both as an analytics event and on the
 * notification's cached row.
 */
package tracking

import android.os.Bundle
import app.cache.notification.InAppNotificationDao
import app.carddetail.request.SessionStore
import app.util.AnalyticsTracker
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Logs that an in-app notification was shown, and counts the showing on its stored row.
 */
class ViewTracker : KoinComponent {

    private val dao: InAppNotificationDao by inject()
    private val sessionStore: SessionStore by inject()

    fun show(inAppNotificationId: String) {
        val bundle = Bundle()
        bundle.putString("in_app_notification_id", inAppNotificationId)
        AnalyticsTracker.getInstance().logEvent("view_in_app_notification", bundle)
        // A stored row gets one more showing (a null count counts as 0, so the first showing gives
        // 1). It keeps its first show time once set and takes the current session; an unknown id
        // is only logged.
        dao.getById(inAppNotificationId)?.let {
            dao.insert(it.copy(showCount = (it.showCount ?: 0) + 1, firstShowTime = it.firstShowTime ?: System.currentTimeMillis(),
                showSessionId = sessionStore.getSession()?.id))
        }
    }
}
