/*
 * Decodes a perk from JSON: its display text, flags, limits, recurrence and dates, with nested
 * levels, survey questions and referral details. Every top-level field has a null default, so a
 * sparse object still decodes and any absent field simply reads as null. Inside the nested types,
 * only a survey question's id has no default. A question missing its id therefore makes the whole
 * perk fail to decode.
 */
package com.eldarel.common.model.network.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * The Boolean flags are nullable with null defaults rather than false, so an absent flag and an
 * explicit false stay distinct.
 */
@Serializable
data class JalleTroResponse(
    val id: String? = null,
    val categoryId: String? = null,
    val name: String? = null,
    val description: String? = null,
    val imageUrl: String? = null,
    val brand: String? = null,
    val perkType: String? = null,
    val status: String? = null,
    val limitType: String? = null,
    val recurrenceType: String? = null,
    val recurrenceCount: Int? = null,
    val referralLink: String? = null,
    val termsAndConditions: String? = null,
    val validity: String? = null,
    val endDate: String? = null,
    val note: String? = null,
    val featured: Boolean? = null,
    val isNew: Boolean? = null,
    val isPopular: Boolean? = null,
    val isExclusive: Boolean? = null,
    val isHidden: Boolean? = null,
    val levels: List<Level>? = null,
    val surveyQuestions: List<SurveyQuestion>? = null,
    val referral: Referral? = null,
    val shortCode: String? = null,
    val confirmation: String? = null,
    val isRedeemable: Boolean? = null,
    val surveyId: String? = null,
    val isSurvey: Boolean? = null
) {
    /**
     * A card level with an optional id and name; PerkListResponse reuses this type for its own
     * levels.
     */
    @Serializable
    data class Level(
        val id: String? = null,
        val name: String? = null
    )

    /**
     * Parcelable because a question is passed to the share dialog in its arguments, and it is
     * also stored as JSON by the Room converters. The form fields (options, placeholder and the
     * flags) build the perk's survey form.
     */
    @Parcelize
    @Serializable
    data class SurveyQuestion(
        val id: String,
        val type: String? = null,
        val question: String? = null,
        val additional: Additional? = null,
        val options: List<Option>? = null,
        val placeholder: String? = null,
        val isDisabled: Boolean? = null,
        val isReadonly: Boolean? = null,
        val isRequired: Boolean? = null
    ) : Parcelable {
        /**
         * isDefault falls back to false when absent, unlike the question's flags, which stay null.
         */
        @Parcelize
        @Serializable
        data class Option(
            val label: String? = null,
            val isDefault: Boolean = false
        ) : Parcelable
    }

    /**
     * Contact and share text for a perk's referral: phone, link, title and message, every field
     * optional.
     */
    @Serializable
    data class Referral(
        val phone: String? = null,
        val link: String? = null,
        val title: String? = null,
        val message: String? = null
    )
}
