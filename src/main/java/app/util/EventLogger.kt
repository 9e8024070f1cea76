package app.util

import android.content.Context
import app.model.RenewInfo

object EventLogger {
    /**
     * Sends the same renewInfo, possibly null, to both PushMessageHandler and FreshchatHelper.
     */
    fun logEvent(context: Context, renewInfo: RenewInfo?, phoneNumber: String? = null) {
        PushMessageHandler.updateUser(context, renewInfo)
        FreshchatHelper.identifyUser(context, renewInfo, phoneNumber)
    }
}
