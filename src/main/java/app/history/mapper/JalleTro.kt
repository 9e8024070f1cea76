package app.history.mapper

import android.os.Parcelable
import com.eldarel.common.model.network.response.JalleTroResponse
import kotlinx.parcelize.Parcelize

/**
 * A perk as the screens show it, built from a JalleTroResponse by toJalleTro. Parcelable because
 * the referral screen takes the link and SMS perks in its arguments.
 */
@Parcelize
data class JalleTro(
    val id: String,
    val groupId: String,
    val link: String?,
    val title: String?,
    val image: String?,
    val brand: String?,
    val perkDescription: String?,
    val perkRecurrence: PerkRecurrence,
    val featured: Boolean,
    val new: Boolean,
    val popular: Boolean,
    val exclusive: Boolean,
    val perkType: String?,
    val perkPromotionType: PromotionType,
    val status: PendingStatus?,
    val tc: String?,
    val validity: String?,
    val questions: List<JalleTroResponse.SurveyQuestion>?,
    val perkLevels: PerkLevels,
    val show: Boolean,
    val endDate: String?,
    val referral: PerkReferral?,
    val hasReferral: Boolean,
    val reason: String?,
    val programName: String? = null,
    val surveySubject: String? = null,
    val rewardType: String? = null,
    val shortCode: String? = null,
    val confirmation: String? = null,
    val isRedeemable: Boolean = false,
    val surveyId: String? = null,
    val isSurvey: Boolean = false,
) : Parcelable {

    /** The card's level may take this perk: toJalleTro leaves levels out when it may. */
    val isAccessible: Boolean get() = perkLevels is PerkLevels.NoLevels

    /** The perk asks survey questions. */
    val hasSurvey: Boolean get() = !questions.isNullOrEmpty()

    /** The survey's question, whose additional.type names the network it is shared on. */
    val surveyQuestion: JalleTroResponse.SurveyQuestion? get() = questions?.firstOrNull()

    sealed class PerkRecurrence : Parcelable {
        @Parcelize
        data class CustomRecurrence(val count: Int) : PerkRecurrence()

        @Parcelize
        object UnlimitedRecurrence : PerkRecurrence()

        @Parcelize
        object OneTimeRecurrence : PerkRecurrence()
    }

    enum class PromotionType {
        PROMOTION,
        REFERRAL_PHONE,
        REFERRAL_LINK,
        NORMAL
    }

    enum class PendingStatus {
        PENDING,
        REJECT
    }

    sealed class PerkLevels : Parcelable {
        @Parcelize
        object NoLevels : PerkLevels()

        @Parcelize
        data class LevelList(val levels: List<String>) : PerkLevels()
    }

    @Parcelize
    data class PerkReferral(
        val phone: String?,
        val link: String?,
        val title: String?,
        val buttonText: String?
    ) : Parcelable
}
