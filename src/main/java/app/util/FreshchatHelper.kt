/*
 * Wraps the Freshchat support-chat SDK. init configures the shared Freshchat instance, and the
 * other calls fetch that instance from a Context. Firebase push messages the SDK recognises are
 * handed to it, and the push token is registered. identifyUser links the chat user to a RenewInfo
 * profile or resets it. openConversations sends profile and card details as user properties and
 * can narrow the list to one order's tag, the same tag sendMessage puts on outgoing messages.
 */
package app.util

import android.app.Activity
import android.app.Application
import android.content.Context
import com.bakmiandroid.app.R
import com.freshchat.consumer.sdk.ConversationOptions
import com.freshchat.consumer.sdk.Freshchat
import com.freshchat.consumer.sdk.FreshchatConfig
import com.freshchat.consumer.sdk.FreshchatMessage
import com.freshchat.consumer.sdk.FreshchatNotificationConfig
import com.google.firebase.messaging.RemoteMessage
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import com.eldarel.wallet.model.PhoneNumber
import app.model.RenewInfo
import cipher.StringCipher

object FreshchatHelper {

    fun handlePushMessage(context: Context, message: RemoteMessage) {
        Freshchat.handleFcmMessage(context, message)
    }

    fun init(application: Application) {
        val cipher = StringCipher()
        // Both constructor arguments are produced by StringCipher.decrypt at runtime.
        val freshchatConfig = FreshchatConfig(
            cipher.decrypt("5eligfq/208CBM0VGnmVvXY7477zuBsoqZI188P2kDoSr6qUukX/c18w6qTenGyx"),
            cipher.decrypt("IjWERF1nVu2Ea0XRAxbwq1zGv/CAjFvfxAsIhgCdKTf1nua/Rj5uVOfXus8Dd5Sm"),
        ).apply {
            domain = "msdk.freshchat.com"
            isCameraCaptureEnabled = true
            isGallerySelectionEnabled = true
            isResponseExpectationEnabled = true
        }
        val fcNotificationConfig = FreshchatNotificationConfig()
            .setNotificationSoundEnabled(true)
            .setSmallIcon(R.mipmap.ic_launcher)
        val freshchat = Freshchat.getInstance(application)
        freshchat.init(freshchatConfig)
        freshchat.setNotificationConfig(fcNotificationConfig)
    }

    fun isFreshchatMessage(message: RemoteMessage): Boolean =
        Freshchat.isFreshchatNotification(message)

    fun setPushToken(context: Context, token: String) {
        val freshchat = Freshchat.getInstance(context)
        freshchat.setPushRegistrationToken(token)
    }

    fun identifyUser(
        context: Context, userProfile: RenewInfo?, contactRestoreId: String? = null
    ): String? {
        val freshChat = Freshchat.getInstance(context)
        // A null profile is treated as signed out: the SDK user is reset and no restore id is
        // returned.
        return if (userProfile != null) {
            freshChat.identifyUser(
                userProfile.uniqueId,
                contactRestoreId
            )
            val user = freshChat.user
            user.firstName = userProfile.name
            user.email = userProfile.email

            // The phone is sent only when it is non-blank and PhoneNumber.parse returns a result,
            // and the country code gets a leading plus, so 62 becomes "+62".
            userProfile.phone?.let { phone ->
                if (phone.isNotBlank()) {
                    val phoneNumber = PhoneNumber.parse(phone)
                    phoneNumber?.let {
                        user.setPhone("+" + it.countryCode, it.number)
                    }
                }
            }

            // Assigning the edited user back passes the name, email and phone to the SDK; the
            // restore id is then read from the user the SDK now holds.
            freshChat.user = user
            freshChat.user.restoreId
        } else {
            Freshchat.resetUser(context)
            null
        }
    }

    fun openConversations(
        activity: Activity,
        userProfile: RenewInfo?,
        cardDetail: CardDetail?,
        orderNo: String?
    ) {
        val freshchat = Freshchat.getInstance(activity)
        // Only non-null fields become properties, so missing profile or card data leaves those
        // keys out instead of sending empty values.
        val userProperties: MutableMap<String, String> = mutableMapOf()
        userProfile?.name?.let { userProperties["Name"] = it }
        userProfile?.email?.let { userProperties["Email"] = it }
        userProfile?.phone?.let { userProperties["Phone"] = it }

        cardDetail?.card?.no?.let { userProperties["Card Number"] = it }
        cardDetail?.merchant?.brand?.let { userProperties["Brand Name"] = it }
        cardDetail?.program?.name?.let { userProperties["Program Name"] = it }

        freshchat.setUserProperties(userProperties)

        // Without an order number, options stays null and all conversations open; with one, the
        // number is the only filter tag and is also passed as the second argument.
        val options =
            orderNo?.let {
                val orderNoList: List<String> = listOf(it)
                ConversationOptions().filterByTags(orderNoList, it)
            }

        Freshchat.showConversations(activity, options)
    }

    fun getUnreadCount(context: Context, callback: ((Int) -> Unit)) {
        val freshChat = Freshchat.getInstance(context)
        freshChat.getUnreadCountAsync { _, count ->
            val rCount = if (count <= 0) 0 else count
            callback(rCount)
        }
    }

    fun sendMessage(
        context: Context,
        orderNo: String,
        message: String
    ) {
        // The order number becomes the message tag, matching the tag openConversations filters by
        // for that order.
        Freshchat.sendMessage(context, FreshchatMessage().setTag(orderNo).setMessage(message))
    }
}
