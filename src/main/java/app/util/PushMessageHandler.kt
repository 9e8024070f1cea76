/*
 * Turns an incoming push message into a NotificationBroadcast record and passes it on.
 * onPushReceived derives a type from the deep link, then the first matching extra key overrides
 * that type and picks the body and JSON data. saveMessage then optionally stores the record, posts
 * it on EventBus and sets the FORCE_REFRESH preference. One handler is shared through getInstance,
 * and setUser links the push contact and crash reports to the account phone number.
 */
package app.util

import android.content.Context
import android.content.SharedPreferences
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.urbanairship.UAirship
import com.urbanairship.push.PushMessage
import com.eldarel.common.model.network.request.CustomerFormRequest
import com.eldarel.common.model.network.response.ResponseCardDetail
import com.eldarel.wallet.TadaApp
import com.eldarel.wallet.datasource.db.app.AppDatabase
import com.eldarel.wallet.datasource.db.cache.CacheDatabase
import app.prefs.PrefKey
import app.push.NotificationBroadcast
import app.model.RenewInfo

class PushMessageHandler(private val context: Context) {
    // define database
    private val appDatabase: AppDatabase = AppDatabase.getInstance(context)
    private val cacheDatabase: CacheDatabase = CacheDatabase.getInstance(context)

    // save push message into local database, publish it and request a refresh
    private fun saveMessage(message: NotificationBroadcast, insertDb: Boolean) {
        // Records with insertDb false are not stored but are still posted and still set
        // FORCE_REFRESH; the insert runs before the post.
        if (insertDb) {
            appDatabase.notificationBroadcastDao().insert(message)
        }
        EventBus.post(message)
        // Precondition: the application context known to UAirship must be a TadaApp, or this cast
        // throws.
        val app = UAirship.getApplicationContext() as TadaApp
        val preferences: SharedPreferences = app.pinPrefs
        with(preferences.edit()) {
            putBoolean(PrefKey.FORCE_REFRESH.toString(), true)
            // apply() updates the in-memory value at once and queues the disk write
            // asynchronously.
            apply()
        }
    }

