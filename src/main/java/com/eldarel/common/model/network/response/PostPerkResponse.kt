/*
 * Decodes the result of posting a perk: the reward type, name, wallet, currency and amount, and
 * any survey answer given.
 */
package com.eldarel.common.model.network.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Parcelable because the result is handed to the next screen in its arguments.
 */
@Parcelize
@Serializable
data class PostPerkResponse(
    val title: String? = null,
    val name: String? = null,
    val imageUrl: String? = null,
    val rewardType: RewardType? = null,
    val rewardName: String? = null,
    val walletName: String? = null,
    val currency: String? = null,
    val amount: Double? = null,
    val surveyAnswer: SurveyAnswer? = null
) : Parcelable {

    /**
     * rewardType decodes from a constant's exact name, such as E_GIFT or NO_REWARD.
     */
    @Serializable
    enum class RewardType {
        BALANCE,
        TADA_POINT,
        POINT_REWARD,
        WALLET,
        CARD,
        E_GIFT,
        NO_REWARD
    }

    /**
     * Must be Parcelable because its Parcelable parent holds it as a property.
     */
    @Parcelize
    @Serializable
    data class SurveyAnswer(
        val answer: String? = null
    ) : Parcelable
}
