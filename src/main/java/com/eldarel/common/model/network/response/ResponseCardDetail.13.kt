package com.eldarel.common.model.network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable but has no default, so each key must still appear in the payload.
 */
@Serializable
data class ResponseCardDetail(
    val cardId: String?,
    val isActive: Boolean?,
    val isVirtual: Boolean?,
    val isBlocked: Boolean?,
    val cardType: String?,
    val cardStatus: String?,
    val cardImageUrl: String?,
    val cardNumber: String?,
    val cardProgram: CardProgram?,
    val buyback: Buyback?,
) {

    /**
     * id, image, archived, countryCode and programName are non-null, so a null or absent value for
     * any of them fails decoding of the whole card detail.
     */
    @Serializable
    data class CardProgram(
        val id: String,
        val image: String,
        val archived: Boolean,
        val visible: Boolean?,
        val note: String?,
        val countryCode: String,
        val items: MutableList<Item>?,
        val rewards: List<Reward>?,
        val merchant: Merchant?,
        val description: String?,
        val programName: String,
        val monetaryAmountInCents: Long?,
        val isMobileApp: Boolean?,
        val isPhoneOrder: Boolean?,
        val contactPerson: String?,
        val title: String?,
        val subTitle: String?,
    ) : SupportSerialization

    /**
     * All fields default to null, so an empty object decodes.
     */
    @Serializable
    data class Merchant(
        val id: String? = null,
        val mId: String? = null,
        val brand: String? = null,
        val active: Boolean? = null,
        val countryCode: String? = null,
        val countryName: String? = null,
        // Sent and received under a different key than the property name
        @SerialName("zendeskAgentId")
        val contactId: String? = null,
        val merchantType: String? = null,
    )

    @Serializable
    data class LeadGeneration(
        val id: String? = null,
        val name: String? = null,
        val imageUrl: String? = null,
    )

    /**
     * Only redemptionType has a default; under default Json settings every other key must be
     * present, though it may be null.
     */
    @Serializable
    data class Buyback(
        val id: String?,
        val buybackStatus: String?,
        val maximalBuybackPrice: Long?,
        val softBuybackActions: List<String>?,
        val hardBuybackActions: List<String>?,
        val archived: Boolean?,
        val reason: String?,
        val canRedeemCoupons: Boolean?,
        val isSoftBuyback: Boolean?,
        val current: Boolean?,
        val ownerId: String?,
        val configId: String?,
        val cardUniqueId: String?,
        val foreignFeePriceConfig: String?,
        val activatedAt: String?,
        val inSotTestGroup: Boolean?,
        val extBuybackId: String?,
        val redemptionType: String? = null,
    ) : SupportSerialization
}
