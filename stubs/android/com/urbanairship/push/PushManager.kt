// Stand-in for com.urbanairship.push.PushManager of the Urban Airship SDK (see UAirship.kt beside
// it). It keeps the setting and the listeners the app registers, and registers with no push service:
// a push or token that the push SDK stand-in (stubs/android/push/PushSdkHelper.kt) hands it goes to
// those listeners.
package com.urbanairship.push

class PushManager {

    var userNotificationsEnabled = false
        private set

    var pushToken: String? = null
        private set

    private val pushListeners = mutableListOf<PushListener>()
    private val tokenListeners = mutableListOf<PushTokenListener>()

    var notificationListener: NotificationListener? = null

    fun setUserNotificationsEnabled(enabled: Boolean) {
        userNotificationsEnabled = enabled
    }

    fun addPushListener(listener: PushListener) {
        pushListeners += listener
    }

    fun addPushTokenListener(listener: PushTokenListener) {
        tokenListeners += listener
    }

    /** A received push: each push listener gets it; no notification is posted by the stand-in. */
    fun onPushReceived(message: PushMessage) {
        pushListeners.forEach { it.onPushReceived(message, false) }
    }

    fun onTokenReceived(token: String) {
        pushToken = token
        tokenListeners.forEach { it.onPushTokenReceived(token) }
    }
}
