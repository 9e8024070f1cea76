package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

/**
 * A customer's notification preferences: for each kind of message, its campaign's frequency
 * (UNSUBSCRIBE, MAX_1_PER_WEEK, MAX_1_PER_DAY or DEFAULT).
 */
@Serializable
data class ResponseGetNotificationPreferences(
    val deal: Preference? = null,
    val reward: Preference? = null,
    val survey: Preference? = null,
) {
    @Serializable
    data class Preference(val campaign: Campaign? = null)

    @Serializable
    data class Campaign(val frequency: String? = null)
}
