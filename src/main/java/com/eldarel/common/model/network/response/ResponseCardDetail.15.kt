package com.eldarel.common.model.network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a payload that omits any key still decodes and the absent value
 * reads as null. The fields are private, but kotlinx.serialization still reads and writes them by
 * their SerialName. "virtual" and "isVirtual" fill separate fields, as do "typeOfCard" and "type",
 * so a response may carry either key or both without one overwriting the other.
 */
@Serializable
data class ResponseCardDetail(
    @SerialName("id") private val cardId: String? = null,

    @SerialName("active") private val isActive2: Boolean? = null,

    @SerialName("virtual") private val isVirtual: Boolean? = null,

    @SerialName("isVirtual") private val isVirtual2: Boolean? = null,

    @SerialName("deletedAt") private val deletedAt: String? = null,

    @SerialName("typeOfCard") private val cardType: String? = null,

    @SerialName("status") private val cardStatus: String? = null,

    @SerialName("imageUrl") private val cardImageUrl: String? = null,

    @SerialName("cardNo") private val no: String? = null,

    @SerialName("type") private val cardType2: String? = null,

    @SerialName("pin") private val pin: String? = null,

    @SerialName("hasExpiry") private val hasExpiry: Boolean? = null,

    @SerialName("activatedAt") private val activatedAt: String? = null,

    @SerialName("expiredAt") private val expiredAt: String? = null,

    @SerialName("hasQrisExchange") private val hasQrisExchange: Boolean? = null,
    @SerialName("cardProgram") private val cardProgram: CardProgram? = null,

    @SerialName("customer") private val customer: Customer? = null,

    @SerialName("merchant") private val merchant: Merchant? = null,

    @SerialName("buyback") private val buyback: Buyback? = null,

    @SerialName("currency") private val currency: Currency? = null,

    @SerialName("balance") private val balance: Balance? = null,

    @SerialName("balances") private val balanceList: List<BalanceList>? = null,

    ) {
    // All attributes are nullable with null defaults, so a partial or empty JSON object decodes.
    // Colors and URLs stay as raw strings and are never parsed here.
    @Serializable
    data class VisualAttributes(
        @SerialName("nameColor") val nameColor: String? = null,
        @SerialName("showNameOnCard") val showNameOnCard: Boolean? = null,
        @SerialName("showRewardExtTrans") val showRewardExtTrans: Boolean? = null,
        @SerialName("showDeliveryButton") val showDeliveryButton: Boolean? = null,
        @SerialName("deliveryType") val deliveryType: String? = null,
        @SerialName("showBtnFoodOrdering") val showBtnFoodOrdering: Boolean? = null,
        @SerialName("customFieldNames") val customFieldNames: List<String>? = null,
        @SerialName("showBtnChat") val showBtnChat: Boolean? = null,
        @SerialName("showBtnShop") val showBtnShop: Boolean? = null,
        @SerialName("showBtnUseCashier") val showBtnUseCashier: Boolean? = null,
        @SerialName("showScanBarcode") val showScanBarcode: Boolean? = null,
        @SerialName("showCustomField") val showCustomField: Boolean? = null,
        @SerialName("showActivityMission") val showActivityMission: Boolean? = null,
        @SerialName("showScanQris") val showScanQris: Boolean? = null,
        @SerialName("externalLink") val externalLink: String? = null,
        @SerialName("deliveryCode") val deliveryCode: String? = null,
        @SerialName("deliveryUrl") val deliveryUrl: String? = null,
        @SerialName("primaryColor") val primaryColor: String? = null,
        @SerialName("fontColor") val fontColor: String? = null,
        @SerialName("secondaryColor") val secondaryColor: String? = null,
        @SerialName("deliveryUrlOrderHistory") val deliveryUrlOrderHistory: String? = null,
        @SerialName("foodOrderUrl") val foodOrderUrl: String? = null
    )
}
