/*
 * Builds a Referral from optional link and SMS share perks, and returns null when both perks are
 * missing. For every shared field the link perk's value wins, falling back to the SMS perk's
 * value, and the remaining fields stay null or empty.
 */
package pu

import com.eldarel.common.model.app.Referral
import com.eldarel.common.model.network.response.PerkListResponse

fun buildReferral(
    cardId: String?,
    shareLinkPerk: PerkListResponse?,
    shareSmsPerk: PerkListResponse?,
): Referral? {
    if (shareLinkPerk == null && shareSmsPerk == null) return null
    // Each PerkType pairs the card id with its own perk's id, and is null when that perk is
    // absent.
    val smsPerkType = shareSmsPerk?.let { Referral.PerkType(cardId, it.id) }
    val linkPerkType = shareLinkPerk?.let { Referral.PerkType(cardId, it.id) }
    // Values from the link perk take precedence over the SMS perk
    val referralToken = shareLinkPerk?.referralToken ?: shareSmsPerk?.referralToken
    val referralShortLink = shareLinkPerk?.referralShortLink ?: shareSmsPerk?.referralShortLink

    return Referral(
        null,
        smsPerkType,
        linkPerkType,
        referralToken,
        null,
        null,
        null,
        null,
        referralShortLink,
        emptyList(),
        shareLinkPerk?.startDate ?: shareSmsPerk?.startDate,
        shareLinkPerk?.endDate ?: shareSmsPerk?.endDate,
        null
    )
}
