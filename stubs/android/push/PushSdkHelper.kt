// Stand-in for the push SDK's bridge from Firebase (package push; the SDK is not served here). It
// reads a message that PushMessageChecker claims as an Urban Airship push (alert, title, actions as
// JSON, the other keys as extras) and hands it, and each new token, to the Urban Airship stand-in's
// push manager, whose listeners the app registers.
package push

import android.content.Context
import com.urbanairship.UAirship
import com.urbanairship.push.PushMessage
import messaging.PushMessageChecker
import org.json.JSONObject

class PushSdkHelper private constructor() {

    fun handlePushMessage(context: Context, data: Map<String, String>) {
        val actions = data[ACTIONS]?.let { JSONObject(it) }
        val message = PushMessage(
            extras = data.filterKeys { !it.startsWith(PushMessageChecker.PREFIX) },
            alert = data[ALERT],
            title = data[TITLE],
            actions = actions?.keys()?.asSequence()?.associateWith { actions.get(it) } ?: emptyMap()
        )
        UAirship.shared().pushManager.onPushReceived(message)
    }

    fun registerToken(context: Context, token: String) {
        UAirship.shared().pushManager.onTokenReceived(token)
    }

    companion object {
        private const val ALERT = "com.urbanairship.push.ALERT"
        private const val TITLE = "com.urbanairship.title"
        private const val ACTIONS = "com.urbanairship.actions"

        val instance = PushSdkHelper()
    }
}