    // Save push notification into local storage
    fun onPushReceived(message: PushMessage) {
        // read the deep link of the message
        var messageType = ""
        if (message.actions.isNotEmpty()) {
            messageType = message.actions["^d"].toString().replace("\\", "").replace("\"", "")
        }
        // determine message type
        var notificationType = when {
            messageType.contains("perks") -> "PERKS"
            messageType.contains("card") -> "CARD"
            messageType.contains("transaction") -> "TRANSACTION"
            messageType.contains("egift") -> "EGIFT"
            // "/registered_referral/" does not contain "/referral/" because of the underscore, so
            // these two referral types stay distinct whatever their order.
            messageType.contains("/registered_referral/") -> {
                "REGISTERED_REFERRAL"
            }
            messageType.contains("/referral/") -> "COMMISSION_REFERRAL"
            else -> "DEFAULT"
        }
        var body: String? = null
        var dataList: String? = null
        var insertDb = true
        // Only the first extra key found is used, in the order listed; reward, level-up, MGL and
        // mission branches replace the deep-link type and leave jsonData null.
        when {
            message.containsKey("SingleSignUpRewardModalMessage") -> {
                body = message.getExtra("SingleSignUpRewardModalMessage", "")
                notificationType = "REWARD_SINGLE_SIGN_UP"
            }
            message.containsKey("SingleTopupBonusWalletCollectionRewardModalMessage") -> {
                body =
                    message.getExtra("SingleTopupBonusWalletCollectionRewardModalMessage", "")
                notificationType = "REWARD_SINGLE_TOP_UP_BONUS_WALLET"
            }
            message.containsKey("SingleRedemptionWalletRewardModalMessage") -> {
                body =
                    message.getExtra("SingleRedemptionWalletRewardModalMessage", "")
                notificationType = "REWARD_SINGLE_REDEMPTION_WALLET"
            }
            message.containsKey("SingleBirthdayRewardModalMessage") -> {
                body = message.getExtra("SingleBirthdayRewardModalMessage", "")
                notificationType = "REWARD_SINGLE_BIRTHDAY_REWARD"
            }
            message.containsKey("MultipleSignUpRewardModalMessage") -> {
                body = message.getExtra("MultipleSignUpRewardModalMessage", "")
                notificationType = "REWARD_MULTIPLE_SIGN_UP"
            }
            message.containsKey("MultipleTopupBonusWalletCollectionRewardModalMessage") -> {
                body =
                    message.getExtra("MultipleTopupBonusWalletCollectionRewardModalMessage", "")
                notificationType = "REWARD_MULTIPLE_TOP_UP_BONUS_WALLET"
            }
            message.containsKey("MultipleRedemptionWalletRewardModalMessage") -> {
                body =
                    message.getExtra("MultipleRedemptionWalletRewardModalMessage", "")
                notificationType = "REWARD_MULTIPLE_REDEMPTION_WALLET"
            }
            message.containsKey("MultipleBirthdayRewardModalMessage") -> {
                body = message.getExtra("MultipleBirthdayRewardModalMessage", "")
                notificationType = "REWARD_MULTIPLE_BIRTHDAY_REWARD"
            }
            message.containsKey("LevelUpModalMessage") -> {
                body = message.getExtra("LevelUpModalMessage", "")
                notificationType = "LEVEL_UP"
            }
            message.containsKey("StoreRating") -> {
                // A store rating is not stored, has no body and carries its extra as jsonData,
                // which defaults to "{}".
                dataList = message.getExtra("StoreRating", "{}")
                insertDb = false
                notificationType = "SHOW_TRANSACTION_RATING"
            }
            message.containsKey("AmbassadorCommissionModalMessage") -> {
                // Uses the alert as the body and the commission extra as jsonData.
                body = message.alert
                notificationType = "FRANCHISE"
                dataList =
                    message.getExtra("AmbassadorCommissionModalMessage", "{}")
            }
            message.containsKey("MGLCommissionModalMessage") -> {
                body = message.getExtra("MGLCommissionModalMessage", "")
                notificationType = "REWARD_MGL"
            }
            message.containsKey("MissionActivityCommissionModalMessage") -> {
                // Uses the alert as the body when this extra is missing.
                body = message.getExtra("MissionActivityCommissionModalMessage", message.alert ?: "")
                notificationType = "MISSION_APPROVED"
            }
            else -> {
                // A message with none of the known keys keeps its deep-link type, uses the alert
                // as body and is not stored.
                body = message.alert
                insertDb = false
                dataList = "{}"
            }
        }
        val title = message.title
        // a referral message, when present, replaces the body
        val referralMessage = message.getExtra("tada_referral_message")
        if (referralMessage != null) {
            body = referralMessage
        }

        // save message to local storage
        val pushMessage = NotificationBroadcast(
            title = title,
            message = body,
            deeplink = messageType,
            type = notificationType,
            jsonData = dataList
        )
        saveMessage(pushMessage, insertDb)
    }

    /**
     * Double-checked locking: the outer check skips the lock once the handler exists, and the
     * inner check stops two threads that both saw null from building two handlers.
     */
    companion object {
        /**
         * Makes the assignment visible to threads that read it outside the lock.
         */
        @Volatile
        private var instance: PushMessageHandler? = null

        // get instance or init push message handler instance
        fun getInstance(context: Context): PushMessageHandler {
            if (instance == null) {
                synchronized(PushMessageHandler::class) {
                    // Only the context from the first call is kept; contexts passed later are
                    // ignored.
                    if (instance == null) instance = PushMessageHandler(context)
                }
            }
            return instance!!
        }


        fun setUser(context: Context, accountInfo: RenewInfo?) {
            // A null account or a null or blank phone resets the push contact; otherwise the phone
            // number identifies it.
            val msisdn = accountInfo?.phone
            if (msisdn.isNullOrBlank()) {
                UAirship.shared().contact.reset()
            } else {
                UAirship.shared().contact.identify(msisdn)
            }
            // Crashlytics gets the phone whenever it is non-null, so a blank phone is still sent
            // there even though the contact was reset.
            accountInfo?.phone?.let {
                FirebaseCrashlytics.getInstance().setUserId(it)
            }
        }

        fun showCardDetail(
            context: Context,
            request: CustomerFormRequest?,
            cardDetail: ResponseCardDetail
        ){

        }
    }

}
