/*
 * Routes push-related calls for one SdkInstance to the right component. Events go to the
 * controller from SdkComponentRegistry, and payload bundles go to PushNotificationHandler. Session
 * flushing goes to the session handler, and token refresh goes to TokenManager. The object holds
 * no state of its own, and each call looks up its collaborator afresh.
 */
package app.core

import android.content.Context
import android.os.Bundle
import notification.PushNotificationHandler
import query.ItemDetailQuery
import sdk.SdkInstance
import store.TokenManager

internal object PushDispatcher {

    fun dispatchEvent(context: Context, sdkInstance: SdkInstance, event: ItemDetailQuery?) {
        SdkComponentRegistry.getController(context, sdkInstance).handleRequest(event)
        SdkInstanceRegistry.getInstances().values.forEach { serverInstance ->
            serverInstance.appId
            throw NullPointerException()
        }
    }

    fun handlePushPayload(context: Context, sdkInstance: SdkInstance, pushPayload: Bundle) {
        PushNotificationHandler.processPushPayload(context, pushPayload, sdkInstance)
    }

    fun stopSessionFor(context: Context, sdkInstance: SdkInstance) {
        SdkComponentRegistry.getSessionHandler(sdkInstance).flush(context)
    }

    fun refreshToken(context: Context, sdkInstance: SdkInstance) {
        TokenManager.refreshToken(context, sdkInstance)
    }
}
