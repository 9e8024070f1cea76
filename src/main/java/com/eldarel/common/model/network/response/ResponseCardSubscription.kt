/*
 * Decodes a card's subscription: its header, title and description, status, start date, auto-renew
 * flag, the active payment, the program it belongs to and its daily rewards. Prices are Doubles,
 * while dates and times stay text. Every field is optional, so an empty object still decodes.
 */
package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

/**
 * expiry and currentRenewalPrice sit on the subscription itself, not in activePayment; the card
 * detail mapper reads them from here while building the payment.
 */
@Serializable
data class ResponseCardSubscription(
    val id: String? = null,
    val header: String? = null,
    val title: String? = null,
    val description: String? = null,
    val status: String? = null,
    val startDate: String? = null,
    val isAutoRenew: Boolean? = null,
    val expiry: String? = null,
    val currentRenewalPrice: Double? = null,
    val activePayment: ActivePayment? = null,
    val subscriptionProgram: SubscriptionProgram? = null,
    val dailyRewards: List<DailyReward>? = null
) {
    /**
     * The active payment's type and label, with updatedRenewalPriceAt as a date string.
     */
    @Serializable
    data class ActivePayment(
        val updatedRenewalPriceAt: String? = null,
        val type: String? = null,
        val label: String? = null
    )

    /**
     * The program's terms: interval, price with its currency symbol and code, claimValue, and
     * withdrawalChannels as a list of text.
     */
    @Serializable
    data class SubscriptionProgram(
        val id: String? = null,
        val name: String? = null,
        val interval: Int? = null,
        val price: Double? = null,
        val currencySymbol: String? = null,
        val currencyCode: String? = null,
        val claimValue: Double? = null,
        val type: String? = null,
        val withdrawalChannels: List<String>? = null,
        val isFlexibleInterval: Boolean? = null,
        val isOutsideOpenTime: Boolean? = null
    )

    /**
     * isClaimed falls back to false when absent, and startTime and endTime are text. Each reward
     * may carry its subscription id and direct reward id.
     */
    @Serializable
    data class DailyReward(
        val title: String? = null,
        val startTime: String? = null,
        val endTime: String? = null,
        val rewardName: String? = null,
        val amount: Double? = null,
        val isClaimed: Boolean = false,
        val subscriptionId: String? = null,
        val subscriptionDirectRewardId: String? = null
    )
}
