package app.history.mapper

import com.eldarel.common.model.app.Referral

/**
 * The referral a single referral perk stands for: a phone perk fills the SMS channel, a link
 * perk the link channel, as ReferralViewModel builds it from both.
 */
fun JalleTro.toReferral(): Referral = Referral(
    userPerkId = id,
    sms = Referral.PerkType(null, id).takeIf { perkPromotionType == JalleTro.PromotionType.REFERRAL_PHONE },
    link = Referral.PerkType(null, id).takeIf { perkPromotionType == JalleTro.PromotionType.REFERRAL_LINK },
    expiredDate = endDate,
    referralLink = link,
    referralCaption = referral?.buttonText,
    brand = brand,
    description = perkDescription,
    image = image,
    surveyQuestion = questions,
    perkType = perkType,
    programName = programName,
    rewardName = title,
)
