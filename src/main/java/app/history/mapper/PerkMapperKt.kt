/*
 * Converts a perk network response into the app's JalleTro model, filling defaults for missing ids
 * and flags. Recurrence, promotion type, pending status and level display are each picked by an
 * ordered when, so earlier branches win. For example, a perk whose type is "Promotion" stays
 * PROMOTION even when it has a referral survey question.
 */
package app.history.mapper

import app.survey.SurveyQuestionType
import com.eldarel.common.model.network.response.JalleTroResponse
import com.eldarel.wallet.datasource.db.cache.entity.Perk

fun JalleTroResponse.toJalleTro(cardLevelId: String? = null): JalleTro {
    // Levels are skipped when there are none or when the card's level is already one of them
    val hasNoLevels = levels.isNullOrEmpty() ||
        (cardLevelId != null && levels?.any { it.id == cardLevelId } == true)
    // The referral question is matched by survey question type, ignoring case. Its presence alone
    // selects REFERRAL_PHONE below and feeds hasReferral.
    val referralQuestion = surveyQuestions?.firstOrNull {
        it.type.equals(
            SurveyQuestionType.REFERRAL.value, true
        )
    }
    val hasReferral = referralQuestion != null
    val isUnlimited = limitType.equals("unlimited", true)

    return JalleTro(
        id = id ?: "0",
        groupId = categoryId ?: "0",
        link = referralLink,
        title = name,
        image = imageUrl,
        brand = brand,
        perkDescription = description,
        perkRecurrence = when {
            // limitType is compared to "custom" case-sensitively, while isUnlimited ignores case.
            // A custom recurring perk with no count falls back to one recurrence.
            recurrenceType == "recurring" && limitType == "custom" -> {
                JalleTro.PerkRecurrence.CustomRecurrence(recurrenceCount ?: 1)
            }

            recurrenceType == "recurring" && isUnlimited -> {
                JalleTro.PerkRecurrence.UnlimitedRecurrence
            }

            else -> {
                JalleTro.PerkRecurrence.OneTimeRecurrence
            }
        },
        featured = featured ?: false,
        new = isNew ?: false,
        popular = isPopular ?: false,
        exclusive = isExclusive ?: false,
        perkType = perkType,
        perkPromotionType = when {
            perkType == "Promotion" -> JalleTro.PromotionType.PROMOTION
            hasReferral -> JalleTro.PromotionType.REFERRAL_PHONE
            Perk.isReferralLink(perkType) -> JalleTro.PromotionType.REFERRAL_LINK
            else -> JalleTro.PromotionType.NORMAL
        },
        status = when {
            // Prefix matching ignores case, so "Pending_review" maps to PENDING and "Rejected"
            // maps to REJECT. Any other status, or a null one, yields null.
            status?.startsWith("pending", true) == true -> JalleTro.PendingStatus.PENDING
            status?.startsWith("reject", true) == true -> JalleTro.PendingStatus.REJECT
            else -> null
        },
        tc = termsAndConditions,
        validity = validity,
        questions = surveyQuestions,
        perkLevels = if (hasNoLevels) {
            JalleTro.PerkLevels.NoLevels
        } else {
            // levels cannot be null here, because hasNoLevels is true for null levels. Levels
            // without a name become empty strings.
            JalleTro.PerkLevels.LevelList(levels!!.map { it.name ?: "" })
        },
        show = isHidden != true,
        endDate = endDate,
        referral = referral?.let {
            JalleTro.PerkReferral(
                phone = it.phone,
                link = it.link,
                title = it.title,
                buttonText = it.message
            )
        },
        hasReferral = (hasReferral && recurrenceType == "recurring" && referralLink != null) || (hasReferral && isUnlimited),
        reason = note,
        shortCode = shortCode, confirmation = confirmation, isRedeemable = isRedeemable == true, surveyId = surveyId, isSurvey = isSurvey == true
    )

}
