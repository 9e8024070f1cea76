// Stand-in for com.urbanairship.push.PushManager of the Urban Airship SDK (see UAirship.kt beside
// it). It keeps the setting and registers with no push service.
package com.urbanairship.push

class PushManager {

    var userNotificationsEnabled = false
        private set

    fun setUserNotificationsEnabled(enabled: Boolean) {
        userNotificationsEnabled = enabled
    }
}
