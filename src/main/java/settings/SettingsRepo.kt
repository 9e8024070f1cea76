/*
 * Wraps the remote config's app settings in a Flow.
 */
package settings

import com.eldarel.common.model.remote_config.AppConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import remoteconfig.PaymentSubscriptionProvider

/**
 * The app configuration from remote config.
 */
class SettingsRepo {

    /**
     * Emits one value per collection; null when the config is missing or does not parse.
     */
    fun configFlow(): Flow<AppConfig?> = flow {
        emit(PaymentSubscriptionProvider.getAppConfig())
    }
}
