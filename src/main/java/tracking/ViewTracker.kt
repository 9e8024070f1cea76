package tracking

import android.os.Bundle
import app.util.AnalyticsTracker

/**
 * Logs that an in-app notification was shown.
 */
class ViewTracker {

    fun show(inAppNotificationId: String) {
        val bundle = Bundle()
        bundle.putString("in_app_notification_id", inAppNotificationId)
        AnalyticsTracker.getInstance().logEvent("view_in_app_notification", bundle)
    }
}
