package remoteconfig

import com.eldarel.common.model.remote_config.AppConfig
import com.eldarel.common.model.remote_config.Badge
import com.eldarel.common.model.remote_config.Banner
import com.eldarel.common.model.remote_config.PaymentSubscription
import com.eldarel.common.model.remote_config.Version
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * Reads the app's settings from the remote config. Each value is a JSON string under its key; a
 * key with no value, or a value that does not parse, gives null.
 */
object PaymentSubscriptionProvider {

    private val json = Json { ignoreUnknownKeys = true }

    private const val KEY_PAYMENT_SUBSCRIPTION = "payment_subscription"
    private const val KEY_BANNERS = "banners"
    private const val KEY_VERSION = "version"
    private const val KEY_APP_CONFIG = "app_config"
    private const val KEY_BADGE = "badge"

    fun configSettingsBuilder(): FirebaseRemoteConfigSettings.Builder =
        FirebaseRemoteConfigSettings.Builder()

    fun getPaymentSubscription(): PaymentSubscription? = read(KEY_PAYMENT_SUBSCRIPTION)

    val banners: List<Banner>?
        get() = read(KEY_BANNERS)

    val version: Version?
        get() = read(KEY_VERSION)

    val badge: Badge?
        get() = read(KEY_BADGE)

    fun getAppConfig(): AppConfig? = read(KEY_APP_CONFIG)

    // Same value as getAppConfig(); renamed on the JVM so the two do not clash.
    @get:JvmName("appConfigValue")
    val appConfig: AppConfig?
        get() = getAppConfig()

    private inline fun <reified T> read(key: String): T? {
        val value = FirebaseRemoteConfig.getInstance().getString(key)
        if (value.isBlank()) return null
        return try {
            json.decodeFromString<T>(value)
        } catch (e: SerializationException) {
            null
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
