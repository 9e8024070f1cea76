// Stand-ins for the listener types of the Urban Airship SDK (see UAirship.kt), with the members
// that the app's app.push.PushListener overrides.
package com.urbanairship.push

interface PushListener {
    fun onPushReceived(message: PushMessage, notificationPosted: Boolean)
}

interface PushTokenListener {
    fun onPushTokenReceived(token: String)
}

interface NotificationListener {
    fun onNotificationPosted(notificationInfo: NotificationInfo)
    fun onNotificationOpened(notificationInfo: NotificationInfo): Boolean
    fun onNotificationForegroundAction(notificationInfo: NotificationInfo, actionButtonInfo: NotificationActionButtonInfo): Boolean
    fun onNotificationBackgroundAction(notificationInfo: NotificationInfo, actionButtonInfo: NotificationActionButtonInfo)
    fun onNotificationDismissed(notificationInfo: NotificationInfo)
}

class NotificationInfo(val message: PushMessage)

class NotificationActionButtonInfo(val buttonId: String)
