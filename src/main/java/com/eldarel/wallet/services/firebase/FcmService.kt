/*
 * Routes each incoming Firebase Cloud Messaging push to exactly one handler and passes refreshed
 * tokens to every consumer. onMessageReceived first tries the push SDK, then Freshchat, and shows
 * a regular notification for anything else. onNewToken refreshes notifications, then registers the
 * token with the push SDK and Freshchat.
 */
package com.eldarel.wallet.services.firebase

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import messaging.PushMessageChecker
import notification.NotificationHelper
import push.PushSdkHelper
import app.util.FreshchatHelper

class FcmService : FirebaseMessagingService() {
    companion object;

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        // The first matching branch wins, so a message recognised by both checkers goes only to
        // the push SDK.
        when {
            PushMessageChecker.instance.isSdkMessage(message.data) -> {
                PushSdkHelper.instance.handlePushMessage(applicationContext, message.data)
            }
            FreshchatHelper.isFreshchatMessage(message) -> {
                FreshchatHelper.handlePushMessage(applicationContext, message)
            }
            else -> {
                NotificationHelper.showNotification(applicationContext, message)
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        NotificationHelper.refresh(applicationContext)
        PushSdkHelper.instance.registerToken(applicationContext, token)
        FreshchatHelper.setPushToken(applicationContext, token)
    }
}
