package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

@Serializable
class ResponseCardDetail {
    /**
     * Private, but kotlinx.serialization still reads and writes it; a missing key leaves it null.
     */
    private val cardType: String? = null

    /**
     * All fields are optional; an absent key decodes as null.
     */
    @Serializable
    data class TaxConfig(
        val isActive: Boolean? = null,
        val absorbBy: String? = null,
        val percentage: Double? = null
    )

    /**
     * Every field defaults to null, so a response omitting any key still decodes, and null here
     * means absent rather than false or empty.
     */
    @Serializable
    data class VisualAttributes(
        val nameColor: String? = null,
        val showNameOnCard: Boolean? = null,
        val showRewardExtTrans: Boolean? = null,
        val showDeliveryButton: Boolean? = null,
        val deliveryType: String? = null,
        val showBtnFoodOrdering: Boolean? = null,
        val customFieldNames: List<String>? = null,
        val showBtnChat: Boolean? = null,
        val showBtnShop: Boolean? = null,
        val showBtnUseCashier: Boolean? = null,
        val showScanBarcode: Boolean? = null,
        val showCustomField: Boolean? = null,
        val showActivityMission: Boolean? = null,
        val showScanQris: Boolean? = null,
        val externalLink: String? = null,
        val deliveryCode: String? = null,
        val deliveryUrl: String? = null,
        val primaryColor: String? = null,
        val fontColor: String? = null,
        val secondaryColor: String? = null,
        val deliveryUrlOrderHistory: String? = null,
        val foodOrderUrl: String? = null,
    )

}
