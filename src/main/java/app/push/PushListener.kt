/*
 * Receives Airship push callbacks. Each incoming push goes to PushMessageHandler. Opening a
 * notification stores its campaign analytics JSON in the app's pin preferences. The token,
 * dismissal, posting and background-action callbacks do nothing, and every Boolean callback
 * returns false.
 */
package app.push

import android.content.Context
import androidx.core.content.edit
import app.prefs.PrefKey
import app.util.PushMessageHandler
import com.urbanairship.UAirship
import com.urbanairship.push.NotificationActionButtonInfo
import com.urbanairship.push.NotificationInfo
import com.urbanairship.push.NotificationListener
import com.urbanairship.push.PushMessage
import com.urbanairship.push.PushTokenListener
import com.eldarel.wallet.TadaApp
import com.eldarel.wallet.datasource.db.app.AppDatabase
import com.eldarel.wallet.datasource.db.cache.CacheDatabase
import org.json.JSONObject
import org.koin.core.component.KoinComponent

class PushListener(private val context: Context) : NotificationListener, com.urbanairship.push.PushListener,
    PushTokenListener, KoinComponent {

    private val appDatabase = AppDatabase.getInstance(context)
    private val cacheDatabase = CacheDatabase.getInstance(context)

    override fun onPushReceived(
        message: PushMessage,
        p1: Boolean
    ) {
        // The Boolean argument is not read, so every push is forwarded in the same way.
        PushMessageHandler.getInstance(context).onPushReceived(message)
    }

    override fun onPushTokenReceived(token: String) {
        // Empty
    }

    override fun onNotificationOpened(
        notification: NotificationInfo
    ): Boolean {
        // Keeps the campaign analytics payload of the opened push in the app preferences
        val pushCampaign = notification.message.getExtra("analytic")
        pushCampaign?.let {
            // JSONObject throws if the extra is not valid JSON, so a malformed payload ends this
            // callback before anything is saved.
            val jsonCampaign = JSONObject(pushCampaign)
            // The cast requires the Airship application context to be TadaApp. Any other type
            // throws ClassCastException.
            val sharedPref = (UAirship.getApplicationContext() as TadaApp).pinPrefs
            sharedPref.edit {
                // Each opened push overwrites the previous campaign stored under this key.
                putString(PrefKey.CAMPAIGN.toString(), jsonCampaign.toString())
            }
        }
        // Returning false leaves the rest of the open handling to the Airship SDK.
        return false
    }

    override fun onNotificationForegroundAction(
        p0: NotificationInfo,
        p1: NotificationActionButtonInfo
    ): Boolean {
        // Action buttons get no handling of their own here.
        return false
    }

    override fun onNotificationDismissed(p0: NotificationInfo) {
        // Empty
    }

    override fun onNotificationPosted(p0: NotificationInfo) {
        // Empty
    }

    override fun onNotificationBackgroundAction(
        p0: NotificationInfo,
        p1: NotificationActionButtonInfo
    ) {
        // Empty
    }

    companion object {

    }
}
