package com.eldarel.common.model.app

import android.os.Parcelable
import com.eldarel.common.model.network.response.JalleTroResponse
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * The referral of a card, built from its share-by-SMS and share-by-link perks. Stored flat in the
 * CardDetail table under the referral_ prefix; the constructor order is the one the DAO
 * implementations call.
 */
@Parcelize
@Serializable
data class Referral(
    val userPerkId: String?,
    val sms: PerkType?,
    val link: PerkType?,
    val expiredDate: String?,
    val referralLink: String?,
    val referralCaption: String?,
    val brand: String?,
    val description: String?,
    val image: String?,
    val surveyQuestion: List<JalleTroResponse.SurveyQuestion>?,
    val perkType: String?,
    val programName: String?,
    val rewardName: String?,
) : Parcelable {

    /** One share channel: the id it is tied to (card or perk) and the perk id. */
    @Parcelize
    @Serializable
    data class PerkType(
        val cardId: String?,
        val perkId: String?,
    ) : Parcelable
}
